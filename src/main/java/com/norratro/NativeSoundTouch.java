/*
 * Wraps a native SoundTouch processor, loaded from the "soundtouch" library, that changes the
 * tempo and pitch of PCM audio, using one shared instance set up from the current VoiceEnum
 * preset. voice and setVoiceType switch presets by re-applying pitch and tempo to that instance.
 * getFrame sends each frame through the native code and passes the processed bytes through a FIFO
 * queue. Only once the queue holds a full frame does it fill the caller's buffer. setWriteToFile
 * can turn on dumping the raw and processed bytes to two files, and consumerClose turns it off and
 * drops the queue.
 */
package com.norratro;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public final class NativeSoundTouch {
    private final String TAG = "NativeSoundTouch";
    /**
     * Created once by getDefault; getFrame reads this field directly, so getDefault or voice must
     * run before the first frame.
     */
    private static NativeSoundTouch instance = null;
    /**
     * Cleared by voiceEnd and set at the end of voice.
     */
    public static boolean hasSetting = false;

    private long nativeSoundTouch;
    /**
     * Carries processed bytes from one getFrame call to the next, because a call can return fewer
     * bytes than it was given; created on first use and set to null by consumerClose.
     */
    private Queue<Byte> queue;
    /**
     * Preset that getDefault uses when creating the instance, and the one voice compares against.
     */
    private static VoiceEnum VOICEENUM = VoiceEnum.VOICE1;

    /**
     * Each preset gives a type id that voice compares, a sample rate, a channel count, bytes per
     * sample, and the tempo and pitch values passed to the native setters.
     */
    public enum VoiceEnum {
        VOICE1(1, 16000, 1, 2, 1.0f, -3.0f),
        VOICE2(2, 16000, 1, 2, 1.5f, 4.0f);

        private int type;
        private int sampleRate;
        private int channle;
        private int bytesPerSample;
        private float tempoChange;
        private float pitchSemiTones;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        public void setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
        }

        public int getChannle() {
            return channle;
        }

        public void setChannle(int channle) {
            this.channle = channle;
        }

        public int getBytesPerSample() {
            return bytesPerSample;
        }

        public void setBytesPerSample(int bytesPerSample) {
            this.bytesPerSample = bytesPerSample;
        }

        public float getTempoChange() {
            return tempoChange;
        }

        public void setTempoChange(float tempoChange) {
            this.tempoChange = tempoChange;
        }

        public float getPitchSemiTones() {
            return pitchSemiTones;
        }

        public void setPitchSemiTones(float pitchSemiTones) {
            this.pitchSemiTones = pitchSemiTones;
        }

        VoiceEnum(int type, int sampleRate, int channle, int bytesPerSample, float tempoChange, float pitchSemiTones) {
            this.type = type;
            this.sampleRate = sampleRate;
            this.channle = channle;
            this.bytesPerSample = bytesPerSample;
            this.tempoChange = tempoChange;
            this.pitchSemiTones = pitchSemiTones;
        }


    }

    static {
        // Runs in the static initializer so that the native methods are bound before any
        // constructor calls soundTouchCreate.
        System.loadLibrary("soundtouch");
    }


    private NativeSoundTouch(int sampleRate, int channle, int bytesPerSample) {
        nativeSoundTouch = soundTouchCreate(sampleRate, channle, bytesPerSample);
    }


    /**
     * Sample rate, channels and bytes per sample are fixed when the instance is created; later
     * preset changes only re-apply pitch and tempo.
     */
    public static NativeSoundTouch getDefault() {
        if (instance == null) {
            instance = new NativeSoundTouch(VOICEENUM.sampleRate, VOICEENUM.getChannle(), VOICEENUM.bytesPerSample);
            instance.setPitchSemiTones(VOICEENUM.getPitchSemiTones());
            instance.setTempoChange(VOICEENUM.getTempoChange());
        }

        return instance;
    }


    /**
     * Because voiceEnd clears hasSetting first, the preset check runs on every call; a null
     * preset, or one whose type matches the current one, leaves the settings unchanged.
     */
    public static void voice(NativeSoundTouch.VoiceEnum voiceEnum) {
        try {
            voiceEnd();
            if (!hasSetting) {
                NativeSoundTouch soundTouch = NativeSoundTouch.getDefault();
                if (voiceEnum != null && VOICEENUM.getType() != voiceEnum.getType()) {
                    soundTouch.setVoiceType(voiceEnum);
                }
            }
            hasSetting = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void voiceEnd() {
        hasSetting = false;
    }

    /**
     * Updates the static preset first, so that the getDefault call below creates the instance from
     * the new preset if none exists yet.
     */
    private void setVoiceType(VoiceEnum voiceEnum) {
        NativeSoundTouch.VOICEENUM = voiceEnum;
        NativeSoundTouch soundTouch = NativeSoundTouch.getDefault();
        soundTouch.setPitchSemiTones(VOICEENUM.getPitchSemiTones());
        soundTouch.setTempoChange(VOICEENUM.getTempoChange());
    }


    /**
     * 对一帧数据变速变调，处理后的数据写入frameBuffer
     *
     * @param readLength
     * @param data
     * @param frameBuffer
     */
    public  void getFrame(int readLength, byte[] data, byte[] frameBuffer) {

        Log.e(TAG, "SoundTouch getFrame before readLength:" + readLength + ",data buffer:" + data);

        //消费前数据写入文件
        if (writeToFlile) {
            try {
                for (int i = 0; i < (readLength); i++) {
                    dos.writeByte((byte) data[i]);
                }
                dos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (queue == null) {
            queue = new LinkedBlockingQueue<Byte>();
        }

        Log.e(TAG, "SoundTouch getFrame changing buffer:" + data);

        // The processed output is written back into data, so data must hold at least readLength
        // bytes.
        NativeSoundTouch soundTouch = instance;
        soundTouch.shiftingPitch(data, 0, readLength);
        // readLength / 2 converts bytes to samples for 2-byte mono audio, which both presets use:
        // a 640-byte frame asks for at most 320 samples, and 300 returned samples add 600 bytes to
        // the queue.
        int changeLength = (soundTouch.receiveSamples(data, readLength / 2));

        Log.e(TAG, "SoundTouch getFrame after changeLength:" + changeLength + ",data buffer:" + data);
        for (int i = 0; i < (changeLength * 2); i++) {
            queue.offer(data[i]);
        }

        try {
            // If fewer than readLength bytes are queued, frameBuffer keeps its old contents and
            // the bytes wait for the next call: with 600 queued against a 640-byte frame, nothing
            // is copied.
            if (queue.size() >= readLength) {
                for (int i = 0; i < readLength; i++) {
                    byte poll = queue.poll().byteValue();
                    frameBuffer[i] = poll;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        //消费后数据写入文件
        if (writeToFlile) {
            try {
                for (int i = 0; i < (readLength); i++) {
                    dos2.writeByte((byte) frameBuffer[i]);
                }
                dos2.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * dos is closed inside a try, and dos2 in its finally, so dos2 is closed even if closing dos
     * throws. Dropping the queue discards leftover processed bytes.
     */
    public void consumerClose() {
        try {
            if (writeToFlile) {
                writeToFlile = false;
                try {
                    dos.close();
                } finally {
                    dos2.close();
                }
            }
            queue = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the native processor when the object is collected.
     */
    @Override
    protected void finalize() throws Throwable {

        soundTouchDestory();

        super.finalize();
    }

    public native long soundTouchCreate(int sampleRate, int channle, int bytesPerSample);

    /**
     * 变速变调
     *
     * @param data
     * @param offset
     * @param length
     */
    public native void shiftingPitch(byte[] data, int offset, int length);

    /**
     * 音调
     *
     * @param pitch
     */
    public native void setPitchSemiTones(float pitch);

    /**
     * 语速
     *
     * @param tempo
     */
    public native void setTempoChange(float tempo);

    /**
     * 获取变速数据
     *
     * @param buffer
     * @param maxSamples
     */
    public native int receiveSamples(byte[] buffer, int maxSamples);

    /**
     * 结束变速
     */
    public native void soundTouchFlushLastSamples();

    /**
     * 释放变速指针
     */
    public native void soundTouchDestory();

    /**
     * 返回soundTouch版本信息
     */
    public native String soundTouchgethVersion();


    /**
     * 录音数据写入文件
     **/
    private boolean writeToFlile = false;
    private DataOutputStream dos = null;
    private DataOutputStream dos2 = null;

    /**
     * Closes any earlier dump streams, then truncates and reopens both files. An
     * IllegalStateException from createFile leaves the method, but the finally block still closes
     * any stream already opened, because the flag is still false.
     */
    public void setWriteToFile() {
        closeDumpStreams();
        try {
            File file = new File("/sdcard/soundtouch_before.pcm");
            createFile(file);
            FileOutputStream fos = new FileOutputStream(file);
            BufferedOutputStream os = new BufferedOutputStream(fos);
            dos = new DataOutputStream(os);

            File file2 = new File("/sdcard/soundtouch_after.pcm");
            createFile(file2);
            FileOutputStream fos2 = new FileOutputStream(file2);
            BufferedOutputStream os2 = new BufferedOutputStream(fos2);
            dos2 = new DataOutputStream(os2);

            writeToFlile = true;
        } catch (FileNotFoundException e) {
            writeToFlile = false;
            e.printStackTrace();
        } finally {
            if (!writeToFlile) {
                closeDumpStreams();
            }
        }
    }

    /**
     * Each stream is closed in its own try, so a failure on the first does not stop the second
     * from being closed.
     */
    private void closeDumpStreams() {
        writeToFlile = false;
        try {
            if (dos != null) {
                dos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (dos2 != null) {
                dos2.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        dos = null;
        dos2 = null;
    }

    /**
     * Deletes any existing file so that each dump starts empty; a failed create becomes an
     * IllegalStateException.
     */
    private void createFile(File f) {
        if (f.exists()) {
            f.delete();
        }
        Log.i(TAG, "删除文件");
        try {
            f.createNewFile();
            Log.i(TAG, "创建文件");
        } catch (IOException e) {
            Log.i(TAG, "未能创建");
            throw new IllegalStateException("未能创建" + f.toString());
        }
    }
}
