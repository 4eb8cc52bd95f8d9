/*
 * Tests Splash's choice of next screen against the version the store publishes. Each test sets
 * that version through the store.version system property before Phone.setUp and Splash start.
 * launch() waits until Splash has started something, checks that Splash is finishing and returns
 * that intent. An empty value gives an under-development toast and FrontLogin, an equal or
 * non-numeric value gives FrontLogin, and a newer one gives UpdateAvailable, whose button opens
 * the store page.
 */
package com.dradalia.dhandaulat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import host.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @After
    public void publishDefaultVersion() {
        // System properties outlive a single test, so the property is cleared after each one to
        // keep its value from reaching the next.
        System.clearProperty("store.version");
    }

    /** Launches Splash with the store publishing that version and returns the screen it opens. */
    private Intent launch(String published) throws Exception {
        System.setProperty("store.version", published);
        Phone.setUp();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // peekNextStartedActivity leaves the intent in place for getNextStartedActivity to return
        // below.
        Phone.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutStorePageSaysUnderDevelopmentAndOpensFrontLogin() throws Exception {
        assertEquals(FrontLogin.class.getName(), launch("").getComponent().getClassName());
        assertEquals("App is under development", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishedSameVersionOpensFrontLogin() throws Exception {
        assertEquals(FrontLogin.class.getName(), launch("1.0").getComponent().getClassName());
        // Matching versions must raise no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishedVersionIsComparedPartByPartAndTextIsNeverNewer() throws Exception {
        // 1.0.1 has one more part than 1.0, with the others equal, and must still count as newer.
        assertEquals(UpdateAvailable.class.getName(), launch("1.0.1").getComponent().getClassName());
        // A published text with no version numbers must never lead to the update screen.
        assertEquals(FrontLogin.class.getName(), launch("Varies with device").getComponent().getClassName());
    }

    @Test
    public void publishedNewerVersionOpensUpdateAvailableWhichLeadsToStore() throws Exception {
        Intent next = launch("1.1");
        assertEquals("Update Available", ShadowToast.getTextOfLatestToast());
        UpdateAvailable update = Robolectric.buildActivity(UpdateAvailable.class, next).setup().get();
        update.findViewById(R.id.update).performClick();
        Intent store = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The button must open a VIEW intent for the app's store page, addressed by its package
        // id.
        assertEquals("https://play.google.com/store/apps/details?id=com.dradalia.dhandaulat", store.getDataString());
    }
}
