package com.ixvoza.missiongreen.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Each upstream state is fully transformed and its inner flow drained before the next upstream
 * state is taken, so results keep upstream order.
 */
infix fun <O, R> Flow<DataState<O>>.flatMapDataState(transformation: suspend (O) -> Flow<DataState<R>>) =
    flatMapConcat { dataState ->
        when (dataState) {
            is DataState.Success -> {
                transformation(dataState.data)
            }
            else -> {
                // Non-success states pass through unchanged, retyped to the result type.
                flowOf(dataState)
            }
        }
    }

infix fun <T> Flow<DataState<T>>.onSuccess(block: suspend CoroutineScope.(T) -> Unit) =
    onEach { dataState ->
        if (dataState is DataState.Success) {
            // The inner scope makes the flow wait for any coroutines the block launches before
            // emitting the success state downstream.
            coroutineScope {
                block(dataState.data)
            }
        }
    }


infix fun <T> Flow<DataState<T>>.onError(block: suspend CoroutineScope.(Throwable) -> Unit) =
    onEach { dataState ->
        if (dataState is DataState.Error) {
            // Waits for work launched by the block before the error state continues downstream.
            coroutineScope {
                block(dataState.exception)
            }
        }
    }

infix fun <O, R> Flow<DataState<O>>.mapDataState(
    transformation: O.() -> R
): Flow<DataState<R>> = map {
    // Maps only the payload; the transformation is not a suspend function.
    it.map(transformation)
}
