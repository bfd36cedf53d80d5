/*
 * Checks the account form rules and the failure branches of signing in. The string checks are
 * called directly with passing and failing inputs. The sign-in part registers a user on
 * StubServers and reads only the final DataState that each signInUser flow emits.
 */
package com.ixvoza.missiongreen.account

import com.auth0.android.authentication.AuthenticationException
import com.ixvoza.missiongreen.AppTest
import com.ixvoza.missiongreen.data.authorization.AuthorizationRepository
import com.ixvoza.missiongreen.data.authorization.AuthorizationState
import com.ixvoza.missiongreen.stubs.StubServers
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.isValidEmail
import com.ixvoza.missiongreen.util.isValidEmailDomain
import com.ixvoza.missiongreen.util.isValidPassword
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules the account jobs rest on: the form checks, and signInUser's error branches. */
class AccountRulesTest : AppTest() {

    @Test
    fun emailNeedsAnAddressWithAnAllowedDomain() {
        // A well-formed address is not enough, because isValidEmailDomain separately decides
        // whether the domain is allowed: operator.example passes both checks, while example.org
        // passes only the format check.
        assertTrue("ada@operator.example".isValidEmail() && "ada@operator.example".isValidEmailDomain())
        assertTrue("ada@example.org".isValidEmail())
        assertFalse("ada@example.org".isValidEmailDomain())
        listOf("", " ", "ada", "ada@", "@operator.example").forEach { assertFalse(it, it.isValidEmail()) }
    }

    @Test
    fun passwordNeedsEightCharactersWithLowerUpperDigitAndSpecial() {
        assertTrue("Abcdef1!".isValidPassword())
        // Besides the empty string, each failing input drops one requirement from the passing
        // "Abcdef1!": "Abcde1!" has seven characters, and the others lack an uppercase, a
        // lowercase, a digit or a special character in turn.
        listOf("", "Abcde1!", "abcdef1!", "ABCDEF1!", "Abcdefg!", "Abcdefg1").forEach { assertFalse(it, it.isValidPassword()) }
    }

    @Test
    fun signInUserSavesNothingForAWrongPasswordOrAnUnverifiedEmail() = runBlocking {
        StubServers.signIn.createAccount("ada@operator.example", "Secret-123", "Ada")
        val repository = get<AuthorizationRepository>()
        // last() waits for the flow to complete and keeps its final state, which the cast requires
        // to be an Error carrying an AuthenticationException.
        val wrong = repository.signInUser("ada@operator.example", "Secret-124").last() as DataState.Error
        assertTrue((wrong.exception as AuthenticationException).isInvalidCredentials)

        // The same account with its verification flag cleared, so the correct password now fails
        // on verification instead.
        StubServers.signIn.account("ada@operator.example")!!.emailVerified = false
        val unverified = repository.signInUser("ada@operator.example", "Secret-123").last() as DataState.Error
        assertEquals("requires_verification", (unverified.exception as AuthenticationException).code)
        // Neither failed attempt may leave the repository logged in.
        assertEquals(AuthorizationState.LoggedOut, repository.getAuthorizationState())
    }
}
