/*
 * Drives MainActivity through registration, login, logout, password reset, renaming and account
 * deletion. Each test checks both the screen texts and the state left in StubServers and in the
 * preferences. nodes gathers the merged semantics nodes of every window, and node picks the single
 * one that carries a given text and action. click and type call that action and then settle the
 * main looper, while await and until poll with a 15 s limit, so each step waits for the screen it
 * expects before acting. Each test opens the profile itself, after any setup that must come before
 * the activity starts.
 */
package com.ixvoza.missiongreen.account

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.ixvoza.missiongreen.AppTest
import com.ixvoza.missiongreen.MainActivity
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.data.authorization.AuthorizationRepository
import com.ixvoza.missiongreen.data.authorization.AuthorizationState
import com.ixvoza.missiongreen.data.storage.PreferencesDataStore
import com.ixvoza.missiongreen.domain.usecases.intro.UpdateShowIntroUseCase
import com.ixvoza.missiongreen.domain.usecases.intro.UpdateShowTutorialUseCase
import com.ixvoza.missiongreen.start.Host
import com.ixvoza.missiongreen.stubs.StubServers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/**
 * Each account job from the profile route of MainActivity, through the screens as AppNavigation joins them. The
 * screens are driven through their semantics actions on the app's own main-thread recomposer (a Compose test rule
 * would run AppNavigation's navigation collector on the thread a view model emits from).
 */
class AccountJobsTest : AppTest() {

    /**
     * Shared by the tests that create the account in StubServers and then log in with the same
     * values.
     */
    private val email = "ada@operator.example"
    private val password = "Secret-123"
    /**
     * A getter, so each use looks the store up in the Koin context that is current at that moment.
     */
    private val store get() = get<PreferencesDataStore>()

    /**
     * Clears the intro and tutorial flags before the activity starts, then opens the profile by
     * its title once that title shows.
     */
    private fun openProfile() {
        runBlocking {
            get<UpdateShowIntroUseCase>()(UpdateShowIntroUseCase.Params(false))
            get<UpdateShowTutorialUseCase>()(UpdateShowTutorialUseCase.Params(false))
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        await(string(R.string.profile_main_title))
        // The click needs exactly one clickable node with the profile title's text.
        click(string(R.string.profile_main_title))
    }

    /**
     * Recursively collects the Compose roots under a view; a non-ViewGroup that is not a Compose
     * root gives an empty range and so no roots.
     */
    private fun roots(v: View): List<ViewRootForTest> =
        if (v is ViewRootForTest) listOf(v) else (0 until ((v as? ViewGroup)?.childCount ?: 0)).flatMap { roots((v as ViewGroup).getChildAt(it)) }

    /**
     * mergingEnabled = true merges child texts into their clickable parent, so a button's label is
     * found on the node that carries OnClick.
     */
    private fun nodes() = Host.rootViews().flatMap(::roots).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    /**
     * single throws unless exactly one node has the action and matches by text, editable text or
     * content description, so a duplicate label makes the step fail.
     */
    private fun node(text: String, action: SemanticsPropertyKey<*>): SemanticsNode =
        nodes().single { n ->
            action in n.config && (text in n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } ||
                text == n.config.getOrNull(SemanticsProperties.EditableText)?.text ||
                text in n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty())
        }

    /** Waits until the texts show, then lets the screen change (NavHost's fade) finish. */
    private fun await(vararg texts: String) = until({ "${texts.toList()} not in ${Host.screenTexts()}" }) {
        // Reads the unmerged screen texts from Host, while the actions work on the merged nodes.
        Host.screenTexts().containsAll(texts.toList())
    }.also { Host.settle(1200) }

