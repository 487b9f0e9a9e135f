/*
 * RecyclerView row holder for CategoryAdapter that looks up the thumbnail ImageView and the name
 * TextView once, at construction, so binding can reuse them; either is null if the row layout
 * lacks its id.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renneza.ganpati.songsmantrasshlokas.R;

public class CategoryHolder extends RecyclerView.ViewHolder {
    final CategoryAdapter adapter;
    ImageView thumb;
    TextView title;

    public CategoryHolder(CategoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.thumb = itemView.findViewById(R.id.iv_category_thumb);
        this.title = itemView.findViewById(R.id.tv_category_name);
    }
}
