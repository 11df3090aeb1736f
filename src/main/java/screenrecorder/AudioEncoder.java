/*
 * Specializes BaseEncoder by passing the config's codec name to the super constructor and building
 * the MediaFormat from that same config's toFormat().
 */
package screenrecorder;

import android.media.MediaFormat;

class AudioEncoder extends BaseEncoder {


    private final AudioEncodeConfig mConfig;

    AudioEncoder(AudioEncodeConfig config) {
        super(config.codecName);
        mConfig = config;
    }

    @Override
    protected MediaFormat createMediaFormat() {
        return mConfig.toFormat();
    }


}
