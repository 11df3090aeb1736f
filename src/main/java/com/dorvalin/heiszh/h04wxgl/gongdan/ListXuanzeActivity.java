/*
 * Fetches pick lists for a work-order screen from several server endpoints and reports the user's
 * choice back through overridable hooks. Each lookup shows a progress indicator, posts a request
 * whose "Command" parameter names the list, and parses the JSON reply into BaseInfo entries (id
 * plus display name) stored in the shared caigouLx list. Most lookups then show those names in a
 * list dialog; tapping an entry calls XuanzeResult with the caller's category number and the name,
 * and for some lookups the id too. A reply counts as good only when its "error" field is "ok".
 * Otherwise a failure toast appears, a parse problem shows "json异常", and a transport error shows
 * "服务器错误".
 */
package com.dorvalin.heiszh.h04wxgl.gongdan;

import android.view.View;

import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseActivity;
import com.dorvalin.heiszh.base.activity.BaseDialogActivity;
import com.dorvalin.heiszh.base.info.BaseInfo;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.h02zxbx.ZyyHttp;
import com.dorvalin.heiszh.h04wxgl.gongdan.utils.ParamsUtils;
import com.dorvalin.zydroid.http.ZyRequest;
import com.dorvalin.zydroid.http.ZyResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses start whichever lookup they need and override XuanzeResult or initShiyebu to receive
 * the results. The class registers as a View click listener, but its own onClick is empty.
 */
