/*
 * Backs a list of video accounts (TyNUmberInfo.TyhesUserNos). Each row shows the account number,
 * an online-state label and a device-type label, and has a button that asks for confirmation
 * before deleting the account. Deletion posts the account's fields to an endpoint read from the
 * default SharedPreferences key "tyurl_delete", which falls back to a built-in default. The item
 * leaves infoList and the list refreshes only after the server reports success. Status and
 * getBuilder stand alone and are not called by the other methods shown.
 */
package com.dorvalin.heiszh.ty;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.util.DialogUtil;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.ty.info.TyNUmberInfo;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

public class AddTyNUmberAdapter extends BaseAdapter {
    /**
     * The list passed to the constructor is stored by reference, so deletions also change the
     * caller's list.
     */
    private List<TyNUmberInfo.TyhesUserNos> infoList;
    private Context context;
    private String RepairCode;
    /**
     * Reassigned on every getView call, so it always points at the button of the most recently
     * built row.
     */
    private ImageView bodadianhua;


    public AddTyNUmberAdapter(Context context, List<TyNUmberInfo.TyhesUserNos> infoList) {
        this.infoList = infoList;
        this.context = context;
    }

    /**
     * Same as the other constructor, but it also stores RepairCode.
     */
    public AddTyNUmberAdapter(String RepairCode, Context context, List<TyNUmberInfo.TyhesUserNos> infoList) {
        this.infoList = infoList;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout layout;
        // A new row is inflated on every call, without a parent.
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_ty_number, null);
        layout = (LinearLayout) view.findViewById(R.id.ll_item_baofei);
        bodadianhua = (ImageView) view.findViewById(R.id.bodadianhua);
        TextView shifouzaixian = (TextView) view.findViewById(R.id.shifouzaixian);
        TextView duankou = (TextView) view.findViewById(R.id.duankou);
        TextView shipinzhanghao = (TextView) view.findViewById(R.id.shipinzhanghao);
        TextSetUtils.setText(shipinzhanghao, infoList.get(position).getNumber());

        // Status "0" shows red "offline", "1" shows green "online" and "2" shows green "in call".
        // An empty or any other status leaves the label as the layout defines it.
        if (!TextUtils.isEmpty(infoList.get(position).getStatus()) && infoList.get(position).getStatus().equals("0")) {
            shifouzaixian.setTextColor(Color.RED);
            shifouzaixian.setText("离线");
        } else if (!TextUtils.isEmpty(infoList.get(position).getStatus()) && infoList.get(position).getStatus().equals("1")) {
            shifouzaixian.setTextColor(Color.GREEN);
            shifouzaixian.setText("在线");
        } else if (!TextUtils.isEmpty(infoList.get(position).getStatus()) && infoList.get(position).getStatus().equals("2")) {
            shifouzaixian.setTextColor(Color.GREEN);
            shifouzaixian.setText("通话中");
        }


        // getType must not be null, or equals throws. Values are matched exactly and
        // case-sensitively; anything unmatched shows "other device".
        if (infoList.get(position).getType().equals("ANDRIOD")) {
            duankou.setText("安卓端");
        } else if (infoList.get(position).getType().equals("MOBILE")) {
            duankou.setText("苹果端");
        } else if (infoList.get(position).getType().equals("PC")) {
            duankou.setText("电脑端");
        } else if (infoList.get(position).getType().equals("GLASS")) {
            duankou.setText("眼镜端");
        } else {
            duankou.setText("其他设备");
        }


        bodadianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positive button deletes the row. The neutral button only closes the dialog.
                DialogUtil dialogUtil = new DialogUtil(context, 0, "", "是否确定删除此视频账号", "删除", "取消", new DialogUtil.PositiveButtonClickListener() {

                    @Override
                    public void buttonListener() {
                        // position is the row index captured when this row was built, and the
                        // account fields are read from the list at click time.
                        remove(position, infoList.get(position).getNumber(), infoList.get(position).getPassword(), infoList.get(position).getStatus(), infoList.get(position).getType());
                    }
                }, new DialogUtil.NeutralButtonClickListener() {

                    @Override
                    public void buttonListener1() {

                    }
                });

                dialogUtil.syatemDialogShow();
            }
        });

        return view;
    }

    /**
     * 删除某项
     */
    public void remove(final int postion, String number, String password, String status, String type) {
        // The item is captured before the request is sent. On success, remove(Object) then finds
        // it by equality rather than by index, so the right entry goes even if the list has
        // shifted meanwhile.
        final TyNUmberInfo.TyhesUserNos removedItem = infoList.get(postion);
        BaseXutilsParams baseXutilsParams = new BaseXutilsParams
                (PreferenceManager.getDefaultSharedPreferences(context).getString("tyurl_delete", "http://203.0.113.10:8082/prirazo-api/hes/hesuser/delete/userNo"), true, true);
        baseXutilsParams.putData("companyid", 261);
        baseXutilsParams.putData("number", number);
        baseXutilsParams.putData("password", password);
        baseXutilsParams.putData("status", status);
        baseXutilsParams.putData("type", type);
        baseXutilsParams.putData("username", Constants.USER_NAME);
        LogUtils.LogV("参数：", number + status + type);
        x.http().post(baseXutilsParams.getParams(), new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.LogV("删除成功", response);
                // This is the only place the list changes. On a network error the row stays and
                // only a toast is shown.
                infoList.remove(removedItem);
                notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast(context, "网络错误");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Maps status codes "0" to "3" to draft, submitted, approved and rejected labels. Any other
     * code returns an empty string, and a null argument throws NullPointerException.
     */
    public String Status(String string) {
        if (string.equals("0")) {
            return "草稿";
        } else if (string.equals("1")) {
            return "已提交";
        } else if (string.equals("2")) {
            return "审批通过";
        } else if (string.equals("3")) {
            return "审批未通过";
        }
        return "";
    }

    @SuppressLint("NewApi")
    public AlertDialog.Builder getBuilder(Context mContext) {
        AlertDialog.Builder builder;
        // API 11 and above use the themed constructor with the Holo light theme. Older versions
        // use the plain constructor, and @SuppressLint hides the lint warning about the newer
        // call.
        if (android.os.Build.VERSION.SDK_INT > 10) {
            builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
        } else {
            builder = new AlertDialog.Builder(mContext);

        }
        return builder;
    }

}
