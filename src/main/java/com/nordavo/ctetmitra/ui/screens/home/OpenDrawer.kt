/*
 * Suspends until the given drawer finishes its open animation.
 */
package com.nordavo.ctetmitra.ui.screens.home

import androidx.compose.material3.DrawerState

internal suspend fun openDrawer(drawerState: DrawerState) {
    drawerState.open()
}
