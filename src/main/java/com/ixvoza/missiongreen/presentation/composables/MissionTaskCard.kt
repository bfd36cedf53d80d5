/*
 * Renders one mission task as a fixed-height card and a matching loading placeholder.
 * MissionTaskCard has a tappable left area with a square image, description and saving text, then
 * a 1dp divider, then a done toggle. It passes the completion state to AnimatedMissionDoneSection.
 * That section asks doneAnimation for two Animatables: one drives an upward fill bar and the other
 * spins the icon. A remembered flag carries "this change came from a tap" from the toggle callback
 * into the next recomposition, and doneAnimation clears it through a callback once the spin ends
 * normally. MissionLoadingTaskCard mirrors the same layout with shimmer bars.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationEndReason
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixvoza.missiongreen.R
import kotlinx.coroutines.launch

/**
 * The card is the expression body. onTaskDetailClicked takes a Unit parameter, so callers pass a
 * one-argument lambda, and only taps on the left area reach it. Height defaults to 80dp, and the
 * square image follows it.
 */
@Composable
fun MissionTaskCard(
    modifier: Modifier = Modifier,
    description: String,
    imageUrl: String,
    saving: String,
    completed: Boolean,
    doneCounter: Int,
    height: Dp = 80.dp,
    onTaskDetailClicked: (Unit) -> Unit,
    onCompletedChanged: (Boolean) -> Unit,
) =
    Card(
        modifier = modifier
            .fillMaxWidth()
            .height(height),
        elevation = dimensionResource(id = R.dimen.cardview_elevation),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Weight 1f gives this area whatever width is left after the 1dp divider and the 56dp
            // done section, so long text is ellipsized instead of pushing the toggle off the card.
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(weight = 1f)
                    .clickable(true, onClick = { onTaskDetailClicked(Unit) }),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // With fillMaxHeight and aspectRatio 1f, the image is a square whose side equals
                // the card height, for example 80dp by 80dp at the default height.
                NetworkImage(
                    url = imageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxHeight()
                        .aspectRatio(1f),
                    contentScale = ContentScale.Crop,
                )

                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(8.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The description gets at most two lines and the saving text one line, so both
                    // fit in the default 80dp height minus 8dp padding on each side.
                    Text(
                        text = description,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.caption,
                    )
                    Text(
                        text = saving,
                        color = MaterialTheme.colors.primary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.caption,
                    )
                }
            }

            Spacer(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(1.dp)
                    .background(
                        MaterialTheme.colors.primary,
                    ),
            )

            // The toggle sits beside the clickable left Row rather than inside it, so marking a
            // task done never fires onTaskDetailClicked.
            AnimatedMissionDoneSection(
                completed,
                doneCounter,
                onCompletedChanged,
            )
        }
    }

/**
 * Shows a 56dp-wide column holding a fill bar behind a toggleable icon and, when completed, the
 * done count. Animation values come from doneAnimation and are read here during composition.
 */
