package com.nordavo.ctetmitra

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.nordavo.ctetmitra.data.repository.RepositoryModule
import com.nordavo.ctetmitra.ui.theme.CTETMitraTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContent so RepositoryModule is set up before MainScreen composes; it
        // takes the application context, not this activity.
        RepositoryModule.initialize(applicationContext)
        enableEdgeToEdge()
        setContent {
            CTETMitraTheme {
                MainScreen()
            }
        }
    }
}
