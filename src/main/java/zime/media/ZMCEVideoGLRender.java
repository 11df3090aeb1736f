/*
 * Draws decoded I420 video frames with OpenGL ES 2.0. The decoding side calls setBuffer with the
 * frame geometry and CopyTheRenderData with the bytes, both under mLock, and then calls
 * requestRender. The GLSurfaceView render thread then runs onDrawFrame, which takes the same lock
 * and uploads the Y, U and V planes as three luminance textures. The fragment shader converts them
 * to RGB, and the quad is rotated by SetRotateDegree and fills the viewport. SetGLSurface must be
 * called first, because it installs this renderer and on-demand mode; until then requestRender
 * does nothing.
 */
package zime.media;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 远端视频渲染：底层解码出的I420帧(Y、U、V三个平面，步长strideY/strideUV)由CopyTheRenderData拷入，
 * requestRender后在GL线程按三张亮度纹理上传，片元着色器转RGB，按SetRotateDegree旋转后铺满窗口。
 */
public class ZMCEVideoGLRender implements GLSurfaceView.Renderer {

	/**
	 * Multiplies each vertex by the rotation matrix and passes its texture coordinate on
	 * unchanged.
	 */
	private static final String VERTEX_SHADER =
			"uniform mat4 uMatrix;\n" +
			"attribute vec4 aPosition;\n" +
			"attribute vec2 aTexCoord;\n" +
			"varying vec2 vTexCoord;\n" +
			"void main() {\n" +
			"  gl_Position = uMatrix * aPosition;\n" +
			"  vTexCoord = aTexCoord;\n" +
			"}\n";

	/**
	 * Recentres U and V on zero before the YUV-to-RGB mix. For example, a Y texel of 0.5 with U
	 * and V texels of 0.5 (0 after centring) gives mid grey (0.5, 0.5, 0.5).
	 */
	private static final String FRAGMENT_SHADER =
			"precision mediump float;\n" +
			"varying vec2 vTexCoord;\n" +
			"uniform sampler2D sY;\n" +
			"uniform sampler2D sU;\n" +
			"uniform sampler2D sV;\n" +
			"void main() {\n" +
			"  float y = texture2D(sY, vTexCoord).r;\n" +
			"  float u = texture2D(sU, vTexCoord).r - 0.5;\n" +
			"  float v = texture2D(sV, vTexCoord).r - 0.5;\n" +
			"  gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n" +
			"}\n";

	/**
	 * Four interleaved strip vertices, each stored as x, y, u, v. They cover the whole clip-space
	 * square, and the texture v coordinate is flipped so the first uploaded row shows at the top.
	 */
	private static final float[] VERTICES = {
			-1f, -1f, 0f, 1f,
			1f, -1f, 1f, 1f,
			-1f, 1f, 0f, 0f,
			1f, 1f, 1f, 0f };

	private GLSurfaceView mGLSurface;
	/**
	 * Guards the frame bytes and geometry, which the decoding thread writes and the GL thread
	 * reads.
	 */
	private final Object mLock = new Object();
	private byte[] mFrame;
	private int mWidth;
	private int mHeight;
	private int mStrideY;
	private int mStrideUV;
	/**
	 * Applied as a negative angle about the z axis, so a positive value turns the picture
	 * clockwise.
	 */
	private int mDegree;

	private int mProgram;
	private final int[] mTextures = new int[3];
	private FloatBuffer mVertices;

