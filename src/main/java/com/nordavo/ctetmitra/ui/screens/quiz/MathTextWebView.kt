/*
 * WebView whose touch handler returns false for every event, so it never consumes touches.
 */
package com.nordavo.ctetmitra.ui.screens.quiz

import android.content.Context
import android.view.MotionEvent
import android.webkit.WebView

class MathTextWebView(context: Context) : WebView(context) {
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }
}
