/*
 * Fills a z1 through l, accept and k, the order A0_2.collect uses, then reads the elements back as
 * a count, an array, a copy at an offset and a sub-range. It also checks that beginning again
 * drops the old elements and that bare numbers are refused.
 */
package j$.util.stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class NodeBufferTest {
    private static Object[] upTo(int count) {
        Object[] values = new Object[count];
        for (int i = 0; i < count; i++) values[i] = i;
        return values;
    }

    /** A node built the way a sink fills it, with a size not known up front. */
    private static M0_2 filled(int count) {
        z1 builder = new z1();
        // -1 is the size A0_2.collect passes when B_2.G finds no SIZED flag, so this fill runs
        // with the size unknown.
        builder.l(-1);
        for (Object value : upTo(count)) builder.accept(value);
        builder.k();
        return builder.a_6();
    }

    @Test
    public void elementsAcrossChunksComeBackInOrder() {
        M0_2 node = filled(100);
        assertEquals(100, node.count());
        assertArrayEquals(upTo(100), node.o(new e2(3)));

        // 103 slots are the 3 of the offset plus the 100 elements, so the copy exactly fills the
        // array.
        Object[] into = new Object[103];
        node.i(into, 3);
        for (int i = 0; i < 100; i++) assertEquals(i, into[i + 3]);

        // Beginning again starts from nothing.
        z1 builder = (z1) node;
        builder.l(5);
        builder.accept("a");
        builder.k();
        assertArrayEquals(new Object[] {"a"}, builder.o(new e2(3)));
    }

    @Test
    public void copyIntoRefusesAnArrayTheyDoNotFit() {
        M0_2 node = filled(40);
        // 40 elements at offset 3 need 43 slots, one more than the 42 given.
        IndexOutOfBoundsException refused = assertThrows(IndexOutOfBoundsException.class,
                () -> node.i(new Object[42], 3));
        assertEquals("does not fit", refused.getMessage());
    }

    @Test
    public void truncatingKeepsTheRange() {
        M0_2 node = filled(50);
        // Indices 20 up to but not including 23 give three elements.
        assertArrayEquals(new Object[] {20, 21, 22}, node.h(20, 23, new e2(3)).o(new e2(3)));
        // Asking for the whole range, 0 to 50, must hand back the same node rather than a new one.
        assertSame(node, node.h(0, 50, new e2(3)));
    }

    @Test
    public void primitivesAreRefused() {
        z1 builder = new z1();
        builder.l(-1);
        // The int, long and double literals must each be refused, though boxed values were taken
        // elsewhere.
        assertThrows(IllegalStateException.class, () -> builder.accept(1));
        assertThrows(IllegalStateException.class, () -> builder.accept(1L));
        assertThrows(IllegalStateException.class, () -> builder.accept(1.0));
    }
}
