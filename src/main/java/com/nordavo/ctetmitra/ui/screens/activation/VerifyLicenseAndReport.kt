/*
 * Runs an online license check and reports one of three outcomes by snackbar: no response, an
 * inactive license or an active one. Only the active case calls onActivationSuccess, after its
 * snackbar is dismissed.
 */
package com.nordavo.ctetmitra.ui.screens.activation

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

import com.nordavo.ctetmitra.utils.LicenseManager

internal suspend fun verifyLicenseAndReport(
    licenseManager: LicenseManager,
    snackbarHostState: SnackbarHostState,
    onActivationSuccess: () -> Unit,
    isVerifying: MutableState<Boolean>
) {
    val response = licenseManager.verifyLicenseOnline()
    // The flag is cleared before the snackbar suspends, so the loading state ends while the
    // message is showing.
    isVerifying.value = false
    if (response == null) {
        snackbarHostState.showSnackbar("Verification failed. Offline cached tier still active.")
    } else if (!response.active) {
        snackbarHostState.showSnackbar("Verified: Free Tier Active.")
    } else {
        snackbarHostState.showSnackbar("Subscription verified online successfully!")
        onActivationSuccess()
    }
}
