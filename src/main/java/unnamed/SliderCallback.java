/*
 * Binds a SliderState to one of two SliderKt callbacks. Kind 0 hands it an IntSize, and any other
 * kind hands it a Float.
 */
package unnamed;

import androidx.compose.material3.SliderKt;
import androidx.compose.material3.SliderState;
import androidx.compose.ui.unit.IntSize;

public final class SliderCallback implements Function1 {
    public final int kind;
    public final SliderState state;

    /**
     * kind comes after state in the parameter list.
     */
    public SliderCallback(SliderState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return SliderKt.r(this.state, (IntSize) obj);
            default:
                return SliderKt.w(this.state, (Float) obj);
        }
    }
}
