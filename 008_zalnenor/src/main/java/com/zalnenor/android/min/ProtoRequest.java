/*
 * HTTP request that sends an optional protobuf message as the body and turns the response bytes
 * into T with the given converter. sendRequest blocks, so it belongs on a worker thread. It
 * returns the decoded value together with the raw HttpResponse.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.protobuf.MessageLite;

import java.net.URI;

public class ProtoRequest<T> extends ProtoRequest2 {

    public final ThrowingConverter<byte[], T> converter;

    public ProtoRequest(@NonNull HttpMethod method,
                 @NonNull URI url,
                 @NonNull ThrowingConverter<byte[], T> converter) {
        super(method, url);
        this.converter = NullSafe.checkNotNull(converter);
    }

    @WorkerThread
    public ProtoResponse<T> sendRequest(@Nullable final MessageLite request) {
        try {
            // A null message passes a null body to execute.
            final HttpResponse response = execute(request == null ? null : request.toByteArray());
            try {
                final T responseMessageLite = converter.convert(response.body);
                return new ProtoResponse<>(responseMessageLite, response);
            } catch (Throwable error) {
                // Conversion failures are wrapped so callers can tell a bad body from a failed
                // transfer; the outer catch then rethrows this wrapper unchanged.
                throw new ProtoMappingException(error);
            }
        } catch (Throwable error) {
            // Transport errors propagate as they are, checked ones included, without being
            // declared.
            throw rethrow(error);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable error) throws T{
        throw (T) error;
    }

    public static final class ProtoResponse<T> {
        @NonNull public final T value;
        @NonNull public final HttpResponse response;

        public ProtoResponse(@NonNull final T value, @NonNull final HttpResponse response) {
            this.value = value;
            this.response = response;
        }
    }
}
