package scheduling;

/** Uploads the stored events; holds their store. */
public class UploadCoordinator {
    public Object eventStore;
}
