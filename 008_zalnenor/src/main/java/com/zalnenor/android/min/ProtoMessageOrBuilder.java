package com.zalnenor.android.min;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Marker interface for proto messages.
 */
public interface ProtoMessageOrBuilder extends MessageLiteOrBuilder {
}
