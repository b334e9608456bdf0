/*
 * The constructor parses start and end once into millisecond bounds. Each show builds a fresh
 * DatePicker limited to those bounds and a 24-hour TimePicker set from current, and stacks them in
 * an AlertDialog. On confirm, the picked date and time are formatted back into the same pattern
 * and passed to the handler.
 */
package com.talrito.bbzb.views.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date (and optionally time) picker dialog bounded to start..end. All times use
 * "yyyy-MM-dd HH:mm"; the chosen one is handed to ResultHandler.
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * The pattern stops at minutes, so seconds and milliseconds never reach the handler's string.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final Activity activity;
    private final ResultHandler handler;
    private final long start;
    private final long end;
    private boolean specificTime = true;

    public CustomDatePicker(Activity activity, ResultHandler handler, String start, String end) {
        this.activity = activity;
        this.handler = handler;
        this.start = parse(start).getTime();
        this.end = parse(end).getTime();
    }

    private Date parse(String time) {
        try {
            return format.parse(time);
        } catch (ParseException e) {
            // Any unparsable string becomes the present moment, so a bad start, end or current
            // does not throw.
            return new Date();
        }
    }

    /** false shows the date only; the hour and minute of the current time are kept. */
    public void showSpecificTime(boolean show) {
        specificTime = show;
    }

    /** Wheel looping does not apply to the platform pickers. */
    public void setIsLoop(boolean isLoop) {
    }

    public void show(String current) {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(current));
        DatePicker datePicker = new DatePicker(activity);
        datePicker.setMinDate(start);
        datePicker.setMaxDate(end);
        // Calendar and DatePicker both count months from 0, so the month passes through unchanged.
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        TimePicker timePicker = new TimePicker(activity);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(c.get(Calendar.MINUTE));

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        if (specificTime) {
            layout.addView(timePicker);
        }
        new AlertDialog.Builder(activity)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    Calendar picked = Calendar.getInstance();
                    // Calendar.getInstance starts at now; set overwrites year through minute, so
                    // only now's seconds remain, and the minutes-only format drops them.
                    picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                    handler.handle(format.format(picked.getTime()));
                })
                .show();
    }
}
