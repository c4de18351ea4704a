/*
 * Collects the tables JsonObjectEncoder consults: object encoders, whose output is a JSON object,
 * and value encoders, whose output is a bare value, both keyed by exact class. String, Boolean and
 * Date start as value encoders, and registerEncoder adds object encoders.
 */
package app.json;

import java.util.Date;
import java.util.HashMap;

import encoderconfig.EncoderConfig;
import com.google.firebase.encoders.ObjectEncoder;

public final class JsonEncoderBuilder implements EncoderConfig {
    public static final MapEntryEncoder MAP_ENTRY_ENCODER = new MapEntryEncoder(0);
    public static final PrimitiveEncoder STRING_ENCODER = new PrimitiveEncoder(0);
    public static final PrimitiveEncoder BOOLEAN_ENCODER = new PrimitiveEncoder(1);
    public static final DateEncoder DATE_ENCODER = new DateEncoder();
    public final HashMap objectEncoders = new HashMap();
    public final HashMap valueEncoders = new HashMap();
    /**
     * Types with no entry in either table reach MAP_ENTRY_ENCODER, whose kind 0 throws a
     * ClientException naming the type.
     */
    public final MapEntryEncoder fallbackEncoder = MAP_ENTRY_ENCODER;
    public boolean ignoreNullValues = false;

    public JsonEncoderBuilder() {
        this.valueEncoders.put(String.class, STRING_ENCODER);
        this.objectEncoders.remove(String.class);
        this.valueEncoders.put(Boolean.class, BOOLEAN_ENCODER);
        this.objectEncoders.remove(Boolean.class);
        this.valueEncoders.put(Date.class, DATE_ENCODER);
        this.objectEncoders.remove(Date.class);
    }

    @Override
    public final EncoderConfig registerEncoder(Class cls, ObjectEncoder encoder) {
        // The newest registration wins. Removing the class from valueEncoders keeps it in only one
        // table, and writeValue checks objectEncoders first anyway.
        this.objectEncoders.put(cls, encoder);
        this.valueEncoders.remove(cls);
        return this;
    }
}
