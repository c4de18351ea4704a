package recycler;

/** Animates list item changes. */
public class ItemAnimations {
}
