package com.telnotix.component.wheel;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks that a text is a real date written in a given pattern.
 */
public class DateFormatValidator {

	/**
	 * True when the whole text parses strictly with the pattern, e.g. "2019-01-25" with
	 * "yyyy-MM-dd"; "2019-02-30" or "2019-01-25x" are not valid.
	 */
	public static boolean isValid(String date, String format) {
		if (date == null || format == null) {
			return false;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		sdf.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		Date parsed = sdf.parse(date, position);
		return parsed != null && position.getIndex() == date.length();
	}
}
