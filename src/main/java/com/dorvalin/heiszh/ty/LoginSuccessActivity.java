/*
 * Shows the signed-in video account and the contact person, and lists the video account numbers
 * fetched for an employee code. On creation it reads its intent extras, starts TyLaidianService
 * with the user name and repair values, renders the repair code as a QR image, and loads the list
 * if the code field is already filled. While resumed, a handler repeats the lookup every ten
 * seconds with the current field text, and callP runs the same lookup on demand. A dial button
 * calls the contact's phone number directly.
 */
package com.dorvalin.heiszh.ty;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.GetHttpParams;
import com.dorvalin.heiszh.base.activity.BaseDialogActivity;
import com.dorvalin.heiszh.base.util.Gsonutils;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.ty.info.TyNUmberInfo;
import com.dorvalin.zydroid.util.ZyInjector;
import com.prirazo.topvisionsdk.user.PrirazoSDK;
import com.zxings.encoding.EncodingUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

public class LoginSuccessActivity extends BaseDialogActivity {
    private final String TAG = getClass().getSimpleName();
    private int mDeviceType;
    private TextView mTextView;
    private EditText mEtCallNumber;
    private PrirazoSDK mPrirazoSDK;
    private String mUserName;
    private ListView listview;
    private int pageNo = 1;
    private String ApplyPersonCode = "", RepairCode = "", PersonName = "", PersonTel = "";
    private TextView zhuanjia;
    private TextView benrenshipinhaoma;
    private ImageView img_erweima;
    boolean gongchengshiOrzhuanjia;
    /**
     * Unlike the other views, this one is not looked up in onCreate; the ZyInjector annotation
     * names its view id and a click method.
     */
    @ZyInjector(click = "onClick", id = R.id.call_bodadianhua)
    private ImageView call_bodadianhua;
    private TyNUmberAdapter adapter;
    private List<TyNUmberInfo.TyhesUserNos> infoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_success);
        setHeader("视频支持", true);
        mTextView = (TextView) findViewById(R.id.tv_device_type);
        zhuanjia = (TextView) findViewById(R.id.zhuanjia);
        benrenshipinhaoma = (TextView) findViewById(R.id.benrenshipinhaoma);
        img_erweima = (ImageView) findViewById(R.id.img_erweima);
        Intent intent = getIntent();
        mUserName = intent.getStringExtra("userName");

        ApplyPersonCode = intent.getStringExtra("ApplyPersonCode");
        RepairCode = intent.getStringExtra("RepairCode");
        gongchengshiOrzhuanjia = intent.getBooleanExtra("gongchengshiOrzhuanjia", true);
        PersonName = intent.getStringExtra("PersonName");
        PersonTel = intent.getStringExtra("PersonTel");
        mEtCallNumber = (EditText) findViewById(R.id.et_call_number);
        benrenshipinhaoma.setText(PersonTel);
        zhuanjia.setText(PersonName);
        // The employee-code field is filled only when ApplyPersonCode is non-empty, which also
        // decides whether the initial lookup below runs.
        if (!TextUtils.isEmpty(ApplyPersonCode)) {
            mEtCallNumber.setText(ApplyPersonCode);
        }
        Constants myApp = (Constants) getApplication();
        mDeviceType = myApp.getDeviceType();
        // Device type 2 gets the capture-side label; any other value gets the viewer-side label.
        if (mDeviceType == 2) {
            mTextView.setText("多人会议\n当前账号：" + mUserName + "\n采集端");
        } else {
            mTextView.setText("多人会议\n当前账号：" + mUserName + "\n观看端");
        }
        mPrirazoSDK = PrirazoSDK.getInstance();

        // Passes the same three values that DeskService reads in onStartCommand, with
        // gongchengshiOrzhuanjia defaulting to true when the extra is missing.
        Intent sintent = new Intent(LoginSuccessActivity.this, TyLaidianService.class);
        sintent.putExtra("userName", mUserName);
        sintent.putExtra("RepairCode", RepairCode);
        sintent.putExtra("gongchengshiOrzhuanjia", gongchengshiOrzhuanjia);
        startService(sintent);
        listview = (ListView) findViewById(R.id.lv_baofei_list);

        infoList = new ArrayList<>();
        // The adapter holds infoList itself, so getTyNumber changes the list in place and then
        // calls notifyDataSetChanged instead of making a new adapter.
        adapter = new TyNUmberAdapter(RepairCode, this, infoList);

        listview.setAdapter(adapter);

        if (!TextUtils.isEmpty(TextSetUtils.getText(mEtCallNumber))) {
            getTyNumber(TextSetUtils.getText(mEtCallNumber));
        }

        /**
         * 生成二维码操作
         */
        Bitmap qrCodeBitmap = EncodingUtils.createQRCode(RepairCode, 150, 150,
                BitmapFactory.decodeResource(this.getResources(), R.drawable.img_erwerma));
        // The QR image is a 150 by 150 bitmap that encodes RepairCode, with the img_erwerma
        // drawable passed in as a logo.
        img_erweima.setImageBitmap(qrCodeBitmap);

        call_bodadianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials directly; any failure to start it, such as a SecurityException
                // without CALL_PHONE, is reported with a toast.
                if (!TextUtils.isEmpty(PersonTel)) {
                    Intent intent2 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + PersonTel));
                    try {
                        startActivity(intent2);
                    } catch (Exception e) {
                        ToastUtil.showToast(LoginSuccessActivity.this, "无法拨打电话");
                    }
                } else {
                    ToastUtil.showToast(LoginSuccessActivity.this, "电话为空，不能直接拨打。");
                }
            }
        });
    }


    /**
     * 获取瞳影账号列表接口
     */
    private void getTyNumber(final String data) {
        // An empty code does nothing, so the ten-second refresh keeps running but sends no request
        // while the field is blank.
        if (!TextUtils.isEmpty(data)) {
            // The employee code is appended to Constants.Ty_URL as a path segment.
            GetHttpParams params = new GetHttpParams(Constants.Ty_URL + "/" + data);
            x.http().get(params.params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {

                    LogUtils.LogV("瞳影账号获取", result);
                    // The list is cleared before parsing, so a failure response leaves it empty
                    // rather than showing the previous result.
                    infoList.clear();
                    TyNUmberInfo mInfo = Gsonutils.getUtils().getGson().fromJson(result, TyNUmberInfo.class);
                    // Success is recognised only by an exact match on the server's message text;
                    // any other message is shown to the user as it is.
                    if (mInfo.getMsg().toString().equals("请求数据成功!")) {

                        if (mInfo.getHesUserNos().size() > 0) {
                            for (int i = 0; i < mInfo.getHesUserNos().size(); i++) {
                                infoList.add(mInfo.getHesUserNos().get(i));
                            }
                        } else {
                            showMg("对方未配置视频账号");
                        }

                    } else {
                        showMg(mInfo.getMsg().toString());
                    }
                    // Runs for both success and failure so the list view shows the cleared or
                    // refilled contents.
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // onFinished also dismisses the progress indicator, so it may be dismissed
                    // twice on error or cancellation.
                    dismissProgress();
                    showMg("网络错误");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    dismissProgress();

                }

                @Override
                public void onFinished() {
                    dismissProgress();
                }
            });
        }
    }

    /**
     * 手动输入工号点击查询按钮
     */
    public void callP(View view) {

        // Takes a View so it can act as a click handler; it reuses getTyNumber and shows a toast
        // only when the field is blank.
        if (!TextUtils.isEmpty(TextSetUtils.getText(mEtCallNumber))) {
            getTyNumber(TextSetUtils.getText(mEtCallNumber));
        } else {
            ToastUtil.showToast(this, "请输入员工号码");
        }
    }

    /**
     * 使用定时器刷新页面
     */
    Refreshpage resh = new Refreshpage();

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume schedules the first refresh ten seconds later; onPause removes it, so
        // polling runs only while the screen is in the foreground.
        resh.handler.postDelayed(resh.runnable, 1000 * 10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callbacks stops the self-reposting runnable from outliving the activity.
        resh.handler.removeCallbacks(resh.runnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resh.handler.removeCallbacks(resh.runnable);
    }

    /**
     * Holds a handler and a runnable that reposts itself, giving a repeating timer tied to the
     * activity's resume and pause.
     */
    class Refreshpage {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                getTyNumber(TextSetUtils.getText(mEtCallNumber));
                // Rescheduling after each lookup keeps a 10000 ms interval until onPause or
                // onDestroy removes the runnable.
                handler.postDelayed(this, 1000 * 10);
            }
        };
    }

}
