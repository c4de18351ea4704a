package common;

/** The channel that asks the push service for a registration token. */
public class MessagingRpc {
}
