/*
 * Shows a song list split into pages in a ViewPager, with arrow buttons and an "n/total"
 * indicator, and turns row actions (play, download, cancel, ringtone, caller tune, share,
 * favourite) into calls on the hosting BaseAct and its static playback fields. Setup has to happen
 * in order: initFragment supplies the screen configuration, then onCreate copies it, onCreateView
 * loads the song list from the arguments, and onViewCreated wires the views. After onAttach
 * registers this fragment, the activity calls back into it with highlight and download events.
 * Every row lookup goes through iPagerPosition, so these callbacks only ever touch the
 * RecyclerView of the page now on screen.
 */
package com.brabelor.musiclib.v2.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.brabelor.dm.DownloadManager.Status;
import com.brabelor.dm.Downloader.DownloadStatus;
import com.brabelor.musiclib.FavouriteListActivity;
import com.brabelor.musiclib.helper.AnalyticsHelper;
import com.brabelor.musiclib.helper.HighlightListener;
import com.brabelor.musiclib.helper.PagerItemControlListener;
import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.template.CallerTuneCls;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.MyLog;
import com.brabelor.musiclib.utilities.Utilities;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.adapter.SongPagerRVListItemsAdapter;
import com.brabelor.musiclib.v2.adapter.SongRVListPagerAdapter;
import com.brabelor.musiclib.v2.entity.SongListPagerEnt;
import com.brabelor.musiclib.v2.listener.DownloadListener;

import java.util.ArrayList;

public class SongListPagerFragment extends Fragment implements ViewPager.OnPageChangeListener, HighlightListener, PagerItemControlListener, DownloadListener {


    public static final String TAG = "SongListPagerFragment";
    /**
     * Flat list behind every page, shared by all instances because it is static and replaced
     * whenever onCreateView finds a song list in the arguments; page p, row r maps to index p *
     * single_list_size + r.
     */
    public static ArrayList<AudioCls> alAudio = new ArrayList<>();
    BaseAct activity;
    /**
     * Index of the selected page, set in onPageSelected; all getRecyclerView calls use it to reach
     * the visible page's list.
     */
    public int iPagerPosition = 0;
    ViewPager viewPagerSongs;
    SongRVListPagerAdapter songRVListPagerAdapter;
    private ImageView imgvwRightArrow;
    private ImageView imgvwLeftArrow;
    private TextView txtvwPageIndicator;
    RelativeLayout rlPageCount;

    private Utilities mUtilities;
    /**
     * Static configuration handed in through initFragment; onCreate copies it into
     * mSongListPagerEnt, but onPageSelected still reads this static copy for the page size.
     */
    static SongListPagerEnt songListPagerEnt;
    SongListPagerEnt mSongListPagerEnt;

    /**
     * Must be called before the fragment is created, otherwise onCreate finds no configuration and
     * onCreateView takes the restart path.
     */
    public static void initFragment(SongListPagerEnt songListPagerEnt) {
        SongListPagerFragment.songListPagerEnt = songListPagerEnt;
    }

    /**
     * Static row position of the current highlight, an adapter position in the current page's
     * RecyclerView.
     */
    public static int iLastHighlightPosition = 0;
    /**
     * Main-thread handler that delays the automatic play click in onItemClick.
     */
    Handler handler = new Handler();

