// Stands in for the Auth0 sign-in service (domain http://127.0.0.1:8765/auth): the endpoints the
// Auth0.Android v1 SDK calls: dbconnections/signup, oauth/token (password-realm and refresh_token
// grants), userinfo and dbconnections/change_password. Accounts live in memory; no mail is sent, so
// signed-up accounts count as email-verified (a test may set Account.emailVerified = false).
package com.ixvoza.missiongreen.stubs

import com.sun.net.httpserver.HttpExchange
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import kotlinx.serialization.json.JsonObject

class SignInServer(private val issuer: String) {
    class Account(val sub: String, val email: String, val name: String, val salt: ByteArray, val hash: ByteArray) { var emailVerified = true }
    private class Grant(val sub: String, val scope: String, val audience: String?)

    private val accounts = LinkedHashMap<String, Account>() // by lower-case email
    private val refreshTokens = HashMap<String, Grant>()
    private val random = SecureRandom()

    fun reset() = synchronized(this) { accounts.clear(); refreshTokens.clear() }

    /** Creates an account as sign-up does and returns its `sub`, or null when the email is taken. */
    fun createAccount(email: String, password: String, name: String): String? = synchronized(this) {
        if (email.lowercase() in accounts) return null
        val salt = ByteArray(16).also(random::nextBytes)
        Account("auth0|" + hex(12), email, name, salt, hash(password, salt)).also { accounts[email.lowercase()] = it }.sub
    }

    fun account(email: String): Account? = synchronized(this) { accounts[email.lowercase()] }

    fun handle(ex: HttpExchange) = ex.answer(this) {
        when (ex.requestMethod + " " + ex.requestURI.path.removePrefix("/auth")) {
            "POST /dbconnections/signup" -> signUp(ex, ex.body().o ?: JsonObject(emptyMap()))
            "POST /oauth/token" -> token(ex, ex.body().o ?: JsonObject(emptyMap()))
            "GET /userinfo" -> {
                val a = Jwt.verify(ex.bearer())?.let { c -> accounts.values.find { it.sub == c["sub"].s } }
                    ?: return@answer ex.send(401, obj("error" to "invalid_token", "error_description" to "Unauthorized"))
                ex.send(200, obj("sub" to a.sub, "name" to a.name, "nickname" to a.name, "email" to a.email, "email_verified" to a.emailVerified))
            }
            "POST /dbconnections/change_password" -> {
                if (ex.body().o?.get("email").s?.let(::account) == null)
                    ex.send(400, obj("error" to "invalid_request", "error_description" to "The user does not exist."))
                else ex.send(200, "We've just sent you an email to reset your password.")
            }
            else -> fail(404, "no such endpoint")
        }
    }

    private fun signUp(ex: HttpExchange, b: JsonObject) {
        val email = b["email"].s; val password = b["password"].s
        fun bad(code: String, text: String) =
            ex.send(400, obj("name" to "BadRequestError", "code" to code, "description" to text, "statusCode" to 400))
        if (email.isNullOrBlank() || password.isNullOrEmpty()) return bad("invalid_signup", "Email and password are required.")
        val name = b["username"].s ?: b["name"].s ?: email.substringBefore('@')
        val sub = createAccount(email, password, name) ?: return bad("user_exists", "The user already exists.")
        // The sign-up answer always reports email_verified as true in this stub, whereas Auth0
        // reports false for a new database account until its address is confirmed.
        ex.send(200, obj("_id" to sub.removePrefix("auth0|"), "email" to email, "email_verified" to true, "username" to name))
    }

    private fun token(ex: HttpExchange, b: JsonObject) {
        val invalid = obj("error" to "invalid_grant", "error_description" to "Wrong email or password.")
        val clientId = b["client_id"].s ?: "missiongreen-app"
        when (b["grant_type"].s) {
            "http://auth0.com/oauth/grant-type/password-realm", "password" -> {
                val a = b["username"].s?.let(::account)
                if (a == null || !MessageDigest.isEqual(a.hash, hash(b["password"].s ?: "", a.salt))) return ex.send(403, invalid)
                val grant = Grant(a.sub, b["scope"].s ?: "openid profile email", b["audience"].s)
                ex.send(200, credentials(a, clientId, grant, "offline_access" in grant.scope.split(' ')))
            }
            "refresh_token" -> {
                val g = refreshTokens[b["refresh_token"].s]
                val a = accounts.values.find { it.sub == g?.sub }
                if (g == null || a == null) return ex.send(403, obj("error" to "invalid_grant", "error_description" to "Unknown or invalid refresh token."))
                ex.send(200, credentials(a, clientId, g, false))
            }
            else -> ex.send(400, obj("error" to "unsupported_grant_type", "error_description" to "Unsupported grant type."))
        }
    }

    private fun credentials(a: Account, clientId: String, g: Grant, withRefresh: Boolean): JsonObject {
        val iat = Jwt.now(); val exp = iat + 86400
        val access = Jwt.sign(obj("iss" to issuer, "sub" to a.sub, "aud" to g.audience, "iat" to iat, "exp" to exp,
            "scope" to g.scope, "name" to a.name, "email" to a.email))
        // The ID token always claims email_verified true, even after a test sets
        // Account.emailVerified to false, which only /userinfo reports; Auth0 puts the account's
        // actual verification state into the ID token.
        val id = Jwt.sign(obj("iss" to issuer, "sub" to a.sub, "aud" to clientId, "iat" to iat, "exp" to exp,
            "name" to a.name, "nickname" to a.name, "email" to a.email, "email_verified" to true))
        val refresh = if (withRefresh) hex(24).also { refreshTokens[it] = g } else null
        return JsonObject(obj("access_token" to access, "id_token" to id, "refresh_token" to refresh, "token_type" to "Bearer",
            "expires_in" to 86400, "scope" to g.scope).filterValues { it.s != null || it.i != null })
    }

    private fun hash(password: String, salt: ByteArray): ByteArray =
        SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(PBEKeySpec(password.toCharArray(), salt, 10000, 256)).encoded

    private fun hex(bytes: Int) = ByteArray(bytes).also(random::nextBytes).joinToString("") { "%02x".format(it) }
}
