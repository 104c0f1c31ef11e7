/*
 * Packs thirty unrelated one-argument callbacks into a single Function1 class and chooses among
 * them by an integer fixed at construction. Each invoke casts its argument to the type the chosen
 * branch expects. It then forwards the argument to a navigation helper, a WebView factory, a Room
 * helper or a Compose library function and returns that call's result.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.BorderKt;
import androidx.compose.foundation.draganddrop.CacheDrawScopeDragShadowCallback;
import androidx.compose.foundation.gestures.BringIntoViewSpec_androidKt;
import androidx.compose.foundation.text.BasicSecureTextFieldKt;
import androidx.compose.foundation.text.BasicSecureTextField_androidKt;
import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.material.BackdropScaffoldKt;
import androidx.compose.material.BackdropScaffoldState;
import androidx.compose.material.BackdropValue;
import androidx.compose.material.BottomDrawerState;
import androidx.compose.material.BottomDrawerValue;
import androidx.compose.material.BottomSheetScaffoldKt;
import androidx.compose.material.BottomSheetState;
import androidx.compose.material.BottomSheetValue;
import androidx.compose.material3.BadgeKt;
import androidx.compose.material3.BottomAppBarState;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.SheetValue;
import androidx.compose.material3.carousel.CarouselKt;
import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.layout.RulerScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.navigation.NavArgumentBuilder;
import androidx.room.support.AutoClosingRoomOpenHelper;

import com.nordavo.ctetmitra.ui.navigation.AppNavigationKt;
import com.nordavo.ctetmitra.ui.screens.article.ArticleScreenKt;

import java.util.List;

public final class ComposeCallbackDispatcher implements Function1 {
    /**
     * Selects the branch in invoke. Values 0 to 28 pick a specific case, and any other value falls
     * to the default.
     */
    public final int kind;

    public ComposeCallbackDispatcher(int kind) { this.kind = kind; }

    @Override
    public final Object invoke(Object value) {
        // An argument whose type differs from the branch's cast throws ClassCastException.
        switch (kind) {
            // Kinds 0 to 2 each hand a NavArgumentBuilder to an AppNavigationKt helper and return
            // what that helper returns.
            case 0: return AppNavigationKt.setLongArgWithDefault((NavArgumentBuilder) value);
            case 1: return AppNavigationKt.setNullableEmptyStringArg((NavArgumentBuilder) value);
            case 2: return AppNavigationKt.setNullableStringArgDefault((NavArgumentBuilder) value);
            case 3: return ArticleScreenKt.createWebView((Context) value);
            // Ignores the argument and always returns the shared unit value.
            case 4: return UnitValue.INSTANCE;
            // Identity branch: returns the argument unchanged, with no cast.
            case 5: return value;
            case 6: return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.a((SqliteDatabaseHandle) value);
            case 7: return BackdropScaffoldKt.d((BackdropValue) value);
            case 8: return BackdropScaffoldKt.j((BackdropValue) value);
            case 9: return BackdropScaffoldState.a((BackdropValue) value);
            case 10: return BadgeKt.e((RulerScope) value);
            case 11: return BasicSecureTextFieldKt.b((SemanticsPropertyReceiver) value);
            case 12: return BasicSecureTextField_androidKt.b((Context) value);
            // Kinds 13 to 16 all take a TextLayoutResult and differ only in which BasicTextFieldKt
            // function receives it.
            case 13: return BasicTextFieldKt.t((TextLayoutResult) value);
            case 14: return BasicTextFieldKt.y((TextLayoutResult) value);
            case 15: return BasicTextFieldKt.o((TextLayoutResult) value);
            case 16: return BasicTextFieldKt.c((TextLayoutResult) value);
            case 17: return BasicTextKt.d((Long) value);
            case 18: return BorderKt.b((ContentDrawScope) value);
            case 19: return BottomAppBarState.Companion.b((List) value);
            case 20: return BottomDrawerState.a((BottomDrawerValue) value);
            case 21: return BottomSheetScaffoldKt.b((BottomSheetValue) value);
            // Written in full because the imported BottomSheetScaffoldKt is the
            // androidx.compose.material one, while this branch needs the material3 class of the
            // same name.
            case 22: return androidx.compose.material3.BottomSheetScaffoldKt.g((SheetValue) value);
            case 23: return BottomSheetState.c((BottomSheetValue) value);
            case 24: return BringIntoViewSpec_androidKt.a((CompositionLocalAccessorScope) value);
            case 25: return ButtonKt.f((SemanticsPropertyReceiver) value);
            // The same name clash in reverse: ButtonKt is imported from material3, so the material
            // version is written out in full.
            case 26: return androidx.compose.material.ButtonKt.a((SemanticsPropertyReceiver) value);
            case 27: return CacheDrawScopeDragShadowCallback.a((ContentDrawScope) value);
            case 28: return CarouselKt.h((SemanticsPropertyReceiver) value);
            // Reached for kind 29 and for every value not matched above, including negatives.
            default: return CarouselKt.k((SemanticsPropertyReceiver) value);
        }
    }

}
