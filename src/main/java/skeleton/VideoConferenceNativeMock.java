/*
 * Implements the native video-conference interface in Java. The create, invite and switch-to-front
 * calls each start a new thread. That thread waits one second, reports status 200 through the
 * matching static OcxEventCallBack method using fields read from the request, and then waits
 * another second before ending. These calls return true at once, before the report, so the result
 * arrives later on a different thread. The other methods do nothing and return false, 0 or
 * nothing.
 */
package skeleton;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import cn.com.caltavan.call.sdk.videoconf.IVideoConferenceNative;
import cn.com.caltavan.ucs.tvcall.ocx.OcxEventCallBack;
import cn.com.caltavan.ucs.tvcall.ocx.SurfaceConstruct;
import cn.com.caltavan.ucs.tvcall.ocx.videoconf.ConferenceinviteuserInfo;
import cn.com.caltavan.ucs.tvcall.ocx.videoconf.SwitchtofrontInfo;
import cn.com.caltavan.ucs.tvcall.ocx.videoconf.VideoConferenceInfo;

public class VideoConferenceNativeMock implements IVideoConferenceNative {
    @Override
    public boolean jni_CreateVideoConference(String seesionID, final VideoConferenceInfo info) {
        // The values are copied into final locals so the anonymous thread can capture them.
        final String sessionId = seesionID;
        final VideoConferenceInfo info1 = info;
        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    // An interrupt during either sleep ends the wait silently. If it hits the
                    // first sleep, the event is never reported.
                    Thread.sleep(1000L);
                    // A null info surfaces here as a NullPointerException on the worker thread,
                    // not in the caller.
                    OcxEventCallBack.java_CreateVideoConference(sessionId,200,info1.getConferenceAS());
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {

                }
                // On a Thread built without a Runnable, super.run() does nothing.
                super.run();
            }
        };
        thread.start();
        return true;
    }

    @Override
    public boolean jni_Conferenceinviteuser(String seesionID,final ConferenceinviteuserInfo info) {
        final String sessionId = seesionID;
        final ConferenceinviteuserInfo info1 = info;
        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    Thread.sleep(1000L);
                   // The request's conference AS and URI fill the two address arguments.
                   String asUrl = info1.getConferenceAS();
                    String url = info1.getUri();
                    OcxEventCallBack.java_Conferenceinviteuser(sessionId,200,asUrl,url);
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {

                }
                super.run();
            }
        };
        thread.start();
        return true;
    }

    @Override
    public boolean jni_Switchtofront(String seesionID,final SwitchtofrontInfo info) {
        final String sessionId = seesionID;
        final SwitchtofrontInfo info1 = info;
        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    Thread.sleep(1000L);
                    // Here the request URI, not a conference AS, fills the first address argument.
                    String asUrl = info1.getRequestURI();
                    String url = info1.getUri();
                    OcxEventCallBack.java_Switchtofront(sessionId,200,asUrl,url);
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {

                }
                super.run();
            }
        };
        thread.start();

        return true;
    }

    @Override
    public boolean jni_ConferenceAccept(String asUrl) {
        // Reports failure for every address without starting any thread.
        return false;
    }

    @Override
    public void JNI_SetVideoDisplayWnd(SurfaceConstruct surfaceObj) {

    }

    @Override
    public int JNI_SetCameraNo(int deviceno, int iType) {
        return 0;
    }

    @Override
    public int JNI_ConnectDevice(int channelId, int deviceType) {
        return 0;
    }

    @Override
    public int JNI_DisConnectDevice(int channelId, int deviceType) {
        return 0;
    }

    @Override
    public boolean JAVASetRecordMute(boolean isVideo, boolean isOpen) {
        return false;
    }

    @Override
    public void JNI_SendDTMFCode(int meidaType, int dTMFCode) {

    }

    @Override
    public void setLocalSurfaceHolder(SurfaceHolder local) {

    }

    @Override
    public void setRemoteSurfaceView(GLSurfaceView remote) {

    }

    @Override
    public void bJAVAHasSetSurface() {

    }
   
}
