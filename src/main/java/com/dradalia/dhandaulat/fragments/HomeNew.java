/*
 * Drives a rewards home screen. It lists promoted apps and task categories fetched from a server,
 * and routes the spin, history and offer-wall buttons to their screens, usually after showing an
 * interstitial or a fallback ad. Tapping a listed app that is not installed opens a download
 * dialog, which records the app's package and id. When the fragment resumes and that package is
 * now installed, installApp asks the server to credit points and broadcasts the returned balance.
 * Daily check-in runs after a rewarded video grants its reward, or straight after a fallback ad
 * when no video is loaded, and a successful check-in then fetches and broadcasts the balance.
 */
package com.dradalia.dhandaulat.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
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
import com.dradalia.dhandaulat.PointHistory;
import com.dradalia.dhandaulat.R;
import com.dradalia.dhandaulat.RecyclerTouchListener;
import com.dradalia.dhandaulat.SpinActivity;
import com.dradalia.dhandaulat.Util;
import com.dradalia.dhandaulat.WeburlActivity;
import com.dradalia.dhandaulat.adapters.AppsAdapter;
import com.dradalia.dhandaulat.adapters.CategoryAdapter;
import com.dradalia.dhandaulat.model.AppsItem;
import com.dradalia.dhandaulat.model.CategoryItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the rewarded-video listener so that the ad's own callbacks trigger the daily check-in
 * and reload the next video.
 */
public class HomeNew extends Fragment implements RewardedVideoAdListener {

    /**
     * Host callback; onButtonPressed forwards to it only when it is non-null, and onDetach clears
     * it.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Bundle keys under which newInstance stores the two string arguments and onCreate reads them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private CategoryAdapter obj_adapter;
    private AppsAdapter obj_adapterApps;
    private RecyclerView recyclerView;
    private RecyclerView recycler_viewApps;
    /**
     * Replaced by a fresh instance on every prepareAd call; each click handler shows it only if
     * loaded and then calls prepareAd, because a shown interstitial is not shown again.
     */
    private InterstitialAd mInterstitialAd;
    private final String TAG = "Home";
    ArrayList<CategoryItem> categoryItems;
    ArrayList<AppsItem> appItems;
    private AdView mAdView;
    private Button btnHowToUse;
    RewardedVideoAd rewardedVideoAd;
    ProgressDialog progressDialog;
    Dialog appdialog;
    TextView tvBalance;
    String userid;
    TextView names, tvMsg;
    TextView timcount;
    public static final String mypreference = "mypref";
    SharedPreferences sharedpreferences;
    /**
     * Pending-install state. The download button sets isValidInstall, packageSent and appIdSent
     * together, and they stay set across the trip to the store; onResume reads them, and a
     * successful credit response clears all three.
     */
    Boolean isValidInstall = false;
    String packageSent = "";
    String appIdSent = "";

