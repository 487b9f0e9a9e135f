/*
 * Grid span rule for the videos list that gives every item one span, so each cell has the same
 * width whatever its position.
 */
package unnamed;

import android.support.v7.widget.GridLayoutManager;

import com.renneza.ganpati.songsmantrasshlokas.HomeActivity;

public class VideoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
    final HomeActivity activity;

    public VideoSpanSizeLookup(final HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position)
    {
        return 1;
    }
}
