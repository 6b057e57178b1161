package j$.util.stream;

import java.util.stream.StreamSupport;

/**
 * Stand-in for the desugared stream library's ordered slice spliterator: the elements of source
 * from index skip up to index fence, in order. The JDK's own stream does the slicing.
 */
final class x3 extends j$.util.Y_2 {
    x3(j$.util.Y_2 source, long skip, long fence) {
        super(StreamSupport.stream(source, false).skip(skip).limit(Math.max(0, fence - skip)).spliterator());
    }
}
