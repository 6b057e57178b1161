package h0;

/**
 * Stand-in for the ad SDK's video options type; nothing here is called.
 */
public class w_2 {
}
