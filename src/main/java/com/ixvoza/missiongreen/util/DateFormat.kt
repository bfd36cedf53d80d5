/*
 * Turns mission date strings in INPUT_SIMPLE_DATE_TIME_FORMAT into display text and day counts.
 * Each function builds new SimpleDateFormat objects for the given locale on every call. If the
 * input is empty or fails to parse, it logs through Timber and returns a neutral value: the input
 * text itself or Pair(0, 0). missionDate calls monthIndex to decide how much of the start date to
 * show. The DateFormat object only forwards to the top-level functions.
 */
package com.ixvoza.missiongreen.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import timber.log.Timber

/*
 * Date util functions to process mission related dates
 */

const val INPUT_SIMPLE_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"

/**
 * Missions can have a period from {startDate -> endDate}
 *
 * Given the strings startTime, endTime in INPUT_SIMPLE_DATE_TIME_FORMAT
 * e.g. {startTime = "2019-09-01T00:00:00" endTime = "2019-09-14T00:00:00"}
 * the period is formatted as "start - end".
 */
fun missionDate(startTime: String, endTime: String, locale: Locale = Locale.getDefault()): String {
    // If either string is empty, parsing is skipped and startTime is returned unchanged.
    if (startTime.isNotEmpty() && endTime.isNotEmpty()) {
        val formatter = SimpleDateFormat(INPUT_SIMPLE_DATE_TIME_FORMAT, locale)
        val mgLLLLDateFormat = SimpleDateFormat(OutputDateFormats.DD_POINT_LLLL_FORMAT.format, locale)
        val mgDDDateFormat = SimpleDateFormat(OutputDateFormats.DD_POINT_FORMAT.format, locale)

        try {
            val startDate = formatter.parse(startTime)
            val endDate = formatter.parse(endTime)

            // monthIndex compares the zero-based Calendar.MONTH values. When they match, the start
            // shows only DD_POINT_FORMAT and the end alone carries DD_POINT_LLLL_FORMAT.
            var startDateString = if (startDate.monthIndex() == endDate.monthIndex()) {
                mgDDDateFormat.format(startDate)
            } else {
                // if month differ, the month format must be add to startDateString as well
                mgLLLLDateFormat.format(startDate)
            }

            val endDateString = mgLLLLDateFormat.format(endDate)

            Timber.d("DATE: $startDateString - $endDateString")
            return "$startDateString - $endDateString"
        } catch (e: ParseException) {
            Timber.e(e)
        }
    }

    // This is reached both for empty input and after a ParseException.
    return startTime
}

/**
 * Returns (days elapsed, total days). For example, with start "2019-09-01T00:00:00", end
 * "2019-09-14T00:00:00" and today at noon on Sept 5, the result is (4, 13). Before the start it
 * gives (0, 13), and at or after the end it gives (13, 13).
 */
fun runtimeDays(
    dateStart: String,
    dateEnd: String,
    today: Date = Date(),
    locale: Locale = Locale.getDefault()
): Pair<Int, Int> {
    if (dateStart.isNotEmpty() && dateEnd.isNotEmpty()) {
        val formatter = SimpleDateFormat(INPUT_SIMPLE_DATE_TIME_FORMAT, locale)
        try {
            val startDate = formatter.parse(dateStart)
            val endDate = formatter.parse(dateEnd)
            // If the end is not after the start, execution falls through to Pair(0, 0).
            if (endDate.time > startDate.time) {
                // The conversion truncates, so 13.5 days of milliseconds counts as 13.
                val durationDays = TimeUnit.DAYS.convert(endDate.time - startDate.time, TimeUnit.MILLISECONDS)
                if (today.time < startDate.time) {
                    return Pair(0, durationDays.toInt())
                } else if (today.time >= endDate.time) {
                    return Pair(durationDays.toInt(), durationDays.toInt())
                } else if (today.time >= startDate.time) {
                    val daysElapsed = TimeUnit.DAYS.convert(today.time - startDate.time, TimeUnit.MILLISECONDS)
                    return Pair(daysElapsed.toInt(), durationDays.toInt())
                }
            }

        } catch (e: ParseException) {
            Timber.e(e)
        }
    }

    return Pair(0, 0)
}

fun missionGreenDate(date: String, outputFormat: OutputDateFormats, locale: Locale = Locale.getDefault()): String {
    // An empty string is returned as is.
    if (date.isEmpty()) return date

    val formatter = SimpleDateFormat(INPUT_SIMPLE_DATE_TIME_FORMAT, locale)
    val mgDateFormat = SimpleDateFormat(outputFormat.format, locale)

    try {
        // This parsed Date shadows the parameter, so the debug log prints Date.toString() rather
        // than the input text.
        val date = formatter.parse(date)
        val dateString = mgDateFormat.format(date)

        Timber.d("DATE: $date")
        return dateString
    } catch (e: ParseException) {
        Timber.e(e)
    }

    // Outside the try block, date refers to the parameter again, so a parse failure returns the
    // original text.
    return date
}

/**
 * Calendar.getInstance() uses the default time zone, and the result is zero-based, so January is
 * 0.
 */
fun Date.monthIndex(): Int {
    return Calendar.getInstance().run {
        time = this@monthIndex
        get(Calendar.MONTH)
    }
}

/**
 * Lets callers write DateFormat.missionDate(...) and the like, forwarding to the top-level date
 * functions of this file.
 */
object DateFormat {
    fun missionDate(startTime: String, endTime: String, locale: Locale = Locale.getDefault()) =
        com.ixvoza.missiongreen.util.missionDate(startTime, endTime, locale)

    fun runtimeDays(dateStart: String, dateEnd: String, today: Date = Date(), locale: Locale = Locale.getDefault()) =
        com.ixvoza.missiongreen.util.runtimeDays(dateStart, dateEnd, today, locale)

    fun missionGreenDate(date: String, outputFormat: OutputDateFormats, locale: Locale = Locale.getDefault()) =
        com.ixvoza.missiongreen.util.missionGreenDate(date, outputFormat, locale)
}
