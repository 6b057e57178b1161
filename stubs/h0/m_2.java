package h0;

/**
 * Stand-in for the ad SDK's media content type; nothing here is called.
 */
public class m_2 {
}
