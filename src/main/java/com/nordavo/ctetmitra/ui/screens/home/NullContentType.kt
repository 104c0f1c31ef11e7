package com.nordavo.ctetmitra.ui.screens.home

import com.nordavo.ctetmitra.ui.theme.SubjectTheme

// Default content type for grid items: every subject shares the same (null) type.
internal object NullContentType : ((SubjectTheme) -> Any?) {
    /**
     * With one shared type, the grid may reuse any subject's slot for another.
     */
    override fun invoke(subject: SubjectTheme): Any? = null
}
