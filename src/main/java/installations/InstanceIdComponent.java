package installations;

/** Key under which the app's instance id provider is registered. */
public interface InstanceIdComponent {
}
