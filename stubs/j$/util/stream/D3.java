package j$.util.stream;

import java.util.Spliterator;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * Stand-in for the desugared stream library's unordered slice spliterator: skips skip elements of
 * source and keeps at most limit (all when limit is negative), in no promised order. The JDK's
 * own stream does the slicing.
 */
final class D3 extends j$.util.Y_2 {
    @SuppressWarnings("unchecked")
    D3(j$.util.Y_2 source, long skip, long limit) {
        super(slice(StreamSupport.stream((Spliterator<Object>) source, false).unordered().skip(skip), limit).spliterator());
    }

    private static Stream<Object> slice(Stream<Object> stream, long limit) {
        return limit >= 0 ? stream.limit(limit) : stream;
    }
}
