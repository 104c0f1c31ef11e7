/*
 * Gson bodies for the licence server calls. Each @SerializedName fixes the JSON key, so renaming a
 * Kotlin property leaves the wire format unchanged. Login and registration both answer with a
 * token and a UserProfile. The verify and revoke calls exchange device details, and the sso-token
 * call returns a single string.
 */
package com.nordavo.ctetmitra.data.network

import com.google.gson.annotations.SerializedName

data class UserProfile(
    @SerializedName("id") val id: String,
    @SerializedName("email") val email: String,
    @SerializedName("name") val name: String? = null,
    @SerializedName("phoneNumber") val phoneNumber: String? = null
)

/**
 * Sent as the JSON body of the login call, so the password travels in the body and not in the URL
 * or a header.
 */
data class LoginRequest(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String
)

data class LoginResponse(
    @SerializedName("token") val token: String,
    @SerializedName("user") val user: UserProfile
)

data class RegisterRequest(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String,
    @SerializedName("name") val name: String,
    @SerializedName("phoneNumber") val phoneNumber: String
)

data class RegisterResponse(
    @SerializedName("token") val token: String,
    @SerializedName("user") val user: UserProfile
)

/**
 * Body of the verify call; the session token goes separately in the Authorization header.
 */
data class VerifyRequest(
    @SerializedName("appId") val appId: String,
    @SerializedName("installationId") val installationId: String,
    @SerializedName("deviceName") val deviceName: String
)

/**
 * reason, message and maxDevices come only with an inactive licence; deviceId names this
 * installation on the server, for revoking it at logout.
 */
data class VerifyResponse(
    @SerializedName("active") val active: Boolean,
    @SerializedName("tier") val tier: String,
    @SerializedName("expiryDate") val expiryDate: String? = null,
    @SerializedName("reason") val reason: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("maxDevices") val maxDevices: Int? = null,
    @SerializedName("deviceId") val deviceId: String? = null
)

/**
 * Body of the revoke-device call, which returns no content.
 */
data class DeviceRevokeRequest(
    @SerializedName("deviceId") val deviceId: String
)

/**
 * Body of the sso-token call, a single string under the key ssoToken.
 */
data class SsoTokenResponse(
    @SerializedName("ssoToken") val ssoToken: String
)
