package j$.util.stream;

import java.util.function.Consumer;

/**
 * Stand-in for the desugared stream library's sink: l begins with the size (-1 when unknown),
 * k ends, n asks whether no more elements are wanted.
 */
@SuppressWarnings("rawtypes")
interface r2 extends Consumer {
    void l(long size);

    void k();

    boolean n();

    void accept(int value);

    void accept(long value);

    void accept(double value);
}
