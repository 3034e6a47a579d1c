/*
 * Holds only named int constants, one public static final int per name and no methods, so other
 * code reads each value by field name instead of writing the number itself. Most fields get their
 * value in the declaration and are compile-time constants. Eleven fields are blank finals that the
 * static block at the end assigns, which makes them ordinary static fields read at run time. Taken
 * in declaration order, the values rise strictly, so no two fields share a value. The names follow
 * ASCII sort order, but the numbers skip in several places, so neighbouring names need not differ
 * by one.
 */
package app.resources;

/**
 * Declared final so no subclass can be made. Every field is static, so callers write DimenIds.name
 * and never need an instance.
 */
public final class DimenIds {
  /**
   * First of 78 consecutive values. The abc_ fields run from 2131165848 here to 2131165925 at
   * abc_text_size_title_material_toolbar, each one more than the field declared before it.
   */
  public static final int abc_action_bar_content_inset_material = 2131165848;

  public static final int abc_action_bar_content_inset_with_nav = 2131165849;

  public static final int abc_action_bar_default_height_material = 2131165850;

  public static final int abc_action_bar_default_padding_end_material = 2131165851;

  public static final int abc_action_bar_default_padding_start_material = 2131165852;

  public static final int abc_action_bar_elevation_material = 2131165853;

  public static final int abc_action_bar_icon_vertical_padding_material = 2131165854;

  public static final int abc_action_bar_overflow_padding_end_material = 2131165855;

  public static final int abc_action_bar_overflow_padding_start_material = 2131165856;

  public static final int abc_action_bar_stacked_max_height = 2131165857;

  public static final int abc_action_bar_stacked_tab_max_width = 2131165858;

  public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165859;

  public static final int abc_action_bar_subtitle_top_margin_material = 2131165860;

  public static final int abc_action_button_min_height_material = 2131165861;

  public static final int abc_action_button_min_width_material = 2131165862;

  public static final int abc_action_button_min_width_overflow_material = 2131165863;

  public static final int abc_alert_dialog_button_bar_height = 2131165864;

  public static final int abc_alert_dialog_button_dimen = 2131165865;

  public static final int abc_button_inset_horizontal_material = 2131165866;

  public static final int abc_button_inset_vertical_material = 2131165867;

  public static final int abc_button_padding_horizontal_material = 2131165868;

  public static final int abc_button_padding_vertical_material = 2131165869;

  public static final int abc_cascading_menus_min_smallest_width = 2131165870;

  /**
   * The mixed-case name still keeps the sorted order: "conf" sorts before "cont", so this field's
   * 2131165871 sits just below abc_control_corner_material's 2131165872.
   */
  public static final int abc_config_prefDialogWidth = 2131165871;

  public static final int abc_control_corner_material = 2131165872;

  public static final int abc_control_inset_material = 2131165873;

  public static final int abc_control_padding_material = 2131165874;

  public static final int abc_dialog_corner_radius_material = 2131165875;

  public static final int abc_dialog_fixed_height_major = 2131165876;

  public static final int abc_dialog_fixed_height_minor = 2131165877;

  public static final int abc_dialog_fixed_width_major = 2131165878;

  public static final int abc_dialog_fixed_width_minor = 2131165879;

  public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165880;

  public static final int abc_dialog_list_padding_top_no_title = 2131165881;

  public static final int abc_dialog_min_width_major = 2131165882;

  public static final int abc_dialog_min_width_minor = 2131165883;

  public static final int abc_dialog_padding_material = 2131165884;

  public static final int abc_dialog_padding_top_material = 2131165885;

  public static final int abc_dialog_title_divider_material = 2131165886;

  public static final int abc_disabled_alpha_material_dark = 2131165887;

  public static final int abc_disabled_alpha_material_light = 2131165888;

  public static final int abc_dropdownitem_icon_width = 2131165889;

  public static final int abc_dropdownitem_text_padding_left = 2131165890;

  public static final int abc_dropdownitem_text_padding_right = 2131165891;

  public static final int abc_edit_text_inset_bottom_material = 2131165892;

  public static final int abc_edit_text_inset_horizontal_material = 2131165893;

