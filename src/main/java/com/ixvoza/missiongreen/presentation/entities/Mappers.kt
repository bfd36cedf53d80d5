/*
 * Converts network and storage entities into presentation models through extension functions named
 * toPresentation. Most mappers pass the source fields positionally into the presentation
 * constructor and call the matching mapper for each nested entity, so converting a mission, impact
 * or task collection walks the whole tree in one call. Nullable nested values and lists are mapped
 * with safe calls, so a null in the source stays null in the result rather than turning into an
 * empty list.
 */
package com.ixvoza.missiongreen.presentation.entities

import com.ixvoza.missiongreen.data.network.entities.AchievementNetworkEntity
import com.ixvoza.missiongreen.data.network.entities.BackpackNetworkEntity
import com.ixvoza.missiongreen.data.network.entities.CategoryNetworkEntity
import com.ixvoza.missiongreen.data.network.entities.Co2SaverNetworkEntity
import com.ixvoza.missiongreen.data.network.entities.Co2SavingsNetworkEntity
import com.ixvoza.missiongreen.data.network.entities.EquivalentNetworkEntity
import com.ixvoza.missiongreen.data.network.entities.ImpactNetworkEntity
import com.ixvoza.missiongreen.data.network.entities.MissionNetworkEntity
import com.ixvoza.missiongreen.data.network.entities.RecommendationNetworkEntity
import com.ixvoza.missiongreen.data.network.entities.ShareInformationNetworkEntity
import com.ixvoza.missiongreen.data.network.entities.TaskNetworkEntity
import com.ixvoza.missiongreen.data.network.entities.TaskNetworkListEntity
import com.ixvoza.missiongreen.data.network.entities.TaskNetworkListOptionsEntity
import com.ixvoza.missiongreen.data.network.entities.TasksNetworkEntity
import com.ixvoza.missiongreen.data.network.entities.TeaserNetworkEntity
import com.ixvoza.missiongreen.data.network.entities.TrackingNetworkEntity
import com.ixvoza.missiongreen.data.network.entities.UserImpactNetworkEntity
import com.ixvoza.missiongreen.data.network.entities.VodafoneInformationNetworkEntity
import com.ixvoza.missiongreen.data.repositories.TutorialDataItem
import com.ixvoza.missiongreen.data.storage.entities.UserData
import com.ixvoza.missiongreen.data.storage.entities.UserSettingsData

/**
 * Builds the full mission tree. The savings, each task, the share and information entities and
 * every top saver each go through their own mapper, so a change to any nested presentation type
 * also affects this function.
 */
fun MissionNetworkEntity.toPresentation(): Mission = Mission(id, title, description, startDate, endDate, co2savings.toPresentation(), imageUrl, tasks.map { it.toPresentation() }, vodafoneInformation.toPresentation(), shareInformation.toPresentation(), topCo2Savers.map { it.toPresentation()})

fun Co2SavingsNetworkEntity.toPresentation() = Co2Savings(participants, goal, current)

fun ShareInformationNetworkEntity.toPresentation() = ShareInformation(androidUrl, imageUrl, shareText)

fun VodafoneInformationNetworkEntity.toPresentation() = VodafoneInformation(imageUrl, description, link)

fun Co2SaverNetworkEntity.toPresentation() = Co2Saver(rank, name, saving, totalTasks, me)

/**
 * missionId is the only named argument. It is set to a fixed value rather than read from the
 * network entity, and the arguments after it follow Task's parameter order. options stays null
 * when absent; otherwise each option goes through its own mapper.
 */
fun TaskNetworkEntity.toPresentation(): Task = Task(id, missionId = "", title, category, optionsType, description, co2Reduction, imageUrl, doneCounter, options?.map { it.toPresentation() }, isFavorite, isDone, linkLabel, linkUrl)

/**
 * Only shareAll is required here. me and shareMe are optional and remain null when the response
 * omits them.
 */
fun ImpactNetworkEntity.toPresentation() = Impact(totalCo2Reduction, description, equivalents.map { it.toPresentation() }, me?.toPresentation(), shareAll.toPresentation(), shareMe?.toPresentation())

fun EquivalentNetworkEntity.toPresentation() = Equivalent(description, imageUrl)

/**
 * achievements and tracking may each be missing. They pass through as null instead of becoming
 * empty lists.
 */
fun UserImpactNetworkEntity.toPresentation() = UserImpact(co2Reduction, tasksCount, start, achievements?.map { it.toPresentation() }, tracking?.map { it.toPresentation() })

fun AchievementNetworkEntity.toPresentation() = Achievement(imageUrl, title, date)

/**
 * The favorite list, the done list and the recommendation may be null and pass through unchanged.
 * categories is always present and is mapped item by item.
 */
fun TasksNetworkEntity.toPresentation() = Tasks(favoriteTasks?.map { it.toPresentation() }, doneTasks?.map { it.toPresentation() }, categories.map { it.toPresentation() }, recommendation?.toPresentation())

/**
 * List entries map to the lighter TaskListItem rather than Task. options is left null when absent.
 */
fun TaskNetworkListEntity.toPresentation() = TaskListItem(id, title, co2Reduction, imageUrl, doneCounter, options?.map { it.toPresentation() }, isFavorite, isCompleted)

fun TaskNetworkListOptionsEntity.toPresentation() = TaskOption(id, value, min, max)

fun CategoryNetworkEntity.toPresentation() = Category(name, tasks.map { it.toPresentation() })

fun RecommendationNetworkEntity.toPresentation() = Recommendation(title, link, description, imageUrl)

fun TrackingNetworkEntity.toPresentation() = Tracking(type, co2Reduction, distance)

fun BackpackNetworkEntity.toPresentation() = Backpack(backpackMe, backpackAverage, maxComparison, teasers.map { it.toPresentation() })

fun TeaserNetworkEntity.toPresentation() = Teaser(link, imageUrl, title, description)

/**
 * Unlike the mappers above, this one and the two below read local repository or storage data, not
 * network responses.
 */
fun TutorialDataItem.toPresentation() = TutorialItem(title, description, icon)

fun UserSettingsData.toPresentation() = UserSettings(backpackDataProtectionAccepted, lastMissionSeen, movementTrackingEnabled, lastAchievementsSeen)

fun UserData.toPresentation() = User(name, email)
