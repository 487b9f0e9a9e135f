/*
 * Configures a paged song list screen through public fields alone: a typeface and header text,
 * on/off flags for row actions such as favourite, play/pause, ringtone, share and search, a page
 * size, and resource ids for the screen, its pager, list rows, page navigation, colours and icons.
 * Every boolean here starts false and every resource id starts at 0.
 */
package com.brabelor.musiclib.v2.entity;

import android.graphics.Typeface;

public class SongListPagerEnt {

    /**
     * The flag is separate from the typeface field, which starts null until a caller assigns it.
     */
    public boolean Typeface_Required = false;
    public Typeface typeface;
    public String headerText;
    public boolean bShowAlbumName = false;
    public boolean setAllCaps = false;
    //default false
    public boolean Exit_From_Here = false;
    /**
     * Set to 10, the only int in this class that does not start at 0.
     */
    public int single_list_size = 10;

    public int res_layout_songs_list_pager_screen;
    public int res_id_rclvwSongs;
    public int res_layout_songs_pager_list_item;
    public int res_id_txtvwSongTitle;
    public int res_id_txtvwSongArtist;
    public int res_id_imgvwSongPlayPause;
    public int res_id_imgvwSongDownload;
    public int res_id_progBarDownload;
    public int res_id_imgvwDownloadCancel;
    public int res_id_imgvwSongFavourite;
    public int res_id_imgvwSongRingtone;
    public int res_id_imgvwSongShare;
    /**
     * Ids for the page navigation block: its container, the left and right arrows and the page
     * indicator text.
     */
    public int res_id_rl_page_count_layout;
    public int res_id_imgvwLeftArrow;
    public int res_id_txtvwPageIndicator;
    public int res_id_imgvwRightArrow;

    public int res_color_item_highlight;
    public int res_color_item_normal;

    public boolean Favourite_Required = false;
    public boolean Item_Play_Pause_Required = false;
    public boolean showAdOnSongListItemClicked = false;
    public boolean Item_Ringtone_Required = false;
    public boolean Search_Required = false;
    public boolean Item_Share_Required = false;
    public int res_id_imgvwSearchIcon;
    public int res_drawable_searchIcon;
    public int res_drawable_favourite_selected;

    public int res_drawable_favourite_normal;
    public int res_drawable_list_play;

    public int res_drawable_list_pause;
    public int res_layout_songs_pager_item;
    public int res_id_vwpgrSongs;


}
