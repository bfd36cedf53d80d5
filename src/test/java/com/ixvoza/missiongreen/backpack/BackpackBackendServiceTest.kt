package com.ixvoza.missiongreen.backpack

import com.ixvoza.missiongreen.AppTest
import com.ixvoza.missiongreen.data.network.BackendService
import com.ixvoza.missiongreen.data.network.entities.RequestBodyBackpack
import com.ixvoza.missiongreen.data.storage.PreferencesDataStore
import com.ixvoza.missiongreen.stubs.StubServers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** BackendService's backpack calls, logged out (the local store) and logged in (the backend). */
class BackpackBackendServiceTest : AppTest() {

    private val service get() = get<BackendService>()
    private val store get() = get<PreferencesDataStore>()

    @Test
    fun loggedOutTheResultIsKeptLocallyAndReplacesBackpackMe() = runBlocking {
        val before = service.getBackpack()
        assertNull(before.backpackMe)
        assertEquals(10.8, before.backpackAverage, 0.0)
        assertEquals(20.0, before.maxComparison, 0.0)

        service.updateBackpack(RequestBodyBackpack(12.5))
        assertEquals(12.5, store.getBackpackResult(), 0.0)
        assertEquals(12.5, service.getBackpack().backpackMe!!, 0.0)
    }

    @Test
    fun loggedInTheResultIsPostedAndTheLocalOneCleared() = runBlocking {
        store.setBackpackResult(3.0)
        val sub = logIn()
        assertNull(service.getBackpack().backpackMe)

        service.updateBackpack(RequestBodyBackpack(25.0))
        assertEquals(25.0, StubServers.backend.user(sub)!!.backpackMe!!, 0.0)
        assertTrue(store.getBackpackResult().isNaN())
        val mine = service.getBackpack()
        assertEquals(25.0, mine.backpackMe!!, 0.0)
        assertEquals(25.0, mine.maxComparison, 0.0)
    }
}
