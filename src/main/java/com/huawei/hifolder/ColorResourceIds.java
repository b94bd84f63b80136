/*
 * Holds a flat table of named int constants for color entries, with no methods and no instance
 * state; callers read the static fields directly. The names fall into families by prefix, and most
 * families come as a base name plus _dark and _translucent forms, or a base plus _dark only.
 * Fields are listed in ASCII order of their names and their values rise in that same order, so a
 * name inserted between two neighbours has a free value only where a gap already exists. Every
 * field except hwsubtab_accent is a compile-time constant; that one is set in the static
 * initializer at the bottom.
 */
package com.huawei.hifolder;

/**
 * Declared final, so no subclass can extend the table or hide its fields. Each field is public
 * static final, so all readers share one value that cannot be reassigned once the class is
 * initialized. No constructor is declared, so Java supplies a default one, but no member here
 * depends on an instance.
 */
public final class ColorResourceIds {
    /**
     * Each value here is an int literal, so javac treats these fields as constant variables. A
     * class that reads editor_cursor_dark gets 2131099737 copied into its own bytecode, and
     * reading it does not initialize this class. Changing a number here therefore reaches a reader
     * only when that reader is recompiled too. A stale reader keeps the old number without any
     * error. The three editor_cursor_ entries take the consecutive values 2131099737, 2131099738
     * and 2131099739.
     */
    public static final int editor_cursor_dark = 2131099737;
    public static final int editor_cursor_dark_emphasize = 2131099738;
    public static final int editor_cursor_light = 2131099739;
    /**
     * The emui_ run starts at 2131099747, eight above editor_cursor_light, so no field here uses
     * 2131099740 to 2131099746. From here to emui_white each line's value is the previous one plus
     * 1, with a single skip noted further down. A value can therefore be worked out from its
     * position: emui_accent_dark, one line later, is 2131099747 + 1 = 2131099748.
     */
    public static final int emui_accent = 2131099747;
    public static final int emui_accent_dark = 2131099748;
    /**
     * A qualifier such as _inverse or _pressed comes before the _dark or _translucent suffix. As a
     * result, emui_accent_inverse_dark (2131099750) sits beside emui_accent_inverse, not beside
     * emui_accent_dark (2131099748). The base and its _dark form are two values apart because the
     * inverse name sorts between them.
     */
    public static final int emui_accent_inverse = 2131099749;
    public static final int emui_accent_inverse_dark = 2131099750;
    public static final int emui_accent_inverse_translucent = 2131099751;
    public static final int emui_accent_pressed = 2131099752;
    public static final int emui_accent_pressed_dark = 2131099753;
    public static final int emui_accent_pressed_translucent = 2131099754;
    public static final int emui_accent_translucent = 2131099755;
    /**
     * The _end and _start qualifiers sort between the base's _dark and _translucent entries,
     * because 'e' and 's' fall between 'd' and 't' in ASCII. That is why
     * emui_activated_translucent (2131099764) is eight values after emui_activated (2131099756),
     * not two.
     */
    public static final int emui_activated = 2131099756;
    public static final int emui_activated_dark = 2131099757;
    public static final int emui_activated_end = 2131099758;
    public static final int emui_activated_end_dark = 2131099759;
    public static final int emui_activated_end_translucent = 2131099760;
    public static final int emui_activated_start = 2131099761;
    public static final int emui_activated_start_dark = 2131099762;
    public static final int emui_activated_start_translucent = 2131099763;
    public static final int emui_activated_translucent = 2131099764;
    /**
     * The appbar background has a _blur form that carries its own _dark and _translucent suffixes,
     * giving six names for one background. They are bg, bg_blur, bg_blur_dark,
     * bg_blur_translucent, bg_dark and bg_translucent, at 2131099765 through 2131099770 in that
     * order.
     */
    public static final int emui_appbar_bg = 2131099765;
    public static final int emui_appbar_bg_blur = 2131099766;
    public static final int emui_appbar_bg_blur_dark = 2131099767;
    public static final int emui_appbar_bg_blur_translucent = 2131099768;
    public static final int emui_appbar_bg_dark = 2131099769;
    public static final int emui_appbar_bg_translucent = 2131099770;
    public static final int emui_appbar_icon = 2131099771;
    public static final int emui_appbar_icon_dark = 2131099772;
    public static final int emui_appbar_icon_pressed = 2131099773;
    public static final int emui_appbar_icon_pressed_dark = 2131099774;
    public static final int emui_appbar_icon_pressed_translucent = 2131099775;
    public static final int emui_appbar_icon_translucent = 2131099776;
    public static final int emui_appbar_subbg = 2131099777;
    public static final int emui_appbar_subbg_dark = 2131099778;
    public static final int emui_appbar_subbg_translucent = 2131099779;
    public static final int emui_appbar_subtitle = 2131099780;
    public static final int emui_appbar_subtitle_dark = 2131099781;
    public static final int emui_appbar_subtitle_translucent = 2131099782;
    public static final int emui_appbar_title = 2131099783;
    public static final int emui_appbar_title_dark = 2131099784;
    public static final int emui_appbar_title_off = 2131099785;
    public static final int emui_appbar_title_off_dark = 2131099786;
    public static final int emui_appbar_title_off_translucent = 2131099787;
    public static final int emui_appbar_title_translucent = 2131099788;
    /**
     * This family follows the plain three-form pattern with no qualifier. The base, _dark and
     * _translucent forms sit on consecutive values 2131099789, 2131099790 and 2131099791.
     */
    public static final int emui_badge_red = 2131099789;
    public static final int emui_badge_red_dark = 2131099790;
    public static final int emui_badge_red_translucent = 2131099791;
    /**
     * emui_black stands alone, with no _dark or _translucent field. The same holds for emui_white,
     * emui_functional_green and the emui_color_gray_ entries. Code that pairs variants by name
     * cannot assume all three forms exist for every base.
     */
    public static final int emui_black = 2131099792;
    public static final int emui_bottombar_bg = 2131099793;
    public static final int emui_bottombar_bg_blur = 2131099794;
    public static final int emui_bottombar_bg_blur_dark = 2131099795;
    public static final int emui_bottombar_bg_blur_translucent = 2131099796;
    public static final int emui_bottombar_bg_dark = 2131099797;
    public static final int emui_bottombar_bg_translucent = 2131099798;
    /**
     * The _auxcolor_01 and _auxcolor_02 names, each with its own variants, nest between icon_off
     * and icon_off_dark. So icon_off is 2131099799, while icon_off_dark is 2131099806, seven
     * values later. The same layout repeats for icon_on, which starts at 2131099808.
     */
    public static final int emui_bottombar_icon_off = 2131099799;
    public static final int emui_bottombar_icon_off_auxcolor_01 = 2131099800;
    public static final int emui_bottombar_icon_off_auxcolor_01_dark = 2131099801;
    public static final int emui_bottombar_icon_off_auxcolor_01_translucent = 2131099802;
    public static final int emui_bottombar_icon_off_auxcolor_02 = 2131099803;
    public static final int emui_bottombar_icon_off_auxcolor_02_dark = 2131099804;
    public static final int emui_bottombar_icon_off_auxcolor_02_translucent = 2131099805;
    public static final int emui_bottombar_icon_off_dark = 2131099806;
    public static final int emui_bottombar_icon_off_translucent = 2131099807;
    public static final int emui_bottombar_icon_on = 2131099808;
    public static final int emui_bottombar_icon_on_auxcolor_01 = 2131099809;
    public static final int emui_bottombar_icon_on_auxcolor_01_dark = 2131099810;
    public static final int emui_bottombar_icon_on_auxcolor_01_translucent = 2131099811;
    public static final int emui_bottombar_icon_on_auxcolor_02 = 2131099812;
    public static final int emui_bottombar_icon_on_auxcolor_02_dark = 2131099813;
    public static final int emui_bottombar_icon_on_auxcolor_02_translucent = 2131099814;
    public static final int emui_bottombar_icon_on_dark = 2131099815;
    public static final int emui_bottombar_icon_on_translucent = 2131099816;
    /**
     * The subbg family repeats the appbar layout with a _blur branch, so its six forms run from
     * 2131099817 to 2131099822. The plain _dark form lands at 2131099821, after the three blur
     * names.
     */
    public static final int emui_bottombar_subbg = 2131099817;
    public static final int emui_bottombar_subbg_blur = 2131099818;
    public static final int emui_bottombar_subbg_blur_dark = 2131099819;
    public static final int emui_bottombar_subbg_blur_translucent = 2131099820;
    public static final int emui_bottombar_subbg_dark = 2131099821;
    public static final int emui_bottombar_subbg_translucent = 2131099822;
    public static final int emui_bottombar_text_off = 2131099823;
    public static final int emui_bottombar_text_off_dark = 2131099824;
    public static final int emui_bottombar_text_off_translucent = 2131099825;
    public static final int emui_bottombar_text_on = 2131099826;
    public static final int emui_bottombar_text_on_dark = 2131099827;
    public static final int emui_bottombar_text_on_translucent = 2131099828;
    public static final int emui_bottomsheet_bg = 2131099829;
    public static final int emui_bottomsheet_bg_dark = 2131099830;
    public static final int emui_bottomsheet_bg_translucent = 2131099831;
    /**
     * A _disabled qualifier nests between the base and its _dark form, just as _inverse does
     * elsewhere. emui_button_default is 2131099832, emui_button_default_dark is 2131099833, and
     * the three disabled forms take 2131099834 to 2131099836 before the base's _translucent at
     * 2131099837.
     */
    public static final int emui_button_default = 2131099832;
    public static final int emui_button_default_dark = 2131099833;
    public static final int emui_button_default_disabled = 2131099834;
    public static final int emui_button_default_disabled_dark = 2131099835;
    public static final int emui_button_default_disabled_translucent = 2131099836;
    public static final int emui_button_default_translucent = 2131099837;
    public static final int emui_card_bg = 2131099838;
    public static final int emui_card_bg_dark = 2131099839;
    public static final int emui_card_bg_translucent = 2131099840;
    public static final int emui_card_panel_bg = 2131099841;
    public static final int emui_card_panel_bg_dark = 2131099842;
    public static final int emui_card_panel_bg_translucent = 2131099843;
    public static final int emui_center_color = 2131099844;
    public static final int emui_center_color_dark = 2131099845;
    public static final int emui_center_color_translucent = 2131099846;
    public static final int emui_clickeffic_default_color = 2131099847;
    public static final int emui_clickeffic_default_color_dark = 2131099848;
    public static final int emui_clickeffic_default_color_translucent = 2131099849;
    /**
     * Numbered families sort as text, not as numbers. emui_color_10 and emui_color_11 and their
     * forms come right after emui_color_1, because '0' and '1' sort before '_'. So emui_color_1 is
     * 2131099850 while emui_color_1_dark is 2131099857, and emui_color_2 follows at 2131099859.
     */
    public static final int emui_color_1 = 2131099850;
    public static final int emui_color_10 = 2131099851;
    public static final int emui_color_10_dark = 2131099852;
    public static final int emui_color_10_translucent = 2131099853;
    public static final int emui_color_11 = 2131099854;
    public static final int emui_color_11_dark = 2131099855;
    public static final int emui_color_11_translucent = 2131099856;
    public static final int emui_color_1_dark = 2131099857;
    public static final int emui_color_1_translucent = 2131099858;
    public static final int emui_color_2 = 2131099859;
    public static final int emui_color_2_dark = 2131099860;
    public static final int emui_color_2_translucent = 2131099861;
    public static final int emui_color_3 = 2131099862;
    public static final int emui_color_3_dark = 2131099863;
    public static final int emui_color_3_translucent = 2131099864;
    public static final int emui_color_4 = 2131099865;
    public static final int emui_color_4_dark = 2131099866;
    public static final int emui_color_4_translucent = 2131099867;
    public static final int emui_color_5 = 2131099868;
    public static final int emui_color_5_dark = 2131099869;
    public static final int emui_color_5_translucent = 2131099870;
    public static final int emui_color_6 = 2131099871;
    public static final int emui_color_6_dark = 2131099872;
    public static final int emui_color_6_translucent = 2131099873;
    public static final int emui_color_7 = 2131099874;
    public static final int emui_color_7_dark = 2131099875;
    public static final int emui_color_7_translucent = 2131099876;
    public static final int emui_color_8 = 2131099877;
    public static final int emui_color_8_dark = 2131099878;
    public static final int emui_color_8_translucent = 2131099879;
    public static final int emui_color_9 = 2131099880;
    public static final int emui_color_9_dark = 2131099881;
    public static final int emui_color_9_translucent = 2131099882;
    /**
     * From here the emui_color_ names switch from numbers to words. Text order alone puts
     * emui_color_badge (2131099883) right after emui_color_9_translucent (2131099882), since
     * letters sort after digits.
     */
    public static final int emui_color_badge = 2131099883;
    public static final int emui_color_badge_dark = 2131099884;
    public static final int emui_color_badge_translucent = 2131099885;
    public static final int emui_color_bg = 2131099886;
    public static final int emui_color_bg_dark = 2131099887;
    /**
     * A _floating qualifier nests between the base and its suffixes. emui_color_bg (2131099886)
     * and emui_color_bg_dark (2131099887) come first, then the three floating forms, and only then
     * emui_color_bg_translucent at 2131099891.
     */
    public static final int emui_color_bg_floating = 2131099888;
    public static final int emui_color_bg_floating_dark = 2131099889;
    public static final int emui_color_bg_floating_translucent = 2131099890;
    public static final int emui_color_bg_translucent = 2131099891;
    public static final int emui_color_connected = 2131099892;
    public static final int emui_color_connected_dark = 2131099893;
    public static final int emui_color_connected_translucent = 2131099894;
    public static final int emui_color_divider_horizontal = 2131099895;
    public static final int emui_color_divider_horizontal_dark = 2131099896;
    public static final int emui_color_divider_horizontal_translucent = 2131099897;
    /**
     * The same text ordering applies under emui_color_fg_. The bare emui_color_fg (2131099898)
     * sits before fg_1, but its own _dark form lands at 2131099932, after fg_9_translucent,
     * because 'd' sorts after every digit. Its _translucent form comes later still, at 2131099939,
     * after the inverse entries.
     */
    public static final int emui_color_fg = 2131099898;
    public static final int emui_color_fg_1 = 2131099899;
    public static final int emui_color_fg_10 = 2131099900;
    public static final int emui_color_fg_10_dark = 2131099901;
    public static final int emui_color_fg_10_translucent = 2131099902;
    public static final int emui_color_fg_11 = 2131099903;
    public static final int emui_color_fg_11_dark = 2131099904;
    public static final int emui_color_fg_11_translucent = 2131099905;
    public static final int emui_color_fg_1_dark = 2131099906;
    public static final int emui_color_fg_1_translucent = 2131099907;
    public static final int emui_color_fg_2 = 2131099908;
    public static final int emui_color_fg_2_dark = 2131099909;
    public static final int emui_color_fg_2_translucent = 2131099910;
    public static final int emui_color_fg_3 = 2131099911;
    public static final int emui_color_fg_3_dark = 2131099912;
    public static final int emui_color_fg_3_translucent = 2131099913;
    public static final int emui_color_fg_4 = 2131099914;
    public static final int emui_color_fg_4_dark = 2131099915;
    public static final int emui_color_fg_4_translucent = 2131099916;
    public static final int emui_color_fg_5 = 2131099917;
    public static final int emui_color_fg_5_dark = 2131099918;
    public static final int emui_color_fg_5_translucent = 2131099919;
    public static final int emui_color_fg_6 = 2131099920;
    public static final int emui_color_fg_6_dark = 2131099921;
    public static final int emui_color_fg_6_translucent = 2131099922;
    public static final int emui_color_fg_7 = 2131099923;
    public static final int emui_color_fg_7_dark = 2131099924;
    public static final int emui_color_fg_7_translucent = 2131099925;
    public static final int emui_color_fg_8 = 2131099926;
    public static final int emui_color_fg_8_dark = 2131099927;
    public static final int emui_color_fg_8_translucent = 2131099928;
    public static final int emui_color_fg_9 = 2131099929;
    public static final int emui_color_fg_9_dark = 2131099930;
    public static final int emui_color_fg_9_translucent = 2131099931;
    public static final int emui_color_fg_dark = 2131099932;
    /**
     * The inverse family has a nested _disable branch, so emui_color_fg_inverse_translucent
     * (2131099938) comes after the three disable forms rather than next to the base at 2131099933.
     */
    public static final int emui_color_fg_inverse = 2131099933;
    public static final int emui_color_fg_inverse_dark = 2131099934;
    public static final int emui_color_fg_inverse_disable = 2131099935;
    public static final int emui_color_fg_inverse_disable_dark = 2131099936;
    public static final int emui_color_fg_inverse_disable_translucent = 2131099937;
    public static final int emui_color_fg_inverse_translucent = 2131099938;
    public static final int emui_color_fg_translucent = 2131099939;
    public static final int emui_color_fourth = 2131099940;
    public static final int emui_color_fourth_dark = 2131099941;
    public static final int emui_color_fourth_translucent = 2131099942;
    /**
     * The gray scale runs gray_1, gray_10, gray_2 ... gray_9 at the consecutive values 2131099943
     * to 2131099952. The numeric suffix does not follow value order: gray_10 is 2131099944, one
     * above gray_1, and gray_2 is 2131099945. None of these ten has a _dark or _translucent form.
     */
    public static final int emui_color_gray_1 = 2131099943;
    public static final int emui_color_gray_10 = 2131099944;
    public static final int emui_color_gray_2 = 2131099945;
    public static final int emui_color_gray_3 = 2131099946;
    public static final int emui_color_gray_4 = 2131099947;
    public static final int emui_color_gray_5 = 2131099948;
    public static final int emui_color_gray_6 = 2131099949;
    public static final int emui_color_gray_7 = 2131099950;
    public static final int emui_color_gray_8 = 2131099951;
    public static final int emui_color_gray_9 = 2131099952;
    public static final int emui_color_handup = 2131099953;
    public static final int emui_color_handup_dark = 2131099954;
    public static final int emui_color_handup_translucent = 2131099955;
    public static final int emui_color_list_divider = 2131099956;
    public static final int emui_color_list_divider_dark = 2131099957;
    public static final int emui_color_list_divider_translucent = 2131099958;
    /**
     * These role-named families (primary, secondary, tertiary and fourth, which appears earlier)
     * each use the plain three-form pattern. emui_color_primary and its forms sit at 2131099959 to
     * 2131099961.
     */
    public static final int emui_color_primary = 2131099959;
    public static final int emui_color_primary_dark = 2131099960;
    public static final int emui_color_primary_translucent = 2131099961;
    public static final int emui_color_progress = 2131099962;
    public static final int emui_color_progress_dark = 2131099963;
    public static final int emui_color_progress_translucent = 2131099964;
    public static final int emui_color_secondary = 2131099965;
    public static final int emui_color_secondary_dark = 2131099966;
    public static final int emui_color_secondary_translucent = 2131099967;
    public static final int emui_color_spinner_icon = 2131099968;
    public static final int emui_color_spinner_icon_dark = 2131099969;
    public static final int emui_color_spinner_icon_translucent = 2131099970;
    public static final int emui_color_subbg = 2131099971;
    public static final int emui_color_subbg_dark = 2131099972;
    public static final int emui_color_subbg_translucent = 2131099973;
    public static final int emui_color_subheader_divider = 2131099974;
    public static final int emui_color_subheader_divider_dark = 2131099975;
    public static final int emui_color_subheader_divider_translucent = 2131099976;
    public static final int emui_color_tertiary = 2131099977;
    public static final int emui_color_tertiary_dark = 2131099978;
    public static final int emui_color_tertiary_translucent = 2131099979;
    /**
     * Text colors use the usual triple. The highlight, primary, secondary and tertiary families
     * step through 2131099980 to 2131099991 in groups of three.
     */
    public static final int emui_color_text_highlight = 2131099980;
    public static final int emui_color_text_highlight_dark = 2131099981;
    public static final int emui_color_text_highlight_translucent = 2131099982;
    public static final int emui_color_text_primary = 2131099983;
    public static final int emui_color_text_primary_dark = 2131099984;
    public static final int emui_color_text_primary_translucent = 2131099985;
    public static final int emui_color_text_secondary = 2131099986;
    public static final int emui_color_text_secondary_dark = 2131099987;
    public static final int emui_color_text_secondary_translucent = 2131099988;
    public static final int emui_color_text_tertiary = 2131099989;
    public static final int emui_color_text_tertiary_dark = 2131099990;
    public static final int emui_color_text_tertiary_translucent = 2131099991;
    public static final int emui_color_tips_bg = 2131099992;
    public static final int emui_color_tips_bg_dark = 2131099993;
    public static final int emui_color_tips_bg_translucent = 2131099994;
    public static final int emui_color_tooltips_bg = 2131099995;
    public static final int emui_color_tooltips_bg_dark = 2131099996;
    public static final int emui_color_tooltips_bg_translucent = 2131099997;
    /**
     * emui_color_warning_translucent takes 2131100000. The run keeps stepping by one across this
     * boundary, so the following emui_control_focused is 2131100001.
     */
    public static final int emui_color_warning = 2131099998;
    public static final int emui_color_warning_dark = 2131099999;
    public static final int emui_color_warning_translucent = 2131100000;
    /**
     * The _outline qualifier nests between emui_control_focused_dark (2131100002) and
     * emui_control_focused_translucent (2131100006). The base's own three forms are therefore not
     * adjacent.
     */
    public static final int emui_control_focused = 2131100001;
    public static final int emui_control_focused_dark = 2131100002;
    public static final int emui_control_focused_outline = 2131100003;
    public static final int emui_control_focused_outline_dark = 2131100004;
    public static final int emui_control_focused_outline_translucent = 2131100005;
    public static final int emui_control_focused_translucent = 2131100006;
    public static final int emui_control_highlight = 2131100007;
    public static final int emui_control_highlight_dark = 2131100008;
    public static final int emui_control_highlight_translucent = 2131100009;
    public static final int emui_control_hover = 2131100010;
    public static final int emui_control_hover_dark = 2131100011;
    public static final int emui_control_hover_translucent = 2131100012;
    public static final int emui_control_normal = 2131100013;
    public static final int emui_control_normal_dark = 2131100014;
    /**
     * emui_control_normal_disabled and its forms follow the same nesting. The base's _translucent
     * sits at 2131100018, after all three disabled forms.
     */
    public static final int emui_control_normal_disabled = 2131100015;
    public static final int emui_control_normal_disabled_dark = 2131100016;
    public static final int emui_control_normal_disabled_translucent = 2131100017;
    public static final int emui_control_normal_translucent = 2131100018;
    public static final int emui_dialog_bg = 2131100019;
    public static final int emui_dialog_bg_dark = 2131100020;
    public static final int emui_dialog_bg_translucent = 2131100021;
    public static final int emui_end_color = 2131100022;
    public static final int emui_end_color_dark = 2131100023;
    public static final int emui_end_color_translucent = 2131100024;
    /**
     * The fab entries pair _normal and _pressed backgrounds, then icon and shadow names with
     * _start and _end qualifiers. emui_fab_icon_translucent (2131100039) comes after the start and
     * end icon forms because 't' sorts last.
     */
    public static final int emui_fab_bg_normal = 2131100025;
    public static final int emui_fab_bg_normal_dark = 2131100026;
    public static final int emui_fab_bg_normal_translucent = 2131100027;
    public static final int emui_fab_bg_pressed = 2131100028;
    public static final int emui_fab_bg_pressed_dark = 2131100029;
    public static final int emui_fab_bg_pressed_translucent = 2131100030;
    public static final int emui_fab_icon = 2131100031;
    public static final int emui_fab_icon_dark = 2131100032;
    public static final int emui_fab_icon_end = 2131100033;
    public static final int emui_fab_icon_end_dark = 2131100034;
    public static final int emui_fab_icon_end_translucent = 2131100035;
    public static final int emui_fab_icon_start = 2131100036;
    public static final int emui_fab_icon_start_dark = 2131100037;
    public static final int emui_fab_icon_start_translucent = 2131100038;
    public static final int emui_fab_icon_translucent = 2131100039;
    public static final int emui_fab_shadow_end = 2131100040;
    public static final int emui_fab_shadow_end_dark = 2131100041;
    public static final int emui_fab_shadow_end_translucent = 2131100042;
    public static final int emui_fab_shadow_start = 2131100043;
    public static final int emui_fab_shadow_start_dark = 2131100044;
    public static final int emui_fab_shadow_start_translucent = 2131100045;
    public static final int emui_focused_color_1 = 2131100046;
    public static final int emui_focused_color_1_dark = 2131100047;
    public static final int emui_focused_color_1_translucent = 2131100048;
    public static final int emui_focused_color_2 = 2131100049;
    public static final int emui_focused_color_2_dark = 2131100050;
    public static final int emui_focused_color_2_translucent = 2131100051;
    public static final int emui_focused_color_3 = 2131100052;
    public static final int emui_focused_color_3_dark = 2131100053;
    public static final int emui_focused_color_3_translucent = 2131100054;
    /**
     * emui_functional_blue_inverse and its forms sit between the blue base's _dark (2131100056)
     * and _translucent (2131100060) forms.
     */
    public static final int emui_functional_blue = 2131100055;
    public static final int emui_functional_blue_dark = 2131100056;
    public static final int emui_functional_blue_inverse = 2131100057;
    public static final int emui_functional_blue_inverse_dark = 2131100058;
    public static final int emui_functional_blue_inverse_translucent = 2131100059;
    public static final int emui_functional_blue_translucent = 2131100060;
    /**
     * emui_functional_green has only a base form at 2131100061. emui_functional_red, one value
     * later, has the full set of three forms.
     */
    public static final int emui_functional_green = 2131100061;
    public static final int emui_functional_red = 2131100062;
    public static final int emui_functional_red_dark = 2131100063;
    public static final int emui_functional_red_translucent = 2131100064;
    /**
     * The value 2131100065 is skipped: emui_functional_red_translucent is 2131100064 and
     * emui_inputbox_bg is 2131100066. This is the only break in the step-by-one sequence between
     * emui_accent and emui_white. From here on, each emui_ line is one above what its offset from
     * emui_accent alone would give. For example, 2131099747 + 318 + 1 = 2131100066 for this line.
     */
    public static final int emui_inputbox_bg = 2131100066;
    public static final int emui_inputbox_bg_dark = 2131100067;
    public static final int emui_inputbox_bg_translucent = 2131100068;
    public static final int emui_inputbox_subbg = 2131100069;
    public static final int emui_inputbox_subbg_dark = 2131100070;
    public static final int emui_inputbox_subbg_translucent = 2131100071;
    public static final int emui_list_separator_text = 2131100072;
    public static final int emui_list_separator_text_dark = 2131100073;
    public static final int emui_list_separator_text_translucent = 2131100074;
    /**
     * The mask families sort by their qualifier word (light, regular, thick, thin), not by any
     * weight the words suggest. Each has the usual three forms, from 2131100075 to 2131100086.
     */
    public static final int emui_mask_light = 2131100075;
    public static final int emui_mask_light_dark = 2131100076;
    public static final int emui_mask_light_translucent = 2131100077;
    public static final int emui_mask_regular = 2131100078;
    public static final int emui_mask_regular_dark = 2131100079;
    public static final int emui_mask_regular_translucent = 2131100080;
    public static final int emui_mask_thick = 2131100081;
    public static final int emui_mask_thick_dark = 2131100082;
    public static final int emui_mask_thick_translucent = 2131100083;
    public static final int emui_mask_thin = 2131100084;
    public static final int emui_mask_thin_dark = 2131100085;
    public static final int emui_mask_thin_translucent = 2131100086;
    public static final int emui_navigationbar_bg = 2131100087;
    public static final int emui_navigationbar_bg_blur = 2131100088;
    public static final int emui_navigationbar_bg_blur_dark = 2131100089;
    public static final int emui_navigationbar_bg_blur_translucent = 2131100090;
    public static final int emui_navigationbar_bg_dark = 2131100091;
    public static final int emui_navigationbar_bg_translucent = 2131100092;
    public static final int emui_primary = 2131100093;
    public static final int emui_primary_dark = 2131100094;
    public static final int emui_primary_inverse = 2131100095;
    public static final int emui_primary_inverse_dark = 2131100096;
    public static final int emui_primary_inverse_translucent = 2131100097;
    public static final int emui_primary_translucent = 2131100098;
    /**
     * Selector families reuse the names of plain families with a selector_ prefix. Each keeps its
     * own ids, separate from the matching non-selector entries: emui_selector_color_primary is
     * 2131100105, while emui_color_primary is 2131099959.
     */
    public static final int emui_selector_button_default = 2131100099;
    public static final int emui_selector_button_default_dark = 2131100100;
    public static final int emui_selector_button_default_translucent = 2131100101;
    public static final int emui_selector_color_fourth = 2131100102;
    public static final int emui_selector_color_fourth_dark = 2131100103;
    public static final int emui_selector_color_fourth_translucent = 2131100104;
    public static final int emui_selector_color_primary = 2131100105;
    public static final int emui_selector_color_primary_dark = 2131100106;
    public static final int emui_selector_color_primary_translucent = 2131100107;
    public static final int emui_selector_color_secondary = 2131100108;
    public static final int emui_selector_color_secondary_dark = 2131100109;
    public static final int emui_selector_color_secondary_translucent = 2131100110;
    public static final int emui_selector_color_tertiary = 2131100111;
    public static final int emui_selector_color_tertiary_dark = 2131100112;
    public static final int emui_selector_color_tertiary_translucent = 2131100113;
    public static final int emui_selector_control_normal = 2131100114;
    public static final int emui_selector_control_normal_dark = 2131100115;
    public static final int emui_selector_control_normal_translucent = 2131100116;
    public static final int emui_selector_text_color_highlight = 2131100117;
    public static final int emui_selector_text_color_highlight_dark = 2131100118;
    public static final int emui_selector_text_color_highlight_translucent = 2131100119;
    public static final int emui_selector_text_primary = 2131100120;
    public static final int emui_selector_text_primary_dark = 2131100121;
    /**
     * The _disable_only and _nodisable qualifiers nest under text_primary, so
     * emui_selector_text_primary_translucent (2131100131) is eleven values after the base at
     * 2131100120.
     */
    public static final int emui_selector_text_primary_disable_only = 2131100122;
    public static final int emui_selector_text_primary_disable_only_dark = 2131100123;
    public static final int emui_selector_text_primary_disable_only_translucent = 2131100124;
    public static final int emui_selector_text_primary_inverse_disable_only = 2131100125;
    public static final int emui_selector_text_primary_inverse_disable_only_dark = 2131100126;
    public static final int emui_selector_text_primary_inverse_disable_only_translucent = 2131100127;
    public static final int emui_selector_text_primary_nodisable = 2131100128;
    public static final int emui_selector_text_primary_nodisable_dark = 2131100129;
    public static final int emui_selector_text_primary_nodisable_translucent = 2131100130;
    public static final int emui_selector_text_primary_translucent = 2131100131;
    public static final int emui_selector_text_secondary = 2131100132;
    public static final int emui_selector_text_secondary_dark = 2131100133;
    public static final int emui_selector_text_secondary_nodisable = 2131100134;
    public static final int emui_selector_text_secondary_nodisable_dark = 2131100135;
    public static final int emui_selector_text_secondary_nodisable_translucent = 2131100136;
    public static final int emui_selector_text_secondary_translucent = 2131100137;
    public static final int emui_selector_text_tertiary = 2131100138;
    public static final int emui_selector_text_tertiary_dark = 2131100139;
    public static final int emui_selector_text_tertiary_translucent = 2131100140;
    /**
     * Only the numbers 1, 2, 4, 7, 9 and 11 are declared for emui_special_color_, so the family is
     * not a contiguous index range. emui_special_color_11 (2131100142) comes right after
     * emui_special_color_1 by text order, ahead of emui_special_color_1_dark (2131100145).
     */
    public static final int emui_special_color_1 = 2131100141;
    public static final int emui_special_color_11 = 2131100142;
    public static final int emui_special_color_11_dark = 2131100143;
    public static final int emui_special_color_11_translucent = 2131100144;
    public static final int emui_special_color_1_dark = 2131100145;
    public static final int emui_special_color_1_translucent = 2131100146;
    public static final int emui_special_color_2 = 2131100147;
    public static final int emui_special_color_2_dark = 2131100148;
    public static final int emui_special_color_2_translucent = 2131100149;
    public static final int emui_special_color_4 = 2131100150;
    public static final int emui_special_color_4_dark = 2131100151;
    public static final int emui_special_color_4_translucent = 2131100152;
    public static final int emui_special_color_7 = 2131100153;
    public static final int emui_special_color_7_dark = 2131100154;
    public static final int emui_special_color_7_translucent = 2131100155;
    public static final int emui_special_color_9 = 2131100156;
    public static final int emui_special_color_9_dark = 2131100157;
    public static final int emui_special_color_9_translucent = 2131100158;
    public static final int emui_start_color = 2131100159;
    public static final int emui_start_color_dark = 2131100160;
    public static final int emui_start_color_translucent = 2131100161;
    /**
     * The subtab background repeats the six-name blur layout at 2131100162 to 2131100167. Line and
     * text entries follow with _on and _off qualifiers.
     */
    public static final int emui_subtab_bg = 2131100162;
    public static final int emui_subtab_bg_blur = 2131100163;
    public static final int emui_subtab_bg_blur_dark = 2131100164;
    public static final int emui_subtab_bg_blur_translucent = 2131100165;
    public static final int emui_subtab_bg_dark = 2131100166;
    public static final int emui_subtab_bg_translucent = 2131100167;
    public static final int emui_subtab_line_on = 2131100168;
    public static final int emui_subtab_line_on_dark = 2131100169;
    public static final int emui_subtab_line_on_translucent = 2131100170;
    public static final int emui_subtab_text_off = 2131100171;
    public static final int emui_subtab_text_off_dark = 2131100172;
    public static final int emui_subtab_text_off_translucent = 2131100173;
    public static final int emui_subtab_text_on = 2131100174;
    public static final int emui_subtab_text_on_dark = 2131100175;
    public static final int emui_subtab_text_on_translucent = 2131100176;
    public static final int emui_switch_bg_off = 2131100177;
    public static final int emui_switch_bg_off_dark = 2131100178;
    public static final int emui_switch_bg_off_translucent = 2131100179;
    public static final int emui_switch_outline_off = 2131100180;
    public static final int emui_switch_outline_off_dark = 2131100181;
    public static final int emui_switch_outline_off_translucent = 2131100182;
    /**
     * This name exists only as a _dark form, with no base or _translucent companion in the table.
     */
    public static final int emui_text_alert_dialog_list_item_dark = 2131100183;
    public static final int emui_text_disabled = 2131100184;
    public static final int emui_text_disabled_dark = 2131100185;
    public static final int emui_text_disabled_translucent = 2131100186;
    public static final int emui_text_highlight_inverse = 2131100187;
    public static final int emui_text_highlight_inverse_dark = 2131100188;
    public static final int emui_text_highlight_inverse_translucent = 2131100189;
    public static final int emui_text_hint = 2131100190;
    public static final int emui_text_hint_dark = 2131100191;
    public static final int emui_text_hint_inverse = 2131100192;
    public static final int emui_text_hint_inverse_dark = 2131100193;
    public static final int emui_text_hint_inverse_translucent = 2131100194;
    public static final int emui_text_hint_translucent = 2131100195;
    public static final int emui_text_inverse_disable = 2131100196;
    public static final int emui_text_inverse_disable_dark = 2131100197;
    public static final int emui_text_inverse_disable_translucent = 2131100198;
    /**
     * emui_text_primary_inverse sits between emui_text_primary_dark (2131100200) and
     * emui_text_primary_translucent (2131100204). The secondary and tertiary entries that follow
     * have only their inverse forms here.
     */
    public static final int emui_text_primary = 2131100199;
    public static final int emui_text_primary_dark = 2131100200;
    public static final int emui_text_primary_inverse = 2131100201;
    public static final int emui_text_primary_inverse_dark = 2131100202;
    public static final int emui_text_primary_inverse_translucent = 2131100203;
    public static final int emui_text_primary_translucent = 2131100204;
    public static final int emui_text_secondary_inverse = 2131100205;
    public static final int emui_text_secondary_inverse_dark = 2131100206;
    public static final int emui_text_secondary_inverse_translucent = 2131100207;
    public static final int emui_text_tertiary_inverse = 2131100208;
    public static final int emui_text_tertiary_inverse_dark = 2131100209;
    public static final int emui_text_tertiary_inverse_translucent = 2131100210;
    public static final int emui_toast_bg = 2131100211;
    public static final int emui_toast_bg_dark = 2131100212;
    public static final int emui_toast_bg_translucent = 2131100213;
    /**
     * The toolbar background repeats the six-name blur layout. The icon and text families nest
     * _actived and _pressed forms between each base and its _dark entry, so emui_toolbar_icon
     * (2131100220) and emui_toolbar_icon_dark (2131100224) are four values apart.
     */
    public static final int emui_toolbar_bg = 2131100214;
    public static final int emui_toolbar_bg_blur = 2131100215;
    public static final int emui_toolbar_bg_blur_dark = 2131100216;
    public static final int emui_toolbar_bg_blur_translucent = 2131100217;
    public static final int emui_toolbar_bg_dark = 2131100218;
    public static final int emui_toolbar_bg_translucent = 2131100219;
    public static final int emui_toolbar_icon = 2131100220;
    public static final int emui_toolbar_icon_actived = 2131100221;
    public static final int emui_toolbar_icon_actived_dark = 2131100222;
    public static final int emui_toolbar_icon_actived_translucent = 2131100223;
    public static final int emui_toolbar_icon_dark = 2131100224;
    public static final int emui_toolbar_icon_pressed = 2131100225;
    public static final int emui_toolbar_icon_pressed_dark = 2131100226;
    public static final int emui_toolbar_icon_pressed_translucent = 2131100227;
    public static final int emui_toolbar_icon_translucent = 2131100228;
    public static final int emui_toolbar_subbg = 2131100229;
    public static final int emui_toolbar_subbg_dark = 2131100230;
    public static final int emui_toolbar_subbg_translucent = 2131100231;
    public static final int emui_toolbar_text = 2131100232;
    public static final int emui_toolbar_text_actived = 2131100233;
    public static final int emui_toolbar_text_actived_dark = 2131100234;
    public static final int emui_toolbar_text_actived_translucent = 2131100235;
    public static final int emui_toolbar_text_dark = 2131100236;
    public static final int emui_toolbar_text_pressed = 2131100237;
    public static final int emui_toolbar_text_pressed_dark = 2131100238;
    public static final int emui_toolbar_text_pressed_translucent = 2131100239;
    public static final int emui_toolbar_text_translucent = 2131100240;
    /**
     * emui_white at 2131100241 closes the step-by-one emui_ run that began at 2131099747 on
     * emui_accent. That run covers 495 values, and only 2131100065 is left without a field.
     */
    public static final int emui_white = 2131100241;
    /**
     * After emui_white the next value is 2131100317, a jump of 76, so no field here uses
     * 2131100242 to 2131100316. This family has only a base and a _dark form, at 2131100317 and
     * 2131100318.
     */
    public static final int hwclickeffic_default_color_emui = 2131100317;
    public static final int hwclickeffic_default_color_emui_dark = 2131100318;
    /**
     * Declared without an initializer, so this is a blank final, not a constant variable. Readers
     * load it from this class at run time instead of copying a number. Its first read from another
     * class triggers initialization of ColorResourceIds, which the other fields' reads do not. It
     * also cannot appear where Java needs a constant expression, such as a switch case label or an
     * annotation element, while every other field here can.
     */
    public static final int hwsubtab_accent;
    /**
     * The hwsubtab_ fields from here to hwsubtab_subtab_text_on_translucent step by one from
     * 2131100397 to 2131100421. Together with hwsubtab_accent at 2131100396, the family is one
     * unbroken run, following the gap of 2131100319 to 2131100395 after the hwclickeffic pair.
     */
    public static final int hwsubtab_bg_blur = 2131100397;
    public static final int hwsubtab_click_effect_color = 2131100398;
    public static final int hwsubtab_click_effect_color_dark = 2131100399;
    public static final int hwsubtab_click_effect_color_translucent = 2131100400;
    public static final int hwsubtab_color_bg = 2131100401;
    public static final int hwsubtab_color_bg_dark = 2131100402;
    public static final int hwsubtab_color_bg_translucent = 2131100403;
    public static final int hwsubtab_focused_path_color = 2131100404;
    public static final int hwsubtab_focused_path_color_dark = 2131100405;
    public static final int hwsubtab_focused_path_color_translucent = 2131100406;
    public static final int hwsubtab_indicator_color = 2131100407;
    public static final int hwsubtab_indicator_color_dark = 2131100408;
    public static final int hwsubtab_indicator_color_translucent = 2131100409;
    /**
     * The _headline qualifier nests under hwsubtab_selector_title_emui. The base's _translucent
     * form (2131100415) therefore comes after the three headline forms, not next to its _dark form
     * at 2131100411.
     */
    public static final int hwsubtab_selector_title_emui = 2131100410;
    public static final int hwsubtab_selector_title_emui_dark = 2131100411;
    public static final int hwsubtab_selector_title_emui_headline = 2131100412;
    public static final int hwsubtab_selector_title_emui_headline_dark = 2131100413;
    public static final int hwsubtab_selector_title_emui_headline_translucent = 2131100414;
    public static final int hwsubtab_selector_title_emui_translucent = 2131100415;
    public static final int hwsubtab_subtab_text_off = 2131100416;
    public static final int hwsubtab_subtab_text_off_dark = 2131100417;
    public static final int hwsubtab_subtab_text_off_translucent = 2131100418;
    public static final int hwsubtab_subtab_text_on = 2131100419;
    public static final int hwsubtab_subtab_text_on_dark = 2131100420;
    public static final int hwsubtab_subtab_text_on_translucent = 2131100421;
    /**
     * The id_fa_color_ family has 80 fields in 40 base and _dark pairs, with no _translucent
     * forms, at the consecutive values 2131100434 to 2131100513. It starts 13 above
     * hwsubtab_subtab_text_on_translucent (2131100421), so no field here uses 2131100422 to
     * 2131100433.
     */
    public static final int id_fa_color_activated = 2131100434;
    public static final int id_fa_color_activated_dark = 2131100435;
    public static final int id_fa_color_alert = 2131100436;
    public static final int id_fa_color_alert_dark = 2131100437;
    public static final int id_fa_color_background = 2131100438;
    public static final int id_fa_color_background_blur = 2131100439;
    public static final int id_fa_color_background_blur_dark = 2131100440;
    public static final int id_fa_color_background_dark = 2131100441;
    public static final int id_fa_color_click_effect = 2131100442;
    public static final int id_fa_color_click_effect_dark = 2131100443;
    public static final int id_fa_color_component_normal = 2131100444;
    public static final int id_fa_color_component_normal_dark = 2131100445;
    public static final int id_fa_color_connected = 2131100446;
    public static final int id_fa_color_connected_dark = 2131100447;
    public static final int id_fa_color_emphasize = 2131100448;
    public static final int id_fa_color_emphasize_dark = 2131100449;
    public static final int id_fa_color_emphasize_outline = 2131100450;
    public static final int id_fa_color_emphasize_outline_dark = 2131100451;
    public static final int id_fa_color_foreground = 2131100452;
    public static final int id_fa_color_foreground_contrary = 2131100453;
    public static final int id_fa_color_foreground_contrary_dark = 2131100454;
    public static final int id_fa_color_foreground_dark = 2131100455;
    public static final int id_fa_color_handup = 2131100456;
    public static final int id_fa_color_handup_dark = 2131100457;
    public static final int id_fa_color_icon_fourth = 2131100458;
    public static final int id_fa_color_icon_fourth_dark = 2131100459;
    public static final int id_fa_color_icon_primary = 2131100460;
    public static final int id_fa_color_icon_primary_dark = 2131100461;
    public static final int id_fa_color_icon_secondary = 2131100462;
    public static final int id_fa_color_icon_secondary_dark = 2131100463;
    public static final int id_fa_color_icon_tertiary = 2131100464;
    public static final int id_fa_color_icon_tertiary_dark = 2131100465;
    public static final int id_fa_color_list_card_bg = 2131100466;
    public static final int id_fa_color_list_card_bg_blur = 2131100467;
    public static final int id_fa_color_list_card_bg_blur_dark = 2131100468;
    public static final int id_fa_color_list_card_bg_dark = 2131100469;
    public static final int id_fa_color_list_separator = 2131100470;
    public static final int id_fa_color_list_separator_dark = 2131100471;
    /**
     * Palette numbers sort as text again: palette1, palette10, palette11 and palette12 with their
     * dark forms come first. This puts id_fa_color_palette1_dark at 2131100479, seven values after
     * id_fa_color_palette1 at 2131100472.
     */
    public static final int id_fa_color_palette1 = 2131100472;
    public static final int id_fa_color_palette10 = 2131100473;
    public static final int id_fa_color_palette10_dark = 2131100474;
    public static final int id_fa_color_palette11 = 2131100475;
    public static final int id_fa_color_palette11_dark = 2131100476;
    public static final int id_fa_color_palette12 = 2131100477;
    public static final int id_fa_color_palette12_dark = 2131100478;
    public static final int id_fa_color_palette1_dark = 2131100479;
    public static final int id_fa_color_palette2 = 2131100480;
    public static final int id_fa_color_palette2_dark = 2131100481;
    public static final int id_fa_color_palette3 = 2131100482;
    public static final int id_fa_color_palette3_dark = 2131100483;
    public static final int id_fa_color_palette4 = 2131100484;
    public static final int id_fa_color_palette4_dark = 2131100485;
    public static final int id_fa_color_palette5 = 2131100486;
    public static final int id_fa_color_palette5_dark = 2131100487;
    public static final int id_fa_color_palette6 = 2131100488;
    public static final int id_fa_color_palette6_dark = 2131100489;
    public static final int id_fa_color_palette7 = 2131100490;
    public static final int id_fa_color_palette7_dark = 2131100491;
    public static final int id_fa_color_palette8 = 2131100492;
    public static final int id_fa_color_palette8_dark = 2131100493;
    public static final int id_fa_color_palette9 = 2131100494;
    public static final int id_fa_color_palette9_dark = 2131100495;
    public static final int id_fa_color_primary_contrary = 2131100496;
    public static final int id_fa_color_primary_contrary_dark = 2131100497;
    public static final int id_fa_color_sub_background = 2131100498;
    public static final int id_fa_color_sub_background_dark = 2131100499;
    public static final int id_fa_color_text_activated = 2131100500;
    public static final int id_fa_color_text_activated_dark = 2131100501;
    public static final int id_fa_color_text_fourth = 2131100502;
    public static final int id_fa_color_text_fourth_dark = 2131100503;
    public static final int id_fa_color_text_primary = 2131100504;
    public static final int id_fa_color_text_primary_contrary = 2131100505;
    public static final int id_fa_color_text_primary_contrary_dark = 2131100506;
    public static final int id_fa_color_text_primary_dark = 2131100507;
    public static final int id_fa_color_text_secondary = 2131100508;
    public static final int id_fa_color_text_secondary_dark = 2131100509;
    public static final int id_fa_color_text_tertiary = 2131100510;
    public static final int id_fa_color_text_tertiary_dark = 2131100511;
    public static final int id_fa_color_warning = 2131100512;
    public static final int id_fa_color_warning_dark = 2131100513;
    /**
     * These last four fields follow no variant pattern and are spread out. After
     * id_fa_color_warning_dark (2131100513), 2131100514 to 2131100527 go unused, and the two
     * notification_ fields take 2131100528 and 2131100529.
     */
    public static final int notification_action_color_filter = 2131100528;
    public static final int notification_icon_bg_color = 2131100529;
    /**
     * The values 2131100530 to 2131100540 have no field before ripple_material_light at
     * 2131100541. 2131100542 is also skipped before the next entry.
     */
    public static final int ripple_material_light = 2131100541;
    /**
     * At 2131100543 this is the largest value in the table. Any new literal must stay within the
     * int range, whose maximum is 2147483647, which leaves 2147483647 − 2131100543 = 16383104 of
     * room above it. A larger literal would not compile as an int.
     */
    public static final int secondary_text_default_material_light = 2131100543;

    static {
        // This is the only assignment hwsubtab_accent receives. Java requires a blank static final
        // to be assigned exactly once in a static initializer, so removing this line or adding a
        // second assignment is a compile error. It runs once, when the class is initialized. The
        // value 2131100396 places the field one below hwsubtab_bg_blur, keeping the ascending
        // order of its neighbours.
        hwsubtab_accent = 2131100396;
    }
}
