/*
 * Uploads one file to a server in 2 MB chunks, one multipart POST per chunk, on an AsyncTask
 * background thread. doInBackground passes the UploadInfo to run, which loops from the current
 * chunk number and posts guid, chunks, chunk and the block bytes with OkHttp. After each
 * acknowledged chunk it updates the UploadInfo, saves Constants.uploadlist to SharedPreferences
 * and publishes progress to onProgressUpdate, which updates the matching list row. When the
 * server's data object contains filefullpath, the entry is removed from the saved list and
 * bangding records the video on a second endpoint. Task fields are copied from a Builder in the
 * constructor.
 */
package com.dorvalin.heiszh.uploader.upload;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.util.Gsonutils;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.h04wxgl.zhichi.adapter.UpAdapter;
import com.dorvalin.heiszh.h04wxgl.zhichi.adapter.UploadInfo;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 上传的task。一次上传对应一个task
 */
public class UploadTask1 extends AsyncTask<UploadInfo, Integer,Void> {
    private static String FILE_MODE = "rwd";
    /**
     * Fixed once when the class loads, so every task in the process shares this boundary and the
     * media type built from it.
     */
    static String BOUNDARY = "----------" + System.currentTimeMillis();
    File file;
    private UploadInfo uploadInfo;
    /**
     * Stays -1 until run computes a percentage; onPostExecute writes the last value back to
     * uploadInfo.
     */
    int progress1 = -1;
    public static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("multipart/form-data;boundary=" + BOUNDARY);
    private SQLiteDatabase db;
    //上传状态
    private int uploadStatus;
    //上传的URL
    private String url;
    //上传的唯一id，便于扩展
    private String id;
    //上传的文件路径
    private String filePath;
    private String fileName;
    /**
     * One-based number of the chunk being sent; run reads the block at offset (chunck - 1) *
     * blockLength.
     */
    private int chunck;
    private String RepairCode;
    /**
     * Total chunk count, computed in run from the file length.
     */
    private int chuncks;
    private OkHttpClient mClient;
    //上传的builder类
    private Builder mBuilder;
    //监听类
    private UploadTaskListener mListener;

    private List<View> viewList;
    private Integer viewId;
    private int position;
    private int errorCode;
    /**
     * Collects the task's settings through chainable setters; uploadStatus starts as
     * UPLOAD_STATUS_INIT unless set.
     */
    public static class Builder {
        private String id;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        private String url;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
        private int uploadStatus = UploadStatus.UPLOAD_STATUS_INIT;

        public Builder setUploadStatus(int uploadStatus) {
            this.uploadStatus = uploadStatus;
            return this;
        }

        private int chunck;

        public Builder setChunck(int chunck) {
            this.chunck = chunck;
            return this;
        }

        private String fileName;

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        private String RepairCode;

        public Builder setRepairCode(String RepairCode) {
            this.RepairCode = RepairCode;
            return this;
        }

        private String filePath;

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        private UploadTaskListener listener;


        public Builder setListener(UploadTaskListener listener) {
            this.listener = listener;
            return this;
        }


    }

    //上面的Builder类在这里作为参数，获取Builder类即可获得这个上传的所有状态
    public UploadTask1(Context context, List<View> viewList, Integer viewId, Builder builder){
        // Row views and viewId are kept so onProgressUpdate can find the row to redraw; each task
        // gets its own OkHttpClient.
        this.context = context;
        this.viewList = viewList;
        this.viewId = viewId;
        mBuilder = builder;
        mClient = new OkHttpClient();
        this.id = mBuilder.id;
        this.url = mBuilder.url;
        this.fileName = mBuilder.fileName;
        this.RepairCode = mBuilder.RepairCode;
        this.filePath = mBuilder.filePath;
        this.uploadStatus = mBuilder.uploadStatus;
        this.chunck = mBuilder.chunck;
        setmListener(mBuilder.listener);
    }

    Context context;
    //上面的Builder类在这里作为参数，获取Builder类即可获得这个上传的所有状态
    public UploadTask1(Context context, Builder builder){
        this.context = context;
        // With an empty row list, onProgressUpdate finds no row and only updates uploadInfo.
        this.viewList = new ArrayList<View>();
        this.viewId = viewId;
        mBuilder = builder;
        mClient = new OkHttpClient();
        this.id = mBuilder.id;
        this.url = mBuilder.url;
        this.fileName = mBuilder.fileName;
        this.RepairCode = mBuilder.RepairCode;
        this.filePath = mBuilder.filePath;
        this.uploadStatus = mBuilder.uploadStatus;
        this.chunck = mBuilder.chunck;
        setmListener(mBuilder.listener);
    }

