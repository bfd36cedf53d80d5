package com.ixvoza.missiongreen.util

import android.os.Build
import android.view.View
import android.view.WindowInsets
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding

/* ktlint-disable */
/**
 * Applies the height of the NavigationBar as padding bottom for the view
 */
fun View.applyNavigationBarPadding() {
    // rootWindowInsets is only available once the view is attached, so reading is deferred until
    // then.
    if (ViewCompat.isAttachedToWindow(this)) {

        // Before Android 11 the bottom padding is set to 0, which replaces any padding the layout
        // gave.
        var insetsBottom = 0
        // The system bar inset is only read on Android 11+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            insetsBottom = this.rootWindowInsets.getInsets(
                WindowInsets.Type.systemBars()
            ).bottom
        }
        this.updatePadding(bottom = insetsBottom)
    } else {
        this.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                // The listener removes itself first, so the padding is applied once, on the first
                // attach only.
                removeOnAttachStateChangeListener(this)

                var insetsBottom = 0
                // The system bar inset is only read on Android 11+
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    insetsBottom = this@applyNavigationBarPadding.rootWindowInsets.getInsets(
                        WindowInsets.Type.systemBars()
                    ).bottom
                }
                this@applyNavigationBarPadding.updatePadding(bottom = insetsBottom)
            }

            override fun onViewDetachedFromWindow(view: View) {}
        })
    }
}
