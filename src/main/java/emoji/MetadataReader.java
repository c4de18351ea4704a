package emoji;

import java.nio.ByteBuffer;

/** The emoji metadata table found in a font file: its buffer, table position and vtable. */
public class MetadataReader {
    public ByteBuffer buffer;
    public int bufferPosition;
    public int vtableStart;
    public int vtableSize;
}
