/*
 * Opens the portal in an external browser with an SSO token from the license manager. If the token
 * request reports failure, it shows the error and opens the plain login page with the user's
 * email. If anything throws, it opens the portal root instead.
 */
package com.nordavo.ctetmitra.ui.screens.activation

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

import com.nordavo.ctetmitra.utils.LicenseManager

internal suspend fun startSsoLogin(
    licenseManager: LicenseManager,
    context: android.content.Context,
    snackbarHostState: SnackbarHostState,
    userProfile: com.nordavo.ctetmitra.data.network.UserProfile?,
    isSsoLoading: MutableState<Boolean>
) {
    try {
        val ssoResult = licenseManager.getSsoToken()
        if (ssoResult.isSuccess) {
            val token = ssoResult.getOrNull()
            val ssoUrl = "https://portal.example/api/auth/sso-login?token=$token&app=ctet_mitra"
            val intent = android.content.Intent(
                android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse(ssoUrl)
            )
            context.startActivity(intent)
        } else {
            val error = ssoResult.exceptionOrNull()
            snackbarHostState.showSnackbar(
                "SSO login failed: ${error?.message ?: "Unknown error"}. Falling back to normal login."
            )
            // A missing profile or email gives an empty email parameter, and Uri.encode escapes
            // characters such as @ and + so the address stays one query value.
            val email = userProfile?.email ?: ""
            val loginUrl = "https://portal.example/login?email=${android.net.Uri.encode(email)}"
            val intent = android.content.Intent(
                android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse(loginUrl)
            )
            context.startActivity(intent)
        }
    } catch (e: Exception) {
        // Any failure falls back to opening the portal's start page
        context.startActivity(
            android.content.Intent(
                android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("https://portal.example/")
            )
        )
    } finally {
        // This runs in finally, so the caller's loading flag is cleared even when startActivity
        // throws inside the catch.
        isSsoLoading.value = false
    }
}
