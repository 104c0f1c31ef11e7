/*
 * Stores every argument of a top app bar call and replays it when invoked with a Composer and an
 * Integer. Kind 0 calls AppBarKt.j and any other kind calls AppBarKt.z, both with the same eleven
 * captured values followed by the Composer and the unboxed Integer.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TopAppBarComposable implements ComposableContent {
    public final int kind;
    public final ComposableContent navigationIcon;
    public final Modifier modifier;
    public final ComposableContent actions;
    public final Function3 title;
    /**
     * Both heights are plain floats passed through unchanged; nothing here checks their order or
     * sign.
     */
    public final float collapsedHeight;
    public final float expandedHeight;
    public final WindowInsets windowInsets;
    public final TopAppBarColors colors;
    public final TopAppBarScrollBehavior scrollBehavior;
    /**
     * extraFlags and suffixFlags go through as the two ints just before the Composer.
     */
    public final int extraFlags;
    public final int suffixFlags;

    /**
     * kind is the last parameter, after the two flag ints, and it is the only stored value not
     * forwarded to AppBarKt.
     */
    public TopAppBarComposable(ComposableContent navigationIcon, Modifier modifier, ComposableContent actions, Function3 title, float collapsedHeight, float expandedHeight, WindowInsets windowInsets, TopAppBarColors colors, TopAppBarScrollBehavior scrollBehavior, int extraFlags, int suffixFlags, int kind) {
        this.kind = kind;
        this.navigationIcon = navigationIcon;
        this.modifier = modifier;
        this.actions = actions;
        this.title = title;
        this.collapsedHeight = collapsedHeight;
        this.expandedHeight = expandedHeight;
        this.windowInsets = windowInsets;
        this.colors = colors;
        this.scrollBehavior = scrollBehavior;
        this.extraFlags = extraFlags;
        this.suffixFlags = suffixFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The two branches differ only in the target function, so any new captured value must be
        // added to both calls.
        switch (kind) {
            case 0:
                Composer composer = (Composer) obj;
                int i = (Integer) obj2;
                return AppBarKt.j(this.navigationIcon, this.modifier, this.actions,
                            this.title, this.collapsedHeight, this.expandedHeight, this.windowInsets, this.colors, this.scrollBehavior,
                            this.extraFlags, this.suffixFlags, composer, i);
            default:
                Composer composer2 = (Composer) obj;
                int i2 = (Integer) obj2;
                return AppBarKt.z(this.navigationIcon, this.modifier, this.actions,
                            this.title, this.collapsedHeight, this.expandedHeight, this.windowInsets, this.colors, this.scrollBehavior,
                            this.extraFlags, this.suffixFlags, composer2, i2);
        }
    }
}
