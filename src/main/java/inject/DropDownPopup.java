package inject;

/** A fallback of one kind, for a provider with no delegate. */
public final class DropDownPopup {
    public final int kind;

    public DropDownPopup(int kind) {
        this.kind = kind;
    }
}
