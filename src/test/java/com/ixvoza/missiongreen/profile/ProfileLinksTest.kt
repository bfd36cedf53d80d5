/*
 * Follows the profile's links and checks what each one started: external pages as ACTION_VIEW
 * intents carrying the destination's URI, the imprint as an in-app screen, and the licences as an
 * activity. Clicks use ProfileRouteTest's semantics lookup, with an index where two elements show
 * the same text.
 */
package com.ixvoza.missiongreen.profile

import android.content.Intent
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.navigation.Destination
import org.junit.Assert.assertEquals
import org.junit.Test

/** The profile screen's links: external pages, data protection's policy links, imprint, open-source licences. */
class ProfileLinksTest : ProfileRouteTest() {

    /**
     * Takes the next started activity, so each click is checked before the next one; unchecked
     * intents would stay queued and be compared with the wrong destination.
     */
    private fun assertOpens(destination: Destination.External) = startedActivity().let {
        assertEquals(Intent.ACTION_VIEW, it.action)
        assertEquals(destination.uri, it.dataString)
    }

    @Test
    fun loggedOutProfileOffersLoginAndRegisterAndOpensTheExternalPages() {
        // Without logIn the profile offers login and register.
        openProfile()
        shows(string(R.string.login_button), string(R.string.register_button))
        click(string(R.string.profile_terms_button))
        assertOpens(Destination.External.TermsOfUseDestination)
        click(string(R.string.profile_help_and_faq))
        assertOpens(Destination.External.HelpAndFAQDestination)
        click(string(R.string.profile_dataPrivacy))
        shows(string(R.string.dataPrivacy_text))
        // Both policy buttons say "Privacy policy": the data protection text's, then the analytics item's.
        click(string(R.string.dataPrivacy_policy), 0)
        assertOpens(Destination.External.PrivacyPolicyDestination)
        // Index 1 is the second element with that text, the analytics item's button.
        click(string(R.string.dataPrivacy_policy), 1)
        assertOpens(Destination.External.AnalyticsPolicyDestination)
    }

    @Test
    fun imprintShowsTheImprint() {
        openProfile()
        click(string(R.string.profile_imprint_button))
        shows(string(R.string.imprint_header), string(R.string.imprint))
    }

    @Test
    fun openSourceLicencesOpenTheLicencesActivity() {
        openProfile()
        click(string(R.string.profile_button_opensource))
        // Compares only the class name of the started component.
        assertEquals(OssLicensesMenuActivity::class.java.name, startedActivity().component?.className)
    }
}
