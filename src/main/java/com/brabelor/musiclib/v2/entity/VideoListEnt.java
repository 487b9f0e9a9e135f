/*
 * Pure data holder; the boolean flags are explicitly false, matching Java's default.
 */
package com.brabelor.musiclib.v2.entity;

/**
 * Settings for the video list screen and its rows. These are plain public fields, and any int left
 * unset stays 0.
 */
public class VideoListEnt {

    public String headerText;
    /**
     * Ad flags for the screen, both off unless set.
     */
    public boolean adMobAdRequired = false;
    public boolean inMobiAdRequired = false;
    /**
     * The second row line shows the album when true, otherwise the artist.
     */
    public boolean bShowAlbumName = false;
    /**
     * Share flag, kept apart from res_id_imgvwVideoShare, which gives the view id.
     */
    public boolean Video_Share_Required = false;

    public int res_layout_video_screen;
    public int res_id_rclvwVideos;
    public int res_layout_video_list_item;
    public int res_drawable_appIcon;
    public int res_drawable_list_play;

    public int res_id_frmlayVideoItem;
    public int res_id_txtvwVideoTitle;
    public int res_id_txtvwVideoArtist;
    public int res_id_imgvwVideoThumb;
    public int res_id_imgvwVideoPlay;
    public int res_id_imgvwVideoDownload;
    public int res_id_imgvwDownloadCancel;
    public int res_id_progBarDownload;
    public int res_id_txtvwDownloadPercent;
    /**
     * Optional: left 0, the row has no share view.
     */
    public int res_id_imgvwVideoShare;
}
