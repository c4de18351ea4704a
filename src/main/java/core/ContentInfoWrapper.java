package core;

/**
 * Content passed to a view, whatever builder made it.
 */
public final class ContentInfoWrapper {
    public final ContentPayload payload;

    public ContentInfoWrapper(ContentPayload payload) {
        this.payload = payload;
    }

    @Override
    public String toString() {
        return payload.toString();
    }
}
