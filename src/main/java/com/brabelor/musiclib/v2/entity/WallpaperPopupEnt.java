/*
 * Only public int ids with no behaviour, so a missed assignment shows up as 0 wherever the id is
 * used.
 */
package com.brabelor.musiclib.v2.entity;

/**
 * Layout, view and drawable ids for the wallpaper popup. Any field left unset stays 0.
 */
public class WallpaperPopupEnt {

    public int res_layout_wallpaper_popup_screen;
    public int res_drawable_app_icon;
    public int res_id_iv_close;
    public int res_id_vp_wallpaper;
    public int res_layout_wallpaper_popup_pager_item;
    public int res_id_iv_wallpaper_item;
}
