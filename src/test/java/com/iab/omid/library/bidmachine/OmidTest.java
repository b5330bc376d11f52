/*
 * Checks activation, the API version check, injection of a script into HTML and the rule on
 * partner names, each in its own test against the static entry points.
 */
package com.iab.omid.library.bidmachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.iab.omid.library.bidmachine.adsession.Partner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OmidTest {

    @Test
    public void activatesOnceWithTheApplication() {
        Application app = RuntimeEnvironment.getApplication();
        Omid.activate(app);
        assertTrue(Omid.isActive());
        assertEquals("1.4.13-Pradoco", Omid.getVersion());
        // activateWithOmidApiVersion must return true for the library's own version string and
        // false for a different one such as 2.0.1.
        assertTrue(Omid.activateWithOmidApiVersion(Omid.getVersion(), app));
        assertFalse(Omid.activateWithOmidApiVersion("2.0.1", app));
    }

    @Test
    public void injectsTheScriptIntoTheHead() {
        String html = "<!DOCTYPE html><html><head><title>ad</title></head><body></body></html>";
        // The script tag goes straight after the opening head tag, ahead of existing head content
        // such as the title.
        assertEquals("<!DOCTYPE html><html><head><script type=\"text/javascript\">var omid = 1;</script>"
                        + "<title>ad</title></head><body></body></html>",
                ScriptInjector.injectScriptContentIntoHtml("var omid = 1;", html));
        // assertSame rather than assertEquals: with null script content, the very same String
        // instance must come back unchanged.
        assertSame(html, ScriptInjector.injectScriptContentIntoHtml(null, html));
    }

    @Test(expected = IllegalArgumentException.class)
    public void partnerNeedsAName() {
        Partner.createPartner("", "1");
    }
}
