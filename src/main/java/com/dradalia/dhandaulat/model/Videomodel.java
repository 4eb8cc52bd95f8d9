/*
 * Holds one video as an immutable row read with optString, so a missing key becomes "" rather than
 * null. All values stay strings.
 */
package com.dradalia.dhandaulat.model;

import org.json.JSONObject;

/** One video of videoList.php: video_id is the YouTube id, timer the seconds to watch. */
public class Videomodel {
    private final String id, title, video_id, timer, point;

    public Videomodel(JSONObject obj) {
        id = obj.optString("id");
        title = obj.optString("title");
        video_id = obj.optString("video_id");
        // This string ends up parsed as whole seconds by WebviewActivity's countdown, so it needs
        // to be digits.
        timer = obj.optString("timer");
        point = obj.optString("point");
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getTimer() {
        return timer;
    }

    public String getPoint() {
        return point;
    }
}
