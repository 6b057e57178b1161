package j$.util.stream;

import java.util.function.IntFunction;

/**
 * Stand-in for the desugared stream library's node and slice helpers.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
final class A0_2 {
    private A0_2() {
    }

    /** An object sink refuses an int. */
    static void k() {
        throw new IllegalStateException("an object sink takes no int");
    }

    static void l() {
        throw new IllegalStateException("an object sink takes no long");
    }

    static void a() {
        throw new IllegalStateException("an object sink takes no double");
    }

    /** A node of node's elements from index from up to index to. */
    static M0_2 w(M0_2 node, long from, long to, IntFunction generator) {
        if (from == 0 && to == node.count()) return node;
        return collect(new x3(new j$.util.Y_2(node.spliterator_2()), from, to), to - from);
    }

    /** Where a slice of limit elements from skip on ends; a negative limit has no end. */
    static long B(long skip, long limit) {
        long fence = skip + limit;
        return limit >= 0 && fence >= 0 ? fence : Long.MAX_VALUE;
    }

    /** The elements skip up to skip + limit of spliterator, in order. */
    static j$.util.k0_2 C(int shape, j$.util.k0_2 spliterator, long skip, long limit) {
        j$.util.Y_2 source = spliterator instanceof j$.util.Y_2 ? (j$.util.Y_2) spliterator : new j$.util.Y_2(spliterator);
        return new x3(source, skip, B(skip, limit));
    }

    /** Collects the spliterator's elements into a node, sized as helper says. */
    static M0_2 F(b_2 helper, j$.util.k0_2 spliterator, boolean flatten) {
        return collect(spliterator, helper.G(spliterator));
    }

    private static M0_2 collect(j$.util.k0_2 spliterator, long size) {
        z1 node = new z1();
        node.l(size);
        spliterator.forEachRemaining(node);
        node.k();
        return node.a_6();
    }
}
