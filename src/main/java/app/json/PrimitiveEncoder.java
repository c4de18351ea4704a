/*
 * Value encoder that writes a bare JSON value. Kind 0 casts to String and calls addString; any
 * other kind casts to Boolean and calls addBoolean, so a kind that does not match the type throws
 * ClassCastException.
 */
package app.json;

import java.io.IOException;

import com.google.firebase.encoders.ValueEncoder;
import error.ValueEncoderContext;

public final class PrimitiveEncoder implements ValueEncoder {
    public final int kind;

    public PrimitiveEncoder(int i) {
        this.kind = i;
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.kind) {
            case 0:
                ((ValueEncoderContext) obj2).addString((String) obj);
                return;
            default:
                ((ValueEncoderContext) obj2).addBoolean(((Boolean) obj).booleanValue());
                return;
        }
    }
}
