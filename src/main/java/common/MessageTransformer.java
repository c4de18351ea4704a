package common;

/** Turns an event payload into bytes; the type selects the form. */
public final class MessageTransformer {
    public final int type;

    public MessageTransformer(int type) {
        this.type = type;
    }
}
