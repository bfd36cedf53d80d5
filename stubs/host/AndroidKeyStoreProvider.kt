// Plain stand-in for the device keystore, which Robolectric lacks: a JCA provider named
// "AndroidKeyStore" with an in-memory KeyStore and an RSA KeyPairGenerator that stores the generated
// pair under the alias of the spec it is given (android.security.keystore.KeyGenParameterSpec or
// android.security.KeyPairGeneratorSpec, read reflectively via getKeystoreAlias()). Auth0's
// SecureCredentialsManager (CryptoUtil) needs it. Call AndroidKeyStoreProvider.install() before the app runs.
package com.ixvoza.missiongreen.stubs

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.KeyStoreSpi
import java.security.PrivateKey
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap

@Suppress("DEPRECATION")
class AndroidKeyStoreProvider : Provider("AndroidKeyStore", 1.0, "In-memory stand-in for the Android keystore") {
    init {
        put("KeyStore.AndroidKeyStore", InMemoryKeyStore::class.java.name)
        put("KeyPairGenerator.RSA", AliasRsaKeyPairGenerator::class.java.name)
    }

    class Entry(val key: PrivateKey, val cert: Certificate, val created: Date = Date())

    companion object {
        /** The keystore's content, shared by every KeyStore instance (alias -> entry). */
        val entries = ConcurrentHashMap<String, Entry>()

        /** Adds the provider once per JVM (no-op when one named AndroidKeyStore is present). */
        @Synchronized
        fun install() {
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(AndroidKeyStoreProvider())
        }
    }
}

/** A certificate that only carries its public key. */
class PublicKeyCertificate(private val key: PublicKey) : Certificate("X.509") {
    override fun getEncoded(): ByteArray = key.encoded
    /**
     * verify accepts any key and never throws, unlike a real X.509 certificate, whose verify
     * checks the signature.
     */
    override fun verify(key: PublicKey?) {}
    override fun verify(key: PublicKey?, sigProvider: String?) {}
    override fun toString() = "PublicKeyCertificate(${key.algorithm})"
    override fun getPublicKey() = key
}

class InMemoryKeyStore : KeyStoreSpi() {
    private val m = AndroidKeyStoreProvider.entries
    override fun engineGetKey(alias: String, password: CharArray?): Key? = m[alias]?.key
    override fun engineGetCertificateChain(alias: String): Array<Certificate>? = m[alias]?.let { arrayOf(it.cert) }
    override fun engineGetCertificate(alias: String): Certificate? = m[alias]?.cert
    override fun engineGetCreationDate(alias: String): Date? = m[alias]?.created
    override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
        if (key !is PrivateKey || chain.isNullOrEmpty()) throw KeyStoreException("only private keys with a certificate")
        m[alias] = AndroidKeyStoreProvider.Entry(key, chain[0])
    }
    override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
        throw KeyStoreException("not supported")
    /**
     * Refused here, unlike the Android keystore, which stores trusted certificate entries.
     */
    override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw KeyStoreException("not supported")
    override fun engineDeleteEntry(alias: String) { m.remove(alias) }
    override fun engineAliases(): Enumeration<String> = Collections.enumeration(m.keys.toList())
    override fun engineContainsAlias(alias: String) = m.containsKey(alias)
    override fun engineSize() = m.size
    override fun engineIsKeyEntry(alias: String) = m.containsKey(alias)
    override fun engineIsCertificateEntry(alias: String) = false
    override fun engineGetCertificateAlias(cert: Certificate): String? = m.entries.firstOrNull { it.value.cert == cert }?.key
    override fun engineStore(stream: OutputStream?, password: CharArray?) {}
    override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?): KeyStore.Entry? =
        m[alias]?.let { KeyStore.PrivateKeyEntry(it.key, arrayOf(it.cert)) }
}

class AliasRsaKeyPairGenerator : KeyPairGeneratorSpi() {
    private var alias: String? = null
    private var size = 2048

    override fun initialize(keysize: Int, random: SecureRandom?) { size = keysize }

    override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
        alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
        (runCatching { params.javaClass.getMethod("getKeySize").invoke(params) as Int }.getOrNull() ?: -1)
            .let { if (it > 0) size = it }
    }

    override fun generateKeyPair(): KeyPair {
        // An ordinary software RSA pair whose private key can be encoded and read, unlike Android
        // keystore keys, whose private material is not exportable.
        val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(size) }.generateKeyPair()
        alias?.let { AndroidKeyStoreProvider.entries[it] = AndroidKeyStoreProvider.Entry(pair.private, PublicKeyCertificate(pair.public)) }
        return pair
    }
}
