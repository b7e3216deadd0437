/*
 * Runs five wheel views, found by id in a supplied layout, as a date or date-time picker. initDate
 * or initDateTime must run first: it looks up the wheels, gives each a numeric adapter, selects
 * the starting values and attaches year, month and day listeners once per view. Those listeners
 * rebuild the day wheel's range for the chosen month and leap year, clamp the day into it, and
 * pass getSelectedTime()'s string to the DateChangeListener. The year range is held in static
 * fields that every instance shares.
 */
package com.telnotix.component.wheel;

import android.view.View;

import com.telnotix.cashier.R;
import com.telnotix.util.Logger;

import java.util.Arrays;
import java.util.List;

public class WheelTimePicker {

	private View view;
	private WheelTimeView yearWheel;
	private WheelTimeView monthWheel;
	private WheelTimeView dayWheel;
	private WheelTimeView hourWheel;
	private WheelTimeView minuteWheel;

	/**
	 * Static, so one picker's initDateTime also shifts the range seen by every other picker;
	 * everywhere, the year wheel index plus startYear gives the calendar year.
	 */
	private static int startYear = 1990;
	private static int endYear = 2100;

	/** 默认是不显示时间的 **/
	private boolean showTime = false;

	private DateChangeListener dateChangeListener;

	/** The view whose wheels already carry this picker's change listeners. */
	private View listenedView;

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public static int getStartYear() {
		return startYear;
	}

	public static void setStartYear(int startYear) {
		WheelTimePicker.startYear = startYear;
	}

	public static int getEndYear() {
		return endYear;
	}

	public static void setEndYear(int endYear) {
		WheelTimePicker.endYear = endYear;
	}

	/**
	 * Only stores the view; the wheel fields stay null until initDate or initDateTime runs, so
	 * calling getSelectedTime before then throws NullPointerException.
	 */
	public WheelTimePicker(View view) {
		super();
		this.view = view;
		showTime = false;
		setView(view);
	}

	public WheelTimePicker(View view, boolean showTime) {
		super();
		this.view = view;
		this.showTime = showTime;
		setView(view);
	}

	/**
	 * 初始化日期选择器
	 */
	public void initDate(int year, int month, int day) {
		initDateTime(year, month, day, 0, 0);
	}

