/*
 * A checked CertificateException subtype with only a message, for pinning failures.
 */
package app.pinning;

import java.security.cert.CertificateException;

public final class PinningCertificateException extends CertificateException {
    public PinningCertificateException(String message) {
        super(message);
    }

}
