// Stands in for the app's hosted services on this machine: one HTTP server on 127.0.0.1 serving the
// REST backend under /api/ (BackendServer) and the Auth0 sign-in service under /auth/ (SignInServer).
package com.ixvoza.missiongreen.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull

/**
 * Starts both servers once per JVM: `StubServers.start()`; `reset()` between tests;
 * `backend.user(sub)` and `signIn.createAccount(...)` for tests.
 */
object StubServers {
    const val API_AUDIENCE = "https://auth.example/"
    private const val KEY = "missiongreen.stubs.server."
    lateinit var backend: BackendServer private set
    lateinit var signIn: SignInServer private set
    var port = 0; private set
    private var server: HttpServer? = null
    val apiBaseUrl get() = "http://127.0.0.1:$port/api/"
    val authDomain get() = "http://127.0.0.1:$port/auth"

    /** Starts the servers, or returns the running ones. [catalogue] defaults to stubs/catalogue.json found upwards from the working directory. */
    @Synchronized
    fun start(port: Int = 8765, catalogue: File? = null): StubServers {
        if (server != null) return this
        backend = BackendServer(Catalogue(catalogue ?: findCatalogue()))
        signIn = SignInServer("http://127.0.0.1:$port/auth/")
        // A server started by another class loader of this JVM (e.g. a second Robolectric sandbox) is taken over.
        val running = System.getProperties()[KEY + port] as? HttpServer
        server = (running ?: HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)).apply {
            if (running != null) { removeContext("/api/"); removeContext("/auth/") }
            createContext("/api/", backend::handle)
            createContext("/auth/", signIn::handle)
            if (running == null) {
                executor = Executors.newCachedThreadPool { Thread(it, "stub-servers").apply { isDaemon = true } }
                start()
                System.getProperties()[KEY + port] = this
            }
        }
        this.port = port
        return this
    }

    /** Forgets all accounts and all backend user state. */
    fun reset() { backend.reset(); signIn.reset() }

    @Synchronized
    fun stop() { server?.stop(0); System.getProperties().remove(KEY + port); server = null }

    private fun findCatalogue(): File =
        generateSequence(File(System.getProperty("user.dir")).absoluteFile) { it.parentFile }
            .map { File(it, "stubs/catalogue.json") }.firstOrNull { it.isFile }
            ?: error("stubs/catalogue.json not found above ${System.getProperty("user.dir")}")
}

// --- small JSON and HTTP helpers shared by the stand-ins ---

internal class HttpFail(val code: Int, val body: Any?) : Exception("HTTP $code")
internal fun fail(code: Int, message: String? = null): Nothing =
    throw HttpFail(code, message?.let { obj("error" to it) })

internal fun js(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to js(it.value) })
    is Iterable<*> -> JsonArray(v.map(::js))
    else -> error("not JSON: $v")
}
internal fun obj(vararg p: Pair<String, Any?>) = JsonObject(linkedMapOf(*p).mapValues { js(it.value) })

internal val JsonElement?.s get() = (this as? JsonPrimitive)?.takeIf { it.isString }?.content
internal val JsonElement?.d get() = (this as? JsonPrimitive)?.takeIf { !it.isString }?.doubleOrNull
internal val JsonElement?.i get() = (this as? JsonPrimitive)?.takeIf { !it.isString }?.intOrNull
internal val JsonElement?.o get() = this as? JsonObject
internal val JsonElement?.a get() = this as? JsonArray

/** Replaces {name} placeholders. */
internal fun String.fill(vars: Map<String, String>) = vars.entries.fold(this) { t, (k, v) -> t.replace("{$k}", v) }

internal fun HttpExchange.body(): JsonElement? = requestBody.readBytes().decodeToString()
    .let { if (it.isBlank()) null else runCatching { Json.parseToJsonElement(it) }.getOrNull() ?: fail(400, "malformed JSON") }

internal fun HttpExchange.bearer(): String? =
    requestHeaders.getFirst("Authorization")?.takeIf { it.startsWith("Bearer ", true) }?.substring(7)?.trim()

/** Sends [body] as JSON (a String as plain text); no body when null. */
internal fun HttpExchange.send(code: Int, body: Any? = null) {
    if (body == null) { sendResponseHeaders(code, -1); close(); return }
    val bytes = (if (body is String) body else js(body).toString()).toByteArray()
    responseHeaders.set("Content-Type", if (body is String) "text/plain; charset=utf-8" else "application/json; charset=utf-8")
    sendResponseHeaders(code, bytes.size.toLong())
    responseBody.use { it.write(bytes) }
}

/** Runs [block] under [lock], turning failures into HTTP answers. */
internal fun HttpExchange.answer(lock: Any, block: () -> Unit) = try {
    synchronized(lock) { block() }
} catch (f: HttpFail) {
    send(f.code, f.body)
} catch (e: Exception) {
    send(500, obj("error" to e.toString()))
}
