/*
 * Creates a native session by POSTing a protobuf request to the "/1/native/sessions" API path and
 * parsing the protobuf reply. get() pulls a fresh request from requestSource on each call, sends
 * it through ProtoRequest and returns the parsed value. convert offers the same parsing for a raw
 * stream.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.zalnenor.proto.Sessions$CreateNativeSessionRequest;
import com.zalnenor.proto.Sessions$CreateNativeSessionResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

public class CreateSessionCall
        implements Provider<Sessions$CreateNativeSessionResponse>, ThrowingConverter {
    public final URI endpoint = AdUtils.buildApiUri("/1/native/sessions");
    public ValueProvider<Sessions$CreateNativeSessionRequest> requestSource;

    public CreateSessionCall(@NonNull ValueProvider<Sessions$CreateNativeSessionRequest> req) {
        this.requestSource = NullSafe.checkNotNull(req);
    }

    @Override
    @WorkerThread
    public Sessions$CreateNativeSessionResponse get() {
        // Blocks on the network, so it must run on a worker thread.
        return new ProtoRequest<>(HttpMethod.POST, endpoint, Sessions$CreateNativeSessionResponse::parseFrom).sendRequest(requestSource.get()).value;
    }

    @Override
    public Object convert(Object o) throws ProtoMappingException {
        // Any argument that is not an InputStream fails here with ClassCastException. Read errors
        // surface as ProtoMappingException.
        InputStream stream = (InputStream) o;
        try {
            return Sessions$CreateNativeSessionResponse.parseFrom(stream);
        }
        catch (IOException e) {
            throw new ProtoMappingException(e);
        }
    }
}
