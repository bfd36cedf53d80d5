/*
 * Shows the dialog for finishing a task, choosing its body from the state the view model
 * publishes. FinishTaskOptionDialog gets a Koin view model built with the task id and root, and
 * observes its LiveData state. It then draws one of four dialogs, each inside the shared
 * FinishTaskOptionDialogView frame. Every button and dismiss action is routed back to a view model
 * method, so the view model decides what state comes next. Each shown state also sends one
 * screen-view analytics event. The preview functions draw the dialogs with a placeholder task and
 * no-op callbacks.
 */
package com.ixvoza.missiongreen.presentation.tasks.finishTask

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.runtime.livedata.observeAsState
import org.koin.androidx.compose.getViewModel
import org.koin.core.parameter.parametersOf

import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.data.analytics.Events
import com.ixvoza.missiongreen.presentation.composables.MGColors
import com.ixvoza.missiongreen.presentation.composables.ValueLabelSlider
import com.ixvoza.missiongreen.presentation.entities.ScreenName
import com.ixvoza.missiongreen.presentation.entities.Task
import com.ixvoza.missiongreen.presentation.entities.TaskOption

import timber.log.Timber

/**
 * Default slider bounds. The single-option dialog always uses both; the range dialog uses each one
 * only when the first option lacks its own min or max.
 */
private const val MIN_SLIDER_VALUE = 1
private const val MAX_SLIDER_VALUE = 7

/**
 * Picks the dialog body from the view model's state. The LiveData value is null until the first
 * emission, and a null state falls into the else branch, so nothing is drawn. The Loading state
 * only logs and draws nothing either. Each state that draws a dialog hands over view model method
 * references as callbacks, so this function holds no UI state of its own. The same
 * onFinishTaskSelected name is bound to three callback shapes: option alone, option with count,
 * and option with count and range value.
 */
@ExperimentalComposeUiApi
@Composable
fun FinishTaskOptionDialog(taskId: String, root: String) {
    // The parameter lambda is remembered per taskId and root, so a recomposition passes Koin the
    // same definition. Koin reads these values when it creates the view model.
    val params = remember(taskId, root) { { parametersOf(taskId, root) } }
    val viewModel = getViewModel<FinishTaskViewModel>(parameters = params)
    // observeAsState makes this composable recompose whenever the LiveData emits a new state.
    val uiState = viewModel.uiState.observeAsState().value

    when (uiState) {
        is FinishTaskUiState.Loading -> {
            Timber.d("Task Dialog loading")
        }
        is FinishTaskUiState.SingleOption -> {
            // Done reports the first option with the slider count. Not done calls onCloseSelected.
            // Tapping outside, pressing back or tapping the X all call removeFromFavoriteTask.
            DialogSingleOption(
                task = uiState.task,
                onTaskDoneClick = viewModel::onFinishTaskSelected,
                onTaskNotDoneClick = viewModel::onCloseSelected,
                onCloseClick = viewModel::removeFromFavoriteTask
            )
            // Sent once for each state shown, not on every recomposition.
            LaunchedEffect(uiState) { trackScreenView(viewModel, uiState.task.title) }
        }
        is FinishTaskUiState.RangeOption -> {
            // Done reports the first option with a fixed count of 1 and the slider value. The
            // other callbacks are wired as in the single-option case.
            DialogRangeOption(
                task = uiState.task,
                onTaskDoneClick = viewModel::onFinishTaskSelected,
                onTaskNotDoneClick = viewModel::onCloseSelected,
                onCloseClick = viewModel::removeFromFavoriteTask
            )
            // As with SingleOption, the screen event is sent once for each state shown.
            LaunchedEffect(uiState) { trackScreenView(viewModel, uiState.task.title) }
        }
        is FinishTaskUiState.MultipleOptions -> {
            // There is no done or not-done button here. Picking an option calls
            // onFinishTaskSelected with that option alone.
            DialogMultipleOptions(
                task = uiState.task,
                onOptionClick = viewModel::onFinishTaskSelected,
                onCloseClick = viewModel::removeFromFavoriteTask
            )
            // As with SingleOption, the screen event is sent once for each state shown.
            LaunchedEffect(uiState) { trackScreenView(viewModel, uiState.task.title) }
        }
        is FinishTaskUiState.SaveTask -> {
            // Save calls closeDialogAfterSuccess. The remove button and every dismiss path
            // (outside tap, back, X) all call removeFromFavoriteTask, so dismissing the dialog has
            // the same effect as choosing remove.
            DialogSaveOption(
                task = uiState.task,
                onSaveClick = viewModel::closeDialogAfterSuccess,
                onRemoveFromListClick = viewModel::removeFromFavoriteTask,
                onCloseClick = viewModel::removeFromFavoriteTask
            )
            // As with SingleOption, the screen event is sent once for each state shown.
            LaunchedEffect(uiState) { trackScreenView(viewModel, uiState.task.title) }
        }
        is FinishTaskUiState.Error -> {
            // The exception is only written to the debug log.
            Timber.d("Task Dialog error - ${uiState.exception}")
            // No error UI is shown. The dialog is closed through the view model once for the error
            // state, not on every recomposition.
            LaunchedEffect(uiState) { viewModel.onCloseSelected() }
        }
        else -> {}
    }
}

