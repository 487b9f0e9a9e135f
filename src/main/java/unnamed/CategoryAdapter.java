/*
 * Feeds a RecyclerView grid with one tile per album category plus a trailing tile for all songs.
 * Binding sets each tile's title and thumbnail, starting a PicassoHelper image load when the
 * category has an image address, and wires clicks through a CategoryClickListener given this
 * adapter and the row position.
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

public class CategoryAdapter extends RecyclerView.Adapter<CategoryHolder>
{
	private final ArrayList<AlbumCategory> items;
	private final Context context;
	OnRVItemClickListener itemClickListener;
	
	ImageLoader_new imageLoader;
	
	public CategoryAdapter(Context context,
			ArrayList<AlbumCategory> categories)
	{
		this.context = context;
		this.items = categories;
		
		imageLoader = new ImageLoader_new(context);
	}
	
	@Override
	public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_grid_item, parent, false);
		return new CategoryHolder(this, view);
	}

	public void setItemClickListener(OnRVItemClickListener itemClickListener)
	{
		this.itemClickListener = itemClickListener;
	}
	
	@Override
	public void onBindViewHolder(CategoryHolder holder, final int position)
	{
		holder.itemView.setOnClickListener(new CategoryClickListener(this, position));
		if (position < items.size())
		{
			holder.title.setText(items.get(position).getName());
			String imgurl = items.get(position).getImageUrl();
			
			// Resetting to the launcher icon first keeps a recycled holder from showing the
			// previous category's image while the new one loads or when there is none.
			holder.thumb.setImageResource(R.mipmap.ic_launcher);
			holder.thumb.setVisibility(View.VISIBLE);
			if(imgurl != null && !imgurl.equalsIgnoreCase(""))
			{
				PicassoHelper helper = new PicassoHelper(context, holder.thumb, imgurl, R.mipmap.ic_launcher);
				helper.setStatusListener(new CategoryStatusListener(this));
				helper.apply(0);
			}
		}
		else
		{
			// Extra last item that stands for all songs
			holder.title.setText("All Songs");
			holder.thumb.setImageResource(R.drawable.all_songs_thumb);
		}
	}
	
	@Override
	public int getItemCount()
	{
		// One extra row past the categories is the all-songs tile, e.g. 3 categories give 4 rows
		// and position 3 takes the else branch; a null list gives 0 rows.
		return (items != null) ? items.size() + 1 : 0;
	}
}
