/*
 * One-argument callback that, on each call, builds a new w8 from the captured state list, key and
 * observer.
 */
package unnamed;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.snapshots.SnapshotStateList;

public final class DisposableEffectFactory extends LambdaBase implements r80 {
    public final SnapshotStateList stateList;
    public final Object key;
    public final StateObserver observer;

    public DisposableEffectFactory(SnapshotStateList stateList, Object key, StateObserver observer) {
        super(1);
        this.stateList = stateList;
        this.key = key;
        this.observer = observer;
    }

    @Override
    public final Object invoke(Object arg) {
        // The argument must be a DisposableEffectScope or the cast throws; only the captured
        // fields shape the result.
        DisposableEffectScope scope = (DisposableEffectScope) arg;
        return new w8(stateList, key, observer, 0);
    }
}
