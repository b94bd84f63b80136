/*
 * Supplies TLS pieces for GRS traffic: one shared GrsHostnameVerifier and socket factories that
 * trust the BKS store bundled as an asset.
 */
package com.huawei.hifolder;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class GrsSslUtils {
    private static final HostnameVerifier hostnameVerifier = new GrsHostnameVerifier();

    public static HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    /**
     * The asset path is the GRS brand prefix plus grs_sp.bks; any load or setup failure becomes an
     * AssertionError, so callers see no checked exception.
     */
    public static SSLSocketFactory createSslSocketFactory(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(GrsApp.getInstance().getBrand("/"));
        stringBuilder.append("grs_sp.bks");
        try {
            InputStream open = context.getAssets().open(stringBuilder.toString());
            return new GrsSslSocketFactory(new BksTrustManager(open, ""));
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            throw new AssertionError(e);
        }
    }
}
