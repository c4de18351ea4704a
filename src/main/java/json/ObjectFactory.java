package json;

/**
 * Makes a new instance of one type for JSON reading.
 */
public interface ObjectFactory {
    Object createInstance();
}
