/*
 * Shows a full-screen splash, ends the process when the app's data path looks like a cloned
 * install, then routes either to the update screen or to the login screen. The clone check runs
 * before any other setup in onCreate. After a three-second sleep on a background thread,
 * MainLauncher starts GetVersion, which scrapes the store listing for a version string into
 * latestversion. GetVersion's onPostExecute compares that string with the installed versionName
 * through isNewer and opens UpdateAvailable when the store version is newer, otherwise FrontLogin.
 * When no version was found, it also opens FrontLogin.
 */
package com.dradalia.dhandaulat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.io.IOException;
import java.util.Objects;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class Splash extends AppCompatActivity {


    private FirebaseRemoteConfig remoteConfig;
    SharedPreferences sharedpreferences;
    public static final String mypreference = "mypref";


    /**
     * Jsoup takes milliseconds, so the fetch waits up to 30 × 1000 = 30000 ms.
     */
    private static final int TIMEOUT_SECONDS = 30;
    /**
     * Written on the background thread by GetVersion and read by its onPostExecute. It stays null
     * if the page fetch fails or the selector matches nothing.
     */
    String  latestversion;
    String currentversion;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        checkAppCloning();
        sharedpreferences = getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);

        // Starts the delay-then-version-check chain. Routing happens later, on the main thread.
        new MainLauncher().execute();
        StartAppSDK.init(this, getString(R.string.startapp_Appid), false);
        StartAppAd.disableSplash();
        StartAppSDK.enableReturnAds(false);


    }

    private void sendToUpdateActivity(){
        Toast.makeText(Splash.this, "Update Available", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(Splash.this, UpdateAvailable.class);

        startActivity(intent);

        finish();
    }
    private class GetVersion extends AsyncTask<String, Void, String> {



        @Override
        protected String doInBackground(String... params) {

            try {

                // Selects one text node by its position in the page layout. If the markup differs,
                // first() returns null and latestversion stays unset.
                Element versionElement = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName())
                        .timeout(TIMEOUT_SECONDS*1000)
                        .get()
                        .select("div.hAyfc:nth-child(4)>span:nth-child(2) > div:nth-child(1)> span:nth-child(1)")
                        .first();
                if (versionElement != null) {
                    latestversion = versionElement.ownText();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            return latestversion;

        }

        @Override
        protected void onPostExecute( String onlineVersion) {
            try {

                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

                currentversion = pInfo.versionName;

                // A null version means nothing was found, so the user goes on to login without an
                // update prompt.
                if (latestversion != null) {

                    if (isNewer(latestversion, currentversion)) {
                        sendToUpdateActivity();
                    }
                    else {
                        Intent intent = new Intent(Splash.this, FrontLogin.class);

                        startActivity(intent);
                        finish();
                    }

                } else {
                    Toast.makeText(Splash.this, "App is under development", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(Splash.this, FrontLogin.class);

                    startActivity(intent);

                    finish();
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            super.onPostExecute(onlineVersion);
        }
    }



    // Compares dotted versions part by part as whole numbers (1.10 is newer than 1.9); text that isn't such a version is never newer
    private static boolean isNewer(String latest, String current) {
        String[] lat = latest.trim().split("\\."), cur = current.trim().split("\\.");
        try {
            // Shorter versions are padded with 0, so 1.2 against 1.2.1 compares 0 with 1 at the
            // third part and returns false. Parts are parsed only as the loop reaches them, so 2.x
            // against 1.0 returns true at the first part before x is ever parsed.
            for (int i = 0; i < Math.max(lat.length, cur.length); i++) {
                int l = i < lat.length ? Integer.parseInt(lat[i]) : 0;
                int c = i < cur.length ? Integer.parseInt(cur[i]) : 0;
                if (l != c) {
                    return l > c;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    private class MainLauncher extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground( Void... voids) {

            doSomeTasks();
            return true;
        }

        @Override
        protected final void onPostExecute( final Boolean success) {
            new GetVersion().execute();
        }

        private void doSomeTasks() {
            try {
                // Fixed three-second hold on the background thread before the version check
                // starts.
                Thread.sleep(3*1000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }


        }
    }



    /**
     * Does nothing once the activity is finishing, so FrontLogin is not started twice.
     */
    private void startNextActivity() {

        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, FrontLogin.class);
        startActivity(intent);
        finish();
    }
    /** Anti cloning code start-------------------------------------------------------------------------------------------*/
    private static final String DUAL_APP_ID_999 = "apps.clone.cloud.multiple.space.bit64";
    private static final char DOT = '.';
    private static final int APP_PACKAGE_DOT_COUNT = 3;
    /**
     * Ends the process when the files path contains the fixed clone-app id or has more than three
     * dots.
     */
    private void checkAppCloning()
    {
        String filePath = getFilesDir().getPath();
        if(filePath.contains(DUAL_APP_ID_999))
            killProcess();
        else if(getDotCount(filePath) > APP_PACKAGE_DOT_COUNT)
            killProcess();
    }
    // Counts the dots in the path, stopping once the allowed count is exceeded
    private int getDotCount(String input)
    {
        int count = 0;
        // The loop stops as soon as count exceeds 3, so the result is at most 4. For example, a
        // path whose only dots are the two in com.dradalia.dhandaulat gives 2 and passes.
        for (int i = 0; i < input.length() && (count <= APP_PACKAGE_DOT_COUNT); i++) {
            if (input.charAt(i) == DOT) {
                count++;
            }
        }
        return count;
    }

    /**
     * finish() only schedules the close; killProcess then ends the process at once.
     */
    private void killProcess(){
        finish();
        Toast.makeText(this, "App not Supported+", Toast.LENGTH_LONG).show();
        Process.killProcess(Process.myPid());
    }


    /** Anti cloning code end -----------------------------------------------------------------------------------------*/



    public int getVersionCode(){
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.i("MyLog", "NameNotFoundException:"+e.getMessage());
        }

        // Throws NullPointerException when the package lookup failed, rather than returning a
        // default code.
        Objects.requireNonNull(pInfo);
        return pInfo.versionCode;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release the background drawable of the root view
        View mContentView = findViewById(R.id.splash_root_view);
        if(mContentView != null) {
            mContentView.setBackgroundDrawable(null);
        }
    }


}
