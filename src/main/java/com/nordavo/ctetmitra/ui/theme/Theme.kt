/*
 * Wraps composable content in MaterialTheme. The color scheme depends on the dark-mode flag and on
 * whether dynamic color is both requested and supported, while typography always comes from the
 * shared Typography value.
 */
package com.nordavo.ctetmitra.ui.theme

import android.os.Build

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
fun CTETMitraTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    val colorScheme: ColorScheme = when {
        // This branch comes first, so on API 31 (S) and above with dynamicColor true, the
        // system-derived schemes win. The fixed schemes are used only on older devices or when
        // dynamicColor is false.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            // The context is read only here, because the dynamic scheme builders need it.
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }

        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}

private val DarkColorScheme = darkColorScheme(
    primary = com.nordavo.ctetmitra.ui.theme.Purple80,
    secondary = com.nordavo.ctetmitra.ui.theme.PurpleGrey80,
    tertiary = com.nordavo.ctetmitra.ui.theme.Pink80
)

private val LightColorScheme = lightColorScheme(
    primary = com.nordavo.ctetmitra.ui.theme.Purple40,
    secondary = com.nordavo.ctetmitra.ui.theme.PurpleGrey40,
    tertiary = com.nordavo.ctetmitra.ui.theme.Pink40
)
