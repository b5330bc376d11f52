/*
 * Converts VAST-style time strings to milliseconds and back, and reads trimmed, typed values from
 * DOM attribute maps. parseTimeOrPercent builds on parseTime and adds percentages of a known
 * duration; the attribute readers go through getAttributeValue and use the caller's default when
 * the attribute is missing.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/** Time conversion and XML attribute utilities */
public class TimeUtils {
	/**
	 * Two-digit hours with minutes and seconds 00 to 59; the millisecond variant needs exactly
	 * three fraction digits.
	 */
	public static final Pattern hmsPattern = Pattern.compile("(\\d{2}):([0-5][0-9]):([0-5][0-9])");
	public static final Pattern hmsMillisPattern = Pattern.compile("(\\d{2}):([0-5][0-9]):([0-5][0-9])\\.([0-9]{3})");
	public static final Pattern percentPattern = Pattern.compile("(\\d{1,3})%");

	public static long parseTime(@NonNull String timeString) throws NotVastException {
		Matcher m = hmsPattern.matcher(timeString);
		// The plain form is tried first; only if it fails is the matcher replaced with the
		// millisecond form.
		if (!m.matches()) {
			m = hmsMillisPattern.matcher(timeString);
		}

		if (m.matches()) {
			int hours = Integer.parseInt(m.group(1));
			int minutes = Integer.parseInt(m.group(2));
			int seconds = Integer.parseInt(m.group(3));
			int milliseconds = 0;
			// groupCount comes from the pattern, so it is 4 only for the millisecond form.
			if (m.groupCount() == 4) {
				milliseconds = Integer.parseInt(m.group(4));
			}

			// Example: "01:02:03.500" gives 3000 + 120000 + 3600000 + 500 = 3723500; at most 99
			// hours keeps the int arithmetic in range.
			return seconds * 1000 + minutes * 60 * 1000 + hours * 60 * 60 * 1000 + milliseconds;
		}

		throw new NotVastException("invalid time format: " + timeString, null);
	}

	public static long parseTimeOrPercent(@NonNull String timeString, long currentAssetDuration) throws NotVastException {
		try {
			return parseTime(timeString);
		} catch (NotVastException e) {
			Matcher m = percentPattern.matcher(timeString);
			// Example: "50%" with a duration of 20000 gives 10000; up to three digits are
			// accepted, so values above 100% also pass.
			if (m.matches() && currentAssetDuration > 0) {
				int percent = Integer.parseInt(m.group(1));

				return (long) (currentAssetDuration * (percent / 100f));
			}

			if (currentAssetDuration <= 0) {
				throw new NotVastException("trying to decode a percentage time on an invalid duration", null);
			}

			throw new NotVastException("invalid time format: " + timeString, null);
		}
	}

	public static String formatTime(long milliseconds) {
		// Example: 3723004 gives "01:02:03.004"; hours are not wrapped at 24.
		return String.format(Locale.getDefault(), "%02d:%02d:%02d.%03d",
				TimeUnit.MILLISECONDS.toHours(milliseconds),
				TimeUnit.MILLISECONDS.toMinutes(milliseconds) % TimeUnit.HOURS.toMinutes(1),
				TimeUnit.MILLISECONDS.toSeconds(milliseconds) % TimeUnit.MINUTES.toSeconds(1),
				TimeUnit.MILLISECONDS.toMillis(milliseconds) % TimeUnit.SECONDS.toMillis(1));

	}

	@Nullable
	public static String getAttributeValue(@NonNull NamedNodeMap map, @NonNull String attributeName) {
		Node node = map.getNamedItem(attributeName);
		if (node == null) {
			return null;
		}
		String value = node.getNodeValue();
		if (value == null) {
			return null;
		}

		return value.trim();
	}

	public static int getIntAttribute(@NonNull NamedNodeMap map, @NonNull String attributeName, int defaultValue) {
		String str = getAttributeValue(map, attributeName);
		if (str == null) {
			return defaultValue;
		}

		// Non-numeric values such as "abc" yield the default instead of throwing.
		try {
			return Integer.parseInt(str);
		} catch (Exception e) {
		}

		return defaultValue;
	}

	public static boolean getBooleanAttribute(@NonNull NamedNodeMap map, @NonNull String attributeName, boolean defaultValue) {
		String str = getAttributeValue(map, attributeName);
		if (str != null) {
			// A present attribute replaces the default: "true" in any letter case gives true and
			// every other value gives false.
			defaultValue = Boolean.parseBoolean(str);
		}

		return defaultValue;
	}
}
