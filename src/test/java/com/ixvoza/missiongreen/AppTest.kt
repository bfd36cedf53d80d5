package com.ixvoza.missiongreen

import android.app.Application
import com.ixvoza.missiongreen.domain.usecases.profile.SignInUseCase
import com.ixvoza.missiongreen.start.Host
import com.ixvoza.missiongreen.stubs.AndroidKeyStoreProvider
import com.ixvoza.missiongreen.stubs.StubServers
import com.ixvoza.missiongreen.util.DataState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The host's part for the tests: the replacement servers (reset for each test), the keystore stand-in, and Koin
 * stopped after each test, since Robolectric creates MissionGreenApp anew for every test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    /**
     * A new Application for each test, as Robolectric creates one per test.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startHost() {
        // start() and reset() run before every test, so accounts and data from an earlier test are
        // not visible.
        StubServers.start().reset()
        AndroidKeyStoreProvider.install()
    }

    /** Lets the app's background work (e.g. the tracking start in MissionGreenApp.onCreate) end before Koin stops. */
    @After
    fun stopApp() {
        // Settles before stopKoin, because work still running after it could not resolve its
        // dependencies.
        Host.settle(500)
        stopKoin()
    }

    /**
     * Resolves from the Koin context that the current test's MissionGreenApp started.
     */
    inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    fun string(id: Int, vararg args: Any): String = app.getString(id, *args)

    /** Signs up at the sign-in stand-in and logs in through the app's own SignInUseCase; returns the user id. */
    fun logIn(email: String = "ada@example.org", password: String = "Secret-123", name: String = "Ada"): String {
        // createAccount returns the subject id or null. On null, !! makes the test fail here.
        val sub = StubServers.signIn.createAccount(email, password, name)!!
        val result = runBlocking {
            // Skips Loading emissions and takes the first result, whether success or error.
            get<SignInUseCase>()(SignInUseCase.Params(email, password)).first { it !is DataState.Loading }
        }
        check(result is DataState.Success) { "login failed: $result" }
        // Gives the work that follows login time before the test goes on.
        Host.settle(300)
        return sub
    }
}
