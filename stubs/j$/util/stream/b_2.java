package j$.util.stream;

/**
 * Stand-in for the desugared stream library's pipeline helper.
 */
abstract class b_2 {
    /** The exact number of elements this stage puts out from the source spliterator, or -1. */
    abstract long G(j$.util.k0_2 spliterator);

    /** What this stage puts out from the source spliterator, as a spliterator. */
    abstract j$.util.k0_2 X(j$.util.k0_2 spliterator);

    /** The stream and op flags (java.util.Spliterator's bits). */
    abstract int K();

    /** The shape of the source's elements. */
    abstract int J();
}
