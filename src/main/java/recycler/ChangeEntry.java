package recycler;

/** A pending item change. */
public class ChangeEntry {
}
