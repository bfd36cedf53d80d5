package com.ixvoza.missiongreen.data.network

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
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Declares the Retrofit HTTP endpoints of the backend, with paths relative to the configured base
 * URL. Most reads come in pairs: a users/{userId} variant scoped to one user and an unscoped
 * variant for anonymous use, and BackendService picks between them. Methods returning an entity
 * get it deserialized from the response body. Those returning Response<Unit> hand back the raw
 * response so the caller can check the status.
 */
interface MissionGreenBackend {

    @GET("users/{userId}/mission")
    suspend fun getMission(
        @Path("userId") userId: String
    ): MissionNetworkEntity

    @GET("mission")
    suspend fun getMission(
    ): MissionNetworkEntity

  /**
   * Has no user-scoped counterpart, since a mission is fetched by its own id.
   */
  @GET("mission/{missionId}") suspend fun getMissionById(@Path("missionId") missionId: String): MissionNetworkEntity

    @GET("users/{userId}/tasks")
    suspend fun getTasks(
        @Path("userId") userId: String
    ): TasksNetworkEntity

    @GET("tasks")
    suspend fun getTasks(
    ): TasksNetworkEntity

    @GET("users/{userId}/tasks/{taskId}")
    suspend fun getTask(
        @Path("userId") userId: String,
        @Path("taskId") taskId: String
    ): TaskNetworkEntity

/**
 * Anonymous counterpart of the user-scoped getTask above.
 */
@GET("tasks/{taskId}") suspend fun getTask(@Path("taskId") taskId: String): TaskNetworkEntity

  @GET("users/{userId}") suspend fun getName(@Path("userId") userId: String): UsernameNetworkEntity

  /**
   * setName and setFireBaseDeviceToken both PATCH the same user resource. Only the body type tells
   * the server which field changes.
   */
  @PATCH("users/{userId}")
  suspend fun setName(
      @Path("userId") userId: String,
      @Body nickname: RequestBodyName
  ): UsernameNetworkEntity

  @PATCH("users/{userId}")
  suspend fun setFireBaseDeviceToken(
      @Path("userId") userId: String,
      @Body deviceToken: RequestBodyDeviceToken
  ): Response<Unit>

  /**
   * Removes the user resource, and only the status comes back.
   */
  @DELETE("users/{userId}") suspend fun deleteUser(@Path("userId") userId: String): Response<Unit>

  @GET("users/{userId}/backpack")
  suspend fun getBackpack(@Path("userId") userId: String): BackpackNetworkEntity

/**
 * Backpack for logged-out users. BackendService may overwrite its backpackMe with a locally stored
 * value.
 */
@GET("backpack") suspend fun getBackpack(): BackpackNetworkEntity

@GET("users/{userId}/co2savers")
  suspend fun getCo2savers(@Path("userId") userId: String): List<Co2SaverNetworkEntity>

@GET("users/{userId}/impact") suspend fun getImpact(@Path("userId") userId: String): ImpactNetworkEntity

@GET("impact") suspend fun getImpact(): ImpactNetworkEntity

  /**
   * Sends a batch of tracking entries for the user in one POST body.
   */
  @POST("users/{userId}/tracking")
  suspend fun addTracking(
      @Path("userId") userId: String,
      @Body requestBodyTrackingData: List<RequestBodyTrackingDistance>
  ): Response<Unit>

  /**
   * Uses the same path as removeFavoriteTask: POST marks the task as a favorite, and DELETE below
   * unmarks it.
   */
  @POST("users/{userId}/tasks/{taskId}/favorites")
  suspend fun saveFavoriteTask(
      @Path("userId") userId: String,
      @Path("taskId") taskId: String
  ): Response<Unit>

  @DELETE("users/{userId}/tasks/{taskId}/favorites")
  suspend fun removeFavoriteTask(
      @Path("userId") userId: String,
      @Path("taskId") taskId: String
  ): Response<Unit>

  /**
   * Records one completion of the task with the chosen option per call. BackendService repeats the
   * call for multiple completions.
   */
  @POST("users/{userId}/tasks/{taskId}/done")
  suspend fun finishTask(
      @Path("userId") userId: String,
      @Path("taskId") taskId: String,
      @Body taskOption: RequestBodyTaskOption
  ): Response<Unit>

  /**
   * Stores the user's backpack value on the server.
   */
  @POST("users/{userId}/backpack")
  suspend fun updateBackpack(
      @Path("userId") userId: String,
      @Body backpackValue: RequestBodyBackpack
  ): Response<Unit>
}
