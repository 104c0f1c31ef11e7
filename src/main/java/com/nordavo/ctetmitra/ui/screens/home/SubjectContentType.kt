/*
 * Turns a per-subject content-type function into an index-based lookup over items.
 */
package com.nordavo.ctetmitra.ui.screens.home

import com.nordavo.ctetmitra.ui.theme.SubjectTheme

internal class SubjectContentType(private val contentType: (SubjectTheme) -> Any?, private val items: List<SubjectTheme>) : ((Int) -> Any?) {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
