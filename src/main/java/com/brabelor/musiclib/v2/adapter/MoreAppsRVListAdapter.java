/*
 * Shows a list of other apps as bare image tiles. onCreateViewHolder builds a plain wrap-content
 * ImageView per row, and onBindViewHolder loads the item's getStrTLink image into it through
 * PicassoHelper, passing the entity's app icon drawable. A click reports the row position to the
 * listener given by setItemClickListener.
 */
package com.brabelor.musiclib.v2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brabelor.musiclib.helper.PicassoHelper;
import com.brabelor.musiclib.template.MoreAppsCls;
import com.brabelor.musiclib.utilities.Utilities;
import com.brabelor.musiclib.v2.entity.BaseEnt;
import com.brabelor.musiclib.v2.listener.OnRVItemClickListener;

import java.util.ArrayList;

public class MoreAppsRVListAdapter extends RecyclerView.Adapter<MoreAppsRVListAdapter.ViewHolder> {

    Context context;
    ArrayList<MoreAppsCls> alMoreAppsAdapter;
    Utilities mUtilities;
    PicassoHelper picasoHelper;
    OnRVItemClickListener itemClickListener;
    private final BaseEnt mBaseEnt;

    public MoreAppsRVListAdapter(Context context, ArrayList<MoreAppsCls> alMoreAppsAdapter,
                                 BaseEnt mBaseEnt) {

        this.context = context;
        this.alMoreAppsAdapter = alMoreAppsAdapter;
        this.mBaseEnt = mBaseEnt;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return alMoreAppsAdapter != null ? alMoreAppsAdapter.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // The cast holds because onCreateViewHolder makes each itemView an ImageView; a new helper
        // is created for each bind and kept only in picasoHelper.
        picasoHelper = new PicassoHelper(context, (ImageView) viewHolder.itemView,
                alMoreAppsAdapter.get(position).getStrTLink(), mBaseEnt.res_drawable_app_icon);
        picasoHelper.apply(35.0F);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set after construction and may still be null, in which case
                // clicks are ignored.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        ImageView ivMoreApps = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ivMoreApps.setLayoutParams(params);
        // CENTER_INSIDE keeps the whole icon visible, scaling it down only when it is larger than
        // the view.
        ivMoreApps.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        return new ViewHolder(this, ivMoreApps);
    }

    public void setItemClickListener(OnRVItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final MoreAppsRVListAdapter adapter;

        public ViewHolder(MoreAppsRVListAdapter adapter, View v) {
            super(v);
            this.adapter = adapter;
        }
    }
}
