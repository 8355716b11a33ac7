/*
 * Wraps one object so that a single class can fill several callback and helper roles, each method
 * casting `value` to the type its role needs. One group grows an ArrayList, created by the int
 * constructor, from single values or from arrays, collections, iterables and iterators. Another
 * exposes a sliced ByteBuffer's size and feeds byte ranges of it into MessageDigest instances
 * under a lock. A third forwards `value` to service, receiver and listener callbacks, or removes
 * it from b_2.m when an outcome arrives, and the last runs one round of AND/OR/XOR/NOT mixing over
 * a CipherState. The `value` reference never changes after construction, but the list, buffer or
 * state it points to is mutated, so the constructor used decides which methods can run without a
 * ClassCastException.
 */
package app.crypto.util;

import android.content.Context;

import com.google.android.gms.internal.ads.zzdrk;
import com.google.android.gms.internal.ads.zzvg;

import app.di.CacheLoader;
import app.di.ValueReceiver;
import app.di.ClientCallback;
import app.di.BlockTransform;
import app.di.AsyncResult;
import app.di.LabeledFuture;
import app.di.ResultListener;
import app.di.Listener;
import app.di.CacheFactory;
import app.di.CipherState;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

import app.io.RetryPolicy2;

import com.google.android.gms.tasks.TaskCompletionSource;

public class WrappedValue implements RetryPolicy2, CacheLoader, ClientCallback, Listener, BlockTransform, CacheFactory {
    /**
     * Set once by whichever constructor ran. Its runtime type (ArrayList, ByteBuffer, Context,
     * CipherState or whatever was passed to the Object constructor) must match the methods later
     * called on this wrapper, because each method casts it without checking.
     */
    public final Object value;

    /**
     * Stores obj unchanged, including null. A null value does not fail here; it only fails later,
     * with NullPointerException, in methods that call through it, such as count or size.
     */
    public WrappedValue(Object obj) {
        this.value = obj;
    }

    /**
     * Stores the cipher state that transform later casts back and mutates in place; every result of
     * a mixing round lives in that object's fields.
     */
    public WrappedValue(CipherState cipherState, app.feed.FeedStateHolder syncControl) {
        this.value = cipherState;
    }

    /**
     * slice() makes a view that starts at the source buffer's current position and whose capacity
     * is its remaining bytes. For example, position 20 and limit 80 give a 60-byte view. Content
     * is shared with the source, but position and limit are independent of it.
     */
    public WrappedValue(ByteBuffer buffer) {
        this.value = buffer.slice();
    }

    /**
     * The application context replaces the passed one, so the passed context itself is never
     * stored. A null application context throws NullPointerException with the message "null
     * reference" before value is set.
     */
    public WrappedValue(Context context) {
        Context applicationContext = context.getApplicationContext();
        Objects.requireNonNull(applicationContext, "null reference");
        this.value = applicationContext;
    }

    /**
     * size is only the initial capacity, so count() is 0 right after construction, and a negative
     * size makes ArrayList throw IllegalArgumentException. add2, spreadInto and count all need a
     * wrapper built by this constructor.
     */
    public WrappedValue(int size) {
        this.value = new ArrayList(size);
    }

    /**
     * Appends at the end with no checks, so duplicates and null are kept; value must be the
     * ArrayList from the int constructor or the cast fails.
     */
    public void add2(Object value) {
        ((ArrayList) this.value).add(value);
    }

    // Appends the elements of an array, collection, iterable or iterator to the wrapped list.
    public void spreadInto(Object source) {
        // A null source is a no-op rather than an error, and the list is left unchanged.
        if (source == null) {
            return;
        }
        // Only reference arrays match Object[]. A primitive array such as int[] is none of the
        // handled types and ends in the exception at the bottom.
        if (source instanceof Object[]) {
            Object[] bytes = (Object[]) source;
            // An empty array skips the capacity step entirely and appends nothing.
            if (bytes.length > 0) {
                ArrayList bytes2 = (ArrayList) this.value;
                // Grows the backing array once to the final size instead of during the copy. For
                // example, 3 existing elements plus a 5-element array reserve at least 8 slots.
                bytes2.ensureCapacity(bytes2.size() + bytes.length);
                // Elements are appended in array order, nulls included.
                Collections.addAll((ArrayList) this.value, bytes);
            }
        } else if (source instanceof Collection) {
            ((ArrayList) this.value).addAll((Collection) source);
        } else if (source instanceof Iterable) {
            // Every Collection is also Iterable and is caught by the branch above, so this path
            // only sees other Iterables and copies them one element at a time.
            Iterable it = (Iterable) source;
            Iterator iterator = it.iterator();
            while (iterator.hasNext()) {
                ((ArrayList) this.value).add(iterator.next());
            }
        } else if (source instanceof Iterator) {
            // The iterator is drained to its end, so the caller cannot reuse it afterwards to see
            // those elements again.
            Iterator it2 = (Iterator) source;
            while (it2.hasNext()) {
                ((ArrayList) this.value).add(it2.next());
            }
        } else {
            // Reached for any other type, for example a String or an int[]. Nothing has been
            // appended when this throws, so the list is unchanged.
            throw new UnsupportedOperationException("Don't know how to spread " + source.getClass());
        }
    }

    /**
     * Reports the current element count, not the capacity given to the constructor.
     */
    public int count() {
        return ((ArrayList) this.value).size();
    }

    /**
     * buf must be a ServiceClient whose service is a RemoteService, and tmpBuf must be a
     * TaskCompletionSource. The submit runs first, so the task is completed with null only after submit
     * returns; if submit or any cast throws, this call leaves the task uncompleted.
     */
    @Override
    public void attach(Object buf, Object tmpBuf) {
        ((RemoteService) ((ServiceClient) buf).getService()).submit(this.value);
        ((TaskCompletionSource) tmpBuf).setResult(null);
    }

    /**
     * Hands value, cast to zzvg, straight to the receiver; a value of another type fails the cast
     * before receive runs.
     */
    @Override
    public void sendTo(Object client) {
        ((ValueReceiver) client).receive((zzvg) this.value);
    }

    /**
     * The Throwable is not read. A failure removes value from b_2.m exactly as onSuccess does, so
     * the same removal happens whichever outcome is reported.
     */
    @Override
    public void onFailure(Throwable cause) {
        com.google.android.gms.internal.ads.b_2.m.remove((AsyncResult) this.value);
    }

    /**
     * result is ignored; this is the same removal as in onFailure.
     */
    @Override
    public void onSuccess(Object result) {
        com.google.android.gms.internal.ads.b_2.m.remove((AsyncResult) this.value);
    }

    /**
     * value must be a LabeledFuture whose tag is a zzdrk. The casts are evaluated before onResult
     * is entered, so a wrong type throws ClassCastException and the listener is never called.
     */
    @Override
    public void deliver(Object listener) {
        LabeledFuture future = (LabeledFuture) this.value;
        ((ResultListener) listener).onResult((zzdrk) future.tag, future.label);
    }

    /**
     * Capacity of the slice taken at construction, which is the number of bytes that were
     * remaining in the source buffer then. The position and limit changes made by updateDigests
     * never alter it.
     */
    @Override
    public long size() {
        return ((ByteBuffer) this.value).capacity();
    }

    // Feeds the requested region of the buffer into every digest.
    @Override
    public void updateDigests(MessageDigest[] digests, long offset, int size) {
        ByteBuffer buffer;
        // buf is value itself; locking on it serializes concurrent updateDigests calls made on
        // this wrapper.
        ByteBuffer buf = (ByteBuffer) this.value;
        // Setting limit, then position, then slicing must happen as one unit because these steps
        // change the shared buffer's state; an interleaved call could move the limit between them
        // and slice another caller's range. The limit goes first so that an offset beyond the
        // previous call's limit is accepted. Example: offset 10 and size 4 give position 10 and
        // limit 14, so the slice covers bytes 10 to 13 of the wrapped view. If offset + size
        // exceeds the capacity, limit throws IllegalArgumentException.
        synchronized (buf) {
            ((Buffer) this.value).limit(((int) offset) + size);
            ((Buffer) this.value).position((int) offset);
            // The new slice has its own position and limit, so the digest loop can run outside the
            // lock. The wrapped buffer is left with position offset and limit offset + size after
            // the call.
            buffer = ((ByteBuffer) this.value).slice();
        }
        // Every digest receives the same bytes. With an empty array no digest is touched, but the
        // wrapped buffer's position and limit have still moved.
        for (MessageDigest digest : digests) {
            ((Buffer) buffer).position(0);
            // update consumes the slice up to its limit, which is why position is reset to 0
            // before each digest; without the reset only the first digest would see the region.
            digest.update(buffer);
        }
    }

