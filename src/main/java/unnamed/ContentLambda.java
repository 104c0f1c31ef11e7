/*
 * Captures the arguments of one of four composable calls so the call can be made later with a
 * Composer and an int. Each constructor fixes kind to 0, 1, 2 or 3 and spreads its arguments over
 * six untyped slots, two booleans and two ints. invoke casts the slots back according to kind and
 * forwards them in the order the target function expects. Because slot meaning differs per kind, a
 * new constructor or target must agree with its branch on both slot order and type.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.CheckboxColors;
import androidx.compose.material3.CheckboxKt;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderKt;
import androidx.compose.material3.SliderState;
import androidx.compose.material3.TooltipKt;
import androidx.compose.material3.TooltipState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.drawscope.Stroke;
import androidx.compose.ui.window.PopupPositionProvider;

import com.nordavo.ctetmitra.ui.screens.article.ArticleScreenKt;

public final class ContentLambda implements ComposableContent {
    // selects the wrapped composable; the meaning of the slots below depends on it
    public final int kind;
    /**
     * Generic argument slots whose types depend on kind: first, for example, is a String for kind
     * 0, an onCheckedChange function for kind 1, a SliderState for kind 2 and a
     * PopupPositionProvider for kind 3.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    /**
     * The two booleans keep their position within each target signature, which differs per kind;
     * for kind 1, firstFlag comes before onCheckedChange and secondFlag after the modifier.
     */
    public final boolean firstFlag;
    public final boolean secondFlag;
    /**
     * Both ints are passed unchanged as the two int arguments that precede the Composer in every
     * target call.
     */
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Kind 2 stores slider arguments, with the two Function3 slot contents in fifth and sixth.
     */
    public ContentLambda(SliderState sliderState, Modifier modifier, boolean firstFlag, boolean secondFlag, SliderColors sliderColors, MutableInteractionSource interactionSource, Function3 firstSlot, Function3 secondSlot, int changedFlags, int defaultFlags) {
        this.kind = 2;
        this.first = sliderState;
        this.second = modifier;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.third = sliderColors;
        this.fourth = interactionSource;
        this.fifth = firstSlot;
        this.sixth = secondSlot;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Kind 3 stores tooltip arguments; the action goes in fifth and the trailing content lambda in
     * sixth.
     */
    public ContentLambda(PopupPositionProvider popupPositionProvider, Function3 tooltip, TooltipState tooltipState, Modifier modifier, ComposableAction action, boolean firstFlag, boolean secondFlag, ComposableContent content, int changedFlags, int defaultFlags) {
        this.kind = 3;
        this.first = popupPositionProvider;
        this.second = tooltip;
        this.third = tooltipState;
        this.fourth = modifier;
        this.fifth = action;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.sixth = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        Object sixth = this.sixth;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // Only the four constructors set kind, and it is final, so it is always 0 to 3 and the
        // default branch handles kind 3.
        switch (kind) {
            case 0:
                String firstText = (String) first;
                String secondText = (String) second;
                String thirdText = (String) third;
                String fourthText = (String) fourth;
                ComposableAction firstAction = (ComposableAction) fifth;
                ComposableAction secondAction = (ComposableAction) sixth;
                // p1 must be the Composer and p2 a boxed Integer; a null p2 throws
                // NullPointerException when unboxed.
                return ArticleScreenKt.recomposeArticleScreen(firstText, secondText, thirdText, this.firstFlag, this.secondFlag, fourthText, firstAction, secondAction, this.changedFlags, this.defaultFlags, (Composer) p1, ((Integer) p2).intValue());
            case 1:
                Function1 onCheckedChange = (Function1) first;
                Stroke firstStroke = (Stroke) second;
                Stroke secondStroke = (Stroke) third;
                Modifier checkboxModifier = (Modifier) fourth;
                CheckboxColors checkboxColors = (CheckboxColors) fifth;
                MutableInteractionSource checkboxInteractionSource = (MutableInteractionSource) sixth;
                // Kind 1 interleaves flags with slots, with firstFlag leading and secondFlag
                // following the modifier, matching the kind 1 constructor's parameter order.
                return CheckboxKt.g(this.firstFlag, onCheckedChange, firstStroke, secondStroke, checkboxModifier, this.secondFlag, checkboxColors, checkboxInteractionSource, this.changedFlags, this.defaultFlags, (Composer) p1, ((Integer) p2).intValue());
            case 2:
                SliderState sliderState = (SliderState) first;
                Modifier sliderModifier = (Modifier) second;
                SliderColors sliderColors = (SliderColors) third;
                MutableInteractionSource sliderInteractionSource = (MutableInteractionSource) fourth;
                Function3 firstSlot = (Function3) fifth;
                Function3 secondSlot = (Function3) sixth;
                // Here both flags sit together right after the modifier, matching the kind 2
                // constructor.
                return SliderKt.a(sliderState, sliderModifier, this.firstFlag, this.secondFlag, sliderColors, sliderInteractionSource, firstSlot, secondSlot, this.changedFlags, this.defaultFlags, (Composer) p1, ((Integer) p2).intValue());
            default:
                PopupPositionProvider popupPositionProvider = (PopupPositionProvider) first;
                Function3 tooltip = (Function3) second;
                TooltipState tooltipState = (TooltipState) third;
                Modifier tooltipModifier = (Modifier) fourth;
                ComposableAction tooltipAction = (ComposableAction) fifth;
                ComposableContent content = (ComposableContent) sixth;
                // For the tooltip call, the flags follow the action and precede the content
                // lambda.
                return TooltipKt.l(popupPositionProvider, tooltip, tooltipState, tooltipModifier, tooltipAction, this.firstFlag, this.secondFlag, content, this.changedFlags, this.defaultFlags, (Composer) p1, ((Integer) p2).intValue());
        }
    }

    /**
     * Kind 0 puts four strings in first to fourth (the fourth arrives after the flags in the
     * parameter list), and the two actions fill fifth and sixth.
     */
    public ContentLambda(String firstText, String secondText, String thirdText, boolean firstFlag, boolean secondFlag, String fourthText, ComposableAction firstAction, ComposableAction secondAction, int changedFlags, int defaultFlags) {
        this.kind = 0;
        this.first = firstText;
        this.second = secondText;
        this.third = thirdText;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.fourth = fourthText;
        this.fifth = firstAction;
        this.sixth = secondAction;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Kind 1 stores checkbox arguments: the callback and two strokes take first to third, and the
     * modifier, colors and interaction source take fourth to sixth.
     */
    public ContentLambda(boolean firstFlag, Function1 onCheckedChange, Stroke firstStroke, Stroke secondStroke, Modifier modifier, boolean secondFlag, CheckboxColors checkboxColors, MutableInteractionSource interactionSource, int changedFlags, int defaultFlags) {
        this.kind = 1;
        this.firstFlag = firstFlag;
        this.first = onCheckedChange;
        this.second = firstStroke;
        this.third = secondStroke;
        this.fourth = modifier;
        this.secondFlag = secondFlag;
        this.fifth = checkboxColors;
        this.sixth = interactionSource;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