  public static final int abc_edit_text_inset_top_material = 2131165894;

  public static final int abc_floating_window_z = 2131165895;

  public static final int abc_list_item_height_large_material = 2131165896;

  public static final int abc_list_item_height_material = 2131165897;

  public static final int abc_list_item_height_small_material = 2131165898;

  public static final int abc_list_item_padding_horizontal_material = 2131165899;

  public static final int abc_panel_menu_list_width = 2131165900;

  public static final int abc_progress_bar_height_material = 2131165901;

  public static final int abc_search_view_preferred_height = 2131165902;

  public static final int abc_search_view_preferred_width = 2131165903;

  public static final int abc_seekbar_track_background_height_material = 2131165904;

  public static final int abc_seekbar_track_progress_height_material = 2131165905;

  public static final int abc_select_dialog_padding_start_material = 2131165906;

  public static final int abc_switch_padding = 2131165907;

  public static final int abc_text_size_body_1_material = 2131165908;

  public static final int abc_text_size_body_2_material = 2131165909;

  public static final int abc_text_size_button_material = 2131165910;

  public static final int abc_text_size_caption_material = 2131165911;

  public static final int abc_text_size_display_1_material = 2131165912;

  public static final int abc_text_size_display_2_material = 2131165913;

  public static final int abc_text_size_display_3_material = 2131165914;

  public static final int abc_text_size_display_4_material = 2131165915;

  public static final int abc_text_size_headline_material = 2131165916;

  public static final int abc_text_size_large_material = 2131165917;

  public static final int abc_text_size_medium_material = 2131165918;

  public static final int abc_text_size_menu_header_material = 2131165919;

  public static final int abc_text_size_menu_material = 2131165920;

  public static final int abc_text_size_small_material = 2131165921;

  public static final int abc_text_size_subhead_material = 2131165922;

  public static final int abc_text_size_subtitle_material_toolbar = 2131165923;

  public static final int abc_text_size_title_material = 2131165924;

  public static final int abc_text_size_title_material_toolbar = 2131165925;

  /**
   * Closes the first unbroken run at 2131165926. The next field,
   * appcompat_dialog_background_inset, has 2131165929, and no field holds 2131165927 or
   * 2131165928, so no value here should be derived from another by adding an offset.
   */
  public static final int action_bar_size = 2131165926;

  public static final int appcompat_dialog_background_inset = 2131165929;

  /**
   * The numbering jumps again, from 2131165929 to 2131165939, before the three cardview_ fields
   * take 2131165939 to 2131165941.
   */
  public static final int cardview_compat_inset_shadow = 2131165939;

  public static final int cardview_default_elevation = 2131165940;

  public static final int cardview_default_radius = 2131165941;

  /**
   * The seven compat_ fields run unbroken from 2131165958 to 2131165964, after a gap that starts
   * right after 2131165941.
   */
  public static final int compat_button_inset_horizontal_material = 2131165958;

  public static final int compat_button_inset_vertical_material = 2131165959;

  public static final int compat_button_padding_horizontal_material = 2131165960;

  public static final int compat_button_padding_vertical_material = 2131165961;

  public static final int compat_control_corner_material = 2131165962;

  public static final int compat_notification_large_icon_max_height = 2131165963;

  public static final int compat_notification_large_icon_max_width = 2131165964;

  /**
   * Stands alone at 2131165966, with gaps on both sides: 2131165965 and 2131165967 to 2131165973
   * belong to no field here.
   */
  public static final int default_dimension = 2131165966;

  /**
   * Blank final: it has no initializer here and gets 2131165974 in the static block. Because it is
   * not a constant variable, another class that names it is not given the number at compile time.
   * It reads the field at run time, which first triggers initialization of DimenIds. It also
   * cannot serve as a switch case label or as an annotation element value, unlike the fields that
   * carry an initializer.
   */
  public static final int design_appbar_elevation;

  /**
   * The design_bottom_navigation_ group covers eleven fields with consecutive values from
   * 2131165975 to 2131165985, starting one above design_appbar_elevation's 2131165974.
   */
  public static final int design_bottom_navigation_active_item_max_width = 2131165975;

  public static final int design_bottom_navigation_active_item_min_width = 2131165976;

