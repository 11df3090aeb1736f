/*
 * Turns recorded raw audio and encoded video files into an AVI by running an FFmpeg command line
 * on a background thread. checkInputFilePath prepares a numbered input subfolder under the
 * external-storage testvideo folder. saveVideo scans a folder tree into the shared static list,
 * pairs a pcm file with an h264 file, and names the output after the current file count of
 * testoutvideo. The static list is shared by every call, so each scan must start from a cleared
 * list; saveVideo clears it under a lock on the class.
 */
package com.selletor.ffmpeg;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class SaveVideoUtils {
    public static String testOutVideoPath= Environment.getExternalStorageDirectory().getPath() +"/testoutvideo";
    public static String testVideoPath=Environment.getExternalStorageDirectory().getPath() +"/testvideo";
    public static String nextFileName;
    public static String nextFilePath;
    /**
     * Collects matches across refreshFileList calls, including its recursive ones; only saveVideo
     * clears it.
     */
    public static ArrayList getFilePath=new ArrayList();

    /**
     * 检测视频原始文件保存的文件夹路径
     * 创建子文件路径，避免文件重名
     */
    public static String checkInputFilePath(){
        File testVideoFile=new File(testVideoPath);
        if (!testVideoFile.exists()){
            testVideoFile.mkdir();
        }
        // A folder holding, for example, 3 entries yields the subfolder testvideo/3, created if
        // absent; an empty or unlistable folder returns the base path itself.
        File[] files=testVideoFile.listFiles();
        if (files!=null && files.length>0){
            nextFileName= String.valueOf(files.length);

            nextFilePath = testVideoPath +"/"+ nextFileName;
            File nextFile=new File(nextFilePath);
            if (!nextFile.exists()){
                nextFile.mkdir();
            }
            return nextFilePath;
        }else{
            return testVideoPath;
        }
    }

    /**
     * 检测输出文件夹存在
     * 得到输出文件的文件名，避免重名
     */
    public static int getOutputFileName(){
        File testOutVideoFile=new File(testOutVideoPath);
        if (!testOutVideoFile.exists()){
            testOutVideoFile.mkdir();
        }
        File[] files=testOutVideoFile.listFiles();
        // The count doubles as the next output name: with 2 existing files the output becomes
        // 2.avi, and an unlistable folder counts as 0.
        return  files==null ? 0 : files.length;
    }

    /**
     * 保存文件操作
     * 将符合条件的文件路径放入ArrayList中
     * 不判断参数中的文件路径是否有文件
     */
    public static ArrayList<String> refreshFileList(String strPath) {
        File dir = new File(strPath);
        File[] files = dir.listFiles();
        if (files == null){
            return null;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                System.out.println("---" + files[i].getAbsolutePath());
                // The recursive result is ignored because matches land in the same static list.
                refreshFileList(files[i].getAbsolutePath());
            } else {
                String filename = files[i].getName();
                int dotIndex = filename.lastIndexOf(".");
                // Without a dot lastIndexOf gives -1, so the suffix is the whole name.
                String suffix = filename.substring(dotIndex + 1);
                if (filename.contains("AEC_Src")&&suffix.equalsIgnoreCase("pcm")){
                    getFilePath.add(files[i].getAbsolutePath());
                }
                if (filename.contains("V_AfterEnc")&&suffix.equalsIgnoreCase("h264")){
                    getFilePath.add(files[i].getAbsolutePath());
                }
            }
        }
        return getFilePath;
    }

    /**
     * 开启子线程
     * 调用文件路径保存方法
     * 调用执行转码方法
     */
    public static void saveVideo(final String saveVideoPath){

        new Thread(new Runnable() {
            @Override
            public void run() {

                ArrayList<String> nextFilePathList;
                synchronized (SaveVideoUtils.class) {
                    getFilePath.clear();
                    nextFilePathList = SaveVideoUtils.refreshFileList(saveVideoPath);
                    if (nextFilePathList != null) {
                        // Copied inside the lock so that another thread clearing the shared list
                        // cannot change this run's entries.
                        nextFilePathList = new ArrayList<String>(nextFilePathList);
                    }
                }
                String pcmPath=null;
                String h264Path=null;
                String cmd_transcoding=null;

                //转码操作
                if (nextFilePathList != null && nextFilePathList.size()>1){
                    // Only the first two matches are used; the one containing pcm becomes the
                    // audio input and the other the video, and if neither contains it no command
                    // is built.
                    if (nextFilePathList.get(0).contains("pcm")){
                        pcmPath=nextFilePathList.get(0);
                        h264Path=nextFilePathList.get(1);
                    }else if (nextFilePathList.get(1).contains("pcm")){
                        pcmPath=nextFilePathList.get(1);
                        h264Path=nextFilePathList.get(0);
                    }
                    if (pcmPath!=null){
                        // The audio is read as raw signed 16-bit little-endian PCM at 8000 Hz with
                        // 2 channels.
                        cmd_transcoding="ffmpeg -f s16le -ar 8000 -ac 2 -i "+ pcmPath +" -acodec pcm_s16le -i " + h264Path + " -f avi " + testOutVideoPath + "/" + getOutputFileName() + ".avi";
                    }
                }
                if (null!=cmd_transcoding){
                    toExec(cmd_transcoding);
                }
            }
        }).start();
    }

    /**
     * 执行转码操作
     */
    public static void toExec(String cmd) {
        // Every space separates an argument, so paths must not contain spaces.
        String[] str=cmd.split(" ");
        Log.i("toExec",cmd);
        FFmpegCmd.exec(str, new FFmpegCmd.OnExecListener() {
            @Override
            public void onExecuted(int ret) {
                Log.i("toExec",""+ret);
            }
        });
    }

}
