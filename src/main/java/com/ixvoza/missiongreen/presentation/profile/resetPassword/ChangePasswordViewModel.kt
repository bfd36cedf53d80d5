/*
 * Backs a change-password screen: closing pops the navigation back stack, and a reset request runs
 * the reset use case for an email, mapping its stream of states to a nullable Boolean the screen
 * observes.
 */
package com.ixvoza.missiongreen.presentation.profile.resetPassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvoza.missiongreen.domain.usecases.profile.ResetPasswordUseCase
import com.ixvoza.missiongreen.navigation.Navigator
import com.ixvoza.missiongreen.util.DataState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ChangePasswordViewModel(
    private val navigator: Navigator,
    private val resetPasswordUseCase: ResetPasswordUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Null means no result yet, true follows a Success and false an Error, while Loading leaves
     * the value unchanged.
     */
    private val _resetPasswordSucceeded: MutableLiveData<Boolean?> = MutableLiveData(null)
    val resetPasswordSucceeded: LiveData<Boolean?> get() = _resetPasswordSucceeded

    fun onCloseButtonSelected() {
        navigator.popBackStack()
    }

    fun onResetPasswordSelected(email: String) {
        // The collection runs in viewModelScope, so it is cancelled when the ViewModel is cleared,
        // and each call starts its own collection.
        viewModelScope.launch(dispatcher) {
            resetPasswordUseCase(ResetPasswordUseCase.Params(email = email)).collect { response ->
                when (response) {
                    is DataState.Loading -> {}
                    is DataState.Success -> {
                        // postValue is used because this runs on the injected dispatcher, which
                        // may not be the main thread.
                        _resetPasswordSucceeded.postValue(true)
                    }
                    is DataState.Error -> {
                        _resetPasswordSucceeded.postValue(false)
                    }
                }
            }
        }
    }

}
