/*
 * Registers a Koin module whose view-model factory builds a SharePreviewViewModel from one
 * dependency resolved by get().
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.presentation.share.SharePreviewViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val shareModule =
    module {
        viewModel {
            SharePreviewViewModel(
                get(),
            )
        }
    }
