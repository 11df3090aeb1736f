/*
 * Robolectric tests of VideoMediacodecDecCallBack against a fake AVC decoder registered in
 * ShadowMediaCodec. The fake has 1024-byte buffers and copies each input to the output. setUp
 * gives the SDK an application context, registers the decoder and starts a 16×16 decoder, which
 * must return 0. The tests reach into the private mDecoder field and the mRtpTs field to set up
 * codec replacement, oversize input and timestamp ordering.
 */
package zime.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import android.media.MediaCodec;
import android.media.MediaFormat;

import cn.com.caltavan.call.sdk.util.SDKAppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;

/** The hardware H.264 decoder wrapper, run against Robolectric's fake MediaCodec. */
@RunWith(RobolectricTestRunner.class)
public class VideoMediacodecDecCallBackTest {

	private static final int INPUT_BUFFER_SIZE = 1024;
	/**
	 * 16 bytes, well inside the 1024-byte input buffer, so a healthy codec accepts it.
	 */
	private final byte[] frame = new byte[16];
	private VideoMediacodecDecCallBack decoder;

	@Before
	public void setUp() throws Exception {
		SDKAppContext.setContext(RuntimeEnvironment.getApplication());
		ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC,
				new ShadowMediaCodec.CodecConfig(INPUT_BUFFER_SIZE, INPUT_BUFFER_SIZE, (in, out) -> out.put(in)));
		decoder = new VideoMediacodecDecCallBack();
		assertEquals(0, decoder.StartDecoder(16, 16));
	}

	@Test
	public void aFailedDequeueReplacesTheReleasedCodecWithANewOne() throws Exception {
		// dequeueInputBuffer throws on a codec in block-model buffer mode.
		MediaCodec broken = ReflectionHelpers.getField(decoder, "mDecoder");
		broken.stop();
		broken.configure(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 16, 16), null, null,
				MediaCodec.CONFIGURE_FLAG_USE_BLOCK_MODEL);
		assertEquals(-1, decoder.emptyThisBuffer(frame, frame.length, 0));

		// After the failure the wrapper must hold a different codec, and that codec must take the
		// next frame.
		assertNotSame(broken, ReflectionHelpers.getField(decoder, "mDecoder"));
		assertEquals(0, decoder.emptyThisBuffer(frame, frame.length, 0));
	}

	@Test
	public void aFrameLargerThanTheInputBufferGivesMinusOneAndStopDecoderStillReturns() throws Exception {
		// 1025 bytes, one more than the input buffer holds.
		byte[] oversize = new byte[INPUT_BUFFER_SIZE + 1];
		assertEquals(-1, decoder.emptyThisBuffer(oversize, oversize.length, 0));

		// A daemon thread with a 5 s join turns a hang into a failed assertion instead of stalling
		// the suite.
		Thread stop = new Thread(() -> decoder.StopDecoder(0));
		stop.setDaemon(true);
		stop.start();
		stop.join(5000);
		assertFalse("StopDecoder blocked on the write lock", stop.isAlive());
	}

	@Test
	public void aForwardTimestampAfterARewindClearsTheRewindFlag() {
		// The first output of a configured codec is the format change.
		assertEquals(-2, decoder.fillThisBuffer(null));
		// With mRtpTs at 1000, the frame at 500 is behind it and the frame at 2000 is ahead.
		decoder.mRtpTs = 1000;
		assertEquals(0, decoder.emptyThisBuffer(frame, frame.length, 500));
		assertEquals(0, decoder.emptyThisBuffer(frame, frame.length, 2000));

		// Without rewind, frames are pulled until one is past the display timestamp.
		assertEquals(0, decoder.GetFrameToDisplay(1000));
		assertEquals(2000, decoder.mRtpTs);
	}
}
