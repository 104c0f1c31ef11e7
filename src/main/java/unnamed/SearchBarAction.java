/*
 * No-argument action that calls one search bar helper with the captured scope and state, chosen by
 * kind.
 */
package unnamed;

import androidx.compose.material3.SearchBarDefaults;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.SearchBarState;

public final class SearchBarAction implements ComposableAction {
    public final int kind;
    public final SearchBarState state;
    public final ot scope;

    /**
     * Fixes kind at 0, so invoke calls SearchBarDefaults.a; the three-argument constructor selects
     * the SearchBarKt calls.
     */
    public SearchBarAction(ot scope, SearchBarState state) {
        this.kind = 0;
        this.state = state;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                SearchBarState state = this.state;
                return SearchBarDefaults.a(scope, state);
            }
            case 1:
                return SearchBarKt.i(scope, this.state);
            case 2:
                return SearchBarKt.r(scope, this.state);
            // Kind 3 and any value other than 0, 1 or 2 call SearchBarKt.u.
            default:
                return SearchBarKt.u(scope, this.state);
        }
    }

    public SearchBarAction(ot coroutineScope, SearchBarState state, int kind) {
        this.kind = kind;
        this.scope = coroutineScope;
        this.state = state;
    }
}
