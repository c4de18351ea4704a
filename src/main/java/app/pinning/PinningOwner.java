package app.pinning;

/** The holder of the pinning data that a PinnedTrustManager was made from. */
public interface PinningOwner {
}