    /**
     * Marks this list as the play source by setting the base artist id to the list artist id and
     * the favourite id to 0, which are the two conditions highlightOnListItem checks before it
     * draws a highlight. Any running song is stopped and the player reset before the new one is
     * shown, so the old track cannot keep playing.
     */
    private void onItemClick(int iPosition, ArrayList<AudioCls> alBaseAudio) {
        BaseAct.strPlayFrom = TAG;
        BaseAct.BASE_ARTIST_ID = BaseAct.LIST_ARTIST_ID;
        BaseAct.alBaseAudio = alBaseAudio;
        FavouriteListActivity.FAVOURITE_LIST_ID = 0;
        BaseAct.PLAY_SONG_NUMBER = iPosition;
        BaseAct.iPosition = iPosition;
        // Title and stream link come from the list the adapter passed in at the tapped position,
        // so iPosition must be valid for that list.
        BaseAct.strSongTitle = alBaseAudio.get(BaseAct.iPosition).getStrTitle();
        activity.txtvwTitle.setText(BaseAct.strSongTitle);
        BaseAct.strSongURL = alBaseAudio.get(BaseAct.iPosition).getStrSLink();
        if (BaseAct.mediaPlayer != null) {

            if (BaseAct.mediaPlayer.isPlaying()) {
                BaseAct.mediaPlayer.stop();
            }
            BaseAct.bSongPlaying = false;
            activity.isPrepared = false;
            BaseAct.mediaPlayer.reset();
            activity.skBar.setProgress(0);
            activity.skBar.setSecondaryProgress(0);
        }
        // The player UI is opened for the new song, and the play/pause button is clicked 800 ms
        // later so playback starts once showPlayer has run.
        activity.removeNotification();
        activity.showPlayer(iPosition, alBaseAudio.get(iPosition));
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                activity.imgvwPlayPause.performClick();

            }
        }, 800);


    }


    /**
     * Looks up every view through resource ids from the screen configuration, so one class can
     * drive several layouts.
     */
    private void setupViews(View v) {
        viewPagerSongs = v.findViewById(mSongListPagerEnt.res_id_vwpgrSongs);
        rlPageCount = v.findViewById(mSongListPagerEnt.res_id_rl_page_count_layout);
        songRVListPagerAdapter = new SongRVListPagerAdapter(activity, alAudio, mSongListPagerEnt);
        songRVListPagerAdapter.setPagerItemControlListener(this);
        viewPagerSongs.setAdapter(songRVListPagerAdapter);
        txtvwPageIndicator = v.findViewById(mSongListPagerEnt.res_id_txtvwPageIndicator);
        imgvwLeftArrow = v.findViewById(mSongListPagerEnt.res_id_imgvwLeftArrow);
        imgvwRightArrow = v.findViewById(mSongListPagerEnt.res_id_imgvwRightArrow);
        imgvwLeftArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int iCurrent = viewPagerSongs.getCurrentItem();
                // Steps back one page only when a previous page exists; page 0 ignores the tap.
                if (iCurrent - 1 >= 0) {
                    viewPagerSongs.setCurrentItem(iCurrent - 1, true);
                }
            }
        });
        imgvwRightArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int iCurrent = viewPagerSongs.getCurrentItem();
                // Steps forward only while the next index is below the page count, e.g. with 3
                // pages the tap on page 2 does nothing.
                if (iCurrent + 1 < viewPagerSongs.getAdapter().getCount()) {
                    viewPagerSongs.setCurrentItem(iCurrent + 1, true);
                }

            }
        });
        viewPagerSongs.addOnPageChangeListener(this);
        // Adding the listener does not report the first page, so the indicator and arrows for page
        // 0 are set here by hand.
        onPageSelected(0);
        if (mSongListPagerEnt.Search_Required) {
            // The search icon is looked up in the activity's layout rather than this fragment's
            // view; it only appears when the configuration asks for search.
            activity.imgvwSearchIcon = activity.findViewById(mSongListPagerEnt.res_id_imgvwSearchIcon);
            activity.imgvwSearchIcon.setVisibility(View.VISIBLE);
            activity.imgvwSearchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(activity, MainSearchListActivity.class);
                    // Request code 3; onActivityResult reads the chosen song from the returned
                    // intent without checking this code.
                    startActivityForResult(intent, 3);
                    if (BaseAct.activity != null) {
                        // Clears the activity's launch flag while the search screen is open.
                        BaseAct.activity.canLaunchNextActivity = false;
                    }

                }
            });

        }
        if (!mUtilities.isOnline()) {
            mUtilities.showToast(AppConstants.NetworkNotAvailable);
        }
    }

    @Override
    public void highlightOnListItem(final int iPosition) {
        // Returns without drawing unless the song was started from this list (see onItemClick) and
        // not from favourite list 1.
        if (BaseAct.LIST_ARTIST_ID != BaseAct.BASE_ARTIST_ID || FavouriteListActivity.FAVOURITE_LIST_ID == 1) {
            return;
        }
        // When the highlight moves, the old and new rows are rebound directly if they are laid
        // out; off-screen rows are left to the full refresh below.
        if (iPosition != iLastHighlightPosition) {
            View vwLastHighlight = songRVListPagerAdapter.getRecyclerView(iPagerPosition).getLayoutManager().findViewByPosition(iLastHighlightPosition);
            if (vwLastHighlight != null) {
                SongPagerRVListItemsAdapter.ViewHolder viewHolder = (SongPagerRVListItemsAdapter.ViewHolder) songRVListPagerAdapter.getRecyclerView(iPagerPosition).getChildViewHolder(vwLastHighlight);
                ((SongPagerRVListItemsAdapter) songRVListPagerAdapter.getRecyclerView(iPagerPosition).getAdapter()).bindViewHolder(viewHolder, iLastHighlightPosition);
            }
            View vwNewHighlighted = songRVListPagerAdapter.getRecyclerView(iPagerPosition).getLayoutManager().findViewByPosition(iPosition);
            if (vwNewHighlighted != null) {
                SongPagerRVListItemsAdapter.ViewHolder viewHolder = (SongPagerRVListItemsAdapter.ViewHolder) songRVListPagerAdapter.getRecyclerView(iPagerPosition).getChildViewHolder(vwNewHighlighted);
                ((SongPagerRVListItemsAdapter) songRVListPagerAdapter.getRecyclerView(iPagerPosition).getAdapter()).bindViewHolder(viewHolder, iPosition);
            }
        }
        iLastHighlightPosition = iPosition;
        // The position is saved first, so the full refresh rebinds every row against the new
        // highlight position.
        songRVListPagerAdapter.getRecyclerView(iPagerPosition).getAdapter().notifyDataSetChanged();
        // Posted to the list's queue so the row lookup runs after the refresh above instead of
        // during it.
        songRVListPagerAdapter.getRecyclerView(iPagerPosition).post(new Runnable() {
            @Override
            public void run() {
                View vwHighlighted = songRVListPagerAdapter.getRecyclerView(iPagerPosition).getLayoutManager().findViewByPosition(iPosition);
                // Null while the row is off screen; then there is nothing to pulse.
                if (vwHighlighted != null) {
                    YoYo.with(Techniques.Pulse).playOn(vwHighlighted);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null intent, a missing list or a result code outside the list throws here and ends in
        // the catch block with nothing played.
        try {
            if (data.hasExtra("com.brabelor.musiclib.SONG_LIST")) {
                // resultCode serves as the index into the returned list, e.g. result 2 plays the
                // third song of the search results.
                AudioCls audioCls = data.<AudioCls>getParcelableArrayListExtra("com.brabelor.musiclib.SONG_LIST").get(resultCode);
                // The play queue becomes just the chosen song, so next and previous have nothing
                // else to move to.
                BaseAct.alBaseAudio = new ArrayList<>();
                BaseAct.alBaseAudio.add(audioCls);
                BaseAct.strSongURL = BaseAct.alBaseAudio.get(0).getStrSLink();
                BaseAct.strSongTitle = BaseAct.alBaseAudio.get(0).getStrTitle();
                if (BaseAct.mediaPlayer != null) {
                    if (BaseAct.mediaPlayer.isPlaying()) {
                        BaseAct.mediaPlayer.stop();
                    }
                    BaseAct.mediaPlayer.reset();
                    activity.skBar.setProgress(0);
                    activity.skBar.setSecondaryProgress(0);
                }
                // Both flags are cleared so the play/pause click below starts the new song from
                // scratch instead of resuming.
                BaseAct.bSongPlaying = false;
                BaseAct.bSongPaused = false;
                activity.imgvwPlayPause.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseAct; any other activity throws a ClassCastException here.
        this.activity = (BaseAct) activity;
        this.activity.setDownloadListener(this);
        this.activity.setHighlightListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Released with the fragment; the next list to attach registers itself.
        this.activity.setDownloadListener(null);
        this.activity.setHighlightListener(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUtilities = new Utilities(activity);
        // Copies the static configuration into the instance field; when none was set,
        // mSongListPagerEnt stays null and onCreateView takes the restart path.
        if (songListPagerEnt != null) {
            mSongListPagerEnt = songListPagerEnt;
        }
        if (mSongListPagerEnt == null) {
            mSongListPagerEnt = songListPagerEnt;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mSongListPagerEnt != null) {
            View v = inflater.inflate(mSongListPagerEnt.res_layout_songs_list_pager_screen, container, false);

            // Needs arguments to be set on the fragment; a song list in them replaces the shared
            // static list, otherwise the previous contents stay.
            if (getArguments().containsKey("com.brabelor.musiclib.SONG_LIST")) {

                alAudio = getArguments().getParcelableArrayList("com.brabelor.musiclib.SONG_LIST");
            }
            MyLog.d(TAG, "getArguments alAudio = " + alAudio.size());
            return v;
        } else {
            // No screen configuration available: ask the app to restart and close this screen
            Intent intent = new Intent(getActivity()
                    .getApplicationContext().getPackageName()
                    + ".RESTART_APP");
            activity.sendBroadcast(intent);
            activity.removeNotification();
            activity.setResult(5);
            activity.finish();
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }


    @Override
    public void onDownloadStatusChanged(DownloadStatus status,
                                        String strSongLink, String strFilePath) {
        MyLog.d(TAG, "onDownloadStatusChanged status=" + status + "; Url=" + strSongLink + "; filePath=" + strFilePath);
        // On COMPLETE the saved progress for the link is dropped. The player's download icon stays
        // hidden while the current song is complete or downloading and shows again for any other
        // status, each time only if the link equals the playing URL, ignoring case.
        if (status == DownloadStatus.COMPLETE) {
            BaseAct.progressMapBase.remove(strSongLink);
            if (strSongLink.equalsIgnoreCase(BaseAct.strSongURL)) {
                activity.imgvwDownload.setVisibility(View.INVISIBLE);
            }

        } else {
            if (status == DownloadStatus.DOWNLOADING) {
                if (strSongLink.equalsIgnoreCase(BaseAct.strSongURL)) {
                    activity.imgvwDownload.setVisibility(View.INVISIBLE);
                }
            } else {
                if (strSongLink.equalsIgnoreCase(BaseAct.strSongURL)) {
                    activity.imgvwDownload.setVisibility(View.VISIBLE);
                }
            }
        }

        // Only the visible rows of the current page are searched, and just the first row with the
        // same link is refreshed.
        final RecyclerView recyclerView = songRVListPagerAdapter.getRecyclerView(iPagerPosition);
        try {
            synchronized (strSongLink) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // findFirstVisibleItemPosition gives -1 when nothing is laid out, and the loop
                // then runs once with -1, which is skipped.
                for (int i = layoutManager.findFirstVisibleItemPosition(); i <= layoutManager.findLastVisibleItemPosition(); i++) {
                    // Converts the page row into a flat-list index, e.g. page 1 with 20 songs per
                    // page and row 5 reads alAudio[25].
                    if (i != -1 && strSongLink.equalsIgnoreCase(alAudio.get(iPagerPosition * mSongListPagerEnt.single_list_size + i).getStrSLink())) {
                        recyclerView.getAdapter().notifyItemChanged(i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the lookup fails (for example an index past the list), the whole page is
            // refreshed on the list's queue instead.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            });
        }

    }


    @Override
    public void onItemDownloadProgressChanged(String strSongLink,
                                              int iProgress) {
        MyLog.d(TAG, "onItemDownloadProgressChanged url=" + strSongLink + "; iProgress=" + iProgress);
        // Unlike the status callback this has no catch, so an index error here propagates to the
        // caller.
        synchronized (strSongLink) {

            LinearLayoutManager layoutManager = (LinearLayoutManager) songRVListPagerAdapter.getRecyclerView(iPagerPosition).getLayoutManager();

            // Records the latest percentage under the link in the shared progress map; completion
            // and cancel remove the entry.
            BaseAct.progressMapBase.put(strSongLink, iProgress);
            for (int i = layoutManager.findFirstVisibleItemPosition(); i <= layoutManager.findLastVisibleItemPosition(); i++) {
                if (i == -1 || !strSongLink.equalsIgnoreCase(alAudio.get(iPagerPosition * mSongListPagerEnt.single_list_size + i).getStrSLink())) {
                    continue;
                }
                SongPagerRVListItemsAdapter.ViewHolder viewHolder = null;
                // getChildAt counts laid-out children from the top, so the row's adapter position
                // minus the first visible position gives its child index, e.g. row 7 with first
                // visible 4 is child 3.
                View v = songRVListPagerAdapter.getRecyclerView(iPagerPosition).getChildAt(i - layoutManager.findFirstVisibleItemPosition());

                if (v != null) {
                    viewHolder = (SongPagerRVListItemsAdapter.ViewHolder) songRVListPagerAdapter.getRecyclerView(iPagerPosition).getChildViewHolder(v);
                    ((SongPagerRVListItemsAdapter) songRVListPagerAdapter.getRecyclerView(iPagerPosition).getAdapter()).bindViewHolder(viewHolder, i);
                } else {
                    // With no attached child for the row, the refresh is posted instead of
                    // rebinding a holder that does not exist.
                    final int pos = i;
                    songRVListPagerAdapter.getRecyclerView(iPagerPosition).post(new Runnable() {
                        @Override
                        public void run() {
                            songRVListPagerAdapter.getRecyclerView(iPagerPosition).getAdapter().notifyItemChanged(pos);
                        }
                    });

                }
                break;
            }
        }
    }

    @Override
    public void onItemShareClicked(int iPosition, String strSongLink) {
        activity.performAdsClick();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int iPosition) {

        iPagerPosition = iPosition;
        // Shows a 1-based page number over the page count, e.g. "2/5" for index 1.
        txtvwPageIndicator.setText((iPosition + 1) + "/" + songRVListPagerAdapter.getCount());
        if (alAudio != null) {
            // The page-count bar only shows when the songs fill more than one page, e.g. 25 songs
            // with 20 per page show it and 20 songs hide it.
            if (alAudio.size() > songListPagerEnt.single_list_size) {
                rlPageCount.setVisibility(View.VISIBLE);
            } else {
                rlPageCount.setVisibility(View.GONE);
            }
        }
        // The left arrow hides on the first page and the right one on the last; a single page
        // hides both.
        if (iPosition == 0) {
            imgvwLeftArrow.setVisibility(View.INVISIBLE);
        } else {
            imgvwLeftArrow.setVisibility(View.VISIBLE);
        }
        if (iPosition == songRVListPagerAdapter.getCount() - 1) {
            imgvwRightArrow.setVisibility(View.INVISIBLE);
        } else {
            imgvwRightArrow.setVisibility(View.VISIBLE);
        }
        AnalyticsHelper.getInstance(activity).TrackEvent("Songs Pager Screen",
                "Songs Pager Changed", "Songs Pager Changed", null);
    }

    @Override
    public void onPagerItemCallertuneClicked(int iPosition,
                                             ArrayList<AudioCls> arrBaseAudio) {
        // The caller-tune dialog opens only for a song with a non-empty tune list; a null or empty
        // list gets the centred "data not available" toast, and the analytics event is sent either
        // way.
        ArrayList<CallerTuneCls> arrCallerTuneCls = arrBaseAudio.get(iPosition).getAlCallerTuneCls();
        if (arrCallerTuneCls != null) {
            if (arrCallerTuneCls.size() > 0) {
                FragmentManager fm = activity.getSupportFragmentManager();
                CallertuneDialogFragment callertuneDialogFragment = new CallertuneDialogFragment();
                Bundle args = new Bundle();
                args.putString("song_title", arrBaseAudio.get(iPosition).getStrTitle());
                args.putParcelableArrayList("com.brabelor.musiclib.CALLER_TUNE", arrCallerTuneCls);
                callertuneDialogFragment.setArguments(args);
                callertuneDialogFragment.show(fm, "CallertuneDialogFragment");
            } else {
                Toast toast = Toast.makeText(activity, AppConstants.DataNotAvailable, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

        } else {
            Toast toast = Toast.makeText(activity, AppConstants.DataNotAvailable, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        String strSongTitle = arrBaseAudio.get(iPosition).getStrTitle();
        AnalyticsHelper.getInstance(activity).TrackEvent("Songs Pager Screen", "Songs List Callertune Clicked", "Songs List Callertune Clicked - " + strSongTitle, null);
    }

    @Override
    public void onPagerItemCancelClicked(int iPosition,
                                         ArrayList<AudioCls> arrBaseAudio) {
        activity.performAdsClick();
        String strSongLink = arrBaseAudio.get(iPosition).getStrSLink();
        String strSongTitle = arrBaseAudio.get(iPosition).getStrTitle();

        // Removing the progress entry also tells whether a download had started; the toast below
        // only shows when one existed.
        Integer iProgress = BaseAct.progressMapBase.remove(strSongLink);
        AnalyticsHelper.getInstance(activity).TrackEvent("Songs Pager Screen", "Songs List Cancel Clicked", "Songs List Cancel Clicked - " + strSongTitle, null);

        // The status is read before cancelling so the branch below reflects the state the download
        // was in when the tap came.
        Status status = activity.downloadManager.getStatus(strSongLink);
        activity.downloadManager.cancelDownload(strSongLink);
        if ((status == Status.COMPLETE)) {

        }
        // For an active, queued or incomplete download the player's download icon is shown again
        // when this is the playing song.
        if ((status == Status.IN_PROGRESS) || (status == Status.IN_QUEUE) || (status == Status.INCOMPLETE)) {
            if (iProgress != null) {
                Toast toast = Toast.makeText(activity, "Song download cancelled", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

            if (strSongLink.equalsIgnoreCase(BaseAct.strSongURL)) {
                activity.imgvwDownload.setVisibility(View.VISIBLE);
            }
        }
        songRVListPagerAdapter.getRecyclerView(iPagerPosition).getAdapter().notifyItemChanged(iPosition);
        Handler handler = new Handler();
        // After one second the highlighted row is refreshed as well, but only when checkIfVisible
        // reports it as not visible.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!activity.checkIfVisible((LinearLayoutManager) songRVListPagerAdapter.getRecyclerView(iPagerPosition).getLayoutManager(), iLastHighlightPosition)) {
                    songRVListPagerAdapter.getRecyclerView(iPagerPosition).getAdapter().notifyItemChanged(iLastHighlightPosition);
                }
            }
        }, 1000);

    }

    @Override
    public void onPagerItemDownloadClicked(int iPosition,
                                           ArrayList<AudioCls> arrBaseAudio) {
        // Registers this fragment again so progress and status callbacks for the new download
        // reach this list.
        activity.setDownloadListener(this);
        activity.performAdsClick();
        String strSongTitle = arrBaseAudio.get(iPosition).getStrTitle();
        AnalyticsHelper.getInstance(activity).TrackEvent("Songs Pager Screen", "Item Download Button Clicked", "Item Download Button Clicked - " + strSongTitle, null);
        // The tapped row is refreshed right away so it can show its new download state.
        activity.startItemDownloading(iPosition, arrBaseAudio.get(iPosition).getStrSLink());
        songRVListPagerAdapter.getRecyclerView(iPagerPosition).getAdapter().notifyItemChanged(iPosition);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!activity.checkIfVisible((LinearLayoutManager) songRVListPagerAdapter.getRecyclerView(iPagerPosition).getLayoutManager(), iLastHighlightPosition)) {
                    songRVListPagerAdapter.getRecyclerView(iPagerPosition).getAdapter().notifyItemChanged(iLastHighlightPosition);
                }
            }
        }, 1000);

    }

    @Override
    public void onPagerItemFavouriteClicked(int iPosition,
                                            ArrayList<AudioCls> arrBaseAudio) {
        activity.performAdsClick();
    }

    @Override
    public void onPagerItemPlayPauseClicked(int iPosition,
                                            ArrayList<AudioCls> arrBaseAudio) {
        // Re-registers for highlight callbacks so the song started here is highlighted in this
        // list.
        activity.setHighlightListener(this);
        onItemClick(iPosition, arrBaseAudio);
        String strSongTitle = arrBaseAudio.get(iPosition).getStrTitle();
        AnalyticsHelper.getInstance(activity).TrackEvent("Songs Pager Screen",
                "Songs List Play Clicked", "Songs List Play Clicked " + strSongTitle, null);

    }

    @Override
    public void onPagerItemRingtoneClicked(int iPosition,
                                           ArrayList<AudioCls> arrBaseAudio) {
        activity.performAdsClick();
        String strSongURL = arrBaseAudio.get(iPosition).getStrSLink();
        // The ringtone uses the file path the download manager keeps for the song link, along with
        // title and artist.
        String strFilePath = activity.downloadManager.getFilePath(strSongURL);
        String strSongTitle = arrBaseAudio.get(iPosition).getStrTitle();
        String strSongArtist = arrBaseAudio.get(iPosition).getStrArtist();
        activity.setAsRingTone(strFilePath, strSongTitle, strSongArtist);
        AnalyticsHelper.getInstance(activity).TrackEvent("Songs Pager Screen",
                "Songs List Ringtone Clicked", "Songs List Ringtone Clicked - " + strSongTitle, null);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null when onCreateView took the restart path, since setupViews never ran.
        if (songRVListPagerAdapter != null) {
            songRVListPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    @Override
    public void removeHighlightOnListItems() {
        // Rebinds the highlighted row if it is laid out, otherwise asks the adapter to refresh
        // that position; iLastHighlightPosition itself is left unchanged.
        View vwLastHighLightView = songRVListPagerAdapter.getRecyclerView(iPagerPosition).getLayoutManager().findViewByPosition(iLastHighlightPosition);
        if (vwLastHighLightView != null) {
            SongPagerRVListItemsAdapter.ViewHolder viewHolder = (SongPagerRVListItemsAdapter.ViewHolder) songRVListPagerAdapter.getRecyclerView(iPagerPosition).getChildViewHolder(vwLastHighLightView);
            ((SongPagerRVListItemsAdapter) songRVListPagerAdapter.getRecyclerView(iPagerPosition).getAdapter()).bindViewHolder(viewHolder, iLastHighlightPosition);
        } else {
            songRVListPagerAdapter.getRecyclerView(iPagerPosition).getAdapter().notifyItemChanged(iLastHighlightPosition);
        }
    }


}
