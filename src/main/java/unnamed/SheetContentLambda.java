/*
 * Captures six sheet settings and, on each invoke, passes them to SheetDefaultsKt.c, returning its
 * result without caching it.
 */
package unnamed;

import androidx.compose.material3.SheetDefaultsKt;
import androidx.compose.material3.SheetValue;

public final class SheetContentLambda implements ComposableAction {
    /**
     * All fields are final, so every invoke sends the same six values.
     */
    public final boolean enabled;
    public final ComposableAction peekContent;
    public final ComposableAction expandedContent;
    public final SheetValue initialValue;
    public final Function1 confirmValueChange;
    public final boolean skipPartiallyExpanded;

    public SheetContentLambda(boolean enabled, ComposableAction peekContent, ComposableAction expandedContent, SheetValue initialValue, Function1 confirmValueChange, boolean skipPartiallyExpanded) {
        this.enabled = enabled;
        this.peekContent = peekContent;
        this.expandedContent = expandedContent;
        this.initialValue = initialValue;
        this.confirmValueChange = confirmValueChange;
        this.skipPartiallyExpanded = skipPartiallyExpanded;
    }

    @Override
    public final Object invoke() {
        // The argument order differs from the fields: confirmValueChange and skipPartiallyExpanded
        // come before initialValue, which is passed last.
        return SheetDefaultsKt.c(this.enabled, this.peekContent, this.expandedContent, this.confirmValueChange, this.skipPartiallyExpanded, this.initialValue);
    }
}
