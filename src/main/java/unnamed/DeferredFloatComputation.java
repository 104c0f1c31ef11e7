/*
 * Defers a float calculation until invoke, then boxes the result. Kinds 0 and 1 pass a Density and
 * the stored value to two sheet helpers, and kind 2 passes a DrawerState to a drawer helper.
 */
package unnamed;

import androidx.compose.material.DrawerKt;
import androidx.compose.material.DrawerState;
import androidx.compose.material3.SheetDefaultsKt;
import androidx.compose.ui.unit.Density;

public final class DeferredFloatComputation implements ComposableAction {
    public final int kind;
    public final float value;
    public final Object target;

    public DeferredFloatComputation(DrawerState drawerState, float value) {
        this.kind = 2;
        this.value = value;
        this.target = drawerState;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        float value = this.value;
        Object target = this.target;
        switch (kind) {
            case 0:
                return Float.valueOf(SheetDefaultsKt.a((Density) target, value));
            case 1:
                return Float.valueOf(SheetDefaultsKt.e((Density) target, value));
            default:
                return Float.valueOf(DrawerKt.e((DrawerState) target, value));
        }
    }

    /**
     * Only kinds 0 and 1 fit a Density target; any other kind sends the Density into the
     * DrawerState branch, where the cast throws ClassCastException.
     */
    public DeferredFloatComputation(Density density, float value, int kind) {
        this.kind = kind;
        this.target = density;
        this.value = value;
    }
}
