/*
 * Owns a SurfaceTexture bound to the texture of an STextureRender and draws its frames. The
 * constructor sets up the renderer first, then creates the SurfaceTexture on the renderer's
 * texture id. Per frame, UpdateImage latches the newest image and drawImage renders it with a
 * rotation and the preview size set through the setters. Those sizes stay 0 until set. release
 * must be the last call, since it nulls both fields.
 */
package zime.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.opengl.EGLDisplay;
import android.util.Log;

@SuppressLint("NewApi")
public class SurfaceTextureManager {

    private static final String TAG = "SurfaceTextureManager";
    private static final boolean VERBOSE = true;

    EGLDisplay display = null;
    Activity mActivity = null;

    public SurfaceTexture mSurfaceTexture;
    private STextureRender mTextureRender = new STextureRender();
    int previewWidth;
    int previewHeight;

    public int getPreviewWidth() {
        return previewWidth;
    }

    public void setPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }

    public void release() {
        mSurfaceTexture.release();
        // Releases the SurfaceTexture before dropping the references; any later call that uses
        // either field throws NullPointerException.
        Log.i("\u60ac\u6d6e\u7a97","release");
        mTextureRender = null;
        mSurfaceTexture = null;
    }

    public SurfaceTextureManager() {
        // surfaceCreated runs before getTextureId is read, so the SurfaceTexture is bound to the
        // id the renderer reports afterwards.
        mTextureRender.surfaceCreated();

        Log.d(TAG, "textureID=" + mTextureRender.getTextureId());
        mSurfaceTexture = new SurfaceTexture(mTextureRender.getTextureId());
        Log.i("\u60ac\u6d6e\u7a97", "SurfaceTextureManager"+mSurfaceTexture);
    }

    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    public void changeFragmentShader(String fragmentShader) {
        mTextureRender.changeFragmentShader(fragmentShader);
    }

    public void awaitNewImage() {
    }

    public void UpdateImage() {
			// updateTexImage must run on the thread whose GL context owns the texture; it replaces
			// the texture contents with the most recent frame.
			mSurfaceTexture.updateTexImage();
    }

    public void drawImage(int degree) {
        mTextureRender.drawFrame(mSurfaceTexture, degree,previewWidth,previewHeight);
    }
}
