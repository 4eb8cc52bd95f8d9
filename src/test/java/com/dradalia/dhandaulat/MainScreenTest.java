/*
 * Robolectric tests of login and the main screen. The first test logs in through Helper.login(),
 * checks the preferences the app stored, the fragment in the container and the balance shown, then
 * sends a local "pushPoints" broadcast and waits for the shown and stored balance to follow it.
 * The second test taps login with a blank number and expects a dialog and no saved UserId. The
 * third opens Contact Us from the navigation and reads its text. Each wait goes through
 * Phone.waitFor, which advances the main looper until its condition holds.
 */
package com.dradalia.dhandaulat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dradalia.dhandaulat.fragments.HomeNew;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void loginStoresTheUserAndTheMainScreenShowsHomeAndBroadcastBalance() throws Exception {
        MainActivity main = Helper.login().get();
        assertEquals("3", Util.getStringPreferences(main, "spinlimit", ""));
        assertEquals("5", Util.getStringPreferences(main, "position_1", ""));
        assertEquals("#4E342E", Util.getStringPreferences(main, "pc_8", ""));
        // Every preference is read with "" as its default, so this check on status also passes
        // when the key was never written.
        assertEquals("", Util.getStringPreferences(main, "status", ""));
        assertTrue(Util.getStringPreferences(main, "phone", "").startsWith("9"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeNew);
        // The shown balance is "0" before any push arrives.
        assertEquals("0", Helper.balanceShown(main));

        // The broadcast carries the new balance as a string extra under updated_balance, and the
        // screen must apply it both to its display and to the balance preference.
        Intent intent = new Intent("pushPoints");
        intent.putExtra("updated_balance", "35");
        LocalBroadcastManager.getInstance(main).sendBroadcast(intent);
        // LocalBroadcastManager delivers through the main looper, so the text changes only once
        // the wait has advanced that looper.
        Phone.waitFor(() -> Helper.balanceShown(main).equals("35"));
        assertEquals("35", Util.getStringPreferences(main, "balance", ""));
    }

    @Test
    public void loginWithoutNumberShowsServerMessage() throws Exception {
        // There is no Helper.login here: Phone.setUp alone starts the reward server, connects the
        // network and sets a new ANDROID_ID before FrontLogin is built.
        Phone.setUp();
        FrontLogin login = Robolectric.buildActivity(FrontLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.mobile)).setText(" ");
        login.findViewById(R.id.login).performClick();
        Helper.waitForDialog("Enter a mobile number");
        // A refused login must leave UserId unwritten.
        assertEquals("", Util.getStringPreferences(login, "UserId", ""));
    }

    @Test
    public void contactUsShowsHeadingAndNumber() throws Exception {
        MainActivity main = Helper.login().get();
        main.findViewById(R.id.nav_contact).performClick();
        // tvText can only be found once the Contact Us content is shown, so the test polls for it.
        Phone.waitFor(() -> main.findViewById(R.id.tvText) != null);
        String text = ((TextView) main.findViewById(R.id.tvText)).getText().toString();
        // The text is passed as the failure message, so a mismatch prints what was actually shown.
        assertTrue(text, text.startsWith("Contact Us") && text.contains("Contact us on Whatsapp +910000000000"));
    }
}
