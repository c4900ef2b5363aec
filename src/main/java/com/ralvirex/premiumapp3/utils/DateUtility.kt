package com.ralvirex.premiumapp3.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Dates as the server writes them ("yyyy-MM-dd'T'HH:mm:ss"). */
object DateUtility {

    const val SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"

    /** A local server date, in the default time zone. */
    fun parseServerDate(date: String?): Calendar? = parse(date, null)?.toCalendar()

    /** A server date given in UTC. */
    fun parseServerDateWithUTCTimeZone(date: String?): Date? = parse(date, TimeZone.getTimeZone("UTC"))

    private fun parse(date: String?, timeZone: TimeZone?): Date? {
        if (date.isNullOrBlank()) return null
        val format = SimpleDateFormat(SERVER_DATE_FORMAT, Locale.UK)
        timeZone?.let { format.timeZone = it }
        return try {
            format.parse(date)
        } catch (e: ParseException) {
            null
        }
    }
}

private const val ASAP_MINUTES = 5

private fun format(calendar: Calendar, pattern: String, timeZone: TimeZone?): String {
    val format = SimpleDateFormat(pattern, Locale.getDefault())
    format.timeZone = timeZone ?: calendar.timeZone
    return format.format(calendar.time)
}

/** The date in a request body, in the server's format. */
fun Calendar?.webFormat(): String? {
    if (this == null) return null
    val format = SimpleDateFormat(DateUtility.SERVER_DATE_FORMAT, Locale.UK)
    format.timeZone = timeZone
    return format.format(time)
}

/** No pickup date, or one within the next few minutes, is as soon as possible. */
fun isAsap(calendar: Calendar?): Boolean {
    if (calendar == null) return true
    val soon = Calendar.getInstance()
    soon.add(Calendar.MINUTE, ASAP_MINUTES)
    return calendar.before(soon)
}

fun Date?.toCalendar(timeZone: TimeZone? = null): Calendar? {
    if (this == null) return null
    val calendar = if (timeZone != null) Calendar.getInstance(timeZone) else Calendar.getInstance()
    calendar.time = this
    return calendar
}

fun setToMidnight(calendar: Calendar) {
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
}

fun Calendar.isToday(): Boolean {
    val now = Calendar.getInstance(timeZone)
    return get(Calendar.YEAR) == now.get(Calendar.YEAR) && get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
}

fun dateFormat(calendar: Calendar?, timeZone: TimeZone? = null): String =
    if (calendar == null) "" else format(calendar, "EEE d MMM yyyy", timeZone)

fun timeFormat(calendar: Calendar?, timeZone: TimeZone? = null): String =
    if (calendar == null) "" else format(calendar, "HH:mm", timeZone)

fun Calendar.bookingDateFormat(timeZone: TimeZone? = null): String = format(this, "EEE d MMM", timeZone)

fun Calendar.bookingTimeFormat(timeZone: TimeZone? = null): String = format(this, "HH:mm", timeZone)
