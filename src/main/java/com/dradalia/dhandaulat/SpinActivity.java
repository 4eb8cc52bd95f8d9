/*
 * Runs a prize wheel whose eight segments come from stored preferences, allows a spin only after a
 * server check, and reports the landed prize value to the server. onCreate reads the spin limit
 * and the position_n and pc_n texts and colors, builds the wheel and wires the play button. A
 * click asks checkspin.php for permission, and only a SUCCESS status turns the wheel toward a
 * random segment. When the wheel stops, the listener stores that segment's value in points, shows
 * one ad and calls doTask. doTask submits points and then refreshes the remaining-spin count
 * through checklimit. The rewarded video instance is created in onCreate and must exist before
 * onResume, onPause and onDestroy forward to it.
 */
package com.dradalia.dhandaulat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;

public class SpinActivity extends AppCompatActivity implements RewardedVideoAdListener{
    TextView spinvideopoint, spinlimitview;
    /**
     * Prize value of the last landed segment. The wheel listener writes it and doTask reads it to
     * build its URL, so it must be set before doTask runs. It keeps its previous value, 0 at
     * start, if the index matches no segment.
     */
    private int points ;
    /**
     * Replaced by a fresh, loading instance on each prepareAd call. The wheel listener falls back
     * to it when the rewarded video is not loaded.
     */
    private InterstitialAd mInterstitialAd;
    RewardedVideoAd rewardedVideoAd;
    /**
     * Total spins as text, read from the spinlimit preference with 5 as the default. checklimit
     * parses it as an integer.
     */
    String spinlimit;
    /**
     * Segments in wheel order: list position i-1 holds the item for position_i.
     */
    List<LuckyItem> data = new ArrayList<>();
    private AdView mAdView;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Segment labels. Each must be integer text, because the wheel listener parses the landed one
     * into points.
     */
    private String position_1,position_2,position_3,position_4,position_5,position_6,position_7,position_8;
    /**
     * Segment colors, in a form Color.parseColor accepts such as #RRGGBB. A value it rejects
     * throws an exception inside onCreate.
     */
    private String pc_1,pc_2,pc_3,pc_4,pc_5,pc_6,pc_7,pc_8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only warns here. checkinternet below is the check that leaves this screen when offline.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (!isConnected) {
            Toast.makeText(SpinActivity.this, "No Internet Connection!!", Toast.LENGTH_LONG).show();
        }
        // Starts loading the first interstitial so that one may be ready by the time a spin ends.
        prepareAd();
        StartAppSDK.init(this.getApplicationContext(),"YOUR_STARTAPP_APP_ID", false);
        StartAppSDK.enableReturnAds(false);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // This activity is the rewarded video listener. The ad is requested now, and again before
        // and after each spin, so the wheel listener is more likely to find it loaded.
        MobileAds.initialize(this,getString(R.string.admob_app_id));
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
        checkinternet();
        spinlimit = Util.getStringPreferences(SpinActivity.this, "spinlimit", "5");

        position_1= Util.getStringPreferences(SpinActivity.this, "position_1", "");
        position_2= Util.getStringPreferences(SpinActivity.this, "position_2", "");
        position_3= Util.getStringPreferences(SpinActivity.this, "position_3", "");
        position_4= Util.getStringPreferences(SpinActivity.this, "position_4", "");
        position_5= Util.getStringPreferences(SpinActivity.this, "position_5", "");
        position_6= Util.getStringPreferences(SpinActivity.this, "position_6", "");
        position_7= Util.getStringPreferences(SpinActivity.this, "position_7", "");
        position_8= Util.getStringPreferences(SpinActivity.this, "position_8", "");

        pc_1= Util.getStringPreferences(SpinActivity.this, "pc_1", "");
        pc_2= Util.getStringPreferences(SpinActivity.this, "pc_2", "");
        pc_3= Util.getStringPreferences(SpinActivity.this, "pc_3", "");
        pc_4= Util.getStringPreferences(SpinActivity.this, "pc_4", "");
        pc_5= Util.getStringPreferences(SpinActivity.this, "pc_5", "");
        pc_6= Util.getStringPreferences(SpinActivity.this, "pc_6", "");
        pc_7= Util.getStringPreferences(SpinActivity.this, "pc_7", "");
        pc_8= Util.getStringPreferences(SpinActivity.this, "pc_8", "");