@Composable
private fun AnimatedMissionDoneSection(
    completed: Boolean,
    doneCounter: Int,
    onCompletedChanged: (Boolean) -> Unit,
) {
    // The flag survives recompositions. Only the toggle callback below sets it, and only
    // onUserInteractionFinished clears it, which lets doneAnimation tell a tap apart from state
    // that arrives from elsewhere.
    val triggeredByUserInteraction = remember { mutableStateOf(false) }
    val onUserInteractionFinished = { triggeredByUserInteraction.value = false }

    // Reading triggeredByUserInteraction.value here subscribes this composable to the flag, so
    // changing it recomposes and re-evaluates whether to animate.
    val (heightAnimatable, angleAnimatable) = doneAnimation(
        completed,
        doneCounter,
        triggeredByUserInteraction.value,
        onUserInteractionFinished
    )

    Box(
        modifier = Modifier
            .fillMaxHeight()
            .width(56.dp),
    ) {
        // The bar is anchored at the bottom and its height fraction is heightAnimatable.value, so
        // it grows upward from 0 to 1 during a run. At rest the value is 1, so a completed task
        // shows a full primary block and an uncompleted one shows a transparent block.
        Box(
            modifier = Modifier
                .background(
                    color = if (completed) MaterialTheme.colors.primary else Color.Transparent
                )
                .align(Alignment.BottomCenter)
                .fillMaxHeight(heightAnimatable.value)
                .fillMaxWidth()
        )

        // The flag is set before onCompletedChanged is called. That way, when the parent
        // recomposes with the new completed and doneCounter, doneAnimation already sees
        // triggeredByUser as true.
        Column(
            modifier = Modifier
                .background(
                    Color.Transparent
                )
                .fillMaxHeight()
                .toggleable(
                    value = completed,
                    onValueChange = {
                        triggeredByUserInteraction.value = true
                        onCompletedChanged(it)
                    },
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The tint comes from contentColorFor of the background, so the icon contrasts with
            // the primary fill when completed and with the surface colour otherwise.
            Image(
                painter = painterResource(
                    id = if (completed) R.drawable.ic_sync_24 else R.drawable.ic_task_24
                ),
                contentDescription = null,
                modifier = Modifier
                    .width(56.dp)
                    .rotate(angleAnimatable.value),
                contentScale = ContentScale.Inside,
                colorFilter = ColorFilter.tint(
                    contentColorFor(
                        backgroundColor =
                        if (completed) MaterialTheme.colors.primary
                        else MaterialTheme.colors.surface
                    )
                )
            )
            // The counter appears only for completed tasks, for example doneCounter 3 shows "3x"
            // under the icon.
            if (completed) {
                Spacer(Modifier.height(5.dp))
                Text(
                    text = "${doneCounter}x",
                    color = MaterialTheme.colors.surface,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.caption,
                )
            }
        }
    }
}

/**
 * Returns the same two remembered Animatables on every recomposition: the fill fraction, resting
 * at 1, and the icon angle in degrees, resting at 0. A run starts only when the task is completed,
 * the counter differs from the previous composition, the counter is nonzero and the change came
 * from a tap.
 */
@Composable
private fun doneAnimation(
    completed: Boolean,
    doneCounter: Int,
    triggeredByUser: Boolean,
    onAnimationFinished: () -> Unit,
): Pair<Animatable<Float, AnimationVector1D>, Animatable<Float, AnimationVector1D>> {

    val coroutineScope = rememberCoroutineScope()
    val heightAnimatable = remember { Animatable(1F) }
    val angleAnimatable = remember { Animatable(0F) }
    // The stored counter starts at the first composed value, so the first composition never
    // animates, even for a task that is already completed.
    val prevDoneCounter = remember { mutableStateOf(doneCounter) }


    // Completed = true & Is different Done Count & Done Count is not zero & triggered by the user
    val shouldBeAnimating =
        // value changed and new value isn't zero
        completed &&
                (prevDoneCounter.value != doneCounter) &&
                (doneCounter != 0) &&
                triggeredByUser // whether the change came from the user interaction

    // The effect enters composition only on a recomposition where shouldBeAnimating is true. Its
    // key, the remembered scope, never changes. The two launches use that remembered scope rather
    // than the effect's own, so the animations keep running after the effect leaves composition on
    // the next recomposition.
    if (shouldBeAnimating) LaunchedEffect(coroutineScope) {
        coroutineScope.launch {
            // Snapping first makes every run start empty. The fill then goes from 0 to 1 over
            // 700ms, linearly.
            heightAnimatable.snapTo(0F)
            heightAnimatable.animateTo(1F, tween(700, easing = LinearEasing))
        }

        coroutineScope.launch {
            angleAnimatable.snapTo(0F)
            // The spin takes 1000ms, longer than the 700ms fill, so it ends last and is the one
            // that reports completion. Only a normal finish clears the user flag.
            angleAnimatable.animateTo(360F, tween(1000, easing = LinearEasing)).also { endState ->
                when (endState.endReason) {
                    AnimationEndReason.Finished -> {
                        onAnimationFinished()
                    }
                    else -> {
                        /* Nothing to do in this case */
                    }
                }
            }
        }
    }
    // The counter is updated after the check, during composition, so a counter change triggers the
    // animation only in the single composition where it first appears.
    prevDoneCounter.value = doneCounter

    return Pair(heightAnimatable, angleAnimatable)
}

/**
 * A non-interactive placeholder with the same geometry as MissionTaskCard. It shows a fixed
 * placeholder image, two shimmer bars in place of the texts, the divider and an untinted task
 * icon.
 */
@Composable
fun MissionLoadingTaskCard(
    modifier: Modifier = Modifier,
    height: Dp = 80.dp,
) = Card(
    modifier = modifier
        .fillMaxWidth()
        .height(height),
) {
    val density = LocalDensity.current
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painter = painterResource(id = R.drawable.placeholder_image),
            contentDescription = null,
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f),
            contentScale = ContentScale.Crop,
        )

        Column(
            modifier = Modifier
                .weight(weight = 1f)
                .fillMaxHeight()
                .padding(8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // The caption lineHeight is in sp and is converted to dp through the current density,
            // so each bar is one caption line tall.
            LoadingShimmer(
                Modifier
                    .fillMaxWidth()
                    .height(with(density) { MaterialTheme.typography.caption.lineHeight.toDp() }),
            )

            Spacer(Modifier.height(8.dp))

            LoadingShimmer(
                Modifier
                    .fillMaxWidth()
                    .height(with(density) { MaterialTheme.typography.caption.lineHeight.toDp() }),
            )
        }

        Spacer(
            modifier = Modifier
                .fillMaxHeight()
                .width(1.dp)
                .background(
                    MaterialTheme.colors.primary,
                ),
        )

        Image(
            painter = painterResource(id = R.drawable.ic_task_24),
            contentDescription = null,
            modifier = Modifier
                .fillMaxHeight()
                .width(56.dp),
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(
                contentColorFor(
                    backgroundColor = MaterialTheme.colors.surface
                )
            )
        )
    }
}

/**
 * Previews a completed card with doneCounter 1, so the filled bar and the "1x" label are visible.
 */
@Preview
@Composable
fun MissionTaskCardPreview() {
    MissionTaskCard(
        description = "desc",
        imageUrl = "URL",
        saving = "12",
        completed = true,
        doneCounter = 1,
        onTaskDetailClicked = {},
        onCompletedChanged = {},
    )
}
