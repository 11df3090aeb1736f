/*
 * Throttles frames toward an expected frame rate. Each IsCurFrameSkip call counts one incoming
 * frame and remeasures the real rate about once a second. While the real rate is above the
 * expected one, it lets a frame through only once a full slot of the expected interval has passed.
 * Reset restores 20 expected and 30 real, so pacing is active before the first measurement.
 */
package zime.media;

import android.annotation.SuppressLint;
import android.util.Log;

@SuppressLint("NewApi")
public class ZIMEFramerateCtrl {
	private static final String TAG = "ZIMEFramerateCtrl";
	private static int UPDATE_REALFRAMERATE_PEROID = 1000;
	private static int MIN_FRAMERATE = 1;

	int m_u8ExpectFramerate;
	int m_u8RealFramerate;
	int m_s32RealFrameNum;

	long m_s64StartPeroidTime;
	long m_s64LastExpectFrameTime;

	public ZIMEFramerateCtrl() {
		Reset();
		Log.i(TAG, "-------------------------- ZIMEFramerateCtrl  ");
	}

	public void Reset() {
		m_u8ExpectFramerate = 20;
		m_u8RealFramerate = 30;
		m_s32RealFrameNum = 0;
		m_s64StartPeroidTime = 0;
		m_s64LastExpectFrameTime = 0;
	}

	public int GetRealFramerate() {
		return m_u8RealFramerate;
	}

	public void SetExpectFramerate(int i_u8ExpectFramerate) {
		if (m_u8ExpectFramerate != i_u8ExpectFramerate) {
			m_u8ExpectFramerate = i_u8ExpectFramerate;
		}
	}

	/**
	 * When pacing, the first frame passes and anchors the slot timer; e.g. expected 15 gives 1000
	 * / 15 = 66 ms slots, and a frame arriving before the next slot is skipped. The anchor
	 * advances by one slot, not to the current time. m_u8ExpectFramerate must be nonzero.
	 */
	public boolean IsCurFrameSkip() {
		boolean bFrameSkip = false;
		long s64CurTime = System.currentTimeMillis();

		UpdateRealFramerate(s64CurTime);
		if (m_u8RealFramerate <= m_u8ExpectFramerate) {
			bFrameSkip = false;
			m_s64LastExpectFrameTime = 0;
		} else {
			if (m_s64LastExpectFrameTime == 0) {
				m_s64LastExpectFrameTime = s64CurTime;
				bFrameSkip = false;
			} else {
				long s64RealFrameTime;
				long s64ExpectFrameTime;

				s64RealFrameTime = s64CurTime;
				s64ExpectFrameTime = m_s64LastExpectFrameTime + 1000 / m_u8ExpectFramerate;
				if (s64RealFrameTime >= s64ExpectFrameTime) {
					bFrameSkip = false;
					m_s64LastExpectFrameTime = s64ExpectFrameTime;
				} else {
					bFrameSkip = true;
				}
			}
		}

		return bFrameSkip;
	}

	/**
	 * Counts each call. Once at least 1000 ms have passed since the window start, rate = count *
	 * 1000 / elapsed, e.g. 32 calls over 1050 ms give 30, floored at 1. The count then restarts,
	 * so the next call opens a new window.
	 */
	private void UpdateRealFramerate(long i_s64CurTime) {
		int s32EslapTimeMsec;

		if (m_s32RealFrameNum == 0) {
			m_s64StartPeroidTime = i_s64CurTime;
			m_s32RealFrameNum += 1;
		} else {
			m_s32RealFrameNum += 1;
			s32EslapTimeMsec = (int) (i_s64CurTime - m_s64StartPeroidTime);
			if (s32EslapTimeMsec >= UPDATE_REALFRAMERATE_PEROID) {
				m_u8RealFramerate = (m_s32RealFrameNum * 1000) / s32EslapTimeMsec;
				if (m_u8RealFramerate < MIN_FRAMERATE) {
					m_u8RealFramerate = MIN_FRAMERATE;
				}
				m_s32RealFrameNum = 0;
			}
		}
	}
}
