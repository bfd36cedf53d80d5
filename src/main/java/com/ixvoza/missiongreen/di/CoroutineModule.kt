/*
 * Provides the IO coroutine dispatcher to Koin for injection.
 */
package com.ixvoza.missiongreen.di

import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import org.koin.dsl.module

val coroutineModule: Module = module {
    factory { Dispatchers.IO }
}
