/*
 * Takes the platform's default TrustManagerFactory, initialised with a null KeyStore so the
 * system's installed CA certificates apply, and keeps the first X509TrustManager it offers. All
 * three checks are forwarded to that one delegate.
 */
package com.example.penn.gtjhome.net;

import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The system's X509 trust manager, as one object that can be handed both to
 * Tls12SocketFactory and to OkHttpClient.Builder.sslSocketFactory.
 */
public class TrustManager implements X509TrustManager {

    private X509TrustManager systemTrustManager;

    public TrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // Only the first X509 manager is kept if several are offered. When none is offered the
            // field stays null and the check below throws, so the forwarding methods never reach a
            // null delegate.
            for (javax.net.ssl.TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    systemTrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new IllegalStateException("没有可用的证书管理器", e);
        }
        if (systemTrustManager == null) {
            throw new IllegalStateException("没有可用的证书管理器");
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Throws CertificateException when the server chain does not lead to a root the system
        // trusts; no check of its own is added.
        systemTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return systemTrustManager.getAcceptedIssuers();
    }
}
