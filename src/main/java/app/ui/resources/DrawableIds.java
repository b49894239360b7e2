/*
 * Holds named integer constants in a final class made only of static final int fields, with no
 * methods and no state. The names are in alphabetical order and the values rise with them, so
 * every value is distinct and two constants compare equal only when they are the same entry.
 * Because they are compile-time constants, their values are copied into each class that reads them
 * when that class is compiled. Changing a value here therefore reaches other classes only after
 * they are recompiled.
 */
package app.ui.resources;

/**
 * Declared final, so no subclass can add entries or shadow them. The constants need no instance
 * and are read through the class name. Each one is a constant expression of type int, so any of
 * them can serve as a case label in a switch. Labels taken from this class never clash, because no
 * value repeats.
 */
public final class DrawableIds {
    /**
     * Lowest value in the class. The run from here through abc_vector_test climbs by exactly one
     * per entry, from 2131230728 to 2131230813, which makes 86 contiguous entries.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;

    public static final int abc_action_bar_item_background_material = 2131230729;

    public static final int abc_btn_borderless_material = 2131230730;

    public static final int abc_btn_check_material = 2131230731;

    public static final int abc_btn_check_material_anim = 2131230732;

    /**
     * Numeric suffixes in the names, such as _000 and _015, do not carry into the values: this
     * entry is 2131230733 and the next is 2131230734, one apart.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;

    public static final int abc_btn_colored_material = 2131230735;

    public static final int abc_btn_default_mtrl_shape = 2131230736;

    public static final int abc_btn_radio_material = 2131230737;

    public static final int abc_btn_radio_material_anim = 2131230738;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;

    /**
     * The same holds for a wider suffix jump: 00001 and 00012 map to 2131230741 and 2131230742,
     * which are consecutive values.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;

    public static final int abc_cab_background_internal_bg = 2131230743;

    public static final int abc_cab_background_top_material = 2131230744;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230745;

    public static final int abc_control_background_material = 2131230746;

    public static final int abc_dialog_material_background = 2131230747;

    public static final int abc_edit_text_material = 2131230748;

    public static final int abc_ic_ab_back_material = 2131230749;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230750;

    public static final int abc_ic_clear_material = 2131230751;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230752;

    public static final int abc_ic_go_search_api_material = 2131230753;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230755;

    public static final int abc_ic_menu_overflow_material = 2131230756;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230758;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230759;

    public static final int abc_ic_search_api_material = 2131230760;

    public static final int abc_ic_star_black_16dp = 2131230761;

    public static final int abc_ic_star_black_36dp = 2131230762;

    public static final int abc_ic_star_black_48dp = 2131230763;

    public static final int abc_ic_star_half_black_16dp = 2131230764;

    public static final int abc_ic_star_half_black_36dp = 2131230765;

    public static final int abc_ic_star_half_black_48dp = 2131230766;

    public static final int abc_ic_voice_search_api_material = 2131230767;

    public static final int abc_item_background_holo_dark = 2131230768;

    public static final int abc_item_background_holo_light = 2131230769;

    public static final int abc_list_divider_material = 2131230770;

    public static final int abc_list_divider_mtrl_alpha = 2131230771;

    public static final int abc_list_focused_holo = 2131230772;

    public static final int abc_list_longpressed_holo = 2131230773;

    public static final int abc_list_pressed_holo_dark = 2131230774;

    public static final int abc_list_pressed_holo_light = 2131230775;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230776;

    public static final int abc_list_selector_background_transition_holo_light = 2131230777;

    public static final int abc_list_selector_disabled_holo_dark = 2131230778;

    public static final int abc_list_selector_disabled_holo_light = 2131230779;

    public static final int abc_list_selector_holo_dark = 2131230780;

    public static final int abc_list_selector_holo_light = 2131230781;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230782;

    public static final int abc_popup_background_mtrl_mult = 2131230783;

    public static final int abc_ratingbar_indicator_material = 2131230784;

    public static final int abc_ratingbar_material = 2131230785;

    public static final int abc_ratingbar_small_material = 2131230786;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230787;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230788;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230789;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230790;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230791;

    public static final int abc_seekbar_thumb_material = 2131230792;

    public static final int abc_seekbar_tick_mark_material = 2131230793;

    public static final int abc_seekbar_track_material = 2131230794;

    public static final int abc_spinner_mtrl_am_alpha = 2131230795;

    public static final int abc_spinner_textfield_background_material = 2131230796;

    public static final int abc_switch_thumb_material = 2131230797;

    public static final int abc_switch_track_mtrl_alpha = 2131230798;

    public static final int abc_tab_indicator_material = 2131230799;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230800;

    public static final int abc_text_cursor_material = 2131230801;

    public static final int abc_text_select_handle_left_mtrl_dark = 2131230802;

    public static final int abc_text_select_handle_left_mtrl_light = 2131230803;

    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230804;

    public static final int abc_text_select_handle_middle_mtrl_light = 2131230805;

    public static final int abc_text_select_handle_right_mtrl_dark = 2131230806;

    public static final int abc_text_select_handle_right_mtrl_light = 2131230807;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230808;

    public static final int abc_textfield_default_mtrl_alpha = 2131230809;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230810;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230811;

    public static final int abc_textfield_search_material = 2131230812;

    public static final int abc_vector_test = 2131230813;

    /**
     * Values stop being contiguous here: 2131230818 minus the previous 2131230813 leaves a gap of
     * 5. A range test between two constants in this class can therefore admit integers that no
     * field names.
     */
    public static final int avd_hide_password = 2131230818;

