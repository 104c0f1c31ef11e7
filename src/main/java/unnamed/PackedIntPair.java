/*
 * Stores two ints in one long, the first in the upper 32 bits and the second in the lower 32.
 * Equality and hashing use the packed long.
 */
package unnamed;

public final class PackedIntPair {
    public final long packedValue;

    public PackedIntPair(long packedValue) {
        this.packedValue = packedValue;
    }

    public static long pack(int high, int low) {
        // The mask stops a negative low value from sign-extending over the high half. Example:
        // pack(1, -1) gives 4294967296 | 4294967295 = 8589934591, which toString prints as (1,
        // -1).
        return (((long) low) & 4294967295L) | (((long) high) << 32);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof PackedIntPair) {
            long otherValue = ((PackedIntPair) other).packedValue;
            if (this.packedValue == otherValue) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("(");
        int high = (int) (this.packedValue >> 32);
        sb.append(high);
        sb.append(", ");
        return StringBuilderHelper.appendIntAndChar(sb, (int) (this.packedValue & 4294967295L), ')');
    }
}
