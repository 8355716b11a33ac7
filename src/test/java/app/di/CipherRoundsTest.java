package app.di;

import static org.junit.Assert.assertEquals;

import app.crypto.util.WrappedValue;
import app.feed.FeedStateHolder;
import app.graphics.PathHandler;
import app.push.TokenWorker;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.Function;

import org.junit.Test;

public class CipherRoundsTest {

    private static final Field[] FIELDS = CipherState.class.getFields();

    private static CipherState randomState(long seed) throws Exception {
        Random random = new Random(seed);
        CipherState state = new CipherState();
        for (Field f : FIELDS) {
            f.setLong(state, random.nextLong());
        }
        return state;
    }

    private static List<Function<CipherState, BlockTransform>> rounds() {
        FeedStateHolder holder = new FeedStateHolder();
        return Arrays.asList(s -> new WrappedValue(s, holder), s -> new PathHandler(s, holder), s -> new TokenWorker(s, holder));
    }

    @Test
    public void roundsFoldTheirFirstWordsAsWritten() throws Exception {
        CipherState in = randomState(7);
        CipherState s = randomState(7);
        new PathHandler(s, new FeedStateHolder()).transform(null, null);
        long k1 = in.W1 ^ ((in.Q0 ^ (in.c | in.k1)) | in.I);
        assertEquals(in.R ^ in.L1 ^ (in.k & (k1 ^ in.S0)), s.R);

        s = randomState(7);
        new TokenWorker(s, new FeedStateHolder()).transform(null, null);
        assertEquals(in.word244 ^ in.word216 ^ in.word304 ^ in.word025, s.word244);
    }

    @Test
    public void roundsKeepInputOnlyWordsAndWorkBitByBit() throws Exception {
        for (Function<CipherState, BlockTransform> round : rounds()) {
            CipherState in = randomState(3);
            CipherState out = randomState(3);
            round.apply(out).transform(new byte[0], new byte[0]);
            long[] lanes = new long[FIELDS.length];
            for (int bit = 0; bit < 64; bit++) {
                CipherState lane = new CipherState();
                for (Field f : FIELDS) {
                    f.setLong(lane, -((f.getLong(in) >>> bit) & 1));
                }
                round.apply(lane).transform(null, null);
                for (int i = 0; i < FIELDS.length; i++) {
                    long v = FIELDS[i].getLong(lane);
                    assertEquals(0, v == 0 || v == -1 ? 0 : 1);
                    lanes[i] |= (v & 1L) << bit;
                }
            }
            int changed = 0;
            for (int i = 0; i < FIELDS.length; i++) {
                assertEquals(FIELDS[i].getName(), lanes[i], FIELDS[i].getLong(out));
                if (FIELDS[i].getLong(out) != FIELDS[i].getLong(in)) {
                    changed++;
                }
            }
            assertEquals(true, changed > 100);
        }
        CipherState in = randomState(5);
        CipherState out = randomState(5);
        new WrappedValue(out, null).transform(null, null);
        for (String name : new String[] {"a", "c0", "E", "G", "N", "g", "o", "K", "E1"}) {
            Field f = CipherState.class.getField(name);
            assertEquals(name, f.getLong(in), f.getLong(out));
        }
    }
}
