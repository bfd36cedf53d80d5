/*
 * Renders one numbered row: a bold counter, a column that fills the leftover width with a bold
 * title, a description and an optional composable below them, and a fixed-width slot on the right.
 * That slot holds an optional switch. Its kind is chosen by the `type` in
 * `DataProtectionSwitchProperties`: either a plain `Switch` or `MGPermissionSwitch`, which also
 * needs a rationale callback.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun DataProtectionItem(
    counter: String,
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    switchProperties: DataProtectionSwitchProperties?= null,
    bottomButton: (@Composable () -> Unit)? = null,
) {
    Row (
        modifier = modifier,
    ) {
        Text(modifier = Modifier.padding(end = 8.dp), text = counter, style = MaterialTheme.typography.body1, fontWeight = FontWeight.Bold)
        Column(modifier = Modifier.weight(1F)){
            Text(title, style = MaterialTheme.typography.body1, fontWeight = FontWeight.Bold)
            Text(modifier = Modifier.padding(top = 8.dp), text = description, style = MaterialTheme.typography.body1)
            bottomButton?.invoke()
        }
        // The 76dp box is laid out even when `switchProperties` is null, so the text column keeps
        // the same width in rows with and without a switch.
        Box(
            modifier = Modifier.width(76.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            switchProperties?.let {
                // A `SwitchType` other than `NORMAL` or `PERMISSION` leaves the box empty.
                when (it.type) {
                    SwitchType.NORMAL -> Switch(checked = it.checked, onCheckedChange = it.onCheckedChanged)
                    // `onShowRationale` is force-unwrapped, so `PERMISSION` properties must supply
                    // it or composition throws a `NullPointerException`.
                    SwitchType.PERMISSION -> MGPermissionSwitch(
                        checked = it.checked,
                        onCheckedChange = it.onCheckedChanged,
                        onShowRationale = it.onShowRationale!!,
                    )
                    else -> {}
                }
            }
        }
    }
}

/**
 * Shows one unchecked `NORMAL` switch with no bottom button.
 */
@Preview
@Composable
fun DataProtectionItemPreview() {
    DataProtectionItem(
        counter = "1.",
        title = "First item",
        description = "This is the first item in a column",
        switchProperties = DataProtectionSwitchProperties(
            type = SwitchType.NORMAL,
            checked = false,
            onCheckedChanged= {},
        )
    )
}
