/*
 * Immutable pair of an HTTP status code and the response body as text.
 */
package network;

/**
 * The status code and body text of a finished HTTP request.
 */
public final class HttpResponse {

    public final int code;
    public final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
