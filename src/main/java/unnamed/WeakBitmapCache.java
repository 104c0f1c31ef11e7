/*
 * Keeps weak references to bitmaps grouped under a cache key, with each list ordered by size from
 * largest to smallest. put inserts or replaces an entry under the object lock. Every eleventh put
 * also runs trimCollected, which drops entries whose bitmap has been garbage collected and keys
 * left with nothing.
 */
package unnamed;

import android.graphics.Bitmap;

import coil.memory.MemoryCache$Key;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class WeakBitmapCache {
    public final Object data;
    public int count;

    /**
     * Only i == 1 builds the map that put and trimCollected cast data to. Other values, and the
     * ArrayList constructor, store a list instead, and those two methods then throw
     * ClassCastException.
     */
    public WeakBitmapCache(int i) {
        switch (i) {
            case 1:
                this.count = 0;
                this.data = new LinkedHashMap();
                return;
            default:
                this.count = 1;
                this.data = Collections.singletonList(null);
                return;
        }
    }

    public WeakBitmapCache(ArrayList arrayList) {
        this.data = arrayList;
        this.count = 0;
    }

    public void trimCollected() {
        this.count = 0;
        Iterator it = ((LinkedHashMap) this.data).values().iterator();
        while (it.hasNext()) {
            ArrayList arrayList = (ArrayList) it.next();
            if (arrayList.size() <= 1) {
                WeakBitmapEntry first = (WeakBitmapEntry) CollectionUtils.firstOrNull(arrayList);
                if ((first != null ? (Bitmap) first.bitmapRef.get() : null) == null) {
                    // Removing through the iterator avoids a ConcurrentModificationException. Here
                    // an empty list, or one whose single bitmap is gone, drops the key.
                    it.remove();
                }
            } else {
                int size = arrayList.size();
                int i = 0;
                for (int i2 = 0; i2 < size; i2++) {
                    // Subtracting the removal count offsets the shift left after each removal. For
                    // [gone, kept, gone], the first removal is at index 0 and the second at index
                    // 1.
                    int i3 = i2 - i;
                    if (((WeakBitmapEntry) arrayList.get(i3)).bitmapRef.get() == null) {
                        arrayList.remove(i3);
                        i++;
                    }
                }
                if (arrayList.isEmpty()) {
                    it.remove();
                }
            }
        }
    }

    public synchronized void put(MemoryCache$Key key, Bitmap bitmap, Map map, int i) {
        WeakBitmapEntry existing;
        LinkedHashMap linkedHashMap = (LinkedHashMap) this.data;
        Object obj = linkedHashMap.get(key);
        if (obj == null) {
            obj = new ArrayList();
            linkedHashMap.put(key, obj);
        }
        ArrayList arrayList = (ArrayList) obj;
        int identityHashCode = System.identityHashCode(bitmap);
        WeakBitmapEntry entry = new WeakBitmapEntry(identityHashCode, new WeakReference(bitmap), map, i);
        int size = arrayList.size();
        int i2 = 0;
        while (true) {
            if (i2 >= size) {
                arrayList.add(entry);
                break;
            } else if (i < ((WeakBitmapEntry) arrayList.get(i2)).size) {
                i2++;
            } else {
                existing = (WeakBitmapEntry) arrayList.get(i2);
                // Replaces in place only when the first entry not larger than the new one holds
                // the same bitmap object.
                if (existing.identityHashCode == identityHashCode && existing.bitmapRef.get() == bitmap) {
                    arrayList.set(i2, entry);
                } else {
                    arrayList.add(i2, entry);
                }
                break;
            }
        }
        int i3 = this.count;
        this.count = i3 + 1;
        // The count before the increment is tested, so puts 1 to 10 after a trim only count, and
        // the 11th put trims, which resets count to 0.
        if (i3 >= 10) {
            trimCollected();
        }
    }
}
