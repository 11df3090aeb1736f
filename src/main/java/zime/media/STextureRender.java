/*
 * Draws an external OES texture from a SurfaceTexture as a full-viewport quad, rotated by a given
 * angle. surfaceCreated must run first, on a thread with a current EGL context, to build the
 * program and the texture. drawFrame then samples that texture through the SurfaceTexture's
 * transform matrix. changeFragmentShader swaps only the fragment stage and keeps the vertex
 * shader.
 */
package zime.media;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 把SurfaceTexture(摄像头预览的外部OES纹理)按旋转角度画到当前EGL表面
 */
public class STextureRender {

	private static final String VERTEX_SHADER =
			"uniform mat4 uMVPMatrix;\n" +
			"uniform mat4 uSTMatrix;\n" +
			"attribute vec4 aPosition;\n" +
			"attribute vec4 aTextureCoord;\n" +
			"varying vec2 vTextureCoord;\n" +
			"void main() {\n" +
			"  gl_Position = uMVPMatrix * aPosition;\n" +
			"  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
			"}\n";

	private static final String FRAGMENT_SHADER =
			"#extension GL_OES_EGL_image_external : require\n" +
			"precision mediump float;\n" +
			"varying vec2 vTextureCoord;\n" +
			"uniform samplerExternalOES sTexture;\n" +
			"void main() {\n" +
			"  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
			"}\n";

	/**
	 * Interleaved x, y, s, t per vertex in triangle-strip order, spanning clip space -1..1 and
	 * texture space 0..1.
	 */
	private static final float[] VERTICES = {
			-1f, -1f, 0f, 0f,
			1f, -1f, 1f, 0f,
			-1f, 1f, 0f, 1f,
			1f, 1f, 1f, 1f };

	private final FloatBuffer mVertices;
	private int mProgram;
	/**
	 * -1 until surfaceCreated generates a texture name.
	 */
	private int mTextureId = -1;

	public STextureRender() {
		// Direct, native-order buffer of 4 bytes per float, as GL client-side vertex arrays
		// require.
		mVertices = ByteBuffer.allocateDirect(VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		mVertices.put(VERTICES).position(0);
	}

	public int getTextureId() {
		return mTextureId;
	}

	/**
	 * 在有EGL上下文的线程调用：建着色器程序和外部纹理
	 */
	public void surfaceCreated() {
		mProgram = createProgram(FRAGMENT_SHADER);
		int[] textures = new int[1];
		GLES20.glGenTextures(1, textures, 0);
		mTextureId = textures[0];
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
		// Linear filtering; external textures accept only clamp-to-edge wrapping.
		GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
	}

	/**
	 * 换片元着色器(如滤镜)，null恢复默认
	 */
	public void changeFragmentShader(String fragmentShader) {
		// Runs on the GL thread; the old program is deleted before the replacement is linked, and
		// a custom shader should read varying vTextureCoord.
		GLES20.glDeleteProgram(mProgram);
		mProgram = createProgram(fragmentShader != null ? fragmentShader : FRAGMENT_SHADER);
	}

	public void drawFrame(SurfaceTexture st, int degree, int width, int height) {
		float[] stMatrix = new float[16];
		// The producer's matrix can change with each new frame, so it is fetched on every draw.
		st.getTransformMatrix(stMatrix);
		float[] mvpMatrix = new float[16];
		// Rotation about z by -degree, e.g. 90 turns the image a quarter turn clockwise.
		Matrix.setRotateM(mvpMatrix, 0, -degree, 0f, 0f, 1f);
		// Non-positive sizes keep the current viewport.
		if (width > 0 && height > 0) {
			GLES20.glViewport(0, 0, width, height);
		}
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		GLES20.glUseProgram(mProgram);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
		int position = GLES20.glGetAttribLocation(mProgram, "aPosition");
		int texCoord = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
		mVertices.position(0);
		// Stride 16 bytes is four floats; positions start at float 0, texture coordinates at float
		// 2.
		GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, mVertices);
		GLES20.glEnableVertexAttribArray(position);
		mVertices.position(2);
		GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, mVertices);
		GLES20.glEnableVertexAttribArray(texCoord);
		GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "uMVPMatrix"), 1, false, mvpMatrix, 0);
		GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "uSTMatrix"), 1, false, stMatrix, 0);
		// Four strip vertices form two triangles covering the viewport.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}

	private static int createProgram(String fragmentShader) {
		int program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
		GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader));
		GLES20.glLinkProgram(program);
		return program;
	}

	private static int loadShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		return shader;
	}
}