/**
 * Builds the completion-screen event with the task title as its detail and sends it through the
 * view model, which owns the analytics call.
 */
private fun trackScreenView(viewModel: FinishTaskViewModel, title: String) {
    viewModel.trackEvent(Events.Screens.trackScreen(ScreenName.TASK_DETAIL_SCREEN_COMPLETE, title))
}

/**
 * Shared frame for every finish dialog: a card in a dialog, with an X button in a top bar above
 * the caller's content. The same onCloseClick handles both the dialog's dismiss request and the X
 * button. The content lambda receives the Scaffold's padding so it can sit below the top bar.
 */
@ExperimentalComposeUiApi
@Composable
fun FinishTaskOptionDialogView(
    imageUrl: String,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable (PaddingValues) -> Unit
) {
    // Turning off the platform default width lets the card set its own width, limited only by the
    // margin padding below.
    Dialog(
        onDismissRequest = onCloseClick,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Because the platform width is off, this outer padding is what keeps the card away from
        // the screen edges.
        Card(
            modifier = modifier
                .padding(dimensionResource(id = R.dimen.activity_horizontal_margin)),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.general_corner_radius))
        ) {
            // The top bar holds only the close button, aligned to the top end of a full-width box.
            Scaffold(
                topBar = {
                    Box(modifier = Modifier.fillMaxWidth()) {
                        IconButton(
                            onClick = onCloseClick,
                            modifier = Modifier.align(Alignment.TopEnd)
                        ) {
                            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                        }
                    }
                },
                content = content
            )
        }
    }
}

/**
 * Asks how many times the task was done, using a slider fixed at 1 to 7. Done sends the task's
 * first option with that count.
 */
@ExperimentalComposeUiApi
@Composable
fun DialogSingleOption(
    task: Task,
    onTaskDoneClick: (option: TaskOption, timesDone: Int) -> Unit,
    onTaskNotDoneClick: () -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    FinishTaskOptionDialogView(
        imageUrl = task.imageUrl,
        onCloseClick = onCloseClick
    ) { paddingValues ->
        // Slider value, starting where the slider starts; remembered, so a recomposition keeps
        // the chosen value
        var selectedProgress by remember { mutableStateOf(MIN_SLIDER_VALUE) }

        // Scaffold padding is applied first, so the body starts below the close bar. The caller's
        // modifier is the base of the chain.
        Column(
            modifier = modifier.padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = task.title,
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.activity_horizontal_margin)),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.h4
            )
            Text(
                text = stringResource(id = R.string.complete_task_single_text),
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.activity_horizontal_margin),
                        top = 12.dp,
                        end = dimensionResource(id = R.dimen.activity_horizontal_margin)
                    ),
                style = MaterialTheme.typography.body1
            )
            Spacer(Modifier.height(6.dp))

            // The bounds are fixed at 1..7 here, unlike the range dialog, which reads them from
            // the first option.
            ValueLabelSlider(
                minValue = MIN_SLIDER_VALUE,
                maxValue = MAX_SLIDER_VALUE,
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                onValueChanged = { selectedProgress = it }
            )

            // Only the first option is reported. If options is null or empty, firstOrNull gives
            // null and the click does nothing, so the dialog stays open. Example: the slider moved
            // to 4 leads to onTaskDoneClick(firstOption, 4).
            Button(
                onClick = {
                    task.options?.firstOrNull()?.let { onTaskDoneClick(it, selectedProgress) }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(id = R.dimen.dialog_horizontal_margin)),
                content = {
                    Text(
                        text = stringResource(id = R.string.complete_task_single_button_done).uppercase(),
                        color = Color.White,
                        style = MaterialTheme.typography.button
                    )
                }
            )

            Spacer(Modifier.height(16.dp))

            // Sends no option or count. In FinishTaskOptionDialog this is the view model's
            // onCloseSelected.
            OutlinedButton(
                onClick = onTaskNotDoneClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(id = R.dimen.dialog_horizontal_margin)),
                content = {
                    Text(
                        text = stringResource(id = R.string.complete_task_single_button_not_done).uppercase(),
                        style = MaterialTheme.typography.button
                    )
                }
            )
        }
    }
}

