package network;

/** Whether the current network has been verified. */
public class NetworkVerifier {
    private static NetworkVerifier instance;
    public boolean mVerifiedNetwork;

    public static synchronized NetworkVerifier getInstance() {
        if (instance == null) {
            instance = new NetworkVerifier();
        }
        return instance;
    }
}
