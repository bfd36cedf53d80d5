package com.ixvoza.missiongreen.util

import java.util.concurrent.atomic.AtomicBoolean

class Event<out T>(val data: T) {
    private val handled = AtomicBoolean(false)
    fun invokeIfUnhandled(action: T.() -> Unit) {
        // getAndSet makes sure only the first caller runs the action, even across threads; later
        // calls do nothing.
        if (!handled.getAndSet(true)) action(data)
    }
}
