/*
 * Builds the About Us view entirely from a configuration object handed over through a static field
 * before creation: initAboutUsFragment stores it, onCreate copies it into the instance, and
 * onCreateView inflates its layout, sets the text and wires both logos through setupLogo. The host
 * must be a BaseAct, cast in onAttach, because the fallback path broadcasts a restart and finishes
 * that activity when no configuration reached the fragment.
 */
package com.brabelor.musiclib.v2.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabelor.musiclib.helper.AnalyticsHelper;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.entity.AboutUsEnt;

/**
 * The About Us page: the about text and, when the settings ask for them, the brand and client
 * logos, each opening its link in a browser.
 */
public class AboutUsFragment extends Fragment {
    public static final String TAG = "AboutUsFragment";
    /**
     * Must be set through initAboutUsFragment before the fragment is created. onCreate copies it
     * into mAboutUsEnt, and without it onCreateView closes the screen.
     */
    static AboutUsEnt aboutUsEnt;
    /**
     * Instance copy of the configuration; its layout id, view ids, text, logo flags and links are
     * all that onCreateView reads, and null here selects the restart path.
     */
    AboutUsEnt mAboutUsEnt;
    BaseAct baseAct;

    public static void initAboutUsFragment(AboutUsEnt aboutUsEnt) {
        AboutUsFragment.aboutUsEnt = aboutUsEnt;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not a BaseAct.
        baseAct = (BaseAct) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (aboutUsEnt != null) {
            mAboutUsEnt = aboutUsEnt;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mAboutUsEnt != null) {
            // Inflated without attaching, since the fragment manager adds the returned view to
            // container itself.
            View rootView = inflater.inflate(mAboutUsEnt.res_layout_aboutus_screen, container, false);
            TextView txtvwAboutText = rootView.findViewById(mAboutUsEnt.res_id_txtvwAboutText);
            txtvwAboutText.setText(mAboutUsEnt.strAboutusText);
            // Both logos go through the same routine; only the flag, link and analytics event name
            // differ.
            setupLogo((ImageView) rootView.findViewById(mAboutUsEnt.res_id_imgvwBrandLogo),
                    mAboutUsEnt.Brand_Logo_Required, mAboutUsEnt.strBrandLink, "Brand Logo Clicked");
            setupLogo((ImageView) rootView.findViewById(mAboutUsEnt.res_id_imgvwClientLogo),
                    mAboutUsEnt.Client_Logo_Required, mAboutUsEnt.strClientLink, "Client Logo Clicked");
            return rootView;
        } else {
            // No screen configuration available: ask the app to restart and close this screen
            Intent intent = new Intent(getActivity().getApplicationContext().getPackageName() + ".RESTART_APP");
            baseAct.sendBroadcast(intent);
            baseAct.removeNotification();
            baseAct.setResult(5);
            baseAct.finish();
            // The base Fragment returns no view, so nothing is shown while the activity finishes.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    /**
     * Shows the logo only when it is required; a click opens strLink in a browser.
     */
    private void setupLogo(ImageView imgvwLogo, boolean bRequired, final String strLink, final String strEvent) {
        if (!bRequired) {
            // GONE also removes the logo's space from the layout, and no click listener is set.
            imgvwLogo.setVisibility(View.GONE);
            return;
        }
        imgvwLogo.setVisibility(View.VISIBLE);
        imgvwLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For the brand logo the event label reads "Brand Logo Clicked - " followed by
                // strBrandLink.
                AnalyticsHelper.getInstance(baseAct).TrackEvent("About Us Screen", strEvent, strEvent + " - " + strLink, null);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strLink)));
            }
        });
    }
}
