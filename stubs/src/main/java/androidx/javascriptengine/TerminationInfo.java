// Stand-in for androidx.javascriptengine.TerminationInfo (the androidx library is not served on Maven Central).
package androidx.javascriptengine;

/**
 * Handed to the terminated callbacks of a {@link JavaScriptIsolate} when it ends.
 */
public final class TerminationInfo {
    private final String message;

    TerminationInfo(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "TerminationInfo: " + message;
    }
}
