/*
 * Defines a protobuf-lite message with two string fields, numbered 1 and 2, and ties it into the
 * GeneratedMessageLite runtime. A static block creates and registers one shared default instance,
 * which the parse methods, the builders and the clear methods all start from. The runtime drives
 * parsing and building by calling dynamicMethod with an operation code to get new instances,
 * builders, the field layout or a parser that is created lazily. The setters are private and
 * reject null, so the string fields stay non-null unless assigned directly.
 */
package com.zalnenor.proto;

import com.zalnenor.android.min.VerificationOrBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Models$UserSync extends GeneratedMessageLite<Models$UserSync, Models$UserSync.UserSyncBuilder>
        implements VerificationOrBuilder {
    public static final int KLASS_FIELD_NUMBER = 1;
    public static final int PAYLOAD_FIELD_NUMBER = 2;
    /**
     * Shared instance created in the static block; every parse and newBuilder call starts from it,
     * so it must never be changed.
     */
    public static final Models$UserSync DEFAULT_INSTANCE;
    /**
     * Volatile, so the double-checked locking in dynamicMethod hands other threads a fully built
     * parser.
     */
    public static volatile Parser<Models$UserSync> PARSER;
    public String klass_ = "";
    public String payload_ = "";

    private void clearKlass() {
        // Resets to whatever the default instance holds, which keeps cleared fields equal to the
        // proto3 default.
        this.klass_ = getDefaultInstance().getKlass();
    }

    private void clearPayload() {
        this.payload_ = getDefaultInstance().getPayload();
    }

    static {
        // Registering maps the class to this instance, so the runtime can find the default when it
        // meets this type without a direct reference.
        Models$UserSync userSync = new Models$UserSync();
        DEFAULT_INSTANCE = userSync;

        GeneratedMessageLite.registerDefaultInstance(Models$UserSync.class, userSync);
    }

    private void setKlass(String value) {
        // throw null raises a NullPointerException before the assignment, so a rejected call
        // leaves klass_ unchanged.
        if (value == null)
            throw null;
        this.klass_ = value;
    }

    private void setKlassBytes(ByteString value) {
        if (value == null)
            throw null;
        // Rejects bytes that are not valid UTF-8 before decoding, so a failed check also leaves
        // the field untouched.
        GeneratedMessageLite.checkByteStringIsUtf8(value);
        this.klass_ = value.toStringUtf8();
    }

    private void setPayload(String value) {
        if (value == null)
            throw null;
        this.payload_ = value;
    }

    private void setPayloadBytes(ByteString value) {
        if (value == null)
            throw null;
        GeneratedMessageLite.checkByteStringIsUtf8(value);
        this.payload_ = value.toStringUtf8();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Models$UserSync();

            case NEW_BUILDER:
                return new UserSyncBuilder();

            case BUILD_MESSAGE_INFO:
                // The encoded string and the name array describe the field layout together; the
                // runtime finds fields by these names, so renaming klass_ or payload_ without
                // updating this array breaks parsing and serialising.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\002\0\0\001\002\002\0\0\0\001Ȉ\002Ȉ", new Object[] { "klass_", "payload_" });
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Reads the volatile once, then checks again under the class lock, so two threads
                // racing here still share a single parser.
                Parser<Models$UserSync> parser = PARSER;
                if (parser == null)
                    synchronized (Models$UserSync.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports the message as initialized, so the SET case below has nothing to
                // store.
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
        }
        // Any operation code not handled above ends here.
        throw new UnsupportedOperationException();
    }

    public static Models$UserSync getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Models$UserSync> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public String getKlass() {
        return this.klass_;
    }

    public ByteString getKlassBytes() {
        // Encodes a new ByteString on each call, so callers that need the bytes repeatedly should
        // keep the result.
        return ByteString.copyFromUtf8(this.klass_);
    }

    public String getPayload() {
        return this.payload_;
    }

    public ByteString getPayloadBytes() {
        return ByteString.copyFromUtf8(this.payload_);
    }

    public static Models$UserSync parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        // Each parseFrom overload starts from DEFAULT_INSTANCE and casts the result; malformed
        // input raises InvalidProtocolBufferException instead of returning a partial message.
        return (Models$UserSync) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Models$UserSync parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Models$UserSync) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Models$UserSync parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (Models$UserSync) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Models$UserSync parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Models$UserSync) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Models$UserSync parseFrom(CodedInputStream input) throws IOException {
        return (Models$UserSync) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Models$UserSync parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Models$UserSync) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Models$UserSync parseFrom(InputStream input) throws IOException {
        return (Models$UserSync) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Models$UserSync parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Models$UserSync) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Models$UserSync parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Models$UserSync) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Models$UserSync parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Models$UserSync) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Models$UserSync parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix first, then exactly that many bytes, so several messages
        // can be read back to back from one stream.
        return (Models$UserSync) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Models$UserSync parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Models$UserSync) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UserSyncBuilder newBuilder() {
        return (UserSyncBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static UserSyncBuilder newBuilder(Models$UserSync prototype) {
        // Starts the builder from a copy of the prototype's fields, so edits through the builder
        // do not touch the prototype.
        return (UserSyncBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class UserSyncBuilder extends GeneratedMessageLite.Builder<Models$UserSync, UserSyncBuilder> implements VerificationOrBuilder {
        public UserSyncBuilder() {
            super(Models$UserSync.DEFAULT_INSTANCE);
        }
    }
}
