// Stand-in for the Open Measurement SDK's script injector c (outside code that can't be had):
// puts the OM service script into ad HTML.
package com.iab.omid.library.bidmachine;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class c {
    private static final Pattern[] ANCHORS = {
            Pattern.compile("<head(\\s[^>]*)?>", Pattern.CASE_INSENSITIVE),
            Pattern.compile("<html(\\s[^>]*)?>", Pattern.CASE_INSENSITIVE),
            Pattern.compile("<!DOCTYPE[^>]*>", Pattern.CASE_INSENSITIVE)
    };

    /**
     * Inserts the script after the first head tag, else after the html tag, else after the doctype,
     * else in front. A null or empty script leaves the html as it is.
     */
    static String b(String script, String html) {
        if (html == null || script == null || script.isEmpty()) {
            return html;
        }
        String tag = "<script type=\"text/javascript\">" + script + "</script>";
        for (Pattern anchor : ANCHORS) {
            Matcher m = anchor.matcher(html);
            if (m.find()) {
                return html.substring(0, m.end()) + tag + html.substring(m.end());
            }
        }
        return tag + html;
    }
}