	public void SetGLSurface(GLSurfaceView surface) {
		mGLSurface = surface;
		surface.setEGLContextClientVersion(2);
		surface.setRenderer(this);
		// Frames are drawn only when requestRender is called, not continuously.
		surface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	public void SetRotateDegree(int degree) {
		mDegree = degree;
	}

	/**
	 * A stride of 0 or less is replaced in onDrawFrame by width for Y and by width/2 for U and V.
	 */
	public void setBuffer(int width, int height, int strideY, int strideUV) {
		synchronized (mLock) {
			mWidth = width;
			mHeight = height;
			mStrideY = strideY;
			mStrideUV = strideUV;
		}
	}

	public void CopyTheRenderData(byte[] buf, int len) {
		synchronized (mLock) {
			// The array is reallocated only when the length changes, so frames of the same size
			// reuse it. len must not exceed buf.length, or arraycopy throws.
			if (mFrame == null || mFrame.length != len) {
				mFrame = new byte[len];
			}
			System.arraycopy(buf, 0, mFrame, 0, len);
		}
	}

	public void requestRender() {
		if (mGLSurface != null) {
			mGLSurface.requestRender();
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		mProgram = GLES20.glCreateProgram();
		GLES20.glAttachShader(mProgram, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
		GLES20.glAttachShader(mProgram, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
		GLES20.glLinkProgram(mProgram);
		// One texture per plane, in the order Y, U, V that upload and the sampler loop use. Linear
		// filtering without mipmaps and clamp-to-edge wrapping are what ES 2.0 allows for
		// non-power-of-two sizes such as 640x480.
		GLES20.glGenTextures(3, mTextures, 0);
		for (int texture : mTextures) {
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		}
		// Client-side vertex arrays must be direct buffers in native byte order; each float takes
		// 4 bytes.
		mVertices = ByteBuffer.allocateDirect(VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		mVertices.put(VERTICES).position(0);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		synchronized (mLock) {
			// Until a frame and a positive size have arrived, only the black clear is shown.
			if (mFrame == null || mWidth <= 0 || mHeight <= 0) {
				return;
			}
			// Example: a 640x480 frame with zero strides gives strideY 640, strideUV 320, sizeY
			// 307200 and sizeUV 76800, so the frame needs at least 460800 bytes.
			int strideY = mStrideY > 0 ? mStrideY : mWidth;
			int strideUV = mStrideUV > 0 ? mStrideUV : mWidth / 2;
			int sizeY = strideY * mHeight;
			int sizeUV = strideUV * (mHeight / 2);
			// A frame shorter than its three planes is skipped, leaving the screen black, instead
			// of being read past its end.
			if (mFrame.length < sizeY + 2 * sizeUV) {
				return;
			}
			// The planes lie back to back: Y at offset 0, U at sizeY, and V at sizeY + sizeUV.
			upload(0, 0, strideY, mHeight);
			upload(1, sizeY, strideUV, mHeight / 2);
			upload(2, sizeY + sizeUV, strideUV, mHeight / 2);
		}
		GLES20.glUseProgram(mProgram);
		float[] matrix = new float[16];
		// A new matrix is built each frame from the current degree. Turning the full-screen square
		// by a multiple of 90 degrees keeps it covering the viewport.
		Matrix.setRotateM(matrix, 0, -mDegree, 0f, 0f, 1f);
		GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "uMatrix"), 1, false, matrix, 0);
		String[] samplers = { "sY", "sU", "sV" };
		for (int i = 0; i < 3; i++) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[i]);
			GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, samplers[i]), i);
		}
		int position = GLES20.glGetAttribLocation(mProgram, "aPosition");
		int texCoord = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
		// Position and texture coordinate share one buffer with a 16-byte stride. Setting the
		// position to 2 floats makes the second pointer start at the first u.
		mVertices.position(0);
		GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, mVertices);
		GLES20.glEnableVertexAttribArray(position);
		mVertices.position(2);
		GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, mVertices);
		GLES20.glEnableVertexAttribArray(texCoord);
		// The four strip vertices form two triangles.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}

	/** 上传一个平面(按步长宽度，纹理坐标不裁剪步长多出的部分) */
	private void upload(int index, int offset, int width, int height) {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + index);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[index]);
		// Rows are packed bytes; an odd width, such as a U stride of 161, need not be a multiple
		// of the default alignment of 4.
		GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
		// The texture is redefined on every upload, so a change of frame size needs no separate
		// reallocation.
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
				GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(mFrame, offset, width * height));
	}

	private static int loadShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		return shader;
	}
}
