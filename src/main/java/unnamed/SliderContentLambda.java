/*
 * Makes one of two slider drawing calls later with a Composer and an int. Each constructor fixes
 * kind and stores its arguments in shared fields, with receiver carrying the one argument whose
 * type differs. invoke forwards the fields in each target's own parameter order, and the two
 * orders differ.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.material.SliderColors;
import androidx.compose.material.SliderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

public final class SliderContentLambda implements ComposableContent {
    public final int kind;
    // a List for kind 0, a BoxScope otherwise
    public final Object receiver;
    public final Modifier modifier;
    public final float position;
    public final MutableInteractionSource interactionSource;
    public final SliderColors colors;
    public final boolean enabled;
    public final float size;
    public final int changedFlags;

    /**
     * Kind 0 puts the List in receiver, and it is passed third to k, after enabled and position.
     */
    public SliderContentLambda(boolean enabled, float position, List list, SliderColors colors, float size, MutableInteractionSource interactionSource, Modifier modifier, int changedFlags) {
        this.kind = 0;
        this.enabled = enabled;
        this.position = position;
        this.receiver = list;
        this.colors = colors;
        this.size = size;
        this.interactionSource = interactionSource;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                // p1 must be the Composer and p2 a boxed Integer; changedFlags is passed just
                // before them.
                return SliderKt.k(this.enabled, this.position, (List) this.receiver, this.colors, this.size, this.interactionSource, this.modifier, this.changedFlags, (Composer) p1, ((Integer) p2).intValue());
            default:
                // Any kind other than 0 comes from the BoxScope constructor, so receiver is cast
                // back to BoxScope and passed first.
                return SliderKt.b((BoxScope) this.receiver, this.modifier, this.position, this.interactionSource, this.colors, this.enabled, this.size, this.changedFlags, (Composer) p1, ((Integer) p2).intValue());
        }
    }

    /**
     * Kind 1 puts the BoxScope in receiver.
     */
    public SliderContentLambda(BoxScope boxScope, Modifier modifier, float position, MutableInteractionSource interactionSource, SliderColors colors, boolean enabled, float size, int changedFlags) {
        this.kind = 1;
        this.receiver = boxScope;
        this.modifier = modifier;
        this.position = position;
        this.interactionSource = interactionSource;
        this.colors = colors;
        this.enabled = enabled;
        this.size = size;
        this.changedFlags = changedFlags;
    }
}
