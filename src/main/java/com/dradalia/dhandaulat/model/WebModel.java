/*
 * Holds one web task as an immutable row read with optString, so a missing key becomes "" rather
 * than null. All values stay strings.
 */
package com.dradalia.dhandaulat.model;

import org.json.JSONObject;

/** One web task of webList.php: timer is the seconds to stay on url. */
public class WebModel {
    private final String id, title, url, timer, point;

    public WebModel(JSONObject obj) {
        id = obj.optString("id");
        title = obj.optString("title");
        url = obj.optString("url");
        // WebviewActivity's countdown parses this as whole seconds, so "20" means a 20-second
        // stay.
        timer = obj.optString("timer");
        point = obj.optString("point");
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getTimer() {
        return timer;
    }

    public String getPoint() {
        return point;
    }
}
