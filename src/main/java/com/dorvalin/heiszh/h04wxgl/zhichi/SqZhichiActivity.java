/*
 * Shows one technical-support dispatch for a repair code and lets the user edit its spare-part
 * request, ask for and confirm on-site support, call the other party, and open related record
 * screens. The "xiangqing" extra chooses between an editable apply mode and a read-only detail
 * mode. onCreate reads the intent extras, wires the listeners, then calls getTSCSpace, which posts
 * a GetZhiYing request, stores TSCSpace in the shared Constants field and calls ZcShenqing on
 * success, on error and on bad JSON alike. ZcShenqing loads the dispatch record into the views and
 * into the ID, person, condition and category fields that every later request and the call intent
 * read. A successful UpdatePartInfo calls getTSCSpace again, so the whole screen reloads from the
 * server.
 */
package com.dorvalin.heiszh.h04wxgl.zhichi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseActivity;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.base.util.XzListUtils;
import com.dorvalin.heiszh.base.view.CenterPopupwindos;
import com.dorvalin.heiszh.h02zxbx.ZyyHttp;
import com.dorvalin.heiszh.h04wxgl.ActivityBxImgList;
import com.dorvalin.heiszh.h04wxgl.WxglActivity;
import com.dorvalin.heiszh.h04wxgl.gongdan.ListXuanzeActivity;
import com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.ActivityNewCaigouListJishuzhichi;
import com.dorvalin.heiszh.h04wxgl.gongdan.utils.ParamsUtils;
import com.dorvalin.heiszh.ty.LoginSuccessActivity;
import com.dorvalin.zydroid.http.ZyRequest;
import com.dorvalin.zydroid.http.ZyResponse;
import com.dorvalin.zydroid.util.ZyInjector;
import com.prirazo.topvisionsdk.callback.TvLoginCallback;
import com.prirazo.topvisionsdk.user.PrirazoSDK;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * Besides the screen, the class overrides XuanzeResult from ListXuanzeActivity to take category
 * 14, the same number the part-edit popup passes to getHangyedalei.
 */
public class SqZhichiActivity extends ListXuanzeActivity {
    /**
     * Every annotated view field is looked up by its resource id, and onCreate first touches these
     * fields after setContentView; the click attribute on some of them names "onClick", but
     * onCreate also sets explicit listeners on those views.
     */
    @ZyInjector(id = R.id.tv_shifoujiejue)
    private TextView tv_shifoujiejue;
    @ZyInjector(id = R.id.tv_zhichipingjia)
    private EditText tv_zhichipingjia;
    @ZyInjector(id = R.id.tv_shebeimingcheng)
    private TextView tv_shebeimingcheng;
    @ZyInjector(id = R.id.tv_shebeixinghao)
    private TextView tv_shebeixinghao;
    @ZyInjector(id = R.id.tv_shebeipinpai)
    private TextView tv_shebeipinpai;
    @ZyInjector(id = R.id.tv_yiyuanmingcheng)
    private TextView tv_yiyuanmingcheng;
    @ZyInjector(id = R.id.tv_guzhangmiaoshu)
    private TextView tv_guzhangmiaoshu;
    @ZyInjector(id = R.id.tv_zhichizhuanjia)
    private TextView tv_zhichizhuanjia;
    /**
     * Pencil icon that opens the part-edit popup; onCreate and ZcShenqing both set its visibility
     * from RepairForKD, IsUsePart, AuditStatus and xiangqing, and ZcShenqing's choice is applied
     * last.
     */
    @ZyInjector(click = "onClick", id = R.id.img_beijianxiugai)
    private ImageView img_beijianxiugai;
    @ZyInjector(click = "onClick", id = R.id.tv_baoxiutupian)
    private TextView tv_baoxiutupian;
    /**
     * This field, tv_shifoushenqingbeijian and tv_beijianshenqingshuoming prefill the part-edit
     * popup, and ShenqingXiugai writes the saved values back into them after the server accepts
     * the change.
     */
    @ZyInjector(id = R.id.tv_zhichihangyedalei)
    private TextView tv_zhichihangyedalei;
    @ZyInjector(id = R.id.tv_zhichizhuanjiashoujihao)
    private TextView tv_zhichizhuanjiashoujihao;
    @ZyInjector(id = R.id.tv_shenqingren)
    private TextView tv_shenqingren;
    @ZyInjector(id = R.id.tv_shenqingshijian)
    private TextView tv_shenqingshijian;
    @ZyInjector(id = R.id.tv_shenqingrenshoujihao)
    private TextView tv_shenqingrenshoujihao;
    @ZyInjector(click = "onClick", id = R.id.btn_caigoujilu)
    private Button btn_caigoujilu;
    @ZyInjector(click = "onClick", id = R.id.btn_shenhejilu)
    private Button btn_shenhejilu;
    @ZyInjector(id = R.id.tv_shifoushenqingbeijian)
    private TextView tv_shifoushenqingbeijian;
    @ZyInjector(id = R.id.tv_beijianshenqingshuoming)
    private TextView tv_beijianshenqingshuoming;
    @ZyInjector(id = R.id.tv_xuyaozhichiyuanyin)
    private TextView tv_xuyaozhichiyuanyin;
    @ZyInjector(id = R.id.tv_zhichifangan)
    private TextView tv_zhichifangan;
    @ZyInjector(id = R.id.tv_zhuangtai)
    private TextView tv_zhuangtai;
    @ZyInjector(id = R.id.tv_guandanshijian)
    private TextView tv_guandanshijian;
    @ZyInjector(id = R.id.tv_zhichijieguo)
    private TextView tv_zhichijieguo;
    @ZyInjector(id = R.id.tv_gaijinbanfa)
    private TextView tv_gaijinbanfa;
    @ZyInjector(id = R.id.tv_shenhebeizhu)
    private TextView tv_shenhebeizhu;
    /**
     * Rating picker; its text is sent as SupportComment by zhiChiQueren and filled back from
     * SupportComment by ZcShenqing, so the view name and the parameter name differ on purpose of
     * the mapping.
     */
    @ZyInjector(id = R.id.tv_zhichipingfen)
    private TextView tv_zhichipingfen;
    @ZyInjector(id = R.id.tv_shenheyijian)
    private TextView tv_shenheyijian;
    @ZyInjector(id = R.id.tv_zhichileixing)
    private TextView tv_zhichileixing;
    /**
     * Link for asking for on-site support; ZcShenqing shows it only while ApplySceneTime is empty,
     * an expert is matched and IfSolve is empty.
     */
    @ZyInjector(click = "onClick", id = R.id.tv_shenqingxianchangzhichi)
    private TextView tv_shenqingxianchangzhichi;
    /**
     * Confirm button for the support result; it runs zhiChiQueren, which hides it again once the
     * server answers "ok".
     */
    @ZyInjector(id = R.id.btn_xianchangzhichi)
    private Button btn_xianchangzhichi;
    @ZyInjector(id = R.id.tv_shifouxianchangzhichi)
    private TextView tv_shifouxianchangzhichi;
    @ZyInjector(id = R.id.tv_xcshenqingshijian)
    private TextView tv_xcshenqingshijian;
    @ZyInjector(id = R.id.tv_querenshijian)
    private TextView tv_querenshijian;
    @ZyInjector(id = R.id.tv_beizhu)
    private TextView tv_beizhu;
    /**
     * Section with the solve, rating and type pickers; every branch of ZcShenqing makes it
     * visible, and detail mode shows it in onCreate too.
     */
    @ZyInjector(id = R.id.ll_shifoubaocun)
    private LinearLayout ll_shifoubaocun;
    /**
     * On-site section holding IfScene, SceneRemark and the two scene times; visible once
     * ApplySceneTime is set or after shenqingXianchang succeeds.
     */
    @ZyInjector(id = R.id.ll_xianchangzhichi)
    private LinearLayout ll_xianchangzhichi;
    @ZyInjector(id = R.id.ll_beijianshenqing)
    private LinearLayout ll_beijianshenqing;
    /**
     * Whole spare-part label area; ZcShenqing hides it when Constants.TSCSpace is "" and shows it
     * otherwise.
     */
    @ZyInjector(id = R.id.ll_beijianbiaoqian)
    private LinearLayout ll_beijianbiaoqian;
    @ZyInjector(id = R.id.tv_jishuzhichidanhao)
    private TextView tv_jishuzhichidanhao;
    /**
     * Call button; both modes show it in onCreate, and ZcShenqing makes it INVISIBLE, keeping its
     * layout space, when condition is "" or "3", and nothing in this class shows it again
     * afterwards.
     */
    @ZyInjector(click = "onClick", id = R.id.btn_boda_zhuangjia)
    private Button btn_boda_zhuangjia;
    /**
     * Opens WxglActivity for the loaded IBNumber; hidden when the gongchengshi extra is true.
     */
    @ZyInjector(id = R.id.btn_liugeyue)
    private Button btn_liugeyue;

