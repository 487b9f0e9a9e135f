/*
 * Adapts a list of AlbumCategory to grid cells with one trailing "All Videos" cell:
 * onCreateViewHolder and onBindViewHolder delegate to typed helpers that create and fill
 * VideoCategoryHolder, and each bound cell gets a click listener built with this adapter and its
 * position. Category thumbnails start from the launcher icon and are requested through
 * PicassoHelper, and the category list is kept by reference rather than copied.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renneza.ganpati.songsmantrasshlokas.R;
import com.brabelor.musiclib.helper.PicassoHelper;
import com.brabelor.musiclib.lazylist.ImageLoader_new;
import com.brabelor.musiclib.v2.listener.OnRVItemClickListener;

import java.util.ArrayList;

public class VideoCategoryAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final ArrayList<AlbumCategory> categories;
    ImageLoader_new imageLoader;
    /**
     * Null until setItemClickListener is called.
     */
    OnRVItemClickListener itemClickListener;

    public VideoCategoryAdapter(Context context, ArrayList<AlbumCategory> categories) {
        this.context = context;
        this.categories = categories;
        this.imageLoader = new ImageLoader_new(context);
    }

    public VideoCategoryHolder createVideoCategoryHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the cell itself.
        return new VideoCategoryHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.category_grid_item, parent, false));
    }

    public void setItemClickListener(OnRVItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * position runs from 0 to categories.size() inclusive, as getItemCount allows.
     */
    public void bindVideoCategoryHolder(VideoCategoryHolder holder, int position) {
        // A new listener per bind captures this row's position, because recycled holders are
        // rebound to other positions.
        holder.itemView.setOnClickListener(new VideoCategoryClickListener(this, position));
        // Positions at or past the list size are the extra "All Videos" cell; with 3 categories,
        // position 3 gets it.
        if (position < this.categories.size()) {
            holder.title.setText(this.categories.get(position).getName());
            String imgUrl = this.categories.get(position).getImageUrl();
            // Reset to the placeholder first because holders are recycled; otherwise a previous
            // row's image would stay when the URL is null or empty.
            holder.thumb.setImageResource(R.mipmap.ic_launcher);
            holder.thumb.setVisibility(View.VISIBLE);
            // A null or empty link keeps the placeholder and makes no request.
            if (!(imgUrl == null || imgUrl.equalsIgnoreCase(""))) {
                // The same launcher icon is passed as the placeholder, and a status listener built
                // with this adapter is attached before apply is called.
                PicassoHelper picassoHelper = new PicassoHelper(this.context, holder.thumb, imgUrl, R.mipmap.ic_launcher);
                picassoHelper.setStatusListener(new VideoCategoryStatusListener(this));
                picassoHelper.apply(0);
            }
        } else {
            holder.title.setText("All Videos");
            // The fixed thumb replaces any recycled image directly, without a network request.
            holder.thumb.setImageResource(R.drawable.all_songs_thumb);
        }
    }

    // One extra cell at the end for "All Videos"
    @Override
    public int getItemCount() {
        // A null list gives zero cells, so no "All Videos" cell either.
        return this.categories != null ? this.categories.size() + 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates VideoCategoryHolder.
        bindVideoCategoryHolder((VideoCategoryHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVideoCategoryHolder(parent, viewType);
    }
}
