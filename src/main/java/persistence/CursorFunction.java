package persistence;

/** Turns a database value (a cursor or the database) into a result. */
public interface CursorFunction {
    Object apply(Object value);
}
