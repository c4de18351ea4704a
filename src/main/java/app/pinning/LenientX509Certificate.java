/*
 * Wraps an existing X509Certificate so callers see its encoding, keys, names, extensions and
 * signature, but with validity-period checks always passing. Both checkValidity overloads do
 * nothing, and the not-before and not-after dates are worked out from the current clock, so the
 * certificate always looks current. Signature verification is still forwarded to the wrapped
 * certificate.
 */
package app.pinning;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Set;

public final class LenientX509Certificate extends X509Certificate {

    /**
     * The wrapped certificate. Every member except the validity ones forwards to it, so it must be
     * non-null before any of them is called.
     */
    public final X509Certificate delegate;

    /**
     * Never throws, so an expired or not-yet-valid wrapped certificate passes this check.
     */
    @Override
    public void checkValidity() {
    }

    @Override
    public void verify(PublicKey key) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchProviderException,
            SignatureException, CertificateException {
        // Signature checks are not relaxed: a bad signature still throws from the wrapped
        // certificate.
        delegate.verify(key);
    }

    /**
     * Ignores the given date too, matching the no-argument overload.
     */
    @Override
    public void checkValidity(Date date) {
    }

    @Override
    public void verify(PublicKey key, String sigProvider) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchProviderException,
            SignatureException, CertificateException {
        delegate.verify(key, sigProvider);
    }

    public LenientX509Certificate(X509Certificate delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getBasicConstraints() {
        return delegate.getBasicConstraints();
    }

    @Override
    public Set getCriticalExtensionOIDs() {
        return delegate.getCriticalExtensionOIDs();
    }

    @Override
    public byte[] getEncoded() throws CertificateEncodingException {
        // The returned encoding still holds the wrapped certificate's real dates, not the ones
        // from getNotBefore and getNotAfter.
        return delegate.getEncoded();
    }

    @Override
    public byte[] getExtensionValue(String str) {
        return delegate.getExtensionValue(str);
    }

    @Override
    public Principal getIssuerDN() {
        return delegate.getIssuerDN();
    }

    @Override
    public boolean[] getIssuerUniqueID() {
        return delegate.getIssuerUniqueID();
    }

    @Override
    public boolean[] getKeyUsage() {
        return delegate.getKeyUsage();
    }

    @Override
    public Set getNonCriticalExtensionOIDs() {
        return delegate.getNonCriticalExtensionOIDs();
    }

    @Override
    public Date getNotAfter() {
        // 86400000 ms is 24 hours, so a call at noon returns noon tomorrow. The value moves
        // forward on every call and never reflects the wrapped certificate's own end date.
        return new Date(System.currentTimeMillis() + 86400000);
    }

    @Override
    public Date getNotBefore() {
        // Mirrors getNotAfter with one day before now, so the moment of the call always falls
        // strictly inside the reported window.
        return new Date(System.currentTimeMillis() - 86400000);
    }

    @Override
    public PublicKey getPublicKey() {
        return delegate.getPublicKey();
    }

    @Override
    public BigInteger getSerialNumber() {
        return delegate.getSerialNumber();
    }

    @Override
    public String getSigAlgName() {
        return delegate.getSigAlgName();
    }

    @Override
    public String getSigAlgOID() {
        return delegate.getSigAlgOID();
    }

    @Override
    public byte[] getSigAlgParams() {
        return delegate.getSigAlgParams();
    }

    @Override
    public byte[] getSignature() {
        return delegate.getSignature();
    }

    @Override
    public Principal getSubjectDN() {
        return delegate.getSubjectDN();
    }

    @Override
    public boolean[] getSubjectUniqueID() {
        return delegate.getSubjectUniqueID();
    }

    @Override
    public byte[] getTBSCertificate() throws CertificateEncodingException {
        return delegate.getTBSCertificate();
    }

    @Override
    public int getVersion() {
        return delegate.getVersion();
    }

    @Override
    public boolean hasUnsupportedCriticalExtension() {
        return delegate.hasUnsupportedCriticalExtension();
    }

    @Override
    public String toString() {
        // The printed form shows the wrapped certificate's real validity dates.
        return delegate.toString();
    }
}
