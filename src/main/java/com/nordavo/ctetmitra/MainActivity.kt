/*
 * Starts the app. The activity initializes RepositoryModule with the application context, turns on
 * edge-to-edge drawing, and then composes MainScreen inside CTETMitraTheme, which hands all
 * screens to AppNavigation. Greeting and its preview render a themed text line for the design-time
 * preview.
 */
package com.nordavo.ctetmitra

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.nordavo.ctetmitra.data.repository.RepositoryModule
import com.nordavo.ctetmitra.ui.navigation.AppNavigation
import com.nordavo.ctetmitra.ui.theme.CTETMitraTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before setContent, so initialization has finished before the first composition
        // starts.
        RepositoryModule.initialize(applicationContext)
        enableEdgeToEdge()
        setContent {
            CTETMitraTheme {
                MainScreen()
            }
        }
    }
}

@Composable
fun Greeting(name: String, modifier: Modifier = Modifier) {
    Text(
        text = "Hello $name!",
        modifier = modifier
    )
}

@Preview(showBackground = true)
@Composable
fun GreetingPreview() {
    CTETMitraTheme {
        Greeting("Android")
    }
}

/**
 * The activity's root content; every screen is reached through AppNavigation's routes.
 */
@Composable
fun MainScreen() {
    AppNavigation()
}
