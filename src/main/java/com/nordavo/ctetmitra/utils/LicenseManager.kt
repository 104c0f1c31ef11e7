/*
 * Keeps the user's login session and license status, storing them in an encrypted preferences file
 * and publishing the status through observable flows. Login and registration call the licensing
 * server through a Retrofit service and save the returned token and profile. Online verification
 * sends the token with a per-install id and the device name, stores the returned tier and expiry,
 * and updates the flows. Offline, the status is recomputed from the cached tier and expiry. The
 * preferences and HTTP service are built lazily, but the init block reads the preferences, so the
 * first getInstance call builds the encrypted store.
 */
package com.nordavo.ctetmitra.utils

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.util.Log
import com.nordavo.ctetmitra.data.network.DeviceRevokeRequest
import com.nordavo.ctetmitra.data.network.LicensingApiService
import com.nordavo.ctetmitra.data.network.LoginRequest
import com.nordavo.ctetmitra.data.network.LoginResponse
import com.nordavo.ctetmitra.data.network.RegisterRequest
import com.nordavo.ctetmitra.data.network.RegisterResponse
import com.nordavo.ctetmitra.data.network.UserProfile
import com.nordavo.ctetmitra.data.network.VerifyRequest
import com.nordavo.ctetmitra.data.network.VerifyResponse
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.ProviderException
import java.util.Arrays
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.crypto.KeyGenerator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.Checks
import unnamed.CryptoRegistry
import unnamed.AeadRegistration
import unnamed.EncryptedPrefs
import unnamed.FipsMode
import unnamed.KeyCipher
import unnamed.KeyLock
import unnamed.KeyManagerSpec
import unnamed.KeyTemplates
import unnamed.Keyset
import unnamed.KeysetManagerBuilder
import unnamed.ManagedKeyset
import unnamed.PrimitiveFactory
import unnamed.SivConfigs
import unnamed.SivKey
import unnamed.SivWrapper
import unnamed.Strings
import unnamed.ValueCipher

/**
 * The constructor is private, so instances come only from getInstance.
 */
class LicenseManager private constructor(private val context: Context) {

    companion object {
        private const val TAG = "LicenseManager"
        private const val PREFS_NAME = "mitra_secure_prefs"
        private const val KEY_JWT_TOKEN = "jwt_token"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_USER_EMAIL = "user_email"
        private const val KEY_USER_NAME = "user_name"
        private const val KEY_USER_PHONE = "user_phone"
        private const val KEY_LICENSE_TIER = "license_tier"
        private const val KEY_EXPIRY_DATE = "expiry_date_iso"
        private const val KEY_DEVICE_ID = "server_device_id"
        private const val KEY_INSTALL_ID = "installation_uuid"
        private const val KEY_DEVICE_LIMIT_MSG = "device_limit_message"

        private const val APP_ID = "YOUR_APP_ID"
        private const val BASE_URL = "https://license-server.example/"

        /**
         * The volatile field and the synchronized second check mean a thread that reads a non-null
         * instance outside the lock sees a fully built object, and two threads racing on the first
         * call build only one.
         */
        @Volatile
        private var instance: LicenseManager? = null

        fun getInstance(context: Context): LicenseManager {
            return instance ?: synchronized(this) {
                // Keeps the application context rather than the caller's, so an Activity passed in
                // is not held by the singleton.
                instance ?: LicenseManager(context.applicationContext).also { instance = it }
            }
        }
    }

    /**
     * First access runs createSecurePrefs, which may generate the keystore key and both keysets;
     * an exception there surfaces at whichever member first touches prefs, including the init
     * block.
     */
    private val prefs by lazy { createSecurePrefs(context) }
    private val api by lazy { createApiService() }

    /**
     * Starts as FREE until init recomputes it from the cache; later written by
     * handleVerifyResponse, clearSession and refreshLocalLicenseState.
     */
    private val _licenseState = MutableStateFlow(LicenseState.FREE)
    val licenseState: StateFlow<LicenseState> = _licenseState.asStateFlow()

