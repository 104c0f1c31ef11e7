package com.nordavo.ctetmitra.utils

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-256-GCM with the app's own key. Encrypted data is the 12-byte IV followed by the ciphertext
 * and its 16-byte tag: the server's exam files as raw bytes, the Room copies as Base64 text.
 */
object EncryptionHelper {
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    private const val IV_SIZE = 12
    private const val TAG_BITS = 128

    private val key: SecretKeySpec by lazy {
        SecretKeySpec(MessageDigest.getInstance("SHA-256").digest("ctet-mitra-content-v1".toByteArray()), "AES")
    }

    /**
     * Throws when the data was not encrypted with this key or was altered.
     */
    fun decrypt(data: ByteArray): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(TAG_BITS, data, 0, IV_SIZE))
        return String(cipher.doFinal(data, IV_SIZE, data.size - IV_SIZE), Charsets.UTF_8)
    }

    private fun encrypt(text: String): ByteArray {
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(TAG_BITS, iv))
        return iv + cipher.doFinal(text.toByteArray(Charsets.UTF_8))
    }

    // A fresh IV each call, so the same text never gives the same stored string twice.
    fun encryptLocal(text: String): String = Base64.encodeToString(encrypt(text), Base64.NO_WRAP)

    fun decryptLocal(stored: String): String = decrypt(Base64.decode(stored, Base64.NO_WRAP))
}
