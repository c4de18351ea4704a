/*
 * Checks a server's certificate chain in two stages: the chain must first validate for the
 * hostname, then the public key of the first certificate in the validated chain must equal the
 * public key of one of the PEM pins. Validation first tries the platform's default CA store and,
 * if that throws, retries with a store holding only an embedded CA certificate. Both paths build a
 * TrustManagerFactory and go through checkWithFactory. The hostname and pins fields must be set
 * before a handshake, since a null or empty pin list rejects every server.
 */
package app.pinning;

import android.net.http.X509TrustManagerExtensions;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import logging.Logger2;

public final class PinnedTrustManager implements X509TrustManager {
	public PinningOwner delegate;
	public String hostname;
	/**
	 * Elements are read as PEM strings; entries that pemToX509 cannot parse are skipped during
	 * matching.
	 */
	public ArrayList pins;

	@Override
	public final void checkClientTrusted(X509Certificate[] x509CertificateArr, String str) {
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return new X509Certificate[0];
	}

	/**
	 * Only the first trust manager is consulted, and its returned list is the validated chain that
	 * the pin check reads from. With no trust managers it logs and returns null, which
	 * checkServerTrusted treats as a failed chain.
	 */
	public static List checkWithFactory(X509Certificate[] x509CertificateArr, String str, String str2, TrustManagerFactory instance) throws CertificateException {
		TrustManager[] trustManagers = instance.getTrustManagers();
		if (trustManagers.length <= 0) {
			Logger2.warn("CertificatePinning", "@checkServerTrustedCommon : Checking is aborted");
			return null;
		}
		return new X509TrustManagerExtensions((X509TrustManager) trustManagers[0]).checkServerTrusted(x509CertificateArr, str, str2);
	}

