/*
 * Binds one float to one of five helpers chosen by kind, passing the call's argument as the
 * helper's second parameter and returning the helper's result. Kind 3 expects the material
 * DraggableAnchorsConfig while the default branch expects the material3 internal one. The two are
 * not interchangeable even though their simple names match.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material.BackdropScaffoldKt;
import androidx.compose.material.DraggableAnchorsConfig;
import androidx.compose.material.SwitchKt;
import androidx.compose.material3.NavigationItemKt;
import androidx.compose.material3.WideNavigationRailKt;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.unit.Constraints;

public final class DimensionMeasureLambda implements Function1 {
    public final int kind;
    public final float value;

    public DimensionMeasureLambda(float value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                return BackdropScaffoldKt.b(this.value, (Constraints) p1);
            case 1:
                return NavigationItemKt.a(this.value, (GraphicsLayerScope) p1);
            case 2:
                return PaddingKt.d(this.value, (InspectorInfo) p1);
            case 3:
                return SwitchKt.h(this.value, (DraggableAnchorsConfig) p1);
            default:
                return WideNavigationRailKt.d(this.value, (androidx.compose.material3.internal.DraggableAnchorsConfig) p1);
        }
    }
}
