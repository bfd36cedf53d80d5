/*
 * Builds the signed-in profile account screen as a Compose column: a title, a profile icon, an
 * editable name field, a read-only email field, a password-change button, a logout button and a
 * delete-account text button. The top composable holds no state of its own. It reads the user only
 * when the `DataState` is `Success` and passes every action up through callbacks. Only the name
 * field keeps local state: it checks each edit with `isValidName` and reports the name through
 * `setName` only when the keyboard's Done action fires on a valid value.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.entities.User
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.isValidName

/**
 * Every action is handed to the caller as a lambda, so the caller decides what logout, delete and
 * password change do. The experimental annotation is needed because `UserNameTextField` uses
 * `LocalSoftwareKeyboardController`.
 */
@ExperimentalComposeUiApi
@Composable
fun ProfileAccountSectionLoggedIn(
    userModel: DataState<User>,
    onSetName: (String) -> Unit,
    onChangePasswordSelected: () -> Unit,
    onLogoutSelected: () -> Unit,
    onDeleteAccountSelected: () -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.activity_vertical_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.profile_main_title),
            style = MaterialTheme.typography.h6,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Image(
            painter = painterResource(id = R.drawable.ic_user_profile),
            contentDescription = null,
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.activity_vertical_margin))
                .size(dimensionResource(id = R.dimen.touch_target_size))
        )
        // Any state other than Success shows an empty name until the data arrives.
        UserNameTextField(
            name = if (userModel is DataState.Success) userModel.data.name else "",
            setName = onSetName,
            modifier = Modifier.padding(top = 40.dp)
        )
        // As with the name, the email is empty until the state is `Success`.
        UserMailTextField(
            email = if (userModel is DataState.Success) userModel.data.email else "",
            modifier = Modifier.padding(top = 24.dp)
        )
        PasswordChangeButton(
            onChangePasswordSelected = onChangePasswordSelected,
            modifier = Modifier.padding(top = 44.dp)
        )
        // The button's content comes from the labels object, which receives the button's
        // `RowScope` as `this`.
        Button(
            onClick = onLogoutSelected,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)) {
            ProfileAccountSectionLoggedInLabels.logout(this)
        }
        // Default text-button colors use the primary color for content. Here the content color is
        // overridden to `onSurface`, so delete matches the surrounding text instead.
        TextButton(
            onClick = onDeleteAccountSelected,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colors.onSurface)) {
            ProfileAccountSectionLoggedInLabels.deleteAccount(this)
        }
    }
}

/**
 * The preview passes `Success` data so that both text fields render a value rather than the empty
 * fallback.
 */
@ExperimentalComposeUiApi
@Preview(name = "Profile account Section Logged In", showBackground = true)
@Composable
private fun ProfileAccountSectionLoggedInPreview() {
    ProfileAccountSectionLoggedIn(
        userModel = DataState.Success(
            User(
                name = "name",
                email = "email"
            )
        ),
        onSetName = { },
        onChangePasswordSelected = {},
        onLogoutSelected = {},
        onDeleteAccountSelected = {})
}

@ExperimentalComposeUiApi
@Composable
fun UserNameTextField(
    name: String,
    setName: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The field is keyed on `name`, so a later `name` (Loading turning into Success, or another
    // user) replaces what is in the field.
    var nameTextValue by remember(name) { mutableStateOf(name) }
    // This flag starts as true and changes only in `onValueChange`. It is not keyed on `name`, so
    // it reflects the last value the user typed, not a newly supplied name.
    var isValidInput by remember { mutableStateOf(true) }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Every keystroke is accepted into the field, even when it fails validation. Invalid text is
    // only flagged through `isError`, which lets the user keep editing toward a valid name.
    OutlinedTextField(
        value = nameTextValue,
        onValueChange = {
            isValidInput = it.isValidName()
            nameTextValue = it
        },
        modifier = modifier.fillMaxWidth(),
        textStyle = MaterialTheme.typography.button,
        label = ProfileAccountSectionLoggedInLabels.firstName,
        isError = !isValidInput,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(
            onDone = {
                if (nameTextValue.isValidName()) {
                    // The name is reported only here, on Done, and never on each keystroke. An
                    // invalid value is neither sent nor does it dismiss the keyboard, so the user
                    // stays in the field to correct it.
                    setName(nameTextValue)
                    // The controller can be null when no software keyboard controller is
                    // available, so hiding it is skipped in that case.
                    keyboardController?.hide()
                }
            }
        ),
        colors = TextFieldDefaults.outlinedTextFieldColors(
            unfocusedBorderColor = MaterialTheme.colors.onSurface,
            unfocusedLabelColor = MaterialTheme.colors.onSurface
        )
    )
}

/**
 * Display-only field: `onValueChange` ignores input and `readOnly` is set, so the shown text
 * always equals the `email` argument.
 */
@Composable
fun UserMailTextField(
        email: String,
        modifier: Modifier = Modifier) {

    OutlinedTextField(
        value = email,
        onValueChange = { },
        modifier = modifier.fillMaxWidth(),
        readOnly = true,
        textStyle = MaterialTheme.typography.button,
        label = ProfileAccountSectionLoggedInLabels.email,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            unfocusedBorderColor = MaterialTheme.colors.onSurface,
            unfocusedLabelColor = MaterialTheme.colors.onSurface
        )
    )
}

@Composable
fun PasswordChangeButton(
    onChangePasswordSelected: () -> Unit,
    modifier: Modifier = Modifier) {
    // The default outlined-button border width is kept, but its brush is replaced with solid
    // `onSurface`. This makes the outline match the button's content color instead of the default
    // border color.
    val strokeBorder = ButtonDefaults.outlinedBorder
    val newStrokeBorder = BorderStroke(
        width = strokeBorder.width,
        brush = SolidColor(MaterialTheme.colors.onSurface)
    )
    OutlinedButton(
        onClick = onChangePasswordSelected,
        modifier = modifier.fillMaxWidth(),
        border = newStrokeBorder,
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = MaterialTheme.colors.onSurface)) {
        // The button label comes from the labels object, called with the button's `RowScope`.
        ProfileAccountSectionLoggedInLabels.changePassword(this)
    }
}
