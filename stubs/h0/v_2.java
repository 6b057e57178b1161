package h0;

/**
 * Stand-in for the ad SDK's video controller type; nothing here is called.
 */
public class v_2 {
}
