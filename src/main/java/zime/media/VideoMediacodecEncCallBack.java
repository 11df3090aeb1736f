/*
 * Wraps an Android MediaCodec H.264 ("video/avc") encoder. It takes either raw YUV frames pushed
 * through PutFrameToEncode or frames drawn onto an input Surface, and hands back at most one
 * encoded buffer per Encode call. InitEncoder creates, configures and starts the codec. The caller
 * then feeds input, polls Encode, and calls ReleaseEncOutputBuffer on each returned buffer before
 * the next Encode overwrites its index; StopEncoder tears the codec down. A read-write lock guards
 * the codec: setup and teardown take the write lock, while feeding, draining, parameter changes
 * and buffer release share the read lock and check mStartOK first, so calls made while stopped
 * return early.
 */
package zime.media;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class VideoMediacodecEncCallBack implements SetEncBit.setBitListener {

	private final static String TAG = VideoMediacodecEncCallBack.class.getCanonicalName();
	private static final boolean VERBOSE = true;
	private MediaCodec mEncoder = null;
	String mimeType = "video/avc";
	/**
	 * Codec-owned buffer arrays, indexed by the values dequeueInputBuffer and dequeueOutputBuffer
	 * return; mOutputBuffers is fetched again when the codec reports INFO_OUTPUT_BUFFERS_CHANGED.
	 */
	public ByteBuffer[] mInputBuffers = null;
	public ByteBuffer[] mOutputBuffers = null;
	public byte mSPSPPS[] = null;
	/**
	 * Timeout in microseconds for each dequeue call, so PutFrameToEncode and Encode block for at
	 * most 10 ms.
	 */
	public long kTimeOutUs = 10000;
	public long presentationTimeUs = 0;
	/**
	 * nNumEncodeBefore counts queued frames and drives the presentation timestamps;
	 * nNumEncodeAfter counts output buffers that are not codec config. StopEncoder zeroes both.
	 */
	public long nNumEncodeBefore = 0;
	public long nNumEncodeAfter = 0;
	private ZIMEFramerateCtrl mFrameCtrl;
	private Surface mEncodesurface = null;
	private boolean mIsEOS = false;
	private int mWidth = 0;
	private int mHeight = 0;
	public long mRtpTs = 0;
	private int mBitrate = 0;
	private int mInitFramerate = 0;
	/**
	 * Bitrate divided by frame rate at init time; ConfigParam compares against it to detect a
	 * bitrate change.
	 */
	private int mBitratePerFrame = 0;
	/**
	 * Index of the output buffer last returned by Encode, handed back later by
	 * ReleaseEncOutputBuffer.
	 */
	private int mOutputBufferIndex = 0;
	/**
	 * True only between a fully successful InitEncoder and StopEncoder; every locked method checks
	 * it before touching mEncoder.
	 */
	private boolean mStartOK = false;
	private MediaCodec.BufferInfo mBufInfo = null;
	private Object mEncodeBuf = null;
	private ReadWriteLock mRWLock = new ReentrantReadWriteLock();
	/**
	 * True selects Surface input (COLOR_FormatSurface plus createInputSurface); false selects
	 * planar YUV bytes through PutFrameToEncode.
	 */
	private boolean mMediacodec44OfSurface = true;
	private boolean mIsSTB = false;
	private boolean sendIMessage = false;

	public VideoMediacodecEncCallBack() {
		Log.e(TAG, " construct mVideoEncodeCallBack " + this);
		mBufInfo = new MediaCodec.BufferInfo();
		// Registered before InitEncoder, so bitrate changes can arrive early; onSetBitSoon skips
		// the codec call until the encoder is started.
		SetEncBit.setOntBitSoonListener(this);
	}

	// This block is ONLY encoded surface will use.
	/*********************************************************************/
	private Surface getEncodeSurface() {
		Log.e(TAG, "  getEncodeSurface " + mEncodesurface);
		return mEncodesurface;
	}

	/**
	 * Only meaningful in Surface mode after a successful InitEncoder; otherwise the wrapped
	 * Surface is null.
	 */
	public CodecInputSurface getCodecInputSurface() {
		return new CodecInputSurface((Surface) this.getEncodeSurface());
	}

	/*********************************************************************/

	public void InitEncoder(int width, int height, int bitRate, int frameRate, boolean bMediacodec44OfSurface)
			throws IOException {

		Log.e(TAG, " InitEncoder mVideoEncodeCallBack " + width + " X " + height + ",bitRate:" + bitRate
				+ ",frameRate:" + frameRate + ", Surface :" + bMediacodec44OfSurface);
		int mWidthAlign = 0;
		int mHeightAlign = 0;
		// The write lock excludes every reader while the codec and its buffers are built; each
		// early return below unlocks it first.
		mRWLock.writeLock().lock();
		// A second InitEncoder while started does nothing, so a new size or format needs
		// StopEncoder first.
		if (!mStartOK) {
			mMediacodec44OfSurface = bMediacodec44OfSurface;
			// create encoder
			try {
				mEncoder = MediaCodec.createEncoderByType(mimeType);
			} catch (Exception e1) {
				mEncoder = null;
				Log.e(TAG, "MediaCodec Encoder createEncoderByType is Fail, Reason:" + e1.toString());
				mRWLock.writeLock().unlock();
				return;
			}
			mFrameCtrl = new ZIMEFramerateCtrl();

			presentationTimeUs = 0;
			nNumEncodeAfter = 0;

			// find the first encoder supporting the mime type
			int mNumCodecs = MediaCodecList.getCodecCount();
			MediaCodecInfo codecInfo = null;
			for (int i = 0; i < mNumCodecs && codecInfo == null; i++) {
				try {
					MediaCodecInfo info = null;
					info = MediaCodecList.getCodecInfoAt(i);

					if (!info.isEncoder()) {
						continue;
					}

					boolean found = false;
					String[] types = info.getSupportedTypes();
					for (int j = 0; j < types.length && !found; j++) {
						if (types[j].equals(mimeType)) {
							found = true;
						}
					}
					if (!found)
						continue;
					codecInfo = info;

				} catch (Exception e1) {
					Log.d(TAG, "MediaCodec MediaCodecList getCodecInfoAt is Fail, Reason:" + e1.toString());
					releaseFailedEncoder();
					mRWLock.writeLock().unlock();
					return;
				}
			}
			Log.e(TAG, "Found " + codecInfo.getName() + " supporting " + mimeType);

			int colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
			if (mMediacodec44OfSurface) {
				colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
			}

			Log.e(TAG, "Using color format " + colorFormat);

			// Set some properties. Failing to specify some of these can cause the
			// MediaCodec configure() call to throw an unhelpful exception.
			mWidthAlign = width;
			mHeightAlign = height;
			MediaFormat mediaFormat = MediaFormat.createVideoFormat(mimeType, width, height);
			mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
			mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
			mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
			mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 20);
			mediaFormat.setInteger(MediaFormat.KEY_STRIDE, mWidthAlign);
			mediaFormat.setInteger("slice-height", mHeightAlign);

			mInitFramerate = frameRate;
			// Integer division, e.g. 1,000,000 bps at 25 fps gives 40000 bits per frame; frameRate
			// must be nonzero.
			mBitratePerFrame = bitRate / frameRate;

			Log.e(TAG, "Configuring encoder with input format " + mediaFormat);

			try {
				mEncoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
				if (mMediacodec44OfSurface) {
					// MediaCodec needs createInputSurface after configure and before start.
					mEncodesurface = mEncoder.createInputSurface();
				} else {
					mEncodesurface = null;
				}
			} catch (Exception e4) {
				Log.d(TAG, "MediaCodec createInputSurface is Fail, Reason:" + e4.toString());
				releaseFailedEncoder();
				mRWLock.writeLock().unlock();
				return;
			}

			// Start encoder.
			try {
				mEncoder.start();
			} catch (Exception e4) {
				Log.e(TAG, "MediaCodec Encoder start  is Fail, Reason:" + e4.toString());
				releaseFailedEncoder();
				mRWLock.writeLock().unlock();
				return;
			}

			try {
				mInputBuffers = mEncoder.getInputBuffers();
				mOutputBuffers = mEncoder.getOutputBuffers();
			} catch (Exception e4) {
				Log.e(TAG, "MediaCodec getInputBuffers or getOutputBuffers is Fail, Reason:" + e4.toString());
				releaseFailedEncoder();
				mRWLock.writeLock().unlock();
				return;
			}

			mStartOK = true;
			mRWLock.writeLock().unlock();
			// init some value.
			ConfigParam(width, height, bitRate, frameRate, 1);
			Log.e(TAG, "Configuring encoder Sucess ");
		} else {
			mRWLock.writeLock().unlock();
			return;
		}

	}

	/**
	 * Cleanup for the InitEncoder failure paths, run with the write lock held; mStartOK stays
	 * false.
	 */
	private void releaseFailedEncoder() {
		if (mEncodesurface != null) {
			mEncodesurface.release();
			mEncodesurface = null;
		}
		try {
			mEncoder.release();
		} catch (Exception e) {
			Log.d(TAG, "MediaCodec encoder release is Fail, Reason:" + e.toString());
		}
		mEncoder = null;
	}

	/**
	 * Copies one raw frame into a free input buffer and queues it. Returns -1 when the length
	 * exceeds the array, when stopped, or on a codec error. Returns 0 otherwise, including when no
	 * input buffer freed up within kTimeOutUs, in which case the frame is not queued.
	 */
	public int PutFrameToEncode(byte[] i_pInFrame, int i_s32InFrameLen) {
		if (i_pInFrame.length < i_s32InFrameLen) {
			Log.e(TAG, " i_pInFrame.length = " + i_pInFrame.length + " i_s32InFrameLen + " + i_s32InFrameLen);
			return -1;
		}

		mRWLock.readLock().lock();
		if (!mStartOK) {
			mRWLock.readLock().unlock();
			return -1;
		}
		int inputBufferIndex;
		try {
			inputBufferIndex = mEncoder.dequeueInputBuffer(kTimeOutUs);
		} catch (Exception e) {
			Log.e(TAG, "MediaCodec dequeueInputBuffer is Fail, Reason:" + e.toString());
			mRWLock.readLock().unlock();
			return -1;
		}
		if (inputBufferIndex >= 0) {
			ByteBuffer inputBuffer = mInputBuffers[inputBufferIndex];
			int sampleSize = i_s32InFrameLen;
			inputBuffer.clear();
			try {
				inputBuffer.put(i_pInFrame, 0, i_s32InFrameLen);
			} catch (Exception e) {
				Log.e(TAG, "MediaCodec input buffer put is Fail, Reason:" + e.toString());
				mRWLock.readLock().unlock();
				return -1;
			}

			// Timestamps come from the queued-frame count at the initial rate: frame 3 at 25 fps
			// gets 3 * 1000000 / 25 = 120000 us.
			presentationTimeUs = (nNumEncodeBefore * 1000000) / mInitFramerate;
			nNumEncodeBefore++;
			try {
				mEncoder.queueInputBuffer(inputBufferIndex, 0, sampleSize, presentationTimeUs, 0);
			} catch (Exception e) {
				Log.e(TAG, "MediaCodec queueInputBuffer is Fail, Reason:" + e.toString());
				mRWLock.readLock().unlock();
				return -1;
			}
		}

		mRWLock.readLock().unlock();

		Log.e(TAG, " Encode PutFrameToEncode Time= " + System.nanoTime() / 1000000 + ", FrameLen = " + i_s32InFrameLen
				+ " inputBufferIndex" + inputBufferIndex + ",nNumEncodeBefore " + nNumEncodeBefore);

		return 0;
	}

	/**
	 * Returns null when stopped, on end of stream, on a codec error, on timeout, or when the codec
	 * reports a buffer or format change. Otherwise it returns the codec's own output ByteBuffer,
	 * which stays owned by the codec until ReleaseEncOutputBuffer.
	 */
	public Object Encode(int endOfStream) {
		mRWLock.readLock().lock();
		mEncodeBuf = null;
		if (!mStartOK) { // just need to return after close
			mRWLock.readLock().unlock();
			return mEncodeBuf;
		}
		// A nonzero endOfStream only signals EOS and never drains output; in YUV mode nothing is
		// sent to the codec.
		if (endOfStream != 0) {
			Log.d(TAG, "sending EOS to encoder");
			if (mMediacodec44OfSurface) {
				try {
					mEncoder.signalEndOfInputStream();
					Log.e(TAG, "mEncoder.signalEndOfInputStream()");
				} catch (Exception e) {
					Log.e(TAG, "MediaCodec signalEndOfInputStream is Fail, Reason:" + e.toString());
					mRWLock.readLock().unlock();
					return mEncodeBuf;
				}
			}
			mRWLock.readLock().unlock();
			Log.e(TAG, "mEncoder.signalEndOfInputStream()  return null");
			return null;
		}
		int outputBufferIndex;
		try {
			outputBufferIndex = mEncoder.dequeueOutputBuffer(mBufInfo, kTimeOutUs);
		} catch (Exception e) {
			Log.e(TAG, "MediaCodec dequeueOutputBuffer is Fail, Reason:" + e.toString());
			mRWLock.readLock().unlock();
			return mEncodeBuf;
		}
		if (outputBufferIndex >= 0) {
			// Returned even when size is 0, so the caller still has to release it.
			mEncodeBuf = mOutputBuffers[outputBufferIndex];
			// Position and limit bound exactly the valid bytes, e.g. offset 0 and size 1500 give
			// position 0 and limit 1500.
			if (mBufInfo.size > 0) {
				((ByteBuffer) mEncodeBuf).position(mBufInfo.offset);
				((ByteBuffer) mEncodeBuf).limit(mBufInfo.offset + mBufInfo.size);

				// Codec-config output (SPS/PPS for AVC) is returned like any frame but is not
				// counted in nNumEncodeAfter.
				if ((mBufInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
					Log.e(TAG, "encode sps BUFFER_FLAG_CODEC_CONFIG length = " + mBufInfo.size);
				} else {
					nNumEncodeAfter++;
					int s32InFrameLen = mBufInfo.size;
				}
			}
			mOutputBufferIndex = outputBufferIndex;
		} else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
			try {
				mOutputBuffers = mEncoder.getOutputBuffers();
				Log.e(TAG, "1. encoder output buffers have changed.");
			} catch (Exception e) {
				Log.e(TAG, "MediaCodec getOutputBuffers is Fail, Reason:" + e.toString());
			}
		} else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
			try {
				MediaFormat encformat = mEncoder.getOutputFormat();
				Log.e(TAG, "2. encoder output format has changed to " + encformat);
			} catch (Exception e) {
				Log.e(TAG, "MediaCodec getOutputFormat is Fail, Reason:" + e.toString());
			}
		}
		mRWLock.readLock().unlock();
		return mEncodeBuf;
	}

	/**
	 * Stops and releases the codec under the write lock, then resets the frame controller and
	 * counters so a later InitEncoder starts fresh. Returns 0 in every case and changes nothing
	 * when not started.
	 */
	public int StopEncoder() {
		mRWLock.writeLock().lock();

		if (mStartOK) {

			Log.e(TAG, "Encoderstop enter");
			try {
				mEncoder.stop();
				Log.e(TAG, "Encoderstop success ");

			} catch (Exception e1) {
				Log.d(TAG, "MediaCodec encoder stop is Fail, Reason:" + e1.toString());
			}
			try {
				mEncoder.release();
			} catch (Exception e1) {
				Log.d(TAG, "MediaCodec encoder stop is Fail, Reason:" + e1.toString());
			}

			mFrameCtrl.Reset();
			mEncodesurface = null;
			mEncodeBuf = null;
			mStartOK = false;
			sendIMessage = false;
			nNumEncodeBefore = 0;
			nNumEncodeAfter = 0;
		}

		mRWLock.writeLock().unlock();
		Log.e(TAG, "encoder stop sucess ");
		return 0;
	}

	/**
	 * Proceeds only on a sync-frame request or a changed bits-per-frame value; nFramerate must be
	 * nonzero. Width and height are only logged.
	 */
	public void ConfigParam(int nImgWidth, int nImgHeight, int nBitrate, int nFramerate, int nIFrameFlag) {
		boolean bConfig = false;
		int nBitPerFrame = nBitrate / nFramerate;
		int nNewBitrate;

		if (nIFrameFlag != 0 || nBitPerFrame != mBitratePerFrame) {
			bConfig = true;
		}

		if (bConfig) {
			mRWLock.readLock().lock();
			if (mStartOK) {
				if (nBitPerFrame != mBitratePerFrame) {
					// Rescales to the initial rate and rounds down to a multiple of 1000 for the
					// log: 1,000,000 bps at 30 fps gives 33333 bits per frame, and at an initial
					// 25 fps 25 * 33333 / 1000 * 1000 = 833000.
					nNewBitrate = (mInitFramerate * nBitPerFrame / 1000) * 1000;

					Log.e(TAG, "Config:" + nImgWidth + "X" + nImgHeight + ",fps " + nFramerate + ",bps " + nBitrate
							+ ",IFrame " + nIFrameFlag + ", bps/f " + nBitPerFrame + ", bps " + nNewBitrate);

					mBitratePerFrame = nBitPerFrame;
				}

				// request a sync frame at most once every 5 seconds
				if (System.currentTimeMillis() - timeStamp >= 5000) {
					// A request within 5 s of the previous one is dropped, not deferred.
					try {
						Bundle param = new Bundle();
						param.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
						mEncoder.setParameters(param);
						Log.e(TAG, "PARAMETER_KEY_REQUEST_SYNC_FRAME:");
					} catch (Exception e) {
						Log.d(TAG, "MediaCodec encoder setParameters is Fail, Reason:" + e.toString());
					}
					timeStamp = System.currentTimeMillis();
				}

				// The expected rate drives IsCurFrameSkip pacing; the codec's configured frame
				// rate is unchanged.
				mFrameCtrl.SetExpectFramerate(nFramerate);
			}

			mRWLock.readLock().unlock();
		}

	}

	/**
	 * Delegates to mFrameCtrl, which is only created once InitEncoder gets past codec creation.
	 */
	public int GetRealFramerate() {
		return mFrameCtrl.GetRealFramerate();
	}

	public boolean IsCurFrameSkip() {

		return mFrameCtrl.IsCurFrameSkip();
	}

	/**
	 * Hands the buffer last returned by Encode back to the codec without rendering; returns -1
	 * when stopped. The finally block unlocks on both paths.
	 */
	public int ReleaseEncOutputBuffer() {
		mRWLock.readLock().lock();
		try {
			if (!mStartOK) {
				return -1;
			}
			mEncoder.releaseOutputBuffer(mOutputBufferIndex, false);
		} finally {
			mRWLock.readLock().unlock();
		}
		return 0;
	}

	// bit is given in kbit/s
	@Override
	public void onSetBitSoon(int bit) {
		// Scaled by 1024, e.g. 512 gives 524288 bps, and applied at once through
		// PARAMETER_KEY_VIDEO_BITRATE while started; when stopped the value is only stored.
		testBitrate = 1024 * bit;
		Log.e(TAG, "bit=" + testBitrate);
		Log.e(TAG, "mEncoder.RealsetParameters for new bitrate_nBitrate=" + testBitrate);
		Bundle params = new Bundle();
		params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, testBitrate);
		mRWLock.readLock().lock();
		try {
			if (mStartOK) {
				mEncoder.setParameters(params);
			}
		} finally {
			mRWLock.readLock().unlock();
		}
	}

	int sendCount = 0;
	/**
	 * Time of the last sync-frame request in milliseconds, read and updated only by ConfigParam.
	 */
	long timeStamp = 0;
	private int testBitrate = 1000;

}
