/*
 * Decodes a Base64 client token string and parses it into the client token message, which is kept
 * for reads such as the tag fetcher's publisher id.
 */
package com.zalnenor.android.min;

import android.util.Base64;

import com.zalnenor.proto.Auth$ClientToken;
import com.google.protobuf.InvalidProtocolBufferException;

import lombok.SneakyThrows;

public class ClientTokenHolder {
  public final Auth$ClientToken clientToken;

  @SneakyThrows
  public ClientTokenHolder(String clientToken) throws InvalidTagError {
    try {
      byte[] decoded = Base64.decode(clientToken, Base64.DEFAULT);
      this.clientToken = Auth$ClientToken.parseFrom(decoded);
    } catch (InvalidProtocolBufferException ipbe) {
      throw new InvalidTagError("invalid client token", null, null);
    }
  }

  public Auth$ClientToken getClientToken() {
    return this.clientToken;
  }
}
