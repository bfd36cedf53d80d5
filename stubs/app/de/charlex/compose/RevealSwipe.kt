// A small stand-in for de.charlex.compose RevealSwipe (revealswipe library), which no registry serves:
// only the parameters the app passes, built on compose material's swipeable.
package de.charlex.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

enum class RevealDirection {
    EndToStart
}

/**
 * Content that can be swiped towards the start to reveal hiddenContentEnd at the end side on
 * backgroundCardEndColor; a click on the revealed background calls onBackgroundEndClick and closes it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RevealSwipe(
    modifier: Modifier = Modifier,
    onBackgroundEndClick: () -> Unit = {},
    directions: Set<RevealDirection> = setOf(RevealDirection.EndToStart),
    backgroundCardEndColor: Color = Color.Transparent,
    hiddenContentEnd: @Composable BoxScope.() -> Unit = {},
    content: @Composable () -> Unit
) {
    val state = rememberSwipeableState(initialValue = false)
    val scope = rememberCoroutineScope()
    val revealPx = with(LocalDensity.current) { 75.dp.toPx() }
    Box(modifier = modifier) {
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(backgroundCardEndColor)
                .clickable {
                    onBackgroundEndClick()
                    scope.launch { state.animateTo(false) }
                },
            contentAlignment = Alignment.CenterEnd,
            content = hiddenContentEnd
        )
        Box(
            modifier = Modifier
                // offset is mirrored in RTL, so a negative offset always moves towards the start.
                .offset { IntOffset(state.offset.value.roundToInt(), 0) }
                .swipeable(
                    state = state,
                    anchors = mapOf(0f to false, -revealPx to true),
                    orientation = Orientation.Horizontal,
                    enabled = RevealDirection.EndToStart in directions,
                    reverseDirection = LocalLayoutDirection.current == LayoutDirection.Rtl,
                    thresholds = { _, _ -> FractionalThreshold(0.5f) }
                )
        ) {
            content()
        }
    }
}
