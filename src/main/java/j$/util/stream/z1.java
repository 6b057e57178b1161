/*
 * Accepts no elements: every accept method and b() end in an exception, and n() and q() report
 * false and 0. i() copies the held contents into an array, either the first b entries of e alone,
 * or each array in f up to c followed by b entries of e. o() gets an array sized by count() from
 * the given generator and fills it through i().
 */
package j$.util.stream;

import java.util.function.IntFunction;

final class z1 extends b3 implements M0_2, E0_2 {
    @Override
    public void k() {
    }

    @Override
    public boolean n() {
        return false;
    }

    @Override
    public int q() {
        return 0;
    }

    public z1() {
    }

    @Override
    public M0_2 a_6() {
        return this;
    }

    @Override
    public void accept(int i) {
        // If A0_2.k() returns, throw null still ends the call with a NullPointerException; the
        // long and double versions do the same.
        A0_2.k();
        throw null;
    }

    @Override
    public void accept(long value) {
        A0_2.l();
        throw null;
    }

    @Override
    public void accept(double d) {
        A0_2.a();
        throw null;
    }

    @Override
    public M0_2 b(int i) {
        // Every index is rejected.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public M0_2 h(long from, long to, IntFunction generator) {
        return A0_2.w(this, from, to, generator);
    }

    @Override
    public void l(long size) {
        // Calls the inherited clear() before passing size to s().
        clear();
        s(size);
    }

    @Override
    public void i(Object[] array, int offset) {
        long start = (long) offset;
        long count = count() + start;
        // The second test catches long overflow: if count() + offset wraps below start the copy is
        // refused; for example, count 10 at offset 5 needs an array length of at least 15.
        if (count > ((long) array.length) || count < start) {
            throw new IndexOutOfBoundsException("does not fit");
        }
        if (c == 0) {
            System.arraycopy(this.e, 0, array, offset, this.b);
            return;
        }
        // Each of the first c arrays in f is copied whole, then b entries of e; for example,
        // lengths 16 and 32 with b = 5 at offset 0 fill indices 0-15, 16-47 and 48-52.
        for (int chunk = 0; chunk < c; chunk++) {
            Object[] spine = f[chunk];
            System.arraycopy(spine, 0, array, offset, spine.length);
            offset += f[chunk].length;
        }
        int tail = this.b;
        if (tail > 0) {
            System.arraycopy(this.e, 0, array, offset, tail);
        }
    }

    @Override
    public Object[] o(IntFunction generator) {
        long count = count();
        // 2147483639 is Integer.MAX_VALUE - 8, so counts of 2147483639 or more throw instead of
        // allocating.
        if (count < 2147483639) {
            Object[] array = (Object[]) generator.apply((int) count);
            i(array, 0);
            return array;
        }
        throw new IllegalArgumentException("Stream size exceeds max array size");
    }
}
