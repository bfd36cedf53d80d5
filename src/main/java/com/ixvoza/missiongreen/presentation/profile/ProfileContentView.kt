/*
 * Renders the profile screen inside a fullscreen dialog as a scrollable column, with an account
 * section on top and a list of links below. The account section is chosen from the authorization
 * state and the loaded user, and every tap goes to one ProfileViewModelAction object. The view
 * keeps no state of its own apart from the scroll position. The links are built as an array whose
 * last slot holds an optional debug entry, and nulls are removed before LinkList draws the list. A
 * preview renders the screen in the logged-out state with no-op actions.
 */
package com.ixvoza.missiongreen.presentation.profile

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.themeadapter.material.MdcTheme
import com.ixvoza.missiongreen.BuildConfig
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.data.authorization.AuthorizationState
import com.ixvoza.missiongreen.presentation.composables.FullscreenDialog
import com.ixvoza.missiongreen.presentation.composables.LabeledLink
import com.ixvoza.missiongreen.presentation.composables.LinkList
import com.ixvoza.missiongreen.presentation.composables.ProfileAccountSectionLoggedIn
import com.ixvoza.missiongreen.presentation.composables.ProfileAccountSectionLoggedOut
import com.ixvoza.missiongreen.presentation.entities.User
import com.ixvoza.missiongreen.util.DataState

/**
 * Marking the function with this opt-in annotation passes the experimental-API requirement on, so
 * any caller must also opt in or carry the annotation.
 */
@ExperimentalComposeUiApi
@Composable
@Suppress("ViewModelForwarding")
fun ProfileContentView(
    userModel: DataState<User>,
    authState: AuthorizationState?,
    onCloseSelected: () -> Unit,
    showDebugButton: Boolean,
    profileActions: ProfileViewModelAction,
    modifier: Modifier = Modifier
) {
    FullscreenDialog(
        onCloseClicked = onCloseSelected
    ) {
        // The caller's modifier goes on the scrolling column rather than on the dialog, so any
        // size or padding it sets applies inside the dialog.
        Column(
            modifier = modifier.verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // animateContentSize smooths the height change when the section switches between the
            // loading, logged-out and logged-in forms.
            Box(
                modifier = Modifier.animateContentSize(),
                contentAlignment = Alignment.TopStart,
                content = {
                    if (authState is AuthorizationState.LoggedIn && userModel is DataState.Success) {
                        // This branch needs both a LoggedIn state and a Success user. For example,
                        // LoggedIn while the user is still loading or has failed skips it and
                        // falls through to the spinner.
                        ProfileAccountSectionLoggedIn(
                            userModel = userModel,
                            onSetName = { profileActions.onSetName(it) },
                            onChangePasswordSelected = { profileActions.onChangePasswordSelected() },
                            onLogoutSelected = { profileActions.onLogoutSelected() },
                            onDeleteAccountSelected = { profileActions.onDeleteAccountSelected() }
                        )
                    } else if (authState is AuthorizationState.LoggedOut) {
                        // LoggedOut is shown whatever userModel holds, because only the auth state
                        // is checked here.
                        ProfileAccountSectionLoggedOut(
                            onLoginSelected = { profileActions.onLoginSelected() },
                            onRegisterSelected = { profileActions.onRegisterSelected() }
                        )
                    } else {
                        // This is reached for a null authState, for any other authorization state,
                        // and for LoggedIn without Success user data.
                        ProfileAccountSectionLoading()
                    }
                }
            )
            // The array always has six slots. The last one is null unless showDebugButton is true,
            // so the list shows five links when the debug button is off and six when it is on.
            val links = arrayOf(
                LabeledLink(
                    label = stringResource(R.string.profile_dataPrivacy),
                    link = { profileActions.onDataProtectionSelected() },
                ),
                LabeledLink(
                    label = stringResource(R.string.profile_terms_button),
                    link = { profileActions.onTermsOfUseSelected() },
                ),
                LabeledLink(
                    label = stringResource(R.string.profile_button_opensource),
                    link = { profileActions.onOpenSourceSelected() },
                ),
                LabeledLink(
                    label = stringResource(R.string.profile_imprint_button),
                    link = { profileActions.onImprintSelected() },
                ),
                LabeledLink(
                    label = stringResource(R.string.profile_help_and_faq),
                    link = { profileActions.onHelpAndFAQSelected() },
                ),
                if (showDebugButton) {
                    LabeledLink(
                        label = stringResource(R.string.profile_button_debug),
                        link = { profileActions.onDebugScreenSelected() },
                    )
                } else {
                    null
                }
            )
            // filterNotNull removes the empty debug slot and keeps the remaining links in the
            // order they were declared.
            LinkList(
                listOfLinks = links.filterNotNull(),
                modifier = Modifier.padding(top = 40.dp, bottom = 60.dp)
            )
        }
    }
}

@Composable
fun ProfileAccountSectionLoading() {
    // The spinner is centred in a box that asks for all the space the animated parent allows.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) { CircularProgressIndicator() }
}

@ExperimentalComposeUiApi
@Preview(showBackground = true)
@Composable
fun ProfileContentViewPreview() {
    MdcTheme {
        // The state passed is LoggedOut, so the preview shows the logged-out section even though a
        // Success user is supplied. The debug link appears only when BuildConfig.DEBUG is true.
        ProfileContentView(
            userModel = DataState.Success(User(name = "Sample User", email = "")),
            authState = AuthorizationState.LoggedOut,
            onCloseSelected = {},
            showDebugButton = BuildConfig.DEBUG,
            profileActions = object : ProfileViewModelAction {
                // Every action is an empty override, so taps in the preview do nothing.
                override fun onImprintSelected() {}
                override fun onDataProtectionSelected() {}
                override fun onTermsOfUseSelected() {}
                override fun onOpenSourceSelected() {}
                override fun onHelpAndFAQSelected() {}
                override fun onSetName(name: String) {}
                override fun onChangePasswordSelected() {}
                override fun onLogoutSelected() {}
                override fun onDebugScreenSelected() {}
                override fun onLoginSelected() {}
                override fun onRegisterSelected() {}
                override fun onDeleteAccountSelected() {}
            }
        )
    }
}
