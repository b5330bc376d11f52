// Stand-in for androidx.javascriptengine.JavaScriptConsoleCallback (the androidx library is not served on Maven Central).
// Only the members the OM library calls.
package androidx.javascriptengine;

/**
 * Receives the console.* calls of scripts running in a {@link JavaScriptIsolate}.
 */
public interface JavaScriptConsoleCallback {

    void onConsoleMessage(ConsoleMessage message);

    /**
     * One console call: its level (1 log, 2 debug, 4 info, 8 error, 16 warn) and its arguments joined by spaces.
     */
    final class ConsoleMessage {
        private final int level;
        private final String message;

        ConsoleMessage(int level, String message) {
            this.level = level;
            this.message = message;
        }

        public int getLevel() {
            return level;
        }

        public String getMessage() {
            return message;
        }
    }
}
