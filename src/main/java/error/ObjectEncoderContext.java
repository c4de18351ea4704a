package error;

import java.io.IOException;

/** Where an object encoder writes the fields of an object. */
public interface ObjectEncoderContext {
    ObjectEncoderContext addLong(FieldDescriptor descriptor, long j) throws IOException;

    ObjectEncoderContext addInt(FieldDescriptor descriptor, int i) throws IOException;

    ObjectEncoderContext addObject(FieldDescriptor descriptor, Object obj) throws IOException;
}
