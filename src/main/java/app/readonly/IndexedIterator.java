/*
 * Walks a read-only AbstractList from index upward. hasNext reads the list's size afresh on each
 * call, and removal is refused.
 */
package app.readonly;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.collections.AbstractList;

/**
 * Iterates a read-only list forward from index.
 */
public class IndexedIterator implements Iterator {
    private final AbstractList list;
    /**
     * The next position to read, starting at 0; hasNext compares it with the list's current size.
     */
    public int index;

    public IndexedIterator(AbstractList list) {
        this.list = list;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.index < this.list.getSize();
    }

    @Override // java.util.Iterator
    public final Object next() {
        // Past the end it throws NoSuchElementException instead of reading. With size 2, calls
        // return items 0 and 1, and the third call throws.
        if (hasNext()) {
            int i = this.index;
            this.index = i + 1;
            return this.list.get(i);
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
