package entries;

/** A transition handed to a handler. */
public class TransitionEvent {
}
