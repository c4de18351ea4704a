package countdown;

/**
 * The PIN screen that CountdownManager writes the remaining lockout time to.
 */
public interface PinCallback {
}
