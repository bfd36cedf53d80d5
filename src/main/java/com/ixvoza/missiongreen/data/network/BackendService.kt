/*
 * Routes each app data call to the user-scoped or the anonymous variant of a backend endpoint,
 * depending on whether a user id can be read from the current access token. The private request
 * helper gets that id from getUserId and runs one of two lambdas. Calls that pass only withUserId
 * throw when no id is present. Write calls turn unsuccessful responses into HttpError through
 * throwIfNotSuccessful. For anonymous users the backpack value is kept in preferences and laid
 * over the server's anonymous backpack on read.
 */
package com.ixvoza.missiongreen.data.network

import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT
import com.ixvoza.missiongreen.data.authorization.AuthorizationRepository
import com.ixvoza.missiongreen.data.authorization.AuthorizationState
import com.ixvoza.missiongreen.data.network.entities.BackpackNetworkEntity
import com.ixvoza.missiongreen.data.network.entities.Co2SaverNetworkEntity
import com.ixvoza.missiongreen.data.network.entities.ImpactNetworkEntity
import com.ixvoza.missiongreen.data.network.entities.MissionNetworkEntity
import com.ixvoza.missiongreen.data.network.entities.RequestBodyBackpack
import com.ixvoza.missiongreen.data.network.entities.RequestBodyDeviceToken
import com.ixvoza.missiongreen.data.network.entities.RequestBodyName
import com.ixvoza.missiongreen.data.network.entities.RequestBodyTaskOption
import com.ixvoza.missiongreen.data.network.entities.RequestBodyTrackingDistance
import com.ixvoza.missiongreen.data.network.entities.TaskNetworkEntity
import com.ixvoza.missiongreen.data.network.entities.TasksNetworkEntity
import com.ixvoza.missiongreen.data.network.entities.UsernameNetworkEntity
import com.ixvoza.missiongreen.data.storage.PreferencesDataStore
import com.ixvoza.missiongreen.data.storage.entities.UserData
import retrofit2.Response
import timber.log.Timber

/**
 * Claim name read from the ID token to fill in the user's email.
 */
private const val EMAIL = "email"

