package com.nearme.themespacelib;

public final class R {

    public static final class style {
        public static final int AppBaseTheme = 2131034115;
        public static final int AppTheme = 2131034112;
        public static final int base_dialog = 2131034117;
        public static final int hasTitleTheme = 2131034113;
        public static final int msg_content_loading_dialog_style = 2131034116;
        public static final int noTitleTransparentTheme = 2131034114;
    }

    public static final class string {
        public static final int apply = 2131099650;
        public static final int cancel = 2131099652;
        public static final int component_name = 2131099648;
        public static final int confirm = 2131099651;
        public static final int confirm_delete = 2131099653;
        public static final int confirm_delete_content = 2131099654;
        public static final int delete = 2131099649;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int activity_main_black = 2130903041;
        public static final int confirm_dialog_layout = 2130903042;
        public static final int confirm_dialog_layout_black = 2130903043;
        public static final int dynamic_empty_wallpaper = 2130903044;
        public static final int live_paper_loading = 2130903045;
    }

    public static final class id {
        public static final int apply_btn = 2131165189;
        public static final int back_arrow_wallpaper_top_bar = 2131165185;
        public static final int bottom_view = 2131165187;
        public static final int cancel_btn = 2131165194;
        public static final int confirm_btn = 2131165193;
        public static final int delete_btn = 2131165188;
        public static final int dialog_content_view = 2131165192;
        public static final int dialog_title_view = 2131165191;
        public static final int loading = 2131165196;
        public static final int local_bottom_system = 2131165190;
        public static final int name_top_bar = 2131165186;
        public static final int progress_view = 2131165197;
        public static final int title_bar = 2131165184;
        public static final int view = 2131165195;
    }

    public static final class drawable {
        public static final int alert_dialog_button_normal = 2130837504;
        public static final int alert_dialog_button_pressed = 2130837505;
        public static final int back_btn_selector = 2130837506;
        public static final int button_back_bg = 2130837507;
        public static final int dialog_left_btn_selector = 2130837508;
        public static final int dialog_left_btn_selector_black = 2130837509;
        public static final int dialog_title_divider_line = 2130837510;
        public static final int gray_btn_normal = 2130837511;
        public static final int gray_btn_normal_black = 2130837512;
        public static final int gray_btn_pressed = 2130837513;
        public static final int gray_btn_pressed_black = 2130837514;
        public static final int gray_btn_selector = 2130837515;
        public static final int gray_btn_selector_black = 2130837516;
        public static final int ic_launcher_themespacelib = 2130837517;
        public static final int left_btn_bg_norlmal = 2130837518;
        public static final int left_btn_bg_norlmal_black = 2130837519;
        public static final int left_btn_bg_pressedl = 2130837520;
        public static final int left_btn_bg_pressedl_black = 2130837521;
        public static final int left_btn_bg_selector = 2130837522;
        public static final int left_btn_bg_selector_black = 2130837523;
        public static final int oppo_back_arrow_nomal = 2130837524;
        public static final int oppo_back_arrow_press = 2130837525;
        public static final int popup_alertdialog_content_area = 2130837526;
        public static final int popup_alertdialog_content_area_black = 2130837527;
        public static final int popup_alertdialog_title_bar = 2130837528;
        public static final int popup_alertdialog_title_bar_black = 2130837529;
        public static final int progress_rotate_view = 2130837530;
        public static final int progress_view_bg = 2130837531;
        public static final int right_btn_bg_normal = 2130837532;
        public static final int right_btn_bg_normal_black = 2130837533;
        public static final int right_btn_bg_pressed = 2130837534;
        public static final int right_btn_bg_pressed_black = 2130837535;
        public static final int right_btn_bg_selector = 2130837536;
        public static final int right_btn_bg_selector_black = 2130837537;
        public static final int setting_arrow = 2130837538;
        public static final int setting_arrow_pressed = 2130837539;
        public static final int update_alert_dialog_button_normal = 2130837540;
        public static final int update_alert_dialog_button_pressed = 2130837541;
        public static final int update_alertdialog_btn_diver_black = 2130837542;
        public static final int update_alertdialog_button_diver = 2130837543;
        public static final int update_divider_line = 2130837544;
        public static final int update_divider_line_black = 2130837545;
        public static final int wallpaper_bottom_bg = 2130837546;
        public static final int wallpaper_detail_top_bg = 2130837547;
        public static final int white_back_arrow_selector = 2130837548;
    }

    public static final class color {
        public static final int bottom_view_text_black_color = 2130968578;
        public static final int bottom_view_text_color = 2130968577;
        public static final int bottom_view_text_night_color = 2130968579;
        public static final int local_bottom_system_text_color = 2130968576;
    }

    public static final class attr {
    }
}