    /**
     * 用okhttp分块上传文件，从当前块开始继续上传；请求失败时重试当前块
     */
    public void run(UploadInfo uploadInfos) {
        try {
            // 2 MB, that is 2097152 bytes per chunk.
            int blockLength = 1024 * 1024 * 2; //每次读取块大小
            file = new File(filePath);
            Log.v("文件名:" + fileName, "文件路径:" + filePath);

            // Ceiling division: a 5242880-byte file gives 2 full blocks plus a remainder, so 3
            // chunks; a 4194304-byte file gives exactly 2.
            if (file.length() % blockLength == 0) {
                chuncks = (int) (file.length() / blockLength);
            } else {
                chuncks = (int) (file.length() / blockLength) + 1;
            }

            // The editor exists only when a context was given; the loop uses it after every
            // acknowledged chunk.
            if (context != null) {
                mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                mEditor = mSharedPreferences.edit();
            }

            // A response that is not successful is closed and leaves chunck unchanged, so the same chunk is sent
            // again. There is no retry limit or delay.
            while (chunck <= chuncks) {


                // Without an UploadInfo the upload stops before any request is sent.
                if (uploadInfos == null) {
                    LogUtils.LogV("视频上传", "adapter为空");
                    return;
                }
                uploadInfos.setChuck("" + chunck);
                uploadInfos.setChucks("" + chuncks);
                // Progress reflects chunks already acknowledged: sending chunk 2 of 4 reports 2/4,
                // that is 50.
                uploadInfos.setProgress(Integer.parseInt(getDownLoadPercent()));
                publishProgress(Integer.parseInt(getDownLoadPercent()));

                progress1 = Integer.parseInt(getDownLoadPercent());
                uploadStatus = UploadStatus.UPLOAD_STATUS_UPLOADING;

                Map<String, String> params = new HashMap<>();

                params.put("guid", RepairCode);
                params.put("chunks", "" + chuncks);
                params.put("chunk", "" + chunck);
                //根据文件路径，指定偏移量，获取文件内容
                byte[] mBlock = FileUtils.getBlock((long) (chunck - 1) * blockLength, file, blockLength);

                RequestBody requestBody = null;

                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

                addParams(builder, params);

                // The file part takes the multipart media type with the shared BOUNDARY as its
                // content type.
                requestBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, mBlock);

                builder.addFormDataPart("file", fileName,
                        requestBody);
                Request request = new Request.Builder()
                        .url(url)
                        .post(builder.build())
                        .build();
                // execute blocks until the server answers, which is why run is called from
                // doInBackground.
                Response response = mClient.newCall(request).execute();

                if (response.isSuccessful()) {
                    String responses = response.body().string();

                    JSONObject data = null;
                    try {
                        data = new JSONObject(responses)
                                .getJSONObject("data");

                        LogUtils.LogV("第" + chunck + "次:", responses);

                        // The presence of filefullpath is taken as completion: the entry leaves
                        // the saved list, the list is persisted, and the video is bound before run
                        // returns.
                        if (data.has("filefullpath")) {
                            LogUtils.LogV("第" + chunck + "次:", "有数据了");

                            Constants.uploadlist.remove(uploadInfos);
                            mEditor.putString("uploadlist", Gsonutils.getUtils().getGson().toJson(Constants.uploadlist));
                            mEditor.commit();
                            bangding(data.getString("guid"), data.getString("filefullpath"), data.getString("thumbnailsPath"));
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtils.LogV("第" + chunck + "次异常:", responses);
                    }

                    if (uploadInfos != null) {

                        uploadInfos.setChuck("" + chunck);
                        uploadInfos.setProgress(Integer.parseInt(getDownLoadPercent()));
                        publishProgress(Integer.parseInt(getDownLoadPercent()));
                        progress1 = Integer.parseInt(getDownLoadPercent());

                    }
                    Intent intent = new Intent();
                    intent.setAction("up.Progress");
                    Constants.getInstance().sendBroadcast(intent);
                    LogUtils.LogV("发送广播", "更新数据");
                    mEditor.putString("uploadlist", Gsonutils.getUtils().getGson().toJson(Constants.uploadlist));
                    mEditor.commit();
                    // After the last chunk is acknowledged without filefullpath, run returns
                    // without calling bangding.
                    if (chunck == chuncks) {
                        return;
                    }
                    // The chunk number advances only after a successful response.
                    chunck++;
                } else {
                    response.close();
                }
            }

        } catch (IOException e) {
            // An IOException from reading the block or from the network ends the loop and marks
            // the task as errored.
            uploadStatus = UploadStatus.UPLOAD_STATUS_ERROR;
            e.printStackTrace();
        }
    }

