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
        j$.util.Y_2 output = new j$.util.Y_2(helper.X(spliterator));
        return A0_2.F(helper, new x3(output, skip, A0_2.B(skip, limit)), true);
    }
}
