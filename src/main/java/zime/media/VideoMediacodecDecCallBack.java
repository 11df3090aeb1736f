/*
 * Wraps an Android MediaCodec H.264 (AVC) decoder in a start, feed, drain and stop cycle.
 * StartDecoder creates, configures and starts the codec only while mFirst is set. It renders to
 * the surface from SetSurfaceHolder if one was given beforehand, and otherwise runs without one.
 * emptyThisBuffer queues compressed frames, and fillThisBuffer or GetFrameToDisplay dequeue
 * decoded output and record its presentation time in mRtpTs. The lifecycle methods take the write
 * lock, while the feed and drain methods take the read lock and so may overlap each other.
 * StopDecoder releases the codec and sets mFirst so the next start builds a fresh one.
 */
package zime.media;

import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import cn.com.caltavan.call.sdk.util.SDKAppContext;
import cn.com.caltavan.ucs.tvcall.ocx.OCXNative;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class VideoMediacodecDecCallBack{
    private static final String TAG = VideoMediacodecDecCallBack.class.getCanonicalName();

    private MediaCodec mDecoder = null;
    private MediaCodec.BufferInfo mBufInfo = null;
    private ByteBuffer[] mInputBuffers = null;
    private ByteBuffer[] mOutputBuffers = null;
    /**
     * Set once an end-of-stream packet is queued; from then on both emptyThisBuffer and
     * fillThisBuffer return -1 until StartDecoder clears it.
     */
    boolean mIsEOS = false;
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Presentation timestamp of the last dequeued output buffer, compared against input stamps for
     * rewind detection and against display stamps in GetFrameToDisplay.
     */
    public long mRtpTs = 0;
    private MediaFormat mdecoderformat;

    private final int timeoutWaitForStartDecoderInMicroseconds = 300000;
    /**
     * MediaCodec timeouts are in microseconds: input waits up to 100 ms, output up to 5 ms.
     */
    private final int timeoutWaitForDequeueInputBufferInMicroseconds = 100000;
    private final int timeoutWaitForDequeueOutputBufferInMicroseconds = 5000;

    /**
     * Held in mRtpTs from construction until the first output arrives; emptyThisBuffer skips
     * rewind detection while it is there.
     */
    private final long InvalidTimeStamp = 0x1FFFFFFFFL;

    Surface surface;

    /**
     * Gates emptyThisBuffer and fillThisBuffer; only StartDecoder sets it and only StopDecoder
     * clears it.
     */
    private boolean mStartOK = false;
    /**
     * While true, StartDecoder builds a new codec; otherwise it only resets size and counters on
     * the existing one.
     */
    private boolean mFirst = true;
    private boolean mbDisplayOfSurface = false;
    private SurfaceHolder mSurfaceHolder = null;
    private int mNumBeforeDec = 0;
    private int mNumAfterDec = 0;
    private ReadWriteLock mRWLock = new ReentrantReadWriteLock();
    private boolean mbRewind = false;
    /**
     * Public and not reset by StopDecoder, so the first-frame broadcast goes out once per instance
     * unless a caller clears it.
     */
    public boolean isFirstEnter = false;

    /**
     * Collects non-encoder codecs whose name contains AVC or H264 and whose first colour format
     * for an avc type is YUV420 semi-planar or planar. A codec listing several avc types is added
     * once per type.
     */
    public static ArrayList<MediaCodecInfo> GetSupportDecoders() {
        ArrayList<MediaCodecInfo> decoderInfos = new ArrayList<MediaCodecInfo>();

        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (info.isEncoder()
                    || !(info.getName().toUpperCase(Locale.getDefault()).contains("AVC") || info.getName().toUpperCase(Locale.getDefault()).contains("H264")))
                continue;
            String[] types = info.getSupportedTypes();
            for (String type : types) {
                if (!type.contains("avc")) {
                    continue;
                }
                MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(type);
                int[] decoderColorFormats = capabilities.colorFormats;
                if (decoderColorFormats[0] == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                        || decoderColorFormats[0] == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                    decoderInfos.add(info);
                    Log.e(TAG,
                            "name=" + info.getName() + ";colorFormat=" + info.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC).colorFormats[0]);
                }

            }
        }

        return decoderInfos;
    }

    /**
     * Takes effect only when StartDecoder next creates the codec, since the surface is bound at
     * configure time; the write lock keeps it from changing under a running feed or drain.
     */
    public void SetSurfaceHolder(Object obj) {
        mRWLock.writeLock().lock();
        this.mSurfaceHolder = (SurfaceHolder) obj;
        mbDisplayOfSurface = true;
        surface = mSurfaceHolder.getSurface();
        mRWLock.writeLock().unlock();
        Log.e(TAG, "Decoder SetSurfaceHolder =" + mSurfaceHolder);
    }

    /**
     * Returns 0 on success and -1 on any create, configure, start or buffer-fetch failure,
     * releasing the write lock on every path. If the codec already exists, only the size, counters
     * and EOS flag are reset.
     */
    public int StartDecoder(int width, int height) throws IOException {
        mRWLock.writeLock().lock();

        if (mFirst) {

            String mime = MediaFormat.MIMETYPE_VIDEO_AVC;
            try {
                mDecoder = MediaCodec.createDecoderByType(mime);
            } catch (Exception ex) {
                mDecoder = null;
                //MediaCodec 创建硬解码，此产生的异常打印
                Log.d(TAG, "MediaCodec Decoder createDecoderByType is Fail, Reason:" + ex.toString());
                mRWLock.writeLock().unlock();
                return -1;
            }
            // The same width and height become mWidth and mHeight, which fillThisBuffer uses for
            // the 4:2:0 frame size.
            mdecoderformat = MediaFormat.createVideoFormat(mime, width, height);

            if (mDecoder == null) {
                mRWLock.writeLock().unlock();
                Log.e(TAG, "Create Decoder fail!");
                return -1;
            }
            mBufInfo = new MediaCodec.BufferInfo();
            try {
                mDecoder.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            } catch (Exception ex) {
                //MediaCodec 硬解码 设置视频尺寸模式，此产生的异常打印
                Log.d(TAG, "MediaCodec Decoder setVideoScalingMode is Fail, Reason:" + ex.toString());
                mRWLock.writeLock().unlock();
                return -1;
            }
            // With a surface, frames are drawn by the codec; without one, they stay in output
            // buffers for fillThisBuffer to copy.
            if (mbDisplayOfSurface) {
                try {
                    mDecoder.configure(mdecoderformat, surface, null, 0);
                } catch (Exception ex) {
                    mRWLock.writeLock().unlock();
                    //MediaCodec Decoder configure 硬解码配置数据信息，此产生的异常打印
                    Log.d(TAG, "MediaCodec Decoder configure is Fail, Reason:" + ex.toString());
                    return -1;
                }
            } else {
                Log.e(TAG, "startDecoder: configure null ");
                try {
                    mDecoder.configure(mdecoderformat, null, null, 0);
                } catch (Exception ex) {
                    //MediaCodec Decoder configure is Fail 硬解码配置数据信息，此产生的异常打印
                    Log.d(TAG, "MediaCodec Decoder configure is Fail, Reason:" + ex.toString());
                    mRWLock.writeLock().unlock();
                    return -1;
                }
            }
             
            try {
            	mDecoder.start();
            } catch (Exception ex) {
                Log.d(TAG, "MediaCodec Decoder start is Fail, Reason:" + ex.toString());
                mRWLock.writeLock().unlock();
                return -1;
                //MediaCodec 硬解码 开始解码，此产生的异常打印
            }
             
            try {
            	// Cached arrays are indexed directly by the indices that dequeueInputBuffer and
            	// dequeueOutputBuffer return.
            	mInputBuffers = mDecoder.getInputBuffers();
            } catch (Exception ex) {
                Log.d(TAG, "MediaCodec Decoder getInputBuffers is Fail, Reason:" + ex.toString());
                mRWLock.writeLock().unlock();
                return -1;
                //MediaCodec Decoder getInputBuffers ，获取解码输入缓存区，此产生的异常打印
            }
             
            try {
            	mOutputBuffers = mDecoder.getOutputBuffers();
            } catch (Exception ex) {
                Log.d(TAG, "MediaCodec Decoder getOutputBuffers is Fail, Reason:" + ex.toString());
                mRWLock.writeLock().unlock();
                return -1;
                 //MediaCodec Decoder getOutputBuffers 获取解码缓存区，此产生的异常打印
            }
             
            // Cleared only after every step succeeds, so a failed start leaves it set and the next
            // call tries creation again.
            mFirst = false;
        }

        Log.e(TAG, "StartDecoder+");
        mStartOK = true;
        mWidth = width;
        mHeight = height;
        mNumBeforeDec = 0;
        mNumAfterDec = 0;
        mIsEOS = false;
        mRWLock.writeLock().unlock();
        return 0;
    }

    /**
     * Returns 0 when the frame is queued, and -1 when stopped, after EOS, on any codec error, or
     * when no input buffer frees within the timeout.
     */
    public int emptyThisBuffer(byte[] i_pInFrame, int i_s32InFrameLen, long i_Timets) {
        mRWLock.readLock().lock();
        if (!mStartOK) {
            mRWLock.readLock().unlock();
            Log.e(TAG, "emptyThisBuffer--mStartOK:" + mStartOK);
            return -1;
        }

        if (mIsEOS) {
            mRWLock.readLock().unlock();
            Log.e(TAG, "emptyThisBuffer--mIsEOS:" + mIsEOS);
            return -1;
        }

        int inIndex = -1;
        try {
            inIndex = mDecoder.dequeueInputBuffer(timeoutWaitForDequeueInputBufferInMicroseconds);
        } catch (Exception ex) {
        	Log.e(TAG, "MediaCodec Decoder dequeueInputBuffer is Fail, Reason:" + ex.toString());
             // The read lock must be dropped before StartDecoder, because a thread holding a
             // ReentrantReadWriteLock read lock cannot take the write lock and would block
             // forever.
             mRWLock.readLock().unlock();
            mDecoder.release();
            // The released codec is replaced: StartDecoder creates a new one only when mFirst is set.
            mFirst = true;
            try {
                StartDecoder(mWidth,mHeight);
            }catch (IOException e){
                e.printStackTrace();
            }
            return -1;
        }
        if (inIndex >= 0) {
            // A negative length means end of stream: an empty buffer flagged END_OF_STREAM is
            // queued, mIsEOS is set, and -1 tells the caller to stop feeding.
            if (i_s32InFrameLen < 0) {
                // input queue eos packet;
            	try {
            		mDecoder.queueInputBuffer(inIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                } catch (Exception ex) {
                	//MediaCodec Decoder queueInputBuffer 硬解码填充缓存区，此产生的异常打印
                	Log.e(TAG, "MediaCodec Decoder queueInputBuffer is Fail, Reason:" + ex.toString());
                	mRWLock.readLock().unlock();
                	return -1;
                }
                mIsEOS = true;
                mRWLock.readLock().unlock();
                return -1;
            }

            mNumBeforeDec++;
            ByteBuffer inBuf = mInputBuffers[inIndex];
            inBuf.clear();
            // A frame larger than the codec's input buffer, or than i_pInFrame, fails the put and
            // gives -1 like a failed queue, with the read lock released.
            try {
            	inBuf.put(i_pInFrame, 0, i_s32InFrameLen);
            	// The caller's timestamp becomes the presentation time and comes back in
            	// mBufInfo.presentationTimeUs, which later becomes mRtpTs.
            	mDecoder.queueInputBuffer(inIndex, 0, i_s32InFrameLen, i_Timets, 0);
            } catch (Exception ex) {
            	Log.e(TAG, "MediaCodec Decoder queueInputBuffer is Fail, Reason:" + ex.toString());
            	mRWLock.readLock().unlock();
            	return -1;
            }

            // An input timestamp below the last output timestamp sets the rewind flag, which flips
            // the stop condition in GetFrameToDisplay. An input at or above it clears the flag.
            if(i_Timets < mRtpTs && mRtpTs != InvalidTimeStamp){//发生了时间戳回绕，快进播放
                // For example, with mRtpTs at 90000, an input stamped 1200 lands here.
                mbRewind = true;
            } else {
                mbRewind = false;
            }

            mRWLock.readLock().unlock();
            return 0;
        } else {
            mRWLock.readLock().unlock();
            return -1;
        }
    }

    /**
     * Returns the copied byte count when a full frame goes into o_pOutFrame. It returns 0 for a
     * frame that was not copied, an EOS buffer or a buffer-set change, -2 for a format change, and
     * -1 for no output or any error.
     */
    public int fillThisBuffer(byte[] o_pOutFrame) {
        mRWLock.readLock().lock();
        if (!mStartOK) {
            Log.e(TAG, "fillThisBuffer--mStartOK:" + mStartOK);
            mRWLock.readLock().unlock();
            return -1;
        }

        if (mIsEOS) {
            Log.e(TAG, "fillThisBuffer--mIsEOS:" + mIsEOS);
            mRWLock.readLock().unlock();
            return -1;
        }

        int ret = 0;
        int outIndex = -1;

        try {
        	outIndex = mDecoder.dequeueOutputBuffer(mBufInfo, timeoutWaitForDequeueOutputBufferInMicroseconds);
        } catch (Exception ex) {
        	//MediaCodec Decoder dequeueOutputBuffer 硬解码输出缓存区，此产生的异常打印
            Log.d(TAG, "MediaCodec Decoder dequeueOutputBuffer is Fail, Reason:" + ex.toString());
            mRWLock.readLock().unlock();
            return -1;
        }
        if (outIndex >= 0) {
            // Recorded before the size check, so GetFrameToDisplay sees the stamp of every
            // dequeued frame even when nothing is copied.
            mRtpTs = mBufInfo.presentationTimeUs;
            mNumAfterDec++;
            // Copies only when the buffer holds at least one 4:2:0 frame, e.g. 640x480 gives
            // 640*480*3/2 = 460800 bytes. A larger buffer is cut to that size, so o_pOutFrame must
            // hold at least that many bytes.
            if (mBufInfo.size > 0 && mBufInfo.size >= mWidth * mHeight * 3 / 2 && o_pOutFrame != null) {
                ByteBuffer outputBuffer = mOutputBuffers[outIndex];
                mBufInfo.size = mWidth * mHeight *3/2;
                // Position and limit are set from the codec's offset so the get reads exactly the
                // frame region.
                outputBuffer.position(mBufInfo.offset);
                outputBuffer.limit(mBufInfo.offset + mBufInfo.size);
                outputBuffer.get(o_pOutFrame, 0, mBufInfo.size);
                ret = mBufInfo.size;
            }
            try {
            	// Returns the buffer to the codec; render true asks it to draw the frame on the
            	// configured surface.
            	mDecoder.releaseOutputBuffer(outIndex, true);
            } catch (Exception ex) {
                //MediaCodec Decoder releaseOutputBuffer 硬解码释放解码缓存区，此产生的异常打印
                Log.d(TAG, "MediaCodec Decoder releaseOutputBuffer is Fail, Reason:" + ex.toString());
                mRWLock.readLock().unlock();
                return -1;
            }

            // The first dequeued frame after construction sends a broadcast with the firstframe
            // extra through the SDK application context.
            if (!isFirstEnter) {
                isFirstEnter = true;
                Intent intent=new Intent();
                intent.putExtra("firstframe",isFirstEnter);
                intent.setAction("intent.action.VideoMediacodecDecCallBack.firstFrame");
                SDKAppContext.getContext().sendBroadcast(intent);
                Log.e(TAG, "DecCallBack  FristFrame");
            }

            // Returns 0 here even if a frame was just copied; mIsEOS is not set on this path.
            if ((mBufInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                mRWLock.readLock().unlock();
                return 0;
            }
        } else if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            try {
            	mOutputBuffers = mDecoder.getOutputBuffers();
            } catch (Exception ex) {
                Log.d(TAG, "MediaCodec Decoder getOutputBuffers is Fail, Reason:" + ex.toString());
                mRWLock.readLock().unlock();
                return -1;
            }
            Log.d(TAG, "Decode , outputchange " + mDecoder.getCodecInfo());
        } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            // Reported to the caller only: no reconfiguration happens, and mWidth and mHeight keep
            // their values.
            ret = -2;
        } else {
            ret = -1;
        }
        mRWLock.readLock().unlock();
        return ret;
    }


    /**
     * Feeds the input side only; decoded frames are taken by fillThisBuffer or GetFrameToDisplay.
     */
    public int QueueFrame(byte[] i_pInFrame, int i_s32InFrameLen, byte[] o_pOutFrame, long i_Timets) {
        int ret;
        ret = emptyThisBuffer(i_pInFrame, i_s32InFrameLen, i_Timets);
        return ret;
    }

    /**
     * Returns 0 once the stop condition holds, else the first non-zero fillThisBuffer result. With
     * display 3000 and outputs 1000, 2000 and 4000, it pulls all three and stops at 4000. While
     * rewinding with display 3000, outputs above 3000 keep the loop going until one at or below it
     * arrives.
     */
    public int GetFrameToDisplay(long i_DisplayTS) {
        int nRet;
        // keep pulling decoded frames until the output timestamp passes the display timestamp,
        // or, while rewinding, until it is no longer above it
        do {
            nRet = fillThisBuffer(null);
            if (nRet != 0) {
                return nRet;
            }
        } while ((mRtpTs <= i_DisplayTS && !mbRewind) || (mRtpTs > i_DisplayTS && mbRewind));

        nRet = 0;
        return nRet;
    }

    /**
     * Passes the keyframe request to native code and always returns 0.
     */
    public int RequestIDR() {
        Log.e(TAG, "RequestIDR...");
        OCXNative.jni_bRequestIDR();
        return 0;
    }

    /**
     * Errors from stop and release are only logged, so the state below is reset every time. mRtpTs
     * returns to 0, not the invalid stamp, so rewind checks stay active after a restart.
     */
    public int StopDecoder(int ReleaseRS) {
        Log.e(TAG, "StopDecoder+");
        mRWLock.writeLock().lock();

        if (mDecoder != null) {
            Log.e(TAG, "MediaCodec Decoder release is open");
            try {
            	mDecoder.stop();
            } catch (Exception ex) {
            	Log.e(TAG, "MediaCodec Decoder stop is Fail, Reason:" + ex.toString());
            }
            try {
            	mDecoder.release();
            } catch (Exception ex) {
            	Log.e(TAG, "MediaCodec Decoder release is Fail, Reason:" + ex.toString());
            }
            Log.e(TAG, "MediaCodec Decoder release is succeed");
           
        }
        mStartOK = false;
        mRtpTs = 0;
        mFirst = true;
        mDecoder = null;
        mRWLock.writeLock().unlock();
        Log.e(TAG, "MediaCodec Decoder release is succeed return 0");
        return 0;
    }

    /**
     * mRtpTs starts at InvalidTimeStamp so the first inputs cannot trigger rewind before any
     * output exists.
     */
    public VideoMediacodecDecCallBack() {
        super();
        mFirst = true;
        mDecoder = null;
        mBufInfo = null;
        mInputBuffers = null;
        mOutputBuffers = null;
        mIsEOS = false;
        mWidth = 0;
        mHeight = 0;
        mRtpTs = InvalidTimeStamp;
        mStartOK = false;
        mbDisplayOfSurface = false;
        mSurfaceHolder = null;
        mNumBeforeDec = 0;
        mNumAfterDec = 0;
        mbRewind = false;
        Log.e(TAG, "Decoder VideoMediacodecDecCallBack ");
    }
}
