/*
 * Shows the report photos attached to one maintenance job in four strips (repair, PM, before
 * maintenance and after maintenance), and lets the user add photos by camera or gallery and delete
 * them. baogaoSearch fetches the rows for the static IBNumber/PMCode pair, clears the strips and
 * counters, and passes each row to addImage. addImage builds a RemoteImageView thumbnail, which
 * downloads its own bitmap on an AsyncTask. Tapping a thumbnail opens a shared popup whose delete
 * button calls DelImage with the image ID kept in the view tag; a photo that is taken or picked
 * comes back through onActivityResult to uploadImage. Each successful upload or delete calls
 * baogaoSearch again, so the strips and counts are rebuilt from the server reply.
 */
package com.dorvalin.heiszh.h03bxsh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.WebActivity;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseActivity;
import com.dorvalin.heiszh.base.activity.BaseDialogActivity;
import com.dorvalin.heiszh.base.util.ImgNewFileUtils;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.SdcardManager;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.base.view.MyPopupWindow;
import com.dorvalin.heiszh.h02zxbx.ZyyHttp;
import com.dorvalin.zydroid.http.ZyRequest;
import com.dorvalin.zydroid.http.ZyResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Runs as a BaseDialogActivity and handles all eight add buttons itself through the single onClick
 * switch.
 */
public class JihuaBaogaoActivity extends BaseDialogActivity implements OnClickListener {
    /**
     * These are static, so every instance shares them; baogaoSearch reads them into its query URL
     * and both upload methods send them.
     */
    public static String IBNumber = "2015071235";
    public static String PMCode = "PM201507070006";

    /**
     * Stores the pair that every later query and upload uses; call it before starting the
     * activity, because onCreate runs baogaoSearch at once with whatever values are present.
     */
    public static void SetPMcodeIBNumber(String pmCode, String strIBNumber) {
        IBNumber = strIBNumber;
        PMCode = pmCode;
    }

    /**
     * Permission flags from the last baogaoSearch reply; only "1" turns a feature on. IfDel is
     * checked only when the popup is first built.
     */
    String IfAdd = "";
    String IfDel = "";

    /**
     * Per-section counts shown by SetTitle; addImage increments them and baogaoSearch sets them
     * back to zero.
     */
    int pmcnt = 0;
    int weixiucnt = 0;
    int baoyangqian = 0;
    int baoyanghou = 0;
    Button btnAddPM, btnAddWeixiuPM, btnAddXiangCePM, btnWeixiu, btnAddBaoyangQian, btnAddBaoyangQianPM, btnAddbaoyangHou, btnAddbaoyangHouPM;

