/*
 * Makes a LiveData value deliverable only once. postEvent wraps the data in an Event. observeEvent
 * unwraps it and passes it on only while the Event's flag is unset, so observing again does not
 * replay data that was already handled.
 */
package com.ixvoza.missiongreen.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class Event<out T>(val data: T) {
    private val handled = AtomicBoolean(false)
    fun invokeIfUnhandled(action: (T) -> Unit) {
        // getAndSet checks and marks in a single atomic step. Only the first caller runs action,
        // even if that action throws.
        if (!handled.getAndSet(true)) action(data)
    }
}

inline fun <T> MutableLiveData<Event<T>>.postEvent(data: T) {
    // postValue dispatches on the main thread. If several posts happen before dispatch, only the
    // last one is delivered.
    postValue(Event(data))
}


inline fun <T> LiveData<Event<T>>.observeEvent(
    lifecycleOwner: LifecycleOwner,
    observer: Observer<T>,
) {
    // When several observers share one Event, only the first to receive it gets the data.
    observe(lifecycleOwner) { event ->

        event.invokeIfUnhandled { data ->
            observer.onChanged(data)
        }
    }
}
