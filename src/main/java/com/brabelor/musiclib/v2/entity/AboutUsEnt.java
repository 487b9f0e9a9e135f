/*
 * Plain public fields with no behaviour, set by the caller; an unset int is 0, a flag false and a
 * string null.
 */
package com.brabelor.musiclib.v2.entity;

/**
 * Screen settings of the About Us page: its layout and view ids, the about text, and whether the
 * brand and client logos are shown, with the links they open.
 */
public class AboutUsEnt {
    public int res_layout_aboutus_screen;
    public int res_id_txtvwAboutText;
    public boolean Brand_Logo_Required;
    public boolean Client_Logo_Required;
    public boolean User_Registration_Required;
    public int res_id_imgvwBrandLogo;
    public int res_id_imgvwClientLogo;
    public String strAboutusText;
    public String strBrandLink;
    public String strClientLink;
}
