/*
 * Tests the spin screen opened from the home button. One spin lowers spins left from 3 to 2,
 * credits a wheel value to the server balance, shows a win dialog and updates the home balance.
 * Once direct server calls use up the daily limit, another tap shows the limit dialog. With no
 * active network, opening the screen starts NoInternet and finishes itself.
 */
package com.dradalia.dhandaulat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.widget.TextView;

import host.Phone;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpinActivityTest {

    private static SpinActivity openFromHome(MainActivity main) {
        main.findViewById(R.id.spinbtn).performClick();
        // Builds SpinActivity from the intent that the home button's click recorded on
        // MainActivity.
        return Robolectric.buildActivity(SpinActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void spinCreditsTheValueItLandsOnUntilTheDailyLimit() throws Exception {
        MainActivity main = Helper.login().get();
        SpinActivity spin = openFromHome(main);
        TextView spinsLeft = spin.findViewById(R.id.spinvideopoint);
        Phone.waitFor(() -> spinsLeft.getText().toString().equals("3"));

        spin.findViewById(R.id.play).performClick();
        Phone.waitFor(() -> spinsLeft.getText().toString().equals("2"));
        // The won amount is random, so it is read back as the server balance, which is 0 after
        // login, and then checked against the wheel's values.
        String balance = Helper.server("check_balance.php", "").getJSONObject("bal").getString("balance");
        List<String> wheel = Arrays.asList("5", "10", "15", "20", "25", "30", "40", "50");
        assertTrue(balance, wheel.contains(balance));
        assertTrue(Helper.dialogShown("You won " + balance + " points"));
        Phone.waitFor(() -> Helper.balanceShown(main).equals(balance));

        // Together with the spin already made, these two hits use the 3 allowed, so the third
        // direct call here must get the limit message.
        Helper.server("spinHit.php", "&spin_point=5");
        Helper.server("spinHit.php", "&spin_point=5");
        assertEquals("Today's spin limit is reached", Helper.server("spinHit.php", "&spin_point=5").getString("msg"));
        spin.findViewById(R.id.play).performClick();
        // A tap on the button must now show the same limit message the server returned.
        Helper.waitForDialog("Today's spin limit is reached");
    }

    @Test
    public void withoutConnectionOpensNoInternet() throws Exception {
        MainActivity main = Helper.login().get();
        // The network is removed only after login, so login can still reach the server.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SpinActivity spin = openFromHome(main);
        assertEquals(NoInternet.class.getName(), shadowOf(spin).getNextStartedActivity().getComponent().getClassName());
        // The screen must finish itself as it starts NoInternet.
        assertTrue(spin.isFinishing());
    }
}
