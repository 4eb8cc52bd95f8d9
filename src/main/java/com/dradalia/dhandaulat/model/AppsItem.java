/*
 * Holds one app offer as an immutable row. Each field is read with optString, so a missing key
 * becomes "" and no getter ever returns null. points stays the raw string, such as "50", which
 * AppsAdapter shows as "+50" in the tests.
 */
package com.dradalia.dhandaulat.model;

import org.json.JSONObject;

/** One app offer of taskList.php's appList: url is the app's package name, appurl where to get it. */
public class AppsItem {
    private final String app_id, app_name, image, points, url, appurl, details;

    /**
     * obj must not be null; a null obj throws a NullPointerException on the first read.
     */
    public AppsItem(JSONObject obj) {
        app_id = obj.optString("app_id");
        app_name = obj.optString("app_name");
        image = obj.optString("image");
        points = obj.optString("points");
        // In HomeNewTest this holds the package that gets installed, such as
        // com.example.pocketnotes.
        url = obj.optString("url");
        appurl = obj.optString("appurl");
        details = obj.optString("details");
    }

    public String getApp_id() {
        return app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getImage() {
        return image;
    }

    public String getPoints() {
        return points;
    }

    public String getUrl() {
        return url;
    }

    public String getAppurl() {
        return appurl;
    }

    public String getDetails() {
        return details;
    }
}
