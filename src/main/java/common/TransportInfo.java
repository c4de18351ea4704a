package common;

/** A transport that has events waiting. */
public final class TransportInfo {
    public final String name;

    public TransportInfo(String name) {
        this.name = name;
    }
}
