/*
 * Fixed external links for terms, privacy notices and help, held as compile-time constants.
 */
package com.ixvoza.missiongreen.util

object WellknownUrl {
    const val TermsOfUse = "https://www.telco.example/downloads/app_terms_of_use.pdf"
    const val PrivacyPolicyVodafone = "https://www.telco.example/privacy"
    const val PrivacyPolicyMissionGreen = "https://www.telco.example/downloads/app-privacy-notice.pdf"
    const val HelpAndFAQ = "https://www.telco.example/help/apps/app.html"
}
