package com.zalnenor.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Body of POST /1/native/events: one native event (field 1).
 */
public final class Events$CreateNativeEventRequest
        extends GeneratedMessageLite<Events$CreateNativeEventRequest, Events$CreateNativeEventRequest.Builder>
        implements MessageLiteOrBuilder {
    public static final int EVENT_FIELD_NUMBER = 1;
    public static final Events$CreateNativeEventRequest DEFAULT_INSTANCE;
    public static volatile Parser<Events$CreateNativeEventRequest> PARSER = null;

    public Models$NativeEvent event_;

    static {
        Events$CreateNativeEventRequest request;
        DEFAULT_INSTANCE = request = new Events$CreateNativeEventRequest();

        GeneratedMessageLite.registerDefaultInstance(Events$CreateNativeEventRequest.class, request);
    }

    private void setEvent(Models$NativeEvent event_) {
        if (event_ != null) {
            this.event_ = event_;
            return;
        }

        throw null;
    }

    public static Events$CreateNativeEventRequest parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return (Events$CreateNativeEventRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Events$CreateNativeEventRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public boolean hasEvent() {
        return event_ != null;
    }

    public Models$NativeEvent getEvent() {
        Models$NativeEvent result = this.event_;
        return result != null ? result : Models$NativeEvent.getDefaultInstance();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg1, Object arg2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Events$CreateNativeEventRequest();

            case SET_MEMOIZED_IS_INITIALIZED:
                return null;

            case BUILD_MESSAGE_INFO:
                Object[] arr = new Object[1];
                arr[0] = "event_";

                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", arr);

            case NEW_BUILDER:
                return new Builder();

            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;

            case GET_PARSER:
                Parser<Events$CreateNativeEventRequest> parser;
                if ((parser = PARSER) == null) {
                    synchronized (Events$CreateNativeEventRequest.class) {
                        if ((parser = PARSER) == null) {
                            PARSER = parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;

            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);

            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder
            extends GeneratedMessageLite.Builder<Events$CreateNativeEventRequest, Builder>
            implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setEvent(Models$NativeEvent value) {
            copyOnWrite();
            ((Events$CreateNativeEventRequest) this.instance).setEvent(value);
            return this;
        }
    }
}