/**
 * Lists every option of the task as a full-width outlined button. A tap reports that option alone.
 * With null or empty options only the title and prompt appear, and the close actions are the only
 * way out.
 */
@ExperimentalComposeUiApi
@Composable
fun DialogMultipleOptions(
    task: Task,
    onOptionClick: (option: TaskOption) -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    FinishTaskOptionDialogView(
        imageUrl = task.imageUrl,
        onCloseClick = onCloseClick
    ) { paddingValues ->
        Column(
            modifier = modifier.padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = task.title,
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.activity_horizontal_margin)),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.h4
            )
            Text(
                text = stringResource(id = R.string.complete_task_multiple_text),
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.activity_horizontal_margin),
                        top = 12.dp,
                        end = dimensionResource(id = R.dimen.activity_horizontal_margin),
                        bottom = 16.dp
                    ),
                style = MaterialTheme.typography.body1
            )

            // A null list draws no buttons, the same as an empty one.
            task.options?.forEach { option ->
                val buttonColor =
                    ButtonDefaults.outlinedButtonColors(
                        contentColor = MaterialTheme.colors.onSurface
                    )
                val buttonModifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(id = R.dimen.dialog_horizontal_margin),
                        top = 8.dp,
                        end = dimensionResource(id = R.dimen.dialog_horizontal_margin)
                    )

                // The click lambda is remembered per callback and option. Each button keeps the
                // same lambda across recompositions and gets a new one when either value changes.
                OutlinedButton(
                    onClick = remember(onOptionClick, option) { { onOptionClick(option) } },
                    modifier = buttonModifier,
                    colors = buttonColor,
                    content = {
                        Text(text = option.optionValue)
                    }
                )
            }
        }
    }
}

/**
 * Lets the user pick a value inside the first option's range. Done always reports a count of 1
 * together with the chosen value. Example: an option with min 2 and max 10 gives a 2..10 slider
 * starting at 2; choosing 5 sends (option, 1, 5). Each bound falls back on its own, so min null
 * with max 10 gives 1..10.
 */
@ExperimentalComposeUiApi
@Composable
fun DialogRangeOption(
    task: Task,
    onTaskDoneClick: (option: TaskOption, timesDone: Int, rangeValue: Int) -> Unit,
    onTaskNotDoneClick: () -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    FinishTaskOptionDialogView(
        imageUrl = task.imageUrl,
        onCloseClick = onCloseClick
    ) { paddingValues ->
        // Slider value, starting at the first option's minimum; remembered, so a recomposition
        // keeps the chosen value
        var selectedProgress by remember { mutableStateOf(task.options?.firstOrNull()?.min ?: MIN_SLIDER_VALUE) }

        // Same layout as the single-option dialog. The slider bounds and the done callback are
        // what differ.
        Column(
            modifier = modifier.padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = task.title,
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.activity_horizontal_margin)),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.h4
            )
            // Uses the same prompt text as the single-option dialog.
            Text(
                text = stringResource(id = R.string.complete_task_single_text),
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.activity_horizontal_margin),
                        top = 12.dp,
                        end = dimensionResource(id = R.dimen.activity_horizontal_margin),
                        bottom = 16.dp
                    ),
                style = MaterialTheme.typography.body1
            )
            Spacer(Modifier.height(6.dp))

            // Read again on each recomposition, so the slider follows the current task's bounds.
            // These are the same values used to start selectedProgress.
            val minValue = task.options?.firstOrNull()?.min ?: MIN_SLIDER_VALUE
            val maxValue = task.options?.firstOrNull()?.max ?: MAX_SLIDER_VALUE

            ValueLabelSlider(
                minValue = minValue,
                maxValue = maxValue,
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                onValueChanged = { selectedProgress = it }
            )

            // The count argument is fixed at 1. The slider value travels as rangeValue, and an
            // empty options list makes the click do nothing.
            Button(
                onClick = {
                    task.options?.firstOrNull()?.let { onTaskDoneClick(it, 1, selectedProgress) }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(id = R.dimen.dialog_horizontal_margin)),
                content = {
                    Text(
                        text = stringResource(id = R.string.complete_task_single_button_done).uppercase(),
                        color = Color.White,
                        style = MaterialTheme.typography.button
                    )
                }
            )

            Spacer(Modifier.height(16.dp))

            // Like the single-option dialog, this sends no data and maps to onCloseSelected in
            // FinishTaskOptionDialog.
            OutlinedButton(
                onClick = onTaskNotDoneClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(id = R.dimen.dialog_horizontal_margin)),
                content = {
                    Text(
                        text = stringResource(id = R.string.complete_task_single_button_not_done).uppercase(),
                        style = MaterialTheme.typography.button
                    )
                }
            )
        }
    }
}

