/*
 * Unchecked exception carrying a message and optionally a cause, so callers need not declare it.
 */
package app.error;

public final class ClientException extends RuntimeException {

    public ClientException(String message) {
        super(message);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }

}
