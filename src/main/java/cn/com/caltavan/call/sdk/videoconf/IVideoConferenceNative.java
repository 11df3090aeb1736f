/*
 * Declares the calls made into the native call layer: conference creation, invitation, acceptance
 * and switch-to-front, device and camera selection, DTMF, record and mute, and binding the video
 * surfaces. The conference requests return a boolean and take a conference id or URI, and all but
 * the accept call also take a request object; the device and camera calls take a session id and
 * return an int.
 */
package cn.com.caltavan.call.sdk.videoconf;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import cn.com.caltavan.ucs.tvcall.ocx.SurfaceConstruct;
import cn.com.caltavan.ucs.tvcall.ocx.videoconf.ConferenceinviteuserInfo;
import cn.com.caltavan.ucs.tvcall.ocx.videoconf.SwitchtofrontInfo;
import cn.com.caltavan.ucs.tvcall.ocx.videoconf.VideoConferenceInfo;

/**
 * Native interface for video conference calls.
 */
public interface IVideoConferenceNative {
    void bJAVAHasSetSurface();
    int JNI_DisConnectDevice(int sessionId, int deviceNo);
    int JNI_ConnectDevice(int sessionId, int deviceNo);

    /**
     * Sets the active video display window.
     * @param surface display surface
     */
    void JNI_SetVideoDisplayWnd(SurfaceConstruct surface);

    void JNI_SendDTMFCode(int sessionId, int dtmfCode);
    int JNI_SetCameraNo(int sessionId, int cameraNo);

    boolean jni_CreateVideoConference(String strUri,VideoConferenceInfo info);
    boolean jni_Conferenceinviteuser(String strCid,ConferenceinviteuserInfo info );
    boolean jni_ConferenceAccept(String strCid );
    boolean jni_Switchtofront(String strCid,SwitchtofrontInfo info );

    boolean JAVASetRecordMute(boolean bReocrd,boolean bMute);

    /**
     * Sets the remote video view.
     * @param surfaceview remote view
     */
    void setRemoteSurfaceView(GLSurfaceView surfaceview);
    /**
     * Takes a SurfaceHolder for the local preview, paired with setRemoteSurfaceView for the remote
     * picture.
     */
    void setLocalSurfaceHolder(SurfaceHolder surfaceview);

}