public class ListXuanzeActivity extends BaseDialogActivity implements
        View.OnClickListener {
    /**
     * Shared by every lookup in this class: each successful reply clears it and refills it in
     * server order. Dialog click handlers read it by index when tapped, not when the dialog was
     * built. If a second lookup succeeds while a dialog is open, a tap resolves against the newer
     * contents.
     */
    List<BaseInfo> caigouLx = new ArrayList<BaseInfo>();

    /**
     * Loads the "GetBUmen" list but shows no dialog. The display names go to initShiyebu, and the
     * matching ids stay in caigouLx at the same indexes for the caller to read later.
     */
    public void getShiyebu() {
        // The progress indicator goes up before the request; both callbacks below take it down
        // first, so it clears on success, on a server reply of failure, and on a parse error
        // alike.
        showProgress();
        ParamsUtils paramsUtils = new ParamsUtils();
        // The command string is the only thing that selects which list the server returns, since
        // this request carries no other parameters.
        paramsUtils.putData("Command", "GetBUmen");
        ZyRequest request = new ZyRequest(Constants.getCaigouUrl2(),
                paramsUtils.getParams());
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onError(String message) {
                // A transport or server failure leaves caigouLx untouched, so any earlier list
                // stays in place.
                dismissProgress();
                ToastUtil.showToast(ListXuanzeActivity.this, "服务器错误");

            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                // The raw reply is logged under a per-list tag before parsing, so a malformed body
                // can still be read in the log.
                LogUtils.LogV("事业部", response);
                try {
                    JSONObject json = new JSONObject(response);
                    // JSONObject.getString throws JSONException when "error" is absent, so a reply
                    // without that key ends in the catch below rather than the else branch. The
                    // comparison is case-sensitive: "OK" counts as failure.
                    if (json.getString("error") != null
                            && "ok".equals(json.getString("error"))) {
                        // The old entries are cleared only after the reply passes the "ok" check,
                        // so a failed or rejected reply keeps the previous list.
                        caigouLx.clear();
                        JSONArray result = json.getJSONArray("result");
                        for (int i = 0; i < result.length(); i++) {
                            BaseInfo info = new BaseInfo();
                            // Each element must carry both "value" and "key"; a missing one throws
                            // and lands in the catch, leaving caigouLx partly filled. For example,
                            // [{"value":"11","key":"A"},{"value":"12","key":"B"}] yields entries
                            // (11,A) and (12,B). Because getString coerces numbers to text, a
                            // numeric value 11 also becomes "11".
                            info.setId( "" + result.getJSONObject(i).getString("value"));
                            info.setWordName(result.getJSONObject(i).getString("key"));
                            caigouLx.add(info);
                        }
                        // data is built in step with caigouLx, so data[i] is always the name of
                        // caigouLx.get(i). Here that gives ["A","B"], and every click handler
                        // relies on this pairing.
                        String[] data = new String[caigouLx.size()];
                        for (int i = 0; i < caigouLx.size(); i++) {
                            data[i] = caigouLx.get(i).getWordName();
                        }
                        // On a rejected reply this hook is never called, so callers get no names
                        // and only the toast below.
                        initShiyebu(data);
                    } else {
                        ToastUtil.showToast(ListXuanzeActivity.this, "获取事业部失败");
                    }
                } catch (JSONException e) {
                    // Any JSONException ends up here: an unparsable body, a missing "error" or
                    // "result", or an element without an expected key.
                    ToastUtil.showToast(ListXuanzeActivity.this, "json异常");
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Loads the company list ("GetCompany") into a dialog. A tap reports the company name and its
     * code, with fenlei passed through unchanged. fenlei is final so the click handler can capture
     * it.
     */
    public void getSuoshuGongsi(final int fenlei) {
        showProgress();
        ParamsUtils paramsUtils = new ParamsUtils();
        paramsUtils.putData("Command", "GetCompany");
        ZyRequest request = new ZyRequest(Constants.getCaigouUrl2(),
                paramsUtils.getParams());
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onError(String message) {
                dismissProgress();
                ToastUtil.showToast(ListXuanzeActivity.this, "服务器错误");

            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("所属公司", response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("error") != null
                            && "ok".equals(json.getString("error"))) {
                        caigouLx.clear();
                        JSONArray result = json.getJSONArray("result");
                        for (int i = 0; i < result.length(); i++) {
                            BaseInfo info = new BaseInfo();
                            // The id here comes from "CompanyCode" and the name from
                            // "CompanyName", not the value/key pair used by the department lookup.
                            info.setId(result.getJSONObject(i).getString("CompanyCode") );
                            info.setWordName(result.getJSONObject(i).getString("CompanyName"));
                            caigouLx.add(info);
                        }
                        String[] data = new String[caigouLx.size()];
                        for (int i = 0; i < caigouLx.size(); i++) {
                            data[i] = caigouLx.get(i).getWordName();
                        }
                        // popListDialog receives only the names. The index it passes to onClick is
                        // looked up in caigouLx to recover the matching id.
                        popListDialog(data, new BaseActivity.OnDialogClickListener() {
                            @Override
                            public void onClick(int official) {
                                // With entries (C01,Alpha) and (C02,Beta), tapping the second row
                                // gives official = 1 and calls XuanzeResult(fenlei, "Beta",
                                // "C02").
                                XuanzeResult(fenlei, caigouLx.get(official)
                                        .getWordName(),caigouLx.get(official)
                                        .getId());
                            }
                        });
                    } else {
                        ToastUtil.showToast(ListXuanzeActivity.this, "获取公司失败");
                    }
                } catch (JSONException e) {
                    ToastUtil.showToast(ListXuanzeActivity.this, "json异常");
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Loads business types for one company ("GetBusinessType"). A tap reports the type name and
     * its "BusinessTypeID".
     */
    public void getYewu(final int fenlei,String code) {
        showProgress();
        ParamsUtils paramsUtils = new ParamsUtils();
        paramsUtils.putData("Command", "GetBusinessType");
        // code goes out as "CompanyCode", the same field that getSuoshuGongsi stores as each
        // entry's id. The 3-argument XuanzeResult from a company pick therefore supplies a value
        // of the matching kind.
        paramsUtils.putData("CompanyCode", code);
        ZyRequest request = new ZyRequest(Constants.getCaigouUrl2(),
                paramsUtils.getParams());
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onError(String message) {
                dismissProgress();
                ToastUtil.showToast(ListXuanzeActivity.this, "服务器错误");

            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("业务类型", response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("error") != null
                            && "ok".equals(json.getString("error"))) {
                        caigouLx.clear();
                        JSONArray result = json.getJSONArray("result");
                        for (int i = 0; i < result.length(); i++) {
                            BaseInfo info = new BaseInfo();
                            // The id comes from "BusinessTypeID" and the name from "BusinessType".
                            info.setId(result.getJSONObject(i).getString("BusinessTypeID") );
                            info.setWordName(result.getJSONObject(i).getString("BusinessType"));

                            caigouLx.add(info);
                        }
                        String[] data = new String[caigouLx.size()];
                        for (int i = 0; i < caigouLx.size(); i++) {
                            data[i] = caigouLx.get(i).getWordName();
                        }
                        popListDialog(data, new BaseActivity.OnDialogClickListener() {
                            @Override
                            public void onClick(int official) {
                                XuanzeResult(fenlei, caigouLx.get(official)
                                        .getWordName(),caigouLx.get(official)
                                        .getId());

                            }
                        });
                    } else {
                        ToastUtil.showToast(ListXuanzeActivity.this, "获取业务类型失败");
                    }
                } catch (JSONException e) {
                    ToastUtil.showToast(ListXuanzeActivity.this, "json异常");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads purchase-request statuses ("GetSOStatus"). Only the name reaches the caller, through
     * the 2-argument XuanzeResult, even though each entry also stores "SApplyStatusCode" as its
     * id.
     */
    public void getCgShenqingZhuangtai(final int fenlei) {
        showProgress();
        ParamsUtils paramsUtils = new ParamsUtils();
        paramsUtils.putData("Command", "GetSOStatus");
        ZyRequest request = new ZyRequest(Constants.getCaigouUrl2(),
                paramsUtils.getParams());
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onError(String message) {
                dismissProgress();
                ToastUtil.showToast(ListXuanzeActivity.this, "服务器错误");

            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("采购申请状态", response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("error") != null
                            && "ok".equals(json.getString("error"))) {
                       caigouLx.clear();
                        JSONArray result = json.getJSONArray("result");
                        for (int i = 0; i < result.length(); i++) {
                            BaseInfo info = new BaseInfo();
                            info.setId("" + result.getJSONObject(i).getString("SApplyStatusCode"));
                            info.setWordName(result.getJSONObject(i).getString("SApplyStatusName"));
                             caigouLx.add(info);
                        }
                        String[] data = new String[caigouLx.size()];
                        for (int i = 0; i < caigouLx.size(); i++) {
                            data[i] = caigouLx.get(i).getWordName();
                        }
                        popListDialog(data, new BaseActivity.OnDialogClickListener() {
                            @Override
                            public void onClick(int official) {
                                // The 2-argument overload is used here, so a subclass that
                                // overrides only the 3-argument XuanzeResult never sees this pick.
                                XuanzeResult(fenlei, caigouLx.get(official)
                                        .getWordName());
                            }
                        });
                    } else {
                        ToastUtil.showToast(ListXuanzeActivity.this, "获取状态失败");
                    }
                } catch (JSONException e) {
                    ToastUtil.showToast(ListXuanzeActivity.this, "json异常");
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Loads sourcing types ("GetSourcingType") from the same purchasing endpoint and reports the
     * picked name only.
     */
    public void getCaigouLeixing(final int fenlei) {
        showProgress();
        ParamsUtils paramsUtils = new ParamsUtils();
        paramsUtils.putData("Command", "GetSourcingType");
        ZyRequest request = new ZyRequest(Constants.getCaigouUrl2(),
                paramsUtils.getParams());
        // The text built by SaveParam2File from the URL and parameters is only logged here. The
        // request itself was already built from the same URL and parameters one step earlier.
        LogUtils.LogV("请求网址",SaveParam2File(Constants.getCaigouUrl2(),
                paramsUtils.getParams()));
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onError(String message) {
                dismissProgress();
                ToastUtil.showToast(ListXuanzeActivity.this, "服务器错误");

            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("采购类型", response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("error") != null
                            && "ok".equals(json.getString("error"))) {
                        caigouLx.clear();
                        JSONArray result = json.getJSONArray("result");
                        for (int i = 0; i < result.length(); i++) {
                            BaseInfo info = new BaseInfo();
                            info.setId("" + result.getJSONObject(i).getString("SourcingTypeID"));
                            info.setWordName(result.getJSONObject(i).getString("SourcingTypeName"));
                            caigouLx.add(info);
                        }
                        String[] data = new String[caigouLx.size()];
                        for (int i = 0; i < caigouLx.size(); i++) {
                            data[i] = caigouLx.get(i).getWordName();
                        }
                        popListDialog(data, new BaseActivity.OnDialogClickListener() {
                            @Override
                            public void onClick(int official) {
                                XuanzeResult(fenlei, caigouLx.get(official)
                                        .getWordName());
                            }
                        });
                    } else {
                        ToastUtil.showToast(ListXuanzeActivity.this, "获取采购类型失败");
                    }
                } catch (JSONException e) {
                    ToastUtil.showToast(ListXuanzeActivity.this, "json异常");
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Loads dispatch types ("GetDispType") from Constants.paigongUrl(), a different endpoint from
     * the purchasing lookups above. A tap reports the name only.
     */
    public void getPaigongLeixing(final int fenlei) {
        showProgress();
        ParamsUtils paramsUtils = new ParamsUtils();
        paramsUtils.putData("Command", "GetDispType");
        ZyRequest request = new ZyRequest(Constants.paigongUrl(),
                paramsUtils.getParams());
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onError(String message) {
                dismissProgress();
                ToastUtil.showToast(ListXuanzeActivity.this, "服务器错误");

            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("派工类型", response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("error") != null
                            && "ok".equals(json.getString("error"))) {
                        caigouLx.clear();
                        JSONArray result = json.getJSONArray("result");
                        for (int i = 0; i < result.length(); i++) {
                            BaseInfo info = new BaseInfo();
                            // The id comes from "DispTypeID" and the name from "DispTypeName";
                            // both keys must be present in every element.
                            info.setId( "" + result.getJSONObject(i).getString("DispTypeID"));
                            info.setWordName(result.getJSONObject(i).getString("DispTypeName"));
                            caigouLx.add(info);
                        }
                        String[] data = new String[caigouLx.size()];
                        for (int i = 0; i < caigouLx.size(); i++) {
                            data[i] = caigouLx.get(i).getWordName();
                        }
                        popListDialog(data, new BaseActivity.OnDialogClickListener() {
                            @Override
                            public void onClick(int official) {
                                XuanzeResult(fenlei, caigouLx.get(official)
                                        .getWordName());
                            }
                        });
                    } else {
                        ToastUtil.showToast(ListXuanzeActivity.this, "派工类型获取失败");
                    }
                } catch (JSONException e) {
                    ToastUtil.showToast(ListXuanzeActivity.this, "json异常");
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Loads service types ("GetServiceType") from the same endpoint as the dispatch types and
     * reports the name only.
     */
    public void getWeixiuLeixing(final int fenlei) {
        showProgress();
        ParamsUtils paramsUtils = new ParamsUtils();
        paramsUtils.putData("Command", "GetServiceType");
        ZyRequest request = new ZyRequest(Constants.paigongUrl(),
                paramsUtils.getParams());
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onError(String message) {
                dismissProgress();
                ToastUtil.showToast(ListXuanzeActivity.this, "服务器错误");

            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("维修类型", response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("error") != null
                            && "ok".equals(json.getString("error"))) {
                        caigouLx.clear();
                        JSONArray result = json.getJSONArray("result");
                        for (int i = 0; i < result.length(); i++) {
                            BaseInfo info = new BaseInfo();
                            // The keys are "DispServiceTypeID" and "DispServiceTypeName". A reply
                            // using the dispatch-type keys instead would throw and end in the json
                            // toast.
                            info.setId("" + result.getJSONObject(i).getString("DispServiceTypeID"));
                            info.setWordName(result.getJSONObject(i).getString("DispServiceTypeName"));
                            caigouLx.add(info);
                        }
                        String[] data = new String[caigouLx.size()];
                        for (int i = 0; i < caigouLx.size(); i++) {
                            data[i] = caigouLx.get(i).getWordName();
                        }
                        popListDialog(data, new BaseActivity.OnDialogClickListener() {
                            @Override
                            public void onClick(int official) {
                                XuanzeResult(fenlei, caigouLx.get(official)
                                        .getWordName());
                            }
                        });
                    } else {
                        ToastUtil.showToast(ListXuanzeActivity.this, "维修类型获取失败");
                    }
                } catch (JSONException e) {
                    ToastUtil.showToast(ListXuanzeActivity.this, "json异常");
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Loads the hospitals open to the given user ("GetLoginHospital") from
     * Constants.getLoginHos(). A tap reports the hospital name and "HosCode". This is the only
     * lookup that handles an empty list on its own terms.
     */
    public void getDengluHos(final int fenlei,String userName) {
        showProgress();
        ParamsUtils paramsUtils = new ParamsUtils();
        paramsUtils.putData("Command", "GetLoginHospital");
        // The caller's userName goes out as "UserCode". Other lookups in this class read
        // Constants.USER_NAME instead.
        paramsUtils.putData("UserCode", userName);
        LogUtils.LogV("请求网址",SaveParam2File(Constants.getLoginHos(),
                paramsUtils.getParams()));
        ZyRequest request = new ZyRequest(Constants.getLoginHos(),
                paramsUtils.getParams());
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onError(String message) {
                dismissProgress();
                ToastUtil.showToast(ListXuanzeActivity.this, "服务器错误");

            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("医院", response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("error") != null
                            && "ok".equals(json.getString("error"))) {
                        caigouLx.clear();
                        // This reply nests the array one level deeper, as result.rows. A flat
                        // "result" array here would throw and show the json toast.
                        JSONArray result = json.getJSONObject("result")
                                .getJSONArray("rows");
                        for (int i = 0; i < result.length(); i++) {
                            BaseInfo info = new BaseInfo();
                            info.setId(result.getJSONObject(i).getString("HosCode"));
                            info.setWordName(result.getJSONObject(i).getString("HospitalName"));
                            caigouLx.add(info);
                        }
                        String[] data = new String[caigouLx.size()];
                        for (int i = 0; i < caigouLx.size(); i++) {
                            data[i] = caigouLx.get(i).getWordName();
                        }
                        // With zero rows no dialog appears; the caller gets "无医院可选" and an empty
                        // code straight away. Every other lookup passes an empty array to
                        // popListDialog unchanged.
                        if(data.length==0){
                            XuanzeResult(fenlei, "无医院可选","");
                        }else {
                            popListDialog(data, new BaseActivity.OnDialogClickListener() {
                                @Override
                                public void onClick(int official) {
                                    XuanzeResult(fenlei, caigouLx.get(official)
                                            .getWordName(),caigouLx.get(official)
                                            .getId());
                                }
                            });
                        }
                    } else {
                        ToastUtil.showToast(ListXuanzeActivity.this, "获取医院失败");
                    }
                } catch (JSONException e) {
                    ToastUtil.showToast(ListXuanzeActivity.this, "json异常");
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Receives the department names from getShiyebu in reply order. It is empty here, so without
     * an override that lookup's result is discarded after being stored in caigouLx.
     */
    public void initShiyebu(String[] res) {
    }

    // Selection callbacks, overridden by subclasses
    public void XuanzeResult(int fenlei, String name) {
    }
    /**
     * Receives picks that carry an id: name is the entry's display text and code its id, or an
     * empty code for the no-hospital case. Lookups that pass only a name call the 2-argument
     * overload instead.
     */
    public void XuanzeResult(int fenlei, String name,String code) {
    }

    /**
     * Required by View.OnClickListener; it does nothing here, so clicks routed to this listener
     * are ignored unless a subclass overrides it.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Sends the same "GetBUmen" command as getShiyebu and parses the reply the same way, but shows
     * the names in a dialog instead of passing them to initShiyebu.
     */
    public void getShiyebu2() {
        showProgress();
        ParamsUtils paramsUtils = new ParamsUtils();
        paramsUtils.putData("Command", "GetBUmen");
        ZyRequest request = new ZyRequest(Constants.getCaigouUrl2(),
                paramsUtils.getParams());
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onError(String message) {
                dismissProgress();
                ToastUtil.showToast(ListXuanzeActivity.this, "服务器错误");

            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("事业部", response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("error") != null
                            && "ok".equals(json.getString("error"))) {
                        caigouLx.clear();
                        JSONArray result = json.getJSONArray("result");
                        for (int i = 0; i < result.length(); i++) {
                            BaseInfo info = new BaseInfo();
                            info.setId( "" + result.getJSONObject(i).getString("value"));
                            info.setWordName(result.getJSONObject(i).getString("key"));
                            caigouLx.add(info);
                        }
                        String[] data = new String[caigouLx.size()];
                        for (int i = 0; i < caigouLx.size(); i++) {
                            data[i] = caigouLx.get(i).getWordName();
                        }
                        popListDialog(data, new BaseActivity.OnDialogClickListener() {
                            @Override
                            public void onClick(int official) {
                                // The category number is fixed at 1 rather than taken from a
                                // parameter, and only the name is reported. The rejection toast
                                // text also differs from getShiyebu's.
                                XuanzeResult(1, caigouLx.get(official)
                                        .getWordName());
                            }
                        });
                    } else {
                        ToastUtil.showToast(ListXuanzeActivity.this, "获取科室失败");
                    }
                } catch (JSONException e) {
                    ToastUtil.showToast(ListXuanzeActivity.this, "json异常");
                    e.printStackTrace();
                }
            }
        });


    }




    /**
     * Loads product categories ("GetProCategory") into a dialog and reports the pick with a fixed
     * category of 1, plus its name and id.
     */
    public void getChanpinLeibie() {
        showProgress();
        ParamsUtils paramsUtils = new ParamsUtils();
        paramsUtils.putData("Command", "GetProCategory");
        ZyRequest request = new ZyRequest(Constants.getCaigouUrl2(),
                paramsUtils.getParams());
        LogUtils.LogV("请求网址",SaveParam2File(Constants.getCaigouUrl2(),
                paramsUtils.getParams()));
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onError(String message) {
                dismissProgress();
                ToastUtil.showToast(ListXuanzeActivity.this, "服务器错误");
            }
            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("产品类别", response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("error") != null
                            && "ok".equals(json.getString("error"))) {
                        caigouLx.clear();
                        JSONArray result = json.getJSONArray("result");
                        for (int i = 0; i < result.length(); i++) {
                            BaseInfo info = new BaseInfo();
                            // The id comes from "ParentCategoryID" and the name from
                            // "ProductCategoryName", so the code the caller receives is whatever
                            // the server puts in "ParentCategoryID".
                            info.setId("" + result.getJSONObject(i).getString("ParentCategoryID"));
                            info.setWordName(result.getJSONObject(i).getString("ProductCategoryName"));
                            caigouLx.add(info);
                        }
                        String[] data = new String[caigouLx.size()];
                        for (int i = 0; i < caigouLx.size(); i++) {
                            data[i] = caigouLx.get(i).getWordName();
                        }
                        popListDialog(data, new BaseActivity.OnDialogClickListener() {
                            @Override
                            public void onClick(int official) {
                                // With entries (3,X) and (4,Y), tapping the first row calls
                                // XuanzeResult(1, "X", "3").
                                XuanzeResult(1, caigouLx.get(official)
                                        .getWordName(),  caigouLx.get(official)
                                        .getId());
                            }
                        });
                    } else {
                        ToastUtil.showToast(ListXuanzeActivity.this, "获取产品类别失败");
                    }
                } catch (JSONException e) {
                    ToastUtil.showToast(ListXuanzeActivity.this, "json异常");
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Loads initial equipment states ("GetRepairEquinitialState") from Constants.getAppUrl() and
     * reports the picked name only.
     */
    public void getChushi(final int fenlei) {
        showProgress();
        ParamsUtils paramsUtils = new ParamsUtils();
        paramsUtils.putData("Command", "GetRepairEquinitialState");
        ZyRequest request = new ZyRequest(Constants.getAppUrl(),
                paramsUtils.getParams());
        LogUtils.LogV("请求网址", SaveParam2File(Constants.getAppUrl(), paramsUtils.getParams()));
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onError(String message) {
                dismissProgress();
                ToastUtil.showToast(ListXuanzeActivity.this, "服务器错误");
            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("初始状态", response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("error") != null
                            && "ok".equals(json.getString("error"))) {
                        caigouLx.clear();
                        JSONArray result = json.getJSONArray("result");
                        for (int i = 0; i < result.length(); i++) {
                            BaseInfo info = new BaseInfo();
                            // This endpoint's elements use "Id" and "WordName", the same keys read
                            // by the track-status and damage-reason lookups below.
                            info.setId("" + result.getJSONObject(i).getString("Id"));
                            info.setWordName(result.getJSONObject(i).getString("WordName"));
                            caigouLx.add(info);
                        }
                        String[] data = new String[caigouLx.size()];
                        for (int i = 0; i < caigouLx.size(); i++) {
                            data[i] = caigouLx.get(i).getWordName();
                        }
                        popListDialog(data, new BaseActivity.OnDialogClickListener() {
                            @Override
                            public void onClick(int official) {
                                XuanzeResult(fenlei, caigouLx.get(official)
                                        .getWordName());
                            }
                        });
                    } else {
                        ToastUtil.showToast(ListXuanzeActivity.this, "获取初始状态");
                    }
                } catch (JSONException e) {
                    ToastUtil.showToast(ListXuanzeActivity.this, "json异常");
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Loads repair tracking statuses ("GetRepairTrackStatus") from the app endpoint. It parses
     * like getChushi and reports the name only.
     */
    public void getZhuangtai(final int fenlei) {
        showProgress();
        ParamsUtils paramsUtils = new ParamsUtils();
        paramsUtils.putData("Command", "GetRepairTrackStatus");
        ZyRequest request = new ZyRequest(Constants.getAppUrl(),
                paramsUtils.getParams());
        LogUtils.LogV("请求网址", SaveParam2File(Constants.getAppUrl(), paramsUtils.getParams()));
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onError(String message) {
                dismissProgress();
                ToastUtil.showToast(ListXuanzeActivity.this, "服务器错误");
            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("状态：", response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("error") != null
                            && "ok".equals(json.getString("error"))) {
                        caigouLx.clear();
                        JSONArray result = json.getJSONArray("result");
                        for (int i = 0; i < result.length(); i++) {
                            BaseInfo info = new BaseInfo();
                            info.setId("" + result.getJSONObject(i).getString("Id"));
                            info.setWordName(result.getJSONObject(i).getString("WordName"));
                            caigouLx.add(info);
                        }
                        String[] data = new String[caigouLx.size()];
                        for (int i = 0; i < caigouLx.size(); i++) {
                            data[i] = caigouLx.get(i).getWordName();
                        }
                        popListDialog(data, new BaseActivity.OnDialogClickListener() {
                            @Override
                            public void onClick(int official) {
                                XuanzeResult(fenlei, caigouLx.get(official)
                                        .getWordName());
                            }
                        });
                    } else {
                        ToastUtil.showToast(ListXuanzeActivity.this, "获取状态");
                    }
                } catch (JSONException e) {
                    ToastUtil.showToast(ListXuanzeActivity.this, "json异常");
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Loads damage reasons ("GetRepairDamageReason") from the app endpoint and reports the picked
     * name only.
     */
    public void getSunhuai(final int fenlei) {
        showProgress();
        ParamsUtils paramsUtils = new ParamsUtils();
        paramsUtils.putData("Command", "GetRepairDamageReason");
        ZyRequest request = new ZyRequest(Constants.getAppUrl(),
                paramsUtils.getParams());
        LogUtils.LogV("请求网址", SaveParam2File(Constants.getAppUrl(), paramsUtils.getParams()));
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onError(String message) {
                dismissProgress();
                ToastUtil.showToast(ListXuanzeActivity.this, "服务器错误");
            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("损坏原因", response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("error") != null
                            && "ok".equals(json.getString("error"))) {
                        caigouLx.clear();
                        JSONArray result = json.getJSONArray("result");
                        for (int i = 0; i < result.length(); i++) {
                            BaseInfo info = new BaseInfo();
                            info.setId("" + result.getJSONObject(i).getString("Id"));
                            // The "Id" of each entry is stored but not passed on, because the
                            // click handler below uses the 2-argument XuanzeResult.
                            info.setWordName(result.getJSONObject(i).getString("WordName"));
                            caigouLx.add(info);
                        }
                        String[] data = new String[caigouLx.size()];
                        for (int i = 0; i < caigouLx.size(); i++) {
                            data[i] = caigouLx.get(i).getWordName();
                        }
                        popListDialog(data, new BaseActivity.OnDialogClickListener() {
                            @Override
                            public void onClick(int official) {
                                XuanzeResult(fenlei, caigouLx.get(official)
                                        .getWordName());
                            }
                        });
                    } else {
                        ToastUtil.showToast(ListXuanzeActivity.this, "获取产品类别失败");
                    }
                } catch (JSONException e) {
                    ToastUtil.showToast(ListXuanzeActivity.this, "json异常");
                    e.printStackTrace();
                }
            }
        });


    }
    /**
     * Loads hospitals ("GetHospitalList") from the app endpoint, unlike getDengluHos, which uses
     * the login-hospital URL. A tap reports the name and its "value" as the code.
     */
    public void getYiyuan(final int fenlei) {
        showProgress();
        ParamsUtils paramsUtils = new ParamsUtils();
        paramsUtils.putData("Command", "GetHospitalList");
        // Constants.USER_NAME is sent in both "UserCode" and "UserName", so the two fields always
        // carry the same text.
        paramsUtils.putData("UserCode", Constants.USER_NAME);
        paramsUtils.putData("UserName", Constants.USER_NAME);
        ZyRequest request = new ZyRequest(Constants.getAppUrl(),
                paramsUtils.getParams());
        LogUtils.LogV("所属医院网址", SaveParam2File(Constants.getAppUrl(), paramsUtils.getParams()));
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onError(String message) {
                dismissProgress();
                ToastUtil.showToast(ListXuanzeActivity.this, "服务器错误");
            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("所属医院", response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("error") != null
                            && "ok".equals(json.getString("error"))) {
                        caigouLx.clear();
                        // Unlike getDengluHos, this reply is a flat "result" array of value/key
                        // pairs, and an empty array still goes to popListDialog.
                        JSONArray result = json.getJSONArray("result");
                        for (int i = 0; i < result.length(); i++) {
                            BaseInfo info = new BaseInfo();
                            info.setId( result.getJSONObject(i).getString("value"));
                            info.setWordName(result.getJSONObject(i).getString("key"));
                            caigouLx.add(info);
                        }
                        String[] data = new String[caigouLx.size()];
                        for (int i = 0; i < caigouLx.size(); i++) {
                            data[i] = caigouLx.get(i).getWordName();
                        }
                        popListDialog(data, new BaseActivity.OnDialogClickListener() {
                            @Override
                            public void onClick(int official) {
                                XuanzeResult(fenlei, caigouLx.get(official)
                                        .getWordName(),caigouLx.get(official)
                                        .getId());
                            }
                        });
                    } else {
                        ToastUtil.showToast(ListXuanzeActivity.this, "获取所属医院失败");
                    }
                } catch (JSONException e) {
                    ToastUtil.showToast(ListXuanzeActivity.this, "json异常");
                    e.printStackTrace();
                }
            }
        });


    }
    /**
     * Loads no-repair types ("GetNoRepairType") for the current user. A tap reports the name and
     * its "value".
     */
    public void getFwxLeixing(final int fenlei) {
        showProgress();
        ParamsUtils paramsUtils = new ParamsUtils();
        paramsUtils.putData("Command", "GetNoRepairType");
        paramsUtils.putData("UserName", Constants.USER_NAME);
        ZyRequest request = new ZyRequest(Constants.getAppUrl(),
                paramsUtils.getParams());
        LogUtils.LogV("费维修类型", SaveParam2File(Constants.getAppUrl(), paramsUtils.getParams()));
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onError(String message) {
                dismissProgress();
                ToastUtil.showToast(ListXuanzeActivity.this, "服务器错误");
            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("费维修类型", response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("error") != null
                            && "ok".equals(json.getString("error"))) {
                        caigouLx.clear();
                        JSONArray result = json.getJSONArray("result");
                        for (int i = 0; i < result.length(); i++) {
                            BaseInfo info = new BaseInfo();
                            info.setId(result.getJSONObject(i).getString("value"));
                            // The display name here comes from "name", not "key". An element
                            // carrying only value/key would throw and show the json toast.
                            info.setWordName(result.getJSONObject(i).getString("name"));
                            caigouLx.add(info);
                        }
                        String[] data = new String[caigouLx.size()];
                        for (int i = 0; i < caigouLx.size(); i++) {
                            data[i] = caigouLx.get(i).getWordName();
                        }
                        popListDialog(data, new BaseActivity.OnDialogClickListener() {
                            @Override
                            public void onClick(int official) {
                                XuanzeResult(fenlei, caigouLx.get(official)
                                        .getWordName(),caigouLx.get(official)
                                        .getId());
                            }
                        });
                    } else {
                        ToastUtil.showToast(ListXuanzeActivity.this, "获取类型失败");
                    }
                } catch (JSONException e) {
                    ToastUtil.showToast(ListXuanzeActivity.this, "json异常");
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Loads the children of the given parent ("ListByParentID") for the current user. A tap
     * reports the child's name and id, so that id can be passed back in as DaleiId to fetch the
     * next level.
     */
    public void getHangyedalei(final int fenlei,String DaleiId) {
        showProgress();
        ParamsUtils paramsUtils = new ParamsUtils();
        paramsUtils.putData("Command", "ListByParentID");
        // DaleiId is sent verbatim as "ParentID", and the server's reply decides which level comes
        // back.
        paramsUtils.putData("ParentID", DaleiId);
        paramsUtils.putData("UserName", Constants.USER_NAME);
        ZyRequest request = new ZyRequest(Constants.getAppUrl(),
                paramsUtils.getParams());
        LogUtils.LogV("行业大类小类", SaveParam2File(Constants.getAppUrl(), paramsUtils.getParams()));
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onError(String message) {
                dismissProgress();
                ToastUtil.showToast(ListXuanzeActivity.this, "服务器错误");
            }
            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("行业大类小类", response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("error") != null
                            && "ok".equals(json.getString("error"))) {
                        caigouLx.clear();
                        // This endpoint nests the entries as result.list. A missing "list" throws
                        // and lands in the catch.
                        JSONArray result = json.getJSONObject("result").getJSONArray("list");
                        for (int i = 0; i < result.length(); i++) {
                            BaseInfo info = new BaseInfo();
                            info.setId( result.getJSONObject(i).getString("value"));
                            info.setWordName(result.getJSONObject(i).getString("key"));
                            caigouLx.add(info);
                        }
                        String[] data = new String[caigouLx.size()];
                        for (int i = 0; i < caigouLx.size(); i++) {
                            data[i] = caigouLx.get(i).getWordName();
                        }
                        popListDialog(data, new BaseActivity.OnDialogClickListener() {
                            @Override
                            public void onClick(int official) {
                                // With children (501,P) and (502,Q), tapping the second row calls
                                // XuanzeResult(fenlei, "Q", "502").
                                XuanzeResult(fenlei, caigouLx.get(official)
                                        .getWordName(),caigouLx.get(official)
                                        .getId());
                            }
                        });
                    } else {
                        ToastUtil.showToast(ListXuanzeActivity.this, "获取行业大类失败");
                    }
                } catch (JSONException e) {
                    ToastUtil.showToast(ListXuanzeActivity.this, "json异常");
                    e.printStackTrace();
                }
            }
        });


    }
    /**
     * Loads instrument types ("SelectInstrumentType") from Constants.getCheckUrl(). It parses
     * result.list as value/key pairs and reports the name and id of the pick.
     */
    public void getShebeishuxing(final int fenlei) {
        showProgress();
        // This lookup builds its parameters with the boolean constructor. The other calls here use
        // the no-argument form, except the one-argument getHangyedalei, which passes an empty
        // string.
        ParamsUtils paramsUtils = new ParamsUtils(true);
        paramsUtils.putData("Command", "SelectInstrumentType");
        paramsUtils.putData("UserName", Constants.USER_NAME);
        ZyRequest request = new ZyRequest(Constants.getCheckUrl(),
                paramsUtils.getParams());
        LogUtils.LogV("设备属性", SaveParam2File(Constants.getCheckUrl(), paramsUtils.getParams()));
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onError(String message) {
                dismissProgress();
                ToastUtil.showToast(ListXuanzeActivity.this, "服务器错误");
            }
            @Override
            public void onSuccess(String response) {
                dismissProgress();
                // The log tag repeats the one used by getHangyedalei, so log lines from the two
                // lookups share a label.
                LogUtils.LogV("行业大类小类", response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("error") != null
                            && "ok".equals(json.getString("error"))) {
                        caigouLx.clear();
                        JSONArray result = json.getJSONObject("result").getJSONArray("list");
                        for (int i = 0; i < result.length(); i++) {
                            BaseInfo info = new BaseInfo();
                            info.setId( result.getJSONObject(i).getString("value"));
                            info.setWordName(result.getJSONObject(i).getString("key"));
                            caigouLx.add(info);
                        }
                        String[] data = new String[caigouLx.size()];
                        for (int i = 0; i < caigouLx.size(); i++) {
                            data[i] = caigouLx.get(i).getWordName();
                        }
                        popListDialog(data, new BaseActivity.OnDialogClickListener() {
                            @Override
                            public void onClick(int official) {
                                XuanzeResult(fenlei, caigouLx.get(official)
                                        .getWordName(),caigouLx.get(official)
                                        .getId());
                            }
                        });
                    } else {
                        ToastUtil.showToast(ListXuanzeActivity.this, "获取行业大类失败");
                    }
                } catch (JSONException e) {
                    ToastUtil.showToast(ListXuanzeActivity.this, "json异常");
                    e.printStackTrace();
                }
            }
        });


    }
    /**
     * Loads the list under a fixed parent from the app endpoint. It sends no "UserName" and uses
     * the string-argument ParamsUtils constructor; parsing and reporting match the two-argument
     * overload.
     */
    public void getHangyedalei(final int fenlei) {
        showProgress();
        ParamsUtils paramsUtils = new ParamsUtils("");
        paramsUtils.putData("Command", "ListByParentID");
        // The parent id is a fixed literal, so this overload always requests the same level. The
        // two-argument overload takes the parent id from its caller.
        paramsUtils.putData("ParentID", "2006673");
        ZyRequest request = new ZyRequest(Constants.getAppUrl(),
                paramsUtils.getParams());
        LogUtils.LogV("行业大类", SaveParam2File(Constants.getAppUrl(), paramsUtils.getParams()));
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onError(String message) {
                dismissProgress();
                ToastUtil.showToast(ListXuanzeActivity.this, "服务器错误");
            }
            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("行业大类小类", response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("error") != null
                            && "ok".equals(json.getString("error"))) {
                        caigouLx.clear();
                        // As in the two-argument overload, the entries sit under result.list as
                        // value/key pairs.
                        JSONArray result = json.getJSONObject("result").getJSONArray("list");
                        for (int i = 0; i < result.length(); i++) {
                            BaseInfo info = new BaseInfo();
                            info.setId( result.getJSONObject(i).getString("value"));
                            info.setWordName(result.getJSONObject(i).getString("key"));
                            caigouLx.add(info);
                        }
                        String[] data = new String[caigouLx.size()];
                        for (int i = 0; i < caigouLx.size(); i++) {
                            data[i] = caigouLx.get(i).getWordName();
                        }
                        popListDialog(data, new BaseActivity.OnDialogClickListener() {
                            @Override
                            public void onClick(int official) {
                                XuanzeResult(fenlei, caigouLx.get(official)
                                        .getWordName(),caigouLx.get(official)
                                        .getId());
                            }
                        });
                    } else {
                        ToastUtil.showToast(ListXuanzeActivity.this, "获取行业大类失败");
                    }
                } catch (JSONException e) {
                    ToastUtil.showToast(ListXuanzeActivity.this, "json异常");
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Loads testing tools ("GetCheckTestingTool") for the current user from the app endpoint. A
     * tap reports only the tool's name.
     */
    public void getJiancegongju(final int fenlei) {
        showProgress();
        ParamsUtils paramsUtils=new ParamsUtils();
        paramsUtils.putData("Command", "GetCheckTestingTool");
        paramsUtils.putData("UserName", Constants.USER_NAME);
        ZyRequest request=new ZyRequest(Constants.getAppUrl(),paramsUtils.getParams());
        LogUtils.LogV("检测工具",SaveParam2File(Constants.getAppUrl(),paramsUtils.getParams()));
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onError(String message) {
                dismissProgress();
                ToastUtil.showToast(ListXuanzeActivity.this,"服务器错误");
            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("检测工具啊",response);
                try {
                    JSONObject json = new JSONObject(response);
                    // The same "ok" check as the other lookups, written on one line; a missing
                    // "error" key still throws into the catch.
                    if (json.getString("error") != null && "ok".equals(json.getString("error"))) {
                        caigouLx.clear();
                        JSONArray result = json.getJSONArray("result");
                        for (int i = 0; i < result.length(); i++) {
                            BaseInfo info = new BaseInfo();
                            info.setId( result.getJSONObject(i).getString("value"));
                            // The name comes from "name" and the id from "value", the same key
                            // pair read by getFwxLeixing.
                            info.setWordName(result.getJSONObject(i).getString("name"));
                            caigouLx.add(info);
                        }
                        String[] data = new String[caigouLx.size()];
                        for (int i = 0; i < caigouLx.size(); i++) {
                            data[i] = caigouLx.get(i).getWordName();
                        }
                        popListDialog(data, new BaseActivity.OnDialogClickListener() {
                            @Override
                            public void onClick(int official) {
                                // The stored id is not forwarded, because only the 2-argument
                                // XuanzeResult is called for this list.
                                XuanzeResult(fenlei, caigouLx.get(official)
                                        .getWordName());
                            }
                        });

                    } else {
                        ToastUtil.showToast(ListXuanzeActivity.this, "获取类型失败");
                    }
                } catch (JSONException e) {
                    // A parse failure leaves caigouLx holding whatever was added before the
                    // failing element, and no dialog is shown.
                    ToastUtil.showToast(ListXuanzeActivity.this, "json异常");
                    e.printStackTrace();
                }
            }
        });

    }
}
