package j$.util.stream;

import java.util.function.IntFunction;

/**
 * Stand-in for the desugared stream library's array maker: makes Object arrays.
 */
final class e2 implements IntFunction<Object[]> {
    e2(int kind) {
    }

    @Override
    public Object[] apply(int size) {
        return new Object[size];
    }
}
