/*
 * Computes the SHA-256 fingerprint of an installed package's first signing certificate and renders
 * it as uppercase hex, returning null when any step of that chain fails.
 */
package com.ironsource.aura.infra.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.ironsource.aura.infra.ILog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class ApkUtils {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Writes two characters per byte, high nibble first; the mask keeps negative bytes in 0..255
     * so the table index never goes negative, e.g. byte -1 becomes 255 and yields "FF", byte 10
     * yields "0A".
     */
    private static String toHex(final byte[] bytes) {
        final char[] hexChars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            final int v = bytes[i] & 0xFF;
            hexChars[i * 2] = HEX_DIGITS[v >>> 4];
            hexChars[i * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        return new String(hexChars);
    }

    @SuppressLint("PackageManagerGetSignatures")
    public static String getApkSignatureSha256(final Context context,
                                               final String packageName) {
        try {
            final PackageManager pm = context.getPackageManager();
            final PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Only the first signer is used; an unknown package name or a package with no
            // signatures throws, and the catch below turns that into a logged exception and a null
            // result.
            final Signature firstSignature = info.signatures[0];
            final CertificateFactory cf = CertificateFactory.getInstance("X.509");
            final InputStream inStream = new ByteArrayInputStream(firstSignature.toByteArray());
            final X509Certificate cert = (X509Certificate) cf.generateCertificate(inStream);
            final MessageDigest md = MessageDigest.getInstance("SHA-256");
            // The digest covers the whole encoded certificate, not just its public key, despite
            // the variable name.
            final byte[] publicKey = md.digest(cert.getEncoded());
            return toHex(publicKey);
        } catch (final Exception e) {
            ILog.logException(new RuntimeException("Failed to get apk signature SHA256", e));
        }
        return null;
    }

}
