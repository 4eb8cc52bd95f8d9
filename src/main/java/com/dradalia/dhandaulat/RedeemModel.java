/*
 * Holds one redeem option as an immutable row. Each field is read with optString, so a missing key
 * becomes "" and no getter ever returns null. Values stay as the strings the server sent.
 */
package com.dradalia.dhandaulat;

import org.json.JSONObject;

/** One redeem option of redeemList.php: pointvalue is what it is worth, points what it costs. */
public class RedeemModel {
    private final String title, image, description, pointvalue, points;

    /**
     * obj must not be null; a null obj throws a NullPointerException on the first optString call.
     */
    public RedeemModel(JSONObject obj) {
        title = obj.optString("title");
        image = obj.optString("image");
        description = obj.optString("description");
        pointvalue = obj.optString("pointvalue");
        points = obj.optString("points");
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getPointvalue() {
        return pointvalue;
    }

    public String getPoints() {
        return points;
    }
}