    //更改备件申请
    TextView tv_shifoushenqing, tv_zhichidalei;
    /**
     * These popup views stay null until showPopupwods builds the popup; within this class the
     * category-14 lookup that reaches XuanzeResult is started only from that popup, which is what
     * lets XuanzeResult write tv_zhichidalei.
     */
    EditText et_shenqingshuoming;
    /**
     * Dispatch record ID copied from the loaded record; zhiChiQueren, shenqingXianchang and
     * ShenqingXiugai send it as TechnicalDispatchID, and it stays "" until ZcShenqing succeeds.
     */
    String ID = "";
    CenterPopupwindos centerPopupwindos;
    /**
     * Key for GetTechnicalDispatch and passed on to every screen opened from here; it is null when
     * the caller gave no RepairCode extra.
     */
    private String RepairCode = "";
    /**
     * True for the read-only detail mode; it hides the action controls both in onCreate and again
     * at the end of ZcShenqing.
     */
    private boolean xiangqing = false;
    private String IBNumber = "";
    /**
     * The six person fields are filled by ZcShenqing and read by getTyNumber and mCallback to pick
     * whose code, name and phone go to the call screen.
     */
    String ApplyPersonCode = "";
    String SupportPersonCode = "";
    String SupportPersonName = "";
    String SupportPersonTel = "";
    String ApplyPersonName = "";
    String ApplyPersonTel = "";
    /**
     * Order state from the record: "1" or "2" blocks changing the category in the popup, "" or "3"
     * hides the call button, and the value is echoed back in UpdatePartInfo.
     */
    String condition = "";
    /**
     * Stored as "" when the extra is missing, so the equals("否") checks in onCreate and ZcShenqing
     * never run on null.
     */
    String RepairForKD = "";
    /**
     * Taken straight from the extra and may be null; the purchase-record listeners test it with
     * TextUtils.isEmpty, which treats null and "" alike.
     */
    String ApplyID = "";
    Button btn_home;
    /**
     * Role flags from the intent; gongchengshi hides the purchase and WxglActivity buttons,
     * zhuanjia shows the purchase button, and both are otherwise only logged.
     */
    boolean gongchengshi = false;
    boolean zhuanjia = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        RepairCode = intent.getStringExtra("RepairCode");
        xiangqing = intent.getBooleanExtra("xiangqing", false);
        // getStringExtra is read twice so the stored value is the extra itself or "" when it is
        // absent.
        RepairForKD = intent.getStringExtra("RepairForKD") == null ? "" : intent.getStringExtra("RepairForKD");
        ApplyID = intent.getStringExtra("ApplyID");
        gongchengshi = intent.getBooleanExtra("gongchengshi", false);
        zhuanjia = intent.getBooleanExtra("zhuanjia", false);
        if (gongchengshi) {
            LogUtils.LogV("维修处理进来", "维修处理");
        }
        if (zhuanjia) {
            LogUtils.LogV("专家进来", "专家进来");
        }
        // The injected view fields are read only from here on in onCreate.
        setContentView(R.layout.activity_sq_zhichi);
        // Both branches show btn_liugeyue and the call button and wire the call button to
        // getTyNumber; they differ only in the header title.
        if (xiangqing) {
            setHeader("技术支持详情", true);
            btn_liugeyue.setVisibility(View.VISIBLE);
            btn_boda_zhuangjia.setVisibility(View.VISIBLE);
            btn_boda_zhuangjia.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getTyNumber();
                }
            });
        } else {
            setHeader("技术支持申请", true);
            btn_liugeyue.setVisibility(View.VISIBLE);
            btn_boda_zhuangjia.setVisibility(View.VISIBLE);
            btn_boda_zhuangjia.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getTyNumber();
                }
            });
        }
        Button btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The same result code is set here and in onKeyDown, so the caller gets one code
                // whether the header back button or the hardware back key closes the screen.
                setResult(10086);
                finish();
            }
        });
        btn_home = (Button) findViewById(R.id.btn_home);
        // The home button is given a new background and opens ActivityZhichiVadio for this repair,
        // with "foot" passed as false.
        btn_home.setBackgroundResource(R.drawable.btn_zc_shipin);

        btn_home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SqZhichiActivity.this,
                        ActivityZhichiVadio.class);
                intent.putExtra("RepairCode", RepairCode);
                intent.putExtra("foot", false);
                startActivity(intent);
            }
        });
        // Starts the load chain that ends in ZcShenqing; its success handler sets many of the
        // visibilities below again, ending with the same xiangqing overrides as onCreate.
        getTSCSpace();

        /*
         * 是否解决
         * */
        tv_shifoujiejue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picked entry is stored as text in the view, and zhiChiQueren later sends
                // that text unchanged as IfSolve.
                final String listString[] = new XzListUtils().getShifoujiejue();
                popListDialog(listString, new BaseActivity.OnDialogClickListener() {

                    @Override
                    public void onClick(int position) {
                        tv_shifoujiejue.setText(listString[position]);
                    }
                });
            }
        });


        /*购件记录*/
        if (!xiangqing) {
            // Apply mode only: opens the purchase list for ApplyID, or toasts instead when ApplyID
            // is null or empty.
            btn_caigoujilu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(ApplyID)) {
                        ToastUtil.showToast(SqZhichiActivity.this, "没有申请过采购");
                    } else {
                        Intent intent = new Intent(SqZhichiActivity.this,
                                ActivityNewCaigouListJishuzhichi.class);
                        intent.putExtra("ID", ApplyID);
                        intent.putExtra("RepairCode", RepairCode);
                        startActivity(intent);
                    }
                }
            });
        } else {
            // In detail mode the button is hidden here, but the zhuanjia block at the end of
            // onCreate can show it again with its own listener.
            btn_caigoujilu.setVisibility(View.GONE);
        }


        /*审核记录*/
        btn_shenhejilu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the audit record list for this repair; this listener is set in both modes.
                Intent intent = new Intent(SqZhichiActivity.this,
                        ActivityShehejiluList.class);
                intent.putExtra("RepairCode", RepairCode);
                startActivity(intent);
            }
        });
        /*申请现场支持*/
        tv_shenqingxianchangzhichi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shenqingXianchang();
            }
        });
        /*确认现场支持*/
        btn_xianchangzhichi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhiChiQueren();
            }
        });

        btn_liugeyue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The type "3" and the kaoping flag travel through static setters called before
                // the start, while only IBNumber goes in the intent; IBNumber is "" until
                // ZcShenqing has loaded it.
                WxglActivity.SetType("3");
                WxglActivity.Setkaoping(false);
                Intent intent = new Intent(SqZhichiActivity.this,
                        WxglActivity.class);
                intent.putExtra("IBNumber", IBNumber);
                startActivity(intent);
            }
        });

        /*申请备件*/
        if (!xiangqing) {
            // A missing RepairForKD extra counts as "". "否" removes the spare-part edit icon and
            // shows "否".
            if (RepairForKD.equals("否")) {
                // With RepairForKD "否" the icon never gets a listener here, so a later VISIBLE
                // from ZcShenqing would show an icon that does nothing when tapped.
                img_beijianxiugai.setVisibility(View.GONE);
                tv_shifoushenqingbeijian.setText("否");
            } else {
                // Any other RepairForKD value in apply mode wires the icon to the part-edit popup.
                img_beijianxiugai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPopupwods();
                    }
                });
            }
        }
        /*报修图片*/
        tv_baoxiutupian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 报修图片
                Intent intent = new Intent(SqZhichiActivity.this,
                        ActivityBxImgList.class);
                intent.putExtra("RepairCode", RepairCode);
                // Tells ActivityBxImgList which request to make for this repair's images.
                intent.putExtra("Command", "GetRepairImg");
                startActivity(intent);
            }
        });
        /*支持评分*/
        tv_zhichipingfen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same pattern as the solve picker: the chosen text is kept in the view and sent
                // by zhiChiQueren.
                final String listString[] = new XzListUtils().getzhichipingfene();
                popListDialog(listString, new BaseActivity.OnDialogClickListener() {

                    @Override
                    public void onClick(int position) {
                        tv_zhichipingfen.setText(listString[position]);
                    }
                });
            }
        });
        /*支持类型*/
        tv_zhichileixing.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final String listString[] = new XzListUtils().getzhichileixing();
                popListDialog(listString, new BaseActivity.OnDialogClickListener() {

                    @Override
                    public void onClick(int position) {
                        tv_zhichileixing.setText(listString[position]);
                    }
                });
            }
        });
        // Detail mode hides every action control and shows the result section; ZcShenqing repeats
        // these four lines after its own visibility choices so they still hold once data arrives.
        if (xiangqing) {
            ll_shifoubaocun.setVisibility(View.VISIBLE);
            btn_xianchangzhichi.setVisibility(View.GONE);
            tv_shenqingxianchangzhichi.setVisibility(View.GONE);
            img_beijianxiugai.setVisibility(View.GONE);
        }
        // The inner check repeats the outer one, so it only adds a log line.
        if (gongchengshi) {
            btn_caigoujilu.setVisibility(View.GONE);
            btn_liugeyue.setVisibility(View.GONE);
            if (gongchengshi) {
                LogUtils.LogV("维修处理进来", "维修处理");
            }
        }
        // This block runs after the xiangqing branch, so for an expert the purchase button
        // reappears even in detail mode, with a listener identical to the apply-mode one; if
        // gongchengshi is also true, this later call wins for the purchase button.
        if (zhuanjia) {
            btn_caigoujilu.setVisibility(View.VISIBLE);
            if (zhuanjia) {
                LogUtils.LogV("专家进来", "专家进来");
            }
            btn_caigoujilu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(ApplyID)) {
                        ToastUtil.showToast(SqZhichiActivity.this, "没有申请过采购");
                    } else {
                        Intent intent = new Intent(SqZhichiActivity.this,
                                ActivityNewCaigouListJishuzhichi.class);
                        intent.putExtra("ID", ApplyID);
                        intent.putExtra("RepairCode", RepairCode);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 确认支持
     */
    private void zhiChiQueren() {
        // The checks run in order and the first empty field toasts and stops; trim is applied only
        // to the check, the values are sent untrimmed, and tv_zhichipingjia is optional and may be
        // sent empty.
        if (TextUtils.isEmpty(TextSetUtils.getText(tv_shifoujiejue).trim())) {
            ToastUtil.showToast(this, "是否解决不能为空！");
        } else if (TextUtils.isEmpty(TextSetUtils.getText(tv_zhichipingfen).trim())) {
            ToastUtil.showToast(this, "支持评论不能为空！");
        } else if (TextUtils.isEmpty(TextSetUtils.getText(tv_zhichileixing).trim())) {
            ToastUtil.showToast(this, "支持类型不能为空！");
        } else {
            // Every callback path dismisses the progress shown here.
            showProgress();
            BaseXutilsParams baseXutilsParams = new BaseXutilsParams(Constants.getZcUrl(), SqZhichiActivity.this);
            baseXutilsParams.putData("Command", "ConfirmService");
            // ID is "" if ZcShenqing has not yet loaded a record.
            baseXutilsParams.putData("TechnicalDispatchID", ID);
            baseXutilsParams.putData("IfSolve", TextSetUtils.getText(tv_shifoujiejue));
            // SupportReview carries the free-text review and SupportComment the picked rating, the
            // same mapping ZcShenqing uses when filling these views back.
            baseXutilsParams.putData("SupportReview", TextSetUtils.getText(tv_zhichipingjia));
            baseXutilsParams.putData("SupportComment", TextSetUtils.getText(tv_zhichipingfen));
            baseXutilsParams.putData("SupportType", TextSetUtils.getText(tv_zhichileixing));
            // Sent as an xUtils GET request with the parameters built above.
            x.http().get(baseXutilsParams.getParams(), new Callback.CommonCallback<String>() {
                @Override
                public void onCancelled(CancelledException e) {
                    dismissProgress();
                }

                @Override
                public void onError(Throwable e, boolean arg1) {
                    dismissProgress();
                    ShowMessage(R.string.onError);
                }

                @Override
                public void onFinished() {
                    dismissProgress();
                }

                @Override
                public void onSuccess(String result) {
                    dismissProgress();
                    LogUtils.LogV("支持服务确认", result);
                    try {
                        JSONObject json = new JSONObject(result);
                        // On "ok" both on-site buttons are hidden and the server message is shown;
                        // any other error value shows nothing, and a missing key or bad body ends
                        // in the empty catch with no message either.
                        if (json.getString("error") != null && json.getString("error").equals("ok")) {
                            btn_xianchangzhichi.setVisibility(View.GONE);
                            tv_shenqingxianchangzhichi.setVisibility(View.GONE);
                            showMg(json.getString("message"));

                        }
                    } catch (Exception e) {
                    }
                }
            });
        }

    }

    /**
     * 申请现场支持
     */
    private void shenqingXianchang() {
        // There is no input check here; the request carries only the command and the dispatch ID.
        showProgress();
        BaseXutilsParams baseXutilsParams = new BaseXutilsParams(Constants.getZcUrl(), SqZhichiActivity.this);
        baseXutilsParams.putData("Command", "ApplySceneTechnical");
        baseXutilsParams.putData("TechnicalDispatchID", ID);
        x.http().get(baseXutilsParams.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException e) {
                dismissProgress();
            }

            @Override
            public void onError(Throwable e, boolean arg1) {
                dismissProgress();
                ShowMessage(R.string.onError);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }

            @Override
            public void onSuccess(String result) {
                dismissProgress();
                LogUtils.LogV("申请现场支持成功", result);
                try {
                    JSONObject json = new JSONObject(result);
                    // On "ok" the apply link is hidden and the on-site section shown, but its time
                    // and remark views keep the values ZcShenqing last set, since nothing is
                    // reloaded here.
                    if (json.getString("error") != null && json.getString("error").equals("ok")) {
                        tv_shenqingxianchangzhichi.setVisibility(View.GONE);
                        ll_xianchangzhichi.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * 申请直支的界面数据
     */
    private void ZcShenqing() {
        // Loads the dispatch record for RepairCode; this runs only from getTSCSpace, on first load
        // and after a successful part update.
        showProgress();
        BaseXutilsParams baseXutilsParams = new BaseXutilsParams(Constants.getZcUrl(), SqZhichiActivity.this);
        baseXutilsParams.putData("Command", "GetTechnicalDispatch");
        baseXutilsParams.putData("RepairCode", RepairCode);
        x.http().get(baseXutilsParams.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException e) {
                dismissProgress();
            }

            @Override
            public void onError(Throwable e, boolean arg1) {
                dismissProgress();
                ShowMessage(R.string.onError);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }

            @Override
            public void onSuccess(String result) {
                dismissProgress();
                LogUtils.LogV("请求成功", result);
                try {
                    JSONObject json = new JSONObject(result);
                    // Only a response whose "error" is "ok" changes the screen; any other value
                    // leaves it untouched without a message.
                    if (json.getString("error") != null && json.getString("error").equals("ok")) {
                        JSONArray array = json.getJSONArray("result");
                        // Only the first record of the result array is used. An empty array throws
                        // here, the catch shows an error message, and the screen keeps its current
                        // values.
                        JSONObject jsonObject = array.getJSONObject(0);
                        // Stored for the dispatch requests and for the WxglActivity button.
                        ID = jsonObject.getString("ID");
                        IBNumber = jsonObject.getString("IBNumber");
                        TextSetUtils.setText(tv_shebeimingcheng, jsonObject.getString("EquName"));
                        TextSetUtils.setText(tv_shebeixinghao, jsonObject.getString("Specification"));
                        TextSetUtils.setText(tv_shebeipinpai, jsonObject.getString("BrandName"));
                        TextSetUtils.setText(tv_yiyuanmingcheng, jsonObject.getString("HosName"));
                        TextSetUtils.setText(tv_guzhangmiaoshu, jsonObject.getString("FaultDescription"));
                        TextSetUtils.setText(tv_jishuzhichidanhao, jsonObject.getString("DispatchCode"));
                        TextSetUtils.setText(tv_zhichizhuanjia, jsonObject.getString("SupportPersonName"));
                        // Filled before any visibility logic, so getTyNumber sees them even if a
                        // later getString in this handler throws.
                        SupportPersonCode = jsonObject.getString("SupportPersonCode");
                        ApplyPersonCode = jsonObject.getString("ApplyPersonCode");
                        SupportPersonName = jsonObject.getString("SupportPersonName");
                        SupportPersonTel = jsonObject.getString("SupportPersonTel");
                        ApplyPersonName = jsonObject.getString("ApplyPersonName");
                        ApplyPersonTel = jsonObject.getString("ApplyPersonTel");
                        // TSCSpace comes from getTSCSpace; when that request failed it keeps
                        // whatever value it held before, so the previous value decides this
                        // branch.
                        if (Constants.TSCSpace.equals("")) {
                            ll_beijianbiaoqian.setVisibility(View.GONE);
                            LogUtils.LogV("打包", Constants.TSCSpace);
                        } else {
                            LogUtils.LogV("打包", Constants.TSCSpace);
                            ll_beijianbiaoqian.setVisibility(View.VISIBLE);
                            // IsUsePart "是" shows the audit fields, and the edit icon appears only
                            // when AuditStatus is "" and RepairForKD is not "否"; for example
                            // IsUsePart "是" with AuditStatus "通过" hides the icon whatever
                            // RepairForKD is.
                            if (jsonObject.getString("IsUsePart").equals("是")) {
                                ll_beijianshenqing.setVisibility(View.VISIBLE);
                                TextSetUtils.setText(tv_shenheyijian, jsonObject.getString("AuditStatus"));
                                TextSetUtils.setText(tv_shenhebeizhu, jsonObject.getString("AuditRemark"));
                                if (jsonObject.getString("AuditStatus").equals("")) {
                                    if (RepairForKD.equals("否")) {
                                        img_beijianxiugai.setVisibility(View.GONE);
                                    } else {
                                        img_beijianxiugai.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    img_beijianxiugai.setVisibility(View.GONE);

                                }
                            } else {
                                // Any other IsUsePart value hides the part details, and the icon
                                // depends on RepairForKD alone.
                                if (RepairForKD.equals("否")) {
                                    img_beijianxiugai.setVisibility(View.GONE);
                                } else {
                                    img_beijianxiugai.setVisibility(View.VISIBLE);
                                }
                                ll_beijianshenqing.setVisibility(View.GONE);
                            }
                        }

                        // Kept for showPopupwods and echoed by ShenqingXiugai; the branch below
                        // never sets the call button back to VISIBLE.
                        condition = jsonObject.getString("condition");
                        if (jsonObject.getString("condition").equals("") || jsonObject.getString("condition").equals("3")) {
                            btn_boda_zhuangjia.setVisibility(View.INVISIBLE);
                        }
                        TextSetUtils.setText(tv_zhichihangyedalei, jsonObject.getString("IndustryCategory"));
                        // The loaded category becomes the default that UpdatePartInfo sends when
                        // the user saves the popup without picking a new one.
                        IndustryCategory = jsonObject.getString("IndustryCategory");
                        IndustryCategoryID = jsonObject.getString("IndustryCategoryID");
                        TextSetUtils.setText(tv_shifoushenqingbeijian, jsonObject.getString("IsUsePart"));
                        TextSetUtils.setText(tv_beijianshenqingshuoming, jsonObject.getString("PartRemark"));
                        TextSetUtils.setText(tv_shenqingshijian, jsonObject.getString("ApplyTime"));
                        TextSetUtils.setText(tv_zhichizhuanjiashoujihao, jsonObject.getString("SupportPersonTel"));
                        TextSetUtils.setText(tv_shenqingren, jsonObject.getString("ApplyPersonName"));
                        TextSetUtils.setText(tv_zhuangtai, jsonObject.getString("State"));
                        TextSetUtils.setText(tv_guandanshijian, jsonObject.getString("CloseTime"));
                        TextSetUtils.setText(tv_shenqingrenshoujihao, jsonObject.getString("ApplyPersonTel"));
                        TextSetUtils.setText(tv_xuyaozhichiyuanyin, jsonObject.getString("SupportReason"));// 需要现场支持原因
                        TextSetUtils.setText(tv_zhichifangan, jsonObject.getString("SupportPlan")); //支持方案
                        TextSetUtils.setText(tv_zhichijieguo, jsonObject.getString("SupportResult"));// 支持结果
                        TextSetUtils.setText(tv_gaijinbanfa, jsonObject.getString("ImproveWay"));
                        // Prefilling the three pickers and the review means zhiChiQueren's empty
                        // checks pass for a record that already has them.
                        TextSetUtils.setText(tv_shifoujiejue, jsonObject.getString("IfSolve"));
                        TextSetUtils.setText(tv_zhichipingjia, jsonObject.getString("SupportReview"));
                        TextSetUtils.setText(tv_zhichipingfen, jsonObject.getString("SupportComment"));
                        TextSetUtils.setText(tv_zhichileixing, jsonObject.getString("SupportType"));
                        // ApplySceneTime "" means on-site support was not yet asked for: the apply
                        // link shows unless the expert text is "未匹配到专家", and the confirm button
                        // needs a non-empty SupportReason and an empty IfSolve.
                        if (jsonObject.getString("ApplySceneTime").equals("")) {

                            if (TextSetUtils.getText(tv_zhichizhuanjia).equals("未匹配到专家")) {
                                tv_shenqingxianchangzhichi.setVisibility(View.GONE);
                            } else {
                                tv_shenqingxianchangzhichi.setVisibility(View.VISIBLE);
                            }
                            ll_xianchangzhichi.setVisibility(View.GONE);

                            // Example: SupportReason "x" with IfSolve "" shows the confirm button;
                            // IfSolve "是" hides it, whatever the reason text.
                            if (TextUtils
                                    .isEmpty(jsonObject.getString("SupportReason")) ||
                                    !jsonObject.getString("IfSolve").equals("")) {
                                btn_xianchangzhichi.setVisibility(View.GONE);
                                ll_shifoubaocun.setVisibility(View.VISIBLE);
                            } else {
                                btn_xianchangzhichi.setVisibility(View.VISIBLE);
                                ll_shifoubaocun.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Once on-site support was asked for, the confirm button additionally
                            // needs ConfirmSceneTime; for example SupportReason "x",
                            // ConfirmSceneTime "" and IfSolve "" keep it hidden.
                            tv_shenqingxianchangzhichi.setVisibility(View.GONE);
                            ll_xianchangzhichi.setVisibility(View.VISIBLE);
                            if (TextUtils
                                    .isEmpty(jsonObject.getString("SupportReason")) ||
                                    TextUtils
                                            .isEmpty(jsonObject.getString("ConfirmSceneTime")) ||
                                    !TextUtils
                                            .isEmpty(jsonObject.getString("IfSolve"))) {
                                btn_xianchangzhichi.setVisibility(View.GONE);
                                ll_shifoubaocun.setVisibility(View.VISIBLE);
                            } else {
                                btn_xianchangzhichi.setVisibility(View.VISIBLE);
                                ll_shifoubaocun.setVisibility(View.VISIBLE);
                            }
                        }
                        // Detail mode overrides every choice above.
                        if (xiangqing) {
                            ll_shifoubaocun.setVisibility(View.VISIBLE);
                            btn_xianchangzhichi.setVisibility(View.GONE);
                            tv_shenqingxianchangzhichi.setVisibility(View.GONE);
                            img_beijianxiugai.setVisibility(View.GONE);
                        }
                        TextSetUtils.setText(tv_shifouxianchangzhichi, jsonObject.getString("IfScene"));
                        TextSetUtils.setText(tv_beizhu, jsonObject.getString("SceneRemark"));
                        TextSetUtils.setText(tv_xcshenqingshijian, jsonObject.getString("ApplySceneTime"));
                        TextSetUtils.setText(tv_querenshijian, jsonObject.getString("ConfirmSceneTime"));
                        // A solved record never shows the apply link, even if the branch above
                        // made it visible.
                        if (!jsonObject.getString("IfSolve").equals("")) {
                            tv_shenqingxianchangzhichi.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    // Reached on bad JSON, an empty result array or any missing key; views and
                    // fields set before the failing getString keep their new values.
                    ShowMessage(R.string.onError);
                }
            }
        });
    }


    /**
     * If the signed-in user equals ApplyPersonCode, the call screen gets the support person's
     * details and gongchengshiOrzhuanjia true; otherwise it gets the applicant's details and
     * false, so the extra named ApplyPersonCode always holds the other party's code.
     */
    private void getTyNumber() {
        Intent intent = new Intent(SqZhichiActivity.this, LoginSuccessActivity.class);
        intent.putExtra("userName", Constants.CALL_NAME);
        if (Constants.USER_NAME.equals(ApplyPersonCode)) {
            intent.putExtra("gongchengshiOrzhuanjia", true);
            intent.putExtra("ApplyPersonCode", SupportPersonCode);
            intent.putExtra("PersonName", SupportPersonName);
            intent.putExtra("PersonTel", SupportPersonTel);
        } else {
            intent.putExtra("gongchengshiOrzhuanjia", false);
            intent.putExtra("ApplyPersonCode", ApplyPersonCode);
            intent.putExtra("PersonName", ApplyPersonName);
            intent.putExtra("PersonTel", ApplyPersonTel);
        }
        // RepairCode is added in both cases and logged before the start.
        intent.putExtra("RepairCode", RepairCode);
        LogUtils.LogV("详情RepairCode", RepairCode);
        startActivity(intent);
    }

    /**
     * Login callback whose success handler builds the same intent as getTyNumber; a forced-login
     * failure only shows a short toast with the callback's name.
     */
    private TvLoginCallback mCallback = new TvLoginCallback() {
        @Override
        public void zwan_CliCbServLoginOk() {
            Intent intent = new Intent(SqZhichiActivity.this, LoginSuccessActivity.class);
            intent.putExtra("userName", Constants.CALL_NAME);
            if (Constants.USER_NAME.equals(ApplyPersonCode)) {
                intent.putExtra("gongchengshiOrzhuanjia", true);
                intent.putExtra("ApplyPersonCode", SupportPersonCode);
                intent.putExtra("PersonName", SupportPersonName);
                intent.putExtra("PersonTel", SupportPersonTel);
            } else {
                intent.putExtra("gongchengshiOrzhuanjia", false);
                intent.putExtra("ApplyPersonCode", ApplyPersonCode);
                intent.putExtra("PersonName", ApplyPersonName);
                intent.putExtra("PersonTel", ApplyPersonTel);
            }
            intent.putExtra("RepairCode", RepairCode);
            LogUtils.LogV("详情RepairCode", RepairCode);
            startActivity(intent);
        }

        @Override
        public void zwan_CliCbForceLoginFailed(int dwStatCode) {
            // 强制登陆失败
            Toast.makeText(SqZhichiActivity.this, "zwan_CliCbForceLoginFailed", Toast.LENGTH_SHORT).show();
        }
    };

    private PrirazoSDK mPrirazoSDK;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The back key sets the same result code as the header back button, finishes, and returns true
     * so the key is consumed; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(10086);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 行业大类选中
     */
    String IndustryCategory, IndustryCategoryID;

    /**
     * IndustryCategory and IndustryCategoryID start from the loaded record and are overwritten by
     * a category-14 pick, which happens at once, so cancelling the popup afterwards does not undo
     * them; other fenlei values are left to the superclass only.
     */
    @Override
    public void XuanzeResult(int fenlei, String name, String code) {
        super.XuanzeResult(fenlei, name, code);
        switch (fenlei) {
            case 14:
                tv_zhichidalei.setText(name);
                IndustryCategory = name;
                IndustryCategoryID = code;
                break;
        }
    }

    /**
     * 修改备件申请
     */
    private void showPopupwods() {
        // The field is cleared first, so the null check always passes and each call builds and
        // wires a fresh popup.
        centerPopupwindos = null;
        if (centerPopupwindos == null) {
            centerPopupwindos = new CenterPopupwindos(
                    SqZhichiActivity.this, R.layout.popup_beijian_zhichi);
            centerPopupwindos
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Any dismissal, including the two buttons below, restores the
                            // background alpha to 1.
                            centerPopupwindos.backgroundAlpha(1f);
                        }
                    });
            et_shenqingshuoming = (EditText) centerPopupwindos.mView
                    .findViewById(R.id.et_shenqingshuoming);
            tv_shifoushenqing = (TextView) centerPopupwindos.mView
                    .findViewById(R.id.tv_shifoushenqing);
            tv_zhichidalei = (TextView) centerPopupwindos.mView
                    .findViewById(R.id.tv_zhichidalei);
            // The popup starts from the main screen's current texts, not from the last unsaved
            // popup input.
            tv_shifoushenqing.setText(TextSetUtils.getText(tv_shifoushenqingbeijian));
            et_shenqingshuoming.setText(TextSetUtils.getText(tv_beijianshenqingshuoming));
            tv_zhichidalei.setText(TextSetUtils.getText(tv_zhichihangyedalei));
            // For condition "1" or "2" the category view gets no listener and the toast explains
            // why; any other value, "" included, lets the user pick a category.
            if (condition.equals("1") || condition.equals("2")) {
                ToastUtil.showToast(SqZhichiActivity.this, "支持单已经接单无法修改支持大类");
            } else {
                tv_zhichidalei.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getHangyedalei(14);
                    }
                });
            }


            // The yes/no choice for the part application is stored only in the popup view until
            // the save button copies it out.
            tv_shifoushenqing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String listString[] = new XzListUtils()
                            .getONorOFF();
                    popListDialog(listString, new BaseActivity.OnDialogClickListener() {

                        @Override
                        public void onClick(int position) {
                            tv_shifoushenqing.setText(listString[position]);
                        }
                    });
                }
            });
            Button btnQingkong = (Button) centerPopupwindos.mView
                    .findViewById(R.id.btnQingkong);
            Button btnChaxun = (Button) centerPopupwindos.mView
                    .findViewById(R.id.btnChaxun);
            // Cancel just closes the popup; the main views are not changed.
            btnQingkong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    centerPopupwindos.dismiss();
                }
            });
            btnChaxun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in order: yes/no needed, category needed, and the explanation
                    // needed only for "是"; for example "否" with an empty explanation passes and is
                    // saved as "".
                    if (TextSetUtils.getText(tv_shifoushenqing)
                            .equals("")) {
                        ToastUtil.showToast(SqZhichiActivity.this, "请选择是否申请备件");
                    } else if (TextSetUtils.getText(tv_zhichidalei).equals("")) {
                        ToastUtil.showToast(SqZhichiActivity.this, "请选择支持行业大类");
                    } else if (TextSetUtils.getText(tv_shifoushenqing)
                            .equals("是")
                            && TextSetUtils.getText(
                            et_shenqingshuoming)
                            .equals("")) {
                        ToastUtil.showToast(SqZhichiActivity.this, "请填写备件申请说明");
                    } else {
                        // The popup values are copied into fields before dismissing, since
                        // ShenqingXiugai and its success handler read these copies, not the popup
                        // views.
                        str_tv_shifoushenqing = TextSetUtils
                                .getText(tv_shifoushenqing);
                        str_shenqingshuoming = TextSetUtils
                                .getText(et_shenqingshuoming);
                        centerPopupwindos.dismiss();
                        ShenqingXiugai();
                    }
                }
            });
        }
        // Shown on every call, since the block above always runs.
        centerPopupwindos.Show();
    }

    /**
     * Snapshot of the popup's yes/no choice and explanation, written by the save button and read
     * by ShenqingXiugai.
     */
    String str_tv_shifoushenqing = "", str_shenqingshuoming = "";

    /**
     * 修改备件申请
     */
    private void ShenqingXiugai() {
        showProgress();
        BaseXutilsParams baseXutilsParams = new BaseXutilsParams(Constants.getZcUrl(), SqZhichiActivity.this);
        baseXutilsParams.putData("Command", "UpdatePartInfo");
        baseXutilsParams.putData("TechnicalDispatchID", ID);
        // The category name and ID are the class fields, which reflect either the loaded record or
        // the latest category-14 pick.
        baseXutilsParams.putData("IsUsePart", str_tv_shifoushenqing);
        baseXutilsParams.putData("PartRemark", str_shenqingshuoming);
        baseXutilsParams.putData("IndustryCategory", IndustryCategory);
        baseXutilsParams.putData("IndustryCategoryID", IndustryCategoryID);
        baseXutilsParams.putData("condition", condition);
        x.http().get(baseXutilsParams.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException e) {
                dismissProgress();
            }

            @Override
            public void onError(Throwable e, boolean arg1) {
                dismissProgress();
                ShowMessage(R.string.onError);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }

            @Override
            public void onSuccess(String result) {
                dismissProgress();
                LogUtils.LogV("请求成功", result);
                try {
                    JSONObject json = new JSONObject(result);
                    // On "ok" the main views take the sent values at once, then getTSCSpace
                    // reloads the record from the server; any other error value toasts the server
                    // message instead.
                    if (json.getString("error") != null && json.getString("error").equals("ok")) {
                        TextSetUtils.setText(tv_shifoushenqingbeijian, str_tv_shifoushenqing);
                        TextSetUtils.setText(tv_beijianshenqingshuoming, str_shenqingshuoming);
                        TextSetUtils.setText(tv_zhichihangyedalei, IndustryCategory);
                        getTSCSpace();
                    } else {
                        ToastUtil.showToast(SqZhichiActivity.this,
                                json.getString("message"));
                    }
                } catch (Exception e) {
                    ShowMessage(R.string.onError);
                }
            }
        });
    }

    /**
     * 获取 TSCSpace，之后加载技术支持数据
     */
    public void getTSCSpace() {
        // Asks the server for TSCSpace; the parameters are also passed to SaveParam2File and its
        // return value is logged.
        ParamsUtils paramsUtils = new ParamsUtils("");
        paramsUtils.putData("Command", "GetZhiYing");
        ZyRequest request = new ZyRequest(Constants.getZcUrl(), paramsUtils.getParams());
        LogUtils.LogV("打包非打包", SaveParam2File(Constants.getZcUrl(), paramsUtils.getParams()));
        ZyyHttp.post(SqZhichiActivity.this, request, new ZyResponse() {
            @Override
            public void onError(String error) {
                // On a failed request the record is still loaded, with Constants.TSCSpace left at
                // its previous value.
                ZcShenqing();
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.LogV("打包非打包返回", response);
                try {
                    JSONObject json = new JSONObject(response);
                    // A missing TSCSpace key throws JSONException and lands in the catch below,
                    // which still loads the record, so ZcShenqing runs once on every path.
                    Constants.TSCSpace = json.getString("TSCSpace");
                    ZcShenqing();

                } catch (JSONException e) {
                    ZcShenqing();
                    e.printStackTrace();
                }

            }
        });
    }
}
