/*
 * Suspends until the given drawer finishes its close animation.
 */
package com.nordavo.ctetmitra.ui.screens.home

import androidx.compose.material3.DrawerState

internal suspend fun closeDrawer(drawerState: DrawerState) {
    drawerState.close()
}
