/*
 * Turns a per-subject span function into an index-based lookup over items.
 */
package com.nordavo.ctetmitra.ui.screens.home

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.nordavo.ctetmitra.ui.theme.SubjectTheme

internal class SubjectSpan(private val span: LazyGridItemSpanScope.(SubjectTheme) -> GridItemSpan, private val items: List<SubjectTheme>) : ((LazyGridItemSpanScope, Int) -> GridItemSpan) {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // Running inside the scope lets the span lambda read scope values such as maxLineSpan.
        with(scope) { return span(items[index]) }
    }
}
