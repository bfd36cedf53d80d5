/*
 * Registers the backpack feature with Koin. One repository instance is bound to its interface, and
 * the use cases are singletons that receive it. Three view models get their constructor arguments
 * resolved by type.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.data.repositories.DefaultBackpackRepository
import com.ixvoza.missiongreen.domain.repositories.BackpackRepository
import com.ixvoza.missiongreen.domain.usecases.UpdateUserSettingsUseCase
import com.ixvoza.missiongreen.domain.usecases.backpack.GetBackpackUseCase
import com.ixvoza.missiongreen.domain.usecases.backpack.TransferBackpackResultUseCase
import com.ixvoza.missiongreen.domain.usecases.backpack.UpdateBackpackUseCase
import com.ixvoza.missiongreen.presentation.backpack.BackpackCalculatorViewModel
import com.ixvoza.missiongreen.presentation.backpack.BackpackInformationViewModel
import com.ixvoza.missiongreen.presentation.backpack.BackpackViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val backpackModule = module {
    // Binding to BackpackRepository makes every get() that asks for that interface receive this
    // one instance. Some loaded module must also supply the backend service, or resolution fails
    // on first request.
    single<BackpackRepository> { DefaultBackpackRepository(backendService = get()) }
    // Koin creates a single lazily on its first request and shares it afterwards.
    single { GetBackpackUseCase(get()) }
    single { TransferBackpackResultUseCase(get()) }
    single { UpdateBackpackUseCase(get()) }
    single { UpdateUserSettingsUseCase(get()) }
    // viewModel ties each instance to its owner's lifecycle. Each get() is resolved by the
    // constructor parameter's type, so each of those types needs exactly one definition.
    viewModel {
        BackpackViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel {
        BackpackInformationViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel {
        BackpackCalculatorViewModel(
            get(),
            get(),
            get()
        )
    }
}
