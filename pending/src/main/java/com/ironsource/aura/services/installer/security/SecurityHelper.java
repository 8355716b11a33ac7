package com.ironsource.aura.services.installer.security;

import com.ironsource.aura.services.installer.security.eddsa.EdDSAPublicKey;
import com.ironsource.aura.services.installer.security.eddsa.spec.EdDSANamedCurveSpec;
import com.ironsource.aura.services.installer.security.eddsa.spec.EdDSAParameterSpec;

import app.util.helpers.AppUtils;

import hashing.WelcomeBinding;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.SignatureException;

import keyspec.NamedCurves;
import keyspec.PublicKeyParams;

import signing.EdDSAEngine;

public class SecurityHelper {
    public static EdDSAParameterSpec namedCurveSpec;

    // Verifies the file's digest against the given signature using the given Ed25519 public key.
    public static void verifySignature(String filePath, String apkSign, String pubKey) throws InvalidKeyException, IOException, SignatureException, ApkSignatureMismatchException {
        byte[] keyBytes = AppUtils.hexToBytes(pubKey);
        EdDSAParameterSpec curveSpec;
        synchronized (SecurityHelper.class) {
            if (namedCurveSpec == null) {
                namedCurveSpec = (EdDSANamedCurveSpec) NamedCurves.curves.get("ed25519-sha-512");
            }
            curveSpec = namedCurveSpec;
        }
        EdDSAPublicKey pKey = new EdDSAPublicKey(new PublicKeyParams(keyBytes, curveSpec));
        Signature signature = new EdDSAEngine();
        signature.initVerify(pKey);
        WelcomeBinding digest = new WelcomeBinding(0x04);
        digest.updateFromFile(new File(filePath));
        signature.update(((MessageDigest) digest.wrapped).digest());
        if (!signature.verify(AppUtils.hexToBytes(apkSign))) {
            throw new ApkSignatureMismatchException();
        }
    }

    public static class ApkSignatureMismatchException extends Exception {
        private ApkSignatureMismatchException() {
        }
    }
}
