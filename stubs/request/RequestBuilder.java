package request;

/**
 * Stand-in for the ad SDK's ad request builder; the request it builds carries nothing.
 */
public class RequestBuilder {
    /** A built ad request. */
    public static final class Request {
        private Request() {
        }
    }

    public Request build() {
        return new Request();
    }
}
