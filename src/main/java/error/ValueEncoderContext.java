package error;

import java.io.IOException;

/** Where a value encoder writes a single value. */
public interface ValueEncoderContext {
    ValueEncoderContext addString(String str) throws IOException;

    ValueEncoderContext addBoolean(boolean z) throws IOException;
}