  public static final int design_bottom_navigation_active_text_size = 2131165977;

  public static final int design_bottom_navigation_elevation = 2131165978;

  public static final int design_bottom_navigation_height = 2131165979;

  public static final int design_bottom_navigation_icon_size = 2131165980;

  public static final int design_bottom_navigation_item_max_width = 2131165981;

  public static final int design_bottom_navigation_item_min_width = 2131165982;

  public static final int design_bottom_navigation_margin = 2131165983;

  public static final int design_bottom_navigation_shadow_height = 2131165984;

  public static final int design_bottom_navigation_text_size = 2131165985;

  public static final int design_bottom_sheet_elevation = 2131165986;

  public static final int design_bottom_sheet_modal_elevation = 2131165987;

  /**
   * Blank final set to 2131165988 in the static block. That fills the slot between
   * design_bottom_sheet_modal_elevation at 2131165987 and design_fab_border_width at 2131165989,
   * so the sequence has no hole here.
   */
  public static final int design_bottom_sheet_peek_height_min;

  public static final int design_fab_border_width = 2131165989;

  public static final int design_fab_elevation = 2131165990;

  public static final int design_fab_image_size = 2131165991;

  /**
   * Blank final assigned 2131165992 in the static block. Code that must select a case by this
   * value needs if/else instead of a switch label, since the field is not a compile-time constant.
   */
  public static final int design_fab_size_mini;

  /**
   * Blank final set to 2131165993, one above design_fab_size_mini. It follows the same run-time
   * read rules as that field.
   */
  public static final int design_fab_size_normal;

  public static final int design_fab_translation_z_hovered_focused = 2131165994;

  public static final int design_fab_translation_z_pressed = 2131165995;

  public static final int design_navigation_elevation = 2131165996;

  public static final int design_navigation_icon_padding = 2131165997;

  /**
   * Blank final assigned 2131165998 in the static block, between design_navigation_icon_padding
   * (2131165997) and design_navigation_item_horizontal_padding (2131165999).
   */
  public static final int design_navigation_icon_size;

  public static final int design_navigation_item_horizontal_padding = 2131165999;

  public static final int design_navigation_item_icon_padding = 2131166000;

  public static final int design_navigation_max_width = 2131166001;

  public static final int design_navigation_padding_bottom = 2131166002;

  public static final int design_navigation_separator_vertical_padding = 2131166003;

  public static final int design_snackbar_action_inline_max_width = 2131166004;

  public static final int design_snackbar_action_text_color_alpha = 2131166005;

  public static final int design_snackbar_background_corner_radius = 2131166006;

  public static final int design_snackbar_elevation = 2131166007;

  public static final int design_snackbar_extra_spacing_horizontal = 2131166008;

  public static final int design_snackbar_max_width = 2131166009;

  public static final int design_snackbar_min_width = 2131166010;

  public static final int design_snackbar_padding_horizontal = 2131166011;

  /**
   * Blank final set to 2131166012. It pairs with the next field, and both sit between
   * design_snackbar_padding_horizontal at 2131166011 and design_snackbar_text_size at 2131166014.
   */
  public static final int design_snackbar_padding_vertical;

  /**
   * Blank final set to 2131166013 in the static block. Changing its number there reaches callers
   * without recompiling them, because they read the field rather than a copied constant.
   */
  public static final int design_snackbar_padding_vertical_2lines;

  public static final int design_snackbar_text_size = 2131166014;

  public static final int design_tab_max_width = 2131166015;

  /**
   * Blank final set to 2131166016. The field after it, design_tab_text_size, keeps its initializer
   * (2131166017) while its neighbours on both sides are blank finals. Mixing the two kinds is
   * allowed as long as each field is assigned exactly once.
   */
  public static final int design_tab_scrollable_min_width;

  public static final int design_tab_text_size = 2131166017;

  /**
   * Blank final set to 2131166018, just below design_textinput_caption_translate_y at 2131166019.
   */
  public static final int design_tab_text_size_2line;

  public static final int design_textinput_caption_translate_y = 2131166019;

