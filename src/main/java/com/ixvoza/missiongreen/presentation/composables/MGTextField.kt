/*
 * Two outlined text fields share one layout: a Column holding the field, with a padded Box below
 * it that shows either an error message or a hint. The caller owns the text. Each edit goes to
 * onTextChanged, and the field shows only what comes back through text, so a caller that ignores
 * the callback gets a field that does not change. The password variant also keeps a remembered
 * visibility flag. Its trailing icon toggles that flag, which switches the visual transformation.
 * Private previews render sample states.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixvoza.missiongreen.R

/**
 * isError drives three things at once: the field's error styling, the trailing error icon, and
 * which message the Box below shows.
 */
@Composable
fun MGTextField(
    text: String,
    onTextChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: (@Composable () -> Unit)? = null,
    readOnly: Boolean = false,
    enabled: Boolean = true,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    hintMessage: String? = null,
    errorMessage: String? = null,
) {

    // The caller's modifier sizes and places the whole column. The field itself always fills the
    // column's width.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Only the unfocused border and label colors are overridden, both to onSurface. Focused,
        // disabled and error colors keep the Material defaults.
        val colors = TextFieldDefaults.outlinedTextFieldColors(
            unfocusedBorderColor = MaterialTheme.colors.onSurface,
            unfocusedLabelColor = MaterialTheme.colors.onSurface
        )

        // This is the Text Field
        OutlinedTextField(
            value = text,
            onValueChange = onTextChanged,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            readOnly = readOnly,
            singleLine = false,
            maxLines = 1,
            label = label,
            trailingIcon = {
                // We use this to set the error icon if the error occurs. Otherwise we leave it as it is
                if (isError)
                    Icon(
                        painter = painterResource(id = R.drawable.ic_baseline_error_24),
                        contentDescription = null,
                        modifier = Modifier.padding(12.dp)
                    )
            },
            isError = isError,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            colors = colors,
        )

        // This is the hint message that goes below the Text Field
        Box(Modifier.padding(start = 16.dp, top = 8.dp, end = 12.dp, bottom = 8.dp)
            .fillMaxWidth()
            .animateContentSize()
        ) {

            // There is no fallback between the two messages. With isError = true and errorMessage
            // = null, nothing is shown, even if hintMessage is set.
            val displayText = if (isError) errorMessage else hintMessage
            // The same flag picks the color, so an error message uses the theme's error color and
            // a hint uses MGColors.mid_grey.
            val textColor = if (isError) MaterialTheme.colors.error else MGColors.mid_grey

            // We display the hint message only if we have a non empty message
            if (!displayText.isNullOrEmpty())
                // The Box keeps its 8dp top and bottom padding even when no text is drawn. This
                // leaves at least 16dp below the field. animateContentSize animates the height
                // change when a message appears or goes away.
                Text(text = displayText, color = textColor)
        }
    }
}

/**
 * Unlike MGTextField, this field has no enabled or readOnly parameters. Its label defaults to a
 * fixed "Password" text rather than none.
 */
@Composable
fun MGPasswordTextField(
    text: String,
    onTextChanged: (String) -> Unit,
    isError: Boolean = false,
    modifier: Modifier = Modifier,
    label: (@Composable () -> Unit)? = { Text(text = "Password") },
    passwordHint: String? = null,
    errorMessage: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
    keyboardActions: KeyboardActions = KeyboardActions.Default
) {
    // The flag starts false, so the text begins masked. It lives only as long as this composition,
    // because it uses remember rather than saved state.
    var visible by remember { mutableStateOf(false) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        val colors = TextFieldDefaults.outlinedTextFieldColors(
            unfocusedBorderColor = MaterialTheme.colors.onSurface,
            unfocusedLabelColor = MaterialTheme.colors.onSurface
        )

        // The transformation changes only what is drawn. The unmasked string still goes to
        // onTextChanged. The trailing icon shows visibility_off while the text is visible and
        // visibility while it is masked, so it pictures what a tap will do.
        val visualTransformation =
            if (visible) VisualTransformation.None else PasswordVisualTransformation()

        // This is the Text Field
        OutlinedTextField(
            value = text,
            onValueChange = onTextChanged,
            modifier = Modifier.fillMaxWidth(),
            singleLine = false,
            maxLines = 1,
            trailingIcon = {
                IconButton(
                    onClick = { visible = !visible },
                    content = {
                        Icon(
                            painter = painterResource(id = if (visible) R.drawable.ic_baseline_visibility_off_24 else R.drawable.ic_baseline_visibility_24),
                            contentDescription = null
                        )
                    })
            },
            label = label,
            isError = isError,
            keyboardOptions = keyboardOptions,
            visualTransformation = visualTransformation,
            keyboardActions = keyboardActions,
            colors = colors,
        )

        // This is the hint message that goes below the Text Field
        Box(Modifier.padding(start = 16.dp, top = 8.dp, end = 12.dp, bottom = 8.dp)
            .fillMaxWidth()
            .animateContentSize()
        ) {
            // This works like MGTextField, with passwordHint in place of hintMessage. An error
            // state with a null errorMessage leaves the area below empty.
            val displayText = if (isError) errorMessage else passwordHint
            val textColor =
                if (isError) MaterialTheme.colors.error else MGColors.mid_grey

            if (!displayText.isNullOrEmpty())
                Text(text = displayText, color = textColor)
        }
    }
}

/**
 * The preview callbacks discard input, so these fields cannot be edited in the preview.
 */
@Composable
@Preview
private fun MGTextFieldPreview() {

    MGTextField(
        text = "Correct",
        onTextChanged = {},
        label = { Text(text = "Label") },
        isError = false
    )
}

@Composable
@Preview
private fun MGTextFieldWithErrorPreview() {

    // This preview shows the error icon, the error colors, and the generic_error string below the
    // field.
    MGTextField(
        text = "Wrong",
        onTextChanged = {},
        label = { Text(text = "Label") },
        isError = true,
        errorMessage = stringResource(R.string.generic_error)
    )
}


@Composable
@Preview
private fun MGTextFieldWithHintPreview() {

    // isError keeps its default of false here, so the share_hint_text string is drawn in grey.
    MGTextField(
        text = "Hint",
        onTextChanged = {},
        label = { Text(text = "Label") },
        hintMessage = stringResource(R.string.share_hint_text)
    )
}

@Composable
@Preview
private fun MGPasswordTextFieldPreview() {

    // With empty text and the default label, this shows the masked field with the visibility icon
    // and no message below it.
    MGPasswordTextField(
        text = "",
        onTextChanged = { }
    )
}

@Composable
@Preview
private fun MGPasswordTextFieldWithErrorPreview() {

    // This preview shows a literal error message below the masked field.
    MGPasswordTextField(
        text = "",
        onTextChanged = { },
        isError = true,
        errorMessage = "This is an error"
    )
}
