/*
 * Shows the main screen, with a toolbar balance and a container that holds one screen at a time.
 * The home, videos and contact buttons swap a fragment into R.id.container, while redeem opens
 * RedeemActivity on top. The balance starts from the stored "balance" preference (default "0"). It
 * is then kept current by a local "pushPoints" broadcast, whose updated_balance extra is both
 * saved and shown. The receiver is registered in onCreate and unregistered in onDestroy, so it
 * lives exactly as long as the activity.
 */
package com.dradalia.dhandaulat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dradalia.dhandaulat.fragments.ContactUs;
import com.dradalia.dhandaulat.fragments.HomeNew;
import com.dradalia.dhandaulat.fragments.VideoFragment;

/** The main screen: the balance in the toolbar, a screen in the container, and the ways to the others. */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * tvBalance is set in onCreate before the receiver is registered, so onReceive always finds it
     * assigned.
     */
    TextView tvBalance;

    // HomeNew, SpinActivity, RedeemAdapter and the watch screens send the new balance here
    private final BroadcastReceiver pointsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If a sender leaves updated_balance out, this is null; putString with null removes
            // the key, so later reads fall back to "0".
            String balance = intent.getStringExtra("updated_balance");
            getSharedPreferences(Splash.mypreference, MODE_PRIVATE).edit().putString("balance", balance).apply();
            tvBalance.setText(balance);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tvBalance = findViewById(R.id.balance);
        tvBalance.setText(Util.getStringPreferences(this, "balance", "0"));
        // Registration follows the tvBalance lookup, so a broadcast can never reach the receiver
        // before the view exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(pointsReceiver, new IntentFilter("pushPoints"));
        findViewById(R.id.nav_home).setOnClickListener(this);
        findViewById(R.id.nav_videos).setOnClickListener(this);
        findViewById(R.id.nav_redeem).setOnClickListener(this);
        findViewById(R.id.nav_contact).setOnClickListener(this);
        // After a recreation the FragmentManager restores the shown fragment itself; loading
        // HomeNew again would replace it and lose the user's place.
        if (savedInstanceState == null) {
            loadFragment(new HomeNew());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nav_home) {
            loadFragment(new HomeNew());
        } else if (id == R.id.nav_videos) {
            loadFragment(new VideoFragment());
        } else if (id == R.id.nav_redeem) {
            // Redeem is its own activity, so Back returns to this screen with its current fragment
            // intact.
            startActivity(new Intent(this, RedeemActivity.class));
        } else if (id == R.id.nav_contact) {
            loadFragment(new ContactUs());
        }
    }

    private void loadFragment(Fragment fragment) {
        // replace drops whatever fragment is in the container. Because nothing is added to the
        // back stack, Back leaves the activity instead of stepping through earlier screens.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops broadcasts from touching tvBalance once the
        // activity is being torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pointsReceiver);
        super.onDestroy();
    }
}
