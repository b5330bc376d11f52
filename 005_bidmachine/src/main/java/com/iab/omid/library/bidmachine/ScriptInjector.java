/*
 * Static helper that cannot be instantiated; it passes the script content and the HTML to c.b.
 */
package com.iab.omid.library.bidmachine;

public final class ScriptInjector {

    private ScriptInjector() {
    }

    public static String injectScriptContentIntoHtml(
                    String scriptContent,
                    String htmlData
    ) {
        return c.b(scriptContent, htmlData);
    }
}
