/*
 * A plain holder; the icons default to 0 and the texts to null until assigned.
 */
package com.brabelor.musiclib.v2.entity;

/**
 * Settings of the player notification that BaseAct posts while a song plays.
 */
public class NotificationEnt {

    public int Small_Icon_Res_ID;
    public int res_drawable_large_icon;
    public String Content_Text;
    public String Content_Title;
    public String Content_Ticker;
    /**
     * The screen a tap on the notification opens, as "package/fully.qualified.ClassName".
     */
    public String HomeActClass;
}
