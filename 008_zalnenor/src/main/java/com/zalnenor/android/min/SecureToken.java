package com.zalnenor.android.min;

import com.google.protobuf.ByteString;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * The per-message key of the fav1 scheme. signature is SHA-256 of the client secret, the nonce and
 * the timestamp (decimal); it is the AES-256 key and the HMAC key of the message, and the nonce is
 * the AES IV. The server derives the same key from the nonce and timestamp the message carries.
 */
public class SecureToken {
    public static final SecureRandom random = new SecureRandom();

    public final byte[] nonce;
    public final byte[] signature;
    public final long timestamp;

    /**
     * A fresh token for a request: a new 16-byte nonce and the current time.
     */
    public SecureToken(ClientTokenHolder config) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        this(config.clientToken.getClientSecret(), ByteString.copyFrom(newNonce()), System.currentTimeMillis());
    }

    public SecureToken(String secret, ByteString nonce, long timestamp) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        this.nonce = nonce.toByteArray();
        this.timestamp = timestamp;
        ByteArrayOutputStream base = new ByteArrayOutputStream();
        base.write(secret.getBytes("UTF-8"), 0, secret.getBytes("UTF-8").length);
        base.write(this.nonce, 0, this.nonce.length);
        byte[] time = Long.toString(timestamp).getBytes("UTF-8");
        base.write(time, 0, time.length);
        this.signature = HashUtil.sha256(base.toByteArray());
    }

    public static byte[] newNonce() {
        byte[] nonce = new byte[16];
        random.nextBytes(nonce);
        return nonce;
    }
}
