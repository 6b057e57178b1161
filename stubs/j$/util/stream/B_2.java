package j$.util.stream;

import java.util.Spliterator;

/**
 * Stand-in for the desugared stream library's pipeline stage: a source stage over a spliterator,
 * or an op stage that takes what its upstream puts out.
 */
class B_2 extends b_2 {
    private final int flags;
    private final int shape;

    /** A source stage; flags and shape describe its elements. */
    B_2(int flags, int shape) {
        this.flags = flags;
        this.shape = shape;
    }

    B_2(B_2 upstream, int flags) {
        this.flags = flags;
        this.shape = upstream.J();
    }

    @Override
    long G(j$.util.k0_2 spliterator) {
        return (flags & Spliterator.SIZED) != 0 ? spliterator.getExactSizeIfKnown() : -1;
    }

    @Override
    j$.util.k0_2 X(j$.util.k0_2 spliterator) {
        return spliterator;
    }

    @Override
    int K() {
        return flags;
    }

    @Override
    int J() {
        return shape;
    }
}
