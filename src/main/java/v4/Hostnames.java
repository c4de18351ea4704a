package v4;

import javax.net.ssl.HostnameVerifier;

import app.http.HostVerifier;

/** The host name check shared by the pinning data download. */
public final class Hostnames {
    public static final HostnameVerifier verifier = new HostVerifier();
}
