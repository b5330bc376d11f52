/*
 * Marker interface that adds nothing to protobuf's MessageLiteOrBuilder.
 */
package com.zalnenor.android.min;

import com.google.protobuf.MessageLiteOrBuilder;

public interface VerificationOrBuilder extends
        MessageLiteOrBuilder {
}
