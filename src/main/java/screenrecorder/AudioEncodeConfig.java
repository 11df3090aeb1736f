/*
 * Immutable audio encoder settings; toFormat builds a MediaFormat from mime type, sample rate,
 * channel count and bit rate. codecName is kept for creating the codec by name.
 */
package screenrecorder;

import android.media.MediaFormat;

/**
 * 音频编码参数
 */
class AudioEncodeConfig {
    final String codecName;
    final String mimeType;
    final int bitRate;
    final int sampleRate;
    final int channelCount;

    AudioEncodeConfig(String codecName, String mimeType, int bitRate, int sampleRate, int channelCount) {
        this.codecName = codecName;
        this.mimeType = mimeType;
        this.bitRate = bitRate;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
    }

    MediaFormat toFormat() {
        MediaFormat format = MediaFormat.createAudioFormat(mimeType, sampleRate, channelCount);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        return format;
    }
}
