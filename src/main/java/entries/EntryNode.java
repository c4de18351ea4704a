package entries;

/** One entry of an EntryList. */
public class EntryNode {
}
