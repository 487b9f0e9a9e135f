/*
 * Per-row click handler: it passes the clicked view and the position fixed at construction to
 * VideoCategoryAdapter's itemClickListener, and does nothing while that listener is null.
 */
package unnamed;

import android.view.View;

class VideoCategoryClickListener implements View.OnClickListener {
    final VideoCategoryAdapter adapter;
    final int position;

    VideoCategoryClickListener(VideoCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(v, this.position);
        }
    }
}
