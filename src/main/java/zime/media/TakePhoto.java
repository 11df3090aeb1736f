/*
 * Camera callback that writes the JPEG bytes into a camphotos folder on external storage, named by
 * the current time in milliseconds. It then asks the media scanner to index the file and
 * broadcasts its path. The preview is restarted afterwards. Null data skips all of this, including
 * the restart.
 */
package zime.media;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;

import cn.com.caltavan.call.sdk.util.SDKAppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import tv.CommomUtils;

public class TakePhoto implements Camera.PictureCallback {
    /**
     * Computed once when the class loads.
     */
    public static final String photoFolderPath = Environment
            .getExternalStorageDirectory()
            + File.separator + "camphotos";

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {

        if (data != null) {
            // Two pictures in the same millisecond get the same name, and FileOutputStream
            // overwrites the earlier file.
            String preFixFileName = String.valueOf(System.currentTimeMillis());
            File file;
            try {
                file = saveToSDCard(data, preFixFileName);
                CommomUtils.fileScan(SDKAppContext.getContext(),
                        file.getPath());
                Intent mIntent = new Intent();
                mIntent.setAction("intent.action.videodevicecallback.takephoto");
                mIntent.putExtra("takephotosend", file.getPath());
                SDKAppContext.getContext().sendBroadcast(mIntent);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 拍照后重新开始预览
            camera.startPreview();
        }
    }

    public static File saveToSDCard(byte[] data, String fileName)
            throws IOException {
        String filename = fileName + ".jpg";
        File fileFolder = new File(photoFolderPath);

        // The folder is created and scanned only the first time it is missing.
        if (!fileFolder.exists()) {
            fileFolder.mkdirs();
            // 通知媒体扫描新建的目录
            CommomUtils.fileScan(SDKAppContext.getContext(), photoFolderPath);
        }
        File jpgFile = new File(fileFolder, filename);
        FileOutputStream outputStream = new FileOutputStream(jpgFile); // 文件输出流
        // The finally block closes the stream even if write throws; the IOException then reaches
        // onPictureTaken.
        try {
            outputStream.write(data); // 写入sd卡中
        } finally {
            outputStream.close(); // 关闭输出流 
        }
        return jpgFile;
    }
}
