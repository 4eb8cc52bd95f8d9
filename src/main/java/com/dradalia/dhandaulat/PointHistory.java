/*
 * Shows the signed-in user's point transactions in a list, with AdMob banner and interstitial ads.
 * onCreate warns when offline, binds an empty list to the inner adapter, and then calls getData
 * only if Util reports a connection. getData asks the transactions service for the user's history
 * and adds one VendorBean per row to historyList. The adapter holds that same list object, so one
 * notifyDataSetChanged after parsing is enough to show the rows. getView turns each entry's
 * transaction type into a signed, coloured amount.
 */
package com.dradalia.dhandaulat;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointHistory extends AppCompatActivity {

    ListView list;
    /**
     * Static, so each onCreate replaces the list that other classes reach through this field. The
     * adapter below is given this same list object rather than a copy.
     */
    public static ArrayList<VendorBean> historyList;
    /**
     * Static like historyList. It is recreated in every onCreate and always wraps the current
     * historyList.
     */
    public static LazyImageLoadAdapter adapternw;
    SharedPreferences sharedpreferences;
    public static final String mypreference = "mypref";
    /**
     * Set during parsing to the "id" of each history row in turn, so after a response it holds the
     * id of the last row.
     */
    String last_Id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_history);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

// CHECKING NETWORK STATUS
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // This check only shows a toast and does not stop the screen. The fetch further down has
        // its own Util.isConnected check.
        if (networkInfo == null || !networkInfo.isConnected()) {
            Toast.makeText(PointHistory.this, "No Internet Connection!!", Toast.LENGTH_LONG)
                    .show();

        }

        historyList = new ArrayList<VendorBean>();
        list = findViewById(R.id.list);


        // Pass results to the adapter
        adapternw = new LazyImageLoadAdapter(this, historyList);
        // Binds the Adapter to the ListView
        list.setAdapter(adapternw);
        // The adapter is already attached, so when offline the list stays empty with no request
        // and no progress dialog.
        if (Util.isConnected(this)) {
            getData();
        }

        AdView view = new AdView(this);
        view.setAdSize(AdSize.BANNER);
        view.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        MobileAds.initialize(this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends one GET request with the stored UserId in the query string and an empty JSON body. The
     * non-cancelable progress dialog is dismissed in both the success and the error callback, so
     * each outcome must keep its dismiss call.
     */
    private void getData() {

        final String userID = Util.getStringPreferences(this, "UserId", "");

        Map<String, String> params = new HashMap<String, String>();

        String myurl = "https://api.example/reward/webservices/transections.php" + "?userId=" + userID + "&last_id=";
        Log.d("MyParams", myurl);
        final ProgressDialog loading = ProgressDialog.show(this, "", "Please wait...", false, false);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                myurl, new JSONObject(params),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        loading.dismiss();
                        Log.d("MyResVolley", "Res" + response.toString());


                        String status = response.optString("error");
                        // Only an exact "no" in "error" is treated as success. "FAIL" shows the
                        // server's "msg". Any other value, or a missing key (optString gives ""),
                        // is ignored without feedback.
                        if (status.equals("no")) {
                            JSONArray respArray = response.optJSONArray("history");


                            if (respArray == null) {
                                Log.d("MyResVolley", "Array Null");

                            } else {

                                int counter = 0;
                                for (int i = 0; i < respArray.length(); i++) {
                                    counter++;
                                    // The try is inside the loop, so an element that is not a JSON
                                    // object is skipped and the remaining rows still load. Fields
                                    // read with optString become "" when missing.
                                    try {


                                        JSONObject jsonObject = respArray.getJSONObject(i);
                                        String points = jsonObject.optString("amount");
                                        String remarks = jsonObject.optString("remarks");
                                        String tran_type = jsonObject.optString("tran_type");
                                        String inserted_at = jsonObject.optString("inserted_at");


                                        last_Id = jsonObject.optString("id");


                                        // Pass all data to the bean
                                        VendorBean entry = new VendorBean();
                                        entry.setAmount(points);
                                        entry.setRemarks(remarks);
                                        entry.setTranType(tran_type);
                                        entry.setInsertedAt(inserted_at);

                                        // Adds the entry to the list
                                        historyList.add(entry);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Called once after the loop and not per row, so the list redraws
                                // a single time. It runs even when the array is empty.
                                adapternw.notifyDataSetChanged();
                                Log.d("MySize", "Size : " + historyList.size());
                                // counter is incremented once per element, skipped ones included,
                                // so it always equals respArray.length().
                                Log.d("counter", counter + " ");


                            }
                        } else if (status.equals("FAIL")) {
                            Toast.makeText(PointHistory.this, response.optString("msg"), Toast.LENGTH_LONG).show();
                        }
                    }


                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                VolleyLog.d("LoginAct", "Error: " + error.getMessage());
                Toast.makeText(PointHistory.this, "Could not load the history, try again", Toast.LENGTH_LONG).show();
            }
        });

        // Adding request to request queue
        Util.requestQueue(this).add(jsonObjReq);


    }

    /**
     * Every menu item, including the toolbar's up arrow, acts as Back and is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    /**
     * Adapts a list of VendorBean to rows of list_item_point_history. It reads rows from entries,
     * which is the exact list the activity fills, so entries added there appear after
     * notifyDataSetChanged.
     */
    public class LazyImageLoadAdapter extends BaseAdapter {

        // Declare Variables
        Context mContext;
        LayoutInflater inflater;

        public List<VendorBean> entries = null;

        ArrayList<VendorBean> historyList;

        private ArrayList<VendorBean>
                arraylist;
        private ArrayList<VendorBean>
                arraylistnw;


        public LazyImageLoadAdapter(Context context,
                                    List<VendorBean> entries) {
            mContext = context;
            this.entries = entries;

            try {
                inflater = LayoutInflater.from(context);
                this.arraylist = new ArrayList<VendorBean>();
                this.arraylist.addAll(entries);
                this.arraylistnw = new ArrayList<VendorBean>();

                // Replaces the inflater set a few lines above. getSystemService here is the
                // enclosing activity's, since this is an inner class.
                inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            } catch (Exception e) {
                if (e.getMessage() != null)
                    Log.e("Error", "" + e.getMessage());
                e.printStackTrace();
            }
        }

        /**
         * Changes the like fields of the bean at pos in entries and redraws. pos must be a valid
         * index in entries.
         */
        public void updateLikeList(String status, String likes, int
                pos) {

            entries.get(pos).setLikeStatus(status);
            entries.get(pos).setLikes(likes);


            notifyDataSetChanged();
        }

        public class ViewHolder {
            public TextView tvAmt, tvDate, tvRemarks;


        }

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the VendorBean at that position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            final ViewHolder holder;
            // Views are recycled. Only a new view is inflated and has its TextViews looked up once
            // into a ViewHolder stored as the tag. A reused view gets the holder back from the
            // tag.
            if (view == null) {
                view = inflater.inflate(R.layout.list_item_point_history, null);
                // Locate the TextViews in list_item_point_history.xml
                holder = new ViewHolder();
                holder.tvAmt = view.findViewById(R.id.textView4);
                holder.tvDate = view.findViewById(R.id.textView3);
                holder.tvRemarks = view.findViewById(R.id.textView2);


                view.setTag(holder);


            } else {
                holder = (ViewHolder) view.getTag();
            }

            String points = entries.get(position).getAmount();
            String remarks = entries.get(position).getRemarks();
            String tran_type = entries.get(position).getTranType();
            String inserted_at = entries.get(position).getInsertedAt();


            holder.tvRemarks.setText(remarks);
            holder.tvDate.setText(inserted_at);

            int greenColor = Color.parseColor("#2ABF88");
            int redColor = Color.parseColor("#ff0000");


            // For example, amount "50" shows as "+50" in green for "credit" and "-50" in red for
            // "debit". Any other type shows "50" unsigned.
            if (tran_type.equals("credit")) {

                holder.tvAmt.setText("+" + points);
                holder.tvAmt.setTextColor(greenColor);
            } else if (tran_type.equals("debit")) {
                holder.tvAmt.setText("-" + points);
                holder.tvAmt.setTextColor(redColor);
            } else {
                holder.tvAmt.setText(points);
                // Copies the date view's colours so that a recycled row that was green or red is
                // not left with the wrong colour.
                holder.tvAmt.setTextColor(holder.tvDate.getTextColors());
            }


            return view;
        }
    }


    /**
     * When there is no usable network it opens NoInternet and finishes this activity, so Back does
     * not return here.
     */
    private void checkinternet() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected() || !networkInfo.isAvailable()) {
            Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(PointHistory.this, NoInternet.class));
            finish();
        }
    }

    private InterstitialAd mInterstitialAd;

    /**
     * Creates a new interstitial each call and starts loading it. The loaded ad is kept in
     * mInterstitialAd.
     */
    public void prepareAd() {
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);

    }
}
