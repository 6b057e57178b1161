/*
 * Checks z2's skip and limit over a B_2 source stage along three paths: the lazy spliterator from
 * P, the node from O, and the sink from R in front of a downstream builder. Sources with ORDERED
 * set come sized, unsized or sorted, and the exact elements are expected. For a HashSet source
 * with only SIZED set, only the count and set membership are checked.
 */
package j$.util.stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.TreeSet;

import org.junit.Test;

public class SliceOpTest {
    private static final int ORDERED_SIZED = Spliterator.ORDERED | Spliterator.SIZED;

    private static List<Object> upTo(int count) {
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < count; i++) values.add(i);
        return values;
    }

    private static j$.util.Y_2 sized(int count) {
        return new j$.util.Y_2(upTo(count).spliterator());
    }

    private static j$.util.Y_2 unsized(int count) {
        // A spliterator built this way reports no SIZED characteristic, so the slice runs with the
        // element count unknown.
        return new j$.util.Y_2(Spliterators.spliteratorUnknownSize(upTo(count).iterator(), Spliterator.ORDERED));
    }

    private static j$.util.Y_2 sorted(int count) {
        // A TreeSet spliterator also reports SORTED, so Y_2 passes a comparator query through to
        // it as well.
        return new j$.util.Y_2(new TreeSet<>(upTo(count)).spliterator());
    }

    private static List<Object> drain(j$.util.k0_2 spliterator) {
        List<Object> out = new ArrayList<>();
        spliterator.forEachRemaining(out::add);
        return out;
    }

    /** Both ways z2 evaluates the slice: lazily and into a node. */
    private static void assertSlice(int flags, j$.util.Y_2 first, j$.util.Y_2 second, long skip, long limit,
                                    List<Object> expected) {
        // As the helper, the source stage's G gives the spliterator's exact size only when flags
        // include SIZED, and -1 otherwise.
        B_2 source = new B_2(flags, 0);
        z2 slice = new z2(source, flags, skip, limit);
        assertEquals(expected, drain(slice.P(source, first)));
        assertArrayEquals(expected.toArray(), slice.O(source, second, new e2(3)).o(new e2(3)));
    }

    @Test
    public void orderedSourcesSizedOrNot() {
        assertSlice(ORDERED_SIZED, sized(10), sized(10), 3, 4, Arrays.asList(3, 4, 5, 6));
        assertSlice(Spliterator.ORDERED, unsized(10), unsized(10), 3, 4, Arrays.asList(3, 4, 5, 6));
        // A negative limit has no end, as in A0_2.B, so skipping 3 of 10 leaves the 7 elements 3
        // to 9.
        assertSlice(ORDERED_SIZED, sized(10), sized(10), 3, -1, Arrays.asList(3, 4, 5, 6, 7, 8, 9));
        // Skipping 12 of only 10 elements leaves nothing on either path.
        assertSlice(Spliterator.ORDERED, unsized(10), unsized(10), 12, 4, Arrays.asList());
        assertSlice(ORDERED_SIZED, sorted(10), sorted(10), 3, 4, Arrays.asList(3, 4, 5, 6));
    }

    @Test
    public void unorderedSourcesTakeAnyElementsPastTheSkip() {
        // A HashSet has no encounter order, so the test checks only that 4 elements come back and
        // that each is from the set.
        Set<Object> set = new HashSet<>(upTo(10));
        B_2 source = new B_2(Spliterator.SIZED, 0);
        z2 slice = new z2(source, Spliterator.SIZED, 3, 4);
        List<Object> lazy = drain(slice.P(source, new j$.util.Y_2(set.spliterator())));
        assertEquals(4, lazy.size());
        assertTrue(set.containsAll(lazy));
        assertEquals(4, slice.O(source, new j$.util.Y_2(set.spliterator()), new e2(3)).count());

        z2 pastEnd = new z2(source, Spliterator.SIZED, 12, 4);
        assertEquals(0, drain(pastEnd.P(source, new j$.util.Y_2(set.spliterator()))).size());
        // With no limit, skipping 3 of the 10 leaves 7.
        assertEquals(7, new z2(source, Spliterator.SIZED, 3, -1)
                .O(source, new j$.util.Y_2(set.spliterator()), new e2(3)).count());
    }

    @Test
    public void itsSinkPassesOnlyTheSlice() {
        z1 downstream = new z1();
        // Skip 2 and limit 3 keep elements 2, 3 and 4.
        r2 sink = new z2(new B_2(ORDERED_SIZED, 0), ORDERED_SIZED, 2, 3).R(ORDERED_SIZED, downstream);
        sink.l(10);
        for (Object value : upTo(10)) {
            // n must stay false while the slice still lacks its 3 elements, so every value up to 4
            // is offered.
            assertFalse(sink.n());
            sink.accept(value);
            if (value.equals(4)) break;
        }
        // Once 4, the last element in range, has passed, n turns true; the loop stops there, and 5
        // to 9 are never sent.
        assertTrue(sink.n());
        sink.k();
        assertArrayEquals(new Object[] {2, 3, 4}, downstream.o(new e2(3)));
    }
}
