/*
 * Holds the arguments of one of three composable calls and replays that call when invoked with a
 * Composer and an Integer. Each constructor fixes kind and stores its arguments into nine shared
 * Object fields whose meaning depends on kind: the home screen, a NavHost, or a wide navigation
 * rail. invoke casts every field back to the type that kind's constructor stored, then passes them
 * on followed by flagsA, flagsB, the Composer and the unboxed Integer.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.WideNavigationRailColors;
import androidx.compose.material3.WideNavigationRailKt;
import androidx.compose.material3.WideNavigationRailState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.navigation.NavGraph;
import androidx.navigation.NavHostController;
import androidx.navigation.compose.NavHostKt;

import com.nordavo.ctetmitra.ui.screens.home.HomeScreenKt;
import com.nordavo.ctetmitra.ui.screens.home.HomeViewModel;
import com.nordavo.ctetmitra.ui.screens.notification.NotificationViewModel;

public final class ScreenComposable implements ComposableContent {
    /**
     * Set only by the constructors, to 0, 1 or 2. invoke treats any value other than 0 and 1 like
     * 2.
     */
    public final int kind;
    /**
     * Kind 0 stores a ComposableContent here, while kinds 1 and 2 store a Modifier.
     */
    public final Object modifierOrState;
    public final Object stateOrAlignment;
    public final Object shapeOrSlot;
    public final Object colorsOrSlot;
    public final Object content;  // ComposableContent or NavHostController
    public final Object viewModelOrInsets;
    public final Object notificationOrArrangement;
    public final Object contentOrGraph;  // ComposableContent or NavGraph
    /**
     * flagsA and flagsB are forwarded unchanged as the two ints just before the Composer argument,
     * in every kind.
     */
    public final int flagsA;
    public final int flagsB;

    /**
     * Kind 0. Parameter order differs from field order: the first ComposableContent goes into
     * content, the fourth parameter into modifierOrState, and the two view models into
     * viewModelOrInsets and notificationOrArrangement.
     */
    public ScreenComposable(ComposableContent content, ComposableAction stateOrAlignment, ComposableContent contentOrGraph, ComposableContent modifierOrState, ComposableAction shapeOrSlot, ComposableAction colorsOrSlot, HomeViewModel homeViewModel, NotificationViewModel notificationViewModel, int flagsA, int flagsB) {
        this.kind = 0;
        this.content = content;
        this.stateOrAlignment = stateOrAlignment;
        this.contentOrGraph = contentOrGraph;
        this.modifierOrState = modifierOrState;
        this.shapeOrSlot = shapeOrSlot;
        this.colorsOrSlot = colorsOrSlot;
        this.viewModelOrInsets = homeViewModel;
        this.notificationOrArrangement = notificationViewModel;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    /**
     * Kind 2, although this constructor is declared second. It fills the fields with the modifier,
     * rail state, shape, colors, content, insets, arrangement and trailing content, in declared
     * order.
     */
    public ScreenComposable(Modifier modifier, WideNavigationRailState railState, Shape shape, WideNavigationRailColors railColors, ComposableContent content, WindowInsets windowInsets, Arrangement.Vertical arrangement, ComposableContent contentOrGraph, int flagsA, int flagsB) {
        this.kind = 2;
        this.modifierOrState = modifier;
        this.stateOrAlignment = railState;
        this.shapeOrSlot = shape;
        this.colorsOrSlot = railColors;
        this.content = content;
        this.viewModelOrInsets = windowInsets;
        this.notificationOrArrangement = arrangement;
        this.contentOrGraph = contentOrGraph;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    /**
     * Kind 1. The controller goes into content and the graph into contentOrGraph. The four
     * Function1 transitions fill shapeOrSlot, colorsOrSlot, viewModelOrInsets and
     * notificationOrArrangement, in that order.
     */
    public ScreenComposable(NavHostController navController, NavGraph navGraph, Modifier modifier, Alignment alignment, Function1 firstTransition, Function1 secondTransition, Function1 thirdTransition, Function1 fourthTransition, int flagsA, int flagsB) {
        this.kind = 1;
        this.content = navController;
        this.contentOrGraph = navGraph;
        this.modifierOrState = modifier;
        this.stateOrAlignment = alignment;
        this.shapeOrSlot = firstTransition;
        this.colorsOrSlot = secondTransition;
        this.viewModelOrInsets = thirdTransition;
        this.notificationOrArrangement = fourthTransition;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each case must cast the fields exactly as its constructor filled them. Changing a
        // constructor's assignments without updating its case here leads to a ClassCastException
        // when invoked.
        switch (kind) {
            case 0:
                Composer composer = (Composer) obj;
                // Unboxing requires the second argument to be a non-null Integer.
                int i = (Integer) obj2;
                return HomeScreenKt.updateHomeScreen((ComposableContent) this.content,
                        (ComposableAction) this.stateOrAlignment, (ComposableContent) this.contentOrGraph,
                        (ComposableContent) this.modifierOrState, (ComposableAction) this.shapeOrSlot,
                        (ComposableAction) this.colorsOrSlot, (HomeViewModel) this.viewModelOrInsets,
                        (NotificationViewModel) this.notificationOrArrangement, this.flagsA, this.flagsB, composer, i);
            case 1:
                Composer composer2 = (Composer) obj;
                int i2 = (Integer) obj2;
                return NavHostKt.l((NavHostController) this.content,
                        (NavGraph) this.contentOrGraph, (Modifier) this.modifierOrState,
                        (Alignment) this.stateOrAlignment, (Function1) this.shapeOrSlot,
                        (Function1) this.colorsOrSlot, (Function1) this.viewModelOrInsets,
                        (Function1) this.notificationOrArrangement, this.flagsA, this.flagsB, composer2, i2);
            default:
                Composer composer3 = (Composer) obj;
                int i3 = (Integer) obj2;
                return WideNavigationRailKt.g((Modifier) this.modifierOrState,
                        (WideNavigationRailState) this.stateOrAlignment, (Shape) this.shapeOrSlot,
                        (WideNavigationRailColors) this.colorsOrSlot, (ComposableContent) this.content,
                        (WindowInsets) this.viewModelOrInsets, (Arrangement.Vertical) this.notificationOrArrangement,
                        (ComposableContent) this.contentOrGraph, this.flagsA, this.flagsB, composer3, i3);
        }
    }
}
