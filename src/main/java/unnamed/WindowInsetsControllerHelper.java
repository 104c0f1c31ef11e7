/*
 * Picks the window insets controller implementation by platform level. API 30 and above gets the
 * API 30 variant, with its view field set after construction, and older releases get the base one.
 */
package unnamed;

import android.os.Build;
import android.view.View;

public final class WindowInsetsControllerHelper {
    public final WindowInsetsControllerBase impl;

    public WindowInsetsControllerHelper(View view) {
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsControllerApi30 controllerApi30 = new WindowInsetsControllerApi30(view, 17);
            controllerApi30.view = view;
            this.impl = controllerApi30;
        } else {
            this.impl = new WindowInsetsControllerBase(view, 17);
        }
    }
}
