/*
 * Encodes a Date value as a UTC timestamp string with milliseconds and hands it to the encoder
 * context.
 */
package app.json;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import com.google.firebase.encoders.ValueEncoder;
import error.ValueEncoderContext;

/** Writes a Date as an RFC 3339 string in UTC, with milliseconds. */
public final class DateEncoder implements ValueEncoder {

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. Locale.US
        // keeps the digits ASCII, and the literal Z is correct only because the zone is set to UTC
        // next.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        ((ValueEncoderContext) obj2).addString(format.format((Date) obj));
    }
}
