package com.elrilia.nextlauncher.liverpaper.honeycomb;

public final class R {

    public static final class attr {
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099649;
    }

    public static final class drawable {
        public static final int ad_firedragon = 2130837504;
        public static final int ad_lite = 2130837505;
        public static final int ad_tech = 2130837506;
        public static final int bar_bg = 2130837507;
        public static final int blueline = 2130837508;
        public static final int btn_plus = 2130837509;
        public static final int button = 2130837510;
        public static final int default__normal = 2130837511;
        public static final int default__special01 = 2130837512;
        public static final int default__special02 = 2130837513;
        public static final int default__special03 = 2130837514;
        public static final int default_gradient = 2130837515;
        public static final int default_halo = 2130837516;
        public static final int defautl_select = 2130837517;
        public static final int down_load_next_launcher_button_selector = 2130837518;
        public static final int down_load_next_launcher_free_button_selector = 2130837519;
        public static final int down_load_wallpaper_01 = 2130837520;
        public static final int down_load_wallpaper_02 = 2130837521;
        public static final int down_load_wallpaper_03 = 2130837522;
        public static final int down_load_wallpaper_04 = 2130837523;
        public static final int download_nextlauncher_button = 2130837524;
        public static final int download_nextlauncher_button_click = 2130837525;
        public static final int download_nextlauncher_free_button = 2130837526;
        public static final int download_nextlauncher_free_button_click = 2130837527;
        public static final int grass_halo = 2130837528;
        public static final int grass_normal = 2130837529;
        public static final int grass_select = 2130837530;
        public static final int grass_special01 = 2130837531;
        public static final int grass_special02 = 2130837532;
        public static final int honey_halo = 2130837533;
        public static final int honey_normal = 2130837534;
        public static final int honey_select = 2130837535;
        public static final int honey_special01 = 2130837536;
        public static final int honey_special02 = 2130837537;
        public static final int ic_launcher = 2130837538;
        public static final int icon = 2130837539;
        public static final int icon_choice = 2130837540;
        public static final int icon_fb = 2130837541;
        public static final int icon_more = 2130837542;
        public static final int icon_no_choice = 2130837543;
        public static final int icon_rate = 2130837544;
        public static final int icon_sale = 2130837545;
        public static final int indicator = 2130837546;
        public static final int indicator_select = 2130837547;
        public static final int lava_halo = 2130837548;
        public static final int lava_normal = 2130837549;
        public static final int lava_select = 2130837550;
        public static final int lava_special01 = 2130837551;
        public static final int lava_special02 = 2130837552;
        public static final int next_logo = 2130837553;
        public static final int next_tip_title_bg = 2130837554;
        public static final int next_title = 2130837555;
        public static final int nextlauncher = 2130837556;
        public static final int selected = 2130837557;
        public static final int sett_conf_btn = 2130837558;
        public static final int sett_conf_btn_selector = 2130837559;
        public static final int sett_conf_clicked_1 = 2130837560;
        public static final int sett_conf_download = 2130837561;
        public static final int sett_conf_download_btn_selector = 2130837562;
        public static final int sett_conf_next_icon = 2130837563;
        public static final int setting_arrows = 2130837564;
        public static final int setting_background_selector = 2130837565;
        public static final int setting_banner = 2130837566;
        public static final int setting_banner2 = 2130837567;
        public static final int setting_banner_text_background = 2130837568;
        public static final int setting_blueline = 2130837569;
        public static final int setting_bulb_72 = 2130837570;
        public static final int setting_click = 2130837571;
        public static final int setting_click_image = 2130837572;
        public static final int setting_facebook = 2130837573;
        public static final int setting_firedragon = 2130837574;
        public static final int setting_firedragon_72 = 2130837575;
        public static final int setting_foreground_selector = 2130837576;
        public static final int setting_honeybee_state = 2130837577;
        public static final int setting_honeycomb_72 = 2130837578;
        public static final int setting_line = 2130837579;
        public static final int setting_line_bold = 2130837580;
        public static final int setting_nextcore_72 = 2130837581;
        public static final int setting_nextsword_72 = 2130837582;
        public static final int setting_rubberdunk_72 = 2130837583;
        public static final int setting_spacestaticon_72 = 2130837584;
        public static final int setting_star = 2130837585;
        public static final int setting_super_tech_72 = 2130837586;
        public static final int setting_super_timetunnel_72 = 2130837587;
        public static final int setting_tunnel_72 = 2130837588;
        public static final int setting_waterhoneycomb_72 = 2130837589;
        public static final int start_launcher_bg = 2130837590;
        public static final int thumbnail = 2130837591;
    }

