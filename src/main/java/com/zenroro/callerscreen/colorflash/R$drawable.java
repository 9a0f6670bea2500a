/*
 * Holds one compile-time int constant per drawable resource, and code passes these constants to
 * the platform's resource lookups to get images, shapes and selectors. Every value shares the
 * prefix 0x7f07 and differs only in the low bits. Those bits rise by exactly one from 0x7f070006
 * to 0x7f0700cc, so the 199 fields take 199 distinct consecutive IDs. Fields run in alphabetical
 * order of name, so library entries and the app's own entries are mixed by name rather than
 * grouped by origin. There is no state, no methods and no call order; the class only supplies
 * numbers.
 */
package com.zenroro.callerscreen.colorflash;

/**
 * Because each field is static, final and set from a constant, javac copies the number into every
 * class that reads it. If a value is edited here and the readers are not recompiled, they keep the
 * old number. Any value that is not in the packaged resource table makes the platform lookup throw
 * Resources.NotFoundException instead of returning a drawable.
 */
public final class R$drawable {
    /**
     * This is the lowest ID in the listing, 0x7f070006. The low 16 bits start at 6, not 0, and
     * nothing in this class uses 0 through 5 for this prefix.
     */
    public static final int abc_ab_share_pack_mtrl_alpha=0x7f070006;
    public static final int abc_action_bar_item_background_material=0x7f070007;
    public static final int abc_btn_borderless_material=0x7f070008;
    public static final int abc_btn_check_material=0x7f070009;
    /**
     * These two names differ only by the numeric suffix 000 and 015. Their IDs are adjacent,
     * 0x7f070009 and 0x7f07000a, because the suffixes sort that way within the alphabetical run.
     */
    public static final int abc_btn_check_to_on_mtrl_000=0x7f07000a;
    public static final int abc_btn_check_to_on_mtrl_015=0x7f07000b;
    public static final int abc_btn_colored_material=0x7f07000c;
    public static final int abc_btn_default_mtrl_shape=0x7f07000d;
    public static final int abc_btn_radio_material=0x7f07000e;
    public static final int abc_btn_radio_to_on_mtrl_000=0x7f07000f;
    public static final int abc_btn_radio_to_on_mtrl_015=0x7f070010;
    /**
     * The suffixes 00001 and 00012 are ordered as strings. Together with the next line they take
     * IDs 0x7f070011 and 0x7f070012.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001=0x7f070011;
    public static final int abc_btn_switch_to_on_mtrl_00012=0x7f070012;
    public static final int abc_cab_background_internal_bg=0x7f070013;
    public static final int abc_cab_background_top_material=0x7f070014;
    public static final int abc_cab_background_top_mtrl_alpha=0x7f070015;
    public static final int abc_control_background_material=0x7f070016;
    public static final int abc_dialog_material_background=0x7f070017;
    public static final int abc_edit_text_material=0x7f070018;
    public static final int abc_ic_ab_back_material=0x7f070019;
    public static final int abc_ic_arrow_drop_right_black_24dp=0x7f07001a;
    public static final int abc_ic_clear_material=0x7f07001b;
    public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f07001c;
    public static final int abc_ic_go_search_api_material=0x7f07001d;
    public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f07001e;
    public static final int abc_ic_menu_cut_mtrl_alpha=0x7f07001f;
    public static final int abc_ic_menu_overflow_material=0x7f070020;
    public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f070021;
    public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f070022;
    public static final int abc_ic_menu_share_mtrl_alpha=0x7f070023;
    public static final int abc_ic_search_api_material=0x7f070024;
    /**
     * Six star entries follow, in sizes 16dp, 36dp and 48dp, first the full variants and then the
     * half variants. The sort puts "star_black" before "star_half", so all three full sizes come
     * before any half size (0x25–0x27, then 0x28–0x2a).
     */
    public static final int abc_ic_star_black_16dp=0x7f070025;
    public static final int abc_ic_star_black_36dp=0x7f070026;
    public static final int abc_ic_star_black_48dp=0x7f070027;
    public static final int abc_ic_star_half_black_16dp=0x7f070028;
    public static final int abc_ic_star_half_black_36dp=0x7f070029;
    public static final int abc_ic_star_half_black_48dp=0x7f07002a;
    public static final int abc_ic_voice_search_api_material=0x7f07002b;
    /**
     * The holo entries come in dark/light pairs, and dark always takes the lower ID in a pair. For
     * example, abc_item_background_holo_dark is 0x7f07002c and its light twin is 0x7f07002d.
     */
    public static final int abc_item_background_holo_dark=0x7f07002c;
    public static final int abc_item_background_holo_light=0x7f07002d;
    public static final int abc_list_divider_material=0x7f07002e;
    public static final int abc_list_divider_mtrl_alpha=0x7f07002f;
    public static final int abc_list_focused_holo=0x7f070030;
    public static final int abc_list_longpressed_holo=0x7f070031;
    public static final int abc_list_pressed_holo_dark=0x7f070032;
    public static final int abc_list_pressed_holo_light=0x7f070033;
    public static final int abc_list_selector_background_transition_holo_dark=0x7f070034;
    public static final int abc_list_selector_background_transition_holo_light=0x7f070035;
    public static final int abc_list_selector_disabled_holo_dark=0x7f070036;
    public static final int abc_list_selector_disabled_holo_light=0x7f070037;
    public static final int abc_list_selector_holo_dark=0x7f070038;
    public static final int abc_list_selector_holo_light=0x7f070039;
    public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f07003a;
    public static final int abc_popup_background_mtrl_mult=0x7f07003b;
    public static final int abc_ratingbar_indicator_material=0x7f07003c;
    public static final int abc_ratingbar_material=0x7f07003d;
    public static final int abc_ratingbar_small_material=0x7f07003e;
    /**
     * The scrubber_control_to_pressed suffixes 000 and 005 fall between "off" and "primary" in the
     * alphabetical run. That gives 0x3f for off, then 0x40 and 0x41, then 0x42 for primary.
     */
    public static final int abc_scrubber_control_off_mtrl_alpha=0x7f07003f;
    public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f070040;
    public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f070041;
    public static final int abc_scrubber_primary_mtrl_alpha=0x7f070042;
    public static final int abc_scrubber_track_mtrl_alpha=0x7f070043;
    public static final int abc_seekbar_thumb_material=0x7f070044;
    public static final int abc_seekbar_tick_mark_material=0x7f070045;
    public static final int abc_seekbar_track_material=0x7f070046;
    public static final int abc_spinner_mtrl_am_alpha=0x7f070047;
    public static final int abc_spinner_textfield_background_material=0x7f070048;
    public static final int abc_switch_thumb_material=0x7f070049;
    public static final int abc_switch_track_mtrl_alpha=0x7f07004a;
    public static final int abc_tab_indicator_material=0x7f07004b;
    public static final int abc_tab_indicator_mtrl_alpha=0x7f07004c;
    public static final int abc_text_cursor_material=0x7f07004d;
    /**
     * The select handle entries cover left, middle and right, each with a dark and a light
     * variant. That makes six consecutive IDs, 0x7f07004e through 0x7f070053.
     */
    public static final int abc_text_select_handle_left_mtrl_dark=0x7f07004e;
    public static final int abc_text_select_handle_left_mtrl_light=0x7f07004f;
    public static final int abc_text_select_handle_middle_mtrl_dark=0x7f070050;
    public static final int abc_text_select_handle_middle_mtrl_light=0x7f070051;
    public static final int abc_text_select_handle_right_mtrl_dark=0x7f070052;
    public static final int abc_text_select_handle_right_mtrl_light=0x7f070053;
    public static final int abc_textfield_activated_mtrl_alpha=0x7f070054;
    public static final int abc_textfield_default_mtrl_alpha=0x7f070055;
    public static final int abc_textfield_search_activated_mtrl_alpha=0x7f070056;
    public static final int abc_textfield_search_default_mtrl_alpha=0x7f070057;
    public static final int abc_textfield_search_material=0x7f070058;
    /**
     * abc_vector_test is the last abc_ entry at 0x7f070059. The names that follow (avd_, bg, bt_
     * and so on) continue the same count with no gap.
     */
    public static final int abc_vector_test=0x7f070059;
    /**
     * The hide/show password pair sorts with hide first, so hide is 0x7f07005a and show is
     * 0x7f07005b.
     */
    public static final int avd_hide_password=0x7f07005a;
    public static final int avd_show_password=0x7f07005b;
    /**
     * bg and its three underscore variants are consecutive, 0x5c through 0x5f. The bare name sorts
     * first because it is a prefix of the others.
     */
    public static final int bg=0x7f07005c;
    public static final int bg_ok=0x7f07005d;
    public static final int bg_progress=0x7f07005e;
    public static final int bg_relativelayout=0x7f07005f;
    public static final int bt_apply=0x7f070060;
    public static final int bt_theme=0x7f070061;
    public static final int btn_back=0x7f070062;
    public static final int btn_privacy=0x7f070063;
    public static final int button_accept=0x7f070064;
    public static final int button_decline=0x7f070065;
    public static final int call=0x7f070066;
    public static final int call_back=0x7f070067;
    public static final int call_item=0x7f070068;
    public static final int callback_button=0x7f070069;
    public static final int callscreen=0x7f07006a;
    public static final int callshape=0x7f07006b;
    /**
     * cartshow1 to cartshow7 take IDs 0x7f07006c to 0x7f070072, so cartshowN equals 0x7f07006b + N
     * in this listing. For N = 4 that gives 0x7f07006f, which matches the field. Code that
     * computes an ID this way depends on these exact values, not on a rule the class enforces.
     */
    public static final int cartshow1=0x7f07006c;
    public static final int cartshow2=0x7f07006d;
    public static final int cartshow3=0x7f07006e;
    public static final int cartshow4=0x7f07006f;
    public static final int cartshow5=0x7f070070;
    public static final int cartshow6=0x7f070071;
    public static final int cartshow7=0x7f070072;
    public static final int colorfultheme=0x7f070073;
    /**
     * The com_facebook_ prefix group has 28 entries, 0x7f070074 through 0x7f07008f. The tooltip
     * entries at the end repeat background, bottomnub, topnub and xout, first for black and then
     * for blue.
     */
    public static final int com_facebook_auth_dialog_background=0x7f070074;
    public static final int com_facebook_auth_dialog_cancel_background=0x7f070075;
    public static final int com_facebook_auth_dialog_header_background=0x7f070076;
    public static final int com_facebook_button_background=0x7f070077;
    public static final int com_facebook_button_icon=0x7f070078;
    public static final int com_facebook_button_icon_blue=0x7f070079;
    public static final int com_facebook_button_icon_white=0x7f07007a;
    public static final int com_facebook_button_like_background=0x7f07007b;
    public static final int com_facebook_button_like_icon_selected=0x7f07007c;
    public static final int com_facebook_button_login_background=0x7f07007d;
    public static final int com_facebook_button_login_logo=0x7f07007e;
    public static final int com_facebook_button_login_silver_background=0x7f07007f;
    public static final int com_facebook_button_send_background=0x7f070080;
    public static final int com_facebook_button_send_icon_blue=0x7f070081;
    public static final int com_facebook_button_send_icon_white=0x7f070082;
    public static final int com_facebook_close=0x7f070083;
    public static final int com_facebook_favicon_blue=0x7f070084;
    public static final int com_facebook_profile_picture_blank_portrait=0x7f070085;
    public static final int com_facebook_profile_picture_blank_square=0x7f070086;
    public static final int com_facebook_send_button_icon=0x7f070087;
    public static final int com_facebook_tooltip_black_background=0x7f070088;
    public static final int com_facebook_tooltip_black_bottomnub=0x7f070089;
    public static final int com_facebook_tooltip_black_topnub=0x7f07008a;
    public static final int com_facebook_tooltip_black_xout=0x7f07008b;
    public static final int com_facebook_tooltip_blue_background=0x7f07008c;
    public static final int com_facebook_tooltip_blue_bottomnub=0x7f07008d;
    public static final int com_facebook_tooltip_blue_topnub=0x7f07008e;
    public static final int com_facebook_tooltip_blue_xout=0x7f07008f;
    /**
     * The design_ entries sit alphabetically between com_ and down_, so this group takes 0x90
     * through 0x95.
     */
    public static final int design_bottom_navigation_item_background=0x7f070090;
    public static final int design_fab_background=0x7f070091;
    public static final int design_ic_visibility=0x7f070092;
    public static final int design_ic_visibility_off=0x7f070093;
    public static final int design_password_eye=0x7f070094;
    public static final int design_snackbar_background=0x7f070095;
    public static final int down_close=0x7f070096;
    public static final int download=0x7f070097;
    public static final int flight=0x7f070098;
    public static final int ic_avatar=0x7f070099;
    public static final int ic_bg=0x7f07009a;
    public static final int ic_callscreen=0x7f07009b;
    public static final int ic_download=0x7f07009c;
    /**
     * The ic_mtrl_chip_ entries sit between the app's ic_download and ic_music by name. This again
     * shows that ID order follows the name, not where the drawable comes from.
     */
    public static final int ic_mtrl_chip_checked_black=0x7f07009d;
    public static final int ic_mtrl_chip_checked_circle=0x7f07009e;
    public static final int ic_mtrl_chip_close_circle=0x7f07009f;
    public static final int ic_music=0x7f0700a0;
    public static final int ic_musical_note=0x7f0700a1;
    public static final int ic_ringtone=0x7f0700a2;
    public static final int ic_rosegif=0x7f0700a3;
    public static final int ic_selected=0x7f0700a4;
    /**
     * The icon_ entries are separate from the ic_ entries above, because "icon" sorts after every
     * "ic_" name. icon_download and icon_downloadh are adjacent, 0xa7 and 0xa8, because one name
     * is a prefix of the other.
     */
    public static final int icon_call=0x7f0700a5;
    public static final int icon_d=0x7f0700a6;
    public static final int icon_download=0x7f0700a7;
    public static final int icon_downloadh=0x7f0700a8;
    public static final int icon_l=0x7f0700a9;
    public static final int icon_local=0x7f0700aa;
    public static final int list_ic_hot=0x7f0700ab;
    public static final int lovegif=0x7f0700ac;
    public static final int makervideo=0x7f0700ad;
    /**
     * The messenger_ prefix group holds nine entries, 0x7f0700ae through 0x7f0700b6. Within it,
     * "bubble" names come before "button" names, and blue variants come before white.
     */
    public static final int messenger_bubble_large_blue=0x7f0700ae;
    public static final int messenger_bubble_large_white=0x7f0700af;
    public static final int messenger_bubble_small_blue=0x7f0700b0;
    public static final int messenger_bubble_small_white=0x7f0700b1;
    public static final int messenger_button_blue_bg_round=0x7f0700b2;
    public static final int messenger_button_blue_bg_selector=0x7f0700b3;
    public static final int messenger_button_send_round_shadow=0x7f0700b4;
    public static final int messenger_button_white_bg_round=0x7f0700b5;
    public static final int messenger_button_white_bg_selector=0x7f0700b6;
    public static final int mtrl_snackbar_background=0x7f0700b7;
    public static final int mtrl_tabs_default_indicator=0x7f0700b8;
    public static final int navigation_empty_icon=0x7f0700b9;
    /**
     * The notification_ entries run from 0xba to 0xc4. The notify_panel entry follows at 0xc5,
     * because "notification" sorts before "notify".
     */
    public static final int notification_action_background=0x7f0700ba;
    public static final int notification_bg=0x7f0700bb;
    public static final int notification_bg_low=0x7f0700bc;
    public static final int notification_bg_low_normal=0x7f0700bd;
    public static final int notification_bg_low_pressed=0x7f0700be;
    public static final int notification_bg_normal=0x7f0700bf;
    public static final int notification_bg_normal_pressed=0x7f0700c0;
    public static final int notification_icon_background=0x7f0700c1;
    public static final int notification_template_icon_bg=0x7f0700c2;
    public static final int notification_template_icon_low_bg=0x7f0700c3;
    public static final int notification_tile_bg=0x7f0700c4;
    public static final int notify_panel_notification_icon_bg=0x7f0700c5;
    /**
     * star_c and star_n form a pair of names differing in one letter, taking 0x7f0700c6 and
     * 0x7f0700c7.
     */
    public static final int star_c=0x7f0700c6;
    public static final int star_n=0x7f0700c7;
    /**
     * The dark and light tooltip frames take adjacent IDs 0xc8 and 0xc9, with dark first, as in
     * the other dark/light pairs.
     */
    public static final int tooltip_frame_dark=0x7f0700c8;
    public static final int tooltip_frame_light=0x7f0700c9;
    public static final int videoplay=0x7f0700ca;
    public static final int window=0x7f0700cb;
    /**
     * This is the highest ID here, 0x7f0700cc. From 0x06 to 0xcc inclusive there are 0xcc - 0x06 +
     * 1 = 199 values, one for each field, so no two fields share an ID.
     */
    public static final int wnload_ic_selected=0x7f0700cc;
}
