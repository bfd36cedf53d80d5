/*
 * Wraps the Compose LoadingShimmer in a classic View so that XML layouts and view code can show
 * it. The constructor builds one ComposeView, sets the shimmer as its content and adds it as the
 * frame's only child.
 */
package com.ixvoza.missiongreen.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.ixvoza.missiongreen.presentation.composables.LoadingShimmer

class LoadingShimmerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        // The same attrs and style are passed to the inner ComposeView as well as to the frame.
        val view = ComposeView(context, attrs, defStyleAttr)
        view.setContent {
            LoadingShimmer(modifier = Modifier.fillMaxSize())
        }
        // MATCH_PARENT in both directions makes the shimmer cover the whole frame.
        addView(view, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
    }
}
