/*
 * Turns a two-argument call into one of four navigation actions on a stored NavHostController,
 * chosen by kind. The argument types differ per kind: two Integers for 0, two Strings for 1 and 2,
 * and a String plus a Long otherwise. A boxed null or a wrong type fails on the cast or when
 * unboxed.
 */
package unnamed;

import androidx.navigation.NavHostController;

import com.nordavo.ctetmitra.ui.navigation.AppNavigationKt;

public final class NavCallbackAdapter implements ComposableContent {
    public final int kind;
    public final NavHostController navController;

    public NavCallbackAdapter(NavHostController navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                return AppNavigationKt.navigateToResult(this.navController, ((Integer) p1).intValue(), ((Integer) p2).intValue());
            case 1:
                return AppNavigationKt.navigateToQuizRoute(this.navController, (String) p1, (String) p2);
            case 2:
                return AppNavigationKt.navigateToTopicList(this.navController, (String) p1, (String) p2);
            default:
                return AppNavigationKt.navigateToQuizWithResult(this.navController, (String) p1, ((Long) p2).longValue());
        }
    }
}
