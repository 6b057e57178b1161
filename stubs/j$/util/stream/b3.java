package j$.util.stream;

import java.util.Arrays;
import java.util.function.Consumer;
import java.util.stream.Stream;

/**
 * Stand-in for the desugared stream library's growable buffer. The elements are the full chunks
 * f[0..c-1] in order, then the first b entries of the current chunk e.
 */
@SuppressWarnings("rawtypes")
class b3 implements Consumer {
    private static final int FIRST_CHUNK = 16;

    Object[] e = new Object[FIRST_CHUNK];
    int b;
    Object[][] f = new Object[4][];
    int c;
    /** The number of elements in the full chunks. */
    private long full;

    public void clear() {
        e = new Object[FIRST_CHUNK];
        b = 0;
        f = new Object[4][];
        c = 0;
        full = 0;
    }

    /** Makes room for size elements in all; an empty buffer takes them in one chunk. */
    void s(long size) {
        if (b == 0 && c == 0 && size > e.length && size < Integer.MAX_VALUE - 8) e = new Object[(int) size];
    }

    public long count() {
        return full + b;
    }

    @Override
    public void accept(Object element) {
        if (b == e.length) {
            if (c == f.length) f = Arrays.copyOf(f, c * 2);
            f[c++] = e;
            full += e.length;
            e = new Object[e.length * 2];
            b = 0;
        }
        e[b++] = element;
    }

    public j$.util.k0_2 spliterator_2() {
        Stream<Object> chunks = Arrays.stream(f, 0, c).flatMap(Arrays::stream);
        return new j$.util.Y_2(Stream.concat(chunks, Arrays.stream(e, 0, b)).spliterator());
    }
}
