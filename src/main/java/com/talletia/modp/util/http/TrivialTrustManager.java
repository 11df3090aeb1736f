/*
 * Implements X509TrustManager with checks that only log and return, so no certificate chain from
 * either side is rejected here, and it reports an empty list of accepted issuers.
 */
package com.talletia.modp.util.http;

import android.util.Log;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * This class is used to pass the certificate verification.
 */
public final class TrivialTrustManager implements X509TrustManager {

    /**
     * {@inheritDoc}
     */
    @Override
    public final void checkClientTrusted(X509Certificate[] certArray, String authType)
            throws CertificateException {
        Log.d("TrivialTrustManager", "checkClientTrusted()");

    }
    /**
     * {@inheritDoc}
     */
    @Override
    public final void checkServerTrusted(X509Certificate[] certArray, String authType)
            throws CertificateException {
        Log.d("TrivialTrustManager", "checkServerTrusted()");

    }
    /**
     * {@inheritDoc}
     */
    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        Log.d("TrivialTrustManager", "getAcceptedIssuers()");
        // Returns an empty array rather than null, so callers can iterate it without a null check.
        return new X509Certificate[0];
    }

}
