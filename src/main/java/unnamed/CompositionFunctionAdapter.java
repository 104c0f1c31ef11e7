/*
 * Routes a single-argument call to one of seventeen operations chosen by kind, casting the stored
 * target and the argument to the types that operation expects. Most branches pass both straight to
 * a helper and return its result, while branches 0, 9 and 15 do their work inline. The pairing of
 * kind with target type is fixed by whoever builds the adapter. A target or argument of the wrong
 * type therefore surfaces as a ClassCastException only when invoke runs, not at construction.
 */
package unnamed;

import androidx.compose.foundation.style.StyleOuterNode;
import androidx.compose.foundation.text.TextFieldScrollKt;
import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope;
import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuModifierKt;
import androidx.compose.foundation.text.input.internal.TextFieldCoreModifierNode;
import androidx.compose.material.DismissState;
import androidx.compose.material.SwipeToDismissKt;
import androidx.compose.material.SwipeableState;
import androidx.compose.material3.WideNavigationRailStateImpl;
import androidx.compose.material3.WideNavigationRailValue;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.SnapshotMutableDoubleStateImpl;
import androidx.compose.runtime.SnapshotMutableFloatStateImpl;
import androidx.compose.runtime.SnapshotMutableIntStateImpl;
import androidx.compose.runtime.SnapshotMutableLongStateImpl;
import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.compose.runtime.composer.gapbuffer.SlotTable;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.unit.Density;

public final class CompositionFunctionAdapter implements Function1 {
    // selects which wrapped call runs on the target
    public final int kind;
    /**
     * Receiver for the selected operation; its runtime type must match what the branch for kind
     * casts it to.
     */
    public final Object target;

    public CompositionFunctionAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1) {
        // Shared return value for branches 9 and 15, which perform side effects instead of
        // computing a result.
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                SerialDescriptorImpl descriptor = (SerialDescriptorImpl) this.target;
                // The argument is an element index into both parallel arrays; an index outside
                // their bounds throws ArrayIndexOutOfBoundsException. Example: index 2 with
                // elementNames[2] "id" and a descriptor whose serial name is "Int" yields "id:
                // Int".
                int index = ((Integer) p1).intValue();
                return descriptor.elementNames[index] + ": " + descriptor.elementDescriptors[index].getSerialName();
            case 1:
                return SlotTable.f((SlotTable) this.target, (MovableContentStateReference) p1);
            case 2:
                return SnapshotMutableDoubleStateImpl.a((SnapshotMutableDoubleStateImpl) this.target, (Double) p1);
            case 3:
                return SnapshotMutableFloatStateImpl.a((SnapshotMutableFloatStateImpl) this.target, (Float) p1);
            case 4:
                return SnapshotMutableIntStateImpl.a((SnapshotMutableIntStateImpl) this.target, (Integer) p1);
            case 5:
                return SnapshotMutableLongStateImpl.a((SnapshotMutableLongStateImpl) this.target, (Long) p1);
            case 6:
                return SnapshotMutableStateImpl.a((SnapshotMutableStateImpl) this.target, p1);
            case 7:
                return SnapshotStateObserver.c((SnapshotStateObserver) this.target, p1);
            case 8:
                return StyleOuterNode.b((StyleOuterNode) this.target, (GraphicsLayerScope) p1);
            case 9:
                androidx.compose.foundation.layout.n callback = (androidx.compose.foundation.layout.n) this.target;
                StatefulEntry entry = (StatefulEntry) p1;
                // Unpacks the entry into the callback's two arguments: the current value of its
                // state and the value wrapped in its payload, which must be a PayloadValue or the
                // cast throws.
                callback.invoke(entry.state.getValue(), ((PayloadValue) entry.payload).value);
                return unit;
            case 10:
                return SwipeToDismissKt.c((DismissState) this.target, (Density) p1);
            case 11:
                return SwipeableState.c((SwipeableState) this.target, (Float) p1);
            case 12:
                return TextContextMenuModifierKt.b((TextContextMenuBuilderScope) this.target, (Function1) p1);
            case 13:
                return TextFieldCoreModifierNode.a((TextFieldCoreModifierNode) this.target, (LayoutCoordinates) p1);
            case 14:
                return TextFieldScrollKt.a((TextFieldScrollerPosition) this.target, (Float) p1);
            case 15:
                Triplet triplet = (Triplet) this.target;
                StructEncoder builder = (StructEncoder) p1;
                // Adds three elements named first, second and third, each described by the
                // matching component's descriptor, in that fixed order.
                StructEncoder.addElement(builder, "first", triplet.first.getDescriptor());
                StructEncoder.addElement(builder, "second", triplet.second.getDescriptor());
                StructEncoder.addElement(builder, "third", triplet.third.getDescriptor());
                return unit;
            default:
                // Any kind outside 0 to 15 lands here, so the target must then be a NavRailState
                // and the argument a WideNavigationRailValue.
                return ((WideNavigationRailStateImpl.Companion) null).b((NavRailState) this.target, (WideNavigationRailValue) p1);
        }
    }
}
