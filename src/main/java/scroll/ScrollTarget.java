package scroll;

/** A view whose scroll position is reported. */
public interface ScrollTarget {
}
