package com.ixvoza.missiongreen.presentation.profile

import androidx.compose.runtime.Composable
import com.ixvoza.missiongreen.data.authorization.AuthorizationState
import com.ixvoza.missiongreen.presentation.entities.User
import com.ixvoza.missiongreen.util.DataState

/**
 * Feeds the profile view fixed sample data: a loaded user while logged out, a no-op close handler,
 * no debug button and an empty action, so it renders without a view model.
 */
private val profileContentViewPreview: @Composable (() -> Unit) = {
    ProfileContentView(
        userModel = DataState.Success(User("name", "mail")),
        authState = AuthorizationState.LoggedOut,
        onCloseSelected = {},
        showDebugButton = false,
        profileActions = ProfileViewModelAction.empty(),
    )
}
