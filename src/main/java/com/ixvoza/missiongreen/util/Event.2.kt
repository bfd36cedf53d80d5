package com.ixvoza.missiongreen.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Uses postValue, so it can be called off the main thread; several posts before dispatch may
 * deliver only the last.
 */
inline fun <T> MutableLiveData<Event<T>>.postEvent(data: T) {
    postValue(Event(data))
}


inline fun <T> LiveData<Event<T>>.observeEvent(
    lifecycleOwner: LifecycleOwner,
    observer: Observer<T>,
) {
    // Each value goes to the observer only through the Event's invokeIfUnhandled.
    observe(lifecycleOwner) { event ->

        event.invokeIfUnhandled { data ->
            observer.onChanged(data)
        }
    }
}
