/*
 * Signs a user in or registers a new account against LicenseManager from one form. A register-mode
 * flag adds name and phone fields and switches the button between the login and register calls.
 * Both calls run in a coroutine and return a Result. On success the screen calls onLoginSuccess.
 * On failure it shows the error message, or a fallback text. Two text buttons open the web portal
 * pages in a browser.
 */
package com.nordavo.ctetmitra.ui.screens.auth

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.nordavo.ctetmitra.utils.LicenseManager
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginScreen(
    onBack: () -> Unit,
    onLoginSuccess: () -> Unit
) {
    val context = LocalContext.current
    // remember keeps one manager instance for this screen's time in the composition.
    val licenseManager = remember { LicenseManager.getInstance(context) }
    val scope = rememberCoroutineScope()

    // Switching mode keeps whatever is typed in every field, so email and password carry over
    // between sign-in and register.
    var isRegisterMode by remember { mutableStateOf(false) }
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var name by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    var isLoading by remember { mutableStateOf(false) }
    // Null hides the error text; any non-null value is shown under the button.
    var errorMessage by remember { mutableStateOf<String?>(null) }

    // The portal pages open in the browser; a device without one just stays here.
    fun openPortal(url: String) {
        try {
            // ACTION_VIEW hands the URL to whatever app the system picks for it, normally a
            // browser.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(if (isRegisterMode) "Create Account" else "Sign In") },
                navigationIcon = { IconButton(onClick = onBack) { LoginScreenParts.backIcon() } }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            OutlinedTextField(
                value = email,
                onValueChange = { email = it },
                label = LoginScreenParts.emailLabel,
                leadingIcon = LoginScreenParts.emailIcon,
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = password,
                onValueChange = { password = it },
                label = LoginScreenParts.passwordLabel,
                leadingIcon = LoginScreenParts.lockIcon,
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                modifier = Modifier.fillMaxWidth()
            )
            // Name and phone exist only in register mode. In sign-in mode their values are kept
            // but never sent.
            if (isRegisterMode) {
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    label = LoginScreenParts.fullNameLabel,
                    leadingIcon = LoginScreenParts.personIcon,
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
                OutlinedTextField(
                    value = phone,
                    onValueChange = { phone = it },
                    label = LoginScreenParts.phoneLabel,
                    leadingIcon = LoginScreenParts.phoneIcon,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    modifier = Modifier.fillMaxWidth()
                )
            }

            Button(
                onClick = {
                    // Blank credentials never reach the server.
                    if (email.isBlank() || password.isBlank()) {
                        errorMessage = "Please fill in all fields"
                        return@Button
                    }
                    scope.launch {
                        // The loading flag disables the button and swaps in a spinner for the
                        // length of the request, and the old error is cleared before the call.
                        isLoading = true
                        errorMessage = null
                        val result = if (isRegisterMode) {
                            licenseManager.register(email, password, name, phone)
                        } else {
                            licenseManager.login(email, password)
                        }
                        // The flag is cleared before the result is inspected, so the button is
                        // enabled again whether the call succeeded or failed.
                        isLoading = false
                        if (result.isSuccess) {
                            onLoginSuccess()
                        } else {
                            // The same "Login failed" fallback is used for a failed registration
                            // that carries no exception message.
                            errorMessage = result.exceptionOrNull()?.message ?: "Login failed"
                        }
                    }
                },
                enabled = !isLoading,
                modifier = Modifier.fillMaxWidth()
            ) {
                if (isLoading) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                } else if (isRegisterMode) {
                    LoginScreenParts.registerText()
                } else {
                    LoginScreenParts.signInText()
                }
            }

            errorMessage?.let {
                Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
            }

            // Toggling the mode also clears any error, so a message from one mode is not left
            // under the other mode's button.
            TextButton(onClick = { isRegisterMode = !isRegisterMode; errorMessage = null }) {
                Text(if (isRegisterMode) "Already have an account? Sign In" else "Don't have an account? Register")
            }
            // Both portal links go through openPortal, so a missing browser leaves the user on
            // this screen with no message.
            TextButton(onClick = { openPortal("https://portal.example/forgot-password") }, content = LoginScreenParts.forgotPasswordText)
            TextButton(onClick = { openPortal("https://portal.example/dashboard") }, content = LoginScreenParts.manageAccountText)
        }
    }
}
