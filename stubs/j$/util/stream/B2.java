package j$.util.stream;

import java.util.concurrent.RecursiveTask;
import java.util.function.IntFunction;

/**
 * Stand-in for the desugared stream library's ordered slice task: collects, in order, the
 * elements skip up to skip + limit that helper puts out. It works sequentially.
 */
@SuppressWarnings("rawtypes")
final class B2 extends RecursiveTask<M0_2> {
    private final b_2 helper;
    private final j$.util.k0_2 spliterator;
    private final long skip;
    private final long limit;

    B2(A_2 op, b_2 helper, j$.util.k0_2 spliterator, IntFunction generator, long skip, long limit) {
        this.helper = helper;
        this.spliterator = spliterator;
        this.skip = skip;
        this.limit = limit;
    }

    @Override
    protected M0_2 compute() {
        return A0_2.F(helper, A0_2.C(helper.J(), helper.X(spliterator), skip, limit), true);
    }
}
