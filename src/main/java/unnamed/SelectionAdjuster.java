/*
 * Implements SelectionAdjustment by forwarding the selection layout to one of five
 * SelectionAdjustment.Companion functions, chosen by a mode fixed at construction.
 */
package unnamed;

import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionAdjustment;
import androidx.compose.foundation.text.selection.SelectionLayout;

public final class SelectionAdjuster implements SelectionAdjustment {
    /**
     * Modes 0 to 3 each pick a specific function. Any other value, including negatives, uses the
     * default c.
     */
    public final int mode;

    public SelectionAdjuster(int mode) {
        this.mode = mode;
    }

    @Override // androidx.compose.foundation.text.selection.SelectionAdjustment
    public final Selection adjust(SelectionLayout selectionLayout) {
        switch (mode) {
            case 0: return SelectionAdjustment.Companion.d(selectionLayout);
            case 1: return SelectionAdjustment.Companion.a(selectionLayout);
            case 2: return SelectionAdjustment.Companion.e(selectionLayout);
            case 3: return SelectionAdjustment.Companion.b(selectionLayout);
            default: return SelectionAdjustment.Companion.c(selectionLayout);
        }
    }
}
