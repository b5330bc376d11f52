package com.iab.omid.library.magnite;

public class ScriptInjector {
    // Returns the HTML unchanged; the script is not injected.
    public static String injectScriptContentIntoHtml(String javaScriptString, String htmlString) {
        // javaScriptString is never read; a null htmlString is returned as null.
        return htmlString;
    }
}
