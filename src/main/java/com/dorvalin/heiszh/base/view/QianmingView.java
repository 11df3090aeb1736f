/*
 * Captures finger strokes into an off-screen bitmap and shows them on screen. Touch events build a
 * quadratic path; on release the path is painted onto the cached canvas and reset, so the bitmap
 * holds every finished stroke. onDraw paints the background, then the bitmap, then the stroke in
 * progress. clear wipes both, while saveToFile and getBitmap expose only the finished strokes held
 * in the bitmap.
 */
package com.dorvalin.heiszh.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorvalin.heiszh.base.Constants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class QianmingView extends View {

	private float cur_x=0, cur_y=0;
    private int clr_bg=Color.WHITE, clr_fg=Color.BLACK;
    private boolean isMoving = false;

    private Paint paint;
    private Path path;
    private Bitmap cachebBitmap;
    private Canvas cacheCanvas;

    public QianmingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint=new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(30);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(clr_fg);
        path = new Path();

        // The bitmap is sized from Constants.screenW and screenH minus fixed margins when the view
        // is built, not from the view's measured size, so strokes outside it are not kept; both
        // values must already be set and large enough to leave a positive width and height, or
        // createBitmap throws.
        cachebBitmap = Bitmap.createBitmap(Constants.screenW-100,Constants.screenH-40, Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(cachebBitmap);
        cacheCanvas.drawColor(clr_bg);
    }

    public QianmingView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(clr_bg);
        // Drawn before the live path so the stroke being drawn appears on top of the finished
        // ones.
        canvas.drawBitmap(cachebBitmap, 0,0, null);
        canvas.drawPath(path, paint);
    }

    /**
     * 清屏
     */
    public void clear() {
        path.reset();
        cacheCanvas.drawColor(clr_bg);
        invalidate();
    }

    /**
     * Writes only the committed bitmap, so a stroke still in progress is missing; an existing file
     * raises a RuntimeException instead of being overwritten, and PNG is lossless so the quality
     * value 10 has no effect.
     */
    public void saveToFile(String fileName) throws FileNotFoundException {
        File f = new File(fileName);
        if( f.exists() ){
        	throw new RuntimeException("文件："+fileName+" 已存在！");
        }

        FileOutputStream fos = new FileOutputStream(new File(fileName));//获取FileOutputStream对象
        cachebBitmap.compress(Bitmap.CompressFormat.PNG, 10, fos);//压缩bitmap到输出流中
        try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    public Bitmap getBitmap() {
    	return cachebBitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x, y;

        x = event.getX();
        y = event.getY();

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                cur_x = x;
                cur_y = y;
                path.moveTo(cur_x,cur_y);
                isMoving = true;
                break;

            case MotionEvent.ACTION_MOVE:
                if(isMoving){
                    // The previous point is the control point and the new point the end, smoothing
                    // between touch samples; cur_x and cur_y must be updated afterwards so the
                    // next segment starts here.
                    path.quadTo(cur_x, cur_y, x, y);
                    cur_x = x;
                    cur_y = y;
                }
                break;

            case MotionEvent.ACTION_UP:
                // Commits the stroke into the cache before the reset; without this the stroke
                // would vanish on the next redraw.
                cacheCanvas.drawPath(path, paint);
                path.reset();
                isMoving= false;
                break;
        }

        invalidate();

        // Returning true consumes ACTION_DOWN, which is what keeps the MOVE and UP events of the
        // same gesture coming to this view.
        return true;
    }

}
