/*
 * Validates a server's certificate chain against one master certificate, read from a PEM asset on
 * each check, instead of the system trust store. checkServerTrusted reads the asset through the
 * owner's context and converts it with PinningManager.pemToX509. It then places the certificate
 * alone in an empty in-memory key store and asks trust managers built from that store to verify
 * the chain for the stored hostname. Client checks accept everything, and no accepted issuers are
 * advertised.
 */
package app.pinning;

import android.net.http.X509TrustManagerExtensions;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import logging.Logger2;

public final class MasterCertTrustManager implements X509TrustManager {
	public final PinningManager owner;
	public final String hostname;

	public MasterCertTrustManager(PinningManager pinningManager, String str) {
		this.owner = pinningManager;
		this.hostname = str;
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] x509CertificateArr, String str) {
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return new X509Certificate[0];
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
		String str2;
		X509Certificate x509Certificate;
		TrustManagerFactory instance;
		TrustManager[] trustManagers;
		KeyStore keyStore;
		InputStream open;
		StringBuilder sb = new StringBuilder();
		try {
			open = this.owner.context.getAssets().open(PinningManager.PEM_FILE_NAME);
			try {
				InputStreamReader inputStreamReader = new InputStreamReader(open, StandardCharsets.UTF_8);
				try {
					BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
					// Lines are appended without separators, so pemToX509 receives the PEM text
					// with its line breaks removed.
					while (true) {
						try {
							String readLine = bufferedReader.readLine();
							if (readLine == null) {
								break;
							}
							sb.append(readLine);
						} catch (Throwable th) {
							try {
								bufferedReader.close();
							} catch (Throwable th2) {
								th.addSuppressed(th2);
							}
							throw th;
						}
					}
					str2 = sb.toString();
					bufferedReader.close();
				} catch (Throwable th3) {
					try {
						inputStreamReader.close();
					} catch (Throwable th4) {
						th3.addSuppressed(th4);
					}
					throw th3;
				}
				inputStreamReader.close();
			} catch (Throwable th5) {
				if (open != null) {
					try {
						open.close();
					} catch (Throwable th6) {
						th5.addSuppressed(th6);
					}
				}
				throw th5;
			}
			if (open != null) {
				open.close();
			}
		} catch (Throwable th7) {
			// Any read failure, including a missing asset, is logged and rethrown as
			// CertificateException so the handshake fails.
			Logger2.error("CertificatePinning", "Failed to read master pinning cert");
			Logger2.errorWithThrowable("CertificatePinning", th7.getMessage(), th7);
			th7.printStackTrace();
			throw new CertificateException("Failed to read master pinning cert");
		}
		x509Certificate = PinningManager.pemToX509(str2);
		if (x509Certificate == null) {
			throw new CertificateException("Failed to convert master pem to X509!");
		} else if (x509CertificateArr.length != 0) {
			try {
				instance = TrustManagerFactory.getInstance("X509");
				keyStore = KeyStore.getInstance("BKS");
				// Loading with a null stream and password creates an empty store, so the master
				// certificate becomes the only trust anchor.
				keyStore.load((InputStream) null, (char[]) null);
				keyStore.setCertificateEntry("THE_MASTER_ALIAS", x509Certificate);
				instance.init(keyStore);
				trustManagers = instance.getTrustManagers();
				int length = trustManagers.length;
				int i = 0;
				// Every trust manager from the factory must accept the chain; the first rejection,
				// or any other exception, becomes a CertificateException.
				while (i < length) {
					new X509TrustManagerExtensions((X509TrustManager) trustManagers[i]).checkServerTrusted(x509CertificateArr, str, this.hostname);
					i++;
				}
			} catch (Exception e) {
				Logger2.errorWithThrowable("CertificatePinning", e.getMessage(), e);
				throw new CertificateException("Server certificate does not pass SSL/TLS check");
			}
		} else {
			throw new IllegalArgumentException("This server does not provide a certificate chain");
		}
	}
}
