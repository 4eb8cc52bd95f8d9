package com.dradalia.dhandaulat.model;

import org.json.JSONObject;

/** One task of taskList.php's categoryList: its id and its status, COMPLETE or PENDING. */
public class CategoryItem {
    private final String categoryId, status;

    public CategoryItem(JSONObject obj) {
        categoryId = obj.optString("categoryId");
        status = obj.optString("status");
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getStatus() {
        return status;
    }
}
