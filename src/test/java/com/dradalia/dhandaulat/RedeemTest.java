/*
 * Drives the redeem screen through its dialogs. After login, the server records a daily check-in
 * and a 5-point spin, and the navigation opens RedeemActivity. redeem() taps an option, fills the
 * mobile field of the newest dialog and presses send. Three requests follow in order: the Rs 100
 * option is refused for lack of points, an empty number is refused, and Mobile Recharge is
 * accepted. After the accepted request, the shown balance and the server balance must both be 5.
 */
package com.dradalia.dhandaulat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    /** Taps the option at position and sends its dialog with that number; returns the dialog. */
    private static Dialog redeem(RecyclerView options, int position, String mobile) {
        options.getChildAt(position).performClick();
        // getLatestDialog returns the dialog opened by the tap just made, so each call fills a
        // fresh dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.email)).setText(mobile);
        dialog.findViewById(R.id.send).performClick();
        return dialog;
    }

    @Test
    public void redeemScreenListsOptionsAndARequestDebitsTheBalanceOrIsRefused() throws Exception {
        MainActivity main = Helper.login().get();
        Helper.server("daily_points.php", "");
        Helper.server("spinHit.php", "&spin_point=5");
        main.findViewById(R.id.nav_redeem).performClick();
        RedeemActivity screen = Robolectric.buildActivity(RedeemActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView options = screen.findViewById(R.id.recycler_view);
        // The wait ends only when both option rows are laid out, because getChildAt reads laid-out
        // children, not adapter positions.
        Phone.waitFor(() -> options.getChildCount() == 2);
        assertEquals("Mobile Recharge", ((TextView) options.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Rs 100", ((TextView) options.getChildAt(1).findViewById(R.id.currency)).getText().toString());

        // The two refusals come first, while the balance is still untouched by the recharge.
        redeem(options, 1, "9876543210");
        Helper.waitForDialog("Not enough points");
        redeem(options, 0, "");
        Helper.waitForDialog("Enter a mobile number");
        Dialog sent = redeem(options, 0, "9876543210");
        Helper.waitForDialog("Your request is received");
        // The accepted request's dialog must be closed.
        assertFalse(sent.isShowing());
        // The points from daily_points.php and spinHit.php, less the recharge, must leave 5 on the
        // home screen.
        Phone.waitFor(() -> Helper.balanceShown(main).equals("5"));
        // The server's own record is checked as well, not only the number on screen.
        assertEquals("5", Helper.server("check_balance.php", "").getJSONObject("bal").getString("balance"));
    }
}
