/*
 * Draws a placeholder box with a dark band sweeping across a light background, positioned in the
 * root view's coordinates rather than the box's own. Layout-change listeners keep the root's
 * measured size and window position in Compose state. Each box shifts its gradient back by its own
 * offset from the root, so several shimmers on one screen show one band passing through them in
 * step.
 */
package com.ixvoza.missiongreen.presentation.composables

import android.view.View
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The sweep runs from one gradient width left of the root to one gradient width past its right
 * edge, so the band enters and leaves fully hidden; with a 400dp root and the default 200dp it
 * goes from -200 to 600 in 1700 ms, then restarts.
 */
@Composable
fun LoadingShimmer(
    modifier: Modifier = Modifier,
    darkColor: Color = MGColors.platinum,
    lightColor: Color = MGColors.light_grey,
    gradientWidth: Dp = 200.dp,
    durationMs: Int = 1_700,
) {
    val rootView = LocalView.current.rootView
    // Before the root is measured its size is zero, so the sweep only spans plus or minus the
    // gradient width until a layout change brings the real width.
    val rootSize = rootView.observeSize().value
    val density = LocalDensity.current
    val rootWidth = with(density) { rootSize.width.toDp() }
    val rootOffset = rootView.observePositionInWindow()
    val transition = rememberInfiniteTransition()
    val translation by transition.animateFloat(
        initialValue = -gradientWidth.value,
        targetValue = rootWidth.value + gradientWidth.value,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMs,
                easing = LinearEasing,
            ),
        ),
    )
    // Holds this box's distance in pixels from the root's left edge; it starts at 0 until the
    // first placement sets it.
    val relativeToRootTranslationX = remember { mutableStateOf(0f) }
    val relativeTranslationXDp = with(density) { relativeToRootTranslationX.value.toDp() }
    Box(
        modifier = modifier
            .onGloballyPositioned {
                val positionInWindow = it.positionInWindow()
                // Subtracting the root's window offset turns the box's window position into a
                // position inside the root.
                relativeToRootTranslationX.value = (positionInWindow - rootOffset.value).x
            }
            .clipToBounds()
            // The light color is the universal background.
            .background(lightColor),
    ) {
        // A box 100dp from the root's left edge gets offset translation minus 100, so at animation
        // value 150 the band sits 50dp into the box, at root x 150; clipToBounds hides whatever
        // falls outside.
        ShimmerGradient(
            // The moving gradient, shifted so it stays aligned with the root view.
            modifier = Modifier
                .offset(x = translation.dp - relativeTranslationXDp, y = 0.dp)
                .requiredWidth(gradientWidth)
                .fillMaxHeight(),
            lightColor = lightColor,
            darkColor = darkColor,
        )
    }
}

/**
 * The outer stops match the background color, so the band's edges blend in without a visible seam.
 */
@Composable
private fun ShimmerGradient(
    modifier: Modifier,
    lightColor: Color,
    darkColor: Color
) {
    Box(
        modifier = modifier
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        lightColor,
                        darkColor,
                        lightColor,
                    ),
                ),
            ),
    ) {}
}

// Tracks the view's measured size, updated on every layout change.
@Composable
fun View.observeSize(): State<Size> = observeRequestable(this, this.getSize()) { state ->
    val listener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        state.value = getSize()
    }
    addOnLayoutChangeListener(listener)
    onDispose { removeOnLayoutChangeListener(listener) }
}

// Tracks the view's position in its window, updated on every layout change.
@Composable
fun View.observePositionInWindow(): State<Offset> =
    observeRequestable(this, this.getOffsetInWindow()) { state ->
        val listener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            state.value = getOffsetInWindow()
        }
        addOnLayoutChangeListener(listener)
        onDispose { removeOnLayoutChangeListener(listener) }
    }

// Holds a state that the given observer keeps updated while the effect is active.
@Composable
fun <T> observeRequestable(
    key: Any,
    initialValue: T,
    observe: DisposableEffectScope.(current: MutableState<T>) -> DisposableEffectResult,
): State<T> {
    val lifecycleOwner = LocalLifecycleOwner.current
    val returnState = remember { mutableStateOf(initialValue) }
    // The effect restarts, disposing the previous listener first, whenever the key or lifecycle
    // owner changes.
    DisposableEffect(key, lifecycleOwner) { observe(returnState) }
    return returnState
}

/**
 * Measured dimensions are in pixels and read 0 until the view is measured.
 */
private fun View.getSize(): Size = Size(measuredWidth.toFloat(), measuredHeight.toFloat())

/**
 * getLocationInWindow fills the two slots with x then y, which first and last read out.
 */
private fun View.getOffsetInWindow(): Offset = IntArray(2)
    .also(::getLocationInWindow)
    .run { Offset(
        first().toFloat(),
        last().toFloat(),
    ) }
