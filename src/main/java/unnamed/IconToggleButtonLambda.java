/*
 * Captures the full argument list of an icon toggle button call so it can be made later with a
 * Composer and an int. The caller picks kind, which selects one of four IconButtonKt functions
 * that take the same parameters in the same order. The two constructors differ only in where shape
 * sits relative to colors and interactionSource. Both store into the same fields, so invoke
 * behaves identically whichever constructor built the object.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.IconToggleButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class IconToggleButtonLambda implements ComposableContent {
    public final int kind;
    public final boolean checked;
    public final Function1 onCheckedChange;
    public final Modifier modifier;
    public final boolean enabled;
    public final Shape shape;
    public final IconToggleButtonColors colors;
    public final MutableInteractionSource interactionSource;
    public final ComposableContent content;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * In this constructor shape is the seventh parameter, after colors and interactionSource.
     */
    public IconToggleButtonLambda(boolean checked, Function1 onCheckedChange, Modifier modifier, boolean enabled, IconToggleButtonColors colors, MutableInteractionSource interactionSource, Shape shape, ComposableContent content, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.shape = shape;
        this.colors = colors;
        this.interactionSource = interactionSource;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // kind comes straight from the caller, so any value other than 0, 1 or 2 selects j.
        switch (this.kind) {
            case 0:
                // Every branch passes colors, interactionSource, shape and content in that order
                // whichever constructor was used; p1 must be the Composer and p2 a boxed Integer.
                return IconButtonKt.p(this.checked, this.onCheckedChange, this.modifier, this.enabled, this.colors, this.interactionSource, this.shape, this.content, this.changedFlags, this.defaultFlags, (Composer) p1, ((Integer) p2).intValue());
            case 1:
                return IconButtonKt.f(this.checked, this.onCheckedChange, this.modifier, this.enabled, this.colors, this.interactionSource, this.shape, this.content, this.changedFlags, this.defaultFlags, (Composer) p1, ((Integer) p2).intValue());
            case 2:
                return IconButtonKt.b(this.checked, this.onCheckedChange, this.modifier, this.enabled, this.colors, this.interactionSource, this.shape, this.content, this.changedFlags, this.defaultFlags, (Composer) p1, ((Integer) p2).intValue());
            default:
                return IconButtonKt.j(this.checked, this.onCheckedChange, this.modifier, this.enabled, this.colors, this.interactionSource, this.shape, this.content, this.changedFlags, this.defaultFlags, (Composer) p1, ((Integer) p2).intValue());
        }
    }

    /**
     * In this constructor shape is the fifth parameter, before colors and interactionSource.
     */
    public IconToggleButtonLambda(boolean checked, Function1 onCheckedChange, Modifier modifier, boolean enabled, Shape shape, IconToggleButtonColors colors, MutableInteractionSource interactionSource, ComposableContent content, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.shape = shape;
        this.colors = colors;
        this.interactionSource = interactionSource;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
