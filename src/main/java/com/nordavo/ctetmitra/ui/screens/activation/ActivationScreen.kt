/*
 * Shows the user's licence status and account controls on one scrolling screen. It reads the
 * LicenseManager singleton's licence state and device-limit message as flows, and reads its
 * signed-in flag and profile as plain values. The status card maps each LicenseState to a heading.
 * A warning card appears while a device-limit message exists. Below that, the screen switches
 * between a sign-in button and an account card with verify, web and log-out actions. Each action
 * runs as a coroutine on this composition's scope, and its remembered flag disables its button and
 * shows a spinner until the helper clears it.
 */
package com.nordavo.ctetmitra.ui.screens.activation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.nordavo.ctetmitra.utils.LicenseManager
import com.nordavo.ctetmitra.utils.LicenseState
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActivationScreen(
    onBack: () -> Unit,
    onNavigateBack: () -> Unit,
    onNavigateToLogin: () -> Unit
) {
    val context = LocalContext.current
    // remember keeps the one instance from getInstance for as long as this screen stays in the
    // composition, instead of fetching it again on every recomposition.
    val licenseManager = remember { LicenseManager.getInstance(context) }
    // collectAsState recomposes the screen on each new licence state, so the heading, badge and
    // tier text follow activation or expiry without a reload.
    val licenseState by licenseManager.licenseState.collectAsState()
    // Null means there is nothing to warn about, and the error card below is then left out.
    val deviceLimitMessage by licenseManager.deviceLimitMessage.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    // isLoggedIn reads prefs and is not observable, so it is copied into state and read again
    // after logout. Returning from the login route recreates it.
    var isLoggedIn by remember { mutableStateOf(licenseManager.isLoggedIn) }
    // These two flags are kept as MutableState objects rather than delegated vars because the
    // objects themselves are handed to the suspend helpers, which reset them when they finish.
    val isVerifying = remember { mutableStateOf(false) }
    val isSsoLoading = remember { mutableStateOf(false) }
    // The profile is read again on every recomposition but only while signed in. Once isLoggedIn
    // turns false, the account card has no profile left to show.
    val userProfile = if (isLoggedIn) licenseManager.userProfile else null

    // Logout and a 401 during verify both clear the session just before their snackbar shows, so
    // the signed-in state is read again whenever a snackbar appears.
    LaunchedEffect(snackbarHostState.currentSnackbarData) {
        // The key changes both when a snackbar appears and when it is dismissed back to null, so
        // the flag is refreshed at each of those moments.
        isLoggedIn = licenseManager.isLoggedIn
    }

    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) },
        topBar = {
            TopAppBar(
                title = { dashboardTitle() },
                navigationIcon = { IconButton(onClick = onBack) { backIcon() } }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = when (licenseState) {
                                LicenseState.FREE -> "Free Tier"
                                LicenseState.ACTIVATED -> "Premium Active"
                                LicenseState.EXPIRED -> "Expired"
                            },
                            style = MaterialTheme.typography.titleLarge,
                            fontWeight = FontWeight.Bold
                        )
                        // The small active label shows only for ACTIVATED; FREE and EXPIRED get
                        // the heading alone.
                        if (licenseState == LicenseState.ACTIVATED) {
                            Spacer(Modifier.width(8.dp))
                            Surface(color = MaterialTheme.colorScheme.primaryContainer, shape = MaterialTheme.shapes.small) {
                                Box(Modifier.padding(horizontal = 8.dp, vertical = 2.dp)) { activeLabel() }
                            }
                        }
                    }
                    Text("Tier: ${licenseManager.licenseTier}", style = MaterialTheme.typography.bodyMedium)
                    // The stored expiry is an ISO timestamp; only its date part is shown.
                    licenseManager.expiryDate?.let {
                        // substringBefore returns the whole string when there is no 'T', so a
                        // plain date value is shown unchanged.
                        Text("Valid until: ${it.substringBefore('T')}", style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }

            // This card is present only while the manager holds a device-limit message, and it
            // disappears once that flow emits null.
            deviceLimitMessage?.let { message ->
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer)
                ) {
                    Text(
                        text = message,
                        modifier = Modifier.padding(16.dp),
                        color = MaterialTheme.colorScheme.onErrorContainer,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }

            Card(modifier = Modifier.fillMaxWidth()) {
                featureList()
            }

            // A signed-out user sees only the button to the login route; the profile card and
            // account actions need a session.
            if (!isLoggedIn) {
                Button(onClick = onNavigateToLogin, modifier = Modifier.fillMaxWidth()) {
                    signInContent()
                }
            } else {
                Card(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        // Each profile line appears only if its field is non-null, so a profile
                        // with no name, email or phone leaves an empty padded card.
                        userProfile?.name?.let { Text(it, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
                        userProfile?.email?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
                        userProfile?.phoneNumber?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
                    }
                }

                Button(
                    onClick = {
                        isVerifying.value = true
                        // verifyLicenseAndReport clears isVerifying itself, before its snackbar.
                        scope.launch { verifyLicenseAndReport(licenseManager, snackbarHostState, onNavigateBack, isVerifying) }
                    },
                    enabled = !isVerifying.value,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    if (isVerifying.value) {
                        CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                    } else {
                        Text("Verify Subscription")
                    }
                }

                OutlinedButton(
                    onClick = {
                        isSsoLoading.value = true
                        scope.launch { startSsoLogin(licenseManager, context, snackbarHostState, userProfile, isSsoLoading) }
                    },
                    enabled = !isSsoLoading.value,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    if (isSsoLoading.value) {
                        CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                    } else {
                        Text("Manage on Web (SSO)")
                    }
                }

                TextButton(
                    onClick = {
                        scope.launch {
                            // logoutWithSnackbar suspends, so isLoggedIn is read only after it
                            // returns, and the screen then falls back to the sign-in button.
                            logoutWithSnackbar(licenseManager, snackbarHostState)
                            isLoggedIn = licenseManager.isLoggedIn
                        }
                    },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    logoutIcon()
                    Spacer(Modifier.width(8.dp))
                    Text("Log Out", color = MaterialTheme.colorScheme.error)
                }
            }
        }
    }
}