    /**
     * Sends a GET to ApplyTechnicalSupport.ashx with Type AddTechnicalRecord, linking the repair
     * code to the uploaded video path, its thumbnail and Constants.Name. On success it broadcasts
     * up.Progress so receivers refresh; errors and cancellation are ignored.
     */
    private void bangding(final String RepairCode, final String filePath, final String thumbnailsPath) {
        LogUtils.LogV("绑定", "进行绑定");
        BaseXutilsParams baseXutilsParams = new BaseXutilsParams(Constants.URL_SERVER + "/Handler/ApplyTechnicalSupport.ashx");
        baseXutilsParams.putData("Type", "AddTechnicalRecord");
        baseXutilsParams.putData("RepairCode", RepairCode);
        baseXutilsParams.putData("VideoPath", filePath);
        baseXutilsParams.putData("VideoImgPath", thumbnailsPath);
        baseXutilsParams.putData("CreateName", Constants.Name);
        x.http().get(baseXutilsParams.getParams(), new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String response) {
                LogUtils.LogV("绑定成功", response);
                Intent intent = new Intent();
                intent.setAction("up.Progress");
                Constants.getInstance().sendBroadcast(intent);
                LogUtils.LogV("发送广播", "更新数据");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //回调通过handler回到主线程
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int code = msg.what;
            switch (code) {
                case UploadStatus.UPLOAD_STATUS_COMPLETED:
                    mListener.onUploadSuccess(UploadTask1.this, file);
                    break;
                case UploadStatus.UPLOAD_STATUS_PAUSE:
                    mListener.onPause(UploadTask1.this);
                    break;
                case UploadStatus.UPLOAD_STATUS_UPLOADING:
                    mListener.onUploading(UploadTask1.this, getDownLoadPercent(), position);
                    break;
                case UploadStatus.UPLOAD_STATUS_ERROR:
                    mListener.onError(UploadTask1.this, errorCode, position);
                    break;
            }
        }
    };

    private void onCallBack() {
        // The current uploadStatus becomes the message code that handleMessage switches on.
        mHandler.sendEmptyMessage(uploadStatus);
    }
    /**
     * Returns the percentage as a whole-number string, which callers parse with Integer.parseInt.
     * It is 100 once chunck reaches chuncks; otherwise it rounds chunck / chuncks * 100, so 1 of 3
     * gives "33" and 2 of 3 gives "67". When chuncks is 0 and chunck is greater than 0, the result
     * is "100", because the first test already passes.
     */
    private String  getDownLoadPercent() {
        String baifenbi = "0";
        if (chunck>=chuncks) {
            baifenbi = "100";
        } else {
            double baiy = chunck*1.0;
            double baiz = chuncks*1.0;
            if (baiz > 0) {
                double fen = (baiy / baiz) * 100;
                DecimalFormat df1 = new DecimalFormat("0");
                baifenbi = df1.format(fen);
            }
        }
        return baifenbi;
    }
    /**
     * 通过URL获取一个文件名
     */
    private String getFileNameFromUrl(String url) {

        if (!TextUtils.isEmpty(url)) {
            // With no slash, lastIndexOf gives -1, so the whole URL is returned; an empty URL
            // falls back to the current time in milliseconds.
            return url.substring(url.lastIndexOf("/") + 1);
        } else {
            return System.currentTimeMillis() + "";
        }
    }

    private void close(Closeable closeable) {
        try {
            // Close failures are printed and not passed on.
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    public void setClient(OkHttpClient client) {
        mClient = client;
    }

    public Builder getBuilder() {
        return mBuilder;
    }

    public void setBuilder(Builder builder) {
        mBuilder = builder;
    }

    public String getId() {
        // An empty id falls back to the URL, and that value is stored for later calls.
        if (TextUtils.isEmpty(id)) {
            id = url;
        }
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getRepairCode() {
        return RepairCode;
    }


    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }


    public void setmListener(UploadTaskListener mListener) {
        this.mListener = mListener;
    }

    private void addParams(MultipartBody.Builder builder, Map<String, String> params) {
        // Each parameter becomes its own form part with a Content-Disposition name header and a
        // body with no media type; HashMap gives them no set order.
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                builder.addPart(
                        Headers.of("Content-Disposition", "form-data; name=\"" + key + "\""),
                        RequestBody.create(null, params.get(key)));
            }
        }
    }

    @Override
    protected Void doInBackground(UploadInfo... params) {
        // With no argument, the uploadInfo field already on the task is used.
        if (params.length>0){
            uploadInfo=params[0];
        }
        run(uploadInfo);
        LogUtils.LogV("上传","doInBackground");
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        View view = null;
        for (int i=0;i<viewList.size();i++){
           if ( viewList.get(i).getTag(R.id.upload_listview)==viewId){

               view=viewList.get(i);
            break;
           }
        }

        if (view != null) {

            UpAdapter.ViewHolder  viewHolder = (UpAdapter.ViewHolder) view.getTag();
            viewHolder.progressBar.setProgress(values[0]);
            viewHolder.baifenbi.setText("继续\n" + values[0] + "%");

        }
        if (uploadInfo!=null) {
            uploadInfo.setProgress(values[0]);
        }
        LogUtils.LogV("上传","onProgressUpdate");

    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        LogUtils.LogV("上传","onPostExecute"+progress1);
        if (uploadInfo!=null) {
            uploadInfo.setProgress(progress1);
        }

    }
    /**
     * Holds Constants.uploadlist as Gson JSON under the key "uploadlist" so the list can be saved
     * after each chunk.
     */
    SharedPreferences mSharedPreferences;
    SharedPreferences.Editor mEditor=null;

}
