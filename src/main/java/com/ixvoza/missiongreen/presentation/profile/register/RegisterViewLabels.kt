package com.ixvoza.missiongreen.presentation.profile.register

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixvoza.missiongreen.R

/**
 * Each property holds a composable label shared across recompositions, so the lambda is created
 * once instead of per call. The fields are mutable vars exposed through JvmField, so any
 * reassignment changes the label for every caller at once. The RowScope receivers fit button
 * content slots, the plain lambdas fit text field label slots.
 */
internal object RegisterViewLabels {
    /**
     * Label of the register button.
     */
    @JvmField
    var registerButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.register_button_register)
        )
    }

    /**
     * Label of the name field.
     */
    @JvmField
    var nameFieldLabel: @Composable () -> Unit = {
        Text(
            stringResource(R.string.register_name_label)
        )
    }

    /**
     * Label of the email field.
     */
    @JvmField
    var emailFieldLabel: @Composable () -> Unit = {
        Text(
            stringResource(R.string.register_email_label)
        )
    }

    /**
     * Label of the password field.
     */
    @JvmField
    var passwordFieldLabel: @Composable () -> Unit = {
        Text(
            stringResource(R.string.register_choose_password_title)
        )
    }

    /**
     * Label of the password repetition field.
     */
    @JvmField
    var passwordRepetitionFieldLabel: @Composable () -> Unit = {
        Text(
            stringResource(R.string.register_repeat_password_title)
        )
    }

    /**
     * Label of the privacy text button.
     */
    @JvmField
    var privacyButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.register_privacy_button)
        )
    }

    /**
     * Label of the terms text button.
     */
    @JvmField
    var termsButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.register_terms_button)
        )
    }
}
