/*
 * Lists pending video uploads and lets the user start or resume each one. Count, item lookup and
 * row binding all read the shared Constants.uploadlist, not the constructor argument, so they
 * follow that list as it stands when the list view asks. Each bound row view is tagged with its
 * position and appended to viewList. A tap on the percentage label builds an UploadTask1 from that
 * row's file details, hands it viewList and the position, and runs it on the task thread pool.
 */
package com.dorvalin.heiszh.h04wxgl.zhichi.adapter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.uploader.upload.UploadTask1;

import java.util.ArrayList;
import java.util.List;

public class UpAdapter extends BaseAdapter {

    protected Context context;
    /**
     * Holds every row view returned by getView, including repeats when a recycled view is bound
     * again. It is passed to each UploadTask1 started from a row.
     */
    private List<View> viewList;

    public UpAdapter(Context ctext, List<UploadInfo> list) {
        context = ctext;
        viewList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return Constants.uploadlist.size();
    }

    @Override
    public Object getItem(int position) {
        return Constants.uploadlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            //获得ViewHolder对象
            convertView = LayoutInflater.from(context).inflate(R.layout.item_upload_vadio, parent, false);
            viewHolder = new ViewHolder();
            //将ViewHolder中的属性控件初始化
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            viewHolder.tv_file_name = (TextView) convertView.findViewById(R.id.tv_file_name);
            viewHolder.tv_weixiudanhao = (TextView) convertView.findViewById(R.id.tv_weixiudanhao);
            viewHolder.baifenbi = (TextView) convertView.findViewById(R.id.baifenbi);
            //使用setTag为view记录一个ViewHolder对象
            convertView.setTag(viewHolder);
        } else {
            //使用getTag将其出的ViewHolder取出，赋值给viewHolder对象
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final UploadInfo uploadInfo = Constants.uploadlist.get(position);

        viewHolder.tv_file_name.setText(uploadInfo.getFileName());
        viewHolder.tv_weixiudanhao.setText(uploadInfo.getRepairCode());
        // A getChucks value of "0" labels the row 开始 (start). Any other value shows 继续 (continue)
        // with the percent, so progress 40 reads "继续\n40%" and the bar is set to 40.
        if (uploadInfo.getChucks().equals("0")) {
            TextSetUtils.setText(viewHolder.baifenbi,"开始");
        } else{
            TextSetUtils.setText(viewHolder.baifenbi, "继续\n" + uploadInfo.getProgress() + "%");
        }
        viewHolder.progressBar.setProgress(uploadInfo.getProgress());
        // The click handler is attached only when the label read back through TextSetUtils is
        // start, contains continue, or contains 绑定.
        if (TextSetUtils.getText(viewHolder.baifenbi).equals("开始")|| TextSetUtils.getText(viewHolder.baifenbi).contains("继续")
                || TextSetUtils.getText(viewHolder.baifenbi).contains("绑定")) {
            viewHolder.baifenbi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The builder re-reads Constants.uploadlist at tap time, while
                    // executeOnExecutor receives the uploadInfo captured at bind time. The URL is
                    // the videourl preference, or its built-in default, plus the resume-upload
                    // path. The chunk is getChuck parsed with Integer.parseInt, which throws on a
                    // non-numeric value.
                    UploadTask1.Builder builder = new UploadTask1.Builder()
                            .setId(Constants.uploadlist.get(position).getFileName())
                            .setUrl(PreferenceManager.getDefaultSharedPreferences(context).getString("videourl", "http://203.0.113.10:8082") + "/prirazo-api/app/launcher/video/uploaderWithContinuinglyTransferring")
                            .setChunck(Integer.parseInt(Constants.uploadlist.get(position).getChuck()))
                            .setFileName(Constants.uploadlist.get(position).getFileName())
                            .setFilePath(Constants.uploadlist.get(position).getFilePath())
                            .setRepairCode(Constants.uploadlist.get(position).getRepairCode());

                    UploadTask1 uploadTask = new UploadTask1(context, viewList, position, builder);
                    uploadTask.executeOnExecutor(UploadTask1.THREAD_POOL_EXECUTOR, uploadInfo);
                }
            });
        }
        // Keying this tag by upload_listview keeps it from replacing the ViewHolder stored with
        // the untyped setTag.
        convertView.setTag(R.id.upload_listview, position);
        viewList.add(convertView);
        return convertView;
    }

    public class ViewHolder {
        public ProgressBar progressBar;
        public TextView tv_file_name;
        public TextView tv_weixiudanhao;
        public TextView baifenbi;
    }
}