/**
 * Asks whether to keep the finished task in the list. All texts come from resources rather than
 * the task. Save, remove and the close actions are separate callbacks, but FinishTaskOptionDialog
 * binds remove and close to the same method.
 */
@ExperimentalComposeUiApi
@Composable
fun DialogSaveOption(
    task: Task,
    onSaveClick: () -> Unit,
    onRemoveFromListClick: () -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    FinishTaskOptionDialogView(
        imageUrl = task.imageUrl,
        onCloseClick = onCloseClick
    ) { paddingValues ->
        Column(
            modifier = modifier.padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.repeat_task_text),
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.activity_horizontal_margin)),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.h4
            )
            Text(
                text = stringResource(id = R.string.repeat_task_subtitle),
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.activity_horizontal_margin),
                        top = 12.dp,
                        end = dimensionResource(id = R.dimen.activity_horizontal_margin),
                        bottom = 16.dp
                    ),
                style = MaterialTheme.typography.body1
            )
            // The 24 dp top padding separates the primary action from the subtitle. The outlined
            // button below follows at 8 dp.
            Button(
                onClick = onSaveClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(id = R.dimen.dialog_horizontal_margin),
                        top = 24.dp,
                        end = dimensionResource(id = R.dimen.dialog_horizontal_margin),
                        bottom = 0.dp
                    ),
                content = {
                    Text(
                        text = stringResource(id = R.string.repeat_task_button_save).uppercase(),
                        color = Color.White,
                        style = MaterialTheme.typography.button
                    )
                }
            )
            // The onSurface text color differs from the white text on the filled save button.
            OutlinedButton(
                onClick = onRemoveFromListClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(id = R.dimen.dialog_horizontal_margin),
                        top = 8.dp,
                        end = dimensionResource(id = R.dimen.dialog_horizontal_margin),
                        bottom = 0.dp
                    ),
                content = {
                    Text(
                        text = stringResource(id = R.string.repeat_task_button_remove).uppercase(), color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.button
                    )
                }
            )
            // The explanation appears below both buttons, as a small caption in mid grey.
            Text(
                text = stringResource(id = R.string.repeat_task_explanation),
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.dialog_horizontal_margin),
                        top = 8.dp,
                        end = dimensionResource(id = R.dimen.dialog_horizontal_margin),
                        bottom = 0.dp
                    ),
                color = MGColors.mid_grey,
                style = MaterialTheme.typography.caption
            )
        }
    }
}

/**
 * Draws the single-option dialog with no-op callbacks. exampleTask here has no options, so the
 * done button reports nothing.
 */
@ExperimentalComposeUiApi
@Composable
fun DialogSingleOptionPreview() {
    DialogSingleOption(
        task = exampleTask(),
        onTaskDoneClick = { _, _ -> },
        onTaskNotDoneClick = {},
        onCloseClick = {}
    )
}

@ExperimentalComposeUiApi
@Composable
fun DialogMultipleOptionsPreview() {
    // Three options with null min and max give three buttons. The multiple-options dialog never
    // reads the bounds.
    DialogMultipleOptions(
        task = exampleTask(
            listOf(
                TaskOption(id = "", optionValue = "1 Produkt (0,3 kg CO₂)", min = null, max = null),
                TaskOption(id = "", optionValue = "2 Produkte (0,6 kg CO₂)", min = null, max = null),
                TaskOption(id = "", optionValue = "3 Produkte (0,9 kg CO₂)", min = null, max = null)
            )
        ),
        onOptionClick = {},
        onCloseClick = {},
    )
}

@ExperimentalComposeUiApi
@Composable
fun DialogSaveOptionPreview() {
    // The save dialog reads nothing from the task's fields, so the default placeholder is enough.
    DialogSaveOption(
        task = exampleTask(),
        onSaveClick = {},
        onRemoveFromListClick = {},
        onCloseClick = {}
    )
}

/**
 * Placeholder task for the previews, with options defaulting to an empty list. optionsType does
 * not choose the dialog here, because each preview calls its dialog directly.
 */
private fun exampleTask(options: List<TaskOption> = listOf()) = Task(
    id = "id",
    missionId = "missionId",
    title = "title",
    category = "category",
    optionsType = "range",
    description = "description",
    co2Reduction = "co2Reduction",
    linkLabel = "moreInformation",
    imageUrl = "",
    doneCounter = 1,
    options = options,
    isFavorite = true,
    isDone = false,
    linkUrl = "moreInformationUrl"
)
