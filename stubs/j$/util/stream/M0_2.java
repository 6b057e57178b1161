package j$.util.stream;

import java.util.function.IntFunction;

/**
 * Stand-in for the desugared stream library's node: a collected, counted run of elements.
 */
@SuppressWarnings("rawtypes")
interface M0_2 {
    long count();

    /** The number of child nodes. */
    int q();

    M0_2 b(int index);

    /** A node of the elements from index from up to index to. */
    M0_2 h(long from, long to, IntFunction generator);

    /** Copies the elements into array from offset on. */
    void i(Object[] array, int offset);

    Object[] o(IntFunction generator);

    j$.util.k0_2 spliterator_2();
}
