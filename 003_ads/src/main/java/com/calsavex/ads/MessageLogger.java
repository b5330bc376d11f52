/*
 * Keeps an in-memory text log. Each message gets a bracketed local timestamp with zone offset and
 * is followed by two line separators. Once the text reaches BUFFERSIZE characters, the oldest part
 * is dropped and a dotted marker line is put at the start. getString reads the whole log and clear
 * empties it.
 */
package com.calsavex.ads;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MessageLogger {
    /**
     * StringBuffer synchronizes each single call.
     */
    private StringBuffer buffer;
    public static final int INFO = 0;
    public static final int DEBUG = 1;
    public static final int ERROR = 2;
    public static final int COLLECT_REPORT = 3;

    private DateFormat dateFormat;
    public static final int BUFFERSIZE = 40000;
    public static final String TAG = "MessageLogger";

    public MessageLogger() {
        buffer = new StringBuffer();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZZZZZ", Locale.getDefault());
    }
    public void log(String message) {
        String dateTime = "[" + dateFormat.format(new Date()) + "]";
        buffer.append(dateTime).append(" ");
        // The two separators leave a blank line between entries.
        buffer.append(message).append(System.getProperty("line.separator")).append(System.getProperty("line.separator"));

        // keep only the newest BUFFERSIZE characters, marking the cut at the start
        if(buffer.length() >= BUFFERSIZE) {
            // Reversing puts the newest text first, so setLength keeps the last BUFFERSIZE
            // characters. The marker, appended after them, ends up first after the second reverse.
            // The result is slightly longer than BUFFERSIZE and may begin partway through an
            // entry. Because of that extra length, every later log call trims again.
            buffer.reverse();
            buffer.setLength(BUFFERSIZE);
            buffer.append(System.getProperty("line.separator")).append("................   ");
            buffer.reverse();
        }
    }

    public String getString() {
        return buffer.toString();
    }

    public void clear() {
        if(buffer.length() > 0)
        buffer.setLength(0);
    }
}
