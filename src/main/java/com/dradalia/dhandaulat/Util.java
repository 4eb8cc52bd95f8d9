/*
 * Holds the static helpers the screens share: the device's ANDROID_ID, string reads from the
 * Splash.mypreference preferences, one lazily built Volley queue, a connectivity check, and
 * loadRows. loadRows fetches a JSON answer and refills a list from one of its arrays. Volley
 * delivers answers on the main thread, so the list changes and the adapter refresh in loadRows run
 * on the UI thread.
 */
package com.dradalia.dhandaulat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has only static members and keeps a single piece of shared state, the request queue.
 */
public class Util {

    /**
     * Stays null until the first requestQueue call; after that it is the same queue for every
     * caller.
     */
    private static RequestQueue requestQueue;

    /**
     * Builds one list row from one JSON object; the screens pass constructor references such as
     * RedeemModel::new.
     */
    public interface RowMaker<T> {
        T make(JSONObject obj);
    }

    public static String deviceId(Context context) {
        // Login and the credit calls send this value as device_id.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getStringPreferences(Context context, String key, String defaultValue) {
        // Returns defaultValue only when the key is absent.
        return context.getSharedPreferences(Splash.mypreference, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /** The app's one request queue: made on first use, its threads kept for the app's life. */
    public static synchronized RequestQueue requestQueue(Context context) {
        if (requestQueue == null) {
            // The queue keeps the application context rather than the calling activity, so that
            // activity is not held for the app's lifetime.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and that case yields
        // false.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /** Fills rows with the objects of the array under key in url's answer and refreshes adapter. */
    public static <T> void loadRows(Context context, String url, final String key, final List<T> rows,
                                    final RowMaker<T> maker, final RecyclerView.Adapter<?> adapter) {
        Log.d("MyParams", url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("MyResVolley", "Res" + response.toString());
                        // optJSONArray gives null when the key is missing or is not an array; the
                        // loop then does not run, and rows ends up empty.
                        JSONArray array = response.optJSONArray(key);
                        // Clearing first makes a reload replace the rows: a list of 5 followed by
                        // an answer with 3 objects leaves 3 rows, not 8.
                        rows.clear();
                        for (int i = 0; array != null && i < array.length(); i++) {
                            // optJSONObject returns null for an element that is not an object, and
                            // that null goes to maker as is.
                            rows.add(maker.make(array.optJSONObject(i)));
                        }
                        // A single notification is sent after all rows are added, so the adapter
                        // never sees a half-filled list.
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, and rows is not touched, so the list keeps whatever it
                // held before (empty on a first load).
                VolleyLog.d("loadRows", "Error: " + error.getMessage());
            }
        });
        requestQueue(context).add(jsonObjectRequest);
    }
}
