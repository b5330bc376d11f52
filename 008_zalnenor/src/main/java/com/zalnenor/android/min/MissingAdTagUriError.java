package com.zalnenor.android.min;

/**
 * A wrapper without a VASTAdTagURI (VAST error 300, general wrapper error).
 */
public class MissingAdTagUriError extends AdResolverError {
    public MissingAdTagUriError(String reason) {
        super(reason, null, 300);
    }
}
