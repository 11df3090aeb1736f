/*
 * Lets the user fill in or edit one spare-part purchase line and returns it to the calling screen
 * as Gson JSON. A "BeijianJson" extra, when present, pre-fills the form through SetData. A part
 * picker, a priority list dialog and camera or gallery images feed the other fields. Each chosen
 * image is uploaded at once, and only the name the server returns is kept in imgname, which addimg
 * redraws into ll_ho after every change. The header button checks the required fields, joins the
 * image names with "|" and returns the JSON with result code 119 and the caller's position.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseActivity;
import com.dorvalin.heiszh.base.util.DialogUtil;
import com.dorvalin.heiszh.base.util.Gsonutils;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.SdcardManager;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.base.util.XzListUtils;
import com.dorvalin.heiszh.base.view.BigImgActivity;
import com.dorvalin.heiszh.base.view.DialogPhotoButtom;
import com.dorvalin.heiszh.h02zxbx.ZyyHttp;
import com.dorvalin.heiszh.h04wxgl.Info.BxImgInfo;
import com.dorvalin.heiszh.h04wxgl.gongdan.ListXuanzeActivity;
import com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.info.AddCgBeijianInfo;
import com.dorvalin.zydroid.http.ZyRequest;
import com.dorvalin.zydroid.http.ZyResponse;
import com.dorvalin.zydroid.util.ZyInjector;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BeijianAddActivity extends ListXuanzeActivity implements View.OnClickListener {
    @ZyInjector(click = "onClick", id = R.id.shangpinbianhao)
    private TextView shangpinbianhao;
    @ZyInjector(click = "onClick", id = R.id.beijianpinpai)
    private EditText beijianpinpai;
    @ZyInjector(click = "onClick", id = R.id.beijianxinghao)
    private EditText beijianxinghao;
    @ZyInjector(click = "onClick", id = R.id.beijianmingcheng)
    private EditText beijianmingcheng;
    @ZyInjector(click = "onClick", id = R.id.shuliang)
    private EditText shuliang;
    @ZyInjector(click = "onClick", id = R.id.shichangdanjia)
    private EditText shichangdanjia;
    @ZyInjector(click = "onClick", id = R.id.jinjichengdu)
    private TextView jinjichengdu;
    @ZyInjector(click = "onClick", id = R.id.tuijianqudao)
    private EditText tuijianqudao;
    @ZyInjector(id = R.id.ll_ho)
    private LinearLayout ll_ho;
    @ZyInjector(click = "onClick", id = R.id.add_tupian)
    private TextView add_tupian;
    @ZyInjector(click = "onClick", id = R.id.beizhu)
    private EditText beizhu;
    /**
     * Row index from the caller, or -1 when the extra is absent; it is never used here and is
     * echoed back unchanged in the result so the caller can tell which entry the JSON belongs to.
     */
    int position;
    DialogPhotoButtom dialogButtomUtils;

    /**
     * Server-side names of uploaded images, in display order; addimg turns each entry into one
     * thumbnail row, and the same index is used for deletion.
     */
    List<BxImgInfo> imgname = new ArrayList<>();
    /**
     * JSON of an existing entry from the "BeijianJson" extra; it is null or empty for a new entry,
     * and then SetData is skipped.
     */
    String JSon = "";

    /**
     * When true, only the header confirm button is hidden, so the screen can be viewed but returns
     * no result; the fields stay editable.
     */
    boolean xiangqing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xiangqing = getIntent().getBooleanExtra("xiangqing", false);
        JSon = getIntent().getStringExtra("BeijianJson");
        position = getIntent().getIntExtra("position", -1);
        // setTheme must come before setContentView so the inflated views pick up the Holo theme;
        // on API 10 and below the default theme is kept.
        if (Build.VERSION.SDK_INT > 10) {
            setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
        }
        setContentView(R.layout.activity_caigou_add_beijian);
        setHeader("\u65b0\u589e\u5907\u4ef6\u91c7\u8d2d", true);
        Button btn_home = (Button) findViewById(R.id.btn_home);
        btn_home.setBackgroundResource(R.drawable.bc_02);
        if (xiangqing) {
            btn_home.setVisibility(View.INVISIBLE);
        } else {
            btn_home.setVisibility(View.VISIBLE);
        }
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first failure, so only one toast is shown, in this order:
                // brand, model, name, quantity, at least one image, then the two free-text fields.
                // Part number, price and priority are not required.
                if (TextUtils.isEmpty(TextSetUtils.getText(beijianpinpai))) {
                    ToastUtil.showToast(BeijianAddActivity.this, "\u8bf7\u586b\u5199\u5907\u4ef6\u54c1\u724c");
                } else if (TextUtils.isEmpty(TextSetUtils.getText(beijianxinghao))) {
                    ToastUtil.showToast(BeijianAddActivity.this, "\u8bf7\u586b\u5199\u5907\u4ef6\u578b\u53f7");
                } else if (TextUtils.isEmpty(TextSetUtils.getText(beijianmingcheng))) {
                    ToastUtil.showToast(BeijianAddActivity.this, "\u8bf7\u586b\u5199\u5907\u4ef6\u540d\u79f0");
                } else if (TextUtils.isEmpty(TextSetUtils.getText(shuliang))) {
                    ToastUtil.showToast(BeijianAddActivity.this, "\u8bf7\u586b\u5199\u6570\u91cf");
                } else if (imgname.size() < 1) {
                    ToastUtil.showToast(BeijianAddActivity.this, "\u6700\u5c11\u9700\u63d0\u4ea4\u4e00\u5f20\u5907\u4ef6\u56fe\u7247");
                // reject pointing-hand emoji in free text fields
                } else if (TextSetUtils.getText(tuijianqudao).contains("\ud83d\udc48")||TextSetUtils.getText(tuijianqudao).contains("\ud83d\udc49")) {
                    ToastUtil.showToast(BeijianAddActivity.this, "\u63a8\u8350\u6e20\u9053\u5305\u542b\u7279\u6b8a\u5b57\u7b26\uff0c\u8bf7\u4fee\u6b63\u3002");
                } else if (TextSetUtils.getText(beizhu).contains("\ud83d\udc48")||TextSetUtils.getText(beizhu).contains("\ud83d\udc49")) {
                    ToastUtil.showToast(BeijianAddActivity.this, "\u5907\u6ce8\u5305\u542b\u7279\u6b8a\u5b57\u7b26\uff0c\u8bf7\u4fee\u6b63\u3002");
                } else {
                    Intent intent = new Intent();
                    AddCgBeijianInfo addCgBeijianInfo = new AddCgBeijianInfo();
                    addCgBeijianInfo.setPartNo(TextSetUtils.getText(shangpinbianhao));
                    addCgBeijianInfo.setBrand(TextSetUtils.getText(beijianpinpai));
                    addCgBeijianInfo.setPartModel(TextSetUtils.getText(beijianxinghao));
                    addCgBeijianInfo.setPartName(TextSetUtils.getText(beijianmingcheng));
                    addCgBeijianInfo.setQuantity(TextSetUtils.getText(shuliang));
                    addCgBeijianInfo.setMarketPrice(TextSetUtils.getText(shichangdanjia));
                    addCgBeijianInfo.setPriorityLevel(TextSetUtils.getText(jinjichengdu));
                    addCgBeijianInfo.setPriorityLevelCode(getJinjichengduId(TextSetUtils.getText(jinjichengdu)));
                    addCgBeijianInfo.setRecommendChannel(TextSetUtils.getText(tuijianqudao));
                    addCgBeijianInfo.setRemark(TextSetUtils.getText(beizhu));
                    // Joins names with "|" and no trailing separator: ["a.jpg","b.jpg"] gives
                    // "a.jpg|b.jpg", a single image gives just "a.jpg". SetData splits this format
                    // back apart.
                    String imgNameList = "";
                    for (int i = 0; i < imgname.size(); i++) {
                        if (i == imgname.size() - 1) {
                            imgNameList += imgname.get(i).getImgName();
                        } else {
                            imgNameList += imgname.get(i).getImgName() + "|";
                        }
                    }
                    addCgBeijianInfo.setImgUrl(imgNameList);
                    // The whole entry is returned as Gson JSON under "cg_json_new"; the caller
                    // must parse it with the same AddCgBeijianInfo field names.
                    String json = Gsonutils.getUtils().getGson().toJson(addCgBeijianInfo);
                    intent.putExtra("cg_json_new", json);
                    intent.putExtra("position",position);
                    // Result code 119 is what the caller checks for; this screen uses the same
                    // number for its own part-picker result in onActivityResult.
                    setResult(119, intent);
                    BeijianAddActivity.this.finish();
                }
            }
        });
        shangpinbianhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 119 here matches nothing in the requestCode switch; the picker's
                // reply is recognised only by its result code 119 in onActivityResult.
                Intent intent = new Intent(BeijianAddActivity.this, ActivityBeijianList.class);
                startActivityForResult(intent, 119);
            }
        });
        jinjichengdu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen label is stored in the TextView as shown; it is turned into a code
                // only on save, through getJinjichengduId.
                final String listString[] = new XzListUtils().getjinjichengdu();
                popListDialog(listString, new BaseActivity.OnDialogClickListener() {
                    @Override
                    public void onClick(int position) {
                        TextSetUtils.setText(jinjichengdu, listString[position]);
                    }
                });
            }
        });
        add_tupian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit is checked against completed uploads only, so five or more entries
                // block the photo dialog.
                if (imgname.size() >= 5) {
                    ToastUtil.showToast(BeijianAddActivity.this, "\u6700\u591a\u53ef\u4e0a\u4f205\u5f20\u56fe\u7247\uff01");
                } else {
                    dialogButtomUtils = new DialogPhotoButtom(BeijianAddActivity.this, new DialogPhotoButtom.PaisheLisner() {
                        @Override
                        public void paizhao() {
                            openCamera();
                        }
                    }, new DialogPhotoButtom.XiangCeLisner() {
                        @Override
                        public void xiangce() {
                            openXiance();
                        }
                    });
                    dialogButtomUtils.dialogShow();

                }
            }
        });
        // Pre-filling runs after all listeners are set and views are bound, so SetData can call
        // addimg safely.
        if (!TextUtils.isEmpty(JSon)) {
            SetData();
        }
    }

    /**
     * Maps exactly three fixed labels to "high", "middle" or "low"; any other text, including an
     * empty field, yields "". Matching is exact, so extra spaces give "".
     */
    private String getJinjichengduId(String jinjichengdu) {
        return jinjichengdu.equals("\u9ad8") ? "high" : (jinjichengdu.equals("\u4e2d")) ? "middle" : (jinjichengdu.equals("\u4f4e")) ? "low" : "";
    }

    /**
     * Fills every form field from JSon and rebuilds imgname from the "|"-joined image string; it
     * appends to imgname, so it is meant to run once, on a fresh list.
     */
    private void SetData() {
        LogUtils.LogV("\u4f20\u9012\u8fc7\u6765\u7684JSON", JSon);
        AddCgBeijianInfo addCgBeijianInfo = Gsonutils.getUtils().getGson().fromJson(JSon, AddCgBeijianInfo.class);
        TextSetUtils.setText(shangpinbianhao, addCgBeijianInfo.getPartNo());
        TextSetUtils.setText(beijianpinpai, addCgBeijianInfo.getBrand());
        TextSetUtils.setText(beijianxinghao, addCgBeijianInfo.getPartModel());
        TextSetUtils.setText(beijianmingcheng, addCgBeijianInfo.getPartName());
        TextSetUtils.setText(shuliang, addCgBeijianInfo.getQuantity());
        TextSetUtils.setText(shichangdanjia, addCgBeijianInfo.getMarketPrice());
        TextSetUtils.setText(tuijianqudao, addCgBeijianInfo.getRecommendChannel());
        TextSetUtils.setText(beizhu, addCgBeijianInfo.getRemark());
        TextSetUtils.setText(jinjichengdu, addCgBeijianInfo.getPriorityLevel());
        // "|" must be escaped in split because String.split takes a regular expression. For
        // example "a.jpg|b.jpg" gives two entries.
        if (addCgBeijianInfo.getImgUrl().contains("|")) {
            String[] str = addCgBeijianInfo.getImgUrl().split("\\|");
            for (int i = 0; i < str.length; i++) {
                BxImgInfo bxImgInfo = new BxImgInfo();
                bxImgInfo.setImgName(str[i]);
                imgname.add(bxImgInfo);
                LogUtils.LogV("\u5207\u5272\u7684\u56fe\u7247\u5730\u5740", str[i]);
            }
        } else if (addCgBeijianInfo.getImgUrl().contains(".")) {
            BxImgInfo bxImgInfo = new BxImgInfo();
            bxImgInfo.setImgName(addCgBeijianInfo.getImgUrl());
            imgname.add(bxImgInfo);
        }
        addimg();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying code 119 is treated as a part-picker reply, whatever the request
        // code was.
        switch (resultCode) {
            case 119:

                LogUtils.LogV("\u8fd4\u56de\u7684json", data.getStringExtra("cg_json_new"));
                try {
                    // The picked part sits under a nested "nameValuePairs" object; each key is
                    // read in its own try block, so a missing key leaves only that field
                    // unchanged.
                    JSONObject jsonObject = new JSONObject(data.getStringExtra("cg_json_new")).getJSONObject("nameValuePairs");
                    try {
                        TextSetUtils.setText(shangpinbianhao, jsonObject.getString("productNum"));
                    } catch (Exception e) {
                    }
                    try {
                        TextSetUtils.setText(beijianpinpai, jsonObject.getString("partBrand"));
                    } catch (Exception e) {
                    }
                    try {
                        TextSetUtils.setText(beijianxinghao, jsonObject.getString("partModel"));
                    } catch (Exception e) {
                    }
                    try {
                        TextSetUtils.setText(beijianmingcheng, jsonObject.getString("partName"));
                    } catch (Exception e) {
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
        // Image results are told apart by request code, and only RESULT_OK proceeds, so a
        // cancelled camera or gallery does not upload.
        switch (requestCode) {
            case FORM_CAMERA_SHEAR:
                if (resultCode == RESULT_OK) {
                    // Rebuilds the path from imagename and CAMERAD_IMAGE_DIR, both set by
                    // openCamera, which must therefore have run before this result arrives.
                    filepath = CAMERAD_IMAGE_DIR + "/" + imagename;
                    updateImage();
                }
                break;
            case FORM_PHOTO_SHEAR:
                if (resultCode == RESULT_OK) {
                    if (data != null && data.getData() != null) {
                        // The gallery gives back a content URI, which SdcardManager turns into a
                        // file path for the upload.
                        filepath = SdcardManager.getPath(this, data.getData());
                        updateImage();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Request codes for the camera and gallery results, routed in onActivityResult.
     */
    private static final int FORM_CAMERA_SHEAR = 3;

    private static final int FORM_PHOTO_SHEAR = 4;

    private String imagename;

    /**
     * Folder for camera shots, set in openCamera and read again when the camera result arrives.
     */
    private File CAMERAD_IMAGE_DIR = null;


    public void openCamera() {
        // Creates the camera folder on first use so the capture app has somewhere to write.
        CAMERAD_IMAGE_DIR = new File(SdcardManager.CameraDCIM);
        if (!CAMERAD_IMAGE_DIR.exists()) {
            CAMERAD_IMAGE_DIR.mkdirs();
        }
        Intent intent = new Intent();
        intent.setAction("android.media.action.IMAGE_CAPTURE");
        // A millisecond-time file name, such as the current millis followed by ".jpg", keeps
        // successive shots from overwriting each other.
        imagename = System.currentTimeMillis() + ".jpg";
        File newFile = new File(CAMERAD_IMAGE_DIR + "/" + imagename);
        Uri mUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mUri = FileProvider.getUriForFile(getApplicationContext(), "com.dorvalin.heiszh.pugongying", newFile);
        } else {
            mUri = Uri.fromFile(newFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        // The grant flags let the camera app write to, and read, the provider URI.
        intent.setFlags(
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, FORM_CAMERA_SHEAR);
        if (dialogButtomUtils != null) dialogButtomUtils.dialogDismiss();
    }

    private void openXiance() {
        Intent intent;
        // Below API 19 a generic image content request is sent; later versions pick from the
        // external images store.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, FORM_PHOTO_SHEAR);
        if (dialogButtomUtils != null) dialogButtomUtils.dialogDismiss();
    }

    /**
     * Local path of the image to upload, set just before each updateImage call.
     */
    private String filepath;

    /**
     * Uploads the file at filepath as a JSON-content POST; only after the server answers "ok" is
     * the returned name added to imgname and the thumbnails redrawn.
     */
    private void updateImage() {
        showProgress();
        RequestParams params = new RequestParams(Constants.getNewCaigou());
        params.setAsJsonContent(true);
        params.addBodyParameter("Command", "UploadImg");
        params.addBodyParameter("ImageBase64", new File(filepath));
        LogUtils.LogV("\u5730\u5740", filepath);
        params.addBodyParameter("Name", Constants.Name);
        params.addBodyParameter("UserName", Constants.USER_NAME);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.LogV("\u65b0\u52a0\u56fe\u7247", result);
                dismissProgress();
                try {
                    JSONObject resultJson = new JSONObject(result);
                    // Any "error" value other than "ok" is ignored without a message, and the
                    // image is not added.
                    if (resultJson.getString("error").equals("ok")) {
                        BxImgInfo bxImgInfo = new BxImgInfo();
                        bxImgInfo.setImgName(resultJson.getJSONObject("result").getString("ImgName"));
                        imgname.add(bxImgInfo);
                        addimg();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure shows the same connection toast for every cause and adds no
                // image.
                dismissProgress();
                Toast.makeText(BeijianAddActivity.this, "\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                dismissProgress();
            }

            // onFinished runs after success, error or cancel, so the progress dialog is dismissed
            // here even if an earlier dismissal was skipped.
            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Redraws all thumbnails from imgname; each change to the list must be followed by this call
     * so on-screen rows and list indices stay in step.
     */
    private void addimg() {

        // Clearing first avoids duplicate rows, since every call adds one view per current image.
        ll_ho.removeAllViews();
        for (int i = 0; i < imgname.size(); i++) {
            View view = View.inflate(this, R.layout.view_addimg_bx, null);
            ImageView img_bx = (ImageView) view.findViewById(R.id.img_bx);
            ImageView img_sc = (ImageView) view.findViewById(R.id.img_sc);
            // Thumbnails load from the server folder using the stored name; with
            // DiskCacheStrategy.NONE they are fetched again on each rebuild, with placeholder and
            // error images meanwhile.
            Glide.with(this).load(Constants.URL_SERVER + "/AppPhoto/PartImg/" + imgname.get(i).getImgName()).placeholder(R.drawable.egt).error(R.drawable.dud).diskCacheStrategy(DiskCacheStrategy.NONE).into(img_bx);
            // Each row keeps its index for the view and delete handlers; because rows are rebuilt
            // after every removal, the index still matches the list.
            final int finalI = i;
            img_bx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BeijianAddActivity.this, BigImgActivity.class);
                    intent.putExtra("CG_img", Constants.URL_SERVER + "/AppPhoto/PartImg/" + imgname.get(finalI).getImgName());
                    startActivity(intent);
                }
            });
            img_sc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imgShanchu(finalI);
                }
            });
            ll_ho.addView(view);
        }
    }


    /**
     * Asks for confirmation, then removes the image from the local list only.
     */
    private void imgShanchu(final int i) {
        // The neutral button's empty handler means cancelling just closes the dialog and keeps the
        // image.
        DialogUtil dialogUtil = new DialogUtil(BeijianAddActivity.this, 0, "", "\u5220\u9664\u8be5\u5f20\u56fe\u7247\uff1f", "\u786e\u5b9a", "\u53d6\u6d88", new DialogUtil.PositiveButtonClickListener() {
            @Override
            public void buttonListener() {
                // Removal shifts later entries down one place, so addimg must run right after to
                // rebind every row to its new index.
                imgname.remove(i);
                addimg();
            }
        }, new DialogUtil.NeutralButtonClickListener() {
            @Override
            public void buttonListener1() {

            }
        });
        dialogUtil.syatemDialogShow();
    }

    private void shanchuimd(final int i) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("Command", "DeleteImg");
        params.put("ImgName", imgname.get(i).getImgName());
        params.put("UserName", Constants.USER_NAME);
        params.put("DepartmentID", Constants.DepartmentID);
        params.put("HospitalNumber", Constants.HospitalNumber);
        params.put("RoleID", Constants.RoleID);
        params.put("SMHosCode", Constants.HosCode);
        ZyRequest request = new ZyRequest(Constants.getNewCaigou(), params);
        ZyyHttp.post(this, request, new ZyResponse() {
            @Override
            public void onError(String message) {
                dismissProgress();
                Toast.makeText(BeijianAddActivity.this, "\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                LogUtils.LogV("\u5220\u9664", response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("error") != null && "ok".equals(json.getString("error"))) {
                        imgname.remove(i);
                        addimg();
                    } else {
                        Toast.makeText(BeijianAddActivity.this, "\u5220\u9664\u5931\u8d25", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
