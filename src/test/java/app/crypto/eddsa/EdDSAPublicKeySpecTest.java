package app.crypto.eddsa;

import static org.junit.Assert.assertArrayEquals;

import net.i2p.crypto.eddsa.spec.EdDSANamedCurveTable;
import net.i2p.crypto.eddsa.spec.EdDSAParameterSpec;
import net.i2p.crypto.eddsa.spec.EdDSAPrivateKeySpec;

import org.junit.Test;

public class EdDSAPublicKeySpecTest {

    @Test
    public void keepsTheKeyAndItsNegation() {
        EdDSAParameterSpec ed25519 = EdDSANamedCurveTable.getByName(EdDSANamedCurveTable.ED_25519);
        byte[] a = new EdDSAPrivateKeySpec(new byte[32], ed25519).getA().toByteArray();
        EdDSAPublicKeySpec spec = new EdDSAPublicKeySpec(a, ed25519);
        assertArrayEquals(a, spec.publicKey.toByteArray());
        assertArrayEquals(new net.i2p.crypto.eddsa.spec.EdDSAPublicKeySpec(a, ed25519).getNegativeA().toByteArray(), spec.precomputedPublicKey.toByteArray());
    }
}
