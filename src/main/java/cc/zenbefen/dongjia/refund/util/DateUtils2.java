/*
 * Static date and time helpers, kept in an abstract class that is never instantiated. Each method
 * builds a fresh Calendar or SimpleDateFormat in the default time zone and locale, so no formatter
 * or calendar is shared between calls. Most Date-taking methods return null on null input, and
 * many format wrappers reach SimpleDateFormat through format3. Timestamp strings in seconds pass
 * through isEmptyOrZero, isDecimal and parseUnixSeconds before formatting. Separate helpers render
 * durations in seconds or milliseconds as text.
 */
package cc.zenbefen.dongjia.refund.util;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public abstract class DateUtils2 {


	/**
	 * Month lengths indexed 0–11 as in Calendar.MONTH, with February as 28; daysInMonth supplies
	 * the leap-year 29.
	 */
	private static final int[] DAYS_IN_MONTH = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

	public static Date addDays(Date date, int days) {
		if (date == null) {
			return null;
		}

		Calendar instance = Calendar.getInstance();
		instance.setTime(date);
		// Calendar.add carries into month and year, so adding 1 day to the last day of a month
		// gives the 1st of the next.
		instance.add(Calendar.DAY_OF_MONTH, days);
		return instance.getTime();
	}

	public static Date addHours(Date date, int hours) {
		if (date == null) {
			return null;
		}

		Calendar instance = Calendar.getInstance();
		instance.setTime(date);
		// Adding to HOUR moves by whole hours the same way HOUR_OF_DAY would, carrying across
		// days.
		instance.add(Calendar.HOUR, hours);
		return instance.getTime();
	}

	public static Date addMinutes(Date date, int minutes) {
		if (date == null) {
			return null;
		}

		Calendar instance = Calendar.getInstance();
		instance.setTime(date);
		instance.add(Calendar.MINUTE, minutes);
		return instance.getTime();
	}

	/**
	 * 只比较一天中的时间
	 */
	public static int compareTimeOfDay(Date target, Date base) {
		// Null arguments are replaced by the current time.
		if (target == null) {
			target = new Date();
		}
		if (base == null) {
			base = new Date();
		}

		Calendar instance = Calendar.getInstance();
		instance.setTime(target);
		int tHour = instance.get(Calendar.HOUR_OF_DAY);
		int tMinute = instance.get(Calendar.MINUTE);

		instance.setTime(base);
		int bHour = instance.get(Calendar.HOUR_OF_DAY);
		int bMinute = instance.get(Calendar.MINUTE);

		// Hours are compared first and minutes only on a tie; seconds and the date are ignored, so
		// 09:30:59 on one day and 09:30:00 on another give 0.
		if (tHour > bHour) {
			return 1;
		} else if (tHour == bHour) {
			if (tMinute > bMinute) {
				return 1;
			} else if (tMinute == bMinute) {
				return 0;
			} else {
				return -1;
			}
		} else {
			return -1;
		}
	}

	/**
	 * 比较日期只到分钟
	 */
	public static int compareIgnoringSeconds(Date target, Date base) {
		if (target == null) {
			target = new Date();
		}
		if (base == null) {
			base = new Date();
		}

		Calendar instance = Calendar.getInstance();
		instance.setTime(target);
		// Zeroing seconds and milliseconds on both sides keeps the date but truncates to the
		// minute: 10:05:59.999 and 10:05:00.000 of the same day compare as 0.
		instance.set(Calendar.SECOND, 0);
		instance.set(Calendar.MILLISECOND, 0);
		Date targetDate = instance.getTime();

		instance.setTime(base);
		instance.set(Calendar.SECOND, 0);
		instance.set(Calendar.MILLISECOND, 0);
		Date baseDate = instance.getTime();

		return targetDate.compareTo(baseDate);
	}

	/**
	 * 2013-07-12 23:59:59.123
	 */
	public static String formatNowWithMillis() {
		return formatWithMillis(new Date());
	}

	/**
	 * 2013-07-12
	 */
	public static String formatToday() {
		return formatDate(new Date());
	}

	/**
	 * 2013-07-12 23:59:59
	 */
	public static Date endOfToday() {
		return endOfDay(new Date());
	}

	/**
	 * 2013-07-12 00:00:00
	 */
	public static Date startOfToday() {
		return startOfDay(new Date());
	}

	/**
	 * @see #formatNowWithMillis()
	 */
	public static String formatWithMillis(Date date) {
		return format3(date, "yyyy-MM-dd HH:mm:ss.SSS");
	}

	/**
	 * 输出如下
	 * <p>formatMillis(now, "HH:mm") => 11:11</p>
	 * <p>formatMillis(now, "yyyy年MM月dd日") => 2012年12月21日<p/>
	 */
	public static String formatMillis(long millis, String format) {
		// A new formatter per call uses the default locale and time zone; an invalid pattern makes
		// SimpleDateFormat throw IllegalArgumentException.
		return new SimpleDateFormat(format).format(new Date(millis));
	}

	/**
	 * 输出如下
	 * <p>format3(now, "HH:mm") => 11:11</p>
	 * <p>format3(now, "yyyy年MM月dd日") => 2012年12月21日<p/>
	 */
	public static String format3(Date date, String format) {
		// Every wrapper built on this method returns null for a null date.
		if (date == null) {
			return null;
		}

		return new SimpleDateFormat(format).format(date);
	}

	/**
	 * 2013-07-12
	 */
	public static String formatDate(Date date) {
		return format3(date, "yyyy-MM-dd");
	}

	/**
	 * 2013.07.12
	 */
	public static String formatDotDate(Date date) {
		return format3(date, "yyyy.MM.dd");
	}

	/**
	 * 06月19日
	 */
	public static String formatChineseMonthDay(Date date) {
		return format3(date, "MM月dd日");
	}

	/**
	 * 06月19日22时18分
	 */
	public static String formatChineseMonthDayTime(Date date) {
		return format3(date, "MM月dd日HH时mm分");
	}

	/**
	 * 2013-07-12 23:59
	 */
	public static String formatMinute(Date date) {
		return format3(date, "yyyy-MM-dd HH:mm");
	}

	/**
	 * 2013-07-12 23:59:59
	 */
	public static String formatSecond(Date date) {
		return format3(date, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 转换星期几
	 *
	 * @param weekday 星期的英文标识，比如 "monday"
	 * @return 转换成中文数字的星期几
	 */
	public static String weekdayToChineseNumeral(String weekday) {
		// Matching ignores case, so "MONDAY" works; null or any other text returns null.
		if ("monday".equalsIgnoreCase(weekday)) {
			return "\u4E00";
		} else if ("tuesday".equalsIgnoreCase(weekday)) {
			return "\u4E8C";
		} else if ("wednesday".equalsIgnoreCase(weekday)) {
			return "\u4E09";
		} else if ("thursday".equalsIgnoreCase(weekday)) {
			return "\u56DB";
		} else if ("friday".equalsIgnoreCase(weekday)) {
			return "\u4E94";
		} else if ("saturday".equalsIgnoreCase(weekday)) {
			return "\u516D";
		} else if ("sunday".equalsIgnoreCase(weekday)) {
			return "\u65E5";
		}
		return null;
	}

	public static Date makeDate(int year, int month, int day) {
		return makeDateTime(year, month, day, 0, 0);
	}

	public static Date makeDateTime(int year, int month, int day, int hour, int minute) {
		return makeDateTimeWithSeconds(year, month, day, hour, minute, 0);
	}

	public static Date makeDateTimeWithSeconds(int year, int month, int day, int hour, int minute, int second) {
		Calendar calendar = Calendar.getInstance();
		// month is 1-based and converted to Calendar's 0-based index, so month 3 becomes index 2,
		// March. The default Calendar is lenient, so out-of-range values roll over and day 32
		// lands in the next month.
		calendar.set(year, month - 1, day, hour, minute, second);
		// set(year, ...) leaves the current millisecond in place, so it is cleared to make equal
		// arguments give equal Dates.
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	public static int dayOfWeek(Date date) {
		Calendar instance = Calendar.getInstance();
		instance.setTime(date);
		// Returns Calendar's 1 (Sunday) to 7 (Saturday).
		return instance.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * 自动设为每天最后一刻
	 */
	public static Date endOfDay(Date date) {
		if (date == null) {
			return null;
		}

		// Keeps the date and moves to 23:59:59.999 in the default time zone.
		Calendar instance = Calendar.getInstance();
		instance.setTime(date);

		instance.set(Calendar.HOUR_OF_DAY, 23); // 最后一小时
		instance.set(Calendar.MINUTE, 59); // 最后一分钟
		instance.set(Calendar.SECOND, 59);
		instance.set(Calendar.MILLISECOND, 999);

		return instance.getTime();
	}

	/**
	 * @return 当年十二个月各自的天数，注意2月份由于年份影响
	 */
	public static int daysInMonth(int year, int month) {
		// Unlike makeDate, month here is 0-based: daysInMonth(y, 1) is February, 29 in leap years.
		// A month outside 0–11 throws ArrayIndexOutOfBoundsException.
		return (month == 1 && isLeapYear3(year)) ? 29 : DAYS_IN_MONTH[month];
	}

	/**
	 * 获取某天的下一天。
	 */
	public static Date nextDay(Date date) {
		return addDays(date, 1);
	}

	/**
	 * 自动转为该天最开始一刻，比如2013-02-13 00:00:00
	 */
	public static Date startOfDay(Date date) {
		if (date == null) {
			return null;
		}

		Calendar instance = Calendar.getInstance();
		instance.setTime(date);

		instance.set(Calendar.HOUR_OF_DAY, 0); // 某天的第一小时
		instance.set(Calendar.MINUTE, 0); // 第一分钟
		instance.set(Calendar.SECOND, 0);
		instance.set(Calendar.MILLISECOND, 0);

		return instance.getTime();
	}

	public static String formatTime(Date time) {
		if (time == null) {
			return null;
		}

		return new SimpleDateFormat("HH:mm:ss").format(time);
	}

	public static String formatHourMinute(Date time) {
		if (time == null) {
			return null;
		}

		return new SimpleDateFormat("HH:mm").format(time);
	}


	public static boolean isLeapYear3(int year) {
		GregorianCalendar gc = (GregorianCalendar) Calendar.getInstance();
		// isLeapYear tests the year argument, not the calendar's own time.
		return gc.isLeapYear(year);
	}

	public static Date parseDate(String pattern) {
		return parse(pattern, "yyyy-MM-dd");
	}

	/**
	 * <p>按指定格式（不合法为null）解析字符串</p>
	 */
	public static Date parse(String value, String pattern) {
		// Null, empty or blank input returns null, as does text the pattern cannot parse.
		if (value == null || value.trim().equals("")) {
			return null;
		}

		Date result = null;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
		try {
			// DateFormat.parse(String) may stop before the end of the text, so trailing characters
			// after a valid date are accepted.
			result = simpleDateFormat.parse(value);
		} catch (ParseException ignore) {
		}
		return result;
	}

	/**
	 * 按yyyy-MM-dd HH:mm:ss格式解析日期。
	 */
	public static Date parseDateTime(String dateString) {
		return parse(dateString, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 获取本年当中的第几个星期
	 */
	public static int weekOfYear(Date date) {
		Calendar instance = Calendar.getInstance();
		instance.setTime(date);
		// Week numbering follows the default locale's first day of week and minimal days in the
		// first week.
		return instance.get(Calendar.WEEK_OF_YEAR);
	}


	/**
	 * 上个星期中的某一天
	 *
	 * @param day 1-7，分别代表周日-周六
	 */
	public static Date lastWeekDay(int day) {
		if (day > 7 || day < 1) {
			throw new IllegalArgumentException("参数必须是1-7之间的数字");
		}
		return weekDayAt(day, -7);
	}

	/**
	 * 这个星期中的某一天
	 *
	 * @param day 1-7，分别代表周日-周六
	 */
	public static Date thisWeekDay(int day) {
		if (day > 7 || day < 1) {
			throw new IllegalArgumentException("参数必须是1-7之间的数字");
		}
		return weekDayAt(day, 0);
	}

	/**
	 * 下个星期中的某一天
	 *
	 * @param day 1-7，分别代表周日-周六
	 */
	public static Date nextWeekDay(int day) {
		if (day > 7 || day < 1) {
			throw new IllegalArgumentException("参数必须是1-7之间的数字");
		}
		return weekDayAt(day, 7);
	}

	/**
	 * 获取指定星期中的某一天，比如这个星期的周一，上个星期中的周六等
	 *
	 * @param day 1-7，分别代表周日-周六
	 * @param add 新增加的天数
	 */
	private static Date weekDayAt(int day, int add) {
		Calendar instance = Calendar.getInstance();
		// Moves to the requested weekday within the current week as the default locale defines it,
		// then shifts by add days. A DAY_OF_MONTH below 1 or past month end rolls into the
		// neighbouring month. For example, thisWeekDay(2) is this week's Monday and lastWeekDay(2)
		// is the Monday 7 days earlier, both at 00:00:00.000.
		instance.set(Calendar.DAY_OF_WEEK, day);
		instance.set(Calendar.DAY_OF_MONTH, instance.get(Calendar.DAY_OF_MONTH) + add);

		instance.set(Calendar.HOUR_OF_DAY, 0);
		instance.set(Calendar.MINUTE, 0);
		instance.set(Calendar.SECOND, 0);
		instance.set(Calendar.MILLISECOND, 0);

		return instance.getTime();
	}

	/**
	 * 获取中文中的“星期一”等
	 */
	public static String chineseWeekday(Date date) {
		String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		// DAY_OF_WEEK runs 1–7, so Sunday (1) maps to index 0 of weekDays.
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;

		return weekDays[w];
	}


	public static boolean isEmptyOrZero(String text) {
		// True for null, "" or text that trims to exactly "0"; "00" and "0.0" give false.
		return TextUtils.isEmpty(text) || text.trim().equals("0");
	}

	/**
	 * 是否符合给定的正则表达式
	 */
	public static boolean matchesRegex(String text, String regex) {
		// String.matches needs the whole text to match, and null gives false.
		return text != null && text.matches(regex);
	}


	/**
	 * Optional sign, digits, an optional dot, then optional digits: "-12.5", "+3" and "7." match,
	 * while ".5" and "1e3" do not.
	 */
	private static final String NUMBER_PATTERN = "(\\+|-){0,1}(\\d+)([.]?)(\\d*)";

	/**
	 * 输入的字符串是否为十进制数（正数或者负数）
	 */
	public static boolean isDecimal(String text) {
		return matchesRegex(text, NUMBER_PATTERN);
	}

	/**
	 * 将UNIX时间戳（即自GMT时间1970-01-01 00:00:00以来的秒数）转换为Date对象。
	 */
	public static Date parseUnixSeconds(String second) {
		if (!TextUtils.isEmpty(second) && isDecimal(second)) {
			// Seconds become milliseconds by moving the decimal point 3 places, and longValue
			// drops what remains: "12.3456" gives 12345 ms. Empty or non-matching text yields the
			// current time instead.
			return new Date(new BigDecimal(second).movePointRight(3).longValue());
		} else {
			return new Date();
		}
	}


	/**
	 * @param second UNIX（格林威治1970）开始经过的秒。如1371639071
	 * @param format 日期时间格式，如HH:mm:ss
	 */
	public static String formatTimestamp(String second, String format) {
		// Blank or "0" gives "" rather than the epoch; other non-numeric text still formats the
		// current time via parseUnixSeconds.
		if (isEmptyOrZero(second)) {
			return "";
		}
		return format3(parseUnixSeconds(second), format);
	}

	/**
	 * 秒转换到日期时间格式（yyyy-MM-dd HH:mm:ss）
	 */
	public static String formatTimestampSeconds(String second) {
		return formatTimestamp(second, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 秒转换到月日格式（MM.dd）
	 */
	public static String formatTimestampMonthDay(String second) {
		return formatTimestamp(second, "MM.dd");
	}

	/**
	 * 秒转换到日期时间格式（yyyy-MM-dd HH:mm）
	 */
	public static String formatTimestampHourMinute(String second) {
		return formatTimestamp(second, "yyyy-MM-dd HH:mm");
	}

	/**
	 * 转换为中文（MM月dd日 HH时），如06月19日 22时
	 */
	public static String formatTimestampChinese(String second) {
		return formatTimestamp(second, "MM月dd日 HH时");
	}

	public static String formatTimestampYmdHM(String second) {
		return formatTimestamp(second, "yyyy-MM-dd HH:mm");
	}


	public static String formatTimestampDate(String second) {
		return formatTimestamp(second, "yyyy-MM-dd");
	}

	public static String formatTimestampDotDate(String second) {
		return formatTimestamp(second, "yyyy.MM.dd");
	}

	/**
	 * 格式化为 HH:mm:ss，如 03:46:00
	 */
	public static String formatClockTime(long millis) {
		// millis is formatted as an instant in the default time zone, not as a span of time.
		return new SimpleDateFormat("HH:mm:ss").format(millis);
	}

	/**
	 * @param millis 需要格式化成以起始时间为起点的时间差的毫秒值
	 * @return 格式化后的以起点为始的一段时间长度，格式为时：分：秒。
	 */
	public static String formatDuration(long millis) {
		// A zero hour part is left out: 3725000 ms gives "01 : 02 : 05", 3605000 ms gives
		// "01 : 00 : 05", while 65000 ms gives "01 : 05".
		long hour = (millis / (60 * 60 * 1000));
		// Minutes come from what is left after whole hours, and seconds from what is left after
		// whole minutes. 3725000 ms leaves 125000 ms, which is 2 minutes and 5 seconds.
		long minute = ((millis % (60 * 60 * 1000)) / (60 * 1000));
		long second = (((millis % (60 * 60 * 1000)) % (60 * 1000)) / 1000);

		String scount = "";

		if (hour == 0) {
			scount = "";
		} else {
			// Values under 10 get a leading zero; hours of 100 or more print in full.
			scount += (hour >= 10) ? (hour + "") : "0" + hour;
			scount += " : ";
		}

		if (minute == 0 && hour == 0) {
			scount += "";
		} else {
			scount += (minute >= 10) ? (minute + "") : "0" + minute;
			scount += " : ";
		}

		// Seconds always appear, so 0 ms yields "00".
		scount += (second >= 10) ? (second + "") : "0" + second;

		return scount;
	}

	/**
	 * @return 两个毫秒值时间是否为同一天（年、月、日都相同）。
	 */
	public static boolean isSameDay(long t1, long t2) {
		// Fields are read in the default time zone, so whether two instants share a day depends on
		// that zone.
		Calendar c1 = Calendar.getInstance();
		c1.setTimeInMillis(t1);
		int d1 = c1.get(Calendar.DAY_OF_MONTH);
		int m1 = c1.get(Calendar.MONTH);
		int y1 = c1.get(Calendar.YEAR);
		c1.setTimeInMillis(t2);
		int d2 = c1.get(Calendar.DAY_OF_MONTH);
		return d1 == d2 && m1 == c1.get(Calendar.MONTH) && y1 == c1.get(Calendar.YEAR);
	}

	/**
	 * 格式化成中文的时长
	 *
	 * @param seconds 秒为单位，正负都可以
	 * @return 根据给定的秒，如果大于一天，显示x天x小时。如果小于一天，则显示为x小时y分
	 */
	public static String formatRelativeDuration(Context context, long seconds) {
		// The sign is dropped, so -90 and 90 seconds give the same text.
		seconds = Math.abs(seconds);

		long days = TimeUnit.SECONDS.toDays(seconds);
		long hours = TimeUnit.SECONDS.toHours(seconds);
		long minutes = TimeUnit.SECONDS.toMinutes(seconds);

		// Turns the totals into remainders. 90061 s gives days 1, hours 25-24=1 and minutes
		// 1501-60-1440=1, and the method returns "1天1小时" before minutes are added.
		hours = hours - days * 24;
		minutes = minutes - hours * 60 - days * 24 * 60;

		String result = "";

		if (days > 0) {
			result = days + "天";
		}
		if (hours > 0) {
			result += hours + "小时";
		}
		// Once days are shown, minutes are never appended.
		if (days > 0) {
			return result;
		}
		if (minutes > 0) {
			result += minutes + "分";
		}

		// Anything under a minute, including 0, reads as "1分".
		if (TextUtils.isEmpty(result)) {
			result = "1分";
		}

		return result;
	}

	public static boolean isNumericInteger(String input) {
		// Null, empty and "0" are rejected before the regex; "+5" and "-5" pass.
		if (isEmptyOrZero(input)) {
			return false;
		}
		//这里可能是+/-开头
		return Pattern.matches("(\\+|-){0,1}(\\d+)", input);
	}

	public static String formatRelativeDurationText(Context context, String seconds) {
		// Long.valueOf accepts the leading sign; digits beyond the long range throw
		// NumberFormatException.
		return isNumericInteger(seconds) ? formatRelativeDuration(context, Long.valueOf(seconds)) : "";
	}

	public static String formatHoursText(Context context, String seconds) {
		return isNumericInteger(seconds) ? formatHours(context, Long.valueOf(seconds)) : "";
	}

	/**
	 * @return 以小时为单位（向下取整）的小时字符串，负数时前面加 " - "
	 */
	public static String formatHours(Context context, long seconds) {
		// Hours are floored on the absolute value: 7199 gives "1小时" and -3600 gives " - 1小时".
		// Anything under an hour gives "" or just " - ".
		long absSeconds = Math.abs(seconds);
		long hours = TimeUnit.SECONDS.toHours(absSeconds);
		String result = "";

		if (hours > 0) {
			result += hours + "小时";
		}

		if (seconds < 0) {
			result = " - " + result;
		}
		return result;
	}

	/**
	 * @return 当天0点时间的毫秒数
	 */
	public static long startOfTodayMillis() {
		// Same instant as startOfToday().getTime(): today's 00:00:00.000 in the default time zone.
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime().getTime();
	}

}
