package com.nearme.themespacelib;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int bottom_view_text_black_color=0x7f040002;
        public static final int bottom_view_text_color=0x7f040001;
        public static final int bottom_view_text_night_color=0x7f040003;
        public static final int local_bottom_system_text_color=0x7f040000;
    }
    public static final class drawable {
        public static final int alert_dialog_button_normal=0x7f020000;
        public static final int alert_dialog_button_pressed=0x7f020001;
        public static final int back_btn_selector=0x7f020002;
        public static final int button_back_bg=0x7f020003;
        public static final int dialog_left_btn_selector=0x7f020004;
        public static final int dialog_left_btn_selector_black=0x7f020005;
        public static final int dialog_title_divider_line=0x7f020006;
        public static final int gray_btn_normal=0x7f020007;
        public static final int gray_btn_normal_black=0x7f020008;
        public static final int gray_btn_pressed=0x7f020009;
        public static final int gray_btn_pressed_black=0x7f02000a;
        public static final int gray_btn_selector=0x7f02000b;
        public static final int gray_btn_selector_black=0x7f02000c;
        public static final int ic_launcher_themespacelib=0x7f02000d;
        public static final int left_btn_bg_norlmal=0x7f02000e;
        public static final int left_btn_bg_norlmal_black=0x7f02000f;
        public static final int left_btn_bg_pressedl=0x7f020010;
        public static final int left_btn_bg_pressedl_black=0x7f020011;
        public static final int left_btn_bg_selector=0x7f020012;
        public static final int left_btn_bg_selector_black=0x7f020013;
        public static final int oppo_back_arrow_nomal=0x7f020014;
        public static final int oppo_back_arrow_press=0x7f020015;
        public static final int popup_alertdialog_content_area=0x7f020016;
        public static final int popup_alertdialog_content_area_black=0x7f020017;
        public static final int popup_alertdialog_title_bar=0x7f020018;
        public static final int popup_alertdialog_title_bar_black=0x7f020019;
        public static final int progress_rotate_view=0x7f02001a;
        public static final int progress_view_bg=0x7f02001b;
        public static final int right_btn_bg_normal=0x7f02001c;
        public static final int right_btn_bg_normal_black=0x7f02001d;
        public static final int right_btn_bg_pressed=0x7f02001e;
        public static final int right_btn_bg_pressed_black=0x7f02001f;
        public static final int right_btn_bg_selector=0x7f020020;
        public static final int right_btn_bg_selector_black=0x7f020021;
        public static final int setting_arrow=0x7f020022;
        public static final int setting_arrow_pressed=0x7f020023;
        public static final int update_alert_dialog_button_normal=0x7f020024;
        public static final int update_alert_dialog_button_pressed=0x7f020025;
        public static final int update_alertdialog_btn_diver_black=0x7f020026;
        public static final int update_alertdialog_button_diver=0x7f020027;
        public static final int update_divider_line=0x7f020028;
        public static final int update_divider_line_black=0x7f020029;
        public static final int wallpaper_bottom_bg=0x7f02002a;
        public static final int wallpaper_detail_top_bg=0x7f02002b;
        public static final int white_back_arrow_selector=0x7f02002c;
    }
    public static final class id {
        public static final int apply_btn=0x7f070005;
        public static final int back_arrow_wallpaper_top_bar=0x7f070001;
        public static final int bottom_view=0x7f070003;
        public static final int cancel_btn=0x7f07000a;
        public static final int confirm_btn=0x7f070009;
        public static final int delete_btn=0x7f070004;
        public static final int dialog_content_view=0x7f070008;
        public static final int dialog_title_view=0x7f070007;
        public static final int loading=0x7f07000c;
        public static final int local_bottom_system=0x7f070006;
        public static final int name_top_bar=0x7f070002;
        public static final int progress_view=0x7f07000d;
        public static final int title_bar=0x7f070000;
        public static final int view=0x7f07000b;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_main_black=0x7f030001;
        public static final int confirm_dialog_layout=0x7f030002;
        public static final int confirm_dialog_layout_black=0x7f030003;
        public static final int dynamic_empty_wallpaper=0x7f030004;
        public static final int live_paper_loading=0x7f030005;
    }
    public static final class string {
        public static final int apply=0x7f060002;
        public static final int cancel=0x7f060004;
        public static final int component_name=0x7f060000;
        public static final int confirm=0x7f060003;
        public static final int confirm_delete=0x7f060005;
        public static final int confirm_delete_content=0x7f060006;
        public static final int delete=0x7f060001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050003;
        public static final int AppTheme=0x7f050000;
        public static final int base_dialog=0x7f050005;
        public static final int hasTitleTheme=0x7f050001;
        public static final int msg_content_loading_dialog_style=0x7f050004;
        public static final int noTitleTransparentTheme=0x7f050002;
    }
}
