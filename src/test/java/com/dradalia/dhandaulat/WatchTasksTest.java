/*
 * Tests the two timed reward tasks. A web task from the offer wall opens WebviewActivity with url,
 * timer, point and id extras, loads its url and credits its points only after its 15-second timer;
 * opening the same task again the same day is refused. A video from the navigation list opens
 * YTVideoActivity, which loads the YouTube embed for its id with autoplay and credits after 30
 * seconds. Time passes on Robolectric's paused main looper through idleFor, and both tests use
 * openFirst to wait for a list and tap its first row.
 */
package com.dradalia.dhandaulat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import host.Phone;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WatchTasksTest {

    /** Waits for the list's rows and taps the first; returns the screen it starts. */
    private static Intent openFirst(RecyclerView list, int rows, int titleId, String title) throws InterruptedException {
        // Rows are counted as laid-out children, so this wait covers both the server reply filling
        // the adapter and the layout.
        Phone.waitFor(() -> list.getChildCount() == rows);
        assertEquals(title, ((TextView) list.getChildAt(0).findViewById(titleId)).getText().toString());
        list.getChildAt(0).performClick();
        // The list's context is the activity hosting it, and the cast reaches the shadow that
        // recorded the started intent.
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    @Test
    public void webTaskIsCreditedAfterItsTimerOncePerDay() throws Exception {
        MainActivity main = Helper.login().get();
        main.findViewById(R.id.offerwallact).performClick();
        WeburlActivity wall = Robolectric.buildActivity(WeburlActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Intent task = openFirst(wall.findViewById(R.id.recycler_view), 2, R.id.title, "Read today's savings tip");
        assertEquals(WebviewActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("https://en.wikipedia.org/wiki/Saving", task.getStringExtra("url"));
        // Every extra is a string; the timer is in seconds, as the idleFor steps below show.
        assertEquals("15", task.getStringExtra("timer"));
        assertEquals("5", task.getStringExtra("point"));
        assertEquals("1", task.getStringExtra("id"));

        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, task).setup().get();
        assertEquals("https://en.wikipedia.org/wiki/Saving", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // 14 seconds of looper time is one second short of the 15-second timer, so no credit may
        // appear yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        // The real sleep and the extra idle let any request already under way answer and post, so
        // the check below cannot pass just because a reply was late.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Helper.dialogShown("5 points credited"));
        // The last second reaches the timer, and the credit dialog and a home balance of 5 must
        // follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Helper.waitForDialog("5 points credited");
        Phone.waitFor(() -> Helper.balanceShown(main).equals("5"));

        // The same task intent is run again with its full timer, and this time it must get the
        // once-per-day refusal.
        Robolectric.buildActivity(WebviewActivity.class, task).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Helper.waitForDialog("Already credited today");
    }

    @Test
    public void videoFromTheListIsCreditedAfterItsTimer() throws Exception {
        MainActivity main = Helper.login().get();
        main.findViewById(R.id.nav_videos).performClick();
        // The video list is shown in MainActivity itself, so tvText is awaited as a sign that its
        // content is in place.
        Phone.waitFor(() -> main.findViewById(R.id.tvText) != null);
        Intent video = openFirst(main.findViewById(R.id.recycler_view), 2, R.id.tvTitle, "How points work");
        assertEquals(YTVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("aqz-KE-bpKQ", video.getStringExtra("video_id"));
        assertEquals("30", video.getStringExtra("timer"));
        assertEquals("10", video.getStringExtra("point"));
        assertEquals("1", video.getStringExtra("id"));

        YTVideoActivity player = Robolectric.buildActivity(YTVideoActivity.class, video).setup().get();
        // The player must load the embed url for the video_id extra, with autoplay on.
        assertEquals("https://www.youtube.com/embed/aqz-KE-bpKQ?autoplay=1",
                shadowOf((WebView) player.findViewById(R.id.webview)).getLastLoadedUrl());
        // 30 seconds matches the timer extra; the 10 points credited take the balance from 0 after
        // login to 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Helper.waitForDialog("10 points credited");
        Phone.waitFor(() -> Helper.balanceShown(main).equals("10"));
    }
}
