package app.token;

/** An auth token with its expiry and response code. */
public final class TokenResult {
    public final int responseCode;
    public final long tokenExpirationTimestamp;
    public final String token;

    public TokenResult(int responseCode, long tokenExpirationTimestamp, String token) {
        this.responseCode = responseCode;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.token = token;
    }
}
