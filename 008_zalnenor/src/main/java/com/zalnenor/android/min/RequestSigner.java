/*
 * Interceptor that encrypts and signs outgoing requests and verifies and decrypts incoming
 * responses marked with the custom content type. A non-empty request body is encrypted with
 * AES-CBC, using the token nonce as the IV and the token signature bytes as the key, and is then
 * wrapped in a protobuf envelope. For every request, an HMAC-SHA256 over the publisher id, method,
 * body, content type and path is placed in the Authorization header. For a response, a token is
 * rebuilt from the client secret and the envelope's nonce and timestamp, the payload's HMAC is
 * compared, and only then is the payload decrypted.
 */
package com.zalnenor.android.min;

import android.text.TextUtils;
import android.util.Base64;

import com.zalnenor.proto.Auth$AuthorizationHeader;
import com.zalnenor.proto.Auth$EncryptedRequestEnvelope;
import com.zalnenor.proto.Auth$EncryptedResponseEnvelope;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class RequestSigner implements Interceptor {
	public final ClientTokenHolder config;

	public RequestSigner(ClientTokenHolder config) {
		this.config = config;
	}

	@Override
	public HttpRequest transformRequest(HttpRequest request) throws EncryptionException {
		// The request's existing header map is reused and written to when present; otherwise a new
		// one is created.
		HeaderMap requestHeaders = request.extras;
		if (requestHeaders == null) {
			requestHeaders = new HeaderMap();
		}
		// The same content type string is part of the signed text, and transformResponse checks
		// for it.
		requestHeaders.setValue("Content-Type", "application/x-fav1");
		byte[] body = request.body;
		if (body == null) {
			body = new byte[0];
		}
		try {
			SecureToken token = new SecureToken(config);
			// An empty body is sent as-is without an envelope, but it still gets an Authorization
			// header that signs the empty body.
			if (body.length > 0) {
				byte[] encrypted = encrypt(token, body);
				body = buildRequestEnvelope(token, encrypted);
			}
			// Signing runs over the final body, which is the serialized envelope when one was
			// built, so the signature covers exactly the bytes that are sent.
			String header = buildAuthorizationHeader(token, body, request);
			requestHeaders.setValue("Authorization", header);
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			throw new EncryptionException(e);
		}
		return new HttpRequest(request.method, request.uri, body, requestHeaders);
	}

	@Override
	public HttpResponse transformResponse(HttpResponse response) {
		HeaderMap responseHeaders = response.responseHeaders;
		String responseContentType = responseHeaders.getValue("Content-Type");
		// Only responses with the custom content type are verified and decrypted; any other
		// response object is returned unchanged.
		if ("application/x-fav1".equals(responseContentType)) {
			try {
				Auth$EncryptedResponseEnvelope envelope = Auth$EncryptedResponseEnvelope.parseFrom(response.body);
				// Verification runs before decryption, so a payload whose HMAC does not match is
				// never decrypted.
				SecureToken token = verifyEnvelope(envelope);
				byte[] ciphertext = envelope.getPayload().toByteArray();
				byte[] decrypted;
				try {
					// Decryption mirrors encrypt: the token nonce is the CBC IV and the token
					// signature bytes are the AES key.
					IvParameterSpec ivSpec = new IvParameterSpec(token.nonce);
					SecretKeySpec signingKeySpec = new SecretKeySpec(token.signature, "AES");
					Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
					cipher.init(Cipher.DECRYPT_MODE, signingKeySpec, ivSpec);
					decrypted = cipher.doFinal(ciphertext);
				} catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException e) {
					// Checked crypto failures are rethrown as EncryptionException through
					// sneakyThrow, because this method declares no checked exceptions.
					throw sneakyThrow(new EncryptionException(e));
				}
				// Only the body is replaced; the status, both URIs and both header maps are
				// carried over, including the custom Content-Type.
				return new HttpResponse(
						response.statusCode,
						decrypted,
						response.responseUri,
						response.requestUri,
						response.responseHeaders,
						response.requestHeaders
				);
			} catch (InvalidProtocolBufferException e) {
				throw sneakyThrow(new EncryptionException(e));
			}
		}
		return response;
	}

	public SecureToken verifyEnvelope(Auth$EncryptedResponseEnvelope envelope) {
		try {
			String clientSecret = config.clientToken.getClientSecret();
			// The key material comes from the client secret combined with the nonce and timestamp
			// read from the envelope.
			SecureToken token = new SecureToken(clientSecret, envelope.getNonce(), envelope.getTimestamp());
			byte[] ciphertext = envelope.getPayload().toByteArray();
			// The HMAC is taken over the ciphertext, so it can be checked before anything is
			// decrypted.
			byte[] calculatedSignature = HashUtil.hmacSha256(token.signature, ciphertext);
			byte[] serverSignature = envelope.getSignature().toByteArray();
			if (Arrays.equals(calculatedSignature, serverSignature)) {
				return token;
			} else {
				// A mismatch surfaces as an EncryptionException wrapping an AssertionError, thrown
				// without being declared.
				throw sneakyThrow(new EncryptionException(new AssertionError("signatures do not match")));
			}
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException | InvalidKeyException e) {
			throw sneakyThrow(new EncryptionException(e));
		}
	}

	/**
	 * AES-CBC with PKCS5 padding always adds padding, rounding up to the next 16-byte block, so 20
	 * plain bytes become 32 and 16 plain bytes also become 32.
	 */
	public byte[] encrypt(SecureToken token, byte[] plain) throws EncryptionException {
		try {
			IvParameterSpec ivSpec = new IvParameterSpec(token.nonce);
			SecretKeySpec signingKeySpec = new SecretKeySpec(token.signature, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, signingKeySpec, ivSpec);
			return cipher.doFinal(plain);
		} catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
			throw new EncryptionException(e);
		}
	}

	public String buildAuthorizationHeader(SecureToken token, byte[] body, HttpRequest request) {
		try {
			// The raw, still percent-encoded path and query are signed. For example, path /a/b
			// with query x=1 gives /a/b?x=1, while a null or empty query leaves /a/b.
			String pathAndQuery = request.uri.getRawPath();
			String query = request.uri.getRawQuery();
			if (query != null && query.length() > 0) {
				pathAndQuery += "?" + query;
			}

			// Five fields are joined with newlines in a fixed order: publisher id, method name,
			// Base64 of the body without line wraps, content type, then path and query. Changing
			// the order or the encoding of any field changes the signature.
			String signatureBase = TextUtils.join("\n", new String[]{
					config.clientToken.getPublisherId(),
					request.method.name(),
					new String(Base64.encode(body, Base64.NO_WRAP), "UTF-8"),
					"application/x-fav1",
					pathAndQuery
			});

			// The HMAC key is the token signature, the same bytes that serve as the AES key.
			byte[] signature = HashUtil.hmacSha256(token.signature, signatureBase.getBytes("UTF-8"));
			Auth$AuthorizationHeader header = Auth$AuthorizationHeader.newBuilder()
					.setNonce(ByteString.copyFrom(token.nonce))
					.setSignature(ByteString.copyFrom(signature))
					.setPublisherId(config.clientToken.getPublisherId())
					.setTimestamp(token.timestamp)
					.build();
			byte[] headerContent = Base64.encode(header.toByteArray(), Base64.NO_WRAP);
			// The header value is the word fav1, a space, then the unwrapped Base64 of the
			// serialized AuthorizationHeader.
			return "fav1 " + new String(headerContent);
		} catch (NoSuchAlgorithmException | InvalidKeyException | UnsupportedEncodingException e) {
			throw sneakyThrow(new EncryptionException(e));
		}
	}

	/**
	 * The request envelope carries the nonce, ciphertext and timestamp but no signature, because
	 * the signature travels in the Authorization header.
	 */
	public byte[] buildRequestEnvelope(SecureToken token, byte[] encrypted) {
		return Auth$EncryptedRequestEnvelope.newBuilder()
				.setNonce(ByteString.copyFrom(token.nonce))
				.setPayload(ByteString.copyFrom(encrypted))
				.setTimestamp(token.timestamp)
				.build()
				.toByteArray();
	}

	// rethrows the given exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased at runtime, so the original throwable is thrown unchanged. The method
		// never returns normally; its return type only lets callers write throw sneakyThrow(...)
		// so the compiler sees that path end.
		throw (T) thrown;
	}
}
