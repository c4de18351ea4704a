package common;

/** A listener of one kind, registered for events. */
public final class RegistrationListener {
    public final int kind;

    public RegistrationListener(int kind) {
        this.kind = kind;
    }
}
