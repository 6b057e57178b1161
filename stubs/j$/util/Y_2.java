package j$.util;

import java.util.Comparator;
import java.util.Spliterator;
import java.util.function.Consumer;

/**
 * Stand-in for the desugared library's spliterator that the slice spliterators take: it hands
 * every call on to a JDK spliterator.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class Y_2 implements k0_2 {
    private final Spliterator spliterator;

    public Y_2(Spliterator spliterator) {
        this.spliterator = spliterator;
    }

    @Override
    public boolean tryAdvance(Consumer action) {
        return spliterator.tryAdvance(action);
    }

    @Override
    public Spliterator trySplit() {
        Spliterator prefix = spliterator.trySplit();
        return prefix == null ? null : new Y_2(prefix);
    }

    @Override
    public long estimateSize() {
        return spliterator.estimateSize();
    }

    @Override
    public int characteristics() {
        return spliterator.characteristics();
    }

    @Override
    public Comparator getComparator() {
        return spliterator.getComparator();
    }
}
