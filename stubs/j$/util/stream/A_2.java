package j$.util.stream;

import java.util.function.IntFunction;

/**
 * Stand-in for the desugared stream library's stateful op stage: P is what it puts out as a lazy
 * spliterator, O the same collected into a node, R the sink it puts in front of a downstream one.
 */
@SuppressWarnings("rawtypes")
abstract class A_2 extends B_2 {
    A_2(B_2 upstream, int flags, int shape) {
        super(upstream, flags);
    }

    abstract j$.util.k0_2 P(b_2 helper, j$.util.k0_2 spliterator);

    abstract r2 R(int flags, r2 sink);

    abstract M0_2 O(b_2 helper, j$.util.k0_2 spliterator, IntFunction generator);
}
