/*
 * Lets the user draw marks of the current shape, colour and width while drawing is enabled, and
 * rebuilds marks received from the peer. Finished marks live in markList, dotted rectangles in the
 * parallel dashList and dashData, and the mark being dragged in current. onDraw paints them in
 * that order, so the dragged mark is on top. Each finished mark is also sent as text to mNumber.
 */
package com.prirazo.topvisionsdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import cn.com.caltavan.call.sdk.RcsManagerFactory;
import cn.com.caltavan.call.sdk.message.IMessageService;

import java.util.ArrayList;
import java.util.List;

/**
 * 标注图层：打开后手指画出当前类型、颜色、粗细的图形，抬手时把标注发给对方
 * （"标记,本机宽,本机高,左x,左y,右x,右y,类型,颜色,粗细"，对方按两边分辨率换算坐标）。
 * 收到的标注由 setPonintCollection 加入。
 */
public class DrawView extends View {
	/**
	 * 为 true 时没有正在画的标注
	 */
	public boolean isUp = true;
	/**
	 * Off by default, so onTouchEvent returns false and touches pass through until
	 * setDrawEnable(true).
	 */
	private boolean drawEnable = false;
	/**
	 * While null, finished marks are kept locally but nothing is sent.
	 */
	private String mNumber;
	private int drawType = DrawViewType.STRAIGHT_LINE;
	private String color = DrawViewColor.RED;
	private int thin = 10;
	// 已完成的标注，曲线的每一段是 points 中的一个 Point
	private final List<Mark> markList = new ArrayList<Mark>();
	// 虚线矩形
	private final List<DashPoint> dashList = new ArrayList<DashPoint>();
	// 与 dashList 一一对应的颜色、粗细
	private final List<PointData> dashData = new ArrayList<PointData>();
	// 正在画的标注
	private Mark current;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * One shape; points is non-null only for curves, and each Point is a segment drawn from
	 * (startx,starty) to (x,y).
	 */
	private static class Mark {
		PointData data;
		List<Point> points;
	}

	public DrawView(Context context) {
		super(context);
	}

	public void setNumber(String number) {
		mNumber = number;
	}

	public void setDrawEnable(boolean enable) {
		drawEnable = enable;
	}

	public void changeType(int type) {
		drawType = type;
	}

	public void changeColor(String color) {
		this.color = color;
	}

	public void changeThink(int think) {
		thin = think;
	}

	/**
	 * 收到的标注；与上一条曲线相接的曲线段并入那条曲线
	 */
	public void setPonintCollection(PointData pd) {
		// A missing colour or zero width falls back to the current local settings before the mark
		// is stored.
		if (pd.color == null) {
			pd.color = color;
		}
		if (pd.thin == 0) {
			pd.thin = thin;
		}
		// Incoming curves arrive one segment per message; a segment starting at the last curve's
		// end with the same colour extends it, e.g. last end (10,20) plus segment (10,20)->(15,22)
		// appends that segment and moves the end to (15,22).
		if (pd.drawType == DrawViewType.CURVE && !markList.isEmpty()) {
			Mark last = markList.get(markList.size() - 1);
			if (last.data.drawType == DrawViewType.CURVE && last.data.rightx == pd.leftx
					&& last.data.righty == pd.lefty && last.data.color.equals(pd.color)) {
				last.points.add(new Point(pd.rightx, pd.righty, pd.leftx, pd.lefty));
				last.data.rightx = pd.rightx;
				last.data.righty = pd.righty;
				return;
			}
		}
		markList.add(newMark(pd));
	}

	public void setClearArrayList() {
		markList.clear();
	}

	public void setClearArrayListLast() {
		if (!markList.isEmpty()) {
			markList.remove(markList.size() - 1);
		}
	}

	/**
	 * Clears both lists together so their indexes stay aligned.
	 */
	public void setDashListClear() {
		dashList.clear();
		dashData.clear();
	}

