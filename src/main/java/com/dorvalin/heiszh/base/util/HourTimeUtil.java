/*
 * Shows an hour:minute picker in an AlertDialog and seeds it from an initial "H:mm" string or the
 * current time. On confirm it writes the choice into a TextView as hour and zero-padded minute,
 * and it retitles the dialog as the user scrolls. dateTimePicKDialog stores the picker in a field
 * before calling init, because init and getCalendarByInintData write into that field. It keeps the
 * dialog in ad so onDateChanged can change its title. The two-argument form also clicks a second
 * view after either button, so that view's click handler runs once the dialog closes. spliteString
 * is a separate static string helper.
 */
package com.dorvalin.heiszh.base.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dorvalin.heiszh.R;

import java.util.Calendar;

/**
 * 时间选择（时:分）
 */
public class HourTimeUtil implements TimePicker.OnTimeChangedListener {
    private Activity activity;
    private AlertDialog ad;
    private String initDateTime;

    private TimePicker timePicker;

    public HourTimeUtil(Activity activity, String initDateTime) {
        this.activity = activity;
        this.initDateTime = initDateTime;
    }

    /**
     * The non-empty branch writes to the timePicker field rather than the parameter, so the field
     * must already hold the same picker, as both dialog methods ensure.
     */
    public void init(TimePicker timePicker) {
        Calendar calendar = Calendar.getInstance();
        if (!(null == initDateTime || "".equals(initDateTime))) {
            // 如果Text中的时间不为空
            calendar = this.getCalendarByInintData(initDateTime);
        } else {
            // The current time is stored without padding, for example 9:05 becomes "9:5", and is
            // used as the dialog title. Once set, initDateTime keeps this value, so a later dialog
            // from the same instance starts at this time, not at the new current time.
            initDateTime = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
            // 设置给定的时间为TimePicker中的默认时间
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        }
    }

    public AlertDialog dateTimePicKDialog(final TextView inputDate, final TextView shuxin) {
        LinearLayout dateTimeLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.hour_time, null);
        timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);
        // Stops the picker's inner number fields from taking focus, so the values change only by
        // scrolling.
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);

        init(timePicker);
        timePicker.setIs24HourView(true);// true为24小时制
        // onDateChanged uses ad, which is assigned when show returns, and user changes can arrive
        // only after that.
        timePicker.setOnTimeChangedListener(this);

        ad = getBuilder(activity).setTitle(initDateTime).setView(dateTimeLayout).setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                int h = timePicker.getCurrentHour();
                int m = timePicker.getCurrentMinute();
                // Worked example: h=8 and m=5 give "8:05", and m=30 gives "8:30". The hour is
                // never padded.
                if (m >= 10) {
                    inputDate.setText(h + ":" + m);
                } else if (m < 10) {
                    inputDate.setText(h + ":0" + m);
                }
                // Runs the second view's click handler after the text is set.
                shuxin.performClick();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Cancel also clicks it, so the caller's follow-up runs whichever button is
                // pressed.
                shuxin.performClick();
            }
        }).show();

        return ad;
    }

    public AlertDialog dateTimePicKDialog(final TextView inputDate) {
        LinearLayout dateTimeLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.hour_time, null);
        timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);

        init(timePicker);
        timePicker.setIs24HourView(true);// true为24小时制
        timePicker.setOnTimeChangedListener(this);

        // Same dialog without the follow-up click; cancel only closes it.
        ad = getBuilder(activity).setTitle(initDateTime).setView(dateTimeLayout).setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                int h = timePicker.getCurrentHour();
                int m = timePicker.getCurrentMinute();
                if (m >= 10) {
                    inputDate.setText(h + ":" + m);
                } else if (m < 10) {
                    inputDate.setText(h + ":0" + m);
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        }).show();

        return ad;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // The arguments are ignored; onDateChanged reads the values back from the picker field.
        onDateChanged(null, 0, 0, 0);
    }

    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        int h = timePicker.getCurrentHour();
        int m = timePicker.getCurrentMinute();
        // The title is unpadded, so 8:05 shows as "8:5", unlike the text written on confirm.
        ad.setTitle(h + ":" + m);
    }

    /**
     * 将初始时间字符串（时:分）设置到TimePicker中，解析失败时设为0:0
     *
     * @param initDateTime 初始时间值 字符串型
     * @return Calendar
     */
    private Calendar getCalendarByInintData(String initDateTime) {
        // The returned calendar holds the current time unchanged. The parsed values go only into
        // the picker.
        Calendar calendar = Calendar.getInstance();


        // 将初始时间字符串分割成 时 分
        String[] time = initDateTime.split(":");

        try {
            timePicker.setCurrentHour(Integer.parseInt(time[0]));
            timePicker.setCurrentMinute(Integer.parseInt(time[1]));
        } catch (Exception e) {
            timePicker.setCurrentHour(0);
            timePicker.setCurrentMinute(0);
        }

        return calendar;

    }


    /**
     * @param srcStr
     * @param pattern      要匹配的字符串
     * @param indexOrLast
     * @param frontOrBack
     * @param start        开始查找的位置
     * @return
     */
    public static String spliteString(String srcStr, String pattern, String indexOrLast, String frontOrBack, int start) {
        // Finds pattern and returns the text before it ("front") or after its first character (any
        // other value). Example: "a:b:c" with ":" gives "a" for index/front and "c" for last/back.
        // A "::" pattern in "a::b" with back gives ":b", because only loc+1 is skipped.
        // lastIndexOf ignores start, and a missing pattern gives "".
        String result = "";
        int loc = -1;
        if (indexOrLast.equalsIgnoreCase("index")) {
            loc = srcStr.indexOf(pattern, start);
        } else {
            loc = srcStr.lastIndexOf(pattern);
        }
        if (frontOrBack.equalsIgnoreCase("front")) {
            if (loc != -1) {
                result = srcStr.substring(0, loc);
            }
        } else {
            if (loc != -1) {
                result = srcStr.substring(loc + 1, srcStr.length());
            }
        }
        return result;
    }


    @SuppressLint("NewApi")
    private AlertDialog.Builder getBuilder(Context mContext) {
        AlertDialog.Builder builder;
        // Versions above API 10 get the light Holo theme; older ones use the default builder.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
        } else {
            builder = new AlertDialog.Builder(mContext);
        }
        return builder;
    }


}
