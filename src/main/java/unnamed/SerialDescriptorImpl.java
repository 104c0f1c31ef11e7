/*
 * Describes a serializable type: its name, kind and type parameters, plus a name, descriptor,
 * annotations and optional flag for each element. The constructor copies these out of a
 * DescriptorBuilder into arrays and also builds a set of element names and a map from each name to
 * its position. equals compares the name, type parameters, element count, and the name and kind of
 * each element descriptor. The hash is computed lazily on first request.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SerialDescriptorImpl implements TypeDescriptor, NamedElements {
    public final String serialName;
    public final DescriptorKind kind;
    /**
     * Passed in separately from the builder. equals and toString index the element arrays up to
     * this count, so it must not exceed the number of elements the builder collected.
     */
    public final int elementCount;
    public final List[] elementAnnotations;
    public final boolean[] elementOptional;
    public final String[] elementNames;
    public final Map elementIndices;
    public final HashSet elementNameSet;
    public final TypeDescriptor[] elementDescriptors;
    public final TypeDescriptor[] typeParameters;
    public final LazyValue hashLazy;

    public SerialDescriptorImpl(String serialName, DescriptorKind kind, int elementCount, List typeParameters, DescriptorBuilder builder) {
        this.serialName = serialName;
        this.kind = kind;
        this.elementCount = elementCount;
        ArrayList arrayList = builder.names;
        // The set is presized before the builder's names are copied in, and duplicate names
        // collapse to a single entry.
        HashSet set = new HashSet(MapUtils.capacityFor(IterableUtils.sizeOrDefault(arrayList, 12)));
        CollectionUtils.addAllTo(arrayList, set);
        this.elementNameSet = set;
        this.elementNames = (String[]) arrayList.toArray(new String[0]);
        this.elementDescriptors = DescriptorUtils.toDescriptorArray(builder.descriptors);
        this.elementAnnotations = (List[]) builder.annotations.toArray(new List[0]);
        this.elementOptional = CollectionUtils.toBooleanArray(builder.optionals);
        String[] strArr = this.elementNames;
        IndexedIterable indexedNames = new IndexedIterable(new ArrayIterable(strArr, 3), 5);
        ArrayList arrayList2 = new ArrayList(IterableUtils.sizeOrDefault(indexedNames, 10));
        IndexingIterator iterator = (IndexingIterator) indexedNames.iterator();
        // Pairs each element name with the index carried by its IndexedItem. toMap then turns
        // these pairs into the name-to-index map.
        while (iterator.source.hasNext()) {
            IndexedItem next = (IndexedItem) iterator.next();
            arrayList2.add(new ValuePair(next.value, next.index));
        }
        Map indices = MapUtils.toMap(arrayList2);
        this.elementIndices = indices;
        this.typeParameters = DescriptorUtils.toDescriptorArray(typeParameters);
        // The CaseFunction runs only when hashCode is first called, and its result is reused after
        // that.
        this.hashLazy = new LazyValue(new CaseFunction(this, 14));
    }

    @Override
    public final String getSerialName() {
        return this.serialName;
    }

    @Override
    public final Set getSerialNames() {
        return this.elementNameSet;
    }

    @Override
    public final boolean isNullable() {
        return false;
    }

    @Override
    public final DescriptorKind getKind() {
        return this.kind;
    }

    @Override
    public final int getElementsCount() {
        return this.elementCount;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference is equal at once. Otherwise obj must be another SerialDescriptorImpl.
        if (this != obj) {
            if (obj instanceof SerialDescriptorImpl) {
                TypeDescriptor other = (TypeDescriptor) obj;
                // Type parameters are compared element by element with Arrays.equals. Element
                // names, annotations and optional flags take no part in the comparison.
                if (this.serialName.equals(other.getSerialName()) && Arrays.equals(this.typeParameters, ((SerialDescriptorImpl) obj).typeParameters) && this.elementCount == other.getElementsCount()) {
                    int i = this.elementCount;
                    for (int i2 = 0; i2 < i; i2++) {
                        // Element descriptors are compared only by serial name and kind, not
                        // through their own equals.
                        if (!Checks.areEqual(this.elementDescriptors[i2].getSerialName(), other.getElementDescriptor(i2).getSerialName()) || !Checks.areEqual(this.elementDescriptors[i2].getKind(), other.getElementDescriptor(i2).getKind())) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final String getElementName(int i) {
        // The index must lie within the builder's element list, or an
        // ArrayIndexOutOfBoundsException follows.
        return this.elementNames[i];
    }

    @Override
    public final TypeDescriptor getElementDescriptor(int i) {
        return this.elementDescriptors[i];
    }

    @Override
    public final boolean isElementOptional(int i) {
        return this.elementOptional[i];
    }

    @Override
    public final int hashCode() {
        return ((Number) this.hashLazy.getValue()).intValue();
    }

    @Override
    public final boolean isInline() {
        return false;
    }

    @Override
    public final String toString() {
        // Produces serialName, then elements 0 to elementCount - 1 rendered by the adapter,
        // separated by ", " inside parentheses, as in Name(first, second).
        return CollectionUtils.joinToString(ViewModelUtils.rangeUntil(0, this.elementCount), ", ", this.serialName + "(", ")", new CompositionFunctionAdapter(this, 0), 24);
    }
}