	private Mark newMark(PointData pd) {
		Mark mark = new Mark();
		mark.data = pd;
		if (pd.drawType == DrawViewType.CURVE) {
			mark.points = new ArrayList<Point>();
			mark.points.add(new Point(pd.rightx, pd.righty, pd.leftx, pd.lefty));
		}
		return mark;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!drawEnable) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Starts a zero-size mark at the touch point, copying type, colour and width so later
			// setting changes do not alter it.
			isUp = false;
			PointData pd = new PointData();
			pd.leftx = x;
			pd.lefty = y;
			pd.rightx = x;
			pd.righty = y;
			pd.drawType = drawType;
			pd.color = color;
			pd.thin = thin;
			current = new Mark();
			current.data = pd;
			if (drawType == DrawViewType.CURVE) {
				current.points = new ArrayList<Point>();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (current != null) {
				moveTo(x, y);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (current != null) {
				moveTo(x, y);
				finishMark(current);
				current = null;
			}
			isUp = true;
			break;
		case MotionEvent.ACTION_CANCEL:
			current = null;
			isUp = true;
			break;
		}
		// Redraws after each handled event so the dragged mark follows the finger; returning true
		// keeps the rest of the gesture coming.
		invalidate();
		return true;
	}

	/**
	 * Moves the far end to the finger; for curves it first adds a segment from the old end,
	 * skipping repeats of the same point.
	 */
	private void moveTo(float x, float y) {
		PointData pd = current.data;
		if (pd.drawType == DrawViewType.CURVE && (x != pd.rightx || y != pd.righty)) {
			current.points.add(new Point(x, y, pd.rightx, pd.righty));
		}
		pd.rightx = x;
		pd.righty = y;
	}

	/**
	 * 保存标注并发给对方；曲线按段逐条发送
	 */
	private void finishMark(Mark mark) {
		PointData pd = mark.data;
		// Dotted rectangles are stored with normalised corners and their index, e.g. a drag from
		// (50,80) to (10,20) gives left 10, top 20, right 50, bottom 80.
		if (pd.drawType == DrawViewType.DOTTED_RECTANGLE) {
			DashPoint dash = new DashPoint();
			dash.point_index = dashList.size();
			dash.left = Math.min(pd.leftx, pd.rightx);
			dash.top = Math.min(pd.lefty, pd.righty);
			dash.right = Math.max(pd.leftx, pd.rightx);
			dash.bottom = Math.max(pd.lefty, pd.righty);
			dashList.add(dash);
			dashData.add(pd);
		} else {
			// A curve tap without movement has no segments, so it is neither stored nor sent.
			if (pd.drawType == DrawViewType.CURVE && mark.points.isEmpty()) {
				return;
			}
			markList.add(mark);
		}
		// One message per segment, matching how setPonintCollection rejoins consecutive segments.
		if (pd.drawType == DrawViewType.CURVE) {
			for (Point p : mark.points) {
				send(p.startx, p.starty, p.x, p.y, pd);
			}
		} else {
			send(pd.leftx, pd.lefty, pd.rightx, pd.righty, pd);
		}
	}

