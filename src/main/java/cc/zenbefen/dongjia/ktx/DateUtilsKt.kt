/*
 * Formats a future timestamp by how many calendar days away it is. Day boundaries come from
 * `startTimeOfDay`, which uses the default time zone.
 */
package cc.zenbefen.dongjia.ktx

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * One day in milliseconds: 86,400,000.
 */
private const val oneDayTimeStamp = 24 * 60 * 60 * 1000L

private val HH_MM_DATE_FORMAT = SimpleDateFormat("")
private val YYYY_MM_DD_HH_MM_DATE_FORMAT = SimpleDateFormat("yyyy.MM.dd HH:mm")
private val MM_DD_HH_MM_DATE_FORMAT: DateFormat = SimpleDateFormat("")

/**
 * Goes back to local midnight of the same calendar day by zeroing every field below the day.
 */
fun startTimeOfDay(timestamp: Long): Long {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timestamp
    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    return calendar.timeInMillis
}

fun formatForFuture(timestamp: Long): String {
    val date = Date(timestamp)
    val calendar = Calendar.getInstance()
    calendar.time = date

    //明天
    val startTimeOfToday = startTimeOfDay(System.currentTimeMillis())
    val startTimeOfTomorrow = startTimeOfToday + oneDayTimeStamp
    //后天
    val startTimeOfDayAfterTomorrow = startTimeOfToday + oneDayTimeStamp * 2
    //8天后
    val startTimeOfNextDay = startTimeOfToday + oneDayTimeStamp * 8

    val sb = StringBuilder()

    // Buckets run from today's midnight: [today, tomorrow), [tomorrow, +2 days), [+2 days, +8
    // days), and anything else.
    if (timestamp >= startTimeOfToday && timestamp < startTimeOfTomorrow) {
        sb.append("").append(HH_MM_DATE_FORMAT.format(date))
    } else if (timestamp >= startTimeOfTomorrow && timestamp < startTimeOfDayAfterTomorrow) {
        sb.append("").append(HH_MM_DATE_FORMAT.format(date))
    } else if (timestamp >= startTimeOfDayAfterTomorrow && timestamp < startTimeOfNextDay) {
        //显示相差天数与时间
        val timeStampStart = startTimeOfDay(timestamp)
        // Measured between midnights, so the time of day does not affect the count. For example,
        // 23:00 three days ahead gives 3.
        val diffDays = (timeStampStart - startTimeOfToday) / oneDayTimeStamp
        sb.append(diffDays).append("").append(HH_MM_DATE_FORMAT.format(date))
    } else {
        // Past timestamps and those eight or more days ahead both land here.
        sb.append(MM_DD_HH_MM_DATE_FORMAT.format(date))
    }
    return sb.toString()
}
