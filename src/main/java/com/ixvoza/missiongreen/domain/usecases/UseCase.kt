/*
 * Contract for a suspending use case called like a function; its type parameters are Output, then
 * Input.
 */
package com.ixvoza.missiongreen.domain.usecases

interface UseCase<Output, Input> {
    suspend operator fun invoke(params: Input): Output
}
