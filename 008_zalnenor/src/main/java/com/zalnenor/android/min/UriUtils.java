/*
 * Turns raw URL strings, such as text read from VAST XML, into java.net.URI after escaping
 * characters that URI rejects; isValidUri is the same conversion reduced to a yes or no.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import java.net.URI;
import java.net.URISyntaxException;

public final class UriUtils {

    /**
     * Applied in order with String.replaceAll, so each first column is a regex; the percent rule
     * leaves a % followed by two hex digits untouched, including those produced by earlier rows,
     * so "a%zb" becomes "a%25zb" and "50%" becomes "50%25".
     */
    public static final String[][] replacements = new String[][]{
            {"ä", "%C3%A4"},//a-umlaut
            {"ö", "%C3%B6"},//o-umlaut
            {"ü", "%C3%BC"},//u-umlaut
            {"ß", "%C3%9F"},//sharp S
            {"\\{", "%7B"}, //{
            {"\\}", "%7D"}, //}
            {"\\[", "%5B"}, //[
            {"\\]", "%5D"}, //]
            {"%((?:[0-9a-fA-F][^0-9a-fA-F])|(?:[^0-9a-fA-F].?))", "%25$1"}, //% not followed by two hex digits
            {"%$", "%25"}, //trailing %
    };

    public static boolean isValidUri(@NonNull String uri) {
        try {
            toUri(uri);
            return true;
        } catch (URISyntaxException e) {
            return false;
        }
    }

    @NonNull
    public static URI toUri(@NonNull String uri) throws URISyntaxException {
        // An input that is empty after trimming is rejected below rather than passed to URI, so "
        // " throws.
        String sanitizedUri = uri.trim().trim();
        for (String[] replacement: replacements) {
            sanitizedUri = sanitizedUri.replaceAll(replacement[0], replacement[1]);
        }
        if (sanitizedUri.length() == 0) {
            throw new URISyntaxException(sanitizedUri, "cannot be empty");
        }
        return new URI(sanitizedUri);
    }

}
