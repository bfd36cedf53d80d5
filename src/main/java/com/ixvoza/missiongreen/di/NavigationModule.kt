/*
 * Registers one shared NavigatorImpl, resolvable only as the Navigator interface.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.navigation.Navigator
import com.ixvoza.missiongreen.navigation.NavigatorImpl

import org.koin.dsl.module

val navigationModule = module {
    single<Navigator> { NavigatorImpl() }
}
