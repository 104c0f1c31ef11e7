/*
 * Turns a per-subject key function into a non-null key lookup by item index.
 */
package com.nordavo.ctetmitra.ui.screens.home

import com.nordavo.ctetmitra.ui.theme.SubjectTheme

internal class SubjectKey(private val key: (SubjectTheme) -> Any, private val items: List<SubjectTheme>) : ((Int) -> Any) {
    override fun invoke(index: Int): Any = key(items[index])
}