	/**
	 * 初始化日期时间选择器，年份范围为所给年份前后各10年
	 */
	public void initDateTime(int year, int month, int day, int hour, int minute) {
		// Example: year 2024 sets the range 2014–2034, and the year wheel then selects index 10.
		setStartYear(year - 10);
		setEndYear(year + 10);
		// Months are compared as strings of the 1-based month, and any month in neither list is
		// treated as February.
		final List months31 = Arrays.asList(new String[] { "1", "3", "5", "7", "8", "10", "12" });
		final List months30 = Arrays.asList(new String[] { "4", "6", "9", "11" });

		// 初始化年
		yearWheel = (WheelTimeView) view.findViewById(R.id.year);
		yearWheel.setAdapter(new NumericWheelAdapter(startYear, endYear));
		yearWheel.setCyclic(true);
		yearWheel.setLabel("年");
		yearWheel.setCurrentItem(year - startYear);

		// 初始化月
		monthWheel = (WheelTimeView) view.findViewById(R.id.month);
		monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
		monthWheel.setCyclic(true);
		monthWheel.setLabel("月");
		// month is a 0-based index here (0 = January), while day below is 1-based.
		monthWheel.setCurrentItem(month);

		// 初始化日
		dayWheel = (WheelTimeView) view.findViewById(R.id.day);
		dayWheel.setCyclic(true);
		dayWheel.setLabel("日");
		if (months31.contains(String.valueOf(month + 1))) { // 判断大小月及是否闰年,用来确定"日"的数据
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (months30.contains(String.valueOf(month + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			} else {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}
		// Example: initDateTime(2024, 1, 15, …) selects February, builds a 29-day adapter because
		// 2024 is a leap year, and sets day index 14.
		dayWheel.setCurrentItem(day - 1);

		// 初始化时分
		hourWheel = (WheelTimeView) view.findViewById(R.id.hour);
		minuteWheel = (WheelTimeView) view.findViewById(R.id.min);
		// The hidden wheels are still looked up and later get TEXT_SIZE, so both ids must exist in
		// the layout even when only the date is shown.
		if (showTime) {
			hourWheel.setVisibility(View.VISIBLE);
			minuteWheel.setVisibility(View.VISIBLE);

			hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
			hourWheel.setCyclic(true);
			hourWheel.setLabel("时");
			hourWheel.setCurrentItem(hour);

			minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
			minuteWheel.setCyclic(true);
			minuteWheel.setLabel("分");
			minuteWheel.setCurrentItem(minute);
		} else {
			hourWheel.setVisibility(View.GONE);
			minuteWheel.setVisibility(View.GONE);
		}

		OnWheelChangedListener yearonWheelChangedListener = new OnWheelChangedListener() {
			public void onChanged(WheelTimeView wheel, int oldValue, int newValue) {
				int year_num = newValue + startYear;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (months31.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
					dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (months30.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
					dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
					// Clamp after shrinking the range: day 31 (index 30), moved into a 30-day
					// month, becomes day 30 (index 29).
					if (dayWheel.getCurrentItem() >= 30) {
						dayWheel.setCurrentItem(29);
					}
				} else {
					if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) {
						dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
						if (dayWheel.getCurrentItem() >= 29) {
							dayWheel.setCurrentItem(28);
						}
					} else {
						dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
						if (dayWheel.getCurrentItem() >= 28) {
							dayWheel.setCurrentItem(27);
						}
					}
				}
				// Notify only after the adapter swap and the clamp, so the reported string carries
				// the clamped day.
				if (dateChangeListener != null) {
					dateChangeListener.onDateChanged(getSelectedTime());
				}
			}
		};
		OnWheelChangedListener monthonWheelChangedListener = new OnWheelChangedListener() {
			public void onChanged(WheelTimeView wheel, int oldValue, int newValue) {
				newValue = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (months31.contains(String.valueOf(newValue))) {
					dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (months30.contains(String.valueOf(newValue))) {
					dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
					if (dayWheel.getCurrentItem() >= 30) {
						dayWheel.setCurrentItem(29);
					}
				} else {
					// February's length depends on the year wheel's current value, converted to a
					// calendar year with startYear.
					if (((yearWheel.getCurrentItem() + startYear) % 4 == 0 && (yearWheel.getCurrentItem() + startYear) % 100 != 0)
							|| (yearWheel.getCurrentItem() + startYear) % 400 == 0) {
						dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
						if (dayWheel.getCurrentItem() >= 29) {
							dayWheel.setCurrentItem(28);
						}
					} else {
						dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
						if (dayWheel.getCurrentItem() >= 28) {
							dayWheel.setCurrentItem(27);
						}
					}
				}
				if (dateChangeListener != null) {
					dateChangeListener.onDateChanged(getSelectedTime());
				}
			}
		};
		OnWheelChangedListener dayonWheelChangedListener = new OnWheelChangedListener() {
			public void onChanged(WheelTimeView wheel, int oldValue, int newValue) {
				if (dateChangeListener != null) {
					dateChangeListener.onDateChanged(getSelectedTime());
				}
			}
		};
		// Listeners are attached only when the view differs from the one last wired, so a repeat
		// initDateTime on the same view does not add duplicate callbacks; the callbacks already
		// attached read the fields again on each change.
		if (listenedView != view) {
			listenedView = view;
			yearWheel.addChangingListener(yearonWheelChangedListener);
			monthWheel.addChangingListener(monthonWheelChangedListener);
			dayWheel.addChangingListener(dayonWheelChangedListener);
		}
		// Integer division runs first: a textSize of 1080 gives 1080/100*2 = 20 when time is
		// shown, and 10*2.5 = 25 for a date only.
		int textSize = this.textSize/100*2;
		if (!showTime) {
			textSize = (int) ((this.textSize/100)*2.5);
		}

		Logger.error("===textSize===="+textSize);
		dayWheel.TEXT_SIZE = textSize;
		monthWheel.TEXT_SIZE = textSize;
		yearWheel.TEXT_SIZE = textSize;
		hourWheel.TEXT_SIZE = textSize;
		minuteWheel.TEXT_SIZE = textSize;
	}

	/**
	 * Must be set before initDate or initDateTime, which read it; a value of 0 gives the wheels a
	 * text size of 0.
	 */
	public int textSize;
	/**
	 * 获取当前选择的日期
	 * @return 日期字符串，格式为 yyyy-MM-dd，显示时间时为 yyyy-MM-dd HH:mm:00
	 */
	public String getSelectedTime() {
		// Example: year index 10 with startYear 2014, month index 1 and day index 4 give
		// "2024-02-05"; with hour 9 and minute 30 the result is "2024-02-05 09:30:00".
		StringBuffer buffer = new StringBuffer();
		String monthStr = "";
		String dayStr = "";
		int month = monthWheel.getCurrentItem() + 1;
		if (month > 9) {
			monthStr = month + "";
		} else {
			monthStr = "0" + month;
		}
		int day = dayWheel.getCurrentItem() + 1;
		if (day > 9) {
			dayStr = day + "";
		} else {
			dayStr = "0" + day;
		}

		if (!showTime) {
			buffer.append(yearWheel.getCurrentItem() + startYear).append("-").append(monthStr).append("-")
					.append(dayStr);
		} else {
			// The hour and minute are the raw wheel indexes, which match the values because those
			// adapters start at 0; the seconds are always 00.
			buffer.append(yearWheel.getCurrentItem() + startYear).append("-").append(monthStr).append("-")
					.append(dayStr).append(" ")
					.append(hourWheel.getCurrentItem() < 10 ? "0" + hourWheel.getCurrentItem(): hourWheel.getCurrentItem())
					.append(":").append(minuteWheel.getCurrentItem() < 10 ? "0" + minuteWheel.getCurrentItem():
							minuteWheel.getCurrentItem()).append(":").append("00");
		}

		return buffer.toString();
	}

	/**
	 * Replaces any earlier listener; passing null stops notifications, since each callback checks
	 * for null first.
	 */
	public void setDateChangeListener(DateChangeListener dateChangeListener) {
		this.dateChangeListener = dateChangeListener;
	}

}
