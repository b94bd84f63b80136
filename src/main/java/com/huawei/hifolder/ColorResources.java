/*
 * Holds 667 named int constants and nothing else: there are no methods, no instance fields and no
 * logic apart from one static initializer. Every value has the same upper sixteen bits, 0x7f06. No
 * two fields share a value, because the fields fall into runs that do not overlap, and each run
 * rises by exactly one from field to field. Fields are listed in name order, but the listing
 * starts partway through that order, so the order of declaration differs from numeric order. Each
 * field but hwprogressbutton_color has its number written on its own line.
 */
package com.huawei.hifolder;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so the compiler
 * supplies the default public no-argument one, and an instance would carry no state. Fields with
 * an initializer are constant variables, so the compiler copies their numbers into every class
 * that reads them. If one of those numbers is changed here, a reader compiled earlier keeps the
 * old number until that reader is recompiled. hwprogressbutton_color is not copied this way,
 * because its value is fetched from this class each time it is read.
 */
public final class ColorResources {
    /**
     * This first run holds 55 fields, from 0x7f06021b here to emui_white at 0x7f060251. The count
     * comes from 0x251 minus 0x21b, which is 0x36 or 54, plus one. As a signed int this value is
     * 2131100187: 0x7f060000 is 2131099648, and 0x21b adds 539. Across the whole class the values
     * lie between 2131099737 and 2131100543, so each one is positive and fits easily in an int.
     */
    public static final int emui_text_highlight_inverse = 0x7f06021b;
    public static final int emui_text_highlight_inverse_dark = 0x7f06021c;
    public static final int emui_text_highlight_inverse_translucent = 0x7f06021d;
    public static final int emui_text_hint = 0x7f06021e;
    public static final int emui_text_hint_dark = 0x7f06021f;
    public static final int emui_text_hint_inverse = 0x7f060220;
    public static final int emui_text_hint_inverse_dark = 0x7f060221;
    public static final int emui_text_hint_inverse_translucent = 0x7f060222;
    public static final int emui_text_hint_translucent = 0x7f060223;
    public static final int emui_text_inverse_disable = 0x7f060224;
    public static final int emui_text_inverse_disable_dark = 0x7f060225;
    public static final int emui_text_inverse_disable_translucent = 0x7f060226;
    /**
     * Names are ordered by their characters, not by meaning. emui_text_primary follows every
     * emui_text_hint and emui_text_inverse entry because p sorts after h and i. The bare name,
     * 0x7f060227, comes before its suffixed forms because a string sorts ahead of any longer
     * string that begins with it.
     */
    public static final int emui_text_primary = 0x7f060227;
    public static final int emui_text_primary_dark = 0x7f060228;
    public static final int emui_text_primary_inverse = 0x7f060229;
    public static final int emui_text_primary_inverse_dark = 0x7f06022a;
    public static final int emui_text_primary_inverse_translucent = 0x7f06022b;
    public static final int emui_text_primary_translucent = 0x7f06022c;
    public static final int emui_text_secondary_inverse = 0x7f06022d;
    public static final int emui_text_secondary_inverse_dark = 0x7f06022e;
    public static final int emui_text_secondary_inverse_translucent = 0x7f06022f;
    public static final int emui_text_tertiary_inverse = 0x7f060230;
    public static final int emui_text_tertiary_inverse_dark = 0x7f060231;
    public static final int emui_text_tertiary_inverse_translucent = 0x7f060232;
    public static final int emui_toast_bg = 0x7f060233;
    public static final int emui_toast_bg_dark = 0x7f060234;
    public static final int emui_toast_bg_translucent = 0x7f060235;
    /**
     * The _blur variants sit between emui_toolbar_bg at 0x7f060236 and emui_toolbar_bg_dark at
     * 0x7f06023a, because b sorts before d. A variant is therefore not a fixed offset from its
     * base name. For example, 0x7f060236 plus one is emui_toolbar_bg_blur, not
     * emui_toolbar_bg_dark.
     */
    public static final int emui_toolbar_bg = 0x7f060236;
    public static final int emui_toolbar_bg_blur = 0x7f060237;
    public static final int emui_toolbar_bg_blur_dark = 0x7f060238;
    public static final int emui_toolbar_bg_blur_translucent = 0x7f060239;
    public static final int emui_toolbar_bg_dark = 0x7f06023a;
    public static final int emui_toolbar_bg_translucent = 0x7f06023b;
    /**
     * The _actived and _pressed forms interleave with _dark and _translucent. emui_toolbar_icon is
     * 0x7f06023c, its _actived forms take 0x23d to 0x23f and emui_toolbar_icon_dark takes 0x240.
     * The _pressed forms take 0x241 to 0x243, and emui_toolbar_icon_translucent comes last at
     * 0x244 because t sorts after p.
     */
    public static final int emui_toolbar_icon = 0x7f06023c;
    public static final int emui_toolbar_icon_actived = 0x7f06023d;
    public static final int emui_toolbar_icon_actived_dark = 0x7f06023e;
    public static final int emui_toolbar_icon_actived_translucent = 0x7f06023f;
    public static final int emui_toolbar_icon_dark = 0x7f060240;
    public static final int emui_toolbar_icon_pressed = 0x7f060241;
    public static final int emui_toolbar_icon_pressed_dark = 0x7f060242;
    public static final int emui_toolbar_icon_pressed_translucent = 0x7f060243;
    public static final int emui_toolbar_icon_translucent = 0x7f060244;
    public static final int emui_toolbar_subbg = 0x7f060245;
    public static final int emui_toolbar_subbg_dark = 0x7f060246;
    public static final int emui_toolbar_subbg_translucent = 0x7f060247;
    /**
     * The toolbar text entries repeat the icon layout twelve values higher. emui_toolbar_text is
     * 0x7f060248, which is 0x23c plus 0xc, and emui_toolbar_text_translucent is 0x250, which is
     * 0x244 plus 0xc. This only holds because both groups have the same nine suffixes in the same
     * sorted order.
     */
    public static final int emui_toolbar_text = 0x7f060248;
    public static final int emui_toolbar_text_actived = 0x7f060249;
    public static final int emui_toolbar_text_actived_dark = 0x7f06024a;
    public static final int emui_toolbar_text_actived_translucent = 0x7f06024b;
    public static final int emui_toolbar_text_dark = 0x7f06024c;
    public static final int emui_toolbar_text_pressed = 0x7f06024d;
    public static final int emui_toolbar_text_pressed_dark = 0x7f06024e;
    public static final int emui_toolbar_text_pressed_translucent = 0x7f06024f;
    public static final int emui_toolbar_text_translucent = 0x7f060250;
    /**
     * This field closes the first run at 0x7f060251. No field in the class holds any value from
     * 0x7f060252 through 0x7f06026a, which is 25 values, so the next declaration starts at
     * 0x7f06026b.
     */
    public static final int emui_white = 0x7f060251;
    /**
     * This second run holds 49 fields, from here at 0x7f06026b to the last hwbutton entry at
     * 0x7f06029b. The count comes from 0x29b minus 0x26b, which is 0x30 or 48, plus one. The
     * suffix words are not always in the same order: this line has _dark_disable, while later
     * lines have _disable_dark. Each name is sorted as a plain string, so the two patterns end up
     * in different places.
     */
    public static final int hwbutton_accent_dark_disable = 0x7f06026b;
    public static final int hwbutton_accent_disable = 0x7f06026c;
    public static final int hwbutton_bg_stroked_color_translucent = 0x7f06026d;
    public static final int hwbutton_bg_stroked_color_translucent_disable = 0x7f06026e;
    public static final int hwbutton_color_emui_accent_disable = 0x7f06026f;
    public static final int hwbutton_color_emui_accent_disable_dark = 0x7f060270;
    public static final int hwbutton_color_emui_accent_disable_translucent = 0x7f060271;
    public static final int hwbutton_color_emui_disable_translucent = 0x7f060272;
    public static final int hwbutton_color_fg_inverse_dark_disable = 0x7f060273;
    public static final int hwbutton_color_fg_inverse_disable_translucent_disable = 0x7f060274;
    public static final int hwbutton_color_fg_inverse_text_disable = 0x7f060275;
    public static final int hwbutton_color_fg_inverse_translucent = 0x7f060276;
    public static final int hwbutton_default_disable_translucent = 0x7f060277;
    public static final int hwbutton_default_functional_blue_dark_disable = 0x7f060278;
    public static final int hwbutton_default_functional_blue_disable = 0x7f060279;
    /**
     * This run's _pressed_color_layer group takes three values in a row, 0x7f06027a to 0x7f06027c,
     * as plain, _dark, then _translucent. The emphasize group at 0x27f to 0x281 uses the same
     * three suffixes. The emphasize_emui_press_translucent entry at 0x27e sits between them
     * because "emui" sorts before "pressed".
     */
    public static final int hwbutton_default_pressed_color_layer = 0x7f06027a;
    public static final int hwbutton_default_pressed_color_layer_dark = 0x7f06027b;
    public static final int hwbutton_default_pressed_color_layer_translucent = 0x7f06027c;
    public static final int hwbutton_default_translucent_disable = 0x7f06027d;
    public static final int hwbutton_emphasize_emui_press_translucent = 0x7f06027e;
    public static final int hwbutton_emphasize_pressed_color_layer = 0x7f06027f;
    public static final int hwbutton_emphasize_pressed_color_layer_dark = 0x7f060280;
    public static final int hwbutton_emphasize_pressed_color_layer_translucent = 0x7f060281;
    public static final int hwbutton_focused_path_color = 0x7f060282;
    public static final int hwbutton_focused_path_color_dark = 0x7f060283;
    public static final int hwbutton_focused_path_color_translucent = 0x7f060284;
    public static final int hwbutton_functional_blue_dark_disable = 0x7f060285;
    public static final int hwbutton_functional_blue_disable = 0x7f060286;
    public static final int hwbutton_functional_blue_translucent_disable = 0x7f060287;
    public static final int hwbutton_functional_red_dark_disable = 0x7f060288;
    public static final int hwbutton_functional_red_disable = 0x7f060289;
    public static final int hwbutton_functional_red_translucent_disable = 0x7f06028a;
    /**
     * Base names do not all have the same set of variants. hwbutton_selector_color_default_emui
     * has a _dark form only, at 0x7f06028b and 0x7f06028c. The emphasize selector on the following
     * lines has both _dark and _translucent, at 0x28d to 0x28f. So each variant has to be looked
     * up by its exact name.
     */
    public static final int hwbutton_selector_color_default_emui = 0x7f06028b;
    public static final int hwbutton_selector_color_default_emui_dark = 0x7f06028c;
    public static final int hwbutton_selector_color_emphasize_emui = 0x7f06028d;
    public static final int hwbutton_selector_color_emphasize_emui_dark = 0x7f06028e;
    public static final int hwbutton_selector_color_emphasize_emui_translucent = 0x7f06028f;
    public static final int hwbutton_selector_text_emphasize_emui = 0x7f060290;
    public static final int hwbutton_selector_text_emphasize_emui_dark = 0x7f060291;
    public static final int hwbutton_selector_text_emphasize_emui_translucent = 0x7f060292;
    public static final int hwbutton_selector_text_normal_emui = 0x7f060293;
    public static final int hwbutton_selector_text_normal_emui_dark = 0x7f060294;
    public static final int hwbutton_selector_text_normal_emui_translucent = 0x7f060295;
    public static final int hwbutton_selector_text_warning = 0x7f060296;
    public static final int hwbutton_selector_text_warning_dark = 0x7f060297;
    public static final int hwbutton_selector_text_warning_translucent = 0x7f060298;
    public static final int hwbutton_text_emphasize_emui_translucent = 0x7f060299;
    public static final int hwbutton_text_emphasize_emui_translucent_disable = 0x7f06029a;
    public static final int hwbutton_text_primary_inverse_translucent_disable = 0x7f06029b;
    /**
     * No field holds 0x7f06029c, so this pair starts one value past the end of the hwbutton run,
     * at 0x7f06029d and 0x7f06029e. After the pair, no field holds any value from 0x29f through
     * 0x2aa, which is twelve values, and the next field is 0x7f0602ab.
     */
    public static final int hwclickeffic_default_color_emui = 0x7f06029d;
    public static final int hwclickeffic_default_color_emui_dark = 0x7f06029e;
    /**
     * This run has 35 values, from 0x7f0602ab here to 0x7f0602cd, and it covers 35 lines. That
     * count includes hwprogressbutton_color below, whose number is set in the static block rather
     * than on its own line. Without that number there would be a hole at 0x7f0602bb, between
     * 0x7f0602ba and 0x7f0602bc.
     */
    public static final int hwprogressbar_background_color = 0x7f0602ab;
    public static final int hwprogressbar_background_color_dark = 0x7f0602ac;
    public static final int hwprogressbar_background_color_translucent = 0x7f0602ad;
    public static final int hwprogressbar_first_progress_color = 0x7f0602ae;
    public static final int hwprogressbar_first_progress_color_dark = 0x7f0602af;
    public static final int hwprogressbar_first_progress_color_transcent = 0x7f0602b0;
    public static final int hwprogressbar_flicker_color = 0x7f0602b1;
    public static final int hwprogressbar_indeterminate_color = 0x7f0602b2;
    public static final int hwprogressbar_indeterminate_color_dark = 0x7f0602b3;
    public static final int hwprogressbar_secondary_progress_color = 0x7f0602b4;
    public static final int hwprogressbar_secondary_progress_color_dark = 0x7f0602b5;
    public static final int hwprogressbar_secondary_progress_color_translucent = 0x7f0602b6;
    /**
     * Here the order is _bg_dark, _bg_light, _bg_translucent at 0x7f0602b7 to 0x7f0602b9, because
     * d, l and t sort in that order. There is no unsuffixed hwprogressbutton_bg entry in this run.
     */
    public static final int hwprogressbutton_bg_dark = 0x7f0602b7;
    public static final int hwprogressbutton_bg_light = 0x7f0602b8;
    public static final int hwprogressbutton_bg_translucent = 0x7f0602b9;
    public static final int hwprogressbutton_click_effect_color = 0x7f0602ba;
    /**
     * This field is a blank final. It is declared without a value, and the static block at the end
     * of the class assigns it exactly once; the compiler rejects the class unless that assignment
     * happens. Because it has no initializer it is not a constant variable. A reader fetches it at
     * run time, and the first such read initializes ColorResources. Unlike the fields around it,
     * it cannot be used as a switch case label or as an annotation element value.
     */
    public static final int hwprogressbutton_color;
    /**
     * The run resumes here at 0x7f0602bc, one above the 0x7f0602bb the static block gives the
     * field before. If that field's assignment were written on its declaration instead, it would
     * become a compile-time constant like its neighbours, and readers would get the copied number.
     */
    public static final int hwprogressbutton_progress_dark = 0x7f0602bc;
    public static final int hwprogressbutton_progress_light = 0x7f0602bd;
    public static final int hwprogressbutton_progress_translucent = 0x7f0602be;
    /**
     * The text selectors follow d, e, l, t order: _dark is 0x7f0602bf, _emphasize 0x2c0, _light
     * 0x2c1 and _translucent 0x2c2. The progressbar selectors that follow take three values each,
     * from 0x2c3 to 0x2c8.
     */
    public static final int hwprogressbutton_selector_button_text_dark = 0x7f0602bf;
    public static final int hwprogressbutton_selector_button_text_emphasize = 0x7f0602c0;
    public static final int hwprogressbutton_selector_button_text_light = 0x7f0602c1;
    public static final int hwprogressbutton_selector_button_text_translucent = 0x7f0602c2;
    public static final int hwprogressbutton_selector_progressbar_bg = 0x7f0602c3;
    public static final int hwprogressbutton_selector_progressbar_bg_dark = 0x7f0602c4;
    public static final int hwprogressbutton_selector_progressbar_bg_translucent = 0x7f0602c5;
    public static final int hwprogressbutton_selector_progressbar_progress_dark = 0x7f0602c6;
    public static final int hwprogressbutton_selector_progressbar_progress_normal = 0x7f0602c7;
    public static final int hwprogressbutton_selector_progressbar_progress_translucent = 0x7f0602c8;
    /**
     * hwprogressbutton_text_dark is 0x7f0602c9 and is followed by two _emphasize entries at 0x2ca
     * and 0x2cb. _light and _translucent come after at 0x2cc and 0x2cd. This run ends at 0x2cd. No
     * field holds any value from 0x7f0602ce through 0x7f060311, which is 68 values.
     */
    public static final int hwprogressbutton_text_dark = 0x7f0602c9;
    public static final int hwprogressbutton_text_emphasize_color = 0x7f0602ca;
    public static final int hwprogressbutton_text_emphasize_disabled = 0x7f0602cb;
    public static final int hwprogressbutton_text_light = 0x7f0602cc;
    public static final int hwprogressbutton_text_translucent = 0x7f0602cd;
    /**
     * This run holds 80 fields, from 0x7f060312 here to id_fa_color_warning_dark at 0x7f060361.
     * The count comes from 0x361 minus 0x312, which is 0x4f or 79, plus one. Checked line by line,
     * these are 40 base names, each with exactly one _dark partner, and none of them has a
     * _translucent form.
     */
    public static final int id_fa_color_activated = 0x7f060312;
    public static final int id_fa_color_activated_dark = 0x7f060313;
    public static final int id_fa_color_alert = 0x7f060314;
    public static final int id_fa_color_alert_dark = 0x7f060315;
    /**
     * The _dark partner is not always the next value. id_fa_color_background is 0x7f060316, and
     * its two blur entries take 0x317 and 0x318, so id_fa_color_background_dark is three above at
     * 0x319. foreground at 0x324 and foreground_dark at 0x327 follow the same shape, as do
     * list_card_bg and text_primary.
     */
    public static final int id_fa_color_background = 0x7f060316;
    public static final int id_fa_color_background_blur = 0x7f060317;
    public static final int id_fa_color_background_blur_dark = 0x7f060318;
    public static final int id_fa_color_background_dark = 0x7f060319;
    public static final int id_fa_color_click_effect = 0x7f06031a;
    public static final int id_fa_color_click_effect_dark = 0x7f06031b;
    public static final int id_fa_color_component_normal = 0x7f06031c;
    public static final int id_fa_color_component_normal_dark = 0x7f06031d;
    public static final int id_fa_color_connected = 0x7f06031e;
    public static final int id_fa_color_connected_dark = 0x7f06031f;
    public static final int id_fa_color_emphasize = 0x7f060320;
    public static final int id_fa_color_emphasize_dark = 0x7f060321;
    public static final int id_fa_color_emphasize_outline = 0x7f060322;
    public static final int id_fa_color_emphasize_outline_dark = 0x7f060323;
    public static final int id_fa_color_foreground = 0x7f060324;
    public static final int id_fa_color_foreground_contrary = 0x7f060325;
    public static final int id_fa_color_foreground_contrary_dark = 0x7f060326;
    public static final int id_fa_color_foreground_dark = 0x7f060327;
    public static final int id_fa_color_handup = 0x7f060328;
    public static final int id_fa_color_handup_dark = 0x7f060329;
    public static final int id_fa_color_icon_fourth = 0x7f06032a;
    public static final int id_fa_color_icon_fourth_dark = 0x7f06032b;
    public static final int id_fa_color_icon_primary = 0x7f06032c;
    public static final int id_fa_color_icon_primary_dark = 0x7f06032d;
    public static final int id_fa_color_icon_secondary = 0x7f06032e;
    public static final int id_fa_color_icon_secondary_dark = 0x7f06032f;
    public static final int id_fa_color_icon_tertiary = 0x7f060330;
    public static final int id_fa_color_icon_tertiary_dark = 0x7f060331;
    public static final int id_fa_color_list_card_bg = 0x7f060332;
    public static final int id_fa_color_list_card_bg_blur = 0x7f060333;
    public static final int id_fa_color_list_card_bg_blur_dark = 0x7f060334;
    public static final int id_fa_color_list_card_bg_dark = 0x7f060335;
    public static final int id_fa_color_list_separator = 0x7f060336;
    public static final int id_fa_color_list_separator_dark = 0x7f060337;
    /**
     * The digit 0 sorts before the underscore, so palette10 to palette12 and their _dark forms
     * come between id_fa_color_palette1 at 0x7f060338 and id_fa_color_palette1_dark at 0x7f06033f.
     * Those two values are seven apart. From palette2 onward the pattern is regular: paletteN is
     * 0x340 plus 2 times (N minus 2), and its _dark form is one higher. For example, palette9
     * gives 0x340 plus 14, which is 0x34e, and palette9_dark is 0x34f.
     */
    public static final int id_fa_color_palette1 = 0x7f060338;
    public static final int id_fa_color_palette10 = 0x7f060339;
    public static final int id_fa_color_palette10_dark = 0x7f06033a;
    public static final int id_fa_color_palette11 = 0x7f06033b;
    public static final int id_fa_color_palette11_dark = 0x7f06033c;
    public static final int id_fa_color_palette12 = 0x7f06033d;
    public static final int id_fa_color_palette12_dark = 0x7f06033e;
    public static final int id_fa_color_palette1_dark = 0x7f06033f;
    public static final int id_fa_color_palette2 = 0x7f060340;
    public static final int id_fa_color_palette2_dark = 0x7f060341;
    public static final int id_fa_color_palette3 = 0x7f060342;
    public static final int id_fa_color_palette3_dark = 0x7f060343;
    public static final int id_fa_color_palette4 = 0x7f060344;
    public static final int id_fa_color_palette4_dark = 0x7f060345;
    public static final int id_fa_color_palette5 = 0x7f060346;
    public static final int id_fa_color_palette5_dark = 0x7f060347;
    public static final int id_fa_color_palette6 = 0x7f060348;
    public static final int id_fa_color_palette6_dark = 0x7f060349;
    public static final int id_fa_color_palette7 = 0x7f06034a;
    public static final int id_fa_color_palette7_dark = 0x7f06034b;
    public static final int id_fa_color_palette8 = 0x7f06034c;
    public static final int id_fa_color_palette8_dark = 0x7f06034d;
    public static final int id_fa_color_palette9 = 0x7f06034e;
    public static final int id_fa_color_palette9_dark = 0x7f06034f;
    public static final int id_fa_color_primary_contrary = 0x7f060350;
    public static final int id_fa_color_primary_contrary_dark = 0x7f060351;
    public static final int id_fa_color_sub_background = 0x7f060352;
    public static final int id_fa_color_sub_background_dark = 0x7f060353;
    public static final int id_fa_color_text_activated = 0x7f060354;
    public static final int id_fa_color_text_activated_dark = 0x7f060355;
    public static final int id_fa_color_text_fourth = 0x7f060356;
    public static final int id_fa_color_text_fourth_dark = 0x7f060357;
    public static final int id_fa_color_text_primary = 0x7f060358;
    public static final int id_fa_color_text_primary_contrary = 0x7f060359;
    public static final int id_fa_color_text_primary_contrary_dark = 0x7f06035a;
    public static final int id_fa_color_text_primary_dark = 0x7f06035b;
    public static final int id_fa_color_text_secondary = 0x7f06035c;
    public static final int id_fa_color_text_secondary_dark = 0x7f06035d;
    public static final int id_fa_color_text_tertiary = 0x7f06035e;
    public static final int id_fa_color_text_tertiary_dark = 0x7f06035f;
    public static final int id_fa_color_warning = 0x7f060360;
    public static final int id_fa_color_warning_dark = 0x7f060361;
    /**
     * After the id_fa run ends at 0x7f060361, no field holds any value from 0x362 through 0x36f,
     * which is 14 values. This pair then takes 0x7f060370 and 0x7f060371.
     */
    public static final int notification_action_color_filter = 0x7f060370;
    public static final int notification_icon_bg_color = 0x7f060371;
    /**
     * This field holds 0x7f06037d. No field holds any value from 0x7f060372 through 0x7f06037c,
     * which is eleven values.
     */
    public static final int ripple_material_light = 0x7f06037d;
    /**
     * At 0x7f06037f, which is 2131100543, this is the largest value in the class. No field holds
     * 0x7f06037e, the value between it and the field above.
     */
    public static final int secondary_text_default_material_light = 0x7f06037f;
    /**
     * Numbering restarts here at the smallest value in the class, 0x7f060059, which is 2131099737.
     * Every field from this line to the end of the class sorts before the first run, both by name
     * and by number. In numeric order, the class runs from this line to the last field and then
     * continues at the top. These three fields take 0x059 to 0x05b. No field holds any value from
     * 0x05c through 0x062, which is seven values.
     */
    public static final int editor_cursor_dark = 0x7f060059;
    public static final int editor_cursor_dark_emphasize = 0x7f06005a;
    public static final int editor_cursor_light = 0x7f06005b;
    /**
     * This is the largest run, with 318 fields from 0x7f060063 here to
     * emui_functional_red_translucent at 0x7f0601a0. The count comes from 0x1a0 minus 0x63, which
     * is 0x13d or 317, plus one. Groups in this run usually come as a plain, _dark and
     * _translucent triple, but some have extra middle words that push the _dark form further from
     * the base.
     */
    public static final int emui_accent = 0x7f060063;
    public static final int emui_accent_dark = 0x7f060064;
    public static final int emui_accent_inverse = 0x7f060065;
    public static final int emui_accent_inverse_dark = 0x7f060066;
    public static final int emui_accent_inverse_translucent = 0x7f060067;
    public static final int emui_accent_pressed = 0x7f060068;
    public static final int emui_accent_pressed_dark = 0x7f060069;
    public static final int emui_accent_pressed_translucent = 0x7f06006a;
    public static final int emui_accent_translucent = 0x7f06006b;
    public static final int emui_activated = 0x7f06006c;
    public static final int emui_activated_dark = 0x7f06006d;
    /**
     * emui_activated_end and emui_activated_start each take three values: _end at 0x7f06006e to
     * 0x070 and _start at 0x071 to 0x073. They sit between emui_activated_dark at 0x06d and
     * emui_activated_translucent at 0x074, because e and s sort before t.
     */
    public static final int emui_activated_end = 0x7f06006e;
    public static final int emui_activated_end_dark = 0x7f06006f;
    public static final int emui_activated_end_translucent = 0x7f060070;
    public static final int emui_activated_start = 0x7f060071;
    public static final int emui_activated_start_dark = 0x7f060072;
    public static final int emui_activated_start_translucent = 0x7f060073;
    public static final int emui_activated_translucent = 0x7f060074;
    public static final int emui_appbar_bg = 0x7f060075;
    public static final int emui_appbar_bg_blur = 0x7f060076;
    public static final int emui_appbar_bg_blur_dark = 0x7f060077;
    public static final int emui_appbar_bg_blur_translucent = 0x7f060078;
    public static final int emui_appbar_bg_dark = 0x7f060079;
    public static final int emui_appbar_bg_translucent = 0x7f06007a;
    public static final int emui_appbar_icon = 0x7f06007b;
    public static final int emui_appbar_icon_dark = 0x7f06007c;
    public static final int emui_appbar_icon_pressed = 0x7f06007d;
    public static final int emui_appbar_icon_pressed_dark = 0x7f06007e;
    public static final int emui_appbar_icon_pressed_translucent = 0x7f06007f;
    public static final int emui_appbar_icon_translucent = 0x7f060080;
    public static final int emui_appbar_subbg = 0x7f060081;
    public static final int emui_appbar_subbg_dark = 0x7f060082;
    public static final int emui_appbar_subbg_translucent = 0x7f060083;
    public static final int emui_appbar_subtitle = 0x7f060084;
    public static final int emui_appbar_subtitle_dark = 0x7f060085;
    public static final int emui_appbar_subtitle_translucent = 0x7f060086;
    public static final int emui_appbar_title = 0x7f060087;
    public static final int emui_appbar_title_dark = 0x7f060088;
    public static final int emui_appbar_title_off = 0x7f060089;
    public static final int emui_appbar_title_off_dark = 0x7f06008a;
    public static final int emui_appbar_title_off_translucent = 0x7f06008b;
    public static final int emui_appbar_title_translucent = 0x7f06008c;
    public static final int emui_badge_red = 0x7f06008d;
    public static final int emui_badge_red_dark = 0x7f06008e;
    public static final int emui_badge_red_translucent = 0x7f06008f;
    public static final int emui_black = 0x7f060090;
    public static final int emui_bottombar_bg = 0x7f060091;
    public static final int emui_bottombar_bg_blur = 0x7f060092;
    public static final int emui_bottombar_bg_blur_dark = 0x7f060093;
    public static final int emui_bottombar_bg_blur_translucent = 0x7f060094;
    public static final int emui_bottombar_bg_dark = 0x7f060095;
    public static final int emui_bottombar_bg_translucent = 0x7f060096;
    /**
     * Each auxcolor pair goes between emui_bottombar_icon_off at 0x7f060097 and its _dark form at
     * 0x09e. The icon_on entries repeat the same shape nine values higher. For example, icon_on is
     * 0x0a0, which is 0x097 plus 9, and icon_on_translucent is 0x0a8, which is 0x09f plus 9.
     */
    public static final int emui_bottombar_icon_off = 0x7f060097;
    public static final int emui_bottombar_icon_off_auxcolor_01 = 0x7f060098;
    public static final int emui_bottombar_icon_off_auxcolor_01_dark = 0x7f060099;
    public static final int emui_bottombar_icon_off_auxcolor_01_translucent = 0x7f06009a;
    public static final int emui_bottombar_icon_off_auxcolor_02 = 0x7f06009b;
    public static final int emui_bottombar_icon_off_auxcolor_02_dark = 0x7f06009c;
    public static final int emui_bottombar_icon_off_auxcolor_02_translucent = 0x7f06009d;
    public static final int emui_bottombar_icon_off_dark = 0x7f06009e;
    public static final int emui_bottombar_icon_off_translucent = 0x7f06009f;
    public static final int emui_bottombar_icon_on = 0x7f0600a0;
    public static final int emui_bottombar_icon_on_auxcolor_01 = 0x7f0600a1;
    public static final int emui_bottombar_icon_on_auxcolor_01_dark = 0x7f0600a2;
    public static final int emui_bottombar_icon_on_auxcolor_01_translucent = 0x7f0600a3;
    public static final int emui_bottombar_icon_on_auxcolor_02 = 0x7f0600a4;
    public static final int emui_bottombar_icon_on_auxcolor_02_dark = 0x7f0600a5;
    public static final int emui_bottombar_icon_on_auxcolor_02_translucent = 0x7f0600a6;
    public static final int emui_bottombar_icon_on_dark = 0x7f0600a7;
    public static final int emui_bottombar_icon_on_translucent = 0x7f0600a8;
    public static final int emui_bottombar_subbg = 0x7f0600a9;
    public static final int emui_bottombar_subbg_blur = 0x7f0600aa;
    public static final int emui_bottombar_subbg_blur_dark = 0x7f0600ab;
    public static final int emui_bottombar_subbg_blur_translucent = 0x7f0600ac;
    public static final int emui_bottombar_subbg_dark = 0x7f0600ad;
    public static final int emui_bottombar_subbg_translucent = 0x7f0600ae;
    public static final int emui_bottombar_text_off = 0x7f0600af;
    public static final int emui_bottombar_text_off_dark = 0x7f0600b0;
    public static final int emui_bottombar_text_off_translucent = 0x7f0600b1;
    public static final int emui_bottombar_text_on = 0x7f0600b2;
    public static final int emui_bottombar_text_on_dark = 0x7f0600b3;
    public static final int emui_bottombar_text_on_translucent = 0x7f0600b4;
    public static final int emui_bottomsheet_bg = 0x7f0600b5;
    public static final int emui_bottomsheet_bg_dark = 0x7f0600b6;
    public static final int emui_bottomsheet_bg_translucent = 0x7f0600b7;
    public static final int emui_button_default = 0x7f0600b8;
    public static final int emui_button_default_dark = 0x7f0600b9;
    public static final int emui_button_default_disabled = 0x7f0600ba;
    public static final int emui_button_default_disabled_dark = 0x7f0600bb;
    public static final int emui_button_default_disabled_translucent = 0x7f0600bc;
    public static final int emui_button_default_translucent = 0x7f0600bd;
    public static final int emui_card_bg = 0x7f0600be;
    public static final int emui_card_bg_dark = 0x7f0600bf;
    public static final int emui_card_bg_translucent = 0x7f0600c0;
    public static final int emui_card_panel_bg = 0x7f0600c1;
    public static final int emui_card_panel_bg_dark = 0x7f0600c2;
    public static final int emui_card_panel_bg_translucent = 0x7f0600c3;
    public static final int emui_center_color = 0x7f0600c4;
    public static final int emui_center_color_dark = 0x7f0600c5;
    public static final int emui_center_color_translucent = 0x7f0600c6;
    public static final int emui_clickeffic_default_color = 0x7f0600c7;
    public static final int emui_clickeffic_default_color_dark = 0x7f0600c8;
    public static final int emui_clickeffic_default_color_translucent = 0x7f0600c9;
    /**
     * emui_color_1 is 0x7f0600ca. Because 0 sorts before the underscore, the 10 and 11 triples
     * come next at 0xcb to 0xd0, and emui_color_1_dark only follows at 0xd1. From 2 to 9 each
     * number N has a triple that starts at 0xd3 plus 3 times (N minus 2). For example,
     * emui_color_9 is 0xd3 plus 21, which is 0xe8.
     */
    public static final int emui_color_1 = 0x7f0600ca;
    public static final int emui_color_10 = 0x7f0600cb;
    public static final int emui_color_10_dark = 0x7f0600cc;
    public static final int emui_color_10_translucent = 0x7f0600cd;
    public static final int emui_color_11 = 0x7f0600ce;
    public static final int emui_color_11_dark = 0x7f0600cf;
    public static final int emui_color_11_translucent = 0x7f0600d0;
    public static final int emui_color_1_dark = 0x7f0600d1;
    public static final int emui_color_1_translucent = 0x7f0600d2;
    public static final int emui_color_2 = 0x7f0600d3;
    public static final int emui_color_2_dark = 0x7f0600d4;
    public static final int emui_color_2_translucent = 0x7f0600d5;
    public static final int emui_color_3 = 0x7f0600d6;
    public static final int emui_color_3_dark = 0x7f0600d7;
    public static final int emui_color_3_translucent = 0x7f0600d8;
    public static final int emui_color_4 = 0x7f0600d9;
    public static final int emui_color_4_dark = 0x7f0600da;
    public static final int emui_color_4_translucent = 0x7f0600db;
    public static final int emui_color_5 = 0x7f0600dc;
    public static final int emui_color_5_dark = 0x7f0600dd;
    public static final int emui_color_5_translucent = 0x7f0600de;
    public static final int emui_color_6 = 0x7f0600df;
    public static final int emui_color_6_dark = 0x7f0600e0;
    public static final int emui_color_6_translucent = 0x7f0600e1;
    public static final int emui_color_7 = 0x7f0600e2;
    public static final int emui_color_7_dark = 0x7f0600e3;
    public static final int emui_color_7_translucent = 0x7f0600e4;
    public static final int emui_color_8 = 0x7f0600e5;
    public static final int emui_color_8_dark = 0x7f0600e6;
    public static final int emui_color_8_translucent = 0x7f0600e7;
    public static final int emui_color_9 = 0x7f0600e8;
    public static final int emui_color_9_dark = 0x7f0600e9;
    public static final int emui_color_9_translucent = 0x7f0600ea;
    public static final int emui_color_badge = 0x7f0600eb;
    public static final int emui_color_badge_dark = 0x7f0600ec;
    public static final int emui_color_badge_translucent = 0x7f0600ed;
    public static final int emui_color_bg = 0x7f0600ee;
    public static final int emui_color_bg_dark = 0x7f0600ef;
    public static final int emui_color_bg_floating = 0x7f0600f0;
    public static final int emui_color_bg_floating_dark = 0x7f0600f1;
    public static final int emui_color_bg_floating_translucent = 0x7f0600f2;
    public static final int emui_color_bg_translucent = 0x7f0600f3;
    public static final int emui_color_connected = 0x7f0600f4;
    public static final int emui_color_connected_dark = 0x7f0600f5;
    public static final int emui_color_connected_translucent = 0x7f0600f6;
    public static final int emui_color_divider_horizontal = 0x7f0600f7;
    public static final int emui_color_divider_horizontal_dark = 0x7f0600f8;
    public static final int emui_color_divider_horizontal_translucent = 0x7f0600f9;
    /**
     * emui_color_fg is 0x7f0600fa, and all its numbered forms sort before emui_color_fg_dark,
     * because digits sort before d. As a result, emui_color_fg_dark lands at 0x11c, 34 values
     * later. fg_1 follows the same shape as emui_color_1: fg_1 is 0xfb, the 10 and 11 triples take
     * 0xfc to 0x101, and fg_1_dark is 0x102.
     */
    public static final int emui_color_fg = 0x7f0600fa;
    public static final int emui_color_fg_1 = 0x7f0600fb;
    public static final int emui_color_fg_10 = 0x7f0600fc;
    public static final int emui_color_fg_10_dark = 0x7f0600fd;
    public static final int emui_color_fg_10_translucent = 0x7f0600fe;
    public static final int emui_color_fg_11 = 0x7f0600ff;
    public static final int emui_color_fg_11_dark = 0x7f060100;
    public static final int emui_color_fg_11_translucent = 0x7f060101;
    public static final int emui_color_fg_1_dark = 0x7f060102;
    public static final int emui_color_fg_1_translucent = 0x7f060103;
    public static final int emui_color_fg_2 = 0x7f060104;
    public static final int emui_color_fg_2_dark = 0x7f060105;
    public static final int emui_color_fg_2_translucent = 0x7f060106;
    public static final int emui_color_fg_3 = 0x7f060107;
    public static final int emui_color_fg_3_dark = 0x7f060108;
    public static final int emui_color_fg_3_translucent = 0x7f060109;
    public static final int emui_color_fg_4 = 0x7f06010a;
    public static final int emui_color_fg_4_dark = 0x7f06010b;
    public static final int emui_color_fg_4_translucent = 0x7f06010c;
    public static final int emui_color_fg_5 = 0x7f06010d;
    public static final int emui_color_fg_5_dark = 0x7f06010e;
    public static final int emui_color_fg_5_translucent = 0x7f06010f;
    public static final int emui_color_fg_6 = 0x7f060110;
    public static final int emui_color_fg_6_dark = 0x7f060111;
    public static final int emui_color_fg_6_translucent = 0x7f060112;
    public static final int emui_color_fg_7 = 0x7f060113;
    public static final int emui_color_fg_7_dark = 0x7f060114;
    public static final int emui_color_fg_7_translucent = 0x7f060115;
    public static final int emui_color_fg_8 = 0x7f060116;
    public static final int emui_color_fg_8_dark = 0x7f060117;
    public static final int emui_color_fg_8_translucent = 0x7f060118;
    public static final int emui_color_fg_9 = 0x7f060119;
    public static final int emui_color_fg_9_dark = 0x7f06011a;
    public static final int emui_color_fg_9_translucent = 0x7f06011b;
    public static final int emui_color_fg_dark = 0x7f06011c;
    public static final int emui_color_fg_inverse = 0x7f06011d;
    public static final int emui_color_fg_inverse_dark = 0x7f06011e;
    public static final int emui_color_fg_inverse_disable = 0x7f06011f;
    public static final int emui_color_fg_inverse_disable_dark = 0x7f060120;
    public static final int emui_color_fg_inverse_disable_translucent = 0x7f060121;
    public static final int emui_color_fg_inverse_translucent = 0x7f060122;
    public static final int emui_color_fg_translucent = 0x7f060123;
    public static final int emui_color_fourth = 0x7f060124;
    public static final int emui_color_fourth_dark = 0x7f060125;
    public static final int emui_color_fourth_translucent = 0x7f060126;
    /**
     * The gray entries have no variants, so they hold ten values in a row, 0x7f060127 to
     * 0x7f060130. emui_color_gray_10 sorts second and takes 0x128. For N from 2 to 9,
     * emui_color_gray_N is therefore 0x127 plus N; for example, gray_9 is 0x130.
     */
    public static final int emui_color_gray_1 = 0x7f060127;
    public static final int emui_color_gray_10 = 0x7f060128;
    public static final int emui_color_gray_2 = 0x7f060129;
    public static final int emui_color_gray_3 = 0x7f06012a;
    public static final int emui_color_gray_4 = 0x7f06012b;
    public static final int emui_color_gray_5 = 0x7f06012c;
    public static final int emui_color_gray_6 = 0x7f06012d;
    public static final int emui_color_gray_7 = 0x7f06012e;
    public static final int emui_color_gray_8 = 0x7f06012f;
    public static final int emui_color_gray_9 = 0x7f060130;
    public static final int emui_color_handup = 0x7f060131;
    public static final int emui_color_handup_dark = 0x7f060132;
    public static final int emui_color_handup_translucent = 0x7f060133;
    public static final int emui_color_list_divider = 0x7f060134;
    public static final int emui_color_list_divider_dark = 0x7f060135;
    public static final int emui_color_list_divider_translucent = 0x7f060136;
    public static final int emui_color_primary = 0x7f060137;
    public static final int emui_color_primary_dark = 0x7f060138;
    public static final int emui_color_primary_translucent = 0x7f060139;
    public static final int emui_color_progress = 0x7f06013a;
    public static final int emui_color_progress_dark = 0x7f06013b;
    public static final int emui_color_progress_translucent = 0x7f06013c;
    public static final int emui_color_secondary = 0x7f06013d;
    public static final int emui_color_secondary_dark = 0x7f06013e;
    public static final int emui_color_secondary_translucent = 0x7f06013f;
    public static final int emui_color_spinner_icon = 0x7f060140;
    public static final int emui_color_spinner_icon_dark = 0x7f060141;
    public static final int emui_color_spinner_icon_translucent = 0x7f060142;
    public static final int emui_color_subbg = 0x7f060143;
    public static final int emui_color_subbg_dark = 0x7f060144;
    public static final int emui_color_subbg_translucent = 0x7f060145;
    public static final int emui_color_subheader_divider = 0x7f060146;
    public static final int emui_color_subheader_divider_dark = 0x7f060147;
    public static final int emui_color_subheader_divider_translucent = 0x7f060148;
    public static final int emui_color_tertiary = 0x7f060149;
    public static final int emui_color_tertiary_dark = 0x7f06014a;
    public static final int emui_color_tertiary_translucent = 0x7f06014b;
    public static final int emui_color_text_highlight = 0x7f06014c;
    public static final int emui_color_text_highlight_dark = 0x7f06014d;
    public static final int emui_color_text_highlight_translucent = 0x7f06014e;
    public static final int emui_color_text_primary = 0x7f06014f;
    public static final int emui_color_text_primary_dark = 0x7f060150;
    public static final int emui_color_text_primary_translucent = 0x7f060151;
    public static final int emui_color_text_secondary = 0x7f060152;
    public static final int emui_color_text_secondary_dark = 0x7f060153;
    public static final int emui_color_text_secondary_translucent = 0x7f060154;
    public static final int emui_color_text_tertiary = 0x7f060155;
    public static final int emui_color_text_tertiary_dark = 0x7f060156;
    public static final int emui_color_text_tertiary_translucent = 0x7f060157;
    public static final int emui_color_tips_bg = 0x7f060158;
    public static final int emui_color_tips_bg_dark = 0x7f060159;
    public static final int emui_color_tips_bg_translucent = 0x7f06015a;
    public static final int emui_color_tooltips_bg = 0x7f06015b;
    public static final int emui_color_tooltips_bg_dark = 0x7f06015c;
    public static final int emui_color_tooltips_bg_translucent = 0x7f06015d;
    public static final int emui_color_warning = 0x7f06015e;
    public static final int emui_color_warning_dark = 0x7f06015f;
    public static final int emui_color_warning_translucent = 0x7f060160;
    /**
     * emui_control_focused is 0x7f060161 and its _dark form is 0x162. The three _outline entries
     * take 0x163 to 0x165 before emui_control_focused_translucent at 0x166, because o sorts before
     * t.
     */
    public static final int emui_control_focused = 0x7f060161;
    public static final int emui_control_focused_dark = 0x7f060162;
    public static final int emui_control_focused_outline = 0x7f060163;
    public static final int emui_control_focused_outline_dark = 0x7f060164;
    public static final int emui_control_focused_outline_translucent = 0x7f060165;
    public static final int emui_control_focused_translucent = 0x7f060166;
    public static final int emui_control_highlight = 0x7f060167;
    public static final int emui_control_highlight_dark = 0x7f060168;
    public static final int emui_control_highlight_translucent = 0x7f060169;
    public static final int emui_control_hover = 0x7f06016a;
    public static final int emui_control_hover_dark = 0x7f06016b;
    public static final int emui_control_hover_translucent = 0x7f06016c;
    public static final int emui_control_normal = 0x7f06016d;
    public static final int emui_control_normal_dark = 0x7f06016e;
    public static final int emui_control_normal_disabled = 0x7f06016f;
    public static final int emui_control_normal_disabled_dark = 0x7f060170;
    public static final int emui_control_normal_disabled_translucent = 0x7f060171;
    public static final int emui_control_normal_translucent = 0x7f060172;
    public static final int emui_dialog_bg = 0x7f060173;
    public static final int emui_dialog_bg_dark = 0x7f060174;
    public static final int emui_dialog_bg_translucent = 0x7f060175;
    public static final int emui_end_color = 0x7f060176;
    public static final int emui_end_color_dark = 0x7f060177;
    public static final int emui_end_color_translucent = 0x7f060178;
    public static final int emui_fab_bg_normal = 0x7f060179;
    public static final int emui_fab_bg_normal_dark = 0x7f06017a;
    public static final int emui_fab_bg_normal_translucent = 0x7f06017b;
    public static final int emui_fab_bg_pressed = 0x7f06017c;
    public static final int emui_fab_bg_pressed_dark = 0x7f06017d;
    public static final int emui_fab_bg_pressed_translucent = 0x7f06017e;
    public static final int emui_fab_icon = 0x7f06017f;
    public static final int emui_fab_icon_dark = 0x7f060180;
    public static final int emui_fab_icon_end = 0x7f060181;
    public static final int emui_fab_icon_end_dark = 0x7f060182;
    public static final int emui_fab_icon_end_translucent = 0x7f060183;
    public static final int emui_fab_icon_start = 0x7f060184;
    public static final int emui_fab_icon_start_dark = 0x7f060185;
    public static final int emui_fab_icon_start_translucent = 0x7f060186;
    public static final int emui_fab_icon_translucent = 0x7f060187;
    public static final int emui_fab_shadow_end = 0x7f060188;
    public static final int emui_fab_shadow_end_dark = 0x7f060189;
    public static final int emui_fab_shadow_end_translucent = 0x7f06018a;
    public static final int emui_fab_shadow_start = 0x7f06018b;
    public static final int emui_fab_shadow_start_dark = 0x7f06018c;
    public static final int emui_fab_shadow_start_translucent = 0x7f06018d;
    public static final int emui_focused_color_1 = 0x7f06018e;
    public static final int emui_focused_color_1_dark = 0x7f06018f;
    public static final int emui_focused_color_1_translucent = 0x7f060190;
    public static final int emui_focused_color_2 = 0x7f060191;
    public static final int emui_focused_color_2_dark = 0x7f060192;
    public static final int emui_focused_color_2_translucent = 0x7f060193;
    public static final int emui_focused_color_3 = 0x7f060194;
    public static final int emui_focused_color_3_dark = 0x7f060195;
    public static final int emui_focused_color_3_translucent = 0x7f060196;
    public static final int emui_functional_blue = 0x7f060197;
    public static final int emui_functional_blue_dark = 0x7f060198;
    public static final int emui_functional_blue_inverse = 0x7f060199;
    public static final int emui_functional_blue_inverse_dark = 0x7f06019a;
    public static final int emui_functional_blue_inverse_translucent = 0x7f06019b;
    public static final int emui_functional_blue_translucent = 0x7f06019c;
    public static final int emui_functional_green = 0x7f06019d;
    public static final int emui_functional_red = 0x7f06019e;
    public static final int emui_functional_red_dark = 0x7f06019f;
    /**
     * This field ends the large run at 0x7f0601a0. No field holds 0x7f0601a1, and the next field
     * starts the last run at 0x7f0601a2.
     */
    public static final int emui_functional_red_translucent = 0x7f0601a0;
    /**
     * This last run holds 121 fields, from 0x7f0601a2 here to emui_text_disabled_translucent at
     * 0x7f06021a. The count comes from 0x21a minus 0x1a2, which is 0x78 or 120, plus one.
     */
    public static final int emui_inputbox_bg = 0x7f0601a2;
    public static final int emui_inputbox_bg_dark = 0x7f0601a3;
    public static final int emui_inputbox_bg_translucent = 0x7f0601a4;
    public static final int emui_inputbox_subbg = 0x7f0601a5;
    public static final int emui_inputbox_subbg_dark = 0x7f0601a6;
    public static final int emui_inputbox_subbg_translucent = 0x7f0601a7;
    public static final int emui_list_separator_text = 0x7f0601a8;
    public static final int emui_list_separator_text_dark = 0x7f0601a9;
    public static final int emui_list_separator_text_translucent = 0x7f0601aa;
    public static final int emui_mask_light = 0x7f0601ab;
    public static final int emui_mask_light_dark = 0x7f0601ac;
    public static final int emui_mask_light_translucent = 0x7f0601ad;
    public static final int emui_mask_regular = 0x7f0601ae;
    public static final int emui_mask_regular_dark = 0x7f0601af;
    public static final int emui_mask_regular_translucent = 0x7f0601b0;
    public static final int emui_mask_thick = 0x7f0601b1;
    public static final int emui_mask_thick_dark = 0x7f0601b2;
    public static final int emui_mask_thick_translucent = 0x7f0601b3;
    public static final int emui_mask_thin = 0x7f0601b4;
    public static final int emui_mask_thin_dark = 0x7f0601b5;
    public static final int emui_mask_thin_translucent = 0x7f0601b6;
    public static final int emui_navigationbar_bg = 0x7f0601b7;
    public static final int emui_navigationbar_bg_blur = 0x7f0601b8;
    public static final int emui_navigationbar_bg_blur_dark = 0x7f0601b9;
    public static final int emui_navigationbar_bg_blur_translucent = 0x7f0601ba;
    public static final int emui_navigationbar_bg_dark = 0x7f0601bb;
    public static final int emui_navigationbar_bg_translucent = 0x7f0601bc;
    public static final int emui_primary = 0x7f0601bd;
    public static final int emui_primary_dark = 0x7f0601be;
    public static final int emui_primary_inverse = 0x7f0601bf;
    public static final int emui_primary_inverse_dark = 0x7f0601c0;
    public static final int emui_primary_inverse_translucent = 0x7f0601c1;
    public static final int emui_primary_translucent = 0x7f0601c2;
    public static final int emui_selector_button_default = 0x7f0601c3;
    public static final int emui_selector_button_default_dark = 0x7f0601c4;
    public static final int emui_selector_button_default_translucent = 0x7f0601c5;
    public static final int emui_selector_color_fourth = 0x7f0601c6;
    public static final int emui_selector_color_fourth_dark = 0x7f0601c7;
    public static final int emui_selector_color_fourth_translucent = 0x7f0601c8;
    public static final int emui_selector_color_primary = 0x7f0601c9;
    public static final int emui_selector_color_primary_dark = 0x7f0601ca;
    public static final int emui_selector_color_primary_translucent = 0x7f0601cb;
    public static final int emui_selector_color_secondary = 0x7f0601cc;
    public static final int emui_selector_color_secondary_dark = 0x7f0601cd;
    public static final int emui_selector_color_secondary_translucent = 0x7f0601ce;
    public static final int emui_selector_color_tertiary = 0x7f0601cf;
    public static final int emui_selector_color_tertiary_dark = 0x7f0601d0;
    public static final int emui_selector_color_tertiary_translucent = 0x7f0601d1;
    public static final int emui_selector_control_normal = 0x7f0601d2;
    public static final int emui_selector_control_normal_dark = 0x7f0601d3;
    public static final int emui_selector_control_normal_translucent = 0x7f0601d4;
    public static final int emui_selector_text_color_highlight = 0x7f0601d5;
    public static final int emui_selector_text_color_highlight_dark = 0x7f0601d6;
    public static final int emui_selector_text_color_highlight_translucent = 0x7f0601d7;
    /**
     * emui_selector_text_primary is 0x7f0601d8 and its _dark form is 0x1d9. The disable_only,
     * inverse_disable_only and nodisable triples come between, at 0x1da to 0x1e2. That leaves
     * emui_selector_text_primary_translucent at 0x1e3, eleven values above its base.
     */
    public static final int emui_selector_text_primary = 0x7f0601d8;
    public static final int emui_selector_text_primary_dark = 0x7f0601d9;
    public static final int emui_selector_text_primary_disable_only = 0x7f0601da;
    public static final int emui_selector_text_primary_disable_only_dark = 0x7f0601db;
    public static final int emui_selector_text_primary_disable_only_translucent = 0x7f0601dc;
    public static final int emui_selector_text_primary_inverse_disable_only = 0x7f0601dd;
    public static final int emui_selector_text_primary_inverse_disable_only_dark = 0x7f0601de;
    public static final int emui_selector_text_primary_inverse_disable_only_translucent = 0x7f0601df;
    public static final int emui_selector_text_primary_nodisable = 0x7f0601e0;
    public static final int emui_selector_text_primary_nodisable_dark = 0x7f0601e1;
    public static final int emui_selector_text_primary_nodisable_translucent = 0x7f0601e2;
    public static final int emui_selector_text_primary_translucent = 0x7f0601e3;
    public static final int emui_selector_text_secondary = 0x7f0601e4;
    public static final int emui_selector_text_secondary_dark = 0x7f0601e5;
    public static final int emui_selector_text_secondary_nodisable = 0x7f0601e6;
    public static final int emui_selector_text_secondary_nodisable_dark = 0x7f0601e7;
    public static final int emui_selector_text_secondary_nodisable_translucent = 0x7f0601e8;
    public static final int emui_selector_text_secondary_translucent = 0x7f0601e9;
    public static final int emui_selector_text_tertiary = 0x7f0601ea;
    public static final int emui_selector_text_tertiary_dark = 0x7f0601eb;
    public static final int emui_selector_text_tertiary_translucent = 0x7f0601ec;
    /**
     * The special colors follow the same digit-before-underscore order. emui_special_color_1 is
     * 0x7f0601ed, the 11 triple takes 0x1ee to 0x1f0, and 1_dark and 1_translucent follow at 0x1f1
     * and 0x1f2. Numbers 2, 4, 7 and 9 each take a triple from 0x1f3 to 0x1fe.
     */
    public static final int emui_special_color_1 = 0x7f0601ed;
    public static final int emui_special_color_11 = 0x7f0601ee;
    public static final int emui_special_color_11_dark = 0x7f0601ef;
    public static final int emui_special_color_11_translucent = 0x7f0601f0;
    public static final int emui_special_color_1_dark = 0x7f0601f1;
    public static final int emui_special_color_1_translucent = 0x7f0601f2;
    public static final int emui_special_color_2 = 0x7f0601f3;
    public static final int emui_special_color_2_dark = 0x7f0601f4;
    public static final int emui_special_color_2_translucent = 0x7f0601f5;
    public static final int emui_special_color_4 = 0x7f0601f6;
    public static final int emui_special_color_4_dark = 0x7f0601f7;
    public static final int emui_special_color_4_translucent = 0x7f0601f8;
    public static final int emui_special_color_7 = 0x7f0601f9;
    public static final int emui_special_color_7_dark = 0x7f0601fa;
    public static final int emui_special_color_7_translucent = 0x7f0601fb;
    public static final int emui_special_color_9 = 0x7f0601fc;
    public static final int emui_special_color_9_dark = 0x7f0601fd;
    public static final int emui_special_color_9_translucent = 0x7f0601fe;
    public static final int emui_start_color = 0x7f0601ff;
    public static final int emui_start_color_dark = 0x7f060200;
    public static final int emui_start_color_translucent = 0x7f060201;
    public static final int emui_subtab_bg = 0x7f060202;
    public static final int emui_subtab_bg_blur = 0x7f060203;
    public static final int emui_subtab_bg_blur_dark = 0x7f060204;
    public static final int emui_subtab_bg_blur_translucent = 0x7f060205;
    public static final int emui_subtab_bg_dark = 0x7f060206;
    public static final int emui_subtab_bg_translucent = 0x7f060207;
    public static final int emui_subtab_line_on = 0x7f060208;
    public static final int emui_subtab_line_on_dark = 0x7f060209;
    public static final int emui_subtab_line_on_translucent = 0x7f06020a;
    public static final int emui_subtab_text_off = 0x7f06020b;
    public static final int emui_subtab_text_off_dark = 0x7f06020c;
    public static final int emui_subtab_text_off_translucent = 0x7f06020d;
    public static final int emui_subtab_text_on = 0x7f06020e;
    public static final int emui_subtab_text_on_dark = 0x7f06020f;
    public static final int emui_subtab_text_on_translucent = 0x7f060210;
    public static final int emui_switch_bg_off = 0x7f060211;
    public static final int emui_switch_bg_off_dark = 0x7f060212;
    public static final int emui_switch_bg_off_translucent = 0x7f060213;
    public static final int emui_switch_outline_off = 0x7f060214;
    public static final int emui_switch_outline_off_dark = 0x7f060215;
    public static final int emui_switch_outline_off_translucent = 0x7f060216;
    public static final int emui_text_alert_dialog_list_item_dark = 0x7f060217;
    public static final int emui_text_disabled = 0x7f060218;
    public static final int emui_text_disabled_dark = 0x7f060219;
    /**
     * This is the last declared field, at 0x7f06021a. It is exactly one below the first field,
     * emui_text_highlight_inverse at 0x7f06021b, so this run and the first run meet with no unheld
     * value between them.
     */
    public static final int emui_text_disabled_translucent = 0x7f06021a;

    static {
        // The block runs once, when ColorResources is initialized. That happens at the first use
        // that needs the class, such as the first read of this field. Reads of the 666 other
        // fields are compiled as literal numbers and do not initialize the class. This assignment
        // is the only statement in the block and cannot throw. After it runs, the field holds
        // 0x7f0602bb, which is 2131099648 plus 699, or 2131100347.
        hwprogressbutton_color = 0x7f0602bb;
    }
}