  /**
   * The dark and light pair take 2131166020 and 2131166021. After them the values jump to
   * fastscroll_default_thickness at 2131166030.
   */
  public static final int disabled_alpha_material_dark = 2131166020;

  public static final int disabled_alpha_material_light = 2131166021;

  /**
   * The three fastscroll_ fields hold 2131166030 to 2131166032. The next value,
   * highlight_alpha_material_colored, is 2131166058.
   */
  public static final int fastscroll_default_thickness = 2131166030;

  public static final int fastscroll_margin = 2131166031;

  public static final int fastscroll_minimum_range = 2131166032;

  public static final int highlight_alpha_material_colored = 2131166058;

  public static final int highlight_alpha_material_dark = 2131166059;

  public static final int highlight_alpha_material_light = 2131166060;

  public static final int hint_alpha_material_dark = 2131166061;

  public static final int hint_alpha_material_light = 2131166062;

  public static final int hint_pressed_alpha_material_dark = 2131166063;

  public static final int hint_pressed_alpha_material_light = 2131166064;

  /**
   * The three item_touch_helper_ values end at 2131166067. The mtrl_ fields then begin at
   * 2131166079, leaving 2131166068 to 2131166078 unused here.
   */
  public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166065;

  public static final int item_touch_helper_swipe_escape_max_velocity = 2131166066;

  public static final int item_touch_helper_swipe_escape_velocity = 2131166067;

  public static final int mtrl_alert_dialog_background_inset_bottom = 2131166079;

  public static final int mtrl_alert_dialog_background_inset_end = 2131166080;

  public static final int mtrl_alert_dialog_background_inset_start = 2131166081;

  public static final int mtrl_alert_dialog_background_inset_top = 2131166082;

  public static final int mtrl_alert_dialog_picker_background_inset = 2131166083;

  public static final int mtrl_badge_long_text_horizontal_padding = 2131166084;

  public static final int mtrl_badge_radius = 2131166085;

  public static final int mtrl_badge_text_size = 2131166086;

  public static final int mtrl_badge_vertical_offset = 2131166087;

  public static final int mtrl_badge_with_text_radius = 2131166088;

  /**
   * The ASCII order of the names explains why this field (2131166089) comes before
   * mtrl_bottomappbar_fab_bottom_margin (2131166090): uppercase 'O' has a lower code than '_', so
   * "fabO" sorts ahead of "fab_".
   */
  public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131166089;

  /**
   * Blank final set to 2131166090 in the static block, between fabOffsetEndMode and
   * mtrl_bottomappbar_fab_cradle_margin at 2131166091.
   */
  public static final int mtrl_bottomappbar_fab_bottom_margin;

  public static final int mtrl_bottomappbar_fab_cradle_margin = 2131166091;

  public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131166092;

  public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131166093;

  public static final int mtrl_bottomappbar_height = 2131166094;

  /**
   * The mtrl_btn_ group is 22 fields with consecutive values from 2131166095 to 2131166116.
   * Inserting a field inside the group would need a number that is already taken.
   */
  public static final int mtrl_btn_corner_radius = 2131166095;

  public static final int mtrl_btn_dialog_btn_min_width = 2131166096;

  public static final int mtrl_btn_disabled_elevation = 2131166097;

  public static final int mtrl_btn_disabled_z = 2131166098;

  public static final int mtrl_btn_elevation = 2131166099;

  public static final int mtrl_btn_focused_z = 2131166100;

  public static final int mtrl_btn_hovered_z = 2131166101;

  public static final int mtrl_btn_icon_btn_padding_left = 2131166102;

  public static final int mtrl_btn_icon_padding = 2131166103;

  public static final int mtrl_btn_inset = 2131166104;

  public static final int mtrl_btn_letter_spacing = 2131166105;

  public static final int mtrl_btn_padding_bottom = 2131166106;

  public static final int mtrl_btn_padding_left = 2131166107;

  public static final int mtrl_btn_padding_right = 2131166108;

  public static final int mtrl_btn_padding_top = 2131166109;

  public static final int mtrl_btn_pressed_z = 2131166110;

  public static final int mtrl_btn_stroke_size = 2131166111;

  public static final int mtrl_btn_text_btn_icon_padding = 2131166112;