    public HomeNew() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HomeNew.
     */
    public static HomeNew newInstance(String param1, String param2) {
        // Arguments go through a Bundle so the framework can restore them when it recreates the
        // fragment with the empty constructor.
        HomeNew fragment = new HomeNew();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    private  Boolean isBtnEnabled = true;
    Boolean shouldExit = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Initializes the fallback ad SDK whose StartAppAd.showAd is used whenever no interstitial
        // or rewarded video is loaded.
        StartAppSDK.init(getActivity(), "YOUR_STARTAPP_APP_ID", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_new, container, false);
        // Private preferences file named by mypreference.
        sharedpreferences = getContext().getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        // The completion callback is empty, so ad loading below does not wait for initialization
        // to finish.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // The listener is attached before the first load so that load, reward and close callbacks
        // all arrive at this fragment.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
        // Non-cancelable, so the user cannot dismiss it; the check-in and balance callbacks, both
        // success and error, are what close it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Checking .. ");
        progressDialog.setCancelable(false);

        // Built once and reused by every showDownloadInfo call; the transparent window background
        // lets only the layout's own content show.
        appdialog = new Dialog(getActivity());
        appdialog.setContentView(R.layout.appdialog);
        appdialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        appdialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        appdialog.setCancelable(true);

        // Opens the help page in whatever app handles the view intent, usually a browser.
        btnHowToUse = view.findViewById(R.id.howtouse);
        btnHowToUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://rewards-host.example/howtouse.html/")));

            }
        });

        AdView adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

        // The banner comes from the layout; prepareAd then loads the first interstitial so the
        // buttons below can show it.
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        prepareAd();


        // The adapter keeps this same list object, so getData must refill it in place with clear
        // and add rather than assign a new list, or the adapter would keep showing the old items.
        appItems = new ArrayList<>();
        recycler_viewApps = view.findViewById(R.id.recycler_viewApps);
        obj_adapterApps = new AppsAdapter(appItems, getActivity());
        recycler_viewApps.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        Log.d("setAdapter", ""+appItems.size());
        recycler_viewApps.setAdapter(obj_adapterApps);
        recycler_viewApps.setNestedScrollingEnabled(false);

        // Same in-place rule as appItems: getData clears and refills this list, then notifies
        // obj_adapter.
        categoryItems = new ArrayList<>();
        recyclerView = view.findViewById(R.id.recycler_view);
        obj_adapter = new CategoryAdapter(categoryItems, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(obj_adapter);
        recyclerView.setNestedScrollingEnabled(false);



        // The click position indexes appItems directly, so it stays valid only while the list
        // matches what the adapter shows.
        recycler_viewApps.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recycler_viewApps, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                AppsItem item = appItems.get(position);
                String url = item.getUrl();
                String appurl = item.getAppurl();
                String details = item.getDetails();
                String app_name = item.getApp_name();
                String image = item.getImage();


                // The item's url field is passed as a package name: an app that is already present
                // earns nothing, so an error dialog replaces the download dialog.
                if (isAppInstalled(getActivity(), url)) {
                    new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("This Application is already installed on this device!")
                            .show();
                } else {
                    String app_id = item.getApp_id();
                    showDownloadInfo(app_name, image, url, app_id, appurl, details);
                }


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // The ad, if any, is shown first and SpinActivity is started in every case, so the new
        // activity opens over the ad.
        view.findViewById(R.id.spinbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    prepareAd();
                }
                else
                {
                    StartAppAd.showAd(getActivity());
                }
                Intent intent = new Intent(getActivity(), SpinActivity.class);
                startActivity(intent);
            }
        });

        // With a loaded video, the progress dialog is closed and check-in waits for onRewarded;
        // otherwise a fallback ad is shown and check-in starts at once, with its response closing
        // the dialog.
        view.findViewById(R.id.dailycheckin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                if (rewardedVideoAd.isLoaded()) {
                    progressDialog.dismiss();
                    rewardedVideoAd.show();
                } else {
                    StartAppAd.showAd (getActivity());
                    dailycheckin();
                }
            }
        });


        // Same ad-then-navigate pattern as the spin button, opening the point history screen.
        view.findViewById(R.id.history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    prepareAd();
                }
                else
                {
                    StartAppAd.showAd(getActivity());
                }
                Intent intent = new Intent(getActivity(), PointHistory.class);
                startActivity(intent);
            }
        });

        view.findViewById(R.id.offerwallact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    prepareAd();
                }
                else
                {
                    StartAppAd.showAd(getActivity());
                }

                Intent intent = new Intent(getActivity(), WeburlActivity.class);
                // REORDER_TO_FRONT brings an already running WeburlActivity to the top instead of
                // stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);

            }
        });




        return view;
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, so the
     * exception itself is the "no" answer; for example, an uninstalled package returns false and
     * an installed one returns true.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Sends a GET with the device id, stored user id and app id in the query; the JSON body is
     * built from an empty map, so only the query carries data.
     */
    private void installApp(final Context context, String appId) {
        Map<String, String> detailsMap = new HashMap<>();
        String params = "https://rewards-host.example/reward/webservices/creditAppPoints.php?device_id=" + Util.deviceId(context) + "&userId=" + Util.getStringPreferences(context, "UserId", "") + "&appId=" + appId;
        Log.d("MyParams", params);
        JSONObject jsonparams = new JSONObject(detailsMap);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, params, jsonparams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("MyResVolley", "Res" + response.toString());
                        String err = response.optString("error");
                        String balance = response.optString("balance");
                        String msg = response.optString("msg");
                        // optString returns an empty string for a missing key, so a response
                        // without an error field shows the error style; only the exact value no
                        // shows success.
                        new SweetAlertDialog(getContext(), err.equals("no") ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.ERROR_TYPE)
                                .setTitleText(msg).show();
                        // The pending state is cleared on any parsed response, success or refusal,
                        // so the next resume does not send it again. A network failure leaves it
                        // set, so the next onResume retries the credit.
                        isValidInstall = false;
                        packageSent = "";
                        appIdSent = "";
                        updateBalance(balance);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Points not credited yet, try again", Toast.LENGTH_LONG).show();
            }
        });

        Util.requestQueue(context).add(jsonObjectRequest);

    }

    /**
     * Fills the shared dialog for one app. The click listener is replaced on every call, so the
     * download button always acts on the most recently shown app.
     */
    private void showDownloadInfo(String title, String image, final String packageName, final String appId, final String appUrl, String appDetails) {

        appdialog.show();
        TextView tvTitle = appdialog.findViewById(R.id.appname);
        TextView tvDetails = appdialog.findViewById(R.id.appdesc);
        ImageView ivImage = appdialog.findViewById(R.id.appimg);
        Button btndown = appdialog.findViewById(R.id.download);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ic_paisa_tm)
                .error(R.drawable.ic_paisa_tm)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        // The image name is appended to the server's upload path; the placeholder shows while it
        // loads and also stays if it fails.
        Glide.with(getActivity()).load("https://rewards-host.example/reward/uploads/images/" + image).apply(options).into(ivImage);
        tvTitle.setText(title);
        // App details arrive as HTML and are rendered as styled text.
        tvDetails.setText(Html.fromHtml(appDetails));

        btndown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pending install is recorded before leaving for the store, because only
                // onResume can see whether the install happened.
                packageSent = packageName;
                appIdSent = appId;
                isValidInstall = true;
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
                startActivity(i);
                appdialog.dismiss();

            }
        });
    }

    /**
     * Publishes the balance as a local, in-process broadcast on the pushPoints action;
     * credit_amount is always sent empty here.
     */
    private void updateBalance(String balance) {
        Intent intent = new Intent("pushPoints");
        intent.putExtra("updated_balance", balance);
        intent.putExtra("credit_amount", "");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        Log.d("broadcast", "Sent");
    }

    /**
     * Asks the server to credit the daily points for the stored user id; spaces in the URL are
     * encoded as %20 before sending.
     */
    private void dailycheckin() {

        final String userId = Util.getStringPreferences(getActivity(), "UserId", "");

        Map<String, String> detailsMap = new HashMap<>();
        final String params = "https://rewards-host.example/reward/webservices/daily_points.php?user_id=" + userId;
        String url = params.replaceAll(" ", "%20");

        Log.d("MyParams", params);

        JSONObject jsonparams = new JSONObject(detailsMap);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, jsonparams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("MyRes", response.toString());
                        String status = response.optString("daily_check_status");
                        Log.d("Code", "Reqcode " + status);

                        // Only the exact status SUCCESS counts; any other value, including a
                        // missing key, shows the already-claimed dialog together with the server's
                        // msg as a toast.
                        if (status.equals("SUCCESS")) {
                            progressDialog.dismiss();
                            new SweetAlertDialog(getContext(), SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("Daily Check-in Points Claimed")
                                    .show();

                            // A successful claim changes the balance, so a fresh balance is
                            // fetched and broadcast.
                            refreshBalance();
                        } else {
                            progressDialog.dismiss();
                            new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Points Already Claimed")
                                    .show();
                            String msg = response.optString("msg");

                            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("LoginAct", "Error: " + error.getMessage());
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Daily check-in failed, try again", Toast.LENGTH_LONG).show();
            }
        });

        Util.requestQueue(getActivity()).add(jsonObjectRequest);
    }

    /**
     * Fetches the balance and broadcasts it on success. On status SUCCESS the number is read from
     * the nested bal object, for example a bal of 250 becomes updated_balance 250; any other
     * status shows the server message.
     */
    private void refreshBalance() {
        progressDialog.show();
        final String userId = Util.getStringPreferences(getActivity(), "UserId", "");

        Map<String, String> detailsMap = new HashMap<>();
        final String params = "https://rewards-host.example/reward/webservices/check_balance.php?user_id=" + userId;
        String url = params.replaceAll(" ", "%20");

        Log.d("MyParams", params);

        JSONObject jsonparams = new JSONObject(detailsMap);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, jsonparams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("MyRes", response.toString());
                        String status = response.optString("status");
                        Log.d("Code", "Reqcode " + status);

                        // Dismissed before branching, so the progress dialog closes whatever the
                        // status.
                        progressDialog.dismiss();
                        if (status.equals("SUCCESS")) {
                            JSONObject bal = response.optJSONObject("bal");
                            String balance = bal.optString("balance");
                            updateBalance(balance);
                        } else {
                            String msg = response.optString("msg");
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("LoginAct", "Error: " + error.getMessage());
                progressDialog.dismiss();
            }
        });

        Util.requestQueue(getActivity()).add(jsonObjectRequest);
    }

    /**
     * Swaps the fragment in R.id.container without adding to the back stack.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }


    /**
     * Runs on first display and again on every return, including the return from the store after a
     * download, which is what makes the install check below work.
     */
    @Override
    public void onResume() {

            // Shows the cached balance from preferences, defaulting to 0, whenever the view is
            // present.
            if (tvBalance != null) {
                String bal = Util.getStringPreferences(getActivity(), "balance", "0");
                tvBalance.setText(bal);
            }
        // The app and category lists are refetched on every resume when a connection exists.
        if (Util.isConnected(getActivity())) {
            getData(getActivity());
        }

        // credit the points once the app picked in the download dialog is installed
        if(isValidInstall){
            // An empty or blank package name means nothing is pending, so nothing is credited.
            if(packageSent.trim().length()>0) {
                if (isAppInstalled(getActivity(), packageSent)) {

                        installApp(getActivity(),appIdSent);

                }
            }
        }
        super.onResume();
    }

    /**
     * Fetches the task list for this device and user, and refills both lists from the same
     * response.
     */
    private void getData(Context context) {

        final Map<String, String> detailsMap = new HashMap<>();

        String device_id = Util.deviceId(context);
        String user_id = Util.getStringPreferences(getActivity(), "UserId", "");

        String params = "https://rewards-host.example/reward/webservices/taskList.php?device_id=" + device_id + "&userId=" + user_id;
        Log.d("MyParams", params);
        JSONObject jsonparams = new JSONObject(detailsMap);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, params, jsonparams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("MyResVolley", "Res" + response.toString());
                        JSONArray apps = response.optJSONArray("appList");
                        // Without appList the current apps stay as they are. Entries that fail to
                        // parse are skipped, so the list can end up shorter than the array.
                        if (apps != null) {
                            appItems.clear();
                            for (int i = 0; i < apps.length(); i++) {
                                try {
                                    appItems.add(new AppsItem(apps.getJSONObject(i)));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        Log.d("notifyDataSetChanged", ""+appItems.size());
                        // Called even when appList is absent, which then only redraws unchanged
                        // data.
                        obj_adapterApps.notifyDataSetChanged();

                        JSONArray tasks = response.optJSONArray("categoryList");
                        if (tasks != null) {
                            categoryItems.clear();
                            for (int i = 0; i < tasks.length(); i++) {
                                // optJSONObject returns null instead of throwing, so no try is
                                // needed here; the result goes to CategoryItem as is.
                                categoryItems.add(new CategoryItem(tasks.optJSONObject(i)));
                            }
                            obj_adapter.notifyDataSetChanged();
                        }

                    }
                }, new Response.ErrorListener() {
            // Failures are ignored, leaving both lists as they were.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        Util.requestQueue(context).add(jsonObjectRequest);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 12 with RESULT_OK reloads the lists; the result extra is logged.
        if (requestCode == 12) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("result");
                Log.d("result", result);
                if (Util.isConnected(getActivity())) {
                    getData(getActivity());
                }
            }
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onPause() {
        // Forwards the lifecycle to the rewarded ad with the hosting activity, and again on
        // destroy.
        rewardedVideoAd.pause(getActivity());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        rewardedVideoAd.destroy(getActivity());
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mListener = null;
    }



    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * The ad unit id comes from a string resource; load results arrive through the listener
     * methods below.
     */
    public void loadRewardedVideoAd() {
        rewardedVideoAd.loadAd(getString(R.string.admob_reward_video),
                new AdRequest.Builder().build());

    }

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
        // A rewarded video plays once, so the next one is loaded as soon as this one closes.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Check-in happens only when a reward is granted; closing the video without a reward skips
        // it.
        dailycheckin();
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
    /**
     * Creates a new interstitial each call rather than reloading the old one, and starts its load
     * at once; a button tapped before loading finishes shows the fallback ad instead.
     */
    public void prepareAd() {

        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

}