    /**
     * Settles 100 ms of looper time per round until ok holds, and fails with the message from what
     * once 15 s of wall-clock time have passed; what is a lambda, so the message shows the state
     * at that moment.
     */
    private fun until(what: () -> String, ok: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!ok()) {
            assertTrue(what(), System.currentTimeMillis() < end)
            Host.settle(100)
        }
    }

    /**
     * A node counts as enabled when it lacks the Disabled property; node throws if the text has no
     * single clickable node.
     */
    private fun enabled(text: String) = SemanticsProperties.Disabled !in node(text, SemanticsActions.OnClick).config

    private fun click(text: String) {
        // Checking enabled first makes a disabled button fail the test with its own text instead
        // of being invoked.
        assertTrue("$text is disabled", enabled(text))
        // Calls the OnClick semantics action directly on the main thread, then gives 300 ms of
        // looper time for recomposition and navigation.
        node(text, SemanticsActions.OnClick).config[SemanticsActions.OnClick].action!!()
        Host.settle(300)
    }

    private fun type(field: String, text: String) {
        // SetText replaces the whole field content, so a field can be found either by its label or
        // by the text it currently holds.
        node(field, SemanticsActions.SetText).config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        Host.settle(100)
    }

    /** Opens the register form from the profile, fills it in as Ada and ticks the policy box. */
    private fun fillRegisterForm(email: String, confirmPassword: String) {
        openProfile()
        click(string(R.string.register_button))
        await(string(R.string.register_checkbox_policy_and_terms))
        // The fields are matched by their labels in upper case, the form that node finds them in.
        type(string(R.string.common_firstname).uppercase(), "Ada")
        type(string(R.string.common_email).uppercase(), email)
        type(string(R.string.common_password).uppercase(), password)
        type(string(R.string.common_confirm_password).uppercase(), confirmPassword)
        // The checkbox is taken as the first node that has a ToggleableState, so the form must
        // have no other toggleable node before it.
        nodes().first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsActions.OnClick].action!!() // the policy box
    }

    /**
     * Checks that validation blocks a bad form, and that a corrected form creates the account and
     * sends the nickname.
     */
    @Test
    fun registerChecksTheFormThenCreatesTheAccountAndSendsTheNickname() {
        // Starts with an email that gets the domain error and a confirm password that differs from
        // the password.
        fillRegisterForm("ada@example.org", "Secret-124")
        await(string(R.string.registration_emaildomain_error), string(R.string.register_repeat_password_differ))
        // While the errors show, the create button stays disabled and StubServers.signIn has no
        // account for that address.
        assertTrue(!enabled(string(R.string.create_profile_action)) && StubServers.signIn.account("ada@example.org") == null)

        // The email field is now found by the address it holds.
        type("ada@example.org", email)
        type(string(R.string.common_confirm_password).uppercase(), password)
        click(string(R.string.create_profile_action))
        await(string(R.string.complete_registration_title))
        // The name typed in the form reaches StubServers.backend as the nickname of the new
        // account's sub.
        assertEquals("Ada", StubServers.backend.user(StubServers.signIn.account(email)!!.sub)!!.nickname)
    }

    /**
     * The account already exists in StubServers.signIn, so the registration is expected to fail
     * with the generic error.
     */
    @Test
    fun aFailedRegistrationShowsItsErrorOnceWhileTheFormIsEdited() {
        StubServers.signIn.createAccount(email, password, "Ada")
        fillRegisterForm(email, password)
        // Settles first, so the filled form has been checked before the create button is clicked.
        Host.settle(300)
        click(string(R.string.create_profile_action))
        await(string(R.string.registration_generic_error))
        // The name field is edited while the error is shown; the edit must not bring the error
        // back.
        type("Ada", "Bea")
        Host.settle(11_000) // past the long snackbar's 10 s
        assertFalse(string(R.string.registration_generic_error) in Host.screenTexts())
    }

    /**
     * Covers a wrong password, then a correct login that shows the profile and uploads the
     * backpack value.
     */
    @Test
    fun logInShowsTheErrorForAWrongPasswordThenTheProfileAndUploadsTheBackpack() {
        val sub = StubServers.signIn.createAccount(email, password, "Ada")!!
        // A backpack result stored before login must reach the backend once the user logs in.
        runBlocking { store.setBackpackResult(4.2) }
        openProfile()
        click(string(R.string.login_button))
        await(string(R.string.forgot_password_title))
        type(string(R.string.login_email_title), email)
        // The password field is matched by the literal text Password, not by a string resource.
        type("Password", "Wrong-123")
        click(string(R.string.login_button_title))
        // The wrong password shows the login error on the same screen, so the password field can
        // be typed again.
        await(string(R.string.login_error_text))

        type("Password", password)
        click(string(R.string.login_button_title))
        // The profile then shows the name and the email of the logged-in account.
        await("Ada", email)
        // 4.2 is the value stored before login; the delta of 0.0 requires it to arrive unchanged.
        assertEquals(4.2, StubServers.backend.user(sub)!!.backpackMe!!, 0.0)
        // A successful login also leaves a non-empty record of seen achievements in the
        // preferences.
        assertTrue(runBlocking { store.getLastAchievementsSeen() }.isNotEmpty())
    }

    /**
     * Logs out, then logs in as a second user on the same screen and checks that the first user's
     * name is gone.
     */
    @Test
    fun logOutShowsTheLoggedOutProfileAndTheNextUserSeesTheirOwnName() {
        // Logs in through the use case before the activity starts, so the profile opens already
        // logged in.
        logIn(email, password)
        openProfile()
        await("Ada")
        // Logout is found by its literal label, the text LogoutButtonLabel shows.
        click("Abmelden")
        await(string(R.string.profile_login_subtitle))
        // The repository itself must report LoggedOut, not only the screen.
        assertEquals(AuthorizationState.LoggedOut, runBlocking { get<AuthorizationRepository>().getAuthorizationState() })

        StubServers.signIn.createAccount("bea@operator.example", password, "Bea")
        click(string(R.string.login_button))
        await(string(R.string.forgot_password_title))
        type(string(R.string.login_email_title), "bea@operator.example")
        type("Password", password)
        click(string(R.string.login_button_title))
        await("Bea", "bea@operator.example")
        // No window may still show the first user's name.
        assertFalse("Ada" in Host.screenTexts())
    }

    /**
     * Covers an unknown address that gets an error, then a known one that reaches the sent-mail
     * view.
     */
    @Test
    fun resetPasswordShowsTheErrorForAnUnknownEmailThenTheSentMailView() {
        StubServers.signIn.createAccount(email, password, "Ada")
        openProfile()
        click(string(R.string.login_button))
        await(string(R.string.forgot_password_title))
        // The address typed on the login screen carries over to the reset screen, where await
        // expects it to show.
        type(string(R.string.login_email_title), "nobody@operator.example")
        click(string(R.string.forgot_password_title))
        await(string(R.string.reset_password_title), "nobody@operator.example")
        click(string(R.string.send))
        // Sending for an address StubServers.signIn does not know shows the generic error.
        await(string(R.string.generic_error))

        // The field is found by the address it holds and changed to the known one.
        type("nobody@operator.example", email)
        click(string(R.string.send))
        await(string(R.string.complete_reset_password_title))
    }

    /**
     * Renames the user and waits until the backend has stored the new nickname before checking the
     * screen.
     */
    @Test
    fun renameShowsTheNewNicknameAndTheBackendKeepsIt() {
        val sub = logIn(email, password)
        openProfile()
        await("Ada")
        // The nickname field holds the current name, so it is found by Ada and replaced.
        type("Ada", "Bea")
        // The IME action submits the new name; until then polls StubServers.backend until it has
        // stored it.
        node("Bea", SemanticsActions.OnImeAction).config[SemanticsActions.OnImeAction].action!!()
        until({ "nickname is ${StubServers.backend.user(sub)?.nickname}" }) { StubServers.backend.user(sub)?.nickname == "Bea" }
        await("Bea", email)
    }

    /**
     * Deletes the account and checks the backend, the login state and the preferences afterwards.
     */
    @Test
    fun deleteAccountDeletesTheUserLogsOutAndResetsTheSettings() {
        val sub = logIn(email, password)
        // These preferences are set beforehand so that the deletion can be seen to reset them.
        runBlocking { store.setLastMissionSeen("m1"); store.setBackpackDataProtectionEnabled(true) }
        openProfile()
        await("Ada")
        click(string(R.string.delete_account_button))
        await(string(R.string.delete_account_text))
        // Confirms the deletion in the dialog that shows the delete-account text.
        click(string(R.string.delete_account_delete_button))
        await(string(R.string.profile_login_subtitle))
        // The user is gone from StubServers.backend, the last mission seen is reset to an empty
        // string and data protection is back to false.
        assertNull(StubServers.backend.user(sub))
        assertEquals("", runBlocking { store.getLastMissionSeen() })
        assertEquals(false, runBlocking { store.getBackpackDataProtectionEnabled() })
    }
}
