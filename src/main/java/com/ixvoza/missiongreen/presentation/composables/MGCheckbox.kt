/*
 * Wraps the Material Checkbox so that its checked color is the theme's primary color. The caller
 * owns the state: the box shows whatever checked is passed in and changes only when
 * onCheckedChange updates that value.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.google.accompanist.themeadapter.material.MdcTheme

@Composable
fun MGCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = CheckboxDefaults.colors(checkedColor = MaterialTheme.colors.primary)
    )
}

@Preview
@Composable
fun MGCheckboxCheckedPreview() {
    // MdcTheme gives MaterialTheme.colors values from the app's Material Components XML theme, so
    // the preview shows the primary color the real screens use.
    MdcTheme {
        MGCheckbox(checked = true, onCheckedChange = { })
    }
}

@Preview
@Composable
fun MGCheckboxUncheckedPreview() {
    MdcTheme {
        MGCheckbox(checked = false, onCheckedChange = { })
    }
}