	private void send(float lx, float ly, float rx, float ry, PointData pd) {
		if (mNumber == null) {
			return;
		}
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Coordinates are rounded to whole pixels, e.g. (100.4, 50.6) goes out as 100,51, after
		// the sender's screen width and height.
		String msg = "标记," + dm.widthPixels + "," + dm.heightPixels + "," + Math.round(lx) + "," + Math.round(ly) + ","
				+ Math.round(rx) + "," + Math.round(ry) + "," + pd.drawType + "," + pd.color + "," + pd.thin;
		RcsManagerFactory.getInstance().getMessageService().zwan_ImPMsgSend(mNumber, msg,
				IMessageService.NSEnum.NO_RECEIPT);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Mark mark : markList) {
			drawMark(canvas, mark);
		}
		// Entry i of dashData styles entry i of dashList; the dash is reset after each rectangle.
		for (int i = 0; i < dashList.size(); i++) {
			DashPoint dash = dashList.get(i);
			setPaint(dashData.get(i).color, dashData.get(i).thin, false);
			paint.setPathEffect(new DashPathEffect(new float[] { 20, 10 }, 0));
			canvas.drawRect(dash.left, dash.top, dash.right, dash.bottom, paint);
			paint.setPathEffect(null);
		}
		if (current != null) {
			drawMark(canvas, current);
		}
	}

	/**
	 * An unparsable colour falls back to red; the path effect is reset each call so a dash does
	 * not carry into the next shape.
	 */
	private void setPaint(String color, int width, boolean fill) {
		int c;
		try {
			c = Color.parseColor(color);
		} catch (IllegalArgumentException e) {
			c = Color.RED;
		}
		paint.setColor(c);
		paint.setStrokeWidth(width);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
		paint.setPathEffect(null);
	}

	private void drawMark(Canvas canvas, Mark mark) {
		PointData pd = mark.data;
		float left = Math.min(pd.leftx, pd.rightx);
		float top = Math.min(pd.lefty, pd.righty);
		float right = Math.max(pd.leftx, pd.rightx);
		float bottom = Math.max(pd.lefty, pd.righty);
		// Circles use the first point as centre and the drag length as radius, e.g. (0,0) to
		// (30,40) gives 50.
		float radius = (float) Math.hypot(pd.rightx - pd.leftx, pd.righty - pd.lefty);
		switch (pd.drawType) {
		case DrawViewType.CURVE:
			setPaint(pd.color, pd.thin, false);
			for (Point p : mark.points) {
				canvas.drawLine(p.startx, p.starty, p.x, p.y, paint);
			}
			break;
		case DrawViewType.HOLLOW_RECTANGLE:
		case DrawViewType.SOLID_RECTANGLE:
			setPaint(pd.color, pd.thin, pd.drawType == DrawViewType.SOLID_RECTANGLE);
			canvas.drawRect(left, top, right, bottom, paint);
			break;
		case DrawViewType.HOLLOW_CIRCLE:
		case DrawViewType.SOLID_CIRCLE:
			setPaint(pd.color, pd.thin, pd.drawType == DrawViewType.SOLID_CIRCLE);
			canvas.drawCircle(pd.leftx, pd.lefty, radius, paint);
			break;
		case DrawViewType.DOTTED_RECTANGLE:
			setPaint(pd.color, pd.thin, false);
			paint.setPathEffect(new DashPathEffect(new float[] { 20, 10 }, 0));
			canvas.drawRect(left, top, right, bottom, paint);
			paint.setPathEffect(null);
			break;
		case DrawViewType.ARROW:
			setPaint(pd.color, pd.thin, false);
			canvas.drawLine(pd.leftx, pd.lefty, pd.rightx, pd.righty, paint);
			if (radius > 0) {
				// 箭头两翼：与线成 30 度，长度为线长的四分之一（至少 3 倍线宽）
				double angle = Math.atan2(pd.righty - pd.lefty, pd.rightx - pd.leftx);
				// E.g. a 40-pixel arrow of width 10 gets 30-pixel wings, since 40/4 = 10 is below
				// 3×10.
				float len = Math.max(radius / 4, pd.thin * 3);
				Path head = new Path();
				head.moveTo((float) (pd.rightx - len * Math.cos(angle - Math.PI / 6)),
						(float) (pd.righty - len * Math.sin(angle - Math.PI / 6)));
				head.lineTo(pd.rightx, pd.righty);
				head.lineTo((float) (pd.rightx - len * Math.cos(angle + Math.PI / 6)),
						(float) (pd.righty - len * Math.sin(angle + Math.PI / 6)));
				canvas.drawPath(head, paint);
			}
			break;
		case DrawViewType.STRAIGHT_LINE:
		default:
			setPaint(pd.color, pd.thin, false);
			canvas.drawLine(pd.leftx, pd.lefty, pd.rightx, pd.righty, paint);
			break;
		}
	}
}
