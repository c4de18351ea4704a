/*
 * Streams an object graph as JSON through an Android JsonWriter wrapped around the given writer.
 * writeValue picks an output form by runtime type and recurses into arrays, collections and maps.
 * writeField writes a name and then hands off to writeValue, applying ignoreNullValues. Registered
 * ObjectEncoders receive this instance as their context, so their addInt, addLong and addObject
 * calls write fields into the object that writeValue has already opened for them.
 */
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.error.ClientException;
import error.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import error.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import error.ValueEncoderContext;

public final class JsonObjectEncoder implements ObjectEncoderContext, ValueEncoderContext {
    /**
     * checkActive throws IllegalStateException when this is false. The only constructor sets it to
     * true.
     */
    public final boolean active;
    public final boolean ignoreNullValues;
    public final Map objectEncoders;
    public final ObjectEncoder fallbackEncoder;
    public final Map valueEncoders;
    public final JsonWriter writer;

    public JsonObjectEncoder(BufferedWriter bufferedWriter, HashMap objectEncoders, HashMap valueEncoders, MapEntryEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.active = true;
        this.writer = new JsonWriter(bufferedWriter);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /**
     * Value-context calls write a bare value with no field name. They are valid only where
     * JsonWriter expects a value, such as the value-encoder branch of writeValue.
     */
    @Override
    public final ValueEncoderContext addString(String str) throws IOException {
        checkActive();
        this.writer.value(str);
        return this;
    }

    @Override
    public final ValueEncoderContext addBoolean(boolean z) throws IOException {
        checkActive();
        this.writer.value(z);
        return this;
    }

    @Override
    public final ObjectEncoderContext addLong(FieldDescriptor descriptor, long j) throws IOException {
        String str = descriptor.name;
        checkActive();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        checkActive();
        jsonWriter.value(j);
        return this;
    }

    @Override
    public final ObjectEncoderContext addInt(FieldDescriptor descriptor, int i) throws IOException {
        String str = descriptor.name;
        checkActive();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        checkActive();
        jsonWriter.value(i);
        return this;
    }

    @Override
    public final ObjectEncoderContext addObject(FieldDescriptor descriptor, Object obj) throws IOException {
        writeField(obj, descriptor.name);
        return this;
    }

    /**
     * Checks run in a fixed order: null, Number, arrays, Collection, Map, exact-class object
     * encoder, exact-class value encoder, Enum, then the fallback. Encoders are looked up by
     * getClass(), so a subclass of a registered class does not match it. Any Number, Collection or
     * Map is handled before the lookups and never reaches a registered encoder.
     */
    public final JsonObjectEncoder writeValue(Object obj) throws IOException {
        JsonWriter jsonWriter = this.writer;
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        }
        if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
            return this;
        }
        if (obj.getClass().isArray()) {
            if (obj instanceof byte[]) {
                byte[] bArr = (byte[]) obj;
                checkActive();
                // Flag 2 is Base64.NO_WRAP, so a byte[] becomes one unbroken JSON string rather
                // than an array of numbers.
                String encodeToString = Base64.encodeToString(bArr, 2);
                jsonWriter.value(encodeToString);
                return this;
            }
            jsonWriter.beginArray();
            if (obj instanceof int[]) {
                for (int i : (int[]) obj) {
                    jsonWriter.value(i);
                }
            } else if (obj instanceof long[]) {
                for (long j : (long[]) obj) {
                    checkActive();
                    jsonWriter.value(j);
                }
            } else if (obj instanceof double[]) {
                // JsonWriter rejects NaN and infinite doubles with IllegalArgumentException unless
                // it is lenient, and this class never sets lenient.
                for (double d : (double[]) obj) {
                    jsonWriter.value(d);
                }
            } else if (obj instanceof boolean[]) {
                for (boolean z : (boolean[]) obj) {
                    jsonWriter.value(z);
                }
            } else if (obj instanceof Number[]) {
                for (Number number : (Number[]) obj) {
                    writeValue(number);
                }
            } else {
                // Any other array is cast to Object[] and recurses element by element. Primitive
                // arrays not listed above, such as char[], fail this cast with ClassCastException.
                for (Object obj2 : (Object[]) obj) {
                    writeValue(obj2);
                }
            }
            jsonWriter.endArray();
            return this;
        }
        if (obj instanceof Collection) {
            jsonWriter.beginArray();
            Iterator it = ((Collection) obj).iterator();
            while (it.hasNext()) {
                writeValue(it.next());
            }
            jsonWriter.endArray();
            return this;
        }
        if (obj instanceof Map) {
            Map map = (Map) obj;
            jsonWriter.beginObject();
            // Keys must be Strings. The map {"a": 1} writes {"a":1}, while a key of 7 fails the
            // cast and is rethrown as ClientException with the key and its type.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Object key = entry.getKey();
                try {
                    writeField(entry.getValue(), (String) key);
                } catch (ClassCastException e) {
                    throw new ClientException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                }
            }
            jsonWriter.endObject();
            return this;
        }
        Class<?> cls = obj.getClass();
        ObjectEncoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(cls);
        if (objectEncoder != null) {
            // beginObject must come first because the encoder writes name and value pairs through
            // this context, and JsonWriter accepts those only inside an open object.
            jsonWriter.beginObject();
            objectEncoder.encode(obj, this);
            jsonWriter.endObject();
            return this;
        }
        Class<?> cls2 = obj.getClass();
        ValueEncoder valueEncoder = (ValueEncoder) this.valueEncoders.get(cls2);
        if (valueEncoder != null) {
            valueEncoder.encode(obj, this);
            return this;
        }
        if (obj instanceof Enum) {
            String name = ((Enum) obj).name();
            checkActive();
            jsonWriter.value(name);
            return this;
        }
        // With the builder's kind 0 fallback, this call throws ClientException, so such types need
        // a registered encoder.
        jsonWriter.beginObject();
        this.fallbackEncoder.encode(obj, this);
        jsonWriter.endObject();
        return this;
    }

    /**
     * With ignoreNullValues set, a null value omits both name and value: field "x" = null writes
     * nothing. Otherwise it writes "x":null.
     */
    public final JsonObjectEncoder writeField(Object obj, String str) throws IOException {
        boolean z = this.ignoreNullValues;
        JsonWriter jsonWriter = this.writer;
        if (z) {
            if (obj != null) {
                checkActive();
                jsonWriter.name(str);
                writeValue(obj);
            }
            return this;
        }
        checkActive();
        jsonWriter.name(str);
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        }
        writeValue(obj);
        return this;
    }

    public final void checkActive() {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
