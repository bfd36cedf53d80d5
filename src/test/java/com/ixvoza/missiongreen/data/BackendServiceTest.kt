package com.ixvoza.missiongreen.data

import com.ixvoza.missiongreen.AppTest
import com.ixvoza.missiongreen.data.network.BackendService
import com.ixvoza.missiongreen.data.network.HttpError
import com.ixvoza.missiongreen.stubs.StubServers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** BackendService as networkModule builds it, against the replacement backend on 127.0.0.1. */
class BackendServiceTest : AppTest() {

    private val service get() = get<BackendService>()

    @Test
    fun anonymousAndLoggedInCallsTakeTheirBranches() = runBlocking {
        val anonymous = service.getTasks()
        assertNull(anonymous.favoriteTasks)
        assertNull(anonymous.doneTasks)

        val sub = logIn()
        service.saveTask("t-cold-wash")
        val mine = service.getTasks()
        assertEquals(listOf("t-cold-wash"), mine.favoriteTasks!!.map { it.id })
        assertEquals(emptyList<Any>(), mine.doneTasks)
        assertTrue(mine.categories.flatMap { it.tasks }.single { it.id == "t-cold-wash" }.isFavorite!!)
        assertEquals(setOf("t-cold-wash"), StubServers.backend.user(sub)!!.favourites)
    }

    @Test
    fun aFinishedTaskChangesTheNextGet() = runBlocking {
        logIn()
        service.finishTask("t-veggie-day", "o-veggie-day", timesDone = 2, rangeValue = null)

        val task = service.getTask("t-veggie-day")
        assertEquals(2, task.doneCounter)
        assertEquals(true, task.isDone)
        assertEquals(listOf("t-veggie-day"), service.getTasks().doneTasks!!.map { it.id })
        assertEquals(3.0, service.getMission().co2savings.me!!, 1e-9)
    }

    @Test
    fun aRejectedWriteRaisesHttpError() {
        val sub = logIn()
        val error = assertThrows(HttpError::class.java) {
            runBlocking { service.finishTask("t-veggie-day", "o-cold-wash", timesDone = 1, rangeValue = null) }
        }
        assertEquals(400, error.code)
        assertTrue(StubServers.backend.user(sub)!!.completions.isEmpty())
    }
}
