/*
 * Keeps one authentication token in a final field that is set when the object is constructed.
 */
package app.auth;

/**
 * Holds the token the application authenticates with.
 */
public final class TokenStore {

    public final String token;

    public TokenStore(String token) {
        this.token = token;
    }
}
