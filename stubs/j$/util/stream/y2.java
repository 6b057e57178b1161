package j$.util.stream;

/**
 * Stand-in for the desugared stream library's slice sink: drops the first op.m elements and
 * passes at most op.n on (all when op.n is negative).
 */
@SuppressWarnings("unchecked")
final class y2 implements r2 {
    private final r2 downstream;
    private long skip;
    private long left;

    y2(z2 op, r2 downstream) {
        this.downstream = downstream;
        this.skip = op.m;
        this.left = op.n;
    }

    @Override
    public void l(long size) {
        long after = Math.max(0, size - skip);
        downstream.l(size < 0 ? -1 : left < 0 ? after : Math.min(after, left));
    }

    @Override
    public void accept(Object element) {
        if (skip > 0) {
            skip--;
        } else if (left != 0) {
            if (left > 0) left--;
            downstream.accept(element);
        }
    }

    @Override
    public void k() {
        downstream.k();
    }

    @Override
    public boolean n() {
        return left == 0 || downstream.n();
    }

    @Override
    public void accept(int value) {
        A0_2.k();
    }

    @Override
    public void accept(long value) {
        A0_2.l();
    }

    @Override
    public void accept(double value) {
        A0_2.a();
    }
}
