package com.ironsource.aura.services.installer.security;

import static org.junit.Assert.assertThrows;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.Signature;

import net.i2p.crypto.eddsa.EdDSAEngine;
import net.i2p.crypto.eddsa.EdDSAPrivateKey;
import net.i2p.crypto.eddsa.Utils;
import net.i2p.crypto.eddsa.spec.EdDSANamedCurveTable;
import net.i2p.crypto.eddsa.spec.EdDSAParameterSpec;
import net.i2p.crypto.eddsa.spec.EdDSAPrivateKeySpec;

import org.junit.Test;

public class SecurityHelperTest {

    @Test
    public void signedFilePassesAndChangedFileFails() throws Exception {
        EdDSAParameterSpec curve = EdDSANamedCurveTable.getByName(EdDSANamedCurveTable.ED_25519);
        EdDSAPrivateKey key = new EdDSAPrivateKey(new EdDSAPrivateKeySpec(new byte[32], curve));
        File apk = File.createTempFile("app", ".apk");
        apk.deleteOnExit();
        Files.write(apk.toPath(), "the apk bytes".getBytes());

        Signature signer = new EdDSAEngine();
        signer.initSign(key);
        signer.update(MessageDigest.getInstance("SHA-512").digest(Files.readAllBytes(apk.toPath())));
        String signature = Utils.bytesToHex(signer.sign());
        String publicKey = Utils.bytesToHex(key.getAbyte());

        SecurityHelper.verifySignature(apk.getPath(), signature, publicKey);

        Files.write(apk.toPath(), "the apk bytes, changed".getBytes());
        assertThrows(SecurityHelper.ApkSignatureMismatchException.class,
                () -> SecurityHelper.verifySignature(apk.getPath(), signature, publicKey));
    }
}
