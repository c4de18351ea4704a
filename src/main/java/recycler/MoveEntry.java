package recycler;

/** A pending item move. */
public class MoveEntry {
}
