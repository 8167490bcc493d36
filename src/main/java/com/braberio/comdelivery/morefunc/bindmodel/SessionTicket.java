/*
 * Holds a token with issue and expiry times as longs. The times are stored exactly as given, and
 * no ordering between them is enforced.
 */
package com.braberio.comdelivery.morefunc.bindmodel;

public class SessionTicket {
    private String token;
    private long issuedAt;
    private long expiresAt;

    public SessionTicket(String token, long issuedAt, long expiresAt) {
        this.token = token;
        this.issuedAt = issuedAt;
        this.expiresAt = expiresAt;
    }

    public String getToken() {
        return token;
    }

    public long getIssuedAt() {
        return issuedAt;
    }

    public long getExpiresAt() {
        return expiresAt;
    }
}
