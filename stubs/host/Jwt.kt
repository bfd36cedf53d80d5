// Stands in for Auth0's token signing: HS256 JWTs under a key shared by the sign-in stand-in (which
// issues them) and the backend stand-in (which verifies them).
package com.ixvoza.missiongreen.stubs

import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject

internal object Jwt {
    private val key = SecretKeySpec("missiongreen-stub-shared-signing-key".toByteArray(), "HmacSHA256")
    private val enc = Base64.getUrlEncoder().withoutPadding()
    private val dec = Base64.getUrlDecoder()

    private fun mac(data: String) = Mac.getInstance("HmacSHA256").run { init(key); doFinal(data.toByteArray()) }

    fun now() = System.currentTimeMillis() / 1000

    /** Signs [claims]; null claims are left out. */
    fun sign(claims: JsonObject): String {
        val payload = JsonObject(claims.filterValues { it != JsonNull })
        val head = enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." +
            enc.encodeToString(payload.toString().toByteArray())
        return head + "." + enc.encodeToString(mac(head))
    }

    /** The claims of a token signed here that has not expired, else null. */
    fun verify(token: String?): JsonObject? {
        val p = token?.split('.')?.takeIf { it.size == 3 } ?: return null
        val sig = runCatching { dec.decode(p[2]) }.getOrNull() ?: return null
        if (!MessageDigest.isEqual(sig, mac(p[0] + "." + p[1]))) return null
        val claims = runCatching { Json.parseToJsonElement(String(dec.decode(p[1]))) as JsonObject }.getOrNull()
        val exp = claims?.get("exp")?.d ?: return null
        return claims.takeIf { exp > now() }
    }
}
