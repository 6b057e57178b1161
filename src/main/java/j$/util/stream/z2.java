/*
 * Holds two longs, m and n, given as skip and limit. It turns an upstream spliterator into either
 * a new spliterator (P) or a collected M0_2 (O), and each method picks one of three routes. Both
 * take size from helper.G. A positive size with characteristic 16384 takes the first route, an
 * ORDERED flag in helper.K() takes the second, which runs a B2 task, and anything else wraps the
 * source in D3. R() wraps a downstream sink in a y2.
 */
package j$.util.stream;

import java.util.function.IntFunction;

final class z2 extends A_2 {
    final long m;
    final long n;

    z2(B_2 upstream, int flags, long skip, long limit) {
        super(upstream, flags, 0);
        this.m = skip;
        this.n = limit;
    }

    @Override
    j$.util.k0_2 P(b_2 helper, j$.util.k0_2 spliterator) {
        long size = helper.G(spliterator);
        long limit = this.n;
        if (size > 0 && spliterator.hasCharacteristics(16384)) {
            j$.util.Y_2 source = (j$.util.Y_2) helper.X(spliterator);
            long skip = this.m;
            // x3 gets the raw skip and a bound computed by A0_2.B(skip, limit).
            return new x3(source, skip, A0_2.B(skip, limit));
        } else if (h3.ORDERED.d(helper.K())) {
            // Here the B2 task gets e2(3) as its generator, while O() passes the caller's
            // generator; the spliterator_2() of the resulting M0_2 is returned.
            return ((M0_2) new B2(this, helper, spliterator, new e2(3), this.m, this.n).invoke()).spliterator_2();
        } else {
            j$.util.Y_2 source = (j$.util.Y_2) helper.X(spliterator);
            long skip = this.m;
            if (skip <= size) {
                long remaining = size - skip;
                limit = limit >= 0 ? Math.min(limit, remaining) : remaining;
                skip = 0;
            }
            return new D3(source, skip, limit);
        }
    }

    @Override
    r2 R(int flags, r2 sink) {
        return new y2(this, sink);
    }

    @Override
    M0_2 O(b_2 helper, j$.util.k0_2 spliterator, IntFunction generator) {
        long size = helper.G(spliterator);
        if (size > 0 && spliterator.hasCharacteristics(16384)) {
            return A0_2.F(helper, A0_2.C(helper.J(), spliterator, this.m, this.n), true);
        }
        if (h3.ORDERED.d(helper.K())) {
            return (M0_2) new B2(this, helper, spliterator, generator, this.m, this.n).invoke();
        }
        j$.util.Y_2 source = (j$.util.Y_2) helper.X(spliterator);
        long skip = this.m;
        long limit = this.n;
        if (skip <= size) {
            limit = limit >= 0 ? Math.min(limit, size - skip) : size - skip;
            skip = 0;
        }
        return A0_2.F(this, new D3(source, skip, limit), true);
    }
}