    public static final class id {
        public static final int alertdialog_text = 2131296298;
        public static final int alertdialog_title = 2131296297;
        public static final int appImageView = 2131296294;
        public static final int cancel_report = 2131296300;
        public static final int ck_honeybee_state = 2131296278;
        public static final int ck_hornets_element = 2131296283;
        public static final int clickLayout = 2131296295;
        public static final int default_iv = 2131296266;
        public static final int default_select_check = 2131296267;
        public static final int download_button = 2131296286;
        public static final int download_show_image = 2131296282;
        public static final int download_textview = 2131296287;
        public static final int download_top = 2131296284;
        public static final int fakeImageView = 2131296296;
        public static final int grass_iv = 2131296269;
        public static final int grass_select_check = 2131296270;
        public static final int honey_iv = 2131296272;
        public static final int honey_select_check = 2131296273;
        public static final int img_ad_second = 2131296260;
        public static final int img_ad_three = 2131296261;
        public static final int img_cus_first = 2131296259;
        public static final int img_rotateImg = 2131296263;
        public static final int indicator_container = 2131296288;
        public static final int iv_banner2 = 2131296302;
        public static final int lava_iv = 2131296275;
        public static final int lava_select_check = 2131296276;
        public static final int logo = 2131296290;
        public static final int ly_animation = 2131296257;
        public static final int ly_download_function = 2131296262;
        public static final int ly_forward_facebook = 2131296280;
        public static final int ly_forward_more = 2131296281;
        public static final int ly_forward_rate = 2131296279;
        public static final int ly_honeycomb_state = 2131296277;
        public static final int ly_theme_select = 2131296264;
        public static final int ly_theme_setting = 2131296258;
        public static final int ly_wallpaper_contains = 2131296256;
        public static final int notification = 2131296312;
        public static final int result = 2131296293;
        public static final int result_frame = 2131296291;
        public static final int sett_conf_download_id = 2131296309;
        public static final int sett_conf_download_tx_id = 2131296310;
        public static final int sett_conf_get_more_id = 2131296311;
        public static final int sett_conf_more_ly_id = 2131296305;
        public static final int sett_conf_open_btn_id = 2131296307;
        public static final int sett_conf_setting_id = 2131296308;
        public static final int setting_default = 2131296265;
        public static final int setting_download = 2131296301;
        public static final int setting_follow_us = 2131296304;
        public static final int setting_grass = 2131296268;
        public static final int setting_honey = 2131296271;
        public static final int setting_lava = 2131296274;
        public static final int setting_more_wallpaper = 2131296306;
        public static final int setting_rate = 2131296303;
        public static final int show_button = 2131296285;
        public static final int show_image = 2131296289;
        public static final int sure_report = 2131296299;
        public static final int title = 2131296292;
        public static final int trial_notification_content = 2131296315;
        public static final int trial_notification_icon = 2131296313;
        public static final int trial_notification_title = 2131296314;
    }

    public static final class layout {
        public static final int activity_adv_version_two = 2130903040;
        public static final int activity_main = 2130903041;
        public static final int advertisement_version_two = 2130903042;
        public static final int app_griditem = 2130903043;
        public static final int honeycombee_controler = 2130903044;
        public static final int launcher = 2130903045;
        public static final int layout_notification = 2130903046;
        public static final int parameter_setting = 2130903047;
        public static final int recommend_app_grid_item = 2130903048;
        public static final int report = 2130903049;
        public static final int setting = 2130903050;
        public static final int setting_conf = 2130903051;
        public static final int theme_setting = 2130903052;
        public static final int trial_notification = 2130903053;
    }

    public static final class string {
        public static final int Facebook = 2131165217;
        public static final int More = 2131165218;
        public static final int Theme_setting = 2131165219;
        public static final int action_settings = 2131165225;
        public static final int app_name = 2131165224;
        public static final int best_app = 2131165229;
        public static final int crash_dialog_text = 2131165188;
        public static final int crash_dialog_title = 2131165187;
        public static final int crash_no = 2131165190;
        public static final int crash_notif_text = 2131165186;
        public static final int crash_notif_ticker_text = 2131165184;
        public static final int crash_notif_title = 2131165185;
        public static final int crash_subject = 2131165191;
        public static final int crash_yes = 2131165189;
        public static final int down_load_nextlauncher = 2131165231;
        public static final int down_load_nextlauncher_free = 2131165232;
        public static final int get_more_free = 2131165213;
        public static final int hornets_element = 2131165221;
        public static final int install_amasonmarket_tips = 2131165195;
        public static final int install_google_play = 2131165233;
        public static final int install_playmarket_tips = 2131165196;
        public static final int mark_cannot_use = 2131165234;
        public static final int national_day_promotion_content = 2131165238;
        public static final int national_day_promotion_title = 2131165237;
        public static final int need_nextlauncher = 2131165230;
        public static final int networkunavailible = 2131165192;
        public static final int next_name = 2131165228;
        public static final int notify_ad_push_text = 2131165236;
        public static final int notify_ad_push_title = 2131165235;
        public static final int rate = 2131165216;
        public static final int sdcard_cannot_use = 2131165193;
        public static final int sett_start_tip_1 = 2131165214;
        public static final int sett_start_tip_3 = 2131165215;
        public static final int sett_wallpaper = 2131165211;
        public static final int setting = 2131165212;
        public static final int setting_download = 2131165197;
        public static final int setting_follow_us = 2131165200;
        public static final int setting_more = 2131165202;
        public static final int setting_more_livewallpaper = 2131165203;
        public static final int setting_more_livewallpaper_amazon = 2131165204;
        public static final int setting_more_livewallpaper_googleplay = 2131165205;
        public static final int setting_parameter = 2131165201;
        public static final int setting_parameter_choice = 2131165206;
        public static final int setting_parameter_default = 2131165207;
        public static final int setting_parameter_grass = 2131165208;
        public static final int setting_parameter_honey = 2131165209;
        public static final int setting_parameter_lava = 2131165210;
        public static final int setting_rate1 = 2131165198;
        public static final int setting_rate2 = 2131165199;
        public static final int start_download = 2131165194;
        public static final int theme_setting_dec = 2131165220;
        public static final int type = 2131165222;
        public static final int uid = 2131165223;
        public static final int wallpaper_author = 2131165226;
        public static final int wallpaper_desc = 2131165227;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230724;
        public static final int AppTheme = 2131230720;
        public static final int NotificationText = 2131230722;
        public static final int NotificationTitle = 2131230723;
        public static final int SettingDialog = 2131230721;
    }

    public static final class array {
        public static final int app_icon_id = 2131034112;
        public static final int app_icon_id_two = 2131034114;
        public static final int app_pkg_name = 2131034113;
        public static final int app_pkg_name_two = 2131034115;
    }

    public static final class xml {
        public static final int livewallpaper = 2130968576;
    }
}
