package com.ixvoza.missiongreen

import com.ixvoza.missiongreen.start.Host
import com.ixvoza.missiongreen.stubs.StubServers
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun startServers() {
        StubServers.start().reset()
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun firstStartShowsIntroOverTheCurrentMission() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        Host.settle()
        val texts = Host.screenTexts()
        val context = RuntimeEnvironment.getApplication()
        assertTrue(texts.toString(), context.getString(R.string.introduction_title1) in texts)
        assertTrue(texts.toString(), "Green Every Day" in texts)
    }
}
