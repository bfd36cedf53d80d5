package com.ixvoza.missiongreen.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import timber.log.Timber

sealed class DataState<out O> {
    data class Success<out T>(val data: T) : DataState<T>()
    data class Error(val exception: Throwable) : DataState<Nothing>()
    data class Loading<out T>(val data: T? = null) : DataState<T>()

    /**
     * Error carries no data, so it passes through unchanged; Loading is mapped only when it holds
     * data.
     */
    fun <R> map(transformation: (O) -> R): DataState<R> {
        return when (this) {
            is Success -> Success(transformation(data))
            is Loading -> Loading(data?.let { transformation(it) })
            is Error -> this
        }
    }

    companion object {
        /**
         * Emits Loading before running block, then Success with its result.
         */
        fun <T> flowOf(block: suspend () -> T): Flow<DataState<T>> = flow {
            emit(Loading<T>())
            emit(Success(block()))
        }.catch { e ->
            Timber.e(e)
            emit(Error(e))
        }
    }
}
