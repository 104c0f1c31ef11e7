/*
 * Draws the navigation drawer sheet: the app title, a divider and four items, which are Home,
 * Activate, Notifications and About. The drawer keeps no state of its own. currentRoute decides
 * which item looks selected, and every tap goes to a callback the caller supplies. The last three
 * items wrap their action with onClose, while Home hands its tap straight to onHomeClick.
 */
package com.nordavo.ctetmitra.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.VpnKey
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.nordavo.ctetmitra.ui.navigation.Screen

/**
 * Every item but Home closes the drawer before its callback; Home's callback closes it itself.
 */
@Composable
fun AppDrawer(
    currentRoute: String,
    onClose: () -> Unit,
    onActivateClick: () -> Unit,
    onNotificationsClick: () -> Unit,
    onAboutClick: () -> Unit,
    onHomeClick: () -> Unit,
) {
    ModalDrawerSheet {
        // The title is plain text, not a drawer item, so tapping it does nothing.
        Text(
            "CTET Mitra",
            modifier = Modifier.padding(horizontal = 28.dp, vertical = 24.dp),
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
        )
        HorizontalDivider()
        // Leaves a gap between the divider and the first item.
        Spacer(modifier = Modifier.height(8.dp))
        // This item is selected only when currentRoute equals Home's route. The other three always
        // pass false, so on their screens no item is highlighted. The icons have no content
        // description because the label beside each one names the item.
        NavigationDrawerItem(
            label = { Text("Home") },
            icon = { Icon(Icons.Default.Home, contentDescription = null) },
            selected = currentRoute == Screen.Home.route,
            onClick = onHomeClick,
            modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding),
        )
        // onClose runs first and the action second. The Notifications and About items below keep
        // the same order.
        NavigationDrawerItem(
            label = { Text("Activate") },
            icon = { Icon(Icons.Default.VpnKey, contentDescription = null) },
            selected = false,
            onClick = {
                onClose()
                onActivateClick()
            },
            modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding),
        )
        NavigationDrawerItem(
            label = { Text("Notifications") },
            icon = { Icon(Icons.Default.Notifications, contentDescription = null) },
            selected = false,
            onClick = {
                onClose()
                onNotificationsClick()
            },
            modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding),
        )
        NavigationDrawerItem(
            label = { Text("About") },
            icon = { Icon(Icons.Default.Info, contentDescription = null) },
            selected = false,
            onClick = {
                onClose()
                onAboutClick()
            },
            modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding),
        )
    }
}
