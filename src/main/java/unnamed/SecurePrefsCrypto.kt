package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import com.google.crypto.tink.Aead
import com.google.crypto.tink.DeterministicAead
import com.google.crypto.tink.KeyTemplate
import com.google.crypto.tink.KeysetHandle
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.config.TinkFips
import com.google.crypto.tink.daead.AesSivKeyManager
import com.google.crypto.tink.daead.DeterministicAeadWrapper
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import com.google.crypto.tink.proto.AesSivKey

/*
 * The Tink and androidx security-crypto pieces LicenseManager builds its encrypted preferences
 * from, under the names it uses. Each hands on to the library.
 */

typealias KeyCipher = DeterministicAead
typealias ValueCipher = Aead
typealias Keyset = KeysetHandle
typealias ManagedKeyset = AndroidKeysetManager
typealias SivKey = AesSivKey

object Checks {
    fun fail(message: String): Nothing = throw IllegalArgumentException(message)

    fun failWithValue(value: String, message: String): Nothing = throw IllegalArgumentException(message + value)
}

// Guards the one-time creation of the keystore master key.
object KeyLock {
    val lock = Any()
}

object SivConfigs {
    val version: String get() = com.google.crypto.tink.Version.TINK_VERSION
}

object FipsMode {
    fun isEnabled(): Boolean = TinkFips.useOnlyFips()
}

class SivWrapper private constructor() {
    fun register() = DeterministicAeadWrapper.register()

    companion object {
        val wrapper = SivWrapper()
    }
}

class PrimitiveFactory(val primitiveClass: Class<*>, val version: Int)

class KeyManagerSpec(val keyClass: Class<*>, val factories: Array<PrimitiveFactory>, val version: Int)

object CryptoRegistry {
    fun registerWrapper(wrapper: SivWrapper) = wrapper.register()

    // Only the AES-SIV key manager is ever registered here.
    fun registerKeyManager(spec: KeyManagerSpec, newKeyAllowed: Boolean) {
        require(spec.keyClass == SivKey::class.java) { "no key manager for ${spec.keyClass.name}" }
        AesSivKeyManager.register(newKeyAllowed)
    }
}

object AeadRegistration {
    fun register() = AeadConfig.register()
}

object KeyTemplates {
    fun named(name: String): KeyTemplate = com.google.crypto.tink.KeyTemplates.get(name)
}

object Strings {
    fun concat(first: String, second: String): String = first + second
}

/**
 * A keyset kept in a preferences file, wrapped by the keystore key that masterKeyUri names; built
 * with a fresh key from keyTemplate when the file has none yet.
 */
class KeysetManagerBuilder {
    var keyTemplate: KeyTemplate? = null
    var context: Context? = null
    var keysetName: String? = null
    var prefFileName: String? = null
    var masterKeyUri: String? = null

    class Manager(val delegate: Any)

    fun build(): Manager = Manager(
        AndroidKeysetManager.Builder()
            .withKeyTemplate(keyTemplate!!)
            .withSharedPref(context!!, keysetName!!, prefFileName!!)
            .withMasterKeyUri(masterKeyUri!!)
            .build()
    )
}

/**
 * EncryptedSharedPreferences over the given file with the two ciphers: names encrypted
 * deterministically (so lookups work), values with AEAD.
 */
class EncryptedPrefs(prefs: SharedPreferences, valueCipher: ValueCipher, keyCipher: KeyCipher) :
    SharedPreferences by create(prefs, valueCipher, keyCipher) {

    private companion object {
        // Bound into every encrypted name as associated data
        const val FILE_NAME = "mitra_secure_prefs"
        const val MASTER_KEY_ALIAS = "_androidx_security_master_key_"

        // The library builds this from its own create(); its constructor taking ready ciphers is
        // not public.
        fun create(prefs: SharedPreferences, valueCipher: Aead, keyCipher: DeterministicAead): SharedPreferences =
            EncryptedSharedPreferences::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, SharedPreferences::class.java, Aead::class.java, DeterministicAead::class.java
            ).apply { isAccessible = true }.newInstance(FILE_NAME, MASTER_KEY_ALIAS, prefs, valueCipher, keyCipher)
    }
}
