/*
 * Holds a flat table of named public static final int constants and no behavior, so callers only
 * read a value by its field name and no state changes after class initialization. Every field but
 * emui_disabled_alpha is a compile-time constant, which the Java compiler copies into each class
 * that reads it, so changing one of those values takes effect only when the readers are
 * recompiled. emui_disabled_alpha is a blank final set in the static initializer at the end, so
 * its value is read from this class at run time. The values rise strictly in declaration order,
 * which makes every constant distinct, but the sequence skips numbers, so no code may derive one
 * constant from a neighbor by adding or subtracting.
 */
package com.huawei.hifolder;

/**
 * Declaring the class final blocks subclassing; no constructor is declared, so the implicit public
 * no-argument constructor exists, but an instance would carry nothing because every field is
 * static.
 */
public final class DimensionResources {
    /**
     * These seven compat_ constants run without a break from 2131165295 to 2131165301, and the
     * next field jumps to 2131165313, so contiguity holds inside this group only.
     */
    public static final int compat_button_inset_horizontal_material = 2131165295;
    public static final int compat_button_inset_vertical_material = 2131165296;
    public static final int compat_button_padding_horizontal_material = 2131165297;
    public static final int compat_button_padding_vertical_material = 2131165298;
    public static final int compat_control_corner_material = 2131165299;
    public static final int compat_notification_large_icon_max_height = 2131165300;
    public static final int compat_notification_large_icon_max_width = 2131165301;
    /**
     * These four download_bar_ constants (2131165313 to 2131165316) share suffixes with the
     * hwprogressbutton_bar_ constants further down (2131165688 to 2131165691) but hold different
     * values, so swapping one name for the other changes the value a caller receives.
     */
    public static final int download_bar_height = 2131165313;
    public static final int download_bar_item_icon_size = 2131165314;
    public static final int download_bar_item_min_text = 2131165315;
    public static final int download_bar_item_text = 2131165316;
    /**
     * This corner-radius run holds 27 constants from 2131165382 to 2131165408 with no gap;
     * emui_corner_radius_xsmal keeps that exact spelling, and any reader must use it as written.
     */
    public static final int emui_corner_radius_badge = 2131165382;
    public static final int emui_corner_radius_banner = 2131165383;
    public static final int emui_corner_radius_bottomsheet = 2131165384;
    public static final int emui_corner_radius_button = 2131165385;
    public static final int emui_corner_radius_button_small = 2131165386;
    public static final int emui_corner_radius_card = 2131165387;
    public static final int emui_corner_radius_checkbox = 2131165388;
    public static final int emui_corner_radius_chips = 2131165389;
    public static final int emui_corner_radius_clicked = 2131165390;
    public static final int emui_corner_radius_dialog = 2131165391;
    public static final int emui_corner_radius_grid = 2131165392;
    public static final int emui_corner_radius_icon = 2131165393;
    public static final int emui_corner_radius_inputbox = 2131165394;
    public static final int emui_corner_radius_large = 2131165395;
    public static final int emui_corner_radius_mark = 2131165396;
    public static final int emui_corner_radius_mediums = 2131165397;
    public static final int emui_corner_radius_notification = 2131165398;
    public static final int emui_corner_radius_popwindow = 2131165399;
    public static final int emui_corner_radius_progressbar = 2131165400;
    public static final int emui_corner_radius_small = 2131165401;
    public static final int emui_corner_radius_subtab = 2131165402;
    public static final int emui_corner_radius_switchbar = 2131165403;
    public static final int emui_corner_radius_toast = 2131165404;
    public static final int emui_corner_radius_toggle = 2131165405;
    public static final int emui_corner_radius_tooltips = 2131165406;
    public static final int emui_corner_radius_xlarge = 2131165407;
    public static final int emui_corner_radius_xsmal = 2131165408;
    /**
     * These 26 dimens constants continue the same run from 2131165409 to 2131165434, and the next
     * number, 2131165435, belongs to emui_disabled_alpha below.
     */
    public static final int emui_dimens_card_end = 2131165409;
    public static final int emui_dimens_card_middle = 2131165410;
    public static final int emui_dimens_card_start = 2131165411;
    public static final int emui_dimens_default_bottom_fixed = 2131165412;
    public static final int emui_dimens_default_bottom_flexible = 2131165413;
    public static final int emui_dimens_default_end = 2131165414;
    public static final int emui_dimens_default_start = 2131165415;
    public static final int emui_dimens_default_top = 2131165416;
    public static final int emui_dimens_dialog_bottom = 2131165417;
    public static final int emui_dimens_dialog_end = 2131165418;
    public static final int emui_dimens_dialog_start = 2131165419;
    public static final int emui_dimens_element_horizontal_large = 2131165420;
    public static final int emui_dimens_element_horizontal_middle = 2131165421;
    public static final int emui_dimens_element_vertical_large = 2131165422;
    public static final int emui_dimens_element_vertical_middle = 2131165423;
    public static final int emui_dimens_max_end = 2131165424;
    public static final int emui_dimens_max_start = 2131165425;
    public static final int emui_dimens_notification_end = 2131165426;
    public static final int emui_dimens_notification_start = 2131165427;
    public static final int emui_dimens_text_horizontal = 2131165428;
    public static final int emui_dimens_text_margin_fifth = 2131165429;
    public static final int emui_dimens_text_margin_fourth = 2131165430;
    public static final int emui_dimens_text_margin_primary = 2131165431;
    public static final int emui_dimens_text_margin_secondary = 2131165432;
    public static final int emui_dimens_text_margin_tertiary = 2131165433;
    public static final int emui_dimens_text_vertical = 2131165434;
    /**
     * As a blank final this field must be assigned exactly once before class initialization
     * completes, which the static block does. It is not a constant expression, so it cannot serve
     * as a case label in a switch, unlike its neighbors. Its value 2131165435 sits between
     * 2131165434 above and 2131165436 below, keeping the ascending order intact.
     */
    public static final int emui_disabled_alpha;
    /**
     * Each base, _dark and _translucent trio here holds three independent constants; within this
     * trio they happen to be one apart (2131165435, 2131165436, 2131165437), but that spacing is
     * not something the code guarantees, so look each variant up by name.
     */
    public static final int emui_disabled_alpha_dark = 2131165436;
    public static final int emui_disabled_alpha_translucent = 2131165437;
    public static final int emui_divider_alpha = 2131165438;
    public static final int emui_divider_alpha_dark = 2131165439;
    public static final int emui_divider_alpha_translucent = 2131165440;
    /**
     * The value jumps from 2131165440 on the line above to 2131165444 here, one of the places
     * where the numbering skips.
     */
    public static final int emui_fourth_content_alpha = 2131165444;
    public static final int emui_fourth_content_alpha_dark = 2131165445;
    public static final int emui_fourth_content_alpha_translucent = 2131165446;
    public static final int emui_highlight_bg_alpha = 2131165447;
    public static final int emui_highlight_bg_alpha_dark = 2131165448;
    public static final int emui_highlight_bg_alpha_translucent = 2131165449;
    public static final int emui_horizontal_bolded_divider_height = 2131165450;
    public static final int emui_horizontal_divider_height = 2131165451;
    /**
     * The master_ group holds 12 constants from 2131165452 to 2131165463 without a break, while
     * the primary_ group with the same suffixes is split by the content-alpha trio, so matching
     * suffixes do not share an offset.
     */
    public static final int emui_master_body_1 = 2131165452;
    public static final int emui_master_body_2 = 2131165453;
    public static final int emui_master_caption_1 = 2131165454;
    public static final int emui_master_caption_2 = 2131165455;
    public static final int emui_master_display_1 = 2131165456;
    public static final int emui_master_display_2 = 2131165457;
    public static final int emui_master_display_3 = 2131165458;
    public static final int emui_master_display_4 = 2131165459;
    public static final int emui_master_display_5 = 2131165460;
    public static final int emui_master_subtitle = 2131165461;
    public static final int emui_master_title_1 = 2131165462;
    public static final int emui_master_title_2 = 2131165463;
    public static final int emui_normal_bg_alpha = 2131165464;
    public static final int emui_normal_bg_alpha_dark = 2131165465;
    public static final int emui_normal_bg_alpha_translucent = 2131165466;
    public static final int emui_primary_body_1 = 2131165467;
    public static final int emui_primary_body_2 = 2131165468;
    public static final int emui_primary_caption_1 = 2131165469;
    public static final int emui_primary_caption_2 = 2131165470;
    /**
     * This trio (2131165471 to 2131165473) interrupts the primary_ text constants, so
     * emui_primary_display_1 is 2131165474 rather than 2131165471, which a value computed from
     * emui_primary_caption_2 plus one would wrongly give.
     */
    public static final int emui_primary_content_alpha = 2131165471;
    public static final int emui_primary_content_alpha_dark = 2131165472;
    public static final int emui_primary_content_alpha_translucent = 2131165473;
    public static final int emui_primary_display_1 = 2131165474;
    public static final int emui_primary_display_2 = 2131165475;
    public static final int emui_primary_display_3 = 2131165476;
    public static final int emui_primary_display_4 = 2131165477;
    public static final int emui_primary_display_5 = 2131165478;
    public static final int emui_primary_subtitle = 2131165479;
    public static final int emui_primary_title_1 = 2131165480;
    public static final int emui_primary_title_2 = 2131165481;
    public static final int emui_scale_enlarge_large = 2131165482;
    public static final int emui_scale_enlarge_medium = 2131165483;
    public static final int emui_scale_enlarge_small = 2131165484;
    public static final int emui_secondary_content_alpha = 2131165485;
    public static final int emui_secondary_content_alpha_dark = 2131165486;
    public static final int emui_secondary_content_alpha_translucent = 2131165487;
    public static final int emui_tertiary_content_alpha = 2131165488;
    public static final int emui_tertiary_content_alpha_dark = 2131165489;
    public static final int emui_tertiary_content_alpha_translucent = 2131165490;
    /**
     * This text-size run holds 27 constants from 2131165491 to 2131165517; the _medium variants
     * for headline6 and headline7 are interleaved directly after their base names rather than
     * grouped at the end.
     */
    public static final int emui_text_size_body1 = 2131165491;
    public static final int emui_text_size_body2 = 2131165492;
    public static final int emui_text_size_body3 = 2131165493;
    public static final int emui_text_size_button1 = 2131165494;
    public static final int emui_text_size_button2 = 2131165495;
    public static final int emui_text_size_button3 = 2131165496;
    public static final int emui_text_size_caption = 2131165497;
    public static final int emui_text_size_caption1 = 2131165498;
    public static final int emui_text_size_caption_large_model = 2131165499;
    public static final int emui_text_size_chart1 = 2131165500;
    public static final int emui_text_size_headline1 = 2131165501;
    public static final int emui_text_size_headline2 = 2131165502;
    public static final int emui_text_size_headline3 = 2131165503;
    public static final int emui_text_size_headline4 = 2131165504;
    public static final int emui_text_size_headline5 = 2131165505;
    public static final int emui_text_size_headline6 = 2131165506;
    public static final int emui_text_size_headline6_medium = 2131165507;
    public static final int emui_text_size_headline7 = 2131165508;
    public static final int emui_text_size_headline7_medium = 2131165509;
    public static final int emui_text_size_headline8 = 2131165510;
    public static final int emui_text_size_headline9 = 2131165511;
    public static final int emui_text_size_overline = 2131165512;
    public static final int emui_text_size_space_large = 2131165513;
    public static final int emui_text_size_space_short = 2131165514;
    public static final int emui_text_size_subtitle1 = 2131165515;
    public static final int emui_text_size_subtitle2 = 2131165516;
    public static final int emui_text_size_subtitle3 = 2131165517;
    /**
     * The tips_bg trio ends at 2131165520, and the next constant,
     * hwbutton_auto_size_min_text_size, jumps to 2131165586.
     */
    public static final int emui_tips_bg_alpha = 2131165518;
    public static final int emui_tips_bg_alpha_dark = 2131165519;
    public static final int emui_tips_bg_alpha_translucent = 2131165520;
    /**
     * The 19 hwbutton_ constants run without a break from 2131165586 to 2131165604, after which
     * the numbering jumps to 2131165624.
     */
    public static final int hwbutton_auto_size_min_text_size = 2131165586;
    public static final int hwbutton_auto_size_step_granularity = 2131165587;
    public static final int hwbutton_bg_stroke_borderless = 2131165588;
    public static final int hwbutton_bg_stroke_width_translucent = 2131165589;
    public static final int hwbutton_big_bg_padding = 2131165590;
    public static final int hwbutton_big_padding_top_or_bottom = 2131165591;
    public static final int hwbutton_borderless_button_bg_padding = 2131165592;
    public static final int hwbutton_borderless_button_min_height = 2131165593;
    public static final int hwbutton_default_height = 2131165594;
    public static final int hwbutton_emui_default_focused_padding = 2131165595;
    public static final int hwbutton_emui_text_focused_padding = 2131165596;
    public static final int hwbutton_focus_status_stroke_radius = 2131165597;
    public static final int hwbutton_focus_status_stroke_radius_small = 2131165598;
    public static final int hwbutton_focus_status_stroke_width = 2131165599;
    public static final int hwbutton_hovered_zoom_scale = 2131165600;
    public static final int hwbutton_hovered_zoom_scale_none = 2131165601;
    public static final int hwbutton_small_bg_padding = 2131165602;
    public static final int hwbutton_small_button_min_height = 2131165603;
    public static final int hwbutton_small_padding_top_or_bottom = 2131165604;
    /**
     * The five hwclickeffic_ constants cover 2131165624 to 2131165628; the two single constants
     * that follow stand alone at 2131165665 and 2131165668.
     */
    public static final int hwclickeffic_default_alpha_emui = 2131165624;
    public static final int hwclickeffic_default_corner_radius_emui = 2131165625;
    public static final int hwclickeffic_default_max_rec_scale_emui = 2131165626;
    public static final int hwclickeffic_default_min_rec_scale_emui = 2131165627;
    public static final int hwclickeffic_other_alpha_emui = 2131165628;
    public static final int hwcommon_focused_path_padding = 2131165665;
    public static final int hweventbadge_height_large_model = 2131165668;
    /**
     * The hwprogressbar_ constants (2131165674 to 2131165686) run straight into the
     * hwprogressbutton_ constants starting at 2131165687, so the boundary between the two prefixes
     * is marked only by the names.
     */
    public static final int hwprogressbar_alpha = 2131165674;
    public static final int hwprogressbar_alpha_dark = 2131165675;
    public static final int hwprogressbar_background_ring_blur_radius = 2131165676;
    public static final int hwprogressbar_background_ring_stroke_width = 2131165677;
    public static final int hwprogressbar_comet_radius = 2131165678;
    public static final int hwprogressbar_default_min_width_height = 2131165679;
    public static final int hwprogressbar_max_height = 2131165680;
    public static final int hwprogressbar_min_height = 2131165681;
    public static final int hwprogressbar_orbit_radius = 2131165682;
    public static final int hwprogressbar_progress_height = 2131165683;
    public static final int hwprogressbar_ring_blur_radius = 2131165684;
    public static final int hwprogressbar_ring_radius = 2131165685;
    public static final int hwprogressbar_ring_stroke_width = 2131165686;
    public static final int hwprogressbutton_autosize_min_textsize = 2131165687;
    public static final int hwprogressbutton_bar_height = 2131165688;
    public static final int hwprogressbutton_bar_item_icon_size = 2131165689;
    public static final int hwprogressbutton_bar_item_min_text = 2131165690;
    public static final int hwprogressbutton_bar_item_text = 2131165691;
    public static final int hwprogressbutton_bar_padding = 2131165692;
    public static final int hwprogressbutton_click_effect_color_radius = 2131165693;
    public static final int hwprogressbutton_hover_scale = 2131165694;
    public static final int hwprogressbutton_margin_m = 2131165695;
    /**
     * hwprogressbutton_padding_s is 2131165696 and hwprogressbutton_padding_xs is 2131165698;
     * 2131165697 is skipped, another spot where adding one to a neighbor gives the wrong value.
     */
    public static final int hwprogressbutton_padding_s = 2131165696;
    public static final int hwprogressbutton_padding_xs = 2131165698;
    public static final int hwprogressbutton_path_padding = 2131165699;
    public static final int hwprogressbutton_path_width = 2131165700;
    public static final int hwprogressbutton_progress_text_min_size = 2131165701;
    public static final int hwprogressbutton_progress_text_size = 2131165702;
    public static final int hwprogressbutton_small_button_min_height = 2131165703;
    /**
     * The value jumps from 2131165703 on the line above to 2131165805 here, the widest skip in the
     * table.
     */
    public static final int hwtextview_text_size = 2131165805;
    /**
     * The id_fa_ alpha constants come in base and _dark pairs from 2131165806 to 2131165817,
     * followed by four corner-radius constants up to 2131165821.
     */
    public static final int id_fa_alpha_content_fourth = 2131165806;
    public static final int id_fa_alpha_content_fourth_dark = 2131165807;
    public static final int id_fa_alpha_content_primary = 2131165808;
    public static final int id_fa_alpha_content_primary_dark = 2131165809;
    public static final int id_fa_alpha_content_secondary = 2131165810;
    public static final int id_fa_alpha_content_secondary_dark = 2131165811;
    public static final int id_fa_alpha_content_tertiary = 2131165812;
    public static final int id_fa_alpha_content_tertiary_dark = 2131165813;
    public static final int id_fa_alpha_disabled = 2131165814;
    public static final int id_fa_alpha_disabled_dark = 2131165815;
    public static final int id_fa_alpha_highlight_bg = 2131165816;
    public static final int id_fa_alpha_highlight_bg_dark = 2131165817;
    public static final int id_fa_corner_radius_card = 2131165818;
    public static final int id_fa_corner_radius_default_s = 2131165819;
    public static final int id_fa_corner_radius_default_xs = 2131165820;
    public static final int id_fa_corner_radius_list_card_bg = 2131165821;
    /**
     * The size suffixes here are ordered alphabetically (l, m, s, xl, xs), not by size, so for the
     * margin_ group margin_l is 2131165829 and margin_xs is 2131165833; comparing these values
     * says nothing about which size is larger.
     */
    public static final int linespacing_l = 2131165826;
    public static final int linespacing_m = 2131165827;
    public static final int linespacing_s = 2131165828;
    public static final int margin_l = 2131165829;
    public static final int margin_m = 2131165830;
    public static final int margin_s = 2131165831;
    public static final int margin_xl = 2131165832;
    public static final int margin_xs = 2131165833;
    /**
     * The notification_ constants run from 2131165835 to 2131165849; 2131165834, between margin_xs
     * and this line, is skipped.
     */
    public static final int notification_action_icon_size = 2131165835;
    public static final int notification_action_text_size = 2131165836;
    public static final int notification_big_circle_margin = 2131165837;
    public static final int notification_content_margin_start = 2131165838;
    public static final int notification_large_icon_height = 2131165839;
    public static final int notification_large_icon_width = 2131165840;
    public static final int notification_main_column_padding_top = 2131165841;
    public static final int notification_media_narrow_margin = 2131165842;
    public static final int notification_right_icon_size = 2131165843;
    public static final int notification_right_side_padding_top = 2131165844;
    public static final int notification_small_icon_background_padding = 2131165845;
    public static final int notification_small_icon_size_as_large = 2131165846;
    public static final int notification_subtext_size = 2131165847;
    public static final int notification_top_pad = 2131165848;
    public static final int notification_top_pad_large_text = 2131165849;
    /**
     * The padding_ group repeats the alphabetical suffix order of margin_ with values 2131165850
     * to 2131165854, so padding_m is 2131165851 and margin_m is 2131165830, two unrelated
     * constants.
     */
    public static final int padding_l = 2131165850;
    public static final int padding_m = 2131165851;
    public static final int padding_s = 2131165852;
    public static final int padding_xl = 2131165853;
    public static final int padding_xs = 2131165854;
    /**
     * The radius_ group has only l, m and s, with values 2131165857 to 2131165859 after a skip of
     * two numbers following padding_xs.
     */
    public static final int radius_l = 2131165857;
    public static final int radius_m = 2131165858;
    public static final int radius_s = 2131165859;

    static {
        // Runs once, during class initialization, and gives emui_disabled_alpha its value. Reading
        // any of the compile-time constants does not trigger initialization because those reads
        // are inlined, but reading emui_disabled_alpha does, and it sees this value only after
        // this block has run.
        emui_disabled_alpha = 2131165435;
    }
}