class BackendService(
    private val authRepository: AuthorizationRepository,
    val missionGreenBackend: MissionGreenBackend,
    private val preferencesDataStore: PreferencesDataStore // TODO at the moment this is only needed for the backpack
) {
    /**
     * When logged out, a stored backpack value replaces backpackMe in the anonymous server result.
     * NaN in preferences means no local value, so the server entity is returned as is.
     */
    suspend fun getBackpack(): BackpackNetworkEntity =
        request(
            withoutUserId = {
                val backpack = preferencesDataStore.getBackpackResult().toDouble()
                if (!backpack.isNaN()) {
                    missionGreenBackend.getBackpack().copy(backpackMe = backpack)
                } else {
                    missionGreenBackend.getBackpack()
                }
            },
            withUserId = { missionGreenBackend.getBackpack(it) }
        )

    /**
     * When logged out, only the local preference is written and nothing is sent. When logged in,
     * the local value is reset to NaN before posting, so later reads take the server value instead
     * of a stale local one.
     */
    suspend fun updateBackpack(backpackValue: RequestBodyBackpack) {
        request(
            withoutUserId = {
                preferencesDataStore.setBackpackResult(backpackValue.backpackMe)
            },
            withUserId = {
                preferencesDataStore.setBackpackResult(Double.NaN)
                missionGreenBackend.updateBackpack(it, backpackValue).throwIfNotSuccessful()
            }
        )
    }

    suspend fun getImpact(): ImpactNetworkEntity =
        request(
            withoutUserId = { missionGreenBackend.getImpact() },
            withUserId = { missionGreenBackend.getImpact(it) }
        )

    suspend fun getCo2savers(): List<Co2SaverNetworkEntity> =
        request(
            withUserId = { missionGreenBackend.getCo2savers(it) },
        )

    suspend fun getMission(): MissionNetworkEntity =
        request(
            withoutUserId = { missionGreenBackend.getMission() },
            withUserId = { missionGreenBackend.getMission(it) }
        )

    /**
     * Skips the user-id routing, so the same path is requested either way. The interceptor still
     * adds the auth header when the user is logged in.
     */
    suspend fun getMissionById(missionId: String): MissionNetworkEntity =
        missionGreenBackend.getMissionById(missionId)

    suspend fun getTasks(): TasksNetworkEntity =
        request(
            withoutUserId = { missionGreenBackend.getTasks() },
            withUserId = { missionGreenBackend.getTasks(it) }
        )

    suspend fun saveFavoriteTask(
        taskId: String
    ) {
        request(
            withUserId = {
                missionGreenBackend.saveFavoriteTask(it, taskId).throwIfNotSuccessful()
            }
        )
    }

    suspend fun removeFavoriteTask(
        taskId: String
    ) {
        request(
            withUserId = {
                missionGreenBackend.removeFavoriteTask(it, taskId).throwIfNotSuccessful()
            }
        )
    }

    suspend fun getTask(taskId: String): TaskNetworkEntity =
        request(
            withoutUserId = { missionGreenBackend.getTask(taskId) },
            withUserId = { missionGreenBackend.getTask(it, taskId) }
        )

    suspend fun finishTask(
        taskId: String,
        optionId: String,
        timesDone: Int,
        rangeValue: Int?
    ) {
        request(
            withUserId = { userId ->
                repeat(timesDone) {
                    missionGreenBackend.finishTask(
                        userId,
                        taskId,
                        RequestBodyTaskOption(optionId, rangeValue)
                    ).throwIfNotSuccessful()
                }
            }
        )
    }

    suspend fun deleteUser() {
        request(
            withUserId = {
                missionGreenBackend.deleteUser(it).throwIfNotSuccessful()
            }
        )
    }

    /**
     * getName runs first and needs a user id, so this throws when logged out. The email is the ID
     * token's email claim. It falls back to an empty string when the token is missing or empty,
     * cannot be decoded, or lacks the claim.
     */
    suspend fun getUserInformation(): UserData =
        UserData(
            name = getName().nickname,
            email = (authRepository.getAuthorizationState() as? AuthorizationState.LoggedIn).let {
                it?.idToken.orEmpty().run {
                    if (isNotEmpty()) {
                        try {
                            JWT(this).getClaim(EMAIL).asString()
                        } catch (e: DecodeException) {
                            Timber.e(e)
                            ""
                        }
                    } else ""
                }.orEmpty()
            }
        )

    /**
     * The raw Response is returned without a status check, so the caller must inspect it. Without
     * a user id this throws.
     */
    suspend fun updateTrackingDistance(requestBodyTrackingData: List<RequestBodyTrackingDistance>): Response<Unit> =
        request(
            withoutUserId = { throw Exception("Tracking update is only possible with a given user id.") },
            withUserId = { missionGreenBackend.addTracking(it, requestBodyTrackingData) }
        )

    private suspend fun getName(): UsernameNetworkEntity =
        request(
            withUserId = { missionGreenBackend.getName(it) }
        )

    suspend fun setName(name: String): UsernameNetworkEntity =
        request(
            withUserId = { missionGreenBackend.setName(it, RequestBodyName(name)) }
        )

    suspend fun setFirebaseToken(token: String) {
        request(
            withoutUserId = { throw Exception("Firebase Messaging Token is only possible with a given user id.") },
            withUserId = {
                missionGreenBackend.setFireBaseDeviceToken(
                    it,
                    RequestBodyDeviceToken(token)
                )
            }
        )
    }

    /**
     * The default for withoutUserId throws, so callers that supply only withUserId reject
     * logged-out use. The id is read fresh on every call, so a login change between calls switches
     * the endpoint used.
     */
    private suspend fun <T> request(
        withoutUserId: suspend () -> T = { throw Exception("The userId is not present and no non userId action was set") },
        withUserId: suspend (userId: String) -> T
    ): T {
        val userId = getUserId()
        return if (userId.isNotEmpty()) withUserId(userId) else withoutUserId()
    }

    /**
     * The user id is the subject of the access token. Any state other than LoggedIn, or a token
     * that fails to decode, yields an empty string, which request treats as no user.
     */
    private suspend fun getUserId(): String =
        authRepository.getAuthorizationState().let {
            when (it) {
                is AuthorizationState.LoggedIn -> {
                    try {
                        JWT(it.accessToken).subject.toString()
                    } catch (e: DecodeException) {
                        Timber.e(e)
                        ""
                    }
                }
                else -> ""
            }
        }
}

/**
 * Extension function to throw an [HttpError] if the response is not successful.
 */
private fun Response<*>.throwIfNotSuccessful() {
  // Maps any non-2xx Retrofit response to an HttpError carrying its status code and message.
  if (!isSuccessful) throw HttpError(code(), message())
}
