/*
 * Four one-argument callbacks share this Function1 class. kind selects one, and four captured
 * fields, whose types vary by kind, supply its values. invoke passes those values plus its own
 * argument to the matching library or screen function; the argument is a draw scope, a lazy-list
 * scope, a sheet value or a graphics-layer scope.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.material.ModalBottomSheetValue;
import androidx.compose.material3.ModalWideNavigationRailState;
import androidx.compose.material3.RailPredictiveBackState;
import androidx.compose.material3.WideNavigationRailKt;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.unit.Density;

import com.nordavo.ctetmitra.ui.screens.home.HomeScreenKt;

import java.util.List;

public final class SwitchingLambda implements Function1 {
    public final int kind;
    /**
     * Kinds 0 and 1 store a ComposableAction here, and the default branch stores a RailAnimatable.
     */
    public final Object captured;
    public final Object secondCaptured;
    public final boolean thirdCaptured;
    public final Object fourthCaptured;

    /**
     * Kind 0. The bitmap goes into secondCaptured and the color filter into fourthCaptured.
     */
    public SwitchingLambda(ComposableAction composableAction, boolean thirdCaptured, ImageBitmap imageBitmap, ColorFilter colorFilter) {
        this.kind = 0;
        this.captured = composableAction;
        this.thirdCaptured = thirdCaptured;
        this.secondCaptured = imageBitmap;
        this.fourthCaptured = colorFilter;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return AndroidSelectionHandles_androidKt.e((ComposableAction) captured, thirdCaptured, (ImageBitmap) secondCaptured, (ColorFilter) fourthCaptured, (ContentDrawScope) obj);
            case 1:
                // Hands the captured list, flag, Function1 and ComposableAction, together with the
                // LazyListScope argument, to HomeScreenKt.buildExamItems.
                return HomeScreenKt.buildExamItems((List) secondCaptured, thirdCaptured, (Function1) fourthCaptured, (ComposableAction) captured, (LazyListScope) obj);
            case 2:
                return ((ModalBottomSheetState.Companion) null).a((ModalBottomSheetValue) obj, (Density) captured, (Function1) secondCaptured, (TransitionSpec) fourthCaptured, thirdCaptured);
            default:
                // Any kind other than 0, 1 and 2 lands here. It expects the rail animatable, rail
                // state and predictive-back state captured by the general constructor.
                return WideNavigationRailKt.i((RailAnimatable) captured, (ModalWideNavigationRailState) secondCaptured, (RailPredictiveBackState) fourthCaptured, thirdCaptured, (GraphicsLayerScope) obj);
        }
    }

    /**
     * The only constructor that takes kind, so kinds 2 and 3 come from here. The boolean is the
     * last parameter even though its field is declared third.
     */
    public SwitchingLambda(int kind, Object captured, Object secondCaptured, Object fourthCaptured, boolean thirdCaptured) {
        this.kind = kind;
        this.captured = captured;
        this.secondCaptured = secondCaptured;
        this.fourthCaptured = fourthCaptured;
        this.thirdCaptured = thirdCaptured;
    }

    public SwitchingLambda(List list, boolean thirdCaptured, Function1 function, ComposableAction composableAction) {
        this.kind = 1;
        this.secondCaptured = list;
        this.thirdCaptured = thirdCaptured;
        this.fourthCaptured = function;
        this.captured = composableAction;
    }
}
