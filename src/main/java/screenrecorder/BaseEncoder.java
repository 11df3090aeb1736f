/*
 * Shared lifecycle for encoders: prepare creates the codec by name, configures it with the
 * subclass's format and starts it. stop halts it and release frees it and clears the field.
 * Calling prepare twice without release in between throws IllegalStateException.
 */
package screenrecorder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;

/**
 * 按编码器名称创建MediaCodec，用子类给出的格式配置为编码器
 */
abstract class BaseEncoder implements Encoder {

    private final String mCodecName;
    private MediaCodec mEncoder;
    private Callback mCallback;

    BaseEncoder(String codecName) {
        mCodecName = codecName;
    }

    protected abstract MediaFormat createMediaFormat();

    @Override
    public void prepare() throws IOException {
        if (mEncoder != null) {
            throw new IllegalStateException("prepared!");
        }
        MediaFormat format = createMediaFormat();
        mEncoder = MediaCodec.createByCodecName(mCodecName);
        try {
            mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mEncoder.start();
        } catch (RuntimeException e) {
            if (mCallback != null) {
                mCallback.onError(this, e);
            }
            throw new IOException(e);
        }
    }

    @Override
    public void stop() {
        if (mEncoder != null) {
            mEncoder.stop();
        }
    }

    @Override
    public void release() {
        if (mEncoder != null) {
            mEncoder.release();
            mEncoder = null;
        }
    }

    @Override
    public void setCallback(Callback callback) {
        mCallback = callback;
    }
}
