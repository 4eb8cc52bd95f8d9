/*
 * Checks the point history screen. After login, two direct server calls record a daily check-in
 * and then a 10-point mobile recharge. The intent that the history button recorded is used to
 * build PointHistory, and its adapter is read row by row. Row 0 must be the recharge, which shows
 * that the later entry comes first. Debits show a minus sign in red and credits a plus sign in
 * green.
 */
package com.dradalia.dhandaulat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PointHistoryTest {

    @Test
    public void showsHistoryNewestFirstWithCreditsGreenAndDebitsRed() throws Exception {
        MainActivity main = Helper.login().get();
        // With no extra parameters this is the plain check-in, which the assertions below expect
        // as +10.
        Helper.server("daily_points.php", "");
        Helper.server("rechargerequest.php", "&MobileNo=9876543210&Type=Mobile+Recharge&Amount=Rs+10&pointval=10");
        main.findViewById(R.id.history).performClick();
        // Robolectric does not start activities by itself, so the intent MainActivity recorded is
        // replayed to build the next screen.
        PointHistory history = Robolectric.buildActivity(PointHistory.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = history.findViewById(R.id.list);
        Phone.waitFor(() -> list.getAdapter().getCount() == 2);

        // Rows are built straight from the adapter with no recycled view, so they do not depend on
        // the ListView having laid out.
        View debit = list.getAdapter().getView(0, null, list);
        assertEquals("Mobile Recharge Rs 10 to 9876543210", ((TextView) debit.findViewById(R.id.textView2)).getText().toString());
        assertEquals("-10", ((TextView) debit.findViewById(R.id.textView4)).getText().toString());
        assertEquals(Color.parseColor("#ff0000"), ((TextView) debit.findViewById(R.id.textView4)).getCurrentTextColor());
        View credit = list.getAdapter().getView(1, null, list);
        assertEquals("Daily check-in", ((TextView) credit.findViewById(R.id.textView2)).getText().toString());
        assertEquals("+10", ((TextView) credit.findViewById(R.id.textView4)).getText().toString());
        assertEquals(Color.parseColor("#2ABF88"), ((TextView) credit.findViewById(R.id.textView4)).getCurrentTextColor());
        // Only the length of textView3 is pinned (19 characters), not its content.
        assertEquals(19, ((TextView) credit.findViewById(R.id.textView3)).getText().length());
    }
}
