/*
 * Registers the movement-tracking graph with Koin as app-wide singletons. The database's DAO and
 * the backend service feed one MovementRepository, which MovementService and
 * TransferMovementsUseCase share. The tracking use cases are layered on a shared precondition
 * check and on the preferences store. Koin resolves each get() when the object is first requested,
 * so definitions may appear in any order.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.data.movement.MovementService
import com.ixvoza.missiongreen.data.network.BackendService
import com.ixvoza.missiongreen.data.repositories.MovementRepository
import com.ixvoza.missiongreen.data.storage.MovementDatabase
import com.ixvoza.missiongreen.data.storage.PreferencesDataStore
import com.ixvoza.missiongreen.domain.usecases.movementtracking.AreLocationServicesEnabledUseCase
import com.ixvoza.missiongreen.domain.usecases.movementtracking.GetMissingPreconditionsUseCase
import com.ixvoza.missiongreen.domain.usecases.movementtracking.GetTrackingEnabledUseCase
import com.ixvoza.missiongreen.domain.usecases.movementtracking.PermissionGrantedUseCase
import com.ixvoza.missiongreen.domain.usecases.movementtracking.SaveTrackingEnabledUseCase
import com.ixvoza.missiongreen.domain.usecases.movementtracking.SetTrackingActiveUseCase
import com.ixvoza.missiongreen.domain.usecases.movementtracking.TransferMovementsUseCase
import com.ixvoza.missiongreen.domain.usecases.profile.GetUserAuthorizationUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Koin module for providing the movement dependencies.
 */
val movementModule =
    module {
        // A SupervisorJob lets one failing child coroutine fail without cancelling the scope or
        // its siblings, so the app-wide scope stays usable.
        single<CoroutineScope> {
            CoroutineScope(SupervisorJob())
        }

        single {
            // The second argument is resolved from Koin by the parameter's declared type.
            MovementDatabase.getDatabase(androidContext(), get())
        }

        single<MovementRepository> {
            // Takes its DAO from the singleton database, so every repository call goes through one
            // database instance.
            MovementRepository(get<MovementDatabase>().movementDao(), get<BackendService>())
        }

        single<MovementService> {
            MovementService(get<MovementRepository>())
        }

        single<GetMissingPreconditionsUseCase> {
            // The same instance is injected into both GetTrackingEnabledUseCase and
            // SetTrackingActiveUseCase, so both apply one set of precondition checks.
            GetMissingPreconditionsUseCase(get<GetUserAuthorizationUseCase>(), get<AreLocationServicesEnabledUseCase>(), get<PermissionGrantedUseCase>())
        }

        single<TransferMovementsUseCase> {
            TransferMovementsUseCase(get<MovementRepository>())
        }

        single<GetTrackingEnabledUseCase> {
            GetTrackingEnabledUseCase(get<GetMissingPreconditionsUseCase>(), get<PreferencesDataStore>())
        }

        single<SaveTrackingEnabledUseCase> {
            SaveTrackingEnabledUseCase(get<PreferencesDataStore>())
        }

        single<SetTrackingActiveUseCase> {
            SetTrackingActiveUseCase(androidContext(), get<GetTrackingEnabledUseCase>(), get<GetMissingPreconditionsUseCase>())
        }

        // Declared after its consumer above, which works because Koin looks it up only when that
        // consumer is first created.
        single<AreLocationServicesEnabledUseCase> {
            AreLocationServicesEnabledUseCase(androidContext())
        }

        single<PermissionGrantedUseCase> {
            PermissionGrantedUseCase(androidContext())
        }
    }
