/*
 * Holds a list of items together with a string label, satisfying the Labelled interface.
 */
package unnamed;

import java.util.ArrayList;

public final class ListWithLabel implements Labelled {
    public final ArrayList items;
    public final String label;

    public ListWithLabel(ArrayList items, int unusedFirst, int unusedSecond, String label) {
        this.items = items;
        this.label = label;
    }
}
