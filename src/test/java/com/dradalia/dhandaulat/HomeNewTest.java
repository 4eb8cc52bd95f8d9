/*
 * Tests the home screen end to end after Helper.login. On the app offers list, installing an offer
 * credits it once, removes it from the offers and marks its task done, and tapping an offer that
 * is already installed says so. Daily check-in is credited once per day, a check-in against a
 * failing server closes its progress dialog and shows a toast, and the how-to-use button opens the
 * help page. The lists fill asynchronously, so each test waits for rows, dialogs or balances
 * before asserting.
 */
package com.dradalia.dhandaulat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeNewTest {

    /**
     * Rows arrive after a network answer, so this waits until the list shows exactly count
     * children.
     */
    private static RecyclerView offers(MainActivity main, int count) throws InterruptedException {
        RecyclerView offers = main.findViewById(R.id.recycler_viewApps);
        Phone.waitFor(() -> offers.getChildCount() == count);
        return offers;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger's tap in the middle of the row at position. */
    private static void tap(RecyclerView list, int position) {
        // getChildAt(position) matches the adapter position only while the list has not been
        // scrolled, which holds in these tests.
        View row = list.getChildAt(position);
        // This aims at the row's centre; a row at y 100 with height 80 is tapped at y 140.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP comes 50 ms after the DOWN, well short of a long press, so a gesture detector
        // reads the pair as a single tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void install(MainActivity main, String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        // Registering the package with the shadow package manager makes it look installed to the
        // app.
        shadowOf(main.getPackageManager()).installPackage(app);
    }

    @Test
    public void installingAnOfferCreditsItOnceAndMarksItsTask() throws Exception {
        // The controller is kept so the test can pause and resume MainActivity later.
        ActivityController<MainActivity> controller = Helper.login();
        MainActivity main = controller.get();
        RecyclerView offers = offers(main, 3);
        RecyclerView tasks = main.findViewById(R.id.recycler_view);
        assertEquals("Pocket Notes", text(offers.getChildAt(0), R.id.tvTitle));
        assertEquals("+50", text(offers.getChildAt(0), R.id.tvPoints));
        assertEquals("Task 1", text(tasks.getChildAt(0), R.id.tvTitle));
        assertEquals(View.GONE, tasks.getChildAt(0).findViewById(R.id.imgCheck).getVisibility());

        // Tapping the first offer opens its download dialog.
        tap(offers, 0);
        Dialog download = ShadowDialog.getLatestDialog();
        assertEquals("Pocket Notes", ((TextView) download.findViewById(R.id.appname)).getText().toString());
        assertEquals("Install Pocket Notes and open it once.", ((TextView) download.findViewById(R.id.appdesc)).getText().toString());
        download.findViewById(R.id.download).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        // The store link is built from the offer's package name.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.pocketnotes", store.getDataString());

        install(main, "com.example.pocketnotes");
        // The pause and resume after installing are what lead to the 50-point credit checked next.
        controller.pause().resume();
        Helper.waitForDialog("50 points credited");
        Phone.waitFor(() -> Helper.balanceShown(main).equals("50"));
        // A second resume must not credit again. The credited offer is gone from the list (3 down
        // to 2), and Task 1 now shows its check mark.
        controller.pause().resume();
        offers(main, 2);
        assertEquals("Daily Quiz", text(offers.getChildAt(0), R.id.tvTitle));
        assertEquals(View.VISIBLE, tasks.getChildAt(0).findViewById(R.id.imgCheck).getVisibility());
        assertEquals(View.GONE, tasks.getChildAt(1).findViewById(R.id.imgCheck).getVisibility());

        // appId=1 names the offer just credited, so asking the server directly proves a repeat
        // credit is refused.
        String again = "&device_id=" + Util.deviceId(main) + "&appId=1";
        assertEquals("Points for this app were already credited", Helper.server("creditAppPoints.php", again).getString("msg"));
    }

    @Test
    public void tapOnInstalledOfferSaysSo() throws Exception {
        MainActivity main = Helper.login().get();
        // Daily Quiz, offer 1, is installed before the tap, so the tap reports that it is already
        // installed.
        install(main, "com.example.dailyquiz");
        tap(offers(main, 3), 1);
        Helper.waitForDialog("This Application is already installed on this device!");
    }

    @Test
    public void dailyCheckInIsCreditedOncePerDay() throws Exception {
        MainActivity main = Helper.login().get();
        main.findViewById(R.id.dailycheckin).performClick();
        Helper.waitForDialog("Daily Check-in Points Claimed");
        Phone.waitFor(() -> Helper.balanceShown(main).equals("10"));

        // A second check-in the same day is refused in both a dialog and a toast, and the server
        // balance stays at 10.
        main.findViewById(R.id.dailycheckin).performClick();
        Helper.waitForDialog("Points Already Claimed");
        assertEquals("Today's check-in points are already claimed", ShadowToast.getTextOfLatestToast());
        assertEquals("10", Helper.server("check_balance.php", "").getJSONObject("bal").getString("balance"));
    }

    @Test
    public void failedDailyCheckInClosesItsProgressAndSaysSo() throws Exception {
        MainActivity main = Helper.login().get();
        // With the server.down property set, the check-in call fails, which this test relies on.
        System.setProperty("server.down", "true");
        try {
            main.findViewById(R.id.dailycheckin).performClick();
            Phone.waitFor(() -> "Daily check-in failed, try again".equals(ShadowToast.getTextOfLatestToast()));
            // The latest dialog is the check-in progress, which must be closed after the failure.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Clearing the property in finally keeps later tests from seeing a failing server.
            System.clearProperty("server.down");
        }
    }

    @Test
    public void howToUseOpensTheHelpPage() throws Exception {
        MainActivity main = Helper.login().get();
        main.findViewById(R.id.howtouse).performClick();
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        // The help page opens as an ACTION_VIEW of this exact address.
        assertEquals("http://rewards-host.example/howtouse.html/", help.getDataString());
    }
}