	/**
	 * Parses the PEM literal with an X509 CertificateFactory. Parse or stream errors are only
	 * logged, and the resulting null is turned into CertificateException, so callers never receive
	 * null.
	 */
	public final X509Certificate loadLocalCertificate() throws CertificateException {
		X509Certificate x509Certificate = null;
		try {
			try {
				String sb = "-----BEGIN CERTIFICATE-----\nMIIF3jCCA8agAwIBAgIQAf1tMPyjylGoG7xkDjUDLTANBgkqhkiG9w0BAQwFADCB\niDELMAkGA1UEBhMCVVMxEzARBgNVBAgTCk5ldyBKZXJzZXkxFDASBgNVBAcTC0pl\ncnNleSBDaXR5MR4wHAYDVQQKExVUaGUgVVNFUlRSVVNUIE5ldHdvcmsxLjAsBgNV\nBAMTJVVTRVJUcnVzdCBSU0EgQ2VydGlmaWNhdGlvbiBBdXRob3JpdHkwHhcNMTAw\nMjAxMDAwMDAwWhcNMzgwMTE4MjM1OTU5WjCBiDELMAkGA1UEBhMCVVMxEzARBgNV\nBAgTCk5ldyBKZXJzZXkxFDASBgNVBAcTC0plcnNleSBDaXR5MR4wHAYDVQQKExVU\naGUgVVNFUlRSVVNUIE5ldHdvcmsxLjAsBgNVBAMTJVVTRVJUcnVzdCBSU0EgQ2Vy\ndGlmaWNhdGlvbiBBdXRob3JpdHkwggIiMA0GCSqGSIb3DQEBAQUAA4ICDwAwggIK\nAoICAQCAEmUXNg7D2wiz0KxXDXbtzSfTTK1Qg2HiqiBNCS1kCdzOiZ/MPans9s/B\n3PHTsdZ7NygRK0faOca8Ohm0X6a9fZ2jY0K2dvKpOyuR+OJv0OwWIJAJPuLodMkY\ntJHUYmTbf6MG8YgYapAiPLz+E/CHFHv25B+O1ORRxhFnRghRy4YUVD+8M/5+bJz/\nFp0YvVGONaanZshyZ9shZrHUm3gDwFA66Mzw3LyeTP6vBZY1H1dat//O+T23LLb2\nVN3I5xI6Ta5MirdcmrS3ID3KfyI0rn47aGYBROcBTkZTmzNg95S+UzeQc0PzMsNT\n79uq/nROacdrjGCT3sTHDN/hMq7MkztReJVni+49Vv4M0GkPGw/zJSZrM233bkf6\nc0Plfg6lZrEpfDKEY1WJxA3Bk1QwGROs0303p+tdOmw1XNtB1xLaqUkL39iAigmT\nYo61Zs8liM2EuLE/pDkP2QKe6xJMlXzzawWpXhaDzLhn4ugTncxbgtNMs+1b/97l\nc6wjOy0AvzVVdAlJ2ElYGn+SNuZRkg7zJn0cTRe8yexDJtC/QV9AqURE9JnnV4ee\nUB9XVKg+/XRjL7FQZQnmWEIuQxpMtPAlR1n6BB6T1CZGSlCBst6+eLf8ZxXhyVeE\nHg9j1uliutZfVS7qXMYoCAQlObgOK6nyTJccBz8NUvXt7y+CDwIDAQABo0IwQDAd\nBgNVHQ4EFgQUU3m/WqorSs9UgOHYm8Cd8rIDZsswDgYDVR0PAQH/BAQDAgEGMA8G\nA1UdEwEB/wQFMAMBAf8wDQYJKoZIhvcNAQEMBQADggIBAFzUfA3P9wF9QZllDHPF\nUp/L+M+ZBn8b2kMVn54CVVeWFPFSPCeHlCjtHzoBN6J2/FNQwISbxmtOuowhT6KO\nVWKR82kV2LyI48SqC/3vqOlLVSoGIG1VeCkZ7l8wXEskEVX/JJpuXior7gtNn3/3\nATiUFJVDBwn7YKnuHKsSjKCaXqeYalltiz8I+8jRRa8YFWSQEg9zKC7F4iRO/Fjs\n8PRF/iKz6y+O0tlFYQXBl2+odnKPi4w2r78NBc5xjeambx9spnFixdjQg3IM8WcR\niQycE0xyNN+81XHfqnHd4blsjDwSXWXavVcStkNr/+XeTWYRUc+ZruwXtuhxkYze\nSf7dNXGiFSeUHM9h4ya7b6NnJSFd5t0dCy5oGzuCr+yDZ4XUmFF0sbmZgIn/f3gZ\nXHlKYC6SQK5MNyosycdiyA5d9zZbyuAlJQG03RoHnHcAP9Dc1ew91Pq7P8yF1m9/\nqS3fuQL39ZeatTXaw2ewh0qpKJ4jjv9cJ2vhsE/zB+4ALtRZh8tSQZXq9EfX7mRB\nVXyNWQKV3WKdwrnuWih0hKWbt5DHDAff9Yk2dDLWKMGwsAvgnEzDHNb842m1R0aB\nL6KCq9NjRHDEjf8tM7qtj3u1cIiuPhnPQCjY/MiQu12ZIvVS5ljFH4gxQ+6IHdfG\njjxDah2nGN59PRbxYvnKkKj9\n-----END CERTIFICATE-----";
				InputStream byteArrayInputStream = new ByteArrayInputStream(sb.getBytes(StandardCharsets.UTF_8));
				try {
					X509Certificate generateCertificate = (X509Certificate) CertificateFactory.getInstance("X509").generateCertificate(byteArrayInputStream);
					byteArrayInputStream.close();
					x509Certificate = generateCertificate;
				} catch (Throwable th) {
					try {
						byteArrayInputStream.close();
					} catch (Throwable th2) {
						th.addSuppressed(th2);
					}
					throw th;
				}
			} catch (CertificateException e) {
				Logger2.error("CertificatePinning", "read certificate - loading failed: " + e.getMessage());
			}
		} catch (IOException e2) {
			Logger2.error("CertificatePinning", "read certificate - reading failed: " + e2.getMessage());
		}
		if (x509Certificate != null) {
			return x509Certificate;
		}
		throw new CertificateException("CA loading failed");
	}

