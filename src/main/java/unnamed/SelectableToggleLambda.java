/*
 * Applies either a selectable or a toggleable modifier to the incoming Modifier, using the stored
 * selected and enabled flags, role and callback. The Modifier, the Composer and an Integer arrive
 * as the three invoke arguments.
 */
package unnamed;

import androidx.compose.foundation.selection.SelectableKt;
import androidx.compose.foundation.selection.ToggleableKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;

public final class SelectableToggleLambda implements Function3 {
    // 0 runs the selectable variant, anything else the toggleable one
    public final int kind;
    public final boolean selected;
    public final boolean enabled;
    public final Role role;
    /**
     * Declared loosely: it must be a ComposableAction when kind is 0 and a Function1 otherwise, or
     * the cast in invoke throws ClassCastException.
     */
    public final FunctionDelegate callback;

    public SelectableToggleLambda(boolean selected, boolean enabled, Role role, FunctionDelegate callback, int kind) {
        this.kind = kind;
        this.selected = selected;
        this.enabled = enabled;
        this.role = role;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.kind) {
            case 0:
                ComposableAction onClick = (ComposableAction) this.callback;
                return SelectableKt.a(this.selected, this.enabled, this.role, onClick, (Modifier) p1, (Composer) p2, ((Integer) p3).intValue());
            default:
                Function1 onValueChange = (Function1) this.callback;
                return ToggleableKt.b(this.selected, this.enabled, this.role, onValueChange, (Modifier) p1, (Composer) p2, ((Integer) p3).intValue());
        }
    }
}
