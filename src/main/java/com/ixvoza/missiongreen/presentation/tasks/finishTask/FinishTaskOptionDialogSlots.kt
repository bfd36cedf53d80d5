/*
 * Holds reusable composable content lambdas for the finish-task option dialogs: one close icon and
 * several button labels. Each lambda reads its icon or string from Android resources only when it
 * is composed, so the current locale applies. The label lambdas take RowScope as receiver, which
 * matches the content slot of row-based components such as Material buttons.
 */
package com.ixvoza.missiongreen.presentation.tasks.finishTask

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.composables.MGColors

@Suppress("unused")
object FinishTaskOptionDialogSlots {

    /**
     * The icon uses MGColors.onImage as its tint and a localized content description for
     * accessibility services.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_baseline_close_24),
            contentDescription = stringResource(id = R.string.button_close),
            tint = MGColors.onImage
        )

    }
    internal val confirmButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.complete_task_single_confirm))
    }
    internal val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.complete_task_single_cancel))
    }

    /**
     * Same text as confirmButtonText, and secondCancelButtonText matches cancelButtonText, but each
     * is a separate instance.
     */
    internal val secondConfirmButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.complete_task_single_confirm))
    }
    internal val secondCancelButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.complete_task_single_cancel))
    }
    /**
     * The save and remove labels read repeat_task strings, while the confirm and cancel labels
     * read complete_task_single strings.
     */
    internal val saveButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.repeat_task_save_button))
    }
    internal val removeButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.repeat_task_remove_button))
    }


}
