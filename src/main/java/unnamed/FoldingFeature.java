/*
 * Describes a folding feature as window bounds plus type and state enums, and checks the bounds on
 * construction. equals, hashCode and toString all use the same three fields. Two features with
 * equal bounds and identical enum constants therefore behave as the same map key.
 */
package unnamed;

public final class FoldingFeature {
    public final WindowRect bounds;
    public final FeatureEnum type;
    public final FeatureEnum state;

    public FoldingFeature(WindowRect bounds, FeatureEnum type, FeatureEnum state) {
        this.bounds = bounds;
        this.type = type;
        this.state = state;
        // Rejects only when both width and height are zero, so a 0 by 200 rectangle passes this
        // test. It must then touch the left or top window edge: left 0 with top 300 passes, while
        // left 50 with top 300 throws.
        if (!(bounds.getWidth() == 0 && bounds.getHeight() == 0)) {
            if (!(bounds.left == 0 || bounds.top == 0)) {
                Preconditions.throwIllegalArgument("Bounding rectangle must start at the top or left window edge for folding features");
                throw null;
            }
        } else {
            Preconditions.throwIllegalArgument("Bounds must be non zero");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        Class otherClass = null;
        if (other != null) {
            otherClass = other.getClass();
        }
        if (!FoldingFeature.class.equals(otherClass)) {
            return false;
        }
        FoldingFeature foldingFeature = (FoldingFeature) other;
        if (!this.bounds.equals(foldingFeature.bounds) || this.type != foldingFeature.type || this.state != foldingFeature.state) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses a 31-multiplier chain, ((bounds * 31) + type) * 31 + state, consistent with the
        // fields equals compares.
        return this.state.hashCode() + ((this.type.hashCode() + (this.bounds.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return FoldingFeature.class.getSimpleName() + " { " + this.bounds + ", type=" + this.type + ", state=" + this.state + " }";
    }
}