        spinvideopoint= findViewById(R.id.spinvideopoint);
        // Fetches the spins already used from the server and fills spinvideopoint asynchronously.
        // spinvideopoint must be looked up first, because the response writes to it.
        checklimit();
        LuckyWheelView luckyWheelView = findViewById(R.id.luckyWheel);
        findViewById(R.id.play).setEnabled(true);
        findViewById(R.id.play).setAlpha(1f);
        // Segments are added in order 1 to 8, so the wheel's target index n lines up with
        // position_n in the selection listener.
        LuckyItem luckyItem1 = new LuckyItem();
        luckyItem1.text = position_1;
        luckyItem1.color = Color.parseColor(pc_1);
        data.add(luckyItem1);
        LuckyItem luckyItem2 = new LuckyItem();
        luckyItem2.text = position_2;
        luckyItem2.color = Color.parseColor(pc_2);
        data.add(luckyItem2);
        LuckyItem luckyItem3 = new LuckyItem();
        luckyItem3.text = position_3;
        luckyItem3.color = Color.parseColor(pc_3);
        data.add(luckyItem3);
        LuckyItem luckyItem4 = new LuckyItem();
        luckyItem4.text = position_4;
        luckyItem4.color = Color.parseColor(pc_4);
        data.add(luckyItem4);
        LuckyItem luckyItem5 = new LuckyItem();
        luckyItem5.text = position_5;
        luckyItem5.color = Color.parseColor(pc_5);
        data.add(luckyItem5);
        LuckyItem luckyItem6 = new LuckyItem();
        luckyItem6.text = position_6;
        luckyItem6.color = Color.parseColor(pc_6);
        data.add(luckyItem6);
        LuckyItem luckyItem7 = new LuckyItem();
        luckyItem7.text = position_7;
        luckyItem7.color = Color.parseColor(pc_7);
        data.add(luckyItem7);
        LuckyItem luckyItem8 = new LuckyItem();
        luckyItem8.text = position_8;
        luckyItem8.color = Color.parseColor(pc_8);
        data.add(luckyItem8);

        luckyWheelView.setData(data);
        // Sets how many full turns the wheel makes, 15 to 24 from getRandomRound.
        luckyWheelView.setRound(getRandomRound());

        findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests a rewarded video before the server check, so it may be ready when the
                // spin ends.
                loadRewardedVideoAd();
                HashMap<String, String> params = new HashMap<String, String>();
                // checkstatus carries the stored user id. This query asks the server whether
                // another spin is allowed.
                String url ="https://spinrewards.example/reward/webservices/checkspin.php?" + "checkstatus="+Util.getStringPreferences(SpinActivity.this, "UserId", "");
               Log.d("MyParams", url);
                final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(params),
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Log.d("MyResVolley", "Res" + response.toString());

                                Log.d("MyRes", response.toString());
                                String reqcode = response.optString("status");
                                Log.d("Code", "Reqcode " + reqcode);
                                final String msg = response.optString("msg");

                                // Only SUCCESS turns the wheel. The button is dimmed and disabled
                                // until the selection listener re-enables it, so a second spin
                                // cannot start mid-turn. An error status shows the server's msg,
                                // and any other status does nothing.
                                if (reqcode.equals("SUCCESS")) {

                                    int index = getRandomIndex();
                                    luckyWheelView.startLuckyWheelWithTargetIndex(index);
                                    findViewById(R.id.play).setEnabled(false);
                                    findViewById(R.id.play).setAlpha(0.5f);
                                }


