package j$.util.stream;

import java.util.Spliterator;

/**
 * Stand-in for the desugared stream library's stream flags; they share their bits with
 * java.util.Spliterator's characteristics.
 */
enum h3 {
    ORDERED(Spliterator.ORDERED);

    private final int bit;

    h3(int bit) {
        this.bit = bit;
    }

    /** Whether the flag is set in flags. */
    boolean d(int flags) {
        return (flags & bit) != 0;
    }
}
