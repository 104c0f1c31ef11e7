/*
 * Logs out through the license manager, then shows a confirmation snackbar, but only if logout
 * returns without throwing.
 */
package com.nordavo.ctetmitra.ui.screens.activation

import androidx.compose.material3.SnackbarHostState

import com.nordavo.ctetmitra.utils.LicenseManager

internal suspend fun logoutWithSnackbar(
    licenseManager: LicenseManager,
    snackbarHostState: SnackbarHostState
) {
    licenseManager.logout()
    snackbarHostState.showSnackbar("Logged out successfully")
}
