/*
 * Shows a page and credits its points once the user has stayed on it for the task's time.
 * pageUrl() picks the page and creditPage() picks the credit endpoint; subclasses override both,
 * as YTVideoActivity does. A countdown of "timer" seconds updates tvTimer every second and calls
 * creditPoints when it finishes. The credit answer's msg is shown in a success or error dialog,
 * and its balance is broadcast as "pushPoints" for MainActivity to store and display. Cancelling
 * the timer in onDestroy means leaving the page early never credits anything.
 */
package com.dradalia.dhandaulat;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * Shows a web task's page (extras url, timer, point, id, as WebAdapter sends them) and credits its
 * point once timer seconds have passed.
 */
public class WebviewActivity extends AppCompatActivity {

    /**
     * Kept as a field so onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links load inside this WebView instead of opening an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(pageUrl());

        final TextView tvTimer = findViewById(R.id.tvTimer);
        final String point = getIntent().getStringExtra("point");
        // The "timer" extra must be whole seconds as digits; a missing or non-numeric value throws
        // NumberFormatException. For example, "30" becomes a 30000 ms countdown.
        long seconds = Long.parseLong(getIntent().getStringExtra("timer"));
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops fractions, so 29500 ms left shows as 29.
                tvTimer.setText("Stay " + (millisUntilFinished / 1000) + " s to earn " + point + " points");
            }

            @Override
            public void onFinish() {
                tvTimer.setText("Time is up");
                // Crediting happens only here, after the full countdown.
                creditPoints();
            }
        }.start();
    }

    protected String pageUrl() {
        return getIntent().getStringExtra("url");
    }

    protected String creditPage() {
        return "creditWebPoints.php";
    }

    private void creditPoints() {
        // For this class the endpoint is creditWebPoints.php; the id extra names the task to
        // credit.
        String url = "https://rewards-host.example/reward/webservices/" + creditPage() + "?device_id=" + Util.deviceId(this)
                + "&userId=" + Util.getStringPreferences(this, "UserId", "") + "&id=" + getIntent().getStringExtra("id");
        Log.d("MyParams", url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("MyResVolley", "Res" + response.toString());
                        // Only an error value of exactly "no" counts as success; a missing key
                        // reads as "" and shows the error dialog.
                        boolean credited = response.optString("error").equals("no");
                        new SweetAlertDialog(WebviewActivity.this, credited ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.ERROR_TYPE)
                                .setTitleText(response.optString("msg"))
                                .show();
                        // The balance is broadcast whether or not the credit succeeded; a missing
                        // balance is sent as "", which MainActivity stores and shows.
                        Intent intent = new Intent("pushPoints");
                        intent.putExtra("updated_balance", response.optString("balance"));
                        LocalBroadcastManager.getInstance(WebviewActivity.this).sendBroadcast(intent);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("WebviewActivity", "Error: " + error.getMessage());
            }
        });
        Util.requestQueue(this).add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from firing after the screen is gone, so no credit request is
        // sent for a page the user left.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
