/*
 * Image-load callback for category thumbnails: on success it only makes the ImageView visible,
 * while on error it first swaps in the launcher icon, so either outcome leaves the view shown.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.renneza.ganpati.songsmantrasshlokas.R;
import com.brabelor.musiclib.helper.PicassoHelper;

class CategoryStatusListener implements PicassoHelper.StatusListener {
    final CategoryAdapter adapter;

    CategoryStatusListener(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError(ImageView iv) {
        iv.setImageResource(R.mipmap.ic_launcher);
        iv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(ImageView iv) {
        iv.setVisibility(View.VISIBLE);
    }
}
