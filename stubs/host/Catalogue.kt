// Stands in for the backend's configuration: missions, tasks, rules and texts, read from a plain JSON
// file (stubs/catalogue.json) by the backend stand-in.
package com.ixvoza.missiongreen.stubs

import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

internal val DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

class Catalogue(file: File) {
    class Option(val id: String, val value: String, val min: Int?, val max: Int?, val co2Kg: Double)
    class Task(val id: String, val title: String, val description: String, val category: String, val co2Reduction: String,
               val imageUrl: String, val linkLabel: String?, val linkUrl: String?, val optionsType: String, val options: List<Option>)
    class Mission(val id: String, val title: String, val description: String, val start: LocalDateTime, val end: LocalDateTime,
                  val imageUrl: String, val goalKg: Double, val taskIds: List<String>, val vodafone: JsonObject, val share: JsonObject)
    class Achievement(val id: String, val title: String, val imageUrl: String, val stat: String, val atLeast: Double)
    class Equivalent(val text: String, val imageUrl: String, val perKg: Double)

    private val root = Json.parseToJsonElement(file.readText()) as JsonObject
    private fun JsonElement?.list() = a.orEmpty().map { it as JsonObject }
    private fun JsonObject.str(k: String) = this[k].s ?: error("catalogue: '$k' missing in $this")
    private fun JsonObject.num(k: String) = this[k].d ?: error("catalogue: number '$k' missing in $this")

    val missions = root["missions"].list().map {
        Mission(it.str("id"), it.str("title"), it.str("description"), LocalDateTime.parse(it.str("startDate"), DATE),
            LocalDateTime.parse(it.str("endDate"), DATE), it.str("imageUrl"), it.num("goalKg"), it["taskIds"].a!!.map { t -> t.s!! },
            it["vodafoneInformation"] as JsonObject, it["shareInformation"] as JsonObject)
    }
    val tasks: Map<String, Task> = root["tasks"].list().associate {
        it.str("id") to Task(it.str("id"), it.str("title"), it.str("description"), it.str("category"), it.str("co2Reduction"),
            it.str("imageUrl"), it["linkLabel"].s, it["linkUrl"].s, it.str("optionsType"),
            it["options"].list().map { o -> Option(o.str("id"), o.str("value"), o["min"].i, o["max"].i, o.num("co2Kg")) })
    }
    val categories = root["categories"].a!!.map { it.s!! }
    val recommendation = root["recommendation"] as? JsonObject
    val equivalents = root["equivalents"].list().map { Equivalent(it.str("text"), it.str("imageUrl"), it.num("perKg")) }
    val achievements = root["achievements"].list().map {
        Achievement(it.str("id"), it.str("title"), it.str("imageUrl"), it.str("stat"), it.num("atLeast"))
    }
    private val backpack = root["backpack"] as JsonObject
    val backpackAverage = backpack.num("average")
    val backpackMax = backpack.num("maxComparison")
    val teasers = backpack["teasers"].list()
    val trackingKgPerKm = (root["trackingKgPerKm"] as JsonObject).mapValues { it.value.d!! }
    private val impact = root["impact"] as JsonObject
    val impactDescription = impact.str("description")
    val shareAll = impact["shareAll"] as JsonObject
    val shareMe = impact["shareMe"] as JsonObject
    val rankingSize = root["rankingSize"].i ?: 10

    init {
        require(missions.isNotEmpty()) { "catalogue: no missions" }
        missions.flatMap { it.taskIds }.forEach { require(it in tasks) { "catalogue: mission task $it unknown" } }
        tasks.values.forEach { require(it.category in categories && it.options.isNotEmpty()) { "catalogue: task ${it.id}" } }
    }
}
