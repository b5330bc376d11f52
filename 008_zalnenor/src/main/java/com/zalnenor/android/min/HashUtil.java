package com.zalnenor.android.min;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HashUtil {

  static {
    "0123456789ABCDEF".toCharArray();
  }

  /**
   * Calculates the sha-256 hash of the given input.
   * @param input something to hash. Not null
   * @return the hashed bytes. Never null
   */
  public static byte[] sha256(byte[] input) throws NoSuchAlgorithmException {
    // A new digest per call, so concurrent callers share no state. The result is always 32 bytes.
    MessageDigest md = MessageDigest.getInstance("SHA-256");
    return md.digest(input);
  }

  /**
   * Returns the 32-byte HMAC-SHA256 of data under key. A new Mac is created per call, so callers
   * share no state.
   */
  public static byte[] hmacSha256(byte[] key, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException {
    final String HMAC_SHA256_ALGORITHM = "HmacSHA256";
    Mac sha256_HMAC = Mac.getInstance(HMAC_SHA256_ALGORITHM);
    SecretKeySpec secretKeySpec = new SecretKeySpec(key, HMAC_SHA256_ALGORITHM);
    sha256_HMAC.init(secretKeySpec);
    return sha256_HMAC.doFinal(data);
  }
}
