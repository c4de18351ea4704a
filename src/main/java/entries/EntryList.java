package entries;

/** A list of entries a handler acts on. */
public class EntryList {
}
