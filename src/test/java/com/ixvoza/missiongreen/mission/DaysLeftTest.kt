/*
 * Checks DateFormat.runtimeDays with a fixed "today" against a 13-day mission from 1 to 14
 * September. Both ends of the range are covered, as well as reversed and unparseable dates.
 */
package com.ixvoza.missiongreen.mission

import com.ixvoza.missiongreen.util.DateFormat
import com.ixvoza.missiongreen.util.INPUT_SIMPLE_DATE_TIME_FORMAT
import java.text.SimpleDateFormat
import org.junit.Assert.assertEquals
import org.junit.Test

/** runtimeDays gives (days elapsed, mission length); the mission screen shows the difference as days left. */
class DaysLeftTest {

    /**
     * Today is parsed with the same input pattern as the mission dates, so every case differs only
     * in the date strings.
     */
    private fun days(today: String, start: String = "2024-09-01T00:00:00", end: String = "2024-09-14T00:00:00") =
        DateFormat.runtimeDays(start, end, SimpleDateFormat(INPUT_SIMPLE_DATE_TIME_FORMAT).parse(today))

    @Test
    fun elapsedDaysStayWithinTheMissionAndBadDatesGiveNothing() {
        // A day before the start clamps elapsed days to 0, while the length stays 14 minus 1, that
        // is 13.
        assertEquals(0 to 13, days("2024-08-20T10:00:00"))
        // 2.5 days after the start counts as 2 whole days.
        assertEquals(2 to 13, days("2024-09-03T12:00:00"))
        // A day after the end clamps to the length, 13.
        assertEquals(13 to 13, days("2024-10-01T00:00:00"))
        // An end before the start, or a start that cannot be parsed, gives 0 to 0.
        assertEquals(0 to 0, days("2024-09-03T12:00:00", start = "2024-09-14T00:00:00", end = "2024-09-01T00:00:00"))
        assertEquals(0 to 0, days("2024-09-03T12:00:00", start = "soon"))
    }
}
