/*
 * Implements Subscriber with no members, adding no behavior of its own.
 */
package inject;

import events.Subscriber;

public final class DefaultListener implements Subscriber {

}
