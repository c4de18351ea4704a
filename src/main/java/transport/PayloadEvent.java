package transport;

/** An event to send: a payload and the product it belongs to. */
public final class PayloadEvent {
    public final Object payload;
    public final ProductData productData;

    public PayloadEvent(Object payload, ProductData productData) {
        this.payload = payload;
        this.productData = productData;
    }
}