                                else if (reqcode.equals("error")) {
                                    new SweetAlertDialog(SpinActivity.this, SweetAlertDialog.ERROR_TYPE)
                                            .setTitleText(msg)
                                            .show();
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError response) {
                        // Network or parse failures only show the error text, and the wheel does
                        // not turn.
                        Toast.makeText(SpinActivity.this, response.toString(), Toast.LENGTH_LONG).show();
                    }
                });
                Util.requestQueue(SpinActivity.this).add(jsonObjectRequest);

            }
        });

        luckyWheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {
                // Maps the landed segment to its label as a whole number. For example, index 3
                // with a position_3 of 50 sets points to 50. A label that is not integer text
                // throws NumberFormatException.
                if (index == 1) {
                    points = Integer.parseInt(position_1);
                }
                if (index == 2) {
                    points = Integer.parseInt(position_2);
                }
                if (index == 3) {
                    points = Integer.parseInt(position_3);
                }
                if (index == 4) {
                    points = Integer.parseInt(position_4);
                }
                if (index == 5) {
                    points = Integer.parseInt(position_5);
                }
                if (index == 6) {
                    points = Integer.parseInt(position_6);
                }
                if (index == 7) {
                    points = Integer.parseInt(position_7);
                }
                if (index == 8) {
                    points = Integer.parseInt(position_8);
                }

                // Shows one ad by priority: the rewarded video if loaded, else the interstitial,
                // else a StartApp ad. Each rewarded or interstitial ad that is shown is followed
                // by a fresh load.
                if (rewardedVideoAd.isLoaded()) {
                    rewardedVideoAd.show();
                    loadRewardedVideoAd();
                } else if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    prepareAd();
                } else {
                    StartAppAd.showAd(SpinActivity.this.getApplicationContext());
                }

              // Submits points right after an ad is shown. The ad callbacks below do nothing, so
              // the submission does not wait for the ad to close.
              doTask(getApplicationContext());
                findViewById(R.id.play).setEnabled(true);
                findViewById(R.id.play).setAlpha(1f);
                loadRewardedVideoAd();
            }
        });

    }


    /**
     * Asks checkspin.php, keyed by user_id, how many spins this user has used, and shows how many
     * remain.
     */
    private void checklimit() {
        HashMap<String, String> params = new HashMap<String, String>();
        String url ="https://spinrewards.example/reward/webservices/checkspin.php?" + "user_id="+Util.getStringPreferences(SpinActivity.this, "UserId", "");
        Log.d("MyParams", url);
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                       Log.d("checklimitMyResVolley", "Res" + response.toString());

                        Log.d("checklimitMyRes", response.toString());
                        String reqcode = response.optString("status");
                        Log.d("checklimitCode", "Reqcode " + reqcode);


                        if (reqcode.equals("SUCCESS")) {
                            String spinsUsed =response.optString("balance");
                            // When zero spins are used, the limit is shown as stored. Otherwise,
                            // for example, a limit of 5 and a balance of 2 shows 3. A non-numeric
                            // balance makes parseInt throw.
                            if (spinsUsed.trim().equals("0")){
                                spinvideopoint.setText(spinlimit);
                            }
                            else {
                                // Remaining spins: the limit minus the spins already used
                                int spinsLeft = Integer.parseInt(spinlimit) - Integer.parseInt(spinsUsed);
                                spinvideopoint.setText(String.valueOf(spinsLeft));
                            }
                        }

                        else {
                            // A non-SUCCESS status only restores the button's opacity; it does not
                            // change whether the button is enabled.
                            findViewById(R.id.play).setAlpha(1f);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError response) {
                Toast.makeText(SpinActivity.this, response.toString(), Toast.LENGTH_LONG).show();
            }
        });
        Util.requestQueue(SpinActivity.this).add(jsonObjectRequest);

    }



    /**
     * nextInt(8) yields 0 to 7, which the array maps to the indexes 1 to 8 that the selection
     * listener expects. For example, rand 0 gives 1.
     */
    private int getRandomIndex() {
        int rand = new Random().nextInt(8);
        int array[] = new int[]{1, 2, 3, 4, 5, 6, 7, 8};
        return array[rand];
    }

    /**
     * nextInt(10) gives 0 to 9, so the result is 15 to 24.
     */
    private int getRandomRound() {
        Random rand = new Random();
        return rand.nextInt(10) + 15;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sends the device id, user id and points to spinHit.php. On a response it shows the server's
     * msg as a dialog and a toast, broadcasts the returned balance and re-reads the spin count. On
     * failure it only re-reads the count, so the shown count follows the server either way.
     */
    private void doTask(Context context) {
        HashMap<String, String> params = new HashMap<String, String>();
        String device_id = Util.deviceId(context);

        String url ="https://spinrewards.example/reward/webservices/spinHit.php?" + "device_id="+device_id+"&"+"userId="+Util.getStringPreferences(context, "UserId", "")+ "&" +"spin_point="+points;

        Log.d("MyParams", url);

        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("MyResVolley", "Res" + response.toString());

                        String balance = response.optString("balance");
                        String msg = response.optString("msg");
                        new SweetAlertDialog(SpinActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(msg)
                                .show();


                        updateBalance(balance);
                        checklimit();

                        Toast.makeText(SpinActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError response) {
                checklimit();
            }
            }) ;
        Util.requestQueue(context).add(jsonObjectRequest);

    }

    /**
     * Publishes the new balance as a local broadcast on the pushPoints action, for receivers in
     * this app's process. credit_amount is sent empty.
     */
    private void updateBalance(String updatedBal){
        Intent intent = new Intent("pushPoints");
        intent.putExtra("updated_balance", updatedBal);
        intent.putExtra("credit_amount", "");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        Log.d("broadcast","Sent");
    }



    @Override
    protected void onResume() {
        // Forwards the lifecycle to the rewarded video instance created in onCreate.
        rewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        rewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        rewardedVideoAd.destroy(this);
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar up arrow, acts as back. Returning true marks the
        // item handled.
        onBackPressed();
        return true;

    }


    public void showRewardedVideo() {
    }

    /**
     * All rewarded video events are ignored, so points, the button state and the spin submission
     * do not depend on them.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    public void loadRewardedVideoAd() {
        rewardedVideoAd.loadAd(getString(R.string.admob_reward_video),
                new AdRequest.Builder().build());
    }
    /**
     * Unlike the check in onCreate, this one also requires the network to be available. When it
     * fails, it opens the NoInternet screen and finishes this one.
     */
    private void checkinternet() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (activeNetwork == null || !isConnected || !activeNetwork.isAvailable()) {
            Toast.makeText(SpinActivity.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(SpinActivity.this, NoInternet.class));

            finish();
        }
    }

    /**
     * Each call creates a new interstitial and starts loading it, discarding the previous
     * instance. It is called at start and after each interstitial is shown.
     */
    public void prepareAd() {
        mInterstitialAd = new InterstitialAd(SpinActivity.this);
        mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
