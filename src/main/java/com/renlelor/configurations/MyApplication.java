package com.renlelor.configurations;

import android.content.Context;

import b.b.k.n;
import b.r.b_2;

import d.f.a.c.a.b.d_2;

import app.util2.AppUtils;
import app.util2.NoOpLogTree;
import app.util2.RequestHelper;

import i.w;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import l.a.a_2;

public class MyApplication extends b_2 {

    public static w httpClient;

    public MyApplication() {

    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Returning here skips all client setup. httpClient is only assigned below, so in this
        // case it stays null for the process.
        if (((d_2) d.f.a.c.a.b.b_2.a(this)).d()) {
            return;
        }
        n.a(true);
        httpClient = new w();
        a_2.a(new NoOpLogTree());
        final w.b_2 clientBuilder = new w.b_2();
        clientBuilder.a(true);
        clientBuilder.b(true);
        clientBuilder.c(true);
        // All three timeouts on this builder are 60 seconds. The second builder below uses 120.
        clientBuilder.a(60, TimeUnit.SECONDS);
        clientBuilder.c(60, TimeUnit.SECONDS);
        clientBuilder.b(60, TimeUnit.SECONDS);
        // This is applied to the builder before a() below, so it shapes the client stored in
        // httpClient.
        AppUtils.enableTls12(clientBuilder);

        httpClient = clientBuilder.a();

        try {
            // Use the platform's default certificate validation
            final TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory fall back to the platform's default trust store.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            // Install the default trust managers
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
            // Create an ssl socket factory with the default trust managers
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            final w.b_2 builder = new w.b_2();
            builder.a(120, TimeUnit.SECONDS);
            builder.c(120, TimeUnit.SECONDS);
            builder.b(120, TimeUnit.SECONDS);
            // The cast of trustManagers[0] to X509TrustManager sits inside the try, so a mismatch
            // is absorbed by the catch.
            builder.a(sslSocketFactory, (X509TrustManager) trustManagers[0]);

            builder.a();
        } catch (AssertionError | Exception ignored) {
        }
    }

    public static boolean acceptAllHosts(final String hostname, final SSLSession session) {
        return true;
    }

    public RequestHelper requestHelper = new RequestHelper();

}
