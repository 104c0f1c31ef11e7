/*
 * Returns one fixed spring spec for animating an IntSize, whatever start and end sizes are passed
 * in. Both arguments are only unboxed, which throws ClassCastException if they are not IntSize
 * values.
 */
package unnamed;

import androidx.compose.ui.unit.IntSize;

import java.util.Map;

public final class DefaultIntSizeSpring extends Lambda implements ComposableContent {
    public static final DefaultIntSizeSpring INSTANCE = new DefaultIntSizeSpring(2);

    @Override
    public final Object invoke(Object p1, Object p2) {
        ((IntSize) p1).unbox_impl();
        ((IntSize) p2).unbox_impl();
        IntSize.Companion companion = IntSize.Companion;
        Map thresholds = ThresholdDefaults.values;
        // 4294967297L is the packed IntSize(1, 1)
        return CoroutineUtils.springSpec(0.0f, 400.0f, 1, IntSize.box_impl(IntSize.constructor_impl(4294967297L)));
    }

    public DefaultIntSizeSpring(int arity) {
        super(arity);
    }
}
