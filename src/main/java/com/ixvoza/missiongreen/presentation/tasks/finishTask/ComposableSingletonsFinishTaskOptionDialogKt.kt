package com.ixvoza.missiongreen.presentation.tasks.finishTask

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.composables.MGColors

/**
 * Holds stateless composable lambdas as shared single instances, so each is created once rather
 * than on every recomposition.
 */
@Suppress("unused")
object ComposableSingletonsFinishTaskOptionDialogKt {

    /**
     * The close icon carries a content description so accessibility services can announce it.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_baseline_close_24),
            contentDescription = stringResource(id = R.string.button_close),
            tint = MGColors.onImage
        )

    }
    internal val `lambda-2`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.complete_task_single_confirm))
    }
    internal val `lambda-3`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.complete_task_single_cancel))
    }

    /**
     * Same text as lambda-2, and lambda-5 matches lambda-3, but each is a separate instance.
     */
    internal val `lambda-4`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.complete_task_single_confirm))
    }
    internal val `lambda-5`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.complete_task_single_cancel))
    }
    internal val `lambda-6`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.repeat_task_save_button))
    }
    internal val `lambda-7`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.repeat_task_remove_button))
    }


}
