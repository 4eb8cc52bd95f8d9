package com.dradalia.dhandaulat;

/**
 * Plays a video (extras video_id, timer, point, id, as VideoAdapter sends them) on YouTube's embed
 * page and credits its point once timer seconds have passed.
 */
public class YTVideoActivity extends WebviewActivity {

    @Override
    protected String pageUrl() {
        return "https://www.youtube.com/embed/" + getIntent().getStringExtra("video_id") + "?autoplay=1";
    }

    @Override
    protected String creditPage() {
        return "creditVideoPoints.php";
    }
}
