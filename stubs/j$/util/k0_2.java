package j$.util;

/**
 * Stand-in for the desugared library's spliterator type: a java.util.Spliterator.
 */
@SuppressWarnings("rawtypes")
public interface k0_2 extends java.util.Spliterator {
}
