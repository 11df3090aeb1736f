package com.dorvalin.heiszh.qiniu.tuiliu.filter;

import java.nio.FloatBuffer;

public interface IFilter {
    /**
     * draw frame
     *
     * @param mvpMatrix
     * @param vertexBuffer
     * @param cameraTextureId
     * @param canvasWidth
     * @param canvasHeight
     * @param previousTexture
     * @param texBuf
     * @param vertexCount
     * @param coordsPerVertex
     */
    public void onDraw(float[] mvpMatrix, FloatBuffer vertexBuffer, int cameraTextureId, int canvasWidth, int canvasHeight, int previousTexture, FloatBuffer texBuf, int vertexCount, int coordsPerVertex);

    /**
     * set texture size
     *
     * @param width
     * @param height
     */
    public void setTextureSize(int width, int height);

    /**
     * release the shader
     */
    public void releaseProgram();

    /**
     * @return the texture target used by the filter
     */
    int getTextureTarget();
}
