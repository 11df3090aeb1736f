package screenrecorder;

import java.io.IOException;

interface Encoder {

    /**
     * Prepare to start, e.g configure encoder
     *
     * @throws IOException if preparation fails
     */
    void prepare() throws IOException;


    /**
     * stop the encoding
     */
    void stop();


    /**
     * Release encoder and its resource
     */
    void release();


    /**
     * Set a callback to notify internal state
     */
    void setCallback(Callback callback);


    /**
     * Reports failures asynchronously; the Encoder argument tells the listener which encoder
     * failed.
     */
    interface Callback {
        void onError(Encoder encoder, Exception exception);

    }
}
