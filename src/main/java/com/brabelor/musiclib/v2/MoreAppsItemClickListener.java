package com.brabelor.musiclib.v2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brabelor.musiclib.v2.listener.OnRVItemClickListener;

/**
 * Item click listener for the more apps list. Opens the link of the clicked
 * app.
 */
class MoreAppsItemClickListener implements OnRVItemClickListener
{
    /** The base act. */
    private final BaseAct baseAct;

    /**
     * Instantiates a new more apps item click listener.
     *
     * @param baseAct the base act
     */
    MoreAppsItemClickListener(BaseAct baseAct) {
        this.baseAct = baseAct;
    }

    @Override
    public void onItemClick(View v, int position)
    {
        baseAct.performAdsClick();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // position must be a valid index into alMoreApps. A link that no app can open makes
        // startActivity throw ActivityNotFoundException.
        intent.setData(Uri.parse(baseAct.alMoreApps.get(position).getStrAppLink()));
        baseAct.startActivity(intent);
    }
}
