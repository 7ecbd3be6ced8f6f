/*
 * Formats, parses and compares times for display, built on SimpleDateFormat and Calendar. Most
 * formatting goes through getTime with one of the shared static formatters, which use the device's
 * default time zone, while getTimestampOfDateString and getWeek use GMT+8. showAddDate chooses
 * between a relative label and getTimestampOfDateString by the calendar-day distance from
 * getOffectDay. The parsing helpers catch every exception and return 0 instead of throwing.
 */
package com.telbetra.pinbao.refactor.util.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期工具类
 * 
 */
public class DateHelper {
	public static final String FORMAT_HM = "";
	public static final String FORMAT_YMD_HMS = "yyyy-MM-dd HH:mm:ss";
	public static final String FORMAT_YMD_HM = "yyyy-MM-dd HH:mm";
	public static final String FORMAT_YMD = "yyyy-MM-dd";

	private static final String TAG = DateHelper.class.getSimpleName();

	/**
	 * These formatters are shared static instances, created once and used by every caller of the
	 * getTime overloads and the current-date helpers.
	 */
	public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd");
	public static final SimpleDateFormat DATE_FORMAT_DATE2 = new SimpleDateFormat("");
	public static final SimpleDateFormat DATE_FORMAT_DATE_WEEK = new SimpleDateFormat("yyyy年MM月dd日      EEEE");

	public static final SimpleDateFormat DATE_FORMAT_SFM = new SimpleDateFormat("");
	public static final SimpleDateFormat DATE_FORMAT_SFMH = new SimpleDateFormat(FORMAT_YMD_HMS); //年月日 时分秒
	public static final SimpleDateFormat DATE_FORMAT_YRSF = new SimpleDateFormat("");
	public static final SimpleDateFormat DATE_FORMAT_MD = new SimpleDateFormat("");

	public static final SimpleDateFormat DATE_FORMAT_YEAR = new SimpleDateFormat("yyyy");
	public static final SimpleDateFormat DATE_FORMAT_MONTH = new SimpleDateFormat("MM");
	public static final SimpleDateFormat DATE_FORMAT_DAY = new SimpleDateFormat("dd");

	/**
	 * 显示时间
	 */
	public static String showAddDate(long time, String format) {
		String showAddDate = "";
		long currentTime = System.currentTimeMillis();

		// Same calendar day gives a relative label; any other day is formatted with the caller's
		// pattern.
		int offectDay = getOffectDay(currentTime, time);
		if(offectDay == 0) {
			long offectMillis = currentTime - time;
			// Whole hours, truncated: 2.5 hours ago gives hour 2, and the label is the bare number
			// "2" with no unit.
			int hour = (int) (offectMillis / 3600000);
			if(hour > 0) {
				//小时
				showAddDate = hour + "";
			} else if(hour >= 0){
				//分钟
				int offectHour = (int) (offectMillis / 60000);
				if(offectHour > 0) {
					showAddDate = offectHour + "";
				} else {
					showAddDate = "刚刚";
				}
			} else {
				// Reached only for times at least an hour in the future; nearer future times fall
				// into the minute branch, where the count is not positive, and also get 刚刚.
				showAddDate = "刚刚"; //时间晚于当前时间
			}
		} else {
			//按指定格式显示日期
			showAddDate = getTimestampOfDateString(time, format);
		}
		return showAddDate;
	}

	public static int getOffectDay(long currentTime, long offectTime) {
		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTimeInMillis(currentTime);
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTimeInMillis(offectTime);

		int y1 = calendar2.get(Calendar.YEAR);
		int y2 = calendar1.get(Calendar.YEAR);
		int d1 = calendar2.get(Calendar.DAY_OF_YEAR);
		int d2 = calendar1.get(Calendar.DAY_OF_YEAR);

		int quYear = y1 - y2;
		if(quYear > 0) {
			// Adds the earlier year's length so the count runs across New Year: current Jan 2 (day
			// 2) and Dec 31 of a 365-day year (day 365) give 2 - 365 + 365 = 2.
			return (d1 - d2) + calendar1.getActualMaximum(Calendar.DAY_OF_YEAR);
		} else if(quYear < 0) {
			return (d1 - d2) - calendar2.getActualMaximum(Calendar.DAY_OF_YEAR);
		} else {
			return d1 - d2;
		}

	}

	public static String getTimestampOfDateString(long time, String format)  {
		Date data = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		// The result is always rendered in GMT+8, whatever the device's time zone, and a new
		// formatter is built per call.
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		return sdf.format(data);
	}

