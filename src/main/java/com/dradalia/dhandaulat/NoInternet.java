/*
 * Shows the no-connection layout and does nothing else; it has no retry or connection check of its
 * own.
 */
package com.dradalia.dhandaulat;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Says that there is no connection. */
public class NoInternet extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);
    }
}
