package com.nordavo.ctetmitra.data.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The licence server's account and licence calls. Every call but login and register carries the
 * session token as "Bearer <jwt>".
 */
interface LicensingApiService {
    @POST("api/auth/login")
    suspend fun loginUser(@Body request: LoginRequest): Response<LoginResponse>

    @POST("api/auth/register")
    suspend fun registerUser(@Body request: RegisterRequest): Response<RegisterResponse>

    @POST("api/license/verify")
    suspend fun verifyLicense(@Header("Authorization") authorization: String, @Body request: VerifyRequest): Response<VerifyResponse>

    @POST("api/license/revoke-device")
    suspend fun revokeDevice(@Header("Authorization") authorization: String, @Body request: DeviceRevokeRequest): Response<Unit>

    @GET("api/auth/sso-token")
    suspend fun getSsoToken(@Header("Authorization") authorization: String): Response<SsoTokenResponse>
}
