/*
 * Wraps a failure to map a protobuf model, always reporting one fixed message whatever the cause.
 */
package com.zalnenor.android.min;

public class ProtoMappingException extends Exception{
    public ProtoMappingException(Throwable cause) {
        super(cause);
    }

    @Override
    public String getMessage() {
        return "cannot map protobuf model to object";
    }
}