  public static final int mtrl_btn_text_btn_padding_left = 2131166113;

  public static final int mtrl_btn_text_btn_padding_right = 2131166114;

  public static final int mtrl_btn_text_size = 2131166115;

  public static final int mtrl_btn_z = 2131166116;

  /**
   * The mtrl_calendar_ fields continue the run directly from 2131166117 to 2131166123 with no gap
   * after mtrl_btn_z.
   */
  public static final int mtrl_calendar_day_size = 2131166117;

  public static final int mtrl_calendar_day_size_corner = 2131166118;

  public static final int mtrl_calendar_day_spacing_horizontal = 2131166119;

  public static final int mtrl_calendar_day_spacing_vertical = 2131166120;

  public static final int mtrl_calendar_day_today_stroke = 2131166121;

  public static final int mtrl_calendar_dialog_action_padding = 2131166122;

  public static final int mtrl_calendar_header_height = 2131166123;

  public static final int mtrl_card_checked_icon_margin = 2131166124;

  public static final int mtrl_card_checked_icon_size = 2131166125;

  public static final int mtrl_card_corner_radius = 2131166126;

  public static final int mtrl_card_dragged_z = 2131166127;

  public static final int mtrl_card_elevation = 2131166128;

  public static final int mtrl_card_spacing = 2131166129;

  public static final int mtrl_chip_pressed_translation_z = 2131166130;

  public static final int mtrl_chip_text_size = 2131166131;

  public static final int mtrl_emphasis_disabled = 2131166132;

  public static final int mtrl_emphasis_high_type = 2131166133;

  public static final int mtrl_emphasis_medium = 2131166134;

  public static final int mtrl_exposed_dropdown_menu_popup_elevation = 2131166135;

  public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131166136;

  public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131166137;

  public static final int mtrl_extended_fab_bottom_padding = 2131166138;

  public static final int mtrl_extended_fab_corner_radius = 2131166139;

  public static final int mtrl_extended_fab_disabled_elevation = 2131166140;

  public static final int mtrl_extended_fab_disabled_translation_z = 2131166141;

  public static final int mtrl_extended_fab_elevation = 2131166142;

  public static final int mtrl_extended_fab_end_padding = 2131166143;

  public static final int mtrl_extended_fab_end_padding_icon = 2131166144;

  public static final int mtrl_extended_fab_icon_size = 2131166145;

  public static final int mtrl_extended_fab_icon_text_spacing = 2131166146;

  public static final int mtrl_extended_fab_min_height = 2131166147;

  public static final int mtrl_extended_fab_min_width = 2131166148;

  public static final int mtrl_extended_fab_start_padding = 2131166149;

  public static final int mtrl_extended_fab_start_padding_icon = 2131166150;

  public static final int mtrl_extended_fab_top_padding = 2131166151;

  public static final int mtrl_extended_fab_translation_z_base = 2131166152;

  public static final int mtrl_extended_fab_translation_z_hovered_focused = 2131166153;

  public static final int mtrl_extended_fab_translation_z_pressed = 2131166154;

  public static final int mtrl_fab_elevation = 2131166155;

  public static final int mtrl_fab_min_touch_target = 2131166156;

  public static final int mtrl_fab_translation_z_hovered_focused = 2131166157;

  public static final int mtrl_fab_translation_z_pressed = 2131166158;

  public static final int mtrl_large_touch_target = 2131166159;

  public static final int mtrl_min_touch_target_size = 2131166160;

  public static final int mtrl_navigation_elevation = 2131166161;

  public static final int mtrl_navigation_item_horizontal_padding = 2131166162;

  public static final int mtrl_navigation_item_icon_padding = 2131166163;

  public static final int mtrl_navigation_item_icon_size = 2131166164;

  public static final int mtrl_navigation_item_shape_horizontal_margin = 2131166165;

  public static final int mtrl_navigation_item_shape_vertical_margin = 2131166166;

  public static final int mtrl_shape_corner_size_large_component = 2131166167;

  public static final int mtrl_shape_corner_size_medium_component = 2131166168;

  public static final int mtrl_shape_corner_size_small_component = 2131166169;

