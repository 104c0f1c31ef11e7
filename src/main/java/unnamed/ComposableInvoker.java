/*
 * Packs a kind number and two captured objects so one class can stand in for many two-argument
 * callbacks. invoke casts the captured objects and its two call arguments to the types the chosen
 * branch needs, forwards them to one library or screen function, and returns that function's
 * result. Most branches treat the call arguments as a Composer and an Integer. Several instead
 * receive measure or saver scopes, Floats, a list item or a Context. The kind and both objects are
 * fixed when the instance is built.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.BasicTooltipKt;
import androidx.compose.foundation.gestures.AnchoredDragScope;
import androidx.compose.foundation.gestures.AnchoredDraggableKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxWithConstraintsKt;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.lazy.grid.GridCells;
import androidx.compose.foundation.lazy.grid.LazyGridDslKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory;
import androidx.compose.foundation.lazy.layout.LazyLayoutKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy;
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt;
import androidx.compose.material.BottomNavigationKt;
import androidx.compose.material.BottomSheetScaffoldKt;
import androidx.compose.material.BottomSheetScaffoldState;
import androidx.compose.material.FabPlacement;
import androidx.compose.material.FloatingActionButtonKt;
import androidx.compose.material.MaterialThemeKt;
import androidx.compose.material.ScaffoldKt;
import androidx.compose.material.ScaffoldState;
import androidx.compose.material.SnackbarData;
import androidx.compose.material.SnackbarHostKt;
import androidx.compose.material.TabRowKt;
import androidx.compose.material.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.composer.RememberManager;
import androidx.compose.runtime.composer.gapbuffer.SlotWriter;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.SubcomposeMeasureScope;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.Density;

import com.nordavo.ctetmitra.ui.screens.article.ArticleScreenKt;
import com.nordavo.ctetmitra.ui.screens.article.SubjectBlogListScreenKt;
import com.nordavo.ctetmitra.ui.screens.article.TopicListScreenKt;
import com.nordavo.ctetmitra.ui.screens.auth.LoginScreenKt;
import com.nordavo.ctetmitra.ui.screens.quiz.QuizScreenKt;

import java.util.ArrayList;
import java.util.List;

public final class ComposableInvoker implements ComposableContent {
    /**
     * Fixed at construction; values 0 to 26 each select their own case in invoke.
     */
    public final int kind;
    /**
     * obj0 and obj1 must have the types expected by the branch that kind selects; a mismatch shows
     * up only as a ClassCastException when invoke runs.
     */
    public final Object obj0;
    public final Object obj1;

    public ComposableInvoker(int kind, Object obj0, Object obj1) {
        this.kind = kind;
        this.obj0 = obj0;
        this.obj1 = obj1;
    }

    @Override
    public final Object invoke(Object compObj, Object intObj) {
        int kind = this.kind;
        // The locals are swapped: local obj1 holds the constructor's first object, and every
        // branch passes local obj1 first, so the first captured object becomes the callee's first
        // argument. For example, kind 1 built as (context, state) calls
        // buildTtsSettingsButton(context, state, ...).
        Object obj0 = this.obj1;
        Object obj1 = this.obj0;
        switch (kind) {
            case 0:
                // Here the two call arguments are cast to Float rather than to Composer and
                // Integer.
                return AnchoredDraggableKt.f((AnchoredDragScope) obj1, (o11) obj0, (Float) compObj, (Float) intObj);
            case 1:
                return ArticleScreenKt.buildTtsSettingsButton((Context) obj1, (MutableState) obj0, (Composer) compObj, (Integer) intObj);
            case 2:
                return BasicTooltipKt.h((String) obj1, (ComposableContent) obj0, (Composer) compObj, (Integer) intObj);
            case 3:
                return BottomNavigationKt.k((WindowInsets) obj1, (u80) obj0, (Composer) compObj, (Integer) intObj);
            case 4:
                return BottomSheetScaffoldKt.d((u80) obj1, (BottomSheetScaffoldState) obj0, (Composer) compObj, (Integer) intObj);
            case 5:
                // Cases 5, 10, 11 and 12 receive a scope or Density as compObj and Constraints as
                // intObj, so the parameter names do not describe their contents for these kinds.
                return BoxWithConstraintsKt.c((MeasurePolicy) obj1, (u80) obj0, (SubcomposeMeasureScope) compObj, (Constraints) intObj);
            case 6: {
                // Stores the element at the next free slot and advances the shared index.
                MenuEntry[] entries = (MenuEntry[]) obj1;
                CounterHolder index = (CounterHolder) obj0;
                // compObj is ignored here; the second call argument is the item stored. With
                // index.value at 2, the item lands in entries[2] and the value becomes 3. Once the
                // value reaches entries.length, the store throws ArrayIndexOutOfBoundsException.
                MenuItem item = (MenuItem) intObj;
                entries[index.value++] = item;
                // Returns ml1.a rather than the stored item.
                return ml1.a;
            }
            case 7:
                return DefaultTextContextMenuDropdownProvider_androidKt.f((TextContextMenuDataProvider) obj1, (TextContextMenuSession) obj0, (Composer) compObj, (Integer) intObj);
            case 8:
                return FloatingActionButtonKt.g((ComposableContent) obj1, (ComposableContent) obj0, (Composer) compObj, (Integer) intObj);
            case 9:
                // intObj is passed through uncast, so this target takes any object as its last
                // argument; compObj must be an Integer.
                return GapComposerKt.b((RememberManager) obj1, (SlotWriter) obj0, (Integer) compObj, intObj);
            case 10:
                return LazyGridDslKt.f((GridCells) obj1, (Arrangement.Horizontal) obj0, (Density) compObj, (Constraints) intObj);
            case 11:
                return LazyGridDslKt.e((GridCells) obj1, (Arrangement.Vertical) obj0, (Density) compObj, (Constraints) intObj);
            case 12:
                return LazyLayoutKt.f((LazyLayoutItemContentFactory) obj1, (LazyLayoutMeasurePolicy) obj0, (SubcomposeMeasureScope) compObj, (Constraints) intObj);
            case 13:
                return LoginScreenKt.topAppBarContent((MutableState) obj1, (ComposableAction) obj0, (Composer) compObj, (Integer) intObj);
            case 14:
                return MaterialThemeKt.c((Typography) obj1, (ComposableContent) obj0, (Composer) compObj, (Integer) intObj);
            case 15:
                return QuizScreenKt.ResultAnswerLine((String) obj1, (AnswerLabelHolder) obj0, (Composer) compObj, (Integer) intObj);
            case 16:
                return ScaffoldKt.g((FabPlacement) obj1, (ComposableContent) obj0, (Composer) compObj, (Integer) intObj);
            case 17:
                return ScaffoldKt.k((u80) obj1, (_ScaffoldLayout$contentPadding$1$1) obj0, (Composer) compObj, (Integer) intObj);
            case 18:
                return ScaffoldKt.d((u80) obj1, (ScaffoldState) obj0, (Composer) compObj, (Integer) intObj);
            case 19:
                return SelectionContainerKt.g((ComposableContent) obj1, (SelectionManager) obj0, (Composer) compObj, (Integer) intObj);
            case 20:
                // Saver branch: compObj is a SaverScope and intObj is forwarded uncast.
                return SerializableSaverKt.b((SaveFunction) obj1, (RestoreFunction) obj0, (SaverScope) compObj, intObj);
            case 21:
                return SnackbarHostKt.b((u80) obj1, (SnackbarData) obj0, (Composer) compObj, (Integer) intObj);
            case 22:
                return SubjectBlogListScreenKt.subjectBlogListContent((String) obj1, (ComposableAction) obj0, (Composer) compObj, (Integer) intObj);
            case 23:
                return TabRowKt.h((u80) obj1, (ArrayList) obj0, (Composer) compObj, (Integer) intObj);
            case 24:
                return TabRowKt.i((u80) obj1, (List) obj0, (Composer) compObj, (Integer) intObj);
            case 25: {
                // In cases 25 and 26, intObj carries a Context and compObj the menu builder scope.
                // The call order differs from the parameter order: the Context goes third and the
                // builder scope last.
                TextFieldSelectionManager manager = (TextFieldSelectionManager) obj1;
                ot scope = (ot) obj0;
                TextContextMenuBuilderScope builderScope = (TextContextMenuBuilderScope) compObj;
                return TextFieldSelectionManager_androidKt.l(manager, scope, (Context) intObj, builderScope);
            }
            case 26: {
                TextFieldSelectionState state = (TextFieldSelectionState) obj1;
                ot scope = (ot) obj0;
                TextContextMenuBuilderScope builderScope = (TextContextMenuBuilderScope) compObj;
                return TextFieldSelectionState_androidKt.b(state, scope, (Context) intObj, builderScope);
            }
            // Reached for kind 27 and for any kind outside 0 to 26, so an unexpected kind still
            // calls topicListContent, failing only if the captured objects are not a String and a
            // State.
            default:
                return TopicListScreenKt.topicListContent((String) obj1, (State) obj0, (Composer) compObj, (Integer) intObj);
        }
    }
}
