/*
 * A single-method callback interface that hands its implementer an int and a ByteBuffer per call.
 */
package screenrecorder;

import java.nio.ByteBuffer;

public interface IPreviewCallback {
    public void onInfCameraPreviewFrame(int nineNbr, ByteBuffer imageLong);
}