    LinearLayout layWeixiu, layPM, layBaoyangQian, laybaoyangHou;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jihuabao);
        setHeader("PM报告和维修报告", true);

        btnAddPM = (Button) findViewById(R.id.btnAddPM);
        btnAddPM.setOnClickListener(this);
        btnAddWeixiuPM = (Button) findViewById(R.id.btnAddWeixiuPM);
        btnAddWeixiuPM.setOnClickListener(this);
        btnAddXiangCePM = (Button) findViewById(R.id.btnAddXiangCePM);
        btnAddXiangCePM.setOnClickListener(this);
        btnWeixiu = (Button) findViewById(R.id.btnAddWeixiu);
        btnWeixiu.setOnClickListener(this);
        btnAddBaoyangQian = (Button) findViewById(R.id.btnAddBaoyangQian);
        btnAddBaoyangQian.setOnClickListener(this);
        btnAddBaoyangQianPM = (Button) findViewById(R.id.btnAddBaoyangQianPM);
        btnAddBaoyangQianPM.setOnClickListener(this);
        btnAddbaoyangHou = (Button) findViewById(R.id.btnAddbaoyangHou);
        btnAddbaoyangHou.setOnClickListener(this);
        btnAddbaoyangHouPM = (Button) findViewById(R.id.btnAddbaoyangHouPM);
        btnAddbaoyangHouPM.setOnClickListener(this);

        layWeixiu = (LinearLayout) findViewById(R.id.layWeixiu);
        layPM = (LinearLayout) findViewById(R.id.layPM);
        layBaoyangQian = (LinearLayout) findViewById(R.id.layBaoyangQian);
        laybaoyangHou = (LinearLayout) findViewById(R.id.laybaoyangHou);
        // The headings show zero counts until the server reply arrives.
        SetTitle();
        // 加载图片
        baogaoSearch();
    }

    /**
     * Rewrites all four section headings from the counters; it runs after each addImage and also
     * when the reply has no rows.
     */
    public void SetTitle() {
        ((TextView) findViewById(R.id.tvWeixiu)).setText("维修报告 (共" + weixiucnt + "条)");
        ((TextView) findViewById(R.id.tvPM)).setText("PM报告 (共" + pmcnt + "条)");
        ((TextView) findViewById(R.id.tvBaoyangqian)).setText("保养前 (共" + baoyangqian + "条)");
        ((TextView) findViewById(R.id.tvBaoyangHou)).setText("保养后 (共" + baoyanghou + "条)");
    }

    // 删除图片响应
    public void delImageView(int ID) {
        DelImage(ID);
    }

    /**
     * Holds one row of the GetUploadPMImg reply: ImgType chooses the section, and ID becomes the
     * thumbnail tag and the key for deletion.
     */
    public class BaogaoImg {
        String Url = null;
        int ID = -1;
        String PMCode = null;
        String ImgType = null;
        String UploadName = null;
        String IBNumber = null;
    }

    /**
     * Chooses the section by the exact ImgType text and bumps its counter, then appends a cell
     * holding a RemoteImageView that starts its own download.
     */
    public void addImage(BaogaoImg img) {
        int imgId = img.ID;
        String s = img.Url;

        LinearLayout layout = null;
        // Only these four ImgType strings are matched, and the text must equal the server value
        // exactly.
        if (img.ImgType.equals("PM报告单")) {
            layout = (LinearLayout) findViewById(R.id.layPM);
            pmcnt++;
        } else if (img.ImgType.equals("维修单")) {
            layout = (LinearLayout) findViewById(R.id.layWeixiu);
            weixiucnt++;
        } else if (img.ImgType.equals("保养前")) {
            layout = (LinearLayout) findViewById(R.id.layBaoyangQian);
            baoyangqian++;
        } else if (img.ImgType.equals("保养后")) {
            layout = (LinearLayout) findViewById(R.id.laybaoyangHou);
            baoyanghou++;
        }

        final int MP = LinearLayout.LayoutParams.MATCH_PARENT;

        // Each cell is 250 pixels wide and as tall as the section layout, and the image fills the
        // cell.
        ViewGroup.LayoutParams lp_Width = new ViewGroup.LayoutParams(250, MP);
        ViewGroup.LayoutParams lp_wrap = new ViewGroup.LayoutParams(MP, MP);
        RemoteImageView imgView = new RemoteImageView(this);
        LinearLayout newL = new LinearLayout(this);

        imgView.setScaleType(ScaleType.CENTER_CROP);
        imgView.setCropToPadding(true);

        // The error and default images must be set before setImage, which reads defaultImage at
        // once.
        imgView.setErrImage(R.drawable.ic_error);
        imgView.setDefaultImage(R.drawable.ic_stub);
        imgView.setImage(img.Url);

        newL.addView(imgView, lp_wrap);
        // The wrapper is tagged with the ID plus "LinearLayout" and the image with the Integer ID.
        // ShowImg copies the image tag onto the popup image, and the delete button casts it back
        // to Integer.
        newL.setTag(imgId + "LinearLayout");
        imgView.setTag(imgId);

        imgView.setPadding(2, 1, 2, 1);
        imgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteImageView imgView = (RemoteImageView) v;
                ShowImg(imgView);
            }
        });
        layout.addView(newL, lp_Width);
        SetTitle();
    }

    /**
     * Resolves the content frame through this activity's own window.
     */
    private View getRootView(Activity context) {
        return getWindow().getDecorView().findViewById(android.R.id.content);
    }

    /**
     * Sends DelUploadPMImg with the ID in the query string and the session fields as POST
     * parameters. On "ok" it reloads the whole list and closes the popup; otherwise it toasts the
     * server message.
     */
    void DelImage(int id) {
        final String url = Constants.getAppUrl2() + "?Command=DelUploadPMImg&ID=" + id + "";
        showProgress();


        Map<String, String> listparams = new HashMap<String, String>();
        listparams.put("DepartmentID", Constants.DepartmentID);
        listparams.put("HospitalNumber", Constants.HospitalNumber);
        listparams.put("RoleID", Constants.RoleID);
        listparams.put("SMHosCode",  Constants.HosCode);
        ZyRequest request = new ZyRequest(url, listparams);
         SaveParam2File(url, listparams);
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onSuccess(String response) {
                dismissProgress();

                // 在这里得到JSON数据
                Log.v("response", response);
                try {
                    JSONObject json = new JSONObject(response);
                    // Success means error equals "ok". org.json's getString throws JSONException
                    // when a key is missing, so such a reply lands in the catch.
                    if (json.getString("error") != null && json.getString("error").equals("ok")) {
                        Toast.makeText(JihuaBaogaoActivity.this, "删除成功", Toast.LENGTH_LONG).show();
                        // 重新加载事件

                        baogaoSearch();
                        // popupWindowSearch is non-null here because DelImage is reached only from
                        // the popup's delete button.
                        popupWindowSearch.dismiss();

                    } else {
                        Toast.makeText(JihuaBaogaoActivity.this, "返回:" + json.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is shown raw.
                    Toast.makeText(JihuaBaogaoActivity.this, "JSON异常\n" + response, Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String response) {
                dismissProgress();
                Toast.makeText(JihuaBaogaoActivity.this, "返回错误:" + response, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Created on the first ShowImg and reused for every later thumbnail.
     */
    private MyPopupWindow popupWindowSearch = null;

    // 显示图片信息
    public void ShowImg(RemoteImageView imgView) {
       // m_url is private to the nested view class, but this code can read it because both belong
       // to the same top-level class.
       final String strImgUrl = ((RemoteImageView) imgView).m_url;

        // First-time setup binds the back and delete listeners once; the delete button's
        // visibility is fixed from IfDel at this moment.
        if (popupWindowSearch == null) {
            popupWindowSearch = new MyPopupWindow(this, R.layout.popup_showbaogaoimg);
            popupWindowSearch.mView.findViewById(R.id.btnBack).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    popupWindowSearch.dismiss();
                }
            });

            Button btnJindu = (Button) popupWindowSearch.mView.findViewById(R.id.btnDel);
            if (IfDel.equals("1")) {
                btnJindu.setVisibility(View.VISIBLE);
            } else {
                btnJindu.setVisibility(View.GONE);
            }
            btnJindu.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    ImageView showImg = (ImageView) popupWindowSearch.mView.findViewById(R.id.showImg);
                    // The tag is the Integer image ID copied from the tapped thumbnail just before
                    // the popup is shown.
                    int imgId = (Integer) showImg.getTag();
                    delImageView(imgId);
                }
            });

        }

        ImageView showImg = (ImageView) popupWindowSearch.mView.findViewById(R.id.showImg);
        // Reuses the bitmap the thumbnail already downloaded; if none arrived, it shows the error
        // drawable.
        if (imgView.bmp != null) {
            showImg.setImageBitmap(imgView.bmp);
        } else {
            showImg.setImageResource(imgView.errImage);
        }
        // The listener is replaced on every show so that it captures the current strImgUrl; the
        // URL reaches WebActivity through its static setter.
        showImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JihuaBaogaoActivity.this, WebActivity.class);
                WebActivity.SetTitleUrl(strImgUrl, "报告图片");
                baseStartActivity(intent);
            }
        });
        // This must run before ShowBottom so that the delete button reads this image's ID.
        showImg.setTag(imgView.getTag());

        popupWindowSearch.ShowBottom();


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            // Gallery picks (codes 104–107) arrive as a URI in data, which SdcardManager.getPath
            // resolves to a file path. Camera shots (codes 100–103) were written to the fixed
            // pmbaogao.jpg.
            if (requestCode == PM_Request_XC || requestCode == Weixiu_Request_XC || requestCode == baoyangqian_XC || requestCode == baoyanghou_XC) {
                Bitmap camorabitmap = BitmapFactory.decodeFile(SdcardManager.getPath(this, data.getData()));

                ImgNewFileUtils.comp(camorabitmap);
                // Subtracting the base code gives the type sent to the server: 104→0 for the
                // repair buttons, 105→1 PM, 106→2 before maintenance, 107→3 after maintenance. The
                // camera branch does the same from 100. Both branches pass the decoded bitmap to
                // ImgNewFileUtils.comp and then upload the fixed HESBAOYANG.jpg path.
                uploadImage(Environment.getExternalStorageDirectory() + "/HESBAOYANG.jpg", requestCode - Weixiu_Request_XC);
            } else {
                Bitmap cmpaBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/pmbaogao.jpg");

                ImgNewFileUtils.comp(cmpaBitmap);
                uploadImage(Environment.getExternalStorageDirectory() + "/HESBAOYANG.jpg", requestCode - Weixiu_Request);
            }

        }

    }

    /**
     * Posts UploadProImgAndroid with the file and the job and session fields through xUtils. The
     * progress indicator is dismissed in onFinished as well as in onError and onCancelled, so the
     * success path needs no dismiss of its own.
     */
    public void uploadImage(String filepath, int type) {
        this.showProgress();
        RequestParams params = new RequestParams(Constants.getAppUrl2());
        params.setAsJsonContent(true);
        params.addBodyParameter("Command", "UploadProImgAndroid");
        params.addBodyParameter("ImageBase64", new File(filepath));
        LogUtils.LogV("地址", filepath);
        params.addBodyParameter("imageType", "" + type);
        LogUtils.LogV("type", "" + type);
        params.addBodyParameter("Name", Constants.Name);
        params.addBodyParameter("IBNumber", IBNumber);
        params.addBodyParameter("PMCode", PMCode);
        params.addBodyParameter("UserName", Constants.USER_NAME);
        params.addBodyParameter("DepartmentID", Constants.DepartmentID);
        params.addBodyParameter("HospitalNumber", Constants.HospitalNumber);
        params.addBodyParameter("RoleID", Constants.RoleID);
        params.addBodyParameter("SMHosCode", Constants.HosCode);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String response) {
                LogUtils.LogV("新加图片", response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("error") != null && json.getString("error").equals("ok")) {
                        // Reloads before showing the dialog so the new photo appears behind it;
                        // the dialog's button only closes the dialog.
                        baogaoSearch();
                        new AlertDialog.Builder(JihuaBaogaoActivity.this).setMessage(json.getString("message")).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();


                    } else {
                        showMg(json.getString("message"));
                    }
                } catch (JSONException e) {
                    Toast.makeText(JihuaBaogaoActivity.this, "JSON异常\n" + response, Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissProgress();
                ToastUtil.showToast(JihuaBaogaoActivity.this, "服务器错误");
            }


            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                dismissProgress();
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Sends the photo as a URL-encoded string under ImageBase64, with Command UploadPMImg, through
     * ZyyHttp. On "ok" it reloads the list and confirms; other replies show the server message,
     * and a JSON parse failure is only logged.
     */
    public void uploadRepairReport(String strPhoto, int type) {
        showProgress();

        Map<String, String> params = new HashMap<String, String>();// 在这里添加参数
        try {
            params.put("ImageBase64", URLEncoder.encode(strPhoto, "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            ShowMessage("URLEncoder.encode(strPhoto 异常");
            return;
        }
        params.put("Command", "UploadPMImg");
        params.put("IBNumber", IBNumber);
        params.put("PMCode", PMCode);
        params.put("imageType", "" + type);
        params.put("UserName", Constants.USER_NAME);
        params.put("Name", Constants.Name);
        params.put("DepartmentID", Constants.DepartmentID);
        params.put("HospitalNumber", Constants.HospitalNumber);
        params.put("RoleID", Constants.RoleID);
        params.put("SMHosCode", Constants.HosCode);
        ZyRequest request = new ZyRequest(Constants.getAppUrl2(), params);

        SaveParam2File(Constants.getAppUrl2(), params);
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onError(String response) {
                dismissProgress();
                ShowMessage("无法连接到服务器" + response);
            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                // 在这里得到JSON数据
                Log.v("response", response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("error") != null && json.getString("error").equals("ok")) {
                        // 重新加载事件

                        baogaoSearch();

                        new AlertDialog.Builder(JihuaBaogaoActivity.this).setMessage("报告单提交成功！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // 点击按钮引发的事件

                            }
                        }).show();


                    } else {
                        ShowMessage("返回:" + json.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Request codes: 100–103 for the camera and 104–107 for the gallery, each group in the order
     * repair, PM, before, after. onActivityResult subtracts 100 or 104 to get the upload type, so
     * reordering these breaks that mapping.
     */
    final int Weixiu_Request = 100;
    final int PM_Request = 101;
    final int baoyangqian_PZ = 102;
    final int baoyanghou_PZ = 103;

    final int Weixiu_Request_XC = 104;
    final int PM_Request_XC = 105;
    final int baoyangqian_XC = 106;
    final int baoyanghou_XC = 107;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddPM: // 相机PM
                Intent pmIntent = new Intent();
                pmIntent.setAction("android.media.action.IMAGE_CAPTURE");
                File imagePath = new File(Environment.getExternalStorageDirectory(), "");
                File newFile = new File(imagePath, "pmbaogao.jpg");
                Uri contentUri;
                if (Build.VERSION.SDK_INT >= 24) {
                    //7.0及以上使用此方法
                    contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.dorvalin.heiszh.pugongying", newFile);
                } else {
                    contentUri = Uri.fromFile(newFile);
                }
                // "output" is the value of MediaStore.EXTRA_OUTPUT, the destination the camera app
                // writes to.
                pmIntent.putExtra("output", contentUri);
                // These flags let the camera app read and write through the content URI.
                pmIntent.setFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(pmIntent, PM_Request);
                break;
            case R.id.btnAddXiangCePM: // 相册PM
                Intent cameraIntent2 = new Intent(Intent.ACTION_GET_CONTENT);
                cameraIntent2.setType("image/*");
                startActivityForResult(cameraIntent2, PM_Request_XC);
                break;
            case R.id.btnAddWeixiu:// 相机维修
                Intent weixiuIntent = new Intent();
                weixiuIntent.setAction("android.media.action.IMAGE_CAPTURE");
                File imagePath2 = new File(Environment.getExternalStorageDirectory(), "");
                File newFile2 = new File(imagePath2, "pmbaogao.jpg");
                Uri contentUri2;
                if (Build.VERSION.SDK_INT >= 24) {
                    //7.0及以上使用此方法
                    contentUri2 = FileProvider.getUriForFile(getApplicationContext(), "com.dorvalin.heiszh.pugongying", newFile2);
                } else {
                    contentUri2 = Uri.fromFile(newFile2);
                }
                weixiuIntent.putExtra("output", contentUri2);
                weixiuIntent.setFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(weixiuIntent, Weixiu_Request);
                break;
            case R.id.btnAddWeixiuPM: // 相册维修
                Intent cameraIntent4 = new Intent(Intent.ACTION_GET_CONTENT);
                cameraIntent4.setType("image/*");
                startActivityForResult(cameraIntent4, Weixiu_Request_XC);
                break;
            case R.id.btnAddBaoyangQian: // 保养前相机
                Intent baoyangqian = new Intent();
                baoyangqian.setAction("android.media.action.IMAGE_CAPTURE");
                File imagePathbaoyangqian = new File(Environment.getExternalStorageDirectory(), "");

                File newFilebaoyangqian = new File(imagePathbaoyangqian, "pmbaogao.jpg");
                Uri contentUribaoyangqian;
                if (Build.VERSION.SDK_INT >= 24) {
                    //7.0及以上使用此方法
                    contentUribaoyangqian = FileProvider.getUriForFile(getApplicationContext(), "com.dorvalin.heiszh.pugongying", newFilebaoyangqian);
                } else {
                    contentUribaoyangqian = Uri.fromFile(newFilebaoyangqian);
                }
                baoyangqian.putExtra("output", contentUribaoyangqian);
                baoyangqian.setFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(baoyangqian, baoyangqian_PZ);
                break;
            case R.id.btnAddBaoyangQianPM: // 保养前相册
                Intent cameraIntent5 = new Intent(Intent.ACTION_GET_CONTENT);
                cameraIntent5.setType("image/*");
                startActivityForResult(cameraIntent5, baoyangqian_XC);
                break;
            case R.id.btnAddbaoyangHou: // 保养后相机
                Intent baoyanghou = new Intent();
                baoyanghou.setAction("android.media.action.IMAGE_CAPTURE");
                File imagePathbaoyanghou = new File(Environment.getExternalStorageDirectory(), "");
                File newFilebaoyanghou = new File(imagePathbaoyanghou, "pmbaogao.jpg");
                Uri contentUribaoyanghou;
                if (Build.VERSION.SDK_INT >= 24) {
                    //7.0及以上使用此方法
                    contentUribaoyanghou = FileProvider.getUriForFile(getApplicationContext(), "com.dorvalin.heiszh.pugongying", newFilebaoyanghou);
                } else {
                    contentUribaoyanghou = Uri.fromFile(newFilebaoyanghou);
                }
                baoyanghou.putExtra("output", contentUribaoyanghou);
                baoyanghou.setFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(baoyanghou, baoyanghou_PZ);
                break;
            case R.id.btnAddbaoyangHouPM: // 保养后相册
                Intent cameraIntent6 = new Intent(Intent.ACTION_GET_CONTENT);
                cameraIntent6.setType("image/*");
                startActivityForResult(cameraIntent6, baoyanghou_XC);
                break;
        }
    }

    // 搜索信息显示
    public void baogaoSearch() {
        showProgress();

        weixiucnt = 0;
        pmcnt = 0;
        baoyangqian = 0;
        baoyanghou = 0;
        listPMImg.clear();
        listPMWeixiu.clear();
        layPM.removeAllViews();
        layWeixiu.removeAllViews();
        layBaoyangQian.removeAllViews();
        laybaoyangHou.removeAllViews();

        Map<String, String> params = new HashMap<String, String>();// 在这里添加参数
        params.put("DepartmentID", Constants.DepartmentID);
        params.put("HospitalNumber", Constants.HospitalNumber);
        params.put("RoleID", Constants.RoleID);
        params.put("SMHosCode", Constants.HosCode);

        new ZyRequest(Constants.getAppUrl2(), params);

        // The job identifiers travel in the query string, while the session fields go as POST
        // parameters.
        String url = Constants.getAppUrl2() + "?Command=GetUploadPMImg&IBNumber=" + IBNumber + "&PMCode=" + PMCode;
        ZyRequest request = new ZyRequest(url, params);
        SaveParam2File(url, params);
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onSuccess(String response) {
                dismissProgress();

                // 在这里得到JSON数据
                Log.v("图", response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("error") != null && json.getString("error").equals("ok")) {

                        // A missing IfAdd or IfDel is swallowed so the rows still load; if IfAdd
                        // is missing, IfDel keeps its previous value.
                        try {
                            IfAdd = json.getString("IfAdd");
                            // This only makes the add buttons visible; any value other than "1"
                            // leaves them as they already were.
                            if (IfAdd.equals("1")) {

                                btnAddPM.setVisibility(View.VISIBLE);
                                btnAddXiangCePM.setVisibility(View.VISIBLE);
                                btnAddWeixiuPM.setVisibility(View.VISIBLE);
                                btnWeixiu.setVisibility(View.VISIBLE);
                                btnAddBaoyangQian.setVisibility(View.VISIBLE);
                                btnAddBaoyangQianPM.setVisibility(View.VISIBLE);
                                btnAddbaoyangHou.setVisibility(View.VISIBLE);
                                btnAddbaoyangHouPM.setVisibility(View.VISIBLE);

                            }
                            IfDel = json.getString("IfDel");

                        } catch (JSONException e) {

                        }

                        JSONArray list = json.getJSONObject("result").getJSONArray("rows");
                        // An empty reply still refreshes the titles, since addImage, which
                        // normally calls SetTitle, never runs.
                        if (list.length() == 0) {
                            SetTitle();
                        } else {

                            // A row missing any field throws, and the outer catch ends the loop,
                            // leaving the earlier rows displayed.
                            for (int i = 0; i < list.length(); i++) {
                                BaogaoImg img = new BaogaoImg();
                                img.IBNumber = list.getJSONObject(i).getString("IBNumber");
                                img.PMCode = list.getJSONObject(i).getString("PMCode");
                                img.Url = list.getJSONObject(i).getString("Url");
                                img.ID = list.getJSONObject(i).getInt("ID");
                                img.ImgType = list.getJSONObject(i).getString("ImgType");
                                addImage(img);
                            }
                        }

                    } else {
                        Toast.makeText(JihuaBaogaoActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String response) {
                dismissProgress();
                Toast.makeText(JihuaBaogaoActivity.this, response, Toast.LENGTH_SHORT).show();
            }
        });

    }

    public List<BaogaoImg> listPMImg = new ArrayList<BaogaoImg>();
    public List<BaogaoImg> listPMWeixiu = new ArrayList<BaogaoImg>();

    /**
     * An ImageView that downloads its own bitmap from a URL and retries the same URL a limited
     * number of times.
     */
    public static class RemoteImageView extends ImageView {

        /**
         * Retry limit. The first call downloads with mFailure 0, and each later setImage with the
         * same URL increments it. After four failed downloads, the fifth call sees 4 > 3 and shows
         * errImage.
         */
        private static int MAX_FAILURES = 3;
        private int mFailure;

        private String m_url;
        public Integer defaultImage;
        public Integer errImage;

        /**
         * Written on the background thread by doInBackground, then read by onPostExecute and by
         * ShowImg.
         */
        Bitmap bmp = null;

        public RemoteImageView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        public RemoteImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public RemoteImageView(Context context) {
            super(context);
        }

        public void setDefaultImage(Integer resId) {
            defaultImage = resId;
        }

        public void setErrImage(Integer resId) {
            errImage = resId;
        }

        /**
         * A null or empty URL shows defaultImage and downloads nothing.
         */
        public void setImage(String url) {
            if (url == null || url.equals("")) {
                if (defaultImage != null)
                    setImageResource(defaultImage);
                return;
            }

            // The same URL again counts as a retry, while a new URL resets the counter.
            if ((m_url != null) && (m_url.equals(url))) {
                mFailure++;
                if (mFailure > MAX_FAILURES) {
                    setImageResource(errImage);
                    return;
                }
            } else {
                m_url = url;
                mFailure = 0;
            }

            BaseActivity.SaveErr(url + "DownLoadImageTask", "bb.txt");
            new DownLoadImageTask().execute(url);
        }

        /**
         * Declared as an inner class so that it reads and writes the enclosing view's bmp and
         * m_url directly.
         */
        public class DownLoadImageTask extends AsyncTask<String, Integer, String> {
            private static final String TAG = "DownLoadImageTask";

            @Override
            protected void onPreExecute() {
                if (defaultImage != null) {
                    BaseActivity.SaveErr("defaultImage", "bb.txt");
                    setImageResource(defaultImage);
                }
            }

            // 当执行完毕后修改ImageView图像
            @Override
            protected void onPostExecute(String result) {
                BaseActivity.SaveErr(result + "onPostExecute", "bb.txt");
                // The result is applied only if the view still wants this URL, so a late task for
                // an earlier URL is ignored. A null bitmap re-enters setImage, which retries or
                // gives up.
                if (result.equals(m_url)) {
                    if (bmp != null) {
                        setImageBitmap(bmp);
                    } else {
                        setImage(result);
                    }
                }
            }

            private InputStream inputStream = null;

            @Override
            protected String doInBackground(String... params) {
                String taskUrl = null;
                try {
                    taskUrl = params[0];
                    final BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inInputShareable = true;
                    opts.inPurgeable = true;
                    opts.inPreferredConfig = Bitmap.Config.ALPHA_8;
                    // Chooses the sample size from the reported byte length. For example, 100 KB
                    // is 102400 bytes, which is under 300*1024, so the size is 6. An unknown
                    // length (-1) or a failed probe (0) falls in the first band and decodes at
                    // full size.
                    long nsize = getFileSize(taskUrl);
                    if (nsize < 20 * 1024) {
                        opts.inSampleSize = 1;
                    } else if (nsize < 50 * 1024) {
                        opts.inSampleSize = 2;
                    } else if (nsize < 300 * 1024) {
                        opts.inSampleSize = 6;
                    } else if (nsize < 800 * 1024) {
                        opts.inSampleSize = 8;
                    } else if (nsize < 1024 * 1024) {
                        opts.inSampleSize = 10;
                    } else {
                        opts.inSampleSize = 14;
                    }
                    // Opens a second connection for the image data, separate from the size probe.
                    inputStream = new URL(taskUrl).openStream();

                    bmp = BitmapFactory.decodeStream(inputStream, null, opts);
                    BaseActivity.SaveErr("bmp" + taskUrl, "bb2.txt");
                } catch (Exception e) {
                    Log.e(TAG, TAG + "---->doInBackground:" + e.getMessage());
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        Log.e(TAG, TAG + "---->doInBackground:" + e.getMessage());
                    }
                }
                // Returns the URL even on failure so onPostExecute can match it; bmp is then left
                // as it was, and if it is still null a retry follows.
                return taskUrl;
            }
        }

        /*
         * 获取网路图片大小
		 */
        public static int getFileSize(String urlPath) {
            // Returns Content-Length from a plain request, which is -1 when the server omits it,
            // or 0 when the status isn't 200 or any exception occurs. The connection is
            // disconnected in finally.
            URL url;
            int len = 0;
            HttpURLConnection conn = null;
            try {
                url = new URL(urlPath);
                conn = (HttpURLConnection) url.openConnection();
                if (conn.getResponseCode() == 200)
                    len = conn.getContentLength();
            } catch (Exception e) {
            } finally {
                if (conn != null)
                    conn.disconnect();
            }
            return len;
        }
    }
}
