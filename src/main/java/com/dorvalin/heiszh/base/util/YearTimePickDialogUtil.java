/*
 * Date-only version of the date-time dialog: it uses the same layout with the time picker hidden
 * and formats dateTime as "yyyy-MM-dd". dateTimePicKDialog must assign datePicker before init,
 * because init ends by calling onDateChanged, which reads the picker. The title then follows every
 * date change until "设置" writes the value into the TextView.
 */
package com.dorvalin.heiszh.base.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalin.heiszh.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择（yyyy-MM-dd）
 */
public class YearTimePickDialogUtil implements DatePicker.OnDateChangedListener {
	private Activity activity;
	private AlertDialog ad;
	private String initDateTime;
	private DatePicker datePicker;
	private String dateTime;

	public YearTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	private void init() {
		Calendar calendar = Calendar.getInstance();
		if (initDateTime != null && initDateTime.length() > 0) {
			try {
				// An empty, null or unparsable string leaves the picker on today's date.
				calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(initDateTime));
			} catch (Exception e) {
				calendar = Calendar.getInstance();
			}
		}
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), this);
		onDateChanged(null, 0, 0, 0);
	}

	public AlertDialog dateTimePicKDialog(final TextView inputDate) {
		LinearLayout dateTimeLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.date_time, null);
		datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
		datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		// The layout is shared with the date-time dialog, so its time picker is hidden here rather
		// than removed.
		dateTimeLayout.findViewById(R.id.timepicker).setVisibility(View.GONE);
		init();

		ad = getBuilder(activity).setTitle(dateTime).setView(dateTimeLayout)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// The picker is read again on confirm, so the TextView gets exactly what
						// is shown.
						onDateChanged(null, 0, 0, 0);
						inputDate.setText(dateTime);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).show();
		return ad;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		// The parameters are ignored in favour of the picker's own values; the hour and minute
		// left in the calendar are not formatted.
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		dateTime = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
		if (ad != null) {
			ad.setTitle(dateTime);
		}
	}

	@SuppressLint("NewApi")
	private AlertDialog.Builder getBuilder(Context mContext) {
		// API levels above 10 get the Holo light theme.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			return new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
		}
		return new AlertDialog.Builder(mContext);
	}
}