    // One bit-sliced mixing round over the state fields; key and iv are not read.
    @Override
    public void transform(byte[] key, byte[] iv) {
        // Throws ClassCastException unless the wrapper was built with a CipherState. All results
        // are written back into that object's fields and nothing is returned, so callers observe
        // the round only through the state. Fields such as a, c0, E, G, N, g, o, K and E1 are read
        // but never assigned in this method; most other fields are either folded in with XOR or
        // reused as scratch.
        CipherState cipherState = (CipherState) this.value;
        // Statement order carries meaning: many fields are first accumulated into a longer-lived
        // field and then immediately overwritten as scratch, so moving a line can feed a stale or
        // already-clobbered value forward. V1, g0, k1, l, J, J1, t0, y0 and U are read here as the
        // state holds them on entry, which after an earlier call are that call's results. g0 is
        // updated before k1 reads it, so k1 absorbs the new g0.
        cipherState.g0 = cipherState.V1 ^ cipherState.g0;
        cipherState.k1 = cipherState.g0 ^ cipherState.k1;
        cipherState.k1 = cipherState.l | cipherState.k1;
        cipherState.J1 = cipherState.J | cipherState.J1;
        cipherState.J1 = cipherState.t0 ^ cipherState.J1;
        cipherState.y0 = cipherState.J1 ^ cipherState.y0;
        // U absorbs y0, which was itself just mixed with J1. The new U then drives the whole block
        // that follows together with a, c0 and E.
        cipherState.U = cipherState.y0 ^ cipherState.U;
        // y0 is reused as scratch immediately; the accumulated y0 value survives only inside U.
        // Example: a = 1100 and U = 1010 give y0 = 1000.
        cipherState.y0 = cipherState.a & cipherState.U;
        cipherState.J1 = cipherState.y0 ^ cipherState.c0;
        cipherState.t0 = cipherState.U ^ cipherState.a;
        cipherState.g0 = cipherState.t0 ^ cipherState.c0;
        cipherState.V1 = cipherState.t0 & (~cipherState.E);
        cipherState.V1 = cipherState.g0 ^ cipherState.V1;
        cipherState.n0 = cipherState.c0 & cipherState.t0;
        cipherState.n0 = cipherState.E & (~cipherState.n0);
        cipherState.h0 = cipherState.U | cipherState.a;
        // o0 is folded into x1 and then overwritten two steps later with E & ~V0, so x1 must read
        // it before that reassignment.
        cipherState.o0 = cipherState.h0 ^ cipherState.o0;
        cipherState.x1 = cipherState.o0 ^ cipherState.x1;
        cipherState.V0 = cipherState.U ^ cipherState.V0;
        cipherState.o0 = cipherState.E & (~cipherState.V0);
        cipherState.h0 = cipherState.a & (~cipherState.U);
        cipherState.Z1 = cipherState.h0 ^ cipherState.Z1;
        cipherState.z1 = cipherState.Z1 & cipherState.E;
        cipherState.z1 = cipherState.g0 ^ cipherState.z1;
        // h0 was just set to a & ~U, so O0 = a & ~h0 reduces to a & U, the same mask y0 holds.
        // Example: a = 1100 and U = 1010 give h0 = 0100 and O0 = 1000.
        cipherState.O0 = cipherState.a & (~cipherState.h0);
        cipherState.w1 = cipherState.c0 & (~cipherState.O0);
        cipherState.w1 = cipherState.y0 ^ cipherState.w1;
        cipherState.c1 = cipherState.O0 ^ cipherState.c1;
        cipherState.W0 = cipherState.c1 ^ cipherState.W0;
        // c1 was folded into W0 in the previous step and is now rebuilt from scratch. h0 ^ (c0 &
        // ~h0) equals h0 | c0 because the two terms share no bits; for example, h0 = 0100 and c0 =
        // 0110 give 0100 ^ 0010 = 0110.
        cipherState.c1 = cipherState.c0 & (~cipherState.h0);
        cipherState.c1 = cipherState.h0 ^ cipherState.c1;
        cipherState.c1 = cipherState.c1 & cipherState.E;
        cipherState.c1 = cipherState.g0 ^ cipherState.c1;
        cipherState.y0 = cipherState.c0 & cipherState.h0;
        cipherState.o0 = cipherState.y0 ^ cipherState.o0;
        cipherState.y0 = cipherState.c0 & (~cipherState.h0);
        cipherState.y0 = cipherState.U ^ cipherState.y0;
        cipherState.y0 = cipherState.E & (~cipherState.y0);
        cipherState.y0 = cipherState.w1 ^ cipherState.y0;
        // w1 was consumed by y0 just above and now becomes U & ~a, so the following w1 | a equals
        // U | a. Example: U = 1010 and a = 1100 give w1 = 0010 and w1 | a = 1110.
        cipherState.w1 = cipherState.U & (~cipherState.a);
        cipherState.C0 = cipherState.w1 | cipherState.a;
        cipherState.C0 = cipherState.c0 & cipherState.C0;
        cipherState.C0 = cipherState.t0 ^ cipherState.C0;
        cipherState.C0 = cipherState.E & cipherState.C0;
        cipherState.C0 = cipherState.J1 ^ cipherState.C0;
        // J1 is rebuilt and folded into n0 before t0 reads its complement. The J1, V0 and w1
        // redefinitions below each reuse the product c0 & w1, with w1 still equal to U & ~a.
        cipherState.J1 = cipherState.c0 & cipherState.w1;
        cipherState.J1 = cipherState.U ^ cipherState.J1;
        cipherState.n0 = cipherState.J1 ^ cipherState.n0;
        cipherState.t0 = cipherState.E & (~cipherState.J1);
        cipherState.t0 = cipherState.g0 ^ cipherState.t0;
        cipherState.g0 = cipherState.c0 & cipherState.w1;
        cipherState.g0 = cipherState.g0 & cipherState.E;
        cipherState.h2 = cipherState.w1 ^ cipherState.h2;
        cipherState.I0 = cipherState.h2 & (~cipherState.E);
        cipherState.I0 = cipherState.V0 ^ cipherState.I0;
        cipherState.h2 = cipherState.E | cipherState.h2;
        cipherState.h2 = cipherState.Z1 ^ cipherState.h2;
        cipherState.V0 = cipherState.c0 & cipherState.w1;
        cipherState.V0 = cipherState.h0 ^ cipherState.V0;
        cipherState.V0 = cipherState.E | cipherState.V0;
        cipherState.V0 = cipherState.J1 ^ cipherState.V0;
        // w1 ^ (c0 & ~w1) equals w1 | c0 for the same disjoint-bits reason. w1 keeps U & ~a until
        // the next group overwrites it.
        cipherState.J1 = cipherState.c0 & (~cipherState.w1);
        cipherState.J1 = cipherState.w1 ^ cipherState.J1;
        cipherState.J1 = cipherState.E & cipherState.J1;
        cipherState.J1 = cipherState.U ^ cipherState.J1;
        cipherState.w1 = cipherState.c0 & cipherState.w1;
        cipherState.w1 = cipherState.a ^ cipherState.w1;
        cipherState.w1 = cipherState.E | cipherState.w1;
        cipherState.w1 = cipherState.Z1 ^ cipherState.w1;
        cipherState.Z1 = cipherState.c0 & cipherState.U;
        cipherState.Z1 = cipherState.O0 ^ cipherState.Z1;
        cipherState.g0 = cipherState.Z1 ^ cipherState.g0;
        // Z1 switches to a new input pair, t & J, using the entry values of both fields, because t
        // is updated only later in the round and J later still. The i2 chain then carries this
        // product into D1 and, through e2, into M.
        cipherState.Z1 = cipherState.t & cipherState.J;
        cipherState.i2 = cipherState.Z1 ^ cipherState.i2;
        cipherState.i2 = cipherState.f0 & cipherState.i2;
        cipherState.i2 = cipherState.P0 ^ cipherState.i2;
        cipherState.D1 = cipherState.i2 ^ cipherState.D1;
        cipherState.i2 = cipherState.Z1 & (~cipherState.B);
        cipherState.i2 = cipherState.d1 ^ cipherState.i2;
        cipherState.i2 = cipherState.f0 & (~cipherState.i2);
        cipherState.i2 = cipherState.i1 ^ cipherState.i2;
        cipherState.i2 = cipherState.d | cipherState.i2;
        cipherState.i2 = cipherState.U1 ^ cipherState.i2;
        cipherState.e2 = cipherState.i2 ^ cipherState.e2;
        // M is the pivot for the next long stretch: almost every following step masks or merges a
        // field with M or ~M, so M must be final before those steps run, and any change to the i2
        // or e2 chain reaches all of them.
        cipherState.M = cipherState.e2 ^ cipherState.M;
        cipherState.W0 = cipherState.M & (~cipherState.W0);
        cipherState.W0 = cipherState.V0 ^ cipherState.W0;
        cipherState.W0 = cipherState.W0 & cipherState.k0;
        cipherState.o0 = cipherState.M & (~cipherState.o0);
        cipherState.o0 = cipherState.n0 ^ cipherState.o0;
        cipherState.n0 = cipherState.b | cipherState.M;
        cipherState.n0 = cipherState.o1 ^ cipherState.n0;
        cipherState.n0 = cipherState.o | cipherState.n0;
        // V0 is built from b before b is overwritten on the next lines, so these two groups cannot
        // swap places.
        cipherState.V0 = cipherState.M & cipherState.i0;
        cipherState.V0 = cipherState.b ^ cipherState.V0;
        cipherState.V0 = cipherState.o | cipherState.V0;
        cipherState.b = cipherState.P1 & (~cipherState.M);
        cipherState.b = cipherState.z0 ^ cipherState.b;
        cipherState.V0 = cipherState.b ^ cipherState.V0;
        cipherState.V0 = cipherState.V0 & (~cipherState.g);
        // Y0, A0, e0 and g1 take the form x | M, while Q0, m1, p0, p1 and C1 take the form x & ~M;
        // in both cases the previous contents are folded together with M rather than discarded.
        cipherState.Y0 = cipherState.Y0 | cipherState.M;
        cipherState.Y0 = cipherState.W ^ cipherState.Y0;
        cipherState.Y0 = cipherState.o | cipherState.Y0;
        cipherState.y0 = cipherState.M & cipherState.y0;
        cipherState.y0 = cipherState.h2 ^ cipherState.y0;
        cipherState.Q0 = cipherState.Q0 & (~cipherState.M);
        cipherState.Q0 = cipherState.z0 ^ cipherState.Q0;
        cipherState.w0 = cipherState.Q0 ^ cipherState.w0;
        cipherState.m1 = cipherState.m1 & (~cipherState.M);
        cipherState.m1 = cipherState.E ^ cipherState.m1;
        cipherState.m1 = cipherState.m1 & (~cipherState.o);
        cipherState.p0 = cipherState.p0 & (~cipherState.M);
        cipherState.p0 = cipherState.o | cipherState.p0;
        cipherState.x1 = cipherState.M & (~cipherState.x1);
        cipherState.x1 = cipherState.g0 ^ cipherState.x1;
        cipherState.x1 = cipherState.k0 & (~cipherState.x1);
        cipherState.x1 = cipherState.o0 ^ cipherState.x1;
        // j0 absorbs x1 here and is then read as a mask throughout the D, L and F groups that
        // follow, so its value must be complete before them.
        cipherState.j0 = cipherState.x1 ^ cipherState.j0;
        cipherState.D0 = cipherState.D0 ^ cipherState.M;
        cipherState.O1 = cipherState.D0 ^ cipherState.O1;
        cipherState.J1 = cipherState.M & (~cipherState.J1);
        cipherState.J1 = cipherState.t0 ^ cipherState.J1;
        cipherState.W0 = cipherState.J1 ^ cipherState.W0;
        // j absorbs W0; j later serves as a mask in the L0/S0 group and in the closing l1 group.
        cipherState.j = cipherState.W0 ^ cipherState.j;
        cipherState.p1 = cipherState.p1 & (~cipherState.M);
        cipherState.p1 = cipherState.o1 ^ cipherState.p1;
        cipherState.n0 = cipherState.p1 ^ cipherState.n0;
        cipherState.n0 = cipherState.n0 & (~cipherState.g);
        cipherState.n0 = cipherState.O1 ^ cipherState.n0;
        cipherState.S0 = cipherState.n0 ^ cipherState.S0;
        cipherState.n0 = cipherState.E1 | cipherState.S0;
        cipherState.z1 = cipherState.M & cipherState.z1;
        cipherState.z1 = cipherState.c1 ^ cipherState.z1;
        cipherState.z1 = cipherState.k0 & (~cipherState.z1);
        cipherState.q0 = cipherState.M & cipherState.q0;
        cipherState.q0 = cipherState.o | cipherState.q0;
        cipherState.I0 = cipherState.M & (~cipherState.I0);
        cipherState.I0 = cipherState.C0 ^ cipherState.I0;
        cipherState.I0 = cipherState.k0 & cipherState.I0;
        cipherState.I0 = cipherState.y0 ^ cipherState.I0;
        cipherState.r1 = cipherState.I0 ^ cipherState.r1;
        cipherState.w1 = cipherState.M & (~cipherState.w1);
        cipherState.w1 = cipherState.V1 ^ cipherState.w1;
        cipherState.z1 = cipherState.w1 ^ cipherState.z1;
        cipherState.z1 = cipherState.z1 ^ cipherState.l;
        cipherState.C1 = cipherState.C1 & (~cipherState.M);
        cipherState.C1 = cipherState.E ^ cipherState.C1;
        cipherState.m1 = cipherState.C1 ^ cipherState.m1;
        cipherState.m1 = cipherState.g | cipherState.m1;
        cipherState.m1 = cipherState.w0 ^ cipherState.m1;
        // D absorbs m1. Right after, m1 is overwritten with j0 | D, and w0 = D ^ (j0 | D) reduces
        // to j0 & ~D. Example: j0 = 1100 and D = 1010 give j0 | D = 1110 and w0 = 0100.
        cipherState.D = cipherState.m1 ^ cipherState.D;
        cipherState.m1 = cipherState.j0 | cipherState.D;
        cipherState.w0 = cipherState.j0 | cipherState.D;
        cipherState.w0 = cipherState.D ^ cipherState.w0;
        // C1, w1 and V1 all receive the same value, D & ~j0, from separate expressions; each then
        // diverges as later groups fold different terms into it.
        cipherState.C1 = cipherState.D & (~cipherState.j0);
        cipherState.w1 = cipherState.D & (~cipherState.j0);
        cipherState.V1 = cipherState.D & (~cipherState.j0);
        cipherState.A0 = cipherState.A0 | cipherState.M;
        cipherState.A0 = cipherState.P1 ^ cipherState.A0;
        cipherState.Y0 = cipherState.A0 ^ cipherState.Y0;
        cipherState.e0 = cipherState.e0 | cipherState.M;
        cipherState.q0 = cipherState.e0 ^ cipherState.q0;
        cipherState.q0 = cipherState.g | cipherState.q0;
        cipherState.q0 = cipherState.Y0 ^ cipherState.q0;
        // d0 absorbs q0, and q0 is rebuilt as d0 & ~N. d0 is later a main input of the F/N group,
        // so this step must precede it.
        cipherState.d0 = cipherState.q0 ^ cipherState.d0;
        cipherState.q0 = cipherState.d0 & (~cipherState.N);
        cipherState.g1 = cipherState.g1 | cipherState.M;
        cipherState.g1 = cipherState.W ^ cipherState.g1;
        cipherState.p0 = cipherState.g1 ^ cipherState.p0;
        cipherState.V0 = cipherState.p0 ^ cipherState.V0;
        // Z absorbs V0, and V0 is rebuilt as r1 & ~Z, using the r1 that already absorbed I0
        // earlier in the round.
        cipherState.Z = cipherState.V0 ^ cipherState.Z;
        cipherState.V0 = cipherState.r1 & (~cipherState.Z);
        // Z1 still holds t & J here, so both p0 and the rebuilt Z1 derive from that earlier
        // product with B masked out.
        cipherState.p0 = cipherState.Z1 & (~cipherState.B);
        cipherState.p0 = cipherState.f0 & cipherState.p0;
        cipherState.Z1 = cipherState.Z1 & (~cipherState.B);
        cipherState.Z1 = cipherState.T0 ^ cipherState.Z1;
        cipherState.p0 = cipherState.Z1 ^ cipherState.p0;
        cipherState.p0 = cipherState.d | cipherState.p0;
        cipherState.p0 = cipherState.g2 ^ cipherState.p0;
        cipherState.k1 = cipherState.p0 ^ cipherState.k1;
        // y absorbs k1. Together with c, T1, F1, G, O and q, y then drives the next block, which
        // feeds t, L, p, P, F and G0.
        cipherState.y = cipherState.k1 ^ cipherState.y;
        cipherState.k1 = cipherState.F1 | cipherState.y;
        cipherState.p0 = cipherState.c | cipherState.y;
        cipherState.g2 = cipherState.p0 & (~cipherState.T1);
        cipherState.Z1 = cipherState.F1 | cipherState.p0;
        cipherState.T0 = cipherState.p0 & (~cipherState.T1);
        // g1 = p0 & ~c with p0 = c | y reduces to y & ~c, exactly the value C0 is given a little
        // later. Example: c = 0110 and y = 1010 give p0 = 1110 and g1 = 1000.
        cipherState.g1 = cipherState.p0 & (~cipherState.c);
        cipherState.W = cipherState.T1 | cipherState.p0;
        cipherState.Y0 = cipherState.y ^ cipherState.c;
        cipherState.e0 = cipherState.T1 | cipherState.Y0;
        cipherState.e0 = cipherState.y ^ cipherState.e0;
        cipherState.A0 = cipherState.Y0 & (~cipherState.F1);
        cipherState.j1 = cipherState.Y0 ^ cipherState.j1;
        cipherState.j1 = cipherState.j1 & (~cipherState.F1);
        cipherState.j1 = cipherState.e0 ^ cipherState.j1;
        // e0 was just folded into j1 and is now recomputed as Y0 ^ (T1 | Y0), which equals T1 &
        // ~Y0.
        cipherState.e0 = cipherState.T1 | cipherState.Y0;
        cipherState.e0 = cipherState.Y0 ^ cipherState.e0;
        cipherState.Z1 = cipherState.e0 ^ cipherState.Z1;
        cipherState.Z1 = cipherState.G | cipherState.Z1;
        cipherState.Z1 = cipherState.j1 ^ cipherState.Z1;
        cipherState.Z1 = cipherState.Z1 & (~cipherState.O);
        cipherState.j1 = cipherState.Y0 ^ cipherState.T1;
        cipherState.e0 = cipherState.q & cipherState.y;
        cipherState.P1 = cipherState.y ^ cipherState.G;
        cipherState.I0 = cipherState.P1 ^ cipherState.q;
        cipherState.y0 = cipherState.G | cipherState.y;
        cipherState.C0 = cipherState.q & (~cipherState.y0);
        cipherState.Y1 = cipherState.C0 ^ cipherState.Y1;
        cipherState.Y1 = cipherState.i & (~cipherState.Y1);
        // With y0 holding G | y, this gives q & ~(G | y), the same value C0 received just before;
        // C0 is then reassigned to y & ~c.
        cipherState.y0 = cipherState.q & (~cipherState.y0);
        cipherState.C0 = cipherState.y & (~cipherState.c);
        // g1 equals C0 at this point, so g1 ^ (C0 & ~T1) reduces to C0 & T1 before F1 is ORed in.
        cipherState.c1 = cipherState.C0 & (~cipherState.T1);
        cipherState.c1 = cipherState.g1 ^ cipherState.c1;
        cipherState.c1 = cipherState.F1 | cipherState.c1;
        cipherState.T0 = cipherState.C0 ^ cipherState.T0;
        cipherState.T0 = cipherState.T0 & (~cipherState.F1);
        cipherState.O1 = cipherState.C0 & (~cipherState.T1);
        cipherState.O1 = cipherState.y ^ cipherState.O1;
        cipherState.c1 = cipherState.O1 ^ cipherState.c1;
        cipherState.C0 = cipherState.C0 & (~cipherState.T1);
        cipherState.C0 = cipherState.Y0 ^ cipherState.C0;
        cipherState.X0 = cipherState.C0 ^ cipherState.X0;
        cipherState.X0 = cipherState.X0 & (~cipherState.G);
        cipherState.X0 = cipherState.c1 ^ cipherState.X0;
        cipherState.X0 = cipherState.X0 | cipherState.O;
        // c1 = y & c, and so C0 = c & ~c1 is c & ~y, the same quantity A0 takes later when the c/y
        // block closes.
        cipherState.c1 = cipherState.y & cipherState.c;
        cipherState.C0 = cipherState.c & (~cipherState.c1);
        cipherState.Y0 = cipherState.T1 | cipherState.C0;
        cipherState.Y0 = cipherState.g1 ^ cipherState.Y0;
        cipherState.Y0 = cipherState.Y0 & (~cipherState.F1);
        cipherState.g1 = cipherState.T1 | cipherState.C0;
        cipherState.k1 = cipherState.g1 ^ cipherState.k1;
        cipherState.k1 = cipherState.k1 & (~cipherState.G);
        cipherState.g1 = cipherState.F1 | cipherState.g1;
        cipherState.g1 = cipherState.j1 ^ cipherState.g1;
        cipherState.W = cipherState.C0 ^ cipherState.W;
        cipherState.A0 = cipherState.W ^ cipherState.A0;
        cipherState.A0 = cipherState.A0 & (~cipherState.G);
        cipherState.W = cipherState.W & (~cipherState.F1);
        cipherState.W = cipherState.y ^ cipherState.W;
        cipherState.A0 = cipherState.W ^ cipherState.A0;
        cipherState.A0 = cipherState.O | cipherState.A0;
        // W = c1 ^ (c1 & ~T1) reduces to c1 & T1 before F1 is masked out.
        cipherState.W = cipherState.c1 & (~cipherState.T1);
        cipherState.W = cipherState.c1 ^ cipherState.W;
        cipherState.W = cipherState.W & (~cipherState.F1);
        cipherState.g2 = cipherState.c1 ^ cipherState.g2;
        cipherState.g2 = cipherState.g2 ^ cipherState.F1;
        cipherState.C0 = cipherState.T1 | cipherState.c1;
        cipherState.C0 = cipherState.p0 ^ cipherState.C0;
        cipherState.T0 = cipherState.C0 ^ cipherState.T0;
        cipherState.c1 = cipherState.c1 & (~cipherState.T1);
        cipherState.c1 = cipherState.y ^ cipherState.c1;
        cipherState.W = cipherState.c1 ^ cipherState.W;
        cipherState.W = cipherState.W & (~cipherState.G);
        cipherState.W = cipherState.g2 ^ cipherState.W;
        cipherState.A0 = cipherState.W ^ cipherState.A0;
        // t is updated only here. This comes after Z1 used its entry value and before the t & x0
        // products in the u/Q groups, which therefore see the new t.
        cipherState.t = cipherState.A0 ^ cipherState.t;
        cipherState.A0 = cipherState.c & (~cipherState.y);
        cipherState.a1 = cipherState.A0 ^ cipherState.a1;
        cipherState.v1 = cipherState.a1 ^ cipherState.v1;
        cipherState.v1 = cipherState.G | cipherState.v1;
        cipherState.v1 = cipherState.T0 ^ cipherState.v1;
        cipherState.X0 = cipherState.v1 ^ cipherState.X0;
        // L0 absorbs X0 and then pairs with S0. X0, T0, c1, C0 and p0 all start as the identical
        // L0 | S0, and v1 and g2 both start as S0 & ~L0; each is then changed independently. p0 =
        // S0 ^ (L0 | S0) reduces to L0 & ~S0.
        cipherState.L0 = cipherState.X0 ^ cipherState.L0;
        cipherState.X0 = cipherState.L0 | cipherState.S0;
        cipherState.v1 = cipherState.S0 & (~cipherState.L0);
        cipherState.T0 = cipherState.L0 | cipherState.S0;
        cipherState.W = cipherState.E1 & cipherState.T0;
        cipherState.W = cipherState.v1 ^ cipherState.W;
        cipherState.W = cipherState.j | cipherState.W;
        cipherState.T0 = cipherState.T0 & (~cipherState.j);
        cipherState.g2 = cipherState.S0 & (~cipherState.L0);
        cipherState.c1 = cipherState.L0 | cipherState.S0;
        cipherState.C0 = cipherState.L0 | cipherState.S0;
        cipherState.p0 = cipherState.L0 | cipherState.S0;
        cipherState.p0 = cipherState.S0 ^ cipherState.p0;
        cipherState.Y0 = cipherState.a1 ^ cipherState.Y0;
        cipherState.Y0 = cipherState.Y0 ^ cipherState.G;
        cipherState.Z1 = cipherState.Y0 ^ cipherState.Z1;
        // L absorbs Z1, and L, D and j0 then define a family of masks. O1 = D & ~(D & ~L) equals D
        // & L, and t0 = J1 ^ (j0 | J1) equals j0 & ~J1. D | (L & ~D) equals D | L, so J1 briefly
        // holds the same value that g0 receives.
        cipherState.L = cipherState.Z1 ^ cipherState.L;
        cipherState.Z1 = cipherState.L ^ cipherState.D;
        cipherState.w1 = cipherState.Z1 ^ cipherState.w1;
        cipherState.Y0 = cipherState.Z1 & (~cipherState.j0);
        cipherState.Y0 = cipherState.L ^ cipherState.Y0;
        cipherState.a1 = cipherState.Z1 ^ cipherState.j0;
        cipherState.j1 = cipherState.L & cipherState.D;
        cipherState.m1 = cipherState.j1 ^ cipherState.m1;
        cipherState.j1 = cipherState.D & (~cipherState.L);
        cipherState.O1 = cipherState.D & (~cipherState.j1);
        cipherState.p1 = cipherState.j1 & (~cipherState.j0);
        cipherState.p1 = cipherState.D ^ cipherState.p1;
        cipherState.o1 = cipherState.j1 ^ cipherState.j0;
        cipherState.W0 = cipherState.j1 & (~cipherState.j0);
        cipherState.W0 = cipherState.L ^ cipherState.W0;
        cipherState.J1 = cipherState.L & (~cipherState.D);
        cipherState.C1 = cipherState.J1 ^ cipherState.C1;
        cipherState.t0 = cipherState.j0 | cipherState.J1;
        cipherState.t0 = cipherState.J1 ^ cipherState.t0;
        cipherState.D0 = cipherState.j0 | cipherState.J1;
        cipherState.x1 = cipherState.J1 & (~cipherState.j0);
        cipherState.J1 = cipherState.D | cipherState.J1;
        cipherState.o0 = cipherState.J1 & (~cipherState.j0);
        cipherState.J1 = cipherState.J1 & (~cipherState.j0);
        cipherState.J1 = cipherState.O1 ^ cipherState.J1;
        cipherState.g0 = cipherState.D | cipherState.L;
        // o0 = (D | L) ^ ((D | L) & ~j0) reduces to (D | L) & j0. Example: D | L = 1110 and j0 =
        // 0110 give 1110 ^ 1000 = 0110.
        cipherState.o0 = cipherState.g0 ^ cipherState.o0;
        cipherState.Q0 = cipherState.j0 | cipherState.g0;
        cipherState.Q0 = cipherState.Z1 ^ cipherState.Q0;
        cipherState.A0 = cipherState.A0 & (~cipherState.F1);
        cipherState.k1 = cipherState.A0 ^ cipherState.k1;
        cipherState.k1 = cipherState.O | cipherState.k1;
        cipherState.A0 = cipherState.G | cipherState.A0;
        cipherState.A0 = cipherState.g1 ^ cipherState.A0;
        cipherState.k1 = cipherState.A0 ^ cipherState.k1;
        // p absorbs k1. k1 is then rebuilt as y & G, read once by e0, and only afterwards narrowed
        // by q.
        cipherState.p = cipherState.k1 ^ cipherState.p;
        cipherState.k1 = cipherState.y & cipherState.G;
        cipherState.e0 = cipherState.k1 ^ cipherState.e0;
        cipherState.k1 = cipherState.q & cipherState.k1;
        cipherState.A0 = cipherState.G & (~cipherState.y);
        cipherState.g1 = cipherState.A0 | cipherState.a;
        cipherState.g1 = cipherState.e0 ^ cipherState.g1;
        cipherState.g1 = cipherState.i & (~cipherState.g1);
        // e0 = G & ~(G & ~y) reduces to G & y. Example: G = 1100 and y = 1010 give A0 = 0100 and
        // e0 = 1000.
        cipherState.e0 = cipherState.G & (~cipherState.A0);
        cipherState.z0 = cipherState.e0 & (~cipherState.a);
        cipherState.h2 = cipherState.q & (~cipherState.e0);
        cipherState.h2 = cipherState.y ^ cipherState.h2;
        cipherState.e0 = cipherState.a | cipherState.e0;
        cipherState.e0 = cipherState.y ^ cipherState.e0;
        cipherState.e0 = cipherState.i & (~cipherState.e0);
        cipherState.b = cipherState.q & cipherState.A0;
        cipherState.Z0 = cipherState.A0 ^ cipherState.Z0;
        cipherState.Z0 = cipherState.Z0 | cipherState.a;
        cipherState.Z0 = cipherState.h2 ^ cipherState.Z0;
        // h2 and b receive the same product q & A0, with A0 still G & ~y. b keeps it for the later
        // e2 chain, while h2 is XORed with e2 shortly after.
        cipherState.h2 = cipherState.q & cipherState.A0;
        cipherState.k1 = cipherState.A0 ^ cipherState.k1;
        cipherState.e2 = cipherState.y & (~cipherState.G);
        cipherState.i2 = cipherState.q & cipherState.e2;
        cipherState.i2 = cipherState.A0 ^ cipherState.i2;
        cipherState.A0 = cipherState.i2 | cipherState.a;
        cipherState.A0 = cipherState.r0 ^ cipherState.A0;
        cipherState.i2 = cipherState.i2 | cipherState.a;
        cipherState.i2 = cipherState.k1 ^ cipherState.i2;
        cipherState.g1 = cipherState.i2 ^ cipherState.g1;
        cipherState.g1 = cipherState.g1 & (~cipherState.k0);
        cipherState.h2 = cipherState.e2 ^ cipherState.h2;
        cipherState.y0 = cipherState.e2 ^ cipherState.y0;
        cipherState.i2 = cipherState.a | cipherState.y0;
        cipherState.i2 = cipherState.I0 ^ cipherState.i2;
        cipherState.e0 = cipherState.i2 ^ cipherState.e0;
        cipherState.z0 = cipherState.y0 ^ cipherState.z0;
        cipherState.z0 = cipherState.i & (~cipherState.z0);
        cipherState.z0 = cipherState.Z0 ^ cipherState.z0;
        cipherState.y0 = cipherState.i & cipherState.y0;
        cipherState.y0 = cipherState.v0 ^ cipherState.y0;
        cipherState.y0 = cipherState.k0 | cipherState.y0;
        cipherState.y0 = cipherState.z0 ^ cipherState.y0;
        cipherState.P = cipherState.y0 ^ cipherState.P;
        // P has just absorbed y0. e2 still holds y & ~G, so G | e2 reduces to G | y.
        cipherState.e2 = cipherState.G | cipherState.e2;
        cipherState.y0 = cipherState.e2 & (~cipherState.a);
        cipherState.y0 = cipherState.h2 ^ cipherState.y0;
        cipherState.y0 = cipherState.i & (~cipherState.y0);
        cipherState.y0 = cipherState.A0 ^ cipherState.y0;
        cipherState.y0 = cipherState.k0 & (~cipherState.y0);
        cipherState.y0 = cipherState.e0 ^ cipherState.y0;
        // F absorbs y0, and the following group precomputes many masks of F against d0, N and j0
        // for the l0 and V groups. Several start out equal: z0, v0, a2 and the second assignments
        // of O0 and F0 are all d0 & ~F, and U1 and i1 are both d0 & r0 with r0 = F & ~N.
        cipherState.F = cipherState.y0 ^ cipherState.F;
        cipherState.y0 = cipherState.d0 & cipherState.F;
        cipherState.A0 = cipherState.F ^ cipherState.N;
        cipherState.y0 = cipherState.A0 ^ cipherState.y0;
        cipherState.h2 = cipherState.d0 & (~cipherState.A0);
        cipherState.h2 = cipherState.F ^ cipherState.h2;
        cipherState.z0 = cipherState.d0 & (~cipherState.F);
        cipherState.v0 = cipherState.d0 & (~cipherState.F);
        cipherState.Z0 = cipherState.F & (~cipherState.j0);
        // With Z0 = F & ~j0, i2 = F & ~Z0 reduces to F & j0, the same value k1 gets next.
        cipherState.i2 = cipherState.F & (~cipherState.Z0);
        cipherState.k1 = cipherState.j0 & cipherState.F;
        cipherState.r0 = cipherState.F & (~cipherState.N);
        cipherState.U1 = cipherState.d0 & cipherState.r0;
        cipherState.i1 = cipherState.d0 & cipherState.r0;
        cipherState.d1 = cipherState.r0 | cipherState.N;
        cipherState.P0 = cipherState.d0 & cipherState.d1;
        cipherState.P0 = cipherState.r0 ^ cipherState.P0;
        // d1 is narrowed to d0 & d1 only after P0 has read the wider r0 | N, so these two lines
        // must keep their order.
        cipherState.d1 = cipherState.d0 & cipherState.d1;
        cipherState.O0 = cipherState.N & cipherState.F;
        cipherState.U1 = cipherState.O0 ^ cipherState.U1;
        cipherState.h0 = cipherState.d0 & cipherState.O0;
        cipherState.v0 = cipherState.O0 ^ cipherState.v0;
        cipherState.O0 = cipherState.d0 & (~cipherState.F);
        cipherState.O0 = cipherState.A0 ^ cipherState.O0;
        cipherState.u0 = cipherState.j0 & (~cipherState.F);
        // C = F | (j0 & ~F) equals F | j0. Example: F = 1000 and j0 = 0110 give 1110.
        cipherState.C = cipherState.F | cipherState.u0;
        cipherState.Q1 = cipherState.N & (~cipherState.F);
        cipherState.E0 = cipherState.d0 & cipherState.Q1;
        cipherState.E0 = cipherState.A0 ^ cipherState.E0;
        cipherState.n1 = cipherState.d0 & cipherState.Q1;
        // M0 = N & ~(N & ~F) reduces to N & F, the value O0 held before it was reassigned.
        cipherState.M0 = cipherState.N & (~cipherState.Q1);
        cipherState.q0 = cipherState.M0 ^ cipherState.q0;
        cipherState.S1 = cipherState.d0 & (~cipherState.M0);
        cipherState.S1 = cipherState.N ^ cipherState.S1;
        cipherState.h0 = cipherState.M0 ^ cipherState.h0;
        cipherState.Q1 = cipherState.d0 & cipherState.Q1;
        cipherState.Q1 = cipherState.N ^ cipherState.Q1;
        cipherState.f1 = cipherState.j0 ^ cipherState.F;
        cipherState.a2 = cipherState.d0 & (~cipherState.F);
        cipherState.a2 = cipherState.F ^ cipherState.a2;
        cipherState.F0 = cipherState.F | cipherState.N;
        cipherState.z0 = cipherState.F0 ^ cipherState.z0;
        cipherState.j2 = cipherState.d0 & (~cipherState.F0);
        cipherState.j2 = cipherState.A0 ^ cipherState.j2;
        cipherState.n1 = cipherState.F0 ^ cipherState.n1;
        cipherState.i1 = cipherState.F0 ^ cipherState.i1;
        cipherState.F0 = cipherState.d0 & (~cipherState.F);
        cipherState.F0 = cipherState.N ^ cipherState.F0;
        cipherState.A0 = cipherState.q & cipherState.e2;
        cipherState.A0 = cipherState.a & cipherState.A0;
        cipherState.A0 = cipherState.I0 ^ cipherState.A0;
        cipherState.I1 = cipherState.A0 ^ cipherState.I1;
        cipherState.g1 = cipherState.I1 ^ cipherState.g1;
        // G0 absorbs g1 here and is read later as a mask in the f/v group.
        cipherState.G0 = cipherState.g1 ^ cipherState.G0;
        cipherState.e2 = cipherState.q & cipherState.e2;
        cipherState.e2 = cipherState.P1 ^ cipherState.e2;
        cipherState.e2 = cipherState.e2 | cipherState.a;
        cipherState.e2 = cipherState.b ^ cipherState.e2;
        cipherState.Y1 = cipherState.e2 ^ cipherState.Y1;
        cipherState.Y1 = cipherState.k0 | cipherState.Y1;
        cipherState.Y1 = cipherState.e0 ^ cipherState.Y1;
        // Y1 picks up B with its entry value. B is rebuilt later as B & ~J, after x0 has been
        // mixed with J.
        cipherState.Y1 = cipherState.Y1 ^ cipherState.B;
        cipherState.H0 = cipherState.H0 & (~cipherState.J);
        cipherState.H0 = cipherState.G1 ^ cipherState.H0;
        cipherState.H0 = cipherState.R & (~cipherState.H0);
        cipherState.H0 = cipherState.x0 ^ cipherState.H0;
        // u absorbs H0, which is built from the entry values of J, G1, R and x0. u then drives the
        // next block together with e, K, m and s1.
        cipherState.u = cipherState.H0 ^ cipherState.u;
        // With H0 = u & e, x0 = e & ~H0 is e & ~u, and R = H0 ^ (K & H0) is H0 & ~K. Example: u =
        // 1100, e = 1010 and K = 0110 give H0 = 1000, x0 = 0010 and R = 1000.
        cipherState.H0 = cipherState.u & cipherState.e;
        cipherState.x0 = cipherState.e & (~cipherState.H0);
        cipherState.R = cipherState.K & cipherState.H0;
        cipherState.R = cipherState.H0 ^ cipherState.R;
        cipherState.G1 = cipherState.K & (~cipherState.H0);
        cipherState.G1 = cipherState.H0 ^ cipherState.G1;
        cipherState.G1 = cipherState.m & cipherState.G1;
        cipherState.e0 = cipherState.K & (~cipherState.H0);
        cipherState.e0 = cipherState.x0 ^ cipherState.e0;
        cipherState.e0 = cipherState.m & (~cipherState.e0);
        // x0 and H0 both end as K & ~(u & e), with H0 overwriting its own input; e2 keeps K & (u &
        // e), computed from the older H0.
        cipherState.x0 = cipherState.K & (~cipherState.H0);
        cipherState.e2 = cipherState.K & cipherState.H0;
        cipherState.H0 = cipherState.K & (~cipherState.H0);
        cipherState.b = cipherState.u ^ cipherState.e;
        cipherState.P1 = cipherState.m & (~cipherState.b);
        cipherState.P1 = cipherState.R ^ cipherState.P1;
        cipherState.P1 = cipherState.s1 | cipherState.P1;
        cipherState.e2 = cipherState.b ^ cipherState.e2;
        cipherState.G1 = cipherState.e2 ^ cipherState.G1;
        cipherState.e2 = cipherState.m & (~cipherState.b);
        cipherState.R = cipherState.K & cipherState.b;
        cipherState.R = cipherState.e ^ cipherState.R;
        cipherState.e0 = cipherState.R ^ cipherState.e0;
        cipherState.R = cipherState.K & cipherState.b;
        cipherState.R = cipherState.u ^ cipherState.R;
        cipherState.g1 = cipherState.m & (~cipherState.R);
        cipherState.g1 = cipherState.u ^ cipherState.g1;
        cipherState.g1 = cipherState.g1 & (~cipherState.s1);
        cipherState.I1 = cipherState.m & (~cipherState.R);
        cipherState.I1 = cipherState.x0 ^ cipherState.I1;
        cipherState.I1 = cipherState.s1 | cipherState.I1;
        cipherState.I1 = cipherState.G1 ^ cipherState.I1;
        cipherState.G1 = cipherState.u | cipherState.e;
        cipherState.x0 = cipherState.K & cipherState.G1;
        cipherState.x0 = cipherState.e ^ cipherState.x0;
        cipherState.x0 = cipherState.m | cipherState.x0;
        cipherState.x0 = cipherState.R ^ cipherState.x0;
        // P1 absorbs x0, and x0 = u1 & P1 must be taken before P1 is widened by u1, so the order
        // of those two lines matters.
        cipherState.P1 = cipherState.x0 ^ cipherState.P1;
        cipherState.x0 = cipherState.u1 & cipherState.P1;
        cipherState.P1 = cipherState.P1 | cipherState.u1;
        cipherState.R = cipherState.K & (~cipherState.G1);
        cipherState.R = cipherState.b ^ cipherState.R;
        cipherState.e2 = cipherState.R ^ cipherState.e2;
        cipherState.e2 = cipherState.e2 & (~cipherState.s1);
        cipherState.e2 = cipherState.e0 ^ cipherState.e2;
        cipherState.e0 = cipherState.e2 & (~cipherState.u1);
        cipherState.e0 = cipherState.I1 ^ cipherState.e0;
        // l0 absorbs e0 and is then combined with the F, d0 and N masks built earlier; L0 masks
        // many of the results.
        cipherState.l0 = cipherState.e0 ^ cipherState.l0;
        cipherState.e0 = cipherState.l0 & (~cipherState.O0);
        cipherState.e0 = cipherState.h2 ^ cipherState.e0;
        cipherState.e0 = cipherState.L0 | cipherState.e0;
        cipherState.M0 = cipherState.l0 & (~cipherState.M0);
        cipherState.M0 = cipherState.d1 ^ cipherState.M0;
        cipherState.P0 = cipherState.P0 | cipherState.l0;
        cipherState.P0 = cipherState.S1 ^ cipherState.P0;
        cipherState.d1 = cipherState.l0 & cipherState.i1;
        cipherState.d1 = cipherState.q0 ^ cipherState.d1;
        cipherState.F0 = cipherState.l0 & cipherState.F0;
        cipherState.F0 = cipherState.j2 ^ cipherState.F0;
        cipherState.F0 = cipherState.L0 | cipherState.F0;
        cipherState.h2 = cipherState.N & (~cipherState.l0);
        cipherState.h2 = cipherState.U1 ^ cipherState.h2;
        cipherState.R = cipherState.l0 & (~cipherState.i1);
        cipherState.R = cipherState.O0 ^ cipherState.R;
        cipherState.R = cipherState.R & (~cipherState.L0);
        cipherState.R = cipherState.d1 ^ cipherState.R;
        cipherState.d1 = cipherState.l0 & cipherState.U1;
        cipherState.d1 = cipherState.U1 ^ cipherState.d1;
        cipherState.d1 = cipherState.L0 | cipherState.d1;
        cipherState.d1 = cipherState.M0 ^ cipherState.d1;
        cipherState.n1 = cipherState.l0 & (~cipherState.n1);
        cipherState.n1 = cipherState.F ^ cipherState.n1;
        cipherState.n1 = cipherState.n1 & (~cipherState.L0);
        cipherState.n1 = cipherState.P0 ^ cipherState.n1;
        cipherState.v0 = cipherState.l0 & cipherState.v0;
        cipherState.v0 = cipherState.S1 ^ cipherState.v0;
        cipherState.v0 = cipherState.v0 & (~cipherState.L0);
        cipherState.S1 = cipherState.z0 | cipherState.l0;
        cipherState.S1 = cipherState.i1 ^ cipherState.S1;
        cipherState.S1 = cipherState.S1 & (~cipherState.L0);
        cipherState.S1 = cipherState.h2 ^ cipherState.S1;
        cipherState.z0 = cipherState.l0 & (~cipherState.z0);
        cipherState.z0 = cipherState.a2 ^ cipherState.z0;
        cipherState.v0 = cipherState.z0 ^ cipherState.v0;
        cipherState.y0 = cipherState.l0 & (~cipherState.y0);
        cipherState.y0 = cipherState.r0 ^ cipherState.y0;
        cipherState.e0 = cipherState.y0 ^ cipherState.e0;
        cipherState.a2 = cipherState.l0 & cipherState.a2;
        cipherState.a2 = cipherState.j2 ^ cipherState.a2;
        cipherState.F0 = cipherState.a2 ^ cipherState.F0;
        cipherState.Q1 = cipherState.Q1 & (~cipherState.l0);
        cipherState.Q1 = cipherState.q0 ^ cipherState.Q1;
        cipherState.Q1 = cipherState.L0 | cipherState.Q1;
        cipherState.h0 = cipherState.l0 & (~cipherState.h0);
        cipherState.h0 = cipherState.E0 ^ cipherState.h0;
        cipherState.Q1 = cipherState.h0 ^ cipherState.Q1;
        cipherState.e2 = cipherState.u1 & (~cipherState.e2);
        cipherState.e2 = cipherState.I1 ^ cipherState.e2;
        // b0 absorbs e2; b0 later gates much of the h group.
        cipherState.b0 = cipherState.e2 ^ cipherState.b0;
        cipherState.H0 = cipherState.G1 ^ cipherState.H0;
        cipherState.N0 = cipherState.H0 ^ cipherState.N0;
        cipherState.g1 = cipherState.N0 ^ cipherState.g1;
        cipherState.P1 = cipherState.g1 ^ cipherState.P1;
        // X absorbs P1, which was rebuilt from g1 through N0 and H0. x0 is then rebuilt from g1
        // and J, and its products with t are formed before J itself is replaced.
        cipherState.X = cipherState.P1 ^ cipherState.X;
        cipherState.x0 = cipherState.g1 ^ cipherState.x0;
        cipherState.x0 = cipherState.x0 ^ cipherState.J;
        cipherState.g1 = cipherState.t & cipherState.x0;
        cipherState.g1 = cipherState.x0 ^ cipherState.g1;
        cipherState.P1 = cipherState.t & cipherState.x0;
        cipherState.N0 = cipherState.t & (~cipherState.x0);
        cipherState.B = cipherState.B | cipherState.J;
        // B = J ^ (B | J) reduces to B & ~J. Example: B = 1100 and J = 1010 give 1110 ^ 1010 =
        // 0100.
        cipherState.B = cipherState.J ^ cipherState.B;
        cipherState.A1 = cipherState.B ^ cipherState.A1;
        cipherState.A1 = cipherState.A1 & (~cipherState.d);
        cipherState.A1 = cipherState.d2 ^ cipherState.A1;
        cipherState.A1 = cipherState.A1 & (~cipherState.l);
        cipherState.A1 = cipherState.D1 ^ cipherState.A1;
        cipherState.Q = cipherState.A1 ^ cipherState.Q;
        cipherState.r = cipherState.r & (~cipherState.Q);
        cipherState.r = cipherState.u1 & (~cipherState.r);
        cipherState.A1 = cipherState.Q & cipherState.t1;
        cipherState.A1 = cipherState.B0 ^ cipherState.A1;
        cipherState.r = cipherState.A1 ^ cipherState.r;
        cipherState.H1 = cipherState.Q & cipherState.H1;
        cipherState.H1 = cipherState.h1 ^ cipherState.H1;
        cipherState.H1 = cipherState.u1 & cipherState.H1;
        cipherState.A1 = cipherState.Q & (~cipherState.z);
        cipherState.A1 = cipherState.m0 ^ cipherState.A1;
        cipherState.A1 = cipherState.u1 & (~cipherState.A1);
        cipherState.m0 = cipherState.Q & (~cipherState.Y);
        cipherState.m0 = cipherState.y1 ^ cipherState.m0;
        cipherState.R0 = cipherState.Q & (~cipherState.R0);
        cipherState.R0 = cipherState.M1 ^ cipherState.R0;
        cipherState.L1 = cipherState.Q & (~cipherState.L1);
        cipherState.L1 = cipherState.R1 ^ cipherState.L1;
        cipherState.L1 = cipherState.u1 & (~cipherState.L1);
        cipherState.t1 = cipherState.t1 | cipherState.Q;
        cipherState.t1 = cipherState.Y ^ cipherState.t1;
        cipherState.A1 = cipherState.t1 ^ cipherState.A1;
        cipherState.A1 = cipherState.A1 & (~cipherState.I);
        cipherState.A1 = cipherState.r ^ cipherState.A1;
        // f0 absorbs A1 and is then combined with x0 and t. D1 = (f0 | x0) & ~x0 equals f0 & ~x0,
        // the value r held before t was ANDed into it, and I1 = x0 & ~(f0 & x0) equals x0 & ~f0,
        // the same value as R1.
        cipherState.f0 = cipherState.A1 ^ cipherState.f0;
        cipherState.A1 = cipherState.t & cipherState.f0;
        cipherState.r = cipherState.f0 & (~cipherState.x0);
        cipherState.t1 = cipherState.r ^ cipherState.t;
        cipherState.r = cipherState.t & cipherState.r;
        cipherState.R1 = cipherState.x0 & (~cipherState.f0);
        cipherState.N0 = cipherState.R1 ^ cipherState.N0;
        cipherState.M1 = cipherState.t & cipherState.R1;
        cipherState.M1 = cipherState.R1 ^ cipherState.M1;
        cipherState.P1 = cipherState.f0 ^ cipherState.P1;
        cipherState.B0 = cipherState.f0 | cipherState.x0;
        cipherState.D1 = cipherState.B0 & (~cipherState.x0);
        cipherState.d2 = cipherState.t & (~cipherState.D1);
        // J is replaced here, after every earlier read in the round has used its entry value.
        cipherState.J = cipherState.t & (~cipherState.B0);
        cipherState.J = cipherState.B0 ^ cipherState.J;
        cipherState.H0 = cipherState.f0 & cipherState.x0;
        cipherState.G1 = cipherState.t & (~cipherState.H0);
        cipherState.e2 = cipherState.t & cipherState.H0;
        cipherState.e2 = cipherState.H0 ^ cipherState.e2;
        cipherState.I1 = cipherState.x0 & (~cipherState.H0);
        cipherState.G1 = cipherState.I1 ^ cipherState.G1;
        cipherState.h0 = cipherState.t & (~cipherState.I1);
        cipherState.h0 = cipherState.R1 ^ cipherState.h0;
        cipherState.E0 = cipherState.t & (~cipherState.I1);
        cipherState.E0 = cipherState.B0 ^ cipherState.E0;
        cipherState.I1 = cipherState.t & (~cipherState.I1);
        cipherState.I1 = cipherState.Y1 & (~cipherState.I1);
        cipherState.q0 = cipherState.t & cipherState.H0;
        cipherState.q0 = cipherState.B0 ^ cipherState.q0;
        cipherState.a2 = cipherState.f0 ^ cipherState.x0;
        cipherState.j2 = cipherState.t & cipherState.f0;
        cipherState.j2 = cipherState.R1 ^ cipherState.j2;
        cipherState.z = cipherState.z | cipherState.Q;
        cipherState.z = cipherState.N1 ^ cipherState.z;
        cipherState.L1 = cipherState.z ^ cipherState.L1;
        cipherState.s0 = cipherState.s0 & (~cipherState.Q);
        cipherState.s0 = cipherState.u1 & (~cipherState.s0);
        cipherState.s0 = cipherState.R0 ^ cipherState.s0;
        cipherState.J0 = cipherState.Q | cipherState.J0;
        cipherState.J0 = cipherState.y1 ^ cipherState.J0;
        cipherState.H1 = cipherState.J0 ^ cipherState.H1;
        cipherState.H1 = cipherState.H1 & (~cipherState.I);
        cipherState.H1 = cipherState.L1 ^ cipherState.H1;
        // h absorbs H1, and its complement masks much of the next group; H1 is then rebuilt as (k1
        // ^ (j0 & ~h)) & ~p.
        cipherState.h = cipherState.H1 ^ cipherState.h;
        cipherState.H1 = cipherState.j0 & (~cipherState.h);
        cipherState.H1 = cipherState.k1 ^ cipherState.H1;
        cipherState.H1 = cipherState.H1 & (~cipherState.p);
        cipherState.L1 = cipherState.C & (~cipherState.h);
        cipherState.L1 = cipherState.p | cipherState.L1;
        cipherState.g0 = cipherState.g0 | cipherState.h;
        cipherState.g0 = cipherState.w0 ^ cipherState.g0;
        cipherState.g0 = cipherState.b0 & cipherState.g0;
        cipherState.W0 = cipherState.W0 & (~cipherState.h);
        cipherState.W0 = cipherState.D0 ^ cipherState.W0;
        cipherState.D0 = cipherState.h & (~cipherState.C);
        cipherState.D0 = cipherState.C ^ cipherState.D0;
        cipherState.D0 = cipherState.p | cipherState.D0;
        cipherState.x1 = cipherState.x1 & (~cipherState.h);
        cipherState.x1 = cipherState.L ^ cipherState.x1;
        cipherState.x1 = cipherState.x1 & cipherState.b0;
        cipherState.m1 = cipherState.m1 | cipherState.h;
        cipherState.m1 = cipherState.L ^ cipherState.m1;
        cipherState.m1 = cipherState.b0 & (~cipherState.m1);
        cipherState.m1 = cipherState.W0 ^ cipherState.m1;
        cipherState.m1 = cipherState.T & cipherState.m1;
        cipherState.W0 = cipherState.o1 & (~cipherState.h);
        cipherState.W0 = cipherState.W0 & cipherState.b0;
        cipherState.O1 = cipherState.h | cipherState.O1;
        cipherState.O1 = cipherState.J1 ^ cipherState.O1;
        cipherState.J1 = cipherState.h & (~cipherState.F);
        cipherState.J1 = cipherState.p | cipherState.J1;
        cipherState.Y0 = cipherState.h & cipherState.Y0;
        cipherState.Y0 = cipherState.L ^ cipherState.Y0;
        cipherState.Y0 = cipherState.b0 & (~cipherState.Y0);
        cipherState.w0 = cipherState.o1 & (~cipherState.h);
        cipherState.w0 = cipherState.o0 ^ cipherState.w0;
        cipherState.w0 = cipherState.b0 & (~cipherState.w0);
        cipherState.w0 = cipherState.O1 ^ cipherState.w0;
        cipherState.V1 = cipherState.h & cipherState.V1;
        cipherState.V1 = cipherState.V1 & cipherState.b0;
        cipherState.O1 = cipherState.Z0 & (~cipherState.h);
        cipherState.O1 = cipherState.O1 & (~cipherState.p);
        cipherState.Q0 = cipherState.Q0 & (~cipherState.h);
        cipherState.W0 = cipherState.Q0 ^ cipherState.W0;
        cipherState.W0 = cipherState.T & (~cipherState.W0);
        cipherState.W0 = cipherState.w0 ^ cipherState.W0;
        // As this group ends, c absorbs W0, q absorbs m1, w absorbs V1 and e absorbs o1. c and e
        // are read later in the round with these new values, c in the R = k & ~I & c step and e in
        // the u/e products.
        cipherState.c = cipherState.W0 ^ cipherState.c;
        cipherState.t0 = cipherState.t0 | cipherState.h;
        cipherState.t0 = cipherState.Z1 ^ cipherState.t0;
        cipherState.g0 = cipherState.t0 ^ cipherState.g0;
        cipherState.m1 = cipherState.g0 ^ cipherState.m1;
        cipherState.q = cipherState.m1 ^ cipherState.q;
        cipherState.w1 = cipherState.h & (~cipherState.w1);
        cipherState.w1 = cipherState.L ^ cipherState.w1;
        cipherState.V1 = cipherState.w1 ^ cipherState.V1;
        cipherState.V1 = cipherState.T & cipherState.V1;
        cipherState.o1 = cipherState.h | cipherState.o1;
        cipherState.o1 = cipherState.j1 ^ cipherState.o1;
        cipherState.o1 = cipherState.b0 & (~cipherState.o1);
        cipherState.o1 = cipherState.C1 ^ cipherState.o1;
        cipherState.o1 = cipherState.T & (~cipherState.o1);
        cipherState.p1 = cipherState.h & cipherState.p1;
        cipherState.p1 = cipherState.a1 ^ cipherState.p1;
        cipherState.Y0 = cipherState.p1 ^ cipherState.Y0;
        cipherState.V1 = cipherState.Y0 ^ cipherState.V1;
        cipherState.w = cipherState.V1 ^ cipherState.w;
        cipherState.a1 = cipherState.a1 ^ cipherState.h;
        cipherState.x1 = cipherState.a1 ^ cipherState.x1;
        cipherState.o1 = cipherState.x1 ^ cipherState.o1;
        cipherState.e = cipherState.o1 ^ cipherState.e;
        cipherState.s = cipherState.Q & cipherState.s;
        cipherState.s = cipherState.Y ^ cipherState.s;
        cipherState.s = cipherState.u1 & cipherState.s;
        cipherState.s = cipherState.m0 ^ cipherState.s;
        cipherState.K1 = cipherState.Q & (~cipherState.K1);
        cipherState.K1 = cipherState.B1 ^ cipherState.K1;
        cipherState.K1 = cipherState.u1 & cipherState.K1;
        cipherState.c2 = cipherState.Q & (~cipherState.c2);
        cipherState.c2 = cipherState.N1 ^ cipherState.c2;
        cipherState.K1 = cipherState.c2 ^ cipherState.K1;
        cipherState.K1 = cipherState.K1 | cipherState.I;
        cipherState.K1 = cipherState.s ^ cipherState.K1;
        // V absorbs K1. Each of the next four groups masks a term with V and then folds it into e0
        // (together with i0), i, u1 and k respectively.
        cipherState.V = cipherState.K1 ^ cipherState.V;
        cipherState.e0 = cipherState.V & cipherState.e0;
        cipherState.e0 = cipherState.R ^ cipherState.e0;
        cipherState.e0 = cipherState.e0 ^ cipherState.i0;
        cipherState.F0 = cipherState.V & (~cipherState.F0);
        cipherState.F0 = cipherState.d1 ^ cipherState.F0;
        cipherState.i = cipherState.F0 ^ cipherState.i;
        cipherState.v0 = cipherState.V & cipherState.v0;
        cipherState.v0 = cipherState.n1 ^ cipherState.v0;
        // Every read of u1 as a mask in the Q and s1 groups came before this XOR, so those groups
        // used its entry value.
        cipherState.u1 = cipherState.v0 ^ cipherState.u1;
        cipherState.S1 = cipherState.V & (~cipherState.S1);
        cipherState.S1 = cipherState.Q1 ^ cipherState.S1;
        cipherState.k = cipherState.S1 ^ cipherState.k;
        cipherState.q1 = cipherState.Q & cipherState.q1;
        cipherState.q1 = cipherState.h1 ^ cipherState.q1;
        cipherState.q1 = cipherState.I | cipherState.q1;
        cipherState.q1 = cipherState.s0 ^ cipherState.q1;
        // v absorbs q1. Then q1 = G0 & ~v, and s0 = D | (v ^ (G0 & v)), which equals D | (v &
        // ~G0).
        cipherState.v = cipherState.q1 ^ cipherState.v;
        cipherState.q1 = cipherState.G0 & (~cipherState.v);
        cipherState.s0 = cipherState.G0 & cipherState.v;
        cipherState.s0 = cipherState.v ^ cipherState.s0;
        cipherState.s0 = cipherState.D | cipherState.s0;
        cipherState.n = cipherState.B ^ cipherState.n;
        cipherState.B = cipherState.n & (~cipherState.d);
        // B = n ^ (n & ~d) reduces to n & d before l is ORed in and e1 is XORed; S then absorbs B.
        cipherState.B = cipherState.n ^ cipherState.B;
        cipherState.B = cipherState.l | cipherState.B;
        cipherState.B = cipherState.e1 ^ cipherState.B;
        cipherState.S = cipherState.B ^ cipherState.S;
        cipherState.B = cipherState.S & (~cipherState.g);
        cipherState.e1 = cipherState.s1 | cipherState.S;
        // l is reused here as s1 ^ S. The earlier reads of l, when k1, z1 and A1 were formed, all
        // used its entry value.
        cipherState.l = cipherState.s1 ^ cipherState.S;
        cipherState.n = cipherState.g | cipherState.l;
        cipherState.n = cipherState.l ^ cipherState.n;
        cipherState.n = cipherState.n & (~cipherState.i0);
        cipherState.n = cipherState.a0 & (~cipherState.n);
        cipherState.h1 = cipherState.g | cipherState.l;
        cipherState.S1 = cipherState.S & (~cipherState.s1);
        cipherState.Q1 = cipherState.S1 & (~cipherState.g);
        cipherState.Q1 = cipherState.e1 ^ cipherState.Q1;
        cipherState.Q1 = cipherState.i0 & (~cipherState.Q1);
        cipherState.Q1 = cipherState.B ^ cipherState.Q1;
        cipherState.Q1 = cipherState.a0 & (~cipherState.Q1);
        cipherState.B = cipherState.S1 & (~cipherState.g);
        cipherState.B = cipherState.S1 ^ cipherState.B;
        cipherState.B = cipherState.B & cipherState.i0;
        cipherState.v0 = cipherState.s1 & (~cipherState.S);
        cipherState.n1 = cipherState.v0 ^ cipherState.g;
        cipherState.F0 = cipherState.g | cipherState.v0;
        cipherState.F0 = cipherState.s1 ^ cipherState.F0;
        cipherState.b2 = cipherState.F0 ^ cipherState.b2;
        cipherState.b2 = cipherState.a0 & (~cipherState.b2);
        cipherState.F0 = cipherState.g | cipherState.v0;
        cipherState.F0 = cipherState.S1 ^ cipherState.F0;
        cipherState.S1 = cipherState.S | cipherState.v0;
        cipherState.d1 = cipherState.S1 & (~cipherState.g);
        cipherState.d1 = cipherState.S ^ cipherState.d1;
        cipherState.d1 = cipherState.i0 & (~cipherState.d1);
        cipherState.d1 = cipherState.n1 ^ cipherState.d1;
        cipherState.Q1 = cipherState.d1 ^ cipherState.Q1;
        cipherState.h1 = cipherState.S1 ^ cipherState.h1;
        cipherState.S1 = cipherState.i0 | cipherState.h1;
        cipherState.S1 = cipherState.n1 ^ cipherState.S1;
        cipherState.n = cipherState.S1 ^ cipherState.n;
        cipherState.S1 = cipherState.v0 & (~cipherState.g);
        cipherState.S1 = cipherState.v0 ^ cipherState.S1;
        cipherState.U0 = cipherState.S1 ^ cipherState.U0;
        cipherState.U0 = cipherState.a0 & cipherState.U0;
        cipherState.U0 = cipherState.B ^ cipherState.U0;
        cipherState.U0 = cipherState.K | cipherState.U0;
        cipherState.B = cipherState.g | cipherState.v0;
        cipherState.B = cipherState.i0 | cipherState.B;
        cipherState.B = cipherState.g ^ cipherState.B;
        cipherState.B = cipherState.a0 & cipherState.B;
        cipherState.S1 = cipherState.g | cipherState.v0;
        cipherState.S1 = cipherState.e1 ^ cipherState.S1;
        cipherState.f2 = cipherState.S1 ^ cipherState.f2;
        cipherState.b2 = cipherState.f2 ^ cipherState.b2;
        cipherState.b2 = cipherState.b2 & (~cipherState.K);
        cipherState.b2 = cipherState.n ^ cipherState.b2;
        // f absorbs b2, which was built from S1, f2, K and n. f then drives the last large group
        // together with v, G0, Z, r1, Y1, x0, H and L.
        cipherState.f = cipherState.b2 ^ cipherState.f;
        cipherState.b2 = cipherState.f ^ cipherState.v;
        // n and e1 both begin as G0 & ~b2, with b2 now f ^ v, and f2 as G0 & b2; they diverge as R
        // = f & v is folded into each.
        cipherState.n = cipherState.G0 & (~cipherState.b2);
        cipherState.n = cipherState.D | cipherState.n;
        cipherState.f2 = cipherState.G0 & cipherState.b2;
        cipherState.e1 = cipherState.G0 & (~cipherState.b2);
        cipherState.n1 = cipherState.G0 & (~cipherState.f);
        cipherState.d1 = cipherState.f ^ cipherState.r1;
        cipherState.d1 = cipherState.Y1 | cipherState.d1;
        cipherState.R = cipherState.Z ^ cipherState.f;
        cipherState.K1 = cipherState.R & (~cipherState.Y1);
        cipherState.s = cipherState.R ^ cipherState.r1;
        cipherState.c2 = cipherState.f & (~cipherState.v);
        cipherState.c2 = cipherState.G0 & cipherState.c2;
        cipherState.N1 = cipherState.Z & cipherState.f;
        cipherState.B1 = cipherState.r1 & cipherState.N1;
        cipherState.B1 = cipherState.N1 ^ cipherState.B1;
        cipherState.B1 = cipherState.Y1 | cipherState.B1;
        cipherState.m0 = cipherState.f & (~cipherState.N1);
        cipherState.o1 = cipherState.r1 & (~cipherState.m0);
        cipherState.o1 = cipherState.R ^ cipherState.o1;
        cipherState.x1 = cipherState.m0 ^ cipherState.r1;
        cipherState.a1 = cipherState.Y1 & (~cipherState.x1);
        cipherState.x1 = cipherState.x1 ^ cipherState.Y1;
        cipherState.V1 = cipherState.N1 ^ cipherState.r1;
        cipherState.Y0 = cipherState.r1 & cipherState.N1;
        cipherState.Y0 = cipherState.Y0 & (~cipherState.Y1);
        cipherState.p1 = cipherState.r1 & (~cipherState.N1);
        cipherState.C1 = cipherState.r1 & (~cipherState.f);
        cipherState.C1 = cipherState.R ^ cipherState.C1;
        cipherState.C1 = cipherState.C1 & cipherState.Y1;
        cipherState.R = cipherState.f & cipherState.v;
        cipherState.j1 = cipherState.G0 & (~cipherState.R);
        cipherState.j1 = cipherState.R ^ cipherState.j1;
        cipherState.n1 = cipherState.R ^ cipherState.n1;
        cipherState.n1 = cipherState.n1 & (~cipherState.D);
        cipherState.e1 = cipherState.R ^ cipherState.e1;
        cipherState.e1 = cipherState.D | cipherState.e1;
        cipherState.f2 = cipherState.R ^ cipherState.f2;
        cipherState.w1 = cipherState.D & (~cipherState.f2);
        cipherState.w1 = cipherState.j1 ^ cipherState.w1;
        cipherState.w1 = cipherState.w1 & (~cipherState.L);
        cipherState.f2 = cipherState.D & cipherState.f2;
        cipherState.R = cipherState.R & (~cipherState.D);
        cipherState.m1 = cipherState.G0 & cipherState.f;
        cipherState.m1 = cipherState.b2 ^ cipherState.m1;
        cipherState.n1 = cipherState.m1 ^ cipherState.n1;
        cipherState.w1 = cipherState.n1 ^ cipherState.w1;
        cipherState.n1 = cipherState.f & (~cipherState.Z);
        cipherState.m1 = cipherState.n1 & cipherState.Y1;
        cipherState.m1 = cipherState.s ^ cipherState.m1;
        cipherState.s = cipherState.r1 & cipherState.n1;
        cipherState.K1 = cipherState.n1 ^ cipherState.K1;
        cipherState.K1 = cipherState.K1 & cipherState.x0;
        cipherState.p1 = cipherState.n1 ^ cipherState.p1;
        cipherState.p1 = cipherState.p1 & cipherState.Y1;
        cipherState.n1 = cipherState.r1 & cipherState.f;
        cipherState.n1 = cipherState.m0 ^ cipherState.n1;
        cipherState.b2 = cipherState.r1 & cipherState.f;
        cipherState.b2 = cipherState.N1 ^ cipherState.b2;
        cipherState.C1 = cipherState.b2 ^ cipherState.C1;
        cipherState.C1 = cipherState.x0 & (~cipherState.C1);
        cipherState.b2 = cipherState.f | cipherState.v;
        cipherState.c2 = cipherState.b2 ^ cipherState.c2;
        cipherState.n = cipherState.c2 ^ cipherState.n;
        cipherState.c2 = cipherState.b2 & (~cipherState.v);
        cipherState.c2 = cipherState.G0 & (~cipherState.c2);
        cipherState.g0 = cipherState.D | cipherState.b2;
        cipherState.g0 = cipherState.j1 ^ cipherState.g0;
        cipherState.g0 = cipherState.g0 & (~cipherState.L);
        cipherState.b2 = cipherState.G0 & cipherState.b2;
        cipherState.f2 = cipherState.b2 ^ cipherState.f2;
        cipherState.f2 = cipherState.f2 | cipherState.L;
        cipherState.R = cipherState.b2 ^ cipherState.R;
        cipherState.R = cipherState.R & (~cipherState.L);
        cipherState.R = cipherState.n ^ cipherState.R;
        cipherState.n = cipherState.R & (~cipherState.r1);
        cipherState.R = cipherState.r1 & (~cipherState.R);
        cipherState.b2 = cipherState.Z | cipherState.f;
        // j1 = (Z | f) & ~f reduces to Z & ~f, the same value m1 starts from later.
        cipherState.j1 = cipherState.b2 & (~cipherState.f);
        cipherState.V0 = cipherState.j1 ^ cipherState.V0;
        cipherState.V0 = cipherState.Y1 & (~cipherState.V0);
        cipherState.V0 = cipherState.n1 ^ cipherState.V0;
        cipherState.V0 = cipherState.x0 & (~cipherState.V0);
        cipherState.n1 = cipherState.r1 & (~cipherState.j1);
        cipherState.n1 = cipherState.N1 ^ cipherState.n1;
        cipherState.n1 = cipherState.Y1 & (~cipherState.n1);
        cipherState.t0 = cipherState.Y1 & (~cipherState.j1);
        cipherState.Z1 = cipherState.x0 & (~cipherState.j1);
        cipherState.Z1 = cipherState.x1 ^ cipherState.Z1;
        cipherState.s = cipherState.b2 ^ cipherState.s;
        cipherState.t0 = cipherState.s ^ cipherState.t0;
        cipherState.s = cipherState.r1 & cipherState.b2;
        cipherState.s = cipherState.j1 ^ cipherState.s;
        cipherState.n1 = cipherState.s ^ cipherState.n1;
        cipherState.V0 = cipherState.n1 ^ cipherState.V0;
        cipherState.n1 = cipherState.r1 & cipherState.b2;
        cipherState.n1 = cipherState.f ^ cipherState.n1;
        cipherState.p1 = cipherState.n1 ^ cipherState.p1;
        cipherState.K1 = cipherState.p1 ^ cipherState.K1;
        cipherState.K1 = cipherState.H & (~cipherState.K1);
        cipherState.K1 = cipherState.Z1 ^ cipherState.K1;
        // u absorbs K1. With the updated e, the next lines give K1 = u & ~e, Z1 = e | u, p1 = e &
        // ~u, s = e ^ u, j1 = u & ~e and x1 = e & ~u, so K1 equals j1 and p1 equals x1. Example: u
        // = 1100 and e = 1010 give K1 = j1 = 0100, p1 = x1 = 0010, Z1 = 1110 and s = 0110.
        cipherState.u = cipherState.K1 ^ cipherState.u;
        cipherState.K1 = cipherState.e & cipherState.u;
        cipherState.K1 = cipherState.u & (~cipherState.K1);
        cipherState.Z1 = cipherState.e | cipherState.u;
        cipherState.p1 = cipherState.Z1 & (~cipherState.u);
        cipherState.s = cipherState.e ^ cipherState.u;
        cipherState.j1 = cipherState.u & (~cipherState.e);
        cipherState.x1 = cipherState.e & (~cipherState.u);
        cipherState.d1 = cipherState.n1 ^ cipherState.d1;
        cipherState.C1 = cipherState.d1 ^ cipherState.C1;
        cipherState.C1 = cipherState.H & (~cipherState.C1);
        cipherState.C1 = cipherState.V0 ^ cipherState.C1;
        cipherState.C1 = cipherState.C1 ^ cipherState.g;
        cipherState.V0 = cipherState.C1 & (~cipherState.e0);
        cipherState.d1 = cipherState.C1 & cipherState.e0;
        cipherState.b2 = cipherState.r1 & cipherState.b2;
        cipherState.b2 = cipherState.Z ^ cipherState.b2;
        cipherState.Y0 = cipherState.b2 ^ cipherState.Y0;
        cipherState.Y0 = cipherState.x0 & (~cipherState.Y0);
        cipherState.Y0 = cipherState.m1 ^ cipherState.Y0;
        cipherState.m1 = cipherState.Z & (~cipherState.f);
        cipherState.m1 = cipherState.r1 & cipherState.m1;
        cipherState.m1 = cipherState.f ^ cipherState.m1;
        cipherState.m1 = cipherState.Y1 & cipherState.m1;
        cipherState.m1 = cipherState.o1 ^ cipherState.m1;
        cipherState.m1 = cipherState.x0 & cipherState.m1;
        cipherState.m1 = cipherState.t0 ^ cipherState.m1;
        cipherState.t0 = cipherState.v & (~cipherState.f);
        cipherState.q1 = cipherState.t0 ^ cipherState.q1;
        cipherState.e1 = cipherState.q1 ^ cipherState.e1;
        cipherState.g0 = cipherState.e1 ^ cipherState.g0;
        cipherState.e1 = cipherState.g0 | cipherState.r1;
        cipherState.e1 = cipherState.w1 ^ cipherState.e1;
        cipherState.e1 = cipherState.e1 ^ cipherState.a0;
        cipherState.q1 = cipherState.e0 & (~cipherState.e1);
        cipherState.g0 = cipherState.r1 & cipherState.g0;
        cipherState.g0 = cipherState.w1 ^ cipherState.g0;
        // k0 absorbs g0 only now, so every earlier k0 mask in the round used its entry value.
        cipherState.k0 = cipherState.g0 ^ cipherState.k0;
        cipherState.c2 = cipherState.t0 ^ cipherState.c2;
        cipherState.s0 = cipherState.c2 ^ cipherState.s0;
        cipherState.f2 = cipherState.s0 ^ cipherState.f2;
        cipherState.R = cipherState.f2 ^ cipherState.R;
        cipherState.I = cipherState.R ^ cipherState.I;
        cipherState.R = cipherState.k & (~cipherState.I);
        cipherState.R = cipherState.R & cipherState.c;
        cipherState.s0 = cipherState.k & cipherState.I;
        cipherState.c2 = cipherState.k & (~cipherState.I);
        cipherState.t0 = cipherState.k & (~cipherState.I);
        cipherState.n = cipherState.f2 ^ cipherState.n;
        // T1 absorbs n here, and F1 absorbs a later n. The c/y block earlier in the round read
        // both fields with their entry values.
        cipherState.T1 = cipherState.n ^ cipherState.T1;
        cipherState.n = cipherState.r1 & (~cipherState.f);
        cipherState.n = cipherState.N1 ^ cipherState.n;
        cipherState.n = cipherState.Y1 & (~cipherState.n);
        cipherState.n = cipherState.V1 ^ cipherState.n;
        cipherState.n = cipherState.x0 & (~cipherState.n);
        cipherState.n = cipherState.B1 ^ cipherState.n;
        cipherState.n = cipherState.H & cipherState.n;
        cipherState.n = cipherState.Y0 ^ cipherState.n;
        cipherState.F1 = cipherState.n ^ cipherState.F1;
        cipherState.n = cipherState.T1 | cipherState.F1;
        cipherState.Y0 = cipherState.r1 & (~cipherState.f);
        cipherState.Y0 = cipherState.m0 ^ cipherState.Y0;
        cipherState.a1 = cipherState.Y0 ^ cipherState.a1;
        cipherState.a1 = cipherState.x0 & (~cipherState.a1);
        cipherState.a1 = cipherState.b2 ^ cipherState.a1;
        cipherState.a1 = cipherState.H & (~cipherState.a1);
        cipherState.a1 = cipherState.m1 ^ cipherState.a1;
        // U absorbs a1 at the very end of its chain; the next call's opening steps start from this
        // U.
        cipherState.U = cipherState.a1 ^ cipherState.U;
        cipherState.S1 = cipherState.a0 & cipherState.S1;
        cipherState.v0 = cipherState.g | cipherState.v0;
        cipherState.v0 = cipherState.l ^ cipherState.v0;
        cipherState.l = cipherState.i0 & cipherState.v0;
        cipherState.l = cipherState.h1 ^ cipherState.l;
        cipherState.S1 = cipherState.l ^ cipherState.S1;
        cipherState.S1 = cipherState.S1 | cipherState.K;
        cipherState.S1 = cipherState.Q1 ^ cipherState.S1;
        // l1 absorbs S1. l1 then builds the last group with S0, L0, E1 and j, and several of its
        // pieces fold into X0, W, c1, C0 and g2, which already hold values from earlier in the
        // round.
        cipherState.l1 = cipherState.S1 ^ cipherState.l1;
        cipherState.S1 = cipherState.l1 & (~cipherState.S0);
        cipherState.Q1 = cipherState.L0 | cipherState.S1;
        cipherState.l = cipherState.l1 & (~cipherState.S1);
        cipherState.h1 = cipherState.L0 | cipherState.l;
        cipherState.a1 = cipherState.L0 | cipherState.l;
        cipherState.a1 = cipherState.S1 ^ cipherState.a1;
        cipherState.m1 = cipherState.E1 & (~cipherState.a1);
        cipherState.X0 = cipherState.S1 ^ cipherState.X0;
        cipherState.S1 = cipherState.X0 & cipherState.E1;
        cipherState.b2 = cipherState.l1 & (~cipherState.L0);
        cipherState.b2 = cipherState.S0 ^ cipherState.b2;
        // Y0 = S0 ^ l1 is folded into C0. C0 is not reassigned after taking L0 | S0 in the L0/S0
        // group, so it enters here with that value, and this group must keep running after that
        // one.
        cipherState.Y0 = cipherState.S0 ^ cipherState.l1;
        cipherState.C0 = cipherState.Y0 ^ cipherState.C0;
        cipherState.m0 = cipherState.C0 & (~cipherState.E1);
        cipherState.m0 = cipherState.v1 ^ cipherState.m0;
        cipherState.m0 = cipherState.m0 & (~cipherState.j);
        cipherState.Y0 = cipherState.L0 | cipherState.Y0;
        cipherState.m1 = cipherState.Y0 ^ cipherState.m1;
        cipherState.v1 = cipherState.l1 | cipherState.S0;
        cipherState.B1 = cipherState.S0 & (~cipherState.l1);
        cipherState.V1 = cipherState.B1 & cipherState.E1;
        cipherState.V1 = cipherState.S0 ^ cipherState.V1;
        cipherState.V1 = cipherState.V1 & (~cipherState.j);
        cipherState.N1 = cipherState.B1 & (~cipherState.L0);
        cipherState.N1 = cipherState.E1 & (~cipherState.N1);
        cipherState.N1 = cipherState.C0 ^ cipherState.N1;
        cipherState.W = cipherState.N1 ^ cipherState.W;
        cipherState.c1 = cipherState.B1 ^ cipherState.c1;
        cipherState.c1 = cipherState.E1 & (~cipherState.c1);
        cipherState.c1 = cipherState.p0 ^ cipherState.c1;
        cipherState.c1 = cipherState.c1 & (~cipherState.j);
        cipherState.h1 = cipherState.B1 ^ cipherState.h1;
        cipherState.p0 = cipherState.L0 | cipherState.B1;
        cipherState.p0 = cipherState.v1 ^ cipherState.p0;
        cipherState.p0 = cipherState.p0 & cipherState.E1;
        cipherState.p0 = cipherState.a1 ^ cipherState.p0;
        cipherState.m0 = cipherState.p0 ^ cipherState.m0;
        cipherState.m0 = cipherState.m0 & (~cipherState.l0);
        cipherState.p0 = cipherState.L0 | cipherState.B1;
        cipherState.p0 = cipherState.E1 & (~cipherState.p0);
        cipherState.p0 = cipherState.h1 ^ cipherState.p0;
        cipherState.B1 = cipherState.l1 | cipherState.B1;
        cipherState.g2 = cipherState.B1 ^ cipherState.g2;
        cipherState.g2 = cipherState.g2 & (~cipherState.E1);
        cipherState.g2 = cipherState.X0 ^ cipherState.g2;
        cipherState.g2 = cipherState.g2 & (~cipherState.j);
        cipherState.g2 = cipherState.p0 ^ cipherState.g2;
        // The round ends by gating g2 with l0. g2 and every other field are left in place; the
        // next call's first statements read V1, g0, k1, J1, t0, y0 and U as this round set them.
        cipherState.g2 = cipherState.g2 & cipherState.l0;
    }
}
