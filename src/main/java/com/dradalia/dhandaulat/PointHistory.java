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
    public static ArrayList<VendorBean> world4;
    public static LazyImageLoadAdapter adapternw;
    SharedPreferences sharedpreferences;
    public static final String mypreference = "mypref";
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
        if (networkInfo == null || !networkInfo.isConnected()) {
            Toast.makeText(PointHistory.this, "No Internet Connection!!", Toast.LENGTH_LONG)
                    .show();

        }

        world4 = new ArrayList<VendorBean>();
        list = (ListView) findViewById(R.id.list);


        // Pass results to the adapter
        LazyImageLoadAdapter adapter = adapternw = new LazyImageLoadAdapter(this, world4);
        // Binds the Adapter to the ListView
        list.setAdapter(adapter);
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

        AdView adView = (AdView) findViewById(R.id.adView);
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
                        if (status.equals("no")) {
                            JSONArray respArray = response.optJSONArray("history");


                            if (respArray == null) {
                                Log.d("MyResVolley", "Array Null");

                            } else {

                                int counter = 0;
                                for (int i = 0; i < respArray.length(); i++) {
                                    counter++;
                                    try {


                                        JSONObject jsonObject = respArray.getJSONObject(i);
                                        String points = jsonObject.optString("amount");
                                        String refer_name = jsonObject.optString("remarks");
                                        String refer_mobile_no = jsonObject.optString("tran_type");
                                        String lastid = jsonObject.optString("id");
                                        String inserted_at = jsonObject.optString("inserted_at");


                                        last_Id = lastid;


                                        // Pass all data to the bean
                                        VendorBean worldpopulation = new VendorBean();
                                        worldpopulation.setRank(points);
                                        worldpopulation.setFlag(refer_name);
                                        worldpopulation.setUidno(refer_mobile_no);
                                        worldpopulation.setCountry(inserted_at);

                                        // Adds the entry to the list
                                        world4.add(worldpopulation);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                adapternw.notifyDataSetChanged();
                                Log.d("MySize", "Size : " + world4.size());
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    public class LazyImageLoadAdapter extends BaseAdapter {

        // Declare Variables
        Context mContext;
        LayoutInflater inflater;

        public List<VendorBean> worldpopulationlist = null;

        ArrayList<VendorBean> world4;

        private ArrayList<VendorBean>
                arraylist;
        private ArrayList<VendorBean>
                arraylistnw;


        public LazyImageLoadAdapter(Context context,
                                    List<VendorBean> worldpopulationlist) {
            mContext = context;
            this.worldpopulationlist = worldpopulationlist;

            try {
                inflater = LayoutInflater.from(context);
                this.arraylist = new ArrayList<VendorBean>();
                this.arraylist.addAll(worldpopulationlist);
                this.arraylistnw = new ArrayList<VendorBean>();

                inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            } catch (Exception e) {
                if (e.getMessage() != null)
                    Log.e("Error", "" + e.getMessage());
                e.printStackTrace();
            }
        }

        public void updateLikeList(String status, String likes, int
                pos) {

            worldpopulationlist.get(pos).setLikstatus(status);
            worldpopulationlist.get(pos).setLikes(String.valueOf(likes));


            notifyDataSetChanged();
        }

        public class ViewHolder {
            public TextView tvAmt, tvDate, tvRemarks;


        }

        @Override
        public int getCount() {
            return worldpopulationlist.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            final ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.list_item_point_history, null);
                // Locate the TextViews in list_item_point_history.xml
                holder = new ViewHolder();
                holder.tvAmt = (TextView) view.findViewById(R.id.textView4);
                holder.tvDate = (TextView) view.findViewById(R.id.textView3);
                holder.tvRemarks = (TextView) view.findViewById(R.id.textView2);


                view.setTag(holder);


            } else {
                holder = (ViewHolder) view.getTag();
            }

            String points = worldpopulationlist.get(position).getRank();
            String refer_name = worldpopulationlist.get(position).getFlag();
            String refer_mobile_no = worldpopulationlist.get(position).getUidno();
            String inserted_at = worldpopulationlist.get(position).getCountry();


            holder.tvRemarks.setText(refer_name);
            holder.tvDate.setText(inserted_at);

            int greenColor = Color.parseColor("#2ABF88");
            int redColor = Color.parseColor("#ff0000");


            if (refer_mobile_no.equals("credit")) {

                holder.tvAmt.setText("+" + points);
                holder.tvAmt.setTextColor(greenColor);
            } else if (refer_mobile_no.equals("debit")) {
                holder.tvAmt.setText("-" + points);
                holder.tvAmt.setTextColor(redColor);
            } else {
                holder.tvAmt.setText(points);
                holder.tvAmt.setTextColor(holder.tvDate.getTextColors());
            }


            return view;
        }
    }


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

    public void prepareAd() {
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);

    }
}
