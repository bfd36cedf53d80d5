/*
 * Feeds activity-recognition and location results through MovementTest's detect and locate and
 * checks the segments stored from them, read newest first. Distance accumulates between
 * consecutive fixes under one activity, and a change of activity opens a new segment.
 */
package com.ixvoza.missiongreen.movement

import com.google.android.gms.location.DetectedActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class MovementRecordingTest : MovementTest() {

    @Test
    fun detectedActivitiesAndLocationFixesRecordSegments() {
        // The walk gets only a–b and the ride only c–d: the first fix after the switch to cycling
        // adds distance to neither segment.
        val (a, b, c, d) = listOf(at(51.0, 7.0), at(51.001, 7.0), at(51.002, 7.001), at(51.01, 7.001))
        detect(DetectedActivity.STILL to 10, DetectedActivity.WALKING to 90)
        locate(a)
        locate(b)
        detect(DetectedActivity.ON_BICYCLE to 95)
        locate(c)
        locate(d)
        // movements is newest first, so the open ride comes before the walk.
        val (ride, walk) = movements
        assertEquals(DetectedActivity.WALKING, walk.detectedActivity)
        assertEquals(a.distanceTo(b), walk.distanceM, 0.01f)
        assertEquals(ride.startedAt, walk.endedAt)
        assertEquals(DetectedActivity.ON_BICYCLE, ride.detectedActivity)
        assertEquals(c.distanceTo(d), ride.distanceM, 0.01f)
        // An end time of epoch 0 marks the segment that is still open.
        assertEquals(0L, ride.endedAt.time)
    }

    @Test
    fun aRepeatedActivityKeepsItsSegmentAndStandingStillAddsNoDistance() {
        val (a, b, c) = listOf(at(51.0, 7.0), at(51.001, 7.0), at(51.002, 7.0))
        detect(DetectedActivity.WALKING to 90)
        locate(a)
        // Walking again, now at 85 with a little ON_FOOT, continues the same segment rather than
        // opening a new one.
        detect(DetectedActivity.WALKING to 85, DetectedActivity.ON_FOOT to 10)
        locate(b)
        detect(DetectedActivity.STILL to 95)
        // Under STILL, neither the repeated fix at b nor the move on to c adds any distance.
        locate(b)
        locate(c)
        val (still, walk) = movements.also { assertEquals(2, it.size) }
        assertEquals(a.distanceTo(b), walk.distanceM, 0.01f)
        assertEquals(0f, still.distanceM)
    }
}