    /**
     * Null means there is no message to show; it is set only for the device-limit and suspension
     * cases.
     */
    private val _deviceLimitMessage = MutableStateFlow<String?>(null)
    val deviceLimitMessage: StateFlow<String?> = _deviceLimitMessage.asStateFlow()

    /**
     * Property initializers and init blocks run in source order, so this must stay below the flow
     * fields; placed above them it would write to fields that are still null.
     */
    init {
        refreshLocalLicenseState()
    }

    /**
     * Only checks that a token is stored; the token is not validated against the server here.
     */
    val isLoggedIn: Boolean get() = prefs.getString(KEY_JWT_TOKEN, null) != null

    val token: String? get() = prefs.getString(KEY_JWT_TOKEN, null)

    /**
     * Falls back to "free" when no tier has been saved, as before the first verification or after
     * clearSession.
     */
    val licenseTier: String get() = prefs.getString(KEY_LICENSE_TIER, "free") ?: "free"

    val expiryDate: String? get() = prefs.getString(KEY_EXPIRY_DATE, null)

    val deviceName: String get() = "${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}"

    /**
     * Creates a random UUID on first call and persists it, so later calls return the same value;
     * clearSession writes it back, so it survives logout.
     */
    fun getInstallationId(): String {
        val id = prefs.getString(KEY_INSTALL_ID, null)
        if (id != null) return id

        val newId = UUID.randomUUID().toString()
        prefs.edit().putString(KEY_INSTALL_ID, newId).apply()
        return newId
    }

    /**
     * Returns null unless both id and email are stored; name and phone may be null.
     */
    val userProfile: UserProfile? get() {
        val id = prefs.getString(KEY_USER_ID, null) ?: return null
        val email = prefs.getString(KEY_USER_EMAIL, null) ?: return null
        return UserProfile(
            id = id,
            email = email,
            name = prefs.getString(KEY_USER_NAME, null),
            phoneNumber = prefs.getString(KEY_USER_PHONE, null)
        )
    }

