/*
 * Draws the home screen's app bar with a menu button, a category picker and a notifications button
 * with an unread badge. The picker's open state is held here, while the selected category and the
 * unread count come from the caller. Choosing a category closes the menu and reports the choice
 * through onCategoryChange, and the caller supplies the new selection back.
 */
package com.nordavo.ctetmitra.ui.screens.home

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.nordavo.ctetmitra.data.ExamCategory

/**
 * Categories show with underscores as spaces, so MAHA_TET reads "MAHA TET" in the button and the
 * menu alike.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeTopAppBar(
    onMenuClick: () -> Unit,
    onNotificationsClick: () -> Unit,
    unreadCount: Int,
    selectedCategory: ExamCategory,
    onCategoryChange: (ExamCategory) -> Unit,
) {
    // This flag lives only in this composable, so the dropdown's open state is not visible to the
    // caller and resets when the bar leaves the composition.
    var menuExpanded by remember { mutableStateOf(false) }

    TopAppBar(
        colors =
            TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.primary,
                titleContentColor = Color.White,
                navigationIconContentColor = Color.White,
                actionIconContentColor = Color.White,
            ),
        title = { Text("CTET Mitra", fontWeight = FontWeight.Bold) },
        navigationIcon = {
            IconButton(onClick = onMenuClick) {
                Icon(Icons.Default.Menu, contentDescription = "Menu")
            }
        },
        actions = {
            Box {
                // The Box lets the DropdownMenu anchor itself to this button rather than to the
                // whole app bar.
                TextButton(onClick = { menuExpanded = true }) {
                    Text(selectedCategory.name.replace("_", " "), color = Color.White)
                    Icon(Icons.Default.ArrowDropDown, contentDescription = null, tint = Color.White)
                }
                // Tapping outside the menu or pressing back comes in as a dismiss request, which
                // only closes the menu and leaves the category unchanged.
                DropdownMenu(expanded = menuExpanded, onDismissRequest = { menuExpanded = false }) {
                    // values() lists categories in their declaration order, so the menu shows them
                    // in that order, including the one already selected.
                    ExamCategory.values().forEach { category ->
                        DropdownMenuItem(
                            text = { Text(category.name.replace("_", " ")) },
                            onClick = {
                                menuExpanded = false
                                onCategoryChange(category)
                            },
                        )
                    }
                }
            }
            IconButton(onClick = onNotificationsClick) {
                // The badge appears only while something is unread.
                BadgedBox(
                    badge = {
                        if (unreadCount > 0) {
                            // The count is shown exactly as given, so 12 unread reads "12" with no
                            // upper cap.
                            Badge { Text(unreadCount.toString()) }
                        }
                    },
                ) {
                    Icon(Icons.Default.Notifications, contentDescription = "Notifications")
                }
            }
        },
    )
}
