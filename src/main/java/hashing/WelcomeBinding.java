package hashing;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** A message digest over a whole file; the algorithm is given by its number (1 SHA-1 ... 4 SHA-512). */
public final class WelcomeBinding {
    private static final String[] ALGORITHMS = {"MD5", "SHA-1", "SHA-256", "SHA-384", "SHA-512"};

    public final MessageDigest wrapped;

    public WelcomeBinding(int algorithm) {
        try {
            wrapped = MessageDigest.getInstance(ALGORITHMS[algorithm]);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void updateFromFile(File file) throws IOException {
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            for (int read; (read = in.read(buffer)) != -1; ) {
                wrapped.update(buffer, 0, read);
            }
        }
    }
}