    /**
     * On a 2xx response with a body the session is saved before the body is returned. Any other
     * status becomes a failure carrying the error body's "error" field, and exceptions are logged
     * and returned as failures, so the call does not throw. License state is untouched until
     * verifyLicenseOnline runs.
     */
    suspend fun login(email: String, password: String): Result<LoginResponse> {
        return try {
            val response = api.loginUser(LoginRequest(email, password))
            if (response.isSuccessful && response.body() != null) {
                val body = response.body()!!
                saveSession(body.token, body.user)
                Result.success(body)
            } else {
                // The fallback text is not JSON, so parseError turns it into its generic message.
                val errorMsg = response.errorBody()?.string() ?: "Login failed"
                Result.failure(Exception(parseError(errorMsg)))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Login error", e)
            Result.failure(e)
        }
    }

    /**
     * Follows the same success, error and exception paths as login, and also stores the returned
     * token and profile.
     */
    suspend fun register(email: String, password: String, name: String, phone: String): Result<RegisterResponse> {
        return try {
            val response = api.registerUser(RegisterRequest(email, password, name, phone))
            if (response.isSuccessful && response.body() != null) {
                val body = response.body()!!
                saveSession(body.token, body.user)
                Result.success(body)
            } else {
                val errorMsg = response.errorBody()?.string() ?: "Registration failed"
                Result.failure(Exception(parseError(errorMsg)))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Register error", e)
            Result.failure(e)
        }
    }

    /**
     * Returns the body only for a successful verify. It returns null when there is no token, on
     * 401 after wiping the session, or on any other status or exception. In those other cases the
     * flows keep their last values.
     */
    suspend fun verifyLicenseOnline(): VerifyResponse? {
        val jwt = token ?: return null
        return try {
            val installId = getInstallationId()
            val response = api.verifyLicense(
                "Bearer $jwt",
                VerifyRequest(APP_ID, installId, deviceName)
            )
            if (response.isSuccessful && response.body() != null) {
                handleVerifyResponse(response.body()!!)
                response.body()
            } else if (response.code() == 401) {
                // A 401 is treated as an invalid token: the session is wiped and the state reset
                // to FREE, while the installation id is kept.
                clearSession()
                null
            } else {
                Log.w(TAG, "Verify failed with code ${response.code()}, using cached state")
                null
            }
        } catch (e: Exception) {
            Log.w(TAG, "Online verification failed (offline?), using cached state", e)
            null
        }
    }

    /**
     * Recomputes the state from the stored tier and expiry without any network call.
     */
    fun checkOfflineLicense() {
        refreshLocalLicenseState()
    }

    /**
     * The server call happens only if both a token and a server device id exist. The device id is
     * stored only by handleVerifyResponse, so a session that was never verified skips it. Revoke
     * errors are logged and ignored, and the response status is not checked; the local session is
     * cleared either way.
     */
    suspend fun logout() {
        val jwt = token
        val devId = prefs.getString(KEY_DEVICE_ID, null)
        if (jwt != null && devId != null) {
            try {
                api.revokeDevice("Bearer $jwt", DeviceRevokeRequest(devId))
            } catch (e: Exception) {
                Log.w(TAG, "Failed to revoke device on server (non-critical)", e)
            }
        }
        clearSession()
    }

    /**
     * Fails at once without a network call when no token is stored; otherwise returns the ssoToken
     * field from a successful response.
     */
    suspend fun getSsoToken(): Result<String> {
        val jwt = token ?: return Result.failure(Exception("Not logged in"))
        return try {
            val response = api.getSsoToken("Bearer $jwt")
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!.ssoToken)
            } else {
                val errorMsg = response.errorBody()?.string() ?: "Failed to retrieve SSO token"
                Result.failure(Exception(parseError(errorMsg)))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Get SSO token error", e)
            Result.failure(e)
        }
    }

    /**
     * Maps an inactive response's reason to stored values and flow states, or stores an active
     * response's tier and expiry.
     */
    private fun handleVerifyResponse(body: VerifyResponse) {
        // The server's id for this installation, which logout revokes
        body.deviceId?.let { prefs.edit().putString(KEY_DEVICE_ID, it).apply() }
        if (!body.active) {
            when (body.reason) {
                "DEVICE_LIMIT_EXCEEDED" -> {
                    _licenseState.value = LicenseState.FREE
                    _deviceLimitMessage.value = body.message
                        ?: "Device limit reached. Your subscription supports a maximum of ${body.maxDevices ?: 1} device(s). Please log out from your other active device or visit the Learnpoint dashboard to manage devices."
                }
                "LICENSE_EXPIRED" -> {
                    // Resetting the tier to "free" and removing the expiry makes later offline
                    // checks report FREE, not EXPIRED.
                    prefs.edit()
                        .putString(KEY_LICENSE_TIER, "free")
                        .remove(KEY_EXPIRY_DATE)
                        .apply()
                    _licenseState.value = LicenseState.EXPIRED
                    _deviceLimitMessage.value = null
                }
                "LICENSE_SUSPENDED" -> {
                    // Only the tier is reset; the stored expiry is left in place.
                    prefs.edit().putString(KEY_LICENSE_TIER, "free").apply()
                    _licenseState.value = LicenseState.FREE
                    _deviceLimitMessage.value = "Your subscription has been suspended."
                }
                else -> {
                    // Any other reason, including null, resets the flows and leaves the
                    // preferences unchanged.
                    _licenseState.value = LicenseState.FREE
                    _deviceLimitMessage.value = null
                }
            }
        } else {
            prefs.edit()
                .putString(KEY_LICENSE_TIER, body.tier)
                .putString(KEY_EXPIRY_DATE, body.expiryDate)
                .apply()
            // An active response with tier "free" still maps to FREE; any other tier string counts
            // as ACTIVATED.
            _licenseState.value = if (body.tier != "free") LicenseState.ACTIVATED else LicenseState.FREE
            _deviceLimitMessage.value = null
        }
    }

    /**
     * Writes the token and profile in one edit; tier, expiry and device id from an earlier session
     * are left unchanged.
     */
    private fun saveSession(jwtToken: String, user: UserProfile) {
        prefs.edit()
            .putString(KEY_JWT_TOKEN, jwtToken)
            .putString(KEY_USER_ID, user.id)
            .putString(KEY_USER_EMAIL, user.email)
            .putString(KEY_USER_NAME, user.name)
            .putString(KEY_USER_PHONE, user.phoneNumber)
            .apply()
    }

    private fun clearSession() {
        // The installation id is read first because clear() wipes every entry; it is then written
        // back in a second edit.
        val installationId = prefs.getString(KEY_INSTALL_ID, null)
        prefs.edit().clear().apply()
        installationId?.let { prefs.edit().putString(KEY_INSTALL_ID, it).apply() }
        _licenseState.value = LicenseState.FREE
        _deviceLimitMessage.value = null
    }

    /**
     * Expects a JSON object with a string "error" field, so {"error":"Email taken"} gives "Email
     * taken". Non-JSON text, a non-object, a missing field or a non-string value all produce the
     * generic text.
     */
    private fun parseError(errorBody: String): String {
        return try {
            val json = com.google.gson.JsonParser.parseString(errorBody).asJsonObject
            json.get("error")?.asString ?: "An unexpected error occurred"
        } catch (_: Exception) {
            "An unexpected error occurred"
        }
    }

    private fun createApiService(): LicensingApiService {
        // Connect and read each time out after 15 seconds; the resulting exception is caught by
        // the calling method.
        val client = OkHttpClient.Builder()
            .connectTimeout(15L, TimeUnit.SECONDS)
            .readTimeout(15L, TimeUnit.SECONDS)
            .build()
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(LicensingApiService::class.java)
    }

    // Builds an encrypted preferences file backed by an AES-256-GCM key in the Android keystore.
    private fun createSecurePrefs(context: Context): SharedPreferences {
        context.applicationContext
        // Purposes 3 = encrypt | decrypt
        val spec = KeyGenParameterSpec.Builder("_androidx_security_master_key_", 3)
            .setBlockModes("GCM")
            .setEncryptionPaddings("NoPadding")
            .setKeySize(256)
            .build()
        if (spec == null) {
            throw NullPointerException("KeyGenParameterSpec was null after build() check")
        }
        // The spec is checked field by field before any key is generated: 256-bit key, GCM only,
        // NoPadding only, encrypt and decrypt purposes, and no per-operation user authentication.
        if (spec.keySize != 256) {
            throw IllegalArgumentException("invalid key size, want 256 bits got ${spec.keySize} bits")
        }
        if (!Arrays.equals(spec.blockModes, arrayOf("GCM"))) {
            Checks.failWithValue(Arrays.toString(spec.blockModes), "invalid block mode, want GCM got ")
        }
        if (spec.purposes != 3) {
            throw IllegalArgumentException(
                "invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got ${spec.purposes}"
            )
        }
        if (!Arrays.equals(spec.encryptionPaddings, arrayOf("NoPadding"))) {
            Checks.failWithValue(Arrays.toString(spec.encryptionPaddings), "invalid padding mode, want NoPadding got ")
        }
        if (spec.isUserAuthenticationRequired && spec.userAuthenticationValidityDurationSeconds < 1) {
            Checks.fail("per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)")
        }

        // Generate the master key once if the keystore does not hold it yet
        synchronized(KeyLock.lock) {
            val alias = spec.keystoreAlias
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            // A KeyStore must be loaded before containsAlias; the Android keystore takes no
            // stream.
            keyStore.load(null)
            if (!keyStore.containsAlias(alias)) {
                try {
                    val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
                    keyGenerator.init(spec)
                    keyGenerator.generateKey()
                } catch (e: ProviderException) {
                    // The provider's unchecked ProviderException is rethrown as a checked
                    // GeneralSecurityException.
                    throw GeneralSecurityException(e.message, e)
                }
            }
        }
        val keystoreAlias = spec.keystoreAlias

        SivConfigs.version
        // The wrapper and key managers are registered here, before the keysets below are built and
        // asked for primitives. The SIV key manager is registered only when FIPS mode is off.
        CryptoRegistry.registerWrapper(SivWrapper.wrapper)
        if (!FipsMode.isEnabled()) {
            val factories = arrayOf(PrimitiveFactory(KeyCipher::class.java, 6))
            CryptoRegistry.registerKeyManager(KeyManagerSpec(SivKey::class.java, factories, 6), true)
        }
        AeadRegistration.register()

        val applicationContext = context.applicationContext

        // Keyset used to encrypt preference keys
        val keyBuilder = KeysetManagerBuilder()
        // SIV is deterministic, so the same preference name always encrypts to the same stored
        // name and lookups can find it. Values use GCM below.
        keyBuilder.keyTemplate = KeyTemplates.named("AES256_SIV")
        if (applicationContext == null) {
            Checks.fail("need an Android context")
        }
        keyBuilder.context = applicationContext
        // Both keysets live in the same preferences file under distinct names, and both use the
        // same keystore alias as their master key URI.
        keyBuilder.keysetName = "__androidx_security_crypto_encrypted_prefs_key_keyset__"
        keyBuilder.prefFileName = PREFS_NAME
        val keyUri = Strings.concat("android-keystore://", keystoreAlias)
        if (!keyUri.startsWith("android-keystore://")) {
            Checks.fail("key URI must start with android-keystore://")
        }
        keyBuilder.masterKeyUri = keyUri
        val keyManager = keyBuilder.build()
        val keyKeyset: Keyset = synchronized(keyManager) {
            (keyManager.delegate as ManagedKeyset).getKeysetHandle()
        }

        // Keyset used to encrypt preference values
        val valueBuilder = KeysetManagerBuilder()
        valueBuilder.keyTemplate = KeyTemplates.named("AES256_GCM")
        valueBuilder.context = applicationContext
        valueBuilder.keysetName = "__androidx_security_crypto_encrypted_prefs_value_keyset__"
        valueBuilder.prefFileName = PREFS_NAME
        val valueUri = Strings.concat("android-keystore://", keystoreAlias)
        if (!valueUri.startsWith("android-keystore://")) {
            Checks.fail("key URI must start with android-keystore://")
        }
        valueBuilder.masterKeyUri = valueUri
        val valueManager = valueBuilder.build()
        val valueKeyset: Keyset = synchronized(valueManager) {
            (valueManager.delegate as ManagedKeyset).getKeysetHandle()
        }

        // The key cipher comes from the SIV keyset and the value cipher from the GCM keyset; each
        // cast throws ClassCastException if the returned primitive has another type.
        val keyCipher = keyKeyset.getPrimitive(KeyCipher::class.java) as KeyCipher
        val valueCipher = valueKeyset.getPrimitive(ValueCipher::class.java) as ValueCipher
        val sharedPreferences = applicationContext.getSharedPreferences(PREFS_NAME, 0)
        return EncryptedPrefs(sharedPreferences, valueCipher, keyCipher)
    }

    /**
     * Works from cached values only. A null or "free" tier gives FREE. A paid tier whose expiry
     * has passed gives EXPIRED; a future expiry gives ACTIVATED. A missing or unparseable expiry
     * gives FREE.
     */
    private fun refreshLocalLicenseState() {
        val tier = prefs.getString(KEY_LICENSE_TIER, null)
        val expiry = prefs.getString(KEY_EXPIRY_DATE, null)

        if (tier == null || tier == "free") {
            _licenseState.value = LicenseState.FREE
            return
        }

        if (expiry != null) {
            try {
                // A new formatter is built on each call, so instances are never shared between
                // threads. The pattern needs exactly three fractional digits and a literal Z; an
                // expiry without milliseconds fails to parse and falls to FREE.
                val sdf = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.US)
                sdf.timeZone = java.util.TimeZone.getTimeZone("UTC")
                val expiryDate = sdf.parse(expiry)
                // The comparison is strict, so at the exact expiry millisecond the license still
                // counts as activated.
                if (expiryDate != null && System.currentTimeMillis() > expiryDate.time) {
                    _licenseState.value = LicenseState.EXPIRED
                    return
                }
                _licenseState.value = LicenseState.ACTIVATED
            } catch (e: Exception) {
                Log.w(TAG, "Failed to parse cached expiry date", e)
                _licenseState.value = LicenseState.FREE
            }
        } else {
            _licenseState.value = LicenseState.FREE
        }
    }
}
