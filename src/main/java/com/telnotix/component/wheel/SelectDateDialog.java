/*
 * A bottom-anchored dialog for picking a start and end date with a wheel picker. The constructor
 * inflates the layout, binds the views, creates a picker that reports back to onDateChanged, and
 * seeds the wheel from startDate. The endDateMode flag decides which end each wheel change
 * updates. Tapping a label switches the mode, highlights the active label and its line, and
 * reloads the wheel with that date. Dates are "yyyy-MM-dd" strings kept in public fields. The
 * context must be an Activity, because it is cast to one for screen parameters and the window
 * width.
 */
package com.telnotix.component.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.cashier.R;
import com.telnotix.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 选择日期
 */

public class SelectDateDialog implements DateChangeListener {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.line_start_date)
    View lineStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.line_end_date)
    View lineEndDate;
    @BindView(R.id.tv_select_sure)
    public TextView tvSelectSure;

    private WheelTimePicker wheelPicker;
    private Dialog dateDialog;
    private Context context;

    public String startDate;
    public String endDate;
    /**
     * False means the wheel edits the start date, which is the state the dialog opens in.
     */
    private boolean endDateMode = false;
    /**
     * The same Calendar is reused by every setWheelDate call, so a date that fails validation
     * leaves the previous value in place.
     */
    private Calendar calendar;

    public SelectDateDialog(Context ctx, String startDate, String endDate) {

        View view = LayoutInflater.from(ctx).inflate(R.layout.layout_select_date_wheel, null);

        dateDialog = new Dialog(ctx, R.style.EditNumberDialog);
        dateDialog.setContentView(view);
        dateDialog.setCanceledOnTouchOutside(false);
        ButterKnife.bind(this, view);

        this.context = ctx;
        this.startDate = startDate;
        this.endDate = endDate;
        // Throws ClassCastException if ctx is not an Activity. The screen height from ScreenParams
        // becomes the wheel's text size.
        ScreenParams sp = new ScreenParams((Activity) context);
        wheelPicker = new WheelTimePicker(view, false);
        wheelPicker.setDateChangeListener(this);
        wheelPicker.textSize = sp.getHeight();
        calendar = Calendar.getInstance(Locale.CHINA);
        // The wheel always opens on the start date, matching the initial start-editing mode.
        setWheelDate(startDate);

        setupViews();
    }

    /**
     * An empty string gives the current date and time. A valid "yyyy-MM-dd" string gives that day
     * at 00:00. A failed parse falls back to now. A non-empty string in the wrong format skips
     * both branches, so the calendar keeps its earlier value.
     */
    private void setWheelDate(String startDate) {
        Date time;
        if (TextUtils.isEmpty(startDate)) {
            time = new Date();
            calendar.setTime(time);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            if (DateFormatValidator.isValid(startDate, "yyyy-MM-dd")) {
                try {
                    time = sdf.parse(startDate);
                    calendar.setTime(time);
                } catch (ParseException e) {
                    time = new Date();
                    calendar.setTime(time);
                    e.printStackTrace();
                }
            }
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March is passed as 2. The picker is expected to take
        // that form.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        wheelPicker.initDateTime(year, month, day, hour, minute);
    }

    private void setupViews() {

        // At first the start label gets the theme colour, marking it active, while the end label
        // gets the filter text colour.
        if (!TextUtils.isEmpty(this.startDate)) {
            tvStartDate.setText(this.startDate);
            tvStartDate.setTextColor(context.getResources().getColor(R.color.public_theme_color_normal));
            lineStartDate.setBackgroundColor(context.getResources().getColor(R.color.public_theme_color_normal));
        }
        if (!TextUtils.isEmpty(this.endDate)) {
            tvEndDate.setText(this.endDate);
            tvEndDate.setTextColor(context.getResources().getColor(R.color.filter_text_color));
            lineEndDate.setBackgroundColor(context.getResources().getColor(R.color.filter_text_color));
        }
        // 选择安排的开始日期
        tvStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler only acts on a switch from end mode. Tapping the already active
                // start label does nothing.
                if (endDateMode) {
                    endDateMode = false;
                    tvStartDate.setText(startDate);
                    tvStartDate.setTextColor(context.getResources().getColor(R.color.public_theme_color_normal));
                    lineStartDate.setBackgroundColor(context.getResources().getColor(R.color.public_theme_color_normal));
                    setWheelDate(startDate);
                    // The end label is reset to black only when it holds a value.
                    if (!TextUtils.isEmpty(endDate)) {
                        tvEndDate.setText(endDate);
                        tvEndDate.setTextColor(context.getResources().getColor(R.color.textColorBlack));
                        lineEndDate.setBackgroundColor(context.getResources().getColor(R.color.textColorBlack));
                    }
                }
            }
        });
        // 选择安排的结束日期
        tvEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!endDateMode) {
                    endDateMode = true;
                    // An empty end date defaults to the start date, so the wheel opens there. If
                    // both are empty, setWheelDate falls back to today.
                    if (TextUtils.isEmpty(endDate)) {
                        endDate = startDate;
                    }
                    tvEndDate.setText(endDate);
                    tvEndDate.setTextColor(context.getResources().getColor(R.color.public_theme_color_normal));
                    lineEndDate.setBackgroundColor(context.getResources().getColor(R.color.public_theme_color_normal));
                    setWheelDate(endDate);
                    if (!TextUtils.isEmpty(startDate)) {
                        tvStartDate.setText(startDate);
                        tvStartDate.setTextColor(context.getResources().getColor(R.color.textColorBlack));
                        lineStartDate.setBackgroundColor(context.getResources().getColor(R.color.textColorBlack));
                    }
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dateDialog.dismiss();
            }
        });

    }

    /**
     * Window attributes are set after show(), anchoring the dialog to the bottom at full display
     * width. Throws if the context is not an Activity.
     */
    public void show() {
        dateDialog.show();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dateDialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = d.getWidth();
        dateDialog.getWindow().setAttributes(lp);
    }

    public void dismiss() {
        dateDialog.dismiss();
    }

    @Override
    public void onDateChanged(String selectedDate) {
        // A new value is stored only when it does not conflict with the other end. Confirm is
        // enabled only when the other end is set and compareDate does not return 1.
        if (endDateMode) {
            if (!TextUtils.isEmpty(startDate)) {
                int compare = DateUtil.compareDate(startDate, selectedDate, "yyyy-MM-dd");
                // A rejected date is not stored, so both endDate and its label keep their last
                // valid value.
                if (compare == 1) { // 选择的结束日期比开始日期还小，无效日期
                    tvSelectSure.setEnabled(false);
                } else {
                    endDate = selectedDate;
                    tvEndDate.setText(this.endDate);
                    tvSelectSure.setEnabled(true);
                }
            } else {
                // Without a start date the end is recorded, but confirm stays disabled until a
                // start exists.
                endDate = selectedDate;
                tvEndDate.setText(this.endDate);
                tvSelectSure.setEnabled(false);
            }
        } else {
            if (!TextUtils.isEmpty(endDate)) {
                int compare = DateUtil.compareDate(selectedDate, endDate, "yyyy-MM-dd");
                // Here selectedDate is the first argument, so a result of 1 means the chosen start
                // falls after the current end.
                if (compare == 1) { // 结束日期比选择日期还小，无效日期
                    tvSelectSure.setEnabled(false);
                } else {
                    startDate = selectedDate;
                    tvStartDate.setText(startDate);
                    tvSelectSure.setEnabled(true);
                }
            } else {
                // With no end date yet, the start is recorded but confirm stays disabled.
                startDate = selectedDate;
                tvStartDate.setText(startDate);
                tvSelectSure.setEnabled(false);
            }
        }
    }
}
