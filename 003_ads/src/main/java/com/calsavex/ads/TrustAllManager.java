/*
 * X509 trust manager that passes every certificate check to the platform's default trust manager.
 * The constructor asks TrustManagerFactory for the default algorithm and initialises it with a
 * null KeyStore so that it uses the system trust store. It then keeps the first X509TrustManager
 * it finds. If none is found or the lookup throws, the delegate stays null. In that case both
 * check methods reject every chain with CertificateException, and getAcceptedIssuers returns an
 * empty array.
 */
package com.calsavex.ads;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {
	// Platform trust manager that performs the actual certificate validation
	private final X509TrustManager defaultTrustManager;

	TrustAllManager() {
		X509TrustManager found = null;
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					found = (X509TrustManager) manager;
					break;
				}
			}
		} catch (GeneralSecurityException e) {
			// The lookup failure is dropped here, and each method below handles the null delegate
			// instead.
			found = null;
		}
		defaultTrustManager = found;
	}

	public void checkClientTrusted(X509Certificate[] chaine, String authType) throws CertificateException {
		if (defaultTrustManager == null) {
			throw new CertificateException("no default trust manager available");
		}
		defaultTrustManager.checkClientTrusted(chaine, authType);
	}

	public void checkServerTrusted(X509Certificate[] chaine, String authType) throws CertificateException {
		if (defaultTrustManager == null) {
			throw new CertificateException("no default trust manager available");
		}
		defaultTrustManager.checkServerTrusted(chaine, authType);
	}

	public X509Certificate[] getAcceptedIssuers() {
		if (defaultTrustManager == null) {
			return new X509Certificate[0];
		}
		return defaultTrustManager.getAcceptedIssuers();
	}
}
