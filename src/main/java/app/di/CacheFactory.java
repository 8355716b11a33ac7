package app.di;

import java.security.MessageDigest;

/** A readable run of bytes whose regions can be fed into digests. */
public interface CacheFactory {
    long size();

    void updateDigests(MessageDigest[] digests, long offset, int size);
}
