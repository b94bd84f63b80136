/*
 * Orders a peer's certificate chain from its first certificate towards a trusted root. At each
 * step it appends either what TrustRootIndex returns for the last certificate or a remaining input
 * certificate that issued it. It returns once a self-signed index certificate is appended, or when
 * no issuer remains after an earlier index hit. Otherwise it throws, and it also throws after nine
 * steps. Equality follows the TrustRootIndex alone.
 */
package com.huawei.hifolder;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class CertificateChainVerifier extends CertificateChainCleaner {
    public final TrustRootIndex trustRootIndex;

    public CertificateChainVerifier(TrustRootIndex trustRootIndex) {
        this.trustRootIndex = trustRootIndex;
    }

    private boolean isIssuedBy(X509Certificate certificate, X509Certificate possibleIssue) {
        // A candidate counts only if its subject DN equals the issuer DN and its public key
        // verifies the signature. Any GeneralSecurityException from verify means no.
        if (!certificate.getIssuerDN().equals(possibleIssue.getSubjectDN())) {
            return false;
        }
        try {
            certificate.verify(possibleIssue.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    // Builds the chain from the leaf certificate up to a self-signed trusted root.
    @Override
    public List<Certificate> clean(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
        Deque<Certificate> queue = new ArrayDeque<>(chain);
        List<Certificate> result = new ArrayList<>();
        // removeFirst throws NoSuchElementException on an empty chain.
        result.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;
        // E.g. input [leaf, intermediate] with root R in the index: step one gets no index hit for
        // the leaf and moves the intermediate out of the queue. Step two gets R, which is
        // self-signed, and returns [leaf, intermediate, R].
        for (int c = 0; c < 9; c++) {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);
            X509Certificate trustedCertificate = this.trustRootIndex.findByIssuerAndSignature(toVerify);
            if (trustedCertificate != null) {
                // Skips adding the index's certificate when it is the leaf itself, so a trusted
                // self-signed leaf yields a one-element result.
                if (result.size() > 1 || !toVerify.equals(trustedCertificate)) {
                    result.add(trustedCertificate);
                }
                if (isIssuedBy(trustedCertificate, trustedCertificate)) {
                    return result;
                }
                foundTrustedCertificate = true;
            } else {
                Iterator<Certificate> it = queue.iterator();
                X509Certificate signingCandidate;
                do {
                    if (!it.hasNext()) {
                        if (!foundTrustedCertificate) {
                            throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed "
                                    + toVerify);
                        }
                        return result;
                    }
                    signingCandidate = (X509Certificate) it.next();
                } while (!isIssuedBy(toVerify, signingCandidate));
                it.remove();
                result.add(signingCandidate);
            }
        }
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    @Override
    public boolean equals(Object other) {
        return other == this || ((other instanceof CertificateChainVerifier) && ((CertificateChainVerifier) other).trustRootIndex.equals(this.trustRootIndex));
    }

    @Override
    public int hashCode() {
        return this.trustRootIndex.hashCode();
    }
}
