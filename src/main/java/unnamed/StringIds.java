/*
 * String resource id constants listed alphabetically; as static final ints they are compile-time
 * constants copied into every class that uses them, so a changed value only takes effect after
 * those classes are recompiled.
 */
package unnamed;

public final class StringIds {
	/**
	 * Listed first by name, but its value, 2131099669, sits after the abc_ block and the two
	 * entries at 2131099667 and 2131099668.
	 */
	public static final int Download_Manager = 2131099669;
	/**
	 * The 19 abc_ entries from here through abc_toolbar_collapse_description hold consecutive
	 * values 2131099648 to 2131099666, the lowest in this class.
	 */
	public static final int abc_action_bar_home_description = 2131099648;
	public static final int abc_action_bar_home_description_format = 2131099649;
	public static final int abc_action_bar_home_subtitle_description_format = 2131099650;
	public static final int abc_action_bar_up_description = 2131099651;
	public static final int abc_action_menu_overflow_description = 2131099652;
	public static final int abc_action_mode_done = 2131099653;
	public static final int abc_activity_chooser_view_see_all = 2131099654;
	public static final int abc_activitychooserview_choose_application = 2131099655;
	public static final int abc_capital_off = 2131099656;
	public static final int abc_capital_on = 2131099657;
	public static final int abc_search_hint = 2131099658;
	public static final int abc_searchview_description_clear = 2131099659;
	public static final int abc_searchview_description_query = 2131099660;
	public static final int abc_searchview_description_search = 2131099661;
	public static final int abc_searchview_description_submit = 2131099662;
	public static final int abc_searchview_description_voice = 2131099663;
	public static final int abc_shareactionprovider_share_with = 2131099664;
	public static final int abc_shareactionprovider_share_with_application = 2131099665;
	public static final int abc_toolbar_collapse_description = 2131099666;
	/**
	 * From here to the end, values rise by exactly one per entry in list order, from 2131099670 to
	 * 2131099735, skipping only the two entries whose values are 2131099667 and 2131099668.
	 */
	public static final int about_us = 2131099670;
	public static final int about_us_content = 2131099671;
	public static final int accept = 2131099672;
	public static final int action_settings = 2131099673;
	/**
	 * The four admob_ ad unit id entries sit together at 2131099674 to 2131099677.
	 */
	public static final int admob_banner_ad_unit_id = 2131099674;
	public static final int admob_interstitial_ad_unit_id = 2131099675;
	public static final int admob_native_ad_unit_id = 2131099676;
	public static final int admob_video_interstitial_ad_unit_id = 2131099677;
	public static final int all_songs = 2131099678;
	public static final int already_registered = 2131099679;
	public static final int app_name = 2131099680;
	public static final int app_update_message = 2131099681;
	public static final int app_update_title = 2131099682;
	public static final int application_product_code = 2131099683;
	public static final int artist = 2131099684;
	public static final int audio_quality = 2131099685;
	public static final int auth_google_play_services_client_facebook_display_name = 2131099686;
	public static final int auth_google_play_services_client_google_display_name = 2131099687;
	public static final int bitly_link = 2131099688;
	public static final int client_name = 2131099689;
	/**
	 * Out of the running order: its value 2131099667 fills the slot right after the abc_ block.
	 */
	public static final int common_google_play_services_unknown_issue = 2131099667;
	public static final int create_calendar_message = 2131099690;
	public static final int create_calendar_title = 2131099691;
	public static final int data_not_available = 2131099692;
	public static final int decline = 2131099693;
	public static final int facebookId = 2131099694;
	/**
	 * The two facebook_ ad unit id entries take adjacent values 2131099695 and 2131099696.
	 */
	public static final int facebook_banner_ad_unit_id = 2131099695;
	public static final int facebook_interstitial_ad_unit_id = 2131099696;
	public static final int favourites = 2131099697;
	public static final int ga_trackingId = 2131099698;
	public static final int ganesha_names = 2131099699;
	/**
	 * The six gcm_ entries run from 2131099700 to 2131099705.
	 */
	public static final int gcm_deleted = 2131099700;
	public static final int gcm_error = 2131099701;
	public static final int gcm_message = 2131099702;
	public static final int gcm_recoverable_error = 2131099703;
	public static final int gcm_registered = 2131099704;
	public static final int gcm_unregistered = 2131099705;
	public static final int google_analytics_id = 2131099706;
	public static final int hello = 2131099707;
	public static final int hello_world = 2131099708;
	public static final int home = 2131099709;
	public static final int network_error_message = 2131099710;
	/**
	 * The four options_ entries take 2131099711 to 2131099714.
	 */
	public static final int options_clear = 2131099711;
	public static final int options_exit = 2131099712;
	public static final int options_register = 2131099713;
	public static final int options_unregister = 2131099714;
	public static final int percent = 2131099715;
	public static final int search = 2131099716;
	/**
	 * The server_ entries are six consecutive values, 2131099717 to 2131099722, named for errors,
	 * registering and unregistering.
	 */
	public static final int server_error_message = 2131099717;
	public static final int server_register_error = 2131099718;
	public static final int server_registered = 2131099719;
	public static final int server_registering = 2131099720;
	public static final int server_unregister_error = 2131099721;
	public static final int server_unregistered = 2131099722;
	public static final int settings = 2131099723;
	public static final int share = 2131099724;
	public static final int song_options = 2131099725;
	/**
	 * Another out-of-order value, 2131099668, placed between the other out-of-order entry at
	 * 2131099667 and Download_Manager at 2131099669.
	 */
	public static final int status_bar_notification_info_overflow = 2131099668;
	public static final int store_picture_message = 2131099726;
	public static final int store_picture_title = 2131099727;
	/**
	 * str_version_xml_url and str_xml_url hold adjacent values 2131099728 and 2131099729.
	 */
	public static final int str_version_xml_url = 2131099728;
	public static final int str_xml_url = 2131099729;
	public static final int time_zero = 2131099730;
	public static final int title = 2131099731;
	public static final int update_now = 2131099732;
	public static final int wine_tags_all = 2131099733;
	/**
	 * The last two entries end the sequence at 2131099734 and 2131099735, the highest values here.
	 */
	public static final int xml_name_in_assets = 2131099734;
	public static final int xml_version_in_assets = 2131099735;
}
