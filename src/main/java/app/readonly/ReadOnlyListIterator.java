/*
 * Gives a ListIterator over a Kotlin AbstractList that can move forward and backward but rejects
 * add and set with UnsupportedOperationException. The cursor is the index field inherited from
 * IndexedIterator, which also supplies forward movement. The index holds the position of the next
 * element, from 0 up to the list size.
 */
package app.readonly;

import java.util.ListIterator;
import java.util.NoSuchElementException;

import kotlin.collections.AbstractList;

public final class ReadOnlyListIterator extends IndexedIterator implements ListIterator {
    public final AbstractList source;
    public ReadOnlyListIterator(AbstractList abstractList, int index) {
        super(abstractList);
        this.source = abstractList;
        int size = abstractList.getSize();
        // Throws IndexOutOfBoundsException for a start outside 0..size. The value size itself is
        // allowed and places the cursor after the last element.
        AbstractList.Companion.checkPositionIndex$kotlin_stdlib(index, size);
        this.index = index;
    }

    @Override // java.util.ListIterator
    public final void add(Object e) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.index;
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        // Moves the cursor back before reading, so at index 2 it returns element 1 and leaves the
        // index at 1.
        if (hasPrevious()) {
            int i = this.index - 1;
            this.index = i;
            return this.source.get(i);
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        // Is -1 when the cursor is at the start, as ListIterator requires.
        return this.index - 1;
    }

    @Override // java.util.ListIterator
    public final void set(Object e) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
