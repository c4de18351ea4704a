package common;

import java.util.Set;

import transport.TransportFactory;

/** A transport factory: the encodings it supports, the context it sends in and its clock. */
public class TransportFactoryImpl implements TransportFactory {
    public final Set supportedEncodings;
    public final Object transportContext;
    public final Object clock;

    public TransportFactoryImpl(Set supportedEncodings, Object transportContext, Object clock) {
        this.supportedEncodings = supportedEncodings;
        this.transportContext = transportContext;
        this.clock = clock;
    }
}
