package j$.util.stream;

/**
 * Stand-in for the desugared stream library's node builder: a sink whose a_6 builds the node.
 */
interface E0_2 extends r2 {
    M0_2 a_6();
}
