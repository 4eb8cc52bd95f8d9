package com.dradalia.dhandaulat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import host.Phone;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** What the tests share: a new user logged in through FrontLogin, the dialogs shown, the server's answers. */
class Helper {

    /** Sets the phone up, logs a new mobile number in through FrontLogin and opens the main screen it starts. */
    static ActivityController<MainActivity> login() throws Exception {
        Phone.setUp();
        FrontLogin login = Robolectric.buildActivity(FrontLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.mobile)).setText(String.valueOf(9_000_000_000L + System.nanoTime() % 999_999_999L));
        login.findViewById(R.id.login).performClick();
        Phone.waitFor(login::isFinishing);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
    }

    static boolean dialogShown(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof SweetAlertDialog && title.equals(((SweetAlertDialog) dialog).getTitleText())) {
                return true;
            }
        }
        return false;
    }

    static void waitForDialog(String title) throws InterruptedException {
        Phone.waitFor(() -> dialogShown(title));
    }

    static String balanceShown(MainActivity main) {
        return ((TextView) main.findViewById(R.id.balance)).getText().toString();
    }

    /** The server's answer to a call under /reward/webservices/ for the logged-in user (userId and user_id). */
    static JSONObject server(String page, String query) throws Exception {
        String user = Util.getStringPreferences(RuntimeEnvironment.getApplication(), "UserId", "");
        URL url = new URL("https://api.example/reward/webservices/" + page + "?userId=" + user + "&user_id=" + user + query);
        try (InputStream in = url.openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
