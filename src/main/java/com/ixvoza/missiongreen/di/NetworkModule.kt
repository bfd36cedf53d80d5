/*
 * Koin graph for backend access, built in dependency order: the OkHttp client, then Retrofit on
 * that client, then the MissionGreenBackend interface created by Retrofit, then BackendService on
 * top of it.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.data.network.AuthenticationInterceptor
import com.ixvoza.missiongreen.data.network.BackendService
import com.ixvoza.missiongreen.data.network.MissionGreenBackend
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Retrofit talks to the backend whose base URL is the backend_base_url string resource; the
 * AuthenticationInterceptor adds the bearer token when a user is logged in.
 */
@ExperimentalSerializationApi
val networkModule = module {
    // One client for the whole app, so every backend call passes through the same authentication
    // interceptor.
    single {
        OkHttpClient.Builder()
            .addInterceptor(AuthenticationInterceptor(authRepository = get()))
            .build()
    }
    // The JSON converter ignores unknown keys, so extra fields sent by the backend do not break
    // decoding of the network entities.
    single {
        Retrofit.Builder()
            .baseUrl(androidContext().getString(R.string.backend_base_url))
            .client(get<OkHttpClient>())
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build()
    }
    single { get<Retrofit>().create(MissionGreenBackend::class.java) }
    single {
        BackendService(
            authRepository = get(),
            missionGreenBackend = get(),
            preferencesDataStore = get(),
        )
    }
}
