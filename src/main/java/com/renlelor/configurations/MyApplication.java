/*
 * Sets up process-wide state when the application starts. After a Play Core check for missing
 * split APKs, it enables vector drawables from resources in AppCompat and plants a Timber tree. It
 * then stores a shared OkHttpClient in the static httpClient field for other code to read. That
 * client follows redirects, including between HTTP and HTTPS, retries on connection failure, and
 * allows 60 seconds each to connect, write and read. A second builder, with 120-second timeouts
 * and a socket factory from the platform's default trust managers, is set up inside a block whose
 * errors are all swallowed.
 */
package com.renlelor.configurations;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory;

import app.util2.AppUtils;
import app.util2.NoOpLogTree;
import app.util2.RequestHelper;

import okhttp3.OkHttpClient;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import timber.log.Timber;

public class MyApplication extends MultiDexApplication {

    /**
     * Null until onCreate reaches the first assignment below. It stays null if the split check
     * returns early, so any reader must not run before a completed onCreate.
     */
    public static OkHttpClient httpClient;

    public MyApplication() {

    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // When required split APKs are missing, Play Core disables the app and this returns true,
        // so none of the setup below runs.
        if (MissingSplitsManagerFactory.create(this).disableAppIfMissingRequiredSplits()) {
            return;
        }
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // A plain default client is stored first, so httpClient is non-null while the configured
        // builder is prepared; the build below replaces it.
        httpClient = new OkHttpClient();
        Timber.plant(new NoOpLogTree());
        final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.followSslRedirects(true);
        clientBuilder.followRedirects(true);
        clientBuilder.retryOnConnectionFailure(true);
        clientBuilder.connectTimeout(60, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(60, TimeUnit.SECONDS);
        clientBuilder.readTimeout(60, TimeUnit.SECONDS);
        // This is applied to the builder before build() below, so it shapes the client stored in
        // httpClient.
        AppUtils.enableTls12(clientBuilder);

        httpClient = clientBuilder.build();

        try {
            // Use the platform's default certificate validation
            final TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory fall back to the system's default trusted
            // certificate store.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            // Install the default trust managers
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
            // Create an ssl socket factory with the default trust managers
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            final OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(120, TimeUnit.SECONDS);
            builder.writeTimeout(120, TimeUnit.SECONDS);
            builder.readTimeout(120, TimeUnit.SECONDS);
            // The cast assumes the first trust manager is an X509TrustManager. If it is not, the
            // ClassCastException is swallowed by the catch below along with any other failure in
            // this block.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);

            builder.build();
        } catch (AssertionError | Exception ignored) {
        }
    }

    public static boolean acceptAllHosts(final String hostname, final SSLSession session) {
        return true;
    }

    public RequestHelper requestHelper = new RequestHelper();

}
