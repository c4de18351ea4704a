package collection;

import java.util.LinkedHashSet;

/** A small insertion-ordered set of items. */
public class CompactSet<E> extends LinkedHashSet<E> {
}
