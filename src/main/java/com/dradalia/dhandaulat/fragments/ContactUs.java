/*
 * Fragment that inflates the fragment_video layout and fills its tvText view with a fixed HTML
 * contact message: a heading followed by bold text.
 */
package com.dradalia.dhandaulat.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.InterstitialAd;
import com.dradalia.dhandaulat.R;

public class ContactUs extends Fragment {
    private InterstitialAd mInterstitialAd;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_video, container, false);
        TextView tvText=v.findViewById(R.id.tvText);
        // HTML collapses whitespace, so the newlines inside the string do not break lines in the
        // rendered bold text.
        tvText.setText(Html.fromHtml("<html><h1>Contact Us</h1>\n" +
                "<b>Any Problem\n" +
                "Contact us on Whatsapp +910000000000</b></html>"));
        return v;
    }
}
