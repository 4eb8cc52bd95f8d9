/*
 * Logs a user in by mobile number. The trimmed number and the device's ANDROID_ID go to login.php
 * as a GET on the shared Volley queue. On a SUCCESS status, every other field of the answer is
 * copied as a string into the Splash.mypreference preferences, and then MainActivity opens while
 * this screen finishes. Any other status shows the answer's msg in an error dialog, and a network
 * or parse failure shows the Volley error in a toast.
 */
package com.dradalia.dhandaulat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * The activity's only state is the mobile field, which the click listener captures; there is no
 * login state kept here between calls.
 */
public class FrontLogin extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_front_login);
        final EditText mobile = findViewById(R.id.mobile);
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming keeps stray spaces typed around the number out of the query, so " 900 "
                // is sent as "900".
                login(mobile.getText().toString().trim());
            }
        });
    }

    private void login(String mobile) {
        // Uri.encode escapes characters such as '+', '&' or spaces in the typed number, so they
        // stay inside the mobile parameter.
        String url = "https://rewards-host.example/reward/webservices/login.php?device_id=" + Util.deviceId(this) + "&mobile=" + Uri.encode(mobile);
        Log.d("MyParams", url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("MyResVolley", "Res" + response.toString());
                        // optString returns "" when status is missing, so an answer without it
                        // goes to the error branch like any other failure.
                        if (response.optString("status").equals("SUCCESS")) {
                            // every field but status goes into mypref under its own name
                            SharedPreferences.Editor editor = getSharedPreferences(Splash.mypreference, MODE_PRIVATE).edit();
                            // Answer keys become preference keys unchanged; for example
                            // {"status":"SUCCESS","UserId":"7","balance":"0"} stores UserId=7 and
                            // balance=0, which other screens read under those exact names.
                            Iterator<String> keys = response.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                if (!key.equals("status")) {
                                    editor.putString(key, response.optString(key));
                                }
                            }
                            // apply updates the in-memory preferences at once and writes to disk
                            // later, so MainActivity, started on the next line, already reads the
                            // new balance.
                            editor.apply();
                            startActivity(new Intent(FrontLogin.this, MainActivity.class));
                            // Finishing removes the login screen, so Back from MainActivity does
                            // not return here.
                            finish();
                        } else {
                            new SweetAlertDialog(FrontLogin.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(response.optString("msg"))
                                    .show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(FrontLogin.this, error.toString(), Toast.LENGTH_LONG).show();
            }
        });
        Util.requestQueue(this).add(jsonObjectRequest);
    }
}