	public static long getDateStringOfTimestamp(String dateString, String format)  {
		long timestamp = 0;
		try {
			// Parsing uses the device's default time zone, and any failure, such as an unparseable
			// string, returns 0.
			Date dateStr = new SimpleDateFormat(format).parse(dateString);
			return dateStr.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timestamp;
	}
	
	/**
	 * @Description  :得到星期 
	 */
	public static int getWeek(){
		int week = 1;
		Calendar calendar = Calendar.getInstance();
		// Setting the zone makes the fields below read in GMT+8, so the weekday can differ from
		// the device's local day near midnight.
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		
		// Maps Calendar's Sunday-first numbering to Monday 1 through Sunday 7; a Sunday returns 7.
		switch (calendar.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.MONDAY:
			week = 1;
			break;
		case Calendar.TUESDAY :
			week = 2;
			break;
		case Calendar.WEDNESDAY:
			week = 3;
			break;
		case Calendar.THURSDAY:
			week = 4;
			break;
		case 	Calendar.FRIDAY :
			week = 5;
			break;
		case 	Calendar.SATURDAY :
			week = 6;
			break;
		case Calendar.SUNDAY:
			week = 7;
			break;
		default:
			break;
		}		
		return week;
		
	}

	public static String getTime(long dateLong,SimpleDateFormat dateFormat) {
		Date dateNow = new Date(dateLong);
		// The output follows the given formatter's own pattern and time zone.
		return dateFormat.format(dateNow);
	}

	public static String getTime(long dateLong) {
		return getTime(dateLong,DEFAULT_DATE_FORMAT);
	}

	public static String getTimeSFM(long dateLong) {
		return getTime(dateLong,DATE_FORMAT_SFM);
	}

	public static String getTimeYear(long dateLong) {
		return getTime(dateLong,DATE_FORMAT_YEAR);
	}
	public static String getTimeMonth(long dateLong) {
		return getTime(dateLong,DATE_FORMAT_MONTH);
	}
	public static String getTimeDay(long dateLong) {
		return getTime(dateLong,DATE_FORMAT_DAY);
	}

	/**
	 * 计算时差（分钟）
	 * @param beginTime
	 * @param endTime
	 * @return
     */
	public static long getDiffTimeMinutes(String beginTime, String endTime) {
		long value = 0;
		try {
			Date beginDate = DATE_FORMAT_SFM.parse(beginTime);
			Date endDate = DATE_FORMAT_SFM.parse(endTime);
			//获取beginTime的毫秒值
			long begin = beginDate.getTime();
			//获取endTime的毫秒值
			long end = endDate.getTime();
			// Integer division truncates toward zero: 90 seconds apart gives 1, and -90 seconds
			// gives -1.
			value = (end - begin)/(1000 * 60);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 计算时差（秒）
	 * @param beginTime
	 * @param endTime
	 * @return
	 */
	public static long getDiffTimeSecond(String beginTime, String endTime) {
		long value = 0;
		try {
			Date beginDate = DATE_FORMAT_SFM.parse(beginTime);
			Date endDate = DATE_FORMAT_SFM.parse(endTime);
			//获取beginTime的毫秒值
			long begin = beginDate.getTime();
			//获取endTime的毫秒值
			long end = endDate.getTime();
			// Truncated the same way: a 1.5 second gap gives 1.
			value = (end - begin)/1000;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public static String getTimeSFMH(long dateLong) {
		return getTime(dateLong,DATE_FORMAT_SFMH);
	}

	/**
	 * 功能描述：当前日期
	 * 返回结果：string类型
	 */
	public static String getCurrentDateTime(){
		Date dateNow = new Date(System.currentTimeMillis());
		// Uses the device's current date in its default time zone.
		return DATE_FORMAT_DATE.format(dateNow);
	}

	/**
	 * 功能描述：当前时间
	 * 返回结果：string类型
	 */
	public static String getCurrentTime(){
		Date dateNow = new Date(System.currentTimeMillis());
		return DATE_FORMAT_SFM.format(dateNow);
	}

	/**
	 * 获取当前日期周几日期
	 * @return
     */
	public static String getCurrentTimeYMDE(){
		Date dateNow = new Date(System.currentTimeMillis());
		// The weekday name comes from the formatter's default locale.
		return DATE_FORMAT_DATE_WEEK.format(dateNow);
	}

	public static String getTimeYRSF(long dateLong) {
		return getTime(dateLong,DATE_FORMAT_YRSF);
	}

	public static String getTimeYMD(long dateLong) {
		return getTime(dateLong,DATE_FORMAT_DATE);
	}

	public static String getTimeMD(Date dateNow) {
		return DATE_FORMAT_MD.format(dateNow);
	}

	public static String getTimeYMD(Date dateNow) {
		return DATE_FORMAT_DATE.format(dateNow);
	}

	public static boolean getScopeDate(String begin,String end){
		boolean bool = false;
		String[] beginTimes = begin.split(":");
		String[] endTimes = end.split(":");
		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		// 转为分钟为单位
		int begMinutes = Integer.parseInt(beginTimes[0]) * 60 + Integer.parseInt(beginTimes[1]);
		int endMinutes = Integer.parseInt(endTimes[0]) * 60 + Integer.parseInt(endTimes[1]);
		int currTime = hour * 60 + minute;
		// 当前时间不早于开始时间
		if (currTime >= begMinutes) {
			// 当前时间不晚于结束时间
			if (currTime <= endMinutes) {
				bool = true;
			}
		}
		return bool;

	}

	/**
	 * 时间是否接近指定时间
     */
	public static boolean isCloseEnough(long in,long in1){
		long diff = in-in1;
		if(diff<0){
			diff = -diff;
		}
		// Strictly under 30 000 ms: a 29 999 ms gap returns true and a 30 000 ms gap returns
		// false.
		if(diff<30*1000){//差距在 30s 范围
			return true;
		}else {
			return false;
		}
	};
}
