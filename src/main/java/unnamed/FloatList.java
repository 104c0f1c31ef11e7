/*
 * Float sequence backed by an array whose first size slots hold the elements, with bounds-checked
 * reads and value-based equals, hashCode and toString.
 */
package unnamed;

public abstract class FloatList {
    public float[] values;
    public int size;

    /**
     * Indexes at or past size are rejected even when the backing array is longer; if
     * ErrorLog.error returns, the result is 0.0f.
     */
    public final float get(int index) {
        if (index < 0 || index >= size) {
            ErrorLog.error("Index must be between 0 and size");
            return 0.0f;
        }
        return values[index];
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof FloatList) {
            FloatList fl = (FloatList) other;
            int s = fl.size;
            if (s == size) {
                float[] a = values;
                float[] b = fl.values;
                IndexRange range = ViewModelUtils.range(0, size);
                int start = range.first;
                int end = range.last;
                if (start <= end) {
                  while (true) {
                    // Uses float ==, so a NaN element never matches itself, while 0.0f and -0.0f
                    // compare equal.
                    if (a[start] == b[start]) {
                      if (start == end) {
                        break;
                      }
                      start++;
                    } else {
                      return false;
                    }
                  }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        float[] values = this.values;
        int size = this.size;
        int result = 0;
        int i = 0;
        while (i < size) {
            // Each element adds its hash times 31 without mixing in the running total, so the
            // result ignores order: [1.0, 2.0] and [2.0, 1.0] hash alike.
            result += Float.hashCode(values[i]) * 31;
            i++;
        }
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append((CharSequence) "[");
        float[] values = this.values;
        int size = this.size;
        int i = 0;
        while (true) {
            // Produces text such as [1.0, 2.5]; a list with size 0 gives [].
            if (i < size) {
                float element = values[i];
                if (-1 == i) {
                    sb.append((CharSequence) "...");
                    break;
                }
                if (i != 0) {
                    sb.append((CharSequence) ", ");
                }
                sb.append(element);
                i++;
            } else {
                sb.append((CharSequence) "]");
                break;
            }
        }
        return sb.toString();
    }
}
