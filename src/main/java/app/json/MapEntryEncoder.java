/*
 * Object encoder whose behaviour is chosen by kind. Kind 1 writes a Map.Entry as key and value
 * fields through the context. Every other kind rejects the object with a ClientException naming
 * its canonical class name. The builder uses kind 0 as its fallback for unregistered types.
 */
package app.json;

import java.io.IOException;
import java.util.Map;

import entryfields.MapEntryFields;
import app.error.ClientException;
import com.google.firebase.encoders.ObjectEncoder;
import error.ObjectEncoderContext;

public final class MapEntryEncoder implements ObjectEncoder {
    public final int kind;

    public MapEntryEncoder(int i) {
        this.kind = i;
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.kind) {
            case 0:
                ObjectEncoderContext context = (ObjectEncoderContext) obj2;
                throw new ClientException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                ObjectEncoderContext entryContext = (ObjectEncoderContext) obj2;
                Object key = entry.getKey();
                // Key and value both go through addObject, so each is written by writeValue, and a
                // null one is dropped when ignoreNullValues is set.
                entryContext.addObject(MapEntryFields.KEY, key);
                entryContext.addObject(MapEntryFields.VALUE, entry.getValue());
                return;
            default:
                ObjectEncoderContext defaultContext = (ObjectEncoderContext) obj2;
                throw new ClientException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
