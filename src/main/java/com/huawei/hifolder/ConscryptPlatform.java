/*
 * Plugs the Conscrypt TLS provider into the Platform hooks when the library is on the classpath
 * and says it is usable. Sockets and socket factories that Conscrypt created get Conscrypt's own
 * session-ticket, hostname, ALPN and engine-socket settings. Other sockets fall back to the
 * Platform behavior. SSL contexts are built on a new Conscrypt provider each time.
 */
package com.huawei.hifolder;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.List;

import javax.annotation.Nullable;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.conscrypt.Conscrypt;

public class ConscryptPlatform extends Platform {
    /**
     * Returns null instead of throwing when the Conscrypt class cannot be loaded or
     * Conscrypt.isAvailable is false.
     */
    public static ConscryptPlatform buildIfAvailable() {
        try {
            Class.forName("org.conscrypt.Conscrypt");
            if (!Conscrypt.isAvailable()) {
                return null;
            }
            return new ConscryptPlatform();
        } catch (ClassNotFoundException unused) {
            return null;
        }
    }

    private Provider createProvider() {
        return Conscrypt.newProviderBuilder().provideTrustManager().build();
    }

    @Override
    public void configureTlsSocket(SSLSocket socket, String hostname, List<Protocol> protocols) throws IOException {
        if (Conscrypt.isConscrypt(socket)) {
            // Session tickets and the hostname are set only when a hostname is given, but the ALPN
            // protocol names are set either way.
            if (hostname != null) {
                Conscrypt.setUseSessionTickets(socket, true);
                Conscrypt.setHostname(socket, hostname);
            }
            Conscrypt.setApplicationProtocols(socket, Platform.alpnProtocolNames(protocols).toArray(new String[0]));
            return;
        }
        super.configureTlsSocket(socket, hostname, protocols);
    }

    @Nullable
    @Override
    public String getSelectedProtocol(SSLSocket socket) {
        if (Conscrypt.isConscrypt(socket)) {
            return Conscrypt.getApplicationProtocol(socket);
        }
        return super.getSelectedProtocol(socket);
    }

    @Override
    public SSLContext buildSslContext() {
        try {
            // Asks for TLSv1.3 first and retries with the generic TLS protocol. If both attempts
            // fail, the TLSv1.3 exception becomes the cause. Each attempt builds its own provider.
            return SSLContext.getInstance("TLSv1.3", createProvider());
        } catch (NoSuchAlgorithmException e) {
            try {
                return SSLContext.getInstance("TLS", createProvider());
            } catch (NoSuchAlgorithmException unused) {
                throw new IllegalStateException("No TLS provider", e);
            }
        }
    }

    @Override
    public void configureSocketFactory(SSLSocketFactory socketFactory) {
        // Factories from other providers are left unchanged.
        if (Conscrypt.isConscrypt(socketFactory)) {
            Conscrypt.setUseEngineSocket(socketFactory, true);
        }
    }
}