    public static final int avd_show_password = 2131230819;

    /**
     * Another gap: 2131230824 follows 2131230819 by 5, and the next entry jumps a further 10, to
     * 2131230834.
     */
    public static final int background_product_selected = 2131230824;

    public static final int bg_button_gray = 2131230834;

    public static final int bg_card_no_connection = 2131230837;

    /**
     * Spacing in this stretch is uneven: 2131230837, 2131230841, 2131230854 and 2131230856 differ
     * by 4, 13 and 2.
     */
    public static final int bg_countdown_circle = 2131230841;

    public static final int bg_purchase_button = 2131230854;

    public static final int bg_rounded_play_store = 2131230856;

    /**
     * These eight btn_ entries are contiguous again, 2131230863 through 2131230870, one value per
     * field.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230863;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230864;

    public static final int btn_checkbox_unchecked_mtrl = 2131230865;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230866;

    public static final int btn_radio_off_mtrl = 2131230867;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230868;

    public static final int btn_radio_on_mtrl = 2131230869;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230870;

    public static final int button_onboarding_green = 2131230872;

    /**
     * circle_selected and circle_unselected sit two apart, at 2131230898 and 2131230900, and no
     * field here holds 2131230899.
     */
    public static final int circle_selected = 2131230898;

    public static final int circle_unselected = 2131230900;

    /**
     * Largest jump so far: 2131231347 minus circle_unselected's 2131230900 is 447. The six design_
     * entries then run without gaps up to 2131231352.
     */
    public static final int design_bottom_navigation_item_background = 2131231347;

    public static final int design_fab_background = 2131231348;

    public static final int design_ic_visibility = 2131231349;

    public static final int design_ic_visibility_off = 2131231350;

    public static final int design_password_eye = 2131231351;

    public static final int design_snackbar_background = 2131231352;

    /**
     * A jump of 669 separates 2131231352 from 2131232021. The ic_ entries after it are spaced
     * unevenly, ending in 2021, 2028, 2029, 2091 and 2093.
     */
    public static final int ic_cancel_circle = 2131232021;

    public static final int ic_clear_24px = 2131232028;

    public static final int ic_clock_black_24dp = 2131232029;

    public static final int ic_keyboard_black_24dp = 2131232091;

    public static final int ic_launcher = 2131232093;

    /**
     * Contiguous run of five, 2131232104 to 2131232108, covering the four ic_mtrl_ entries and
     * ic_no_connection.
     */
    public static final int ic_mtrl_checked_circle = 2131232104;

    public static final int ic_mtrl_chip_checked_black = 2131232105;

    public static final int ic_mtrl_chip_checked_circle = 2131232106;

    public static final int ic_mtrl_chip_close_circle = 2131232107;

    public static final int ic_no_connection = 2131232108;

    public static final int ic_playstore = 2131232121;

    /**
     * Ten contiguous values, 2131232287 through 2131232296, one per material_ entry, in name
     * order.
     */
    public static final int material_cursor_drawable = 2131232287;

    public static final int material_ic_calendar_black_24dp = 2131232288;

    public static final int material_ic_clear_black_24dp = 2131232289;

    public static final int material_ic_edit_black_24dp = 2131232290;

    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232291;

    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131232292;

    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131232293;

    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232294;

    public static final int material_ic_menu_arrow_down_black_24dp = 2131232295;

    public static final int material_ic_menu_arrow_up_black_24dp = 2131232296;

    /**
     * The nine mtrl_ entries fill 2131232321 through 2131232329 without gaps.
     */
    public static final int mtrl_dialog_background = 2131232321;

    public static final int mtrl_dropdown_arrow = 2131232322;

    public static final int mtrl_ic_arrow_drop_down = 2131232323;

    public static final int mtrl_ic_arrow_drop_up = 2131232324;

    public static final int mtrl_ic_cancel = 2131232325;

    public static final int mtrl_ic_error = 2131232326;

    public static final int mtrl_popupmenu_background = 2131232327;

    public static final int mtrl_popupmenu_background_dark = 2131232328;

    public static final int mtrl_tabs_default_indicator = 2131232329;

    public static final int navigation_empty_icon = 2131232332;

    /**
     * Twelve entries, the eleven notification_ names followed by
     * notify_panel_notification_icon_bg, occupy 2131232339 through 2131232350 without gaps. The
     * notify_ name sorts after the notification_ ones, so it takes the last value.
     */
    public static final int notification_action_background = 2131232339;

    public static final int notification_bg = 2131232340;

    public static final int notification_bg_low = 2131232341;

    public static final int notification_bg_low_normal = 2131232342;

    public static final int notification_bg_low_pressed = 2131232343;

    public static final int notification_bg_normal = 2131232344;

    public static final int notification_bg_normal_pressed = 2131232345;

    public static final int notification_icon_background = 2131232346;

    public static final int notification_template_icon_bg = 2131232347;

    public static final int notification_template_icon_low_bg = 2131232348;

    public static final int notification_tile_bg = 2131232349;

    public static final int notify_panel_notification_icon_bg = 2131232350;

    /**
     * Gap of 427, from 2131232350 to 2131232777.
     */
    public static final int subscribe_logo = 2131232777;

    public static final int test_custom_background = 2131232785;

    public static final int tooltip_frame_dark = 2131232791;

    /**
     * Highest value in the class. Every constant lies between 2131230728 and 2131232792, so any
     * int outside that span matches none of them.
     */
    public static final int tooltip_frame_light = 2131232792;
}
