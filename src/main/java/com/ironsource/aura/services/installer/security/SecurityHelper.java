/*
 * Verifies a file against a hex-encoded Ed25519 signature and public key. The file is first hashed
 * through WelcomeBinding, and the resulting digest bytes, not the raw file, are what the signature
 * is checked against. A failed check throws ApkSignatureMismatchException. The curve parameters
 * are built once and then cached in a static field.
 */
package com.ironsource.aura.services.installer.security;

import net.i2p.crypto.eddsa.EdDSAEngine;
import net.i2p.crypto.eddsa.EdDSAPublicKey;
import net.i2p.crypto.eddsa.Utils;
import net.i2p.crypto.eddsa.spec.EdDSANamedCurveSpec;
import net.i2p.crypto.eddsa.spec.EdDSANamedCurveTable;
import net.i2p.crypto.eddsa.spec.EdDSAParameterSpec;
import net.i2p.crypto.eddsa.spec.EdDSAPublicKeySpec;

import hashing.WelcomeBinding;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.SignatureException;


public class SecurityHelper {
    /**
     * Filled on the first verification and reused by later calls.
     */
    public static EdDSAParameterSpec namedCurveSpec;

    // Verifies the file's digest against the given signature using the given Ed25519 public key.
    public static void verifySignature(String filePath, String apkSign, String pubKey) throws InvalidKeyException, IOException, SignatureException, ApkSignatureMismatchException {
        byte[] keyBytes = Utils.hexToBytes(pubKey);
        EdDSAParameterSpec curveSpec;
        // The class lock keeps concurrent callers from racing on the first lookup. Copying to a
        // local means the rest of the method ignores later writes to the public field.
        synchronized (SecurityHelper.class) {
            if (namedCurveSpec == null) {
                namedCurveSpec = (EdDSANamedCurveSpec) EdDSANamedCurveTable.getByName(EdDSANamedCurveTable.ED_25519);
            }
            curveSpec = namedCurveSpec;
        }
        EdDSAPublicKey pKey = new EdDSAPublicKey(new EdDSAPublicKeySpec(keyBytes, curveSpec));
        Signature signature = new EdDSAEngine();
        signature.initVerify(pKey);
        WelcomeBinding digest = new WelcomeBinding(0x04);
        digest.updateFromFile(new File(filePath));
        // Only the finished digest is fed to the verifier, so a valid signature must have been
        // made over this same digest.
        signature.update(((MessageDigest) digest.wrapped).digest());
        if (!signature.verify(Utils.hexToBytes(apkSign))) {
            throw new ApkSignatureMismatchException();
        }
    }

    public static class ApkSignatureMismatchException extends Exception {
        /**
         * Private constructor, so only SecurityHelper can create and throw this exception.
         */
        private ApkSignatureMismatchException() {
        }
    }
}
