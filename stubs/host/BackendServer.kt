// Stands in for the app's REST backend (MissionGreenBackend, base URL http://127.0.0.1:8765/api/):
// keeps per-user state in memory and computes every answer from it and the catalogue.
// users/{id}/... calls need a Bearer JWT from the sign-in stand-in
// with sub == id. doneCounter counts all-time completions; deleting a user removes their
// contributions from all totals. Tracked km count towards impact and co2savers, not missions.
package com.ixvoza.missiongreen.stubs

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class BackendServer(private val cat: Catalogue) {
    class Completion(val taskId: String, val optionId: String, val value: Int?, val at: LocalDateTime, val co2Kg: Double)
    class User(val id: String, var nickname: String, val createdAt: LocalDateTime) {
        var deviceToken: String? = null
        var backpackMe: Double? = null
        val favourites = LinkedHashSet<String>()
        val completions = mutableListOf<Completion>()
        val trackedKm = linkedMapOf("walking" to 0.0, "cycling" to 0.0)
        val achievements = LinkedHashMap<String, LocalDateTime>() // achievement id -> earned at, written once
    }

    private val users = LinkedHashMap<String, User>()

    fun reset() = synchronized(this) { users.clear() }

    /** A user's state (read it under no other lock; don't modify it). */
    fun user(id: String): User? = synchronized(this) { users[id] }

    fun handle(ex: HttpExchange) = ex.answer(this) {
        val segs = ex.requestURI.rawPath.removePrefix("/api/").trim('/').split('/')
            .map { URLDecoder.decode(it.replace("+", "%2B"), "UTF-8") }
        val key = ex.requestMethod + " " + segs.mapIndexed { i, s -> if (i == 1 || i == 3) "*" else s }.joinToString("/")
        val u = if (segs[0] == "users" && segs.size > 1) authorize(ex, segs[1]) else null
        fun task(status: Int) = cat.tasks[segs[3]] ?: fail(status, "unknown task ${segs[3]}")
        when (key) {
            "GET mission" -> ex.send(200, mission(current(), null))
            "GET mission/*" -> ex.send(200, mission(cat.missions.find { it.id == segs[1] } ?: fail(404, "unknown mission"), null))
            "GET tasks" -> ex.send(200, tasks(null))
            "GET tasks/*" -> ex.send(200, task(cat.tasks[segs[1]] ?: fail(404, "unknown task"), null))
            "GET backpack" -> ex.send(200, backpack(null))
            "GET impact" -> ex.send(200, impact(null))
            "GET users/*" -> ex.send(200, obj("nickname" to u!!.nickname))
            "PATCH users/*" -> {
                val b = ex.body().o ?: fail(400, "object expected")
                if ("nickname" in b) u!!.nickname = b["nickname"].s ?: fail(400, "nickname must be a string")
                if ("deviceToken" in b) u!!.deviceToken = b["deviceToken"].s
                ex.send(200, obj("nickname" to u!!.nickname))
            }
            "DELETE users/*" -> { users.remove(u!!.id); ex.send(204) }
            "GET users/*/mission" -> ex.send(200, mission(current(), u))
            "GET users/*/tasks" -> ex.send(200, tasks(u))
            "GET users/*/tasks/*" -> ex.send(200, task(task(404), u))
            "POST users/*/tasks/*/favorites" -> { u!!.favourites += task(400).id; stamp(u); ex.send(204) }
            "DELETE users/*/tasks/*/favorites" -> { u!!.favourites -= task(400).id; ex.send(204) }
            "POST users/*/tasks/*/done" -> {
                val t = task(400)
                val b = ex.body().o ?: fail(400, "object expected")
                val o = t.options.find { it.id == b["optionsId"].s } ?: fail(400, "option does not belong to ${t.id}")
                val v = b["value"].i
                if (b["value"].let { it != null && it !is JsonNull } && v == null) fail(400, "value must be an integer")
                val kg = if (t.optionsType == "range") {
                    if (v == null || v < (o.min ?: v) || v > (o.max ?: v)) fail(400, "value must be within ${o.min}..${o.max}")
                    o.co2Kg * v
                } else o.co2Kg
                u!!.completions += Completion(t.id, o.id, v, now(), kg)
                stamp(u)
                ex.send(204)
            }
            "GET users/*/backpack" -> ex.send(200, backpack(u))
            "POST users/*/backpack" -> { u!!.backpackMe = ex.body().o?.get("backpackMe").d ?: fail(400, "backpackMe expected"); ex.send(204) }
            "GET users/*/co2savers" -> ex.send(200, ranking(u, Int.MAX_VALUE) { totalKg(it) to it.completions.size })
            "GET users/*/impact" -> { stamp(u!!); ex.send(200, impact(u)) }
            "POST users/*/tracking" -> {
                val adds = (ex.body() as? JsonArray ?: fail(400, "array expected")).map {
                    val type = it.o?.get("type").s; val km = it.o?.get("distance").d
                    if (type !in u!!.trackedKm || km == null || km < 0) fail(400, "bad tracking entry $it")
                    type!! to km
                }
                adds.forEach { (type, km) -> u!!.trackedKm[type] = u.trackedKm[type]!! + km }
                stamp(u!!)
                ex.send(204)
            }
            else -> fail(404, "no such endpoint")
        }
    }

    /** The user the bearer token belongs to, created on first contact; 401 for a bad token, 403 for another user. */
    private fun authorize(ex: HttpExchange, id: String): User {
        val claims = Jwt.verify(ex.bearer()) ?: fail(401, "missing, invalid or expired token")
        val aud = claims["aud"]
        if (aud != null && aud.s != StubServers.API_AUDIENCE && aud.a?.any { it.s == StubServers.API_AUDIENCE } != true)
            fail(401, "token is not for this API")
        if (claims["sub"].s != id) fail(403, "token does not belong to $id")
        return users.getOrPut(id) { User(id, claims["name"].s ?: "", now()) }
    }

    private fun now() = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS)
    private fun r(x: Double) = Math.round(x * 1000) / 1000.0
    private fun f1(x: Double) = String.format(Locale.US, "%.1f", x)

    private fun current() = now().let { n -> cat.missions.firstOrNull { !n.isBefore(it.start) && !n.isAfter(it.end) } }
        ?: cat.missions.maxByOrNull { it.start }!!

    private fun trackKg(u: User, type: String) = u.trackedKm[type]!! * (cat.trackingKgPerKm[type] ?: 0.0)
    private fun totalKg(u: User) = u.completions.sumOf { it.co2Kg } + u.trackedKm.keys.sumOf { trackKg(u, it) }

    private fun stamp(u: User) = cat.achievements.forEach { a ->
        val value = when (a.stat) {
            "tasks" -> u.completions.size.toDouble()
            "co2Kg" -> totalKg(u)
            "trackedKm" -> u.trackedKm.values.sum()
            "favourites" -> u.favourites.size.toDouble()
            else -> 0.0
        }
        if (value >= a.atLeast && a.id !in u.achievements) u.achievements[a.id] = now()
    }

    private fun option(o: Catalogue.Option) = obj("id" to o.id, "value" to o.value, "min" to o.min, "max" to o.max)

    private fun item(t: Catalogue.Task, u: User?): JsonObject {
        val done = u?.completions?.count { it.taskId == t.id } ?: 0
        return obj("id" to t.id, "title" to t.title, "co2Reduction" to t.co2Reduction, "imageUrl" to t.imageUrl, "doneCounter" to done,
            "options" to t.options.map(::option), "isCompleted" to (done > 0), "isFavorite" to (u?.favourites?.contains(t.id) == true))
    }

    private fun task(t: Catalogue.Task, u: User?): JsonObject {
        val done = u?.completions?.count { it.taskId == t.id } ?: 0
        return obj("id" to t.id, "title" to t.title, "description" to t.description, "category" to t.category,
            "isFavorite" to (u?.favourites?.contains(t.id) == true), "doneCounter" to done, "isDone" to (done > 0),
            "co2Reduction" to t.co2Reduction, "imageUrl" to t.imageUrl, "linkLabel" to t.linkLabel, "linkUrl" to t.linkUrl,
            "optionsType" to t.optionsType, "options" to t.options.map(::option))
    }

    private fun tasks(u: User?) = obj(
        "favoriteTasks" to u?.favourites?.map { item(cat.tasks.getValue(it), u) },
        "doneTasks" to u?.completions?.asReversed()?.map { it.taskId }?.distinct()?.map { item(cat.tasks.getValue(it), u) },
        "categories" to cat.categories.map { c -> obj("name" to c, "tasks" to cat.tasks.values.filter { it.category == c }.map { item(it, u) }) },
        "recommendation" to cat.recommendation)

    /** Users ranked by saving (descending): the first [limit] with any saving, plus the caller. */
    private fun ranking(caller: User?, limit: Int, of: (User) -> Pair<Double, Int>) =
        users.values.map { it to of(it) }.sortedWith(compareByDescending<Pair<User, Pair<Double, Int>>> { it.second.first }.thenBy { it.first.nickname })
            .withIndex().filter { (i, p) -> (i < limit && (p.second.first > 0 || p.second.second > 0)) || p.first === caller }
            .map { (i, p) -> obj("rank" to i + 1, "name" to p.first.nickname, "saving" to r(p.second.first), "totalTasks" to p.second.second, "me" to (p.first === caller)) }

    private fun mission(m: Catalogue.Mission, u: User?): JsonObject {
        fun of(user: User) = user.completions.filter { it.taskId in m.taskIds && !it.at.isBefore(m.start) && !it.at.isAfter(m.end) }
        val current = users.values.sumOf { user -> of(user).sumOf { it.co2Kg } }
        val vars = mapOf("title" to m.title, "current" to f1(current))
        return obj("id" to m.id, "title" to m.title, "description" to m.description, "startDate" to DATE.format(m.start),
            "endDate" to DATE.format(m.end),
            "co2savings" to obj("participants" to users.values.count { of(it).isNotEmpty() }, "goal" to m.goalKg, "current" to r(current),
                "me" to u?.let { r(of(it).sumOf { c -> c.co2Kg }) }),
            "imageUrl" to m.imageUrl, "tasks" to m.taskIds.map { item(cat.tasks.getValue(it), u) },
            "vodafoneInformation" to m.vodafone, "shareInformation" to filled(m.share, vars),
            "topCo2Savers" to ranking(u, cat.rankingSize) { of(it).let { l -> l.sumOf { c -> c.co2Kg } to l.size } })
    }

    private fun impact(u: User?): JsonObject {
        val total = users.values.sumOf(::totalKg)
        val vars = mapOf("total" to f1(total), "me" to f1(u?.let(::totalKg) ?: 0.0), "tasks" to "${u?.completions?.size ?: 0}")
        return obj("totalCo2Reduction" to f1(total), "description" to cat.impactDescription.fill(vars),
            "equivalents" to cat.equivalents.map { obj("description" to it.text.fill(mapOf("value" to f1(total * it.perKg))), "imageUrl" to it.imageUrl) },
            "me" to u?.let {
                obj("co2Reduction" to r(totalKg(it)), "tasksCount" to it.completions.size, "start" to DATE.format(it.createdAt),
                    "tracking" to listOf("walking", "cycling").map { t ->
                        obj("type" to t, "co2Reduction" to "${f1(trackKg(it, t))} kg", "distance" to "${f1(it.trackedKm[t]!!)} km")
                    },
                    "achievements" to cat.achievements.map { a -> obj("imageUrl" to a.imageUrl, "title" to a.title, "date" to it.achievements[a.id]?.let(DATE::format)) })
            },
            "shareAll" to filled(cat.shareAll, vars), "shareMe" to u?.let { filled(cat.shareMe, vars) })
    }

    private fun backpack(u: User?) = obj("backpackMe" to u?.backpackMe, "backpackAverage" to cat.backpackAverage,
        "maxComparison" to maxOf(cat.backpackMax, cat.backpackAverage, u?.backpackMe ?: 0.0), "teasers" to cat.teasers)

    private fun filled(o: JsonObject, vars: Map<String, String>) =
        JsonObject(o.mapValues { (_, v) -> v.s?.let { JsonPrimitive(it.fill(vars)) } ?: v })
}