	/**
	 * The key store is created empty and holds just the embedded certificate, so only chains
	 * ending in that CA pass; any failure is logged and rethrown unchanged.
	 */
	public final List checkWithLocalCa(X509Certificate[] x509CertificateArr, String str, String str2) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
		try {
			X509Certificate loadLocalCertificate = loadLocalCertificate();
			TrustManagerFactory instance = TrustManagerFactory.getInstance("X509");
			KeyStore keyStore = KeyStore.getInstance("BKS");
			keyStore.load((InputStream) null, (char[]) null);
			keyStore.setCertificateEntry("USERTrustRSA_local", loadLocalCertificate);
			instance.init(keyStore);
			return checkWithFactory(x509CertificateArr, str, str2, instance);
		} catch (Exception e) {
			Logger2.error("CertificatePinning", "checkServerTrustedByLocalCA : " + e.getMessage());
			throw e;
		}
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
		List checkWithFactory;
		boolean z;
		ArrayList arrayList = this.pins;
		String str2 = this.hostname;
		// Pins are checked before any validation, so a manager with no pins refuses every server
		// even when its chain is valid.
		if (arrayList == null || arrayList.isEmpty()) {
			throw new CertificateException("[pinning]No trusted certificate for : " + str2);
		} else if (x509CertificateArr.length == 0) {
			throw new IllegalArgumentException("[pinning]This server does not provide a certificate chain");
		} else {
			try {
				TrustManagerFactory instance = TrustManagerFactory.getInstance("X509");
				// Initialising with a null KeyStore makes the factory use the platform's default
				// trusted CAs.
				instance.init((KeyStore) null);
				checkWithFactory = checkWithFactory(x509CertificateArr, str, str2, instance);
			} catch (Exception e2) {
				// The default-store failure is logged, then control reaches the inner catch, which
				// falls back to the embedded CA; only a failure there aborts the check.
				try {
					Logger2.error("CertificatePinning", "checkServerTrustedByDefaultCA : " + e2.getMessage());
					throw e2;
				} catch (Exception e3) {
					e3.getMessage();
					try {
						checkWithFactory = checkWithLocalCa(x509CertificateArr, str, str2);
					} catch (Exception e4) {
						Logger2.error("CertificatePinning", "CustomTrustManager --check SERVER Trusted-- failed by CA exception when performing : " + e3.getMessage());
						throw new CertificateException("[pinning]Server certificate does not pass SSL/TLS check");
					}
				}
			}
			// Null comes from a factory without trust managers.
			if (checkWithFactory == null || checkWithFactory.size() == 0) {
				throw new IllegalArgumentException("[pinning]This server does not provide a valid certificate chain");
			}
			// For example, if the validated chain's first certificate carries key K and the second
			// pin parses to a certificate with key K, the loop sets z and stops. A renewed server
			// certificate still passes as long as its key is unchanged.
			PublicKey publicKey = ((X509Certificate) checkWithFactory.get(0)).getPublicKey();
			Iterator it = arrayList.iterator();
			while (true) {
				z = false;
				if (!it.hasNext()) {
					break;
				}
				Certificate pemToX509 = PinningManager.pemToX509((String) it.next());
				if (pemToX509 != null) {
					PublicKey publicKey2 = pemToX509.getPublicKey();
					if (publicKey2 != null && publicKey.equals(publicKey2)) {
						z = true;
						break;
					}
				}
			}
			if (z) {
				return;
			}
			Logger2.error("CertificatePinning", "CustomTrustManager --check SERVER Trusted-- ...... SERVER IS NOT TRUSTED!");
			// A key mismatch is reported with PinningCertificateException rather than the plain
			// CertificateException used for chain failures.
			throw new PinningCertificateException("[pinning]This server does not have the correct certificate");
		}
	}
}
