/*
 * Holds fixed labels and icons as composable lambda values, meant to be passed straight into the
 * content slots of Material 3 fields and buttons. Each lambda is stored once on the object, so the
 * same instance is reused every time it is passed. Only manageAccountText reads anything at
 * composition time: the theme's primary color.
 */
package com.nordavo.ctetmitra.ui.screens.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

// Stateless composable lambdas used by the login screen.
internal object LoginScreenParts {

    internal val emailLabel: @Composable () -> Unit = {
        Text(
            text = "Email Address"
        )
    }

    /**
     * A null contentDescription marks the icon as decorative, so accessibility services announce
     * nothing for it. Every icon here except backIcon does this.
     */
    internal val emailIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Email,
            contentDescription = null
        )
    }

    internal val passwordLabel: @Composable () -> Unit = {
        Text(
            text = "Password"
        )
    }

    internal val lockIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Lock,
            contentDescription = null
        )
    }

    /**
     * The RowScope receiver lets this lambda fit slots whose content runs inside a Row, such as
     * Material button content. The fixed 12.sp size ignores the theme's typography.
     */
    internal val forgotPasswordText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Forgot Password?",
            fontSize = 12.sp
        )
    }

    /**
     * fillMaxWidth with centered alignment centers the text across the full width its slot gives
     * it, not just across the text's own width.
     */
    internal val signInText: @Composable () -> Unit = {
        Text(
            text = "Sign In",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }

    internal val registerText: @Composable () -> Unit = {
        Text(
            text = "Register",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }

    internal val personIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Person,
            contentDescription = null
        )
    }

    internal val fullNameLabel: @Composable () -> Unit = {
        Text(
            text = "Full Name"
        )
    }

    internal val phoneLabel: @Composable () -> Unit = {
        Text(
            text = "Phone Number (Optional)"
        )
    }

    internal val phoneIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Phone,
            contentDescription = null
        )
    }

    /**
     * Unlike the other icons, this one gives a "Back" description, so it is announced. The
     * AutoMirrored icon flips horizontally in right-to-left layouts.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back"
        )
    }

    internal val manageAccountText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Manage account on web dashboard \u2192",
            color = MaterialTheme.colorScheme.primary,
            fontSize = 12.sp
        )
    }
}
