package app.pinning;

import java.security.SecureRandom;

public abstract class SecureRandomHolder {

    public static final int ZERO = 0;

    static {
        // Creates a SecureRandom instance once when the class is loaded.
        new SecureRandom();
    }

}
