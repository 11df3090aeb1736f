/*
 * Draws a vertical A–Z plus "#" index and reports the letter under the finger to a registered
 * callback. It also supplies static pinyin helpers used to sort name lists. The view splits its
 * height into equal cells, one per letter. onTouchEvent maps the touch Y to a cell, stores it in
 * choose and redraws, and onDraw highlights that cell. getPinyin, getFirstLetter and comparePinyin
 * use the same letter set, so a letter picked on the bar matches the first letters the lists were
 * sorted by.
 */
package com.dorvalin.heiszh.h01sbcx.view.tongxunlu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 通讯录式的 A-Z 字母索引条：按下或滑到某个字母时回调 onSelectStr(序号, 字母)。
 * 名字的拼音与首字母也在这里取（pinyin4j），列表按它排序，所以索引和列表用的是同一套字母。
 */
public class SideBar extends View {
	/**
	 * The order here is both the drawing order and the index passed to the callback. "#" is last,
	 * matching comparePinyin, which puts "#" names after Z.
	 */
	private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

	private ISideBarSelectCallBack callBack;
	private Paint paint = new Paint();
	/**
	 * Index of the highlighted letter, or -1 when no finger is down.
	 */
	private int choose = -1;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnStrSelectCallBack(ISideBarSelectCallBack callBack) {
		this.callBack = callBack;
	}

	public interface ISideBarSelectCallBack {
		void onSelectStr(int index, String selectStr);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		if (height == 0) {
			return;
		}
		// Height of one letter cell; for example a 540 px bar gives 540 / 27 = 20 px per letter.
		float single = (float) height / LETTERS.length;
		paint.setAntiAlias(true);
		// Text fills 80% of a cell but is capped by the bar width; with 20 px cells and a 30 px
		// wide bar, min(16, 25) gives 16.
		paint.setTextSize(Math.min(single * 0.8f, width * 0.8f + 1));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.rgb(0x21, 0x96, 0xF3) : Color.DKGRAY);
			float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
			// The baseline sits at the bottom of cell i, so letter 0 is drawn at y = 20 when cells
			// are 20 px high.
			float y = single * i + single;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int height = getHeight();
		if (height == 0) {
			return true;
		}
		// Maps the touch Y to a cell by proportion; for example y = 105 on a 540 px bar gives 105
		// / 540 × 27 = 5.25, cut to 5, which is "F". Drags above or below the view are clamped to
		// the first or last letter.
		int index = (int) (event.getY() / height * LETTERS.length);
		if (index < 0) {
			index = 0;
		}
		if (index >= LETTERS.length) {
			index = LETTERS.length - 1;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Lifting or cancelling the touch clears the highlight without calling the
				// callback.
				choose = -1;
				invalidate();
				break;
			default:
				// The callback fires only when the finger enters a new cell, so moving inside one
				// letter's cell does not repeat it.
				if (index != choose) {
					choose = index;
					if (callBack != null) {
						callBack.onSelectStr(index, LETTERS[index]);
					}
					invalidate();
				}
				break;
		}
		// Consuming every event, including the first down, keeps the later move and up events of
		// the gesture coming to this view.
		return true;
	}

	/** 名字的拼音（大写、无声调）；非汉字原样大写保留 */
	public static String getPinyin(String name) {
		// Null gives an empty string, whose first letter is "#".
		if (name == null) {
			return "";
		}
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder sb = new StringBuilder();
		// Blanks at either end are trimmed first, so they never decide the first letter.
		for (char c : name.trim().toCharArray()) {
			String[] py = null;
			try {
				// For a character with several readings only the first reading returned is used. A
				// null or empty result, or any exception from the conversion, falls back to the
				// character itself in upper case, so "abc1" becomes "ABC1".
				py = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (Exception e) {
				py = null;
			}
			if (py != null && py.length > 0) {
				sb.append(py[0]);
			} else {
				sb.append(Character.toUpperCase(c));
			}
		}
		return sb.toString();
	}

	/** 拼音的首字母 A-Z，其它一律为 "#" */
	public static String getFirstLetter(String pinyin) {
		if (pinyin != null && pinyin.length() > 0) {
			char c = pinyin.charAt(0);
			// Only ASCII capitals count; a digit, punctuation or any other leading character maps
			// to "#".
			if (c >= 'A' && c <= 'Z') {
				return String.valueOf(c);
			}
		}
		return "#";
	}

	/** 按首字母排序，"#" 排在最后；首字母相同时按整个拼音 */
	public static int comparePinyin(String a, String b) {
		String la = getFirstLetter(a);
		String lb = getFirstLetter(b);
		// Groups by first letter, with "#" after every letter; for example "ZHANG" against "3HAO"
		// compares Z with #, so ZHANG comes first.
		if (!la.equals(lb)) {
			if (la.equals("#")) {
				return 1;
			}
			if (lb.equals("#")) {
				return -1;
			}
			return la.compareTo(lb);
		}
		// Equal first letters, including two "#" names, fall back to plain String order of the
		// whole pinyin.
		return a.compareTo(b);
	}
}
