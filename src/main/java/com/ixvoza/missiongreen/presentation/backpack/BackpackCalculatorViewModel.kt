/*
 * Handles the calculator screen's two outcomes. A result string goes to the update use case on the
 * injected dispatcher, and closing pops the back stack by two hops.
 */
package com.ixvoza.missiongreen.presentation.backpack

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixvoza.missiongreen.domain.usecases.backpack.UpdateBackpackUseCase
import com.ixvoza.missiongreen.navigation.Navigator

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

class BackpackCalculatorViewModel(
    private val navigator: Navigator,
    private val updateBackpackUseCase: UpdateBackpackUseCase,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    fun onBackpackResultDelivered(result: String) {
        // collect() with no action runs the use case's flow to completion and ignores the values
        // it emits. The work is cancelled if the view model is cleared first.
        viewModelScope.launch(dispatcher) {
            updateBackpackUseCase.invoke(
                UpdateBackpackUseCase.Params(
                    result
                )
            ).collect()
        }
    }

    fun onCloseCalculator() {
        navigator.popBackStack(2)
    }
}
