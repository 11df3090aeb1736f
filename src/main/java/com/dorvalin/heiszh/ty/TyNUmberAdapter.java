/*
 * List adapter over TyhesUserNos entries. Each row shows a video account's number, online status
 * and device type, and a dial button that calls the account through the SDK after a
 * status-dependent dialog. Dialing first writes whether the callee is a GLASS device into the
 * global Constants.CALL_Class, so code elsewhere that reads that field sees the class of the most
 * recently dialed account. The class also holds remove, which posts a DeleteRetire request and
 * drops the row once the user confirms the success dialog. It also has a Status helper that maps
 * approval codes to labels, and a themed dialog builder.
 */
package com.dorvalin.heiszh.ty;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.util.DialogUtil;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.h02zxbx.ZyyHttp;
import com.dorvalin.heiszh.h08bfgl.BaoFeiListActivity;
import com.dorvalin.heiszh.ty.info.TyNUmberInfo;
import com.dorvalin.zydroid.http.ZyRequest;
import com.dorvalin.zydroid.http.ZyResponse;
import com.prirazo.topvisionsdk.net.OnHttpCallback;
import com.prirazo.topvisionsdk.user.PrirazoSDK;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TyNUmberAdapter extends BaseAdapter {

    /**
     * Holds the caller's list by reference, so removing a row here also changes the caller's list;
     * it must be non-null for getCount.
     */
    private List<TyNUmberInfo.TyhesUserNos> infoList;
    private Context context;
    /**
     * Reassigned on every getView call, so it ends up pointing at the button of the last row
     * built; each click handler uses its captured position, not this field.
     */
    private ImageView bodadianhua;
    private String RepairCode;

    public TyNUmberAdapter(Context context, List<TyNUmberInfo.TyhesUserNos> list) {
        this.infoList = list;
        this.context = context;
    }
    /**
     * The two-argument constructor leaves RepairCode null.
     */
    public TyNUmberAdapter(String RepairCode,Context context, List<TyNUmberInfo.TyhesUserNos> list) {
        this.infoList = list;
        this.context = context;
        this.RepairCode = RepairCode;
    }
    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when a row is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row; the listener below captures the final position, so every
        // row dials its own entry.
        View view = LayoutInflater.from(context).inflate(R.layout.item_shipinzhanghao_list, null);
        LinearLayout ll_item_baofei = (LinearLayout) view.findViewById(R.id.ll_item_baofei);
        bodadianhua = (ImageView) view.findViewById(R.id.bodadianhua);
        TextView shifouzaixian = (TextView) view.findViewById(R.id.shifouzaixian);
        TextView duankou = (TextView) view.findViewById(R.id.duankou);
        TextView shipinzhanghao = (TextView) view.findViewById(R.id.shipinzhanghao);
        TextSetUtils.setText(shipinzhanghao,infoList.get(position).getNumber());
        // Status "0" shows offline in red, "1" online in green and "2" in-call in green; any other
        // value, including empty or null, leaves the label as it was inflated from the layout.
        if(!TextUtils.isEmpty(infoList.get(position).getStatus())&&infoList.get(position).getStatus().equals("0")){
            shifouzaixian.setTextColor(Color.RED);
            shifouzaixian.setText("离线");
        }else if(!TextUtils.isEmpty(infoList.get(position).getStatus())&&infoList.get(position).getStatus().equals("1")){
            shifouzaixian.setTextColor(Color.GREEN);
            shifouzaixian.setText("在线");
        }else if(!TextUtils.isEmpty(infoList.get(position).getStatus())&&infoList.get(position).getStatus().equals("2")){
            shifouzaixian.setTextColor(Color.GREEN);
            shifouzaixian.setText("通话中");
        }
        // The type must be non-null because equals is called on it. Values must match these
        // literals exactly as written, and anything else shows the other-device label.
        if (infoList.get(position).getType().equals("ANDRIOD")){
            duankou.setText("安卓端");
        } else if (infoList.get(position).getType().equals("MOBILE")){
            duankou.setText("苹果端");
        }else if (infoList.get(position).getType().equals("PC")){
            duankou.setText("电脑端");
        }else if (infoList.get(position).getType().equals("GLASS")){
            duankou.setText("眼镜端");
        }else {
            duankou.setText("其他设备");

        }

        bodadianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null number shows a toast and opens no dialog.
                if(!TextUtils.isEmpty(infoList.get(position).getNumber())){
                    // The constant-first equals is null-safe. An offline account can still be
                    // dialed after a warning, an online account after a confirmation, and any
                    // status other than 0, 1 or 2 does nothing on tap.
                    if("0".equals(infoList.get(position).getStatus())){
                        DialogUtil dialogUtil = new DialogUtil(context, 0, "", "对方不在线，是否仍然尝试拨打？", "拨打",
                                "取消",  new DialogUtil.PositiveButtonClickListener() {
                            @Override
                            public void buttonListener() {
                                boda(infoList.get(position).getNumber(),position);
                            }
                        }, new DialogUtil.NeutralButtonClickListener() {
                            @Override
                            public void buttonListener1() {
                            }
                        });
                        dialogUtil.syatemDialogShow();
                    } else if("1".equals(infoList.get(position).getStatus())){
                        DialogUtil dialogUtil = new DialogUtil(context, 0, "", "确认拨打？", "拨打",
                                "取消",  new DialogUtil.PositiveButtonClickListener() {
                            @Override
                            public void buttonListener() {
                                boda(infoList.get(position).getNumber(),position);
                            }
                        }, new DialogUtil.NeutralButtonClickListener() {
                            @Override
                            public void buttonListener1() {
                            }
                        });
                        dialogUtil.syatemDialogShow();

                    }else if ("2".equals(infoList.get(position).getStatus())){
                        DialogUtil dialogUtil = new DialogUtil(context, "对方正在通话中，请稍后再试。", "确定", new DialogUtil.PositiveButtonClickListener() {
                            @Override
                            public void buttonListener() {

                            }
                        });
                        dialogUtil.syatemDialogShow();
                    }
                }else{
                    ToastUtil.showToast(context,"视频账号为空无法拨打！");
                }


            }
        });

        return view;
    }
    /**
     * Example: a GLASS entry sets CALL_Class to 1 and an ANDRIOD entry sets it to 0, then the SDK
     * call starts; success is ignored and failure is only logged.
     */
    private void boda(final String number,int postion){
            if(infoList.get(postion).getType().equals("GLASS")){
                Constants.CALL_Class = 1;
            }else{
                Constants.CALL_Class =0;
            }
            PrirazoSDK.getInstance().call("1", number, new OnHttpCallback() {
                @Override
                public void onResponse(String data) {
                }

                @Override
                public void onError(String msg) {
                    LogUtils.LogV("拨打失败",msg);
                }
            });
    }

    /**
     * The context must be a BaoFeiListActivity, since it is cast both for the request and for
     * inFinsh; any other context makes the cast throw.
     */
    public void remove(final int postion, String id) {
        Map<String, String> excuteParams = new HashMap<>();
        excuteParams.put("command", "DeleteRetire");
        excuteParams.put("id", id);
        // User, department, hospital and role come from global Constants and are read at call
        // time.
        excuteParams.put("USerName", Constants.USER_NAME);
        excuteParams.put("DepartmentID", Constants.DepartmentID);
        excuteParams.put("HospitalNumber", Constants.HospitalNumber);
        excuteParams.put("RoleID", Constants.RoleID);

        ZyRequest excuteRequest = new ZyRequest(Constants.getAppUrl(), excuteParams);
        ZyyHttp.post((BaoFeiListActivity) context, excuteRequest, new ZyResponse() {
            @Override
            public void onSuccess(String response) {
                Log.v("删除", response);
                getBuilder(context).setMessage("删除成功").
                        setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The row leaves the list only when the success dialog is
                                // confirmed; if the dialog is dismissed another way, the row
                                // stays.
                                infoList.remove(postion);
                                notifyDataSetChanged();
                                ((BaoFeiListActivity)context).inFinsh();
                            }
                        }).show();
            }

            @Override
            public void onError(String message) {
                // On a network error the list is left unchanged.
                Toast.makeText(context, "网络错误，删除失败。", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Maps "0" to "3" to the draft, submitted, approved and rejected labels; any other code
     * returns an empty string, and a null argument throws on equals.
     */
    public String Status(String data) {
        String status = "";
        if (data.equals("0")) {
            status = "草稿";
        } else if (data.equals("1")) {
            status = "已提交";
        } else if (data.equals("2")) {
            status = "审批通过";
        } else if (data.equals("3")) {
            status = "审批未通过";
        }
        return status;
    }

    @SuppressLint("NewApi")
    public AlertDialog.Builder getBuilder(Context context) {
        AlertDialog.Builder builder;
        // Above API 10 the Holo light theme is applied; older versions use the default builder.
        if (Build.VERSION.SDK_INT > 10)
            builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        else
            builder = new AlertDialog.Builder(context);
        return builder;
    }
}
