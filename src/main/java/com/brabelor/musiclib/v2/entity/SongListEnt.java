/*
 * SongRVListAdapter reads these ids to find row views and to tell clicked controls apart, and it
 * reads the colours and drawables to mark the playing row.
 */
package com.brabelor.musiclib.v2.entity;

/**
 * Settings for the plain song list screen and its rows. These are plain public fields, and any int
 * left unset stays 0.
 */
public class SongListEnt {

    public int res_layout_song_screen;
    public int res_id_rclvwSongs;

    public int res_layout_song_list_item;
    public int res_id_txtvwSongTitle;
    public int res_id_txtvwSongArtist;
    public int res_id_imgvwSongPlayPause;
    public int res_id_imgvwSongDownload;
    public int res_id_progBarDownload;
    /**
     * The three control ids must differ: getControlVisibility checks download, then cancel, then
     * progress, so if download and cancel share an id, the cancel rule is never reached.
     */
    public int res_id_imgvwDownloadCancel;

    /**
     * Title colours of the playing row and of the other rows.
     */
    public int res_color_item_highlight;
    public int res_color_item_normal;
    public int res_drawable_list_play;
    public int res_drawable_list_pause;
}
