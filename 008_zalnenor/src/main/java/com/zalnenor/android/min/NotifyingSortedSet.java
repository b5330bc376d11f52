/*
 * Set stored as an ArrayList kept in ascending comparator order of the keys that keyFunction
 * extracts from each item. add removes an equal item first and then inserts the new one at its
 * sorted place, so an item is never held twice. After every add, every successful remove and any
 * addAll that changes the set, the current first element is written to an ObservableValue; clear
 * writes null. getValue and the listener methods delegate to that observable, so listeners track
 * the head of the order.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;

public class NotifyingSortedSet extends AbstractSet implements Observable {

    /**
     * Sorted ascending by comparator on keys, not on the items themselves.
     */
    public final ArrayList items;
    public final ObservableValue observable;
    @NonNull
    public final Mapper keyFunction;
    @NonNull
    public final Comparator comparator;

    public NotifyingSortedSet(Mapper keyFunction,
                              Comparator comparator) {
        this.keyFunction = keyFunction;
        this.comparator = comparator;
        items = new ArrayList<>();
        observable = new ObservableValue<>(null);
    }

    @Override
    public boolean add(@NonNull Object item) {
        // The new item's key is computed once, while the key of each existing item is recomputed
        // at every comparison.
        final Object key = keyFunction.map(item);

        // drop an existing entry so it is re-inserted at its sorted position
        this.items.remove(item);

        // no items yet
        if (this.isEmpty()) {
            this.items.add(item);
            observable.setValue(first());
            return true;
        }

        // iterate over all items
        for (int i = 0; i < this.items.size(); i++) {
            // The item goes before the first existing item whose key is greater than or equal to
            // its own; keys [1,3,5] plus a new 3 gives [1,3new,3,5].
            final Object currentItem = this.items.get(i);
            final Object mapKey = keyFunction.map(currentItem);

            // compare item of iteration with new item
            if (comparator.compare(key, mapKey) <= 0 ) {
                // this is the position to insert the item
                this.items.add(i, item);
                observable.setValue(first());
                return true;
            }
            // If no key is found that is greater than or equal, the loop ends and the item is
            // appended last; keys [1,3,5] plus 7 gives [1,3,5,7].
            if (i == this.items.size() - 1) {
                break;
            }
        }

        // new item has "lowest" priority. put it at the end
        this.items.add(item);
        observable.setValue(first());
        return true;
    }

    @Override
    public boolean remove(Object o) {
        // AbstractCollection.remove walks the iterator and calls its remove on the first equal
        // element, which removes it from items.
        final boolean removed = super.remove(o);
        if (removed) {
            observable.setValue(first());
        }
        return removed;
    }

    @Override
    public void clear() {
        // AbstractCollection.clear removes each element through the iterator; null is then
        // published, since the set has no head.
        super.clear();
        observable.setValue(null);
    }

    @Override
    public boolean addAll(@NonNull Collection items) {
        // AbstractCollection.addAll calls add for each element, so each one is sorted in and
        // publishes the head; because add always returns true, changed is true for any non-empty
        // input.
        boolean changed = super.addAll(items);
        if (changed) {
            observable.setValue(first());
        }
        return changed;
    }

    @Override
    public @Nullable
    Object getValue() {
        return observable.getValue();
    }

    @Override
    public void addListener(ResultCallback listener) {
        observable.addListener(listener);
    }

    @Override
    public void removeListener(ResultCallback listener) {
        observable.removeListener(listener);
    }

    @Override
    public int size() {
        return this.items.size();
    }

    @Override
    public Iterator iterator() {
        // A list iterator supports remove, which the inherited remove and clear rely on.
        return this.items.listIterator();
    }

    public final @Nullable
    Object first() {
        // Null when empty, otherwise index 0, the item with the smallest key under the comparator.
        return this.isEmpty() ? null : this.isEmpty() ? null : this.items.get(0);
    }
}
