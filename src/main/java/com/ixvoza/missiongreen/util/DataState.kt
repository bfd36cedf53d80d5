/*
 * Models a result that is loading, has succeeded or has failed, and gives flow operators that
 * build, chain and react to such results. DataState.flowOf turns a suspend call into a flow. The
 * other operators act only on Success data, except onError, which acts on Error.
 */
package com.ixvoza.missiongreen.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

sealed class DataState<out O> {
    data class Success<out T>(val data: T) : DataState<T>()
    data class Error(val exception: Throwable) : DataState<Nothing>()
    data class Loading<out T>(val data: T? = null) : DataState<T>()

    /**
     * Error has no data, so it is returned unchanged. Loading with null data stays null without
     * calling transformation.
     */
    fun <R> map(transformation: (O) -> R): DataState<R> {
        return when (this) {
            is Success -> Success(transformation(data))
            is Loading -> Loading(data?.let { transformation(it) })
            is Error -> this
        }
    }

    companion object {
        fun <T> flowOf(block: suspend () -> T): Flow<DataState<T>> = flow {
            // Loading is emitted before block runs, so collectors see it first. If block throws,
            // catch emits Error in place of Success.
            emit(Loading<T>())
            emit(Success(block()))
        }.catch { e ->
            Timber.e(e)
            emit(Error(e))
        }
    }
}

infix fun <O, R> Flow<DataState<O>>.flatMapDataState(transformation: suspend (O) -> Flow<DataState<R>>): Flow<DataState<R>> =
    flatMapConcat { dataState ->
        when (dataState) {
            is DataState.Success -> {
                transformation(dataState.data)
            }
            else -> {
                // Non-success states are re-emitted without calling transformation.
                flowOf(dataState as DataState<R>)
            }
        }
    }

infix fun <T> Flow<DataState<T>>.onSuccess(block: suspend CoroutineScope.(T) -> Unit) =
    onEach { dataState ->
        if (dataState is DataState.Success) {
            // coroutineScope lets block launch child coroutines. onEach waits for all of them to
            // finish before passing the item downstream.
            coroutineScope {
                block(dataState.data)
            }
        }
    }


infix fun <T> Flow<DataState<T>>.onError(block: suspend CoroutineScope.(Throwable) -> Unit) =
    onEach { dataState ->
        if (dataState is DataState.Error) {
            coroutineScope {
                block(dataState.exception)
            }
        }
    }

infix fun <O, R> Flow<DataState<O>>.mapDataState(
    transformation: (O) -> R
): Flow<DataState<R>> = map {
    it.map(transformation)
}