  public static final int mtrl_snackbar_action_text_color_alpha = 2131166170;

  /**
   * Blank final set to 2131166171, between mtrl_snackbar_action_text_color_alpha at 2131166170 and
   * mtrl_snackbar_background_overlay_color_alpha at 2131166172.
   */
  public static final int mtrl_snackbar_background_corner_radius;

  public static final int mtrl_snackbar_background_overlay_color_alpha = 2131166172;

  public static final int mtrl_snackbar_margin = 2131166173;

  public static final int mtrl_switch_thumb_elevation = 2131166174;

  public static final int mtrl_textinput_box_corner_radius_medium = 2131166175;

  public static final int mtrl_textinput_box_corner_radius_small = 2131166176;

  public static final int mtrl_textinput_box_label_cutout_padding = 2131166177;

  public static final int mtrl_textinput_box_stroke_width_default = 2131166178;

  public static final int mtrl_textinput_box_stroke_width_focused = 2131166179;

  public static final int mtrl_textinput_end_icon_margin_start = 2131166180;

  public static final int mtrl_textinput_outline_box_expanded_padding = 2131166181;

  public static final int mtrl_textinput_start_icon_margin_end = 2131166182;

  public static final int mtrl_toolbar_default_height = 2131166183;

  /**
   * The notification_ group is fifteen consecutive values, from 2131166184 to 2131166198. It
   * follows mtrl_toolbar_default_height's 2131166183 directly.
   */
  public static final int notification_action_icon_size = 2131166184;

  public static final int notification_action_text_size = 2131166185;

  public static final int notification_big_circle_margin = 2131166186;

  public static final int notification_content_margin_start = 2131166187;

  public static final int notification_large_icon_height = 2131166188;

  public static final int notification_large_icon_width = 2131166189;

  public static final int notification_main_column_padding_top = 2131166190;

  public static final int notification_media_narrow_margin = 2131166191;

  public static final int notification_right_icon_size = 2131166192;

  public static final int notification_right_side_padding_top = 2131166193;

  public static final int notification_small_icon_background_padding = 2131166194;

  public static final int notification_small_icon_size_as_large = 2131166195;

  public static final int notification_subtext_size = 2131166196;

  public static final int notification_top_pad = 2131166197;

  public static final int notification_top_pad_large_text = 2131166198;

  /**
   * After notification_top_pad_large_text at 2131166198, the numbering jumps to 2131166242. The
   * eight tooltip_ fields then run to 2131166249, the highest value in the class.
   */
  public static final int tooltip_corner_radius = 2131166242;

  public static final int tooltip_horizontal_padding = 2131166243;

  public static final int tooltip_margin = 2131166244;

  public static final int tooltip_precise_anchor_extra_offset = 2131166245;

  public static final int tooltip_precise_anchor_threshold = 2131166246;

  public static final int tooltip_vertical_padding = 2131166247;

  public static final int tooltip_y_offset_non_touch = 2131166248;

  public static final int tooltip_y_offset_touch = 2131166249;

  static {
    // Assigns each of the eleven blank finals exactly once, in their declaration order. The
    // language requires exactly one assignment for a static final field without an initializer, so
    // deleting a line here or adding a second assignment stops compilation. The block runs once,
    // during class initialization. Each number fills the slot its name leaves in the sorted
    // sequence: for example, 2131165974 sits just below the 2131165975 of
    // design_bottom_navigation_active_item_max_width.
    design_appbar_elevation = 2131165974;
    design_bottom_sheet_peek_height_min = 2131165988;
    design_fab_size_mini = 2131165992;
    design_fab_size_normal = 2131165993;
    design_navigation_icon_size = 2131165998;
    design_snackbar_padding_vertical = 2131166012;
    design_snackbar_padding_vertical_2lines = 2131166013;
    design_tab_scrollable_min_width = 2131166016;
    design_tab_text_size_2line = 2131166018;
    mtrl_bottomappbar_fab_bottom_margin = 2131166090;
    // Last assignment: 2131166171 completes the mtrl_snackbar_ run, 2131166170 to 2131166173, so
    // no value in that group is left unassigned.
    mtrl_snackbar_background_corner_radius = 2131166171;
  }
}
