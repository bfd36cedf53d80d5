/*
 * Contract for a use case called like a function that returns a Flow; its type parameters put
 * Output before Input.
 */
package com.ixvoza.missiongreen.domain.usecases

import kotlinx.coroutines.flow.Flow

interface FlowUseCase<Output, Input> {
    operator fun invoke(params: Input): Flow<Output>
}
