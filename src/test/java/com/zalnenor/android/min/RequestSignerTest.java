/*
 * Checks RequestSigner against a server-side reading of the fav1 scheme that uses the same client
 * secret. A SecureToken built from the secret, nonce and timestamp gives the AES key (signature)
 * and IV (nonce) that aes uses, and the same key signs with HashUtil.hmacSha256. The first test
 * opens and verifies a signed request; the second hand-builds response envelopes for
 * transformResponse.
 */
package com.zalnenor.android.min;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Base64;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.zalnenor.proto.Auth$AuthorizationHeader;
import com.zalnenor.proto.Auth$EncryptedRequestEnvelope;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fav1 envelope: what a server holding the client secret reads from a request, and sends back. */
@RunWith(RobolectricTestRunner.class)
public class RequestSignerTest {
  final RequestSigner signer;

  public RequestSignerTest() throws Exception {
    // The client token pairs the secret "secret" with publisher "pub-1", the values the tests
    // check for.
    signer = new RequestSigner(new ClientTokenHolder(NativeSessionRequestBuilderTest.clientToken("secret", "pub-1")));
  }

  static byte[] aes(int mode, SecureToken token, byte[] data) throws Exception {
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    // CBC with PKCS5 padding, keyed by token.signature with token.nonce as IV, so encryption and
    // decryption need the same token.
    cipher.init(mode, new SecretKeySpec(token.signature, "AES"), new IvParameterSpec(token.nonce));
    return cipher.doFinal(data);
  }

  @Test
  public void requestIsEncryptedAndSignedForTheSecret() throws Exception {
    byte[] body = "event".getBytes(StandardCharsets.UTF_8);
    HttpRequest signed = signer.transformRequest(
        new HttpRequest(HttpMethod.POST, new URI("http://127.0.0.1/1/native/events?x=1"), body, null));

    Auth$EncryptedRequestEnvelope envelope = Auth$EncryptedRequestEnvelope.parseFrom(signed.body);
    // Rebuilds the key from the nonce and timestamp carried in the envelope, as the server would.
    SecureToken token = new SecureToken("secret", envelope.getNonce(), envelope.getTimestamp());
    assertArrayEquals(body, aes(Cipher.DECRYPT_MODE, token, envelope.getPayload().toByteArray()));

    String authorization = signed.extras.getValue("Authorization");
    assertTrue(authorization.startsWith("fav1 "));
    // After the five-character "fav1 " prefix comes an AuthorizationHeader message in base64
    // without line breaks.
    Auth$AuthorizationHeader header = Auth$AuthorizationHeader.parseFrom(Base64.decode(authorization.substring(5), Base64.NO_WRAP));
    assertEquals("pub-1", header.getPublisherId());
    // The signed string joins, by newlines, the publisher id, method, base64 of the encrypted
    // body, content type, and path with query; the host is left out.
    String base = "pub-1\nPOST\n" + Base64.encodeToString(signed.body, Base64.NO_WRAP) + "\napplication/x-fav1\n/1/native/events?x=1";
    assertArrayEquals(HashUtil.hmacSha256(token.signature, base.getBytes(StandardCharsets.UTF_8)), header.getSignature().toByteArray());
    assertEquals("application/x-fav1", signed.extras.getValue("Content-Type"));
  }

  @Test
  public void responseEnvelopeIsCheckedAndDecrypted() throws Exception {
    SecureToken token = new SecureToken("secret", ByteString.copyFrom(SecureToken.newNonce()), 1234L);
    byte[] payload = aes(Cipher.ENCRYPT_MODE, token, "answer".getBytes(StandardCharsets.UTF_8));

    HttpResponse response = signer.transformResponse(response(token, payload, HashUtil.hmacSha256(token.signature, payload)));
    assertEquals("answer", new String(response.body, StandardCharsets.UTF_8));

    try {
      // A signature that is not the HMAC of the payload must be rejected with EncryptionException.
      signer.transformResponse(response(token, payload, new byte[32]));
      fail("a response with a wrong signature was accepted");
    } catch (Exception e) {
      assertTrue(e instanceof EncryptionException);
    }
  }

  /**
   * Writes the envelope fields by hand: 1 nonce, 2 payload, 3 signature, 4 timestamp.
   */
  static HttpResponse response(SecureToken token, byte[] payload, byte[] signature) throws Exception {
    ByteString.Output bytes = ByteString.newOutput();
    CodedOutputStream out = CodedOutputStream.newInstance(bytes);
    out.writeBytes(1, ByteString.copyFrom(token.nonce));
    out.writeBytes(2, ByteString.copyFrom(payload));
    out.writeBytes(3, ByteString.copyFrom(signature));
    out.writeInt64(4, token.timestamp);
    out.flush();
    URI uri = new URI("http://127.0.0.1/1/native/sessions");
    // The fav1 content type marks the body as an encrypted envelope.
    HeaderMap headers = new HeaderMap(Collections.singletonMap("Content-Type", Collections.singletonList("application/x-fav1")));
    return new HttpResponse(200, bytes.toByteString().toByteArray(), uri, uri, headers, null);
  }
}
