package com.lanremex.mtwear;

public final class R {

    public static final class anim {
        public static final int anim_measure = 2130771980;
        public static final int ble_search = 2130771981;
        public static final int ble_search_end = 2130771982;
        public static final int ble_search_translate = 2130771983;
        public static final int common_slide_in_left = 2130771998;
        public static final int common_slide_in_right = 2130771999;
        public static final int common_slide_out_left = 2130772000;
        public static final int common_slide_out_right = 2130772001;
        public static final int home_watch_face_dismiss = 2130772015;
        public static final int in_from_top = 2130772016;
        public static final int push_bottom_in = 2130772056;
        public static final int push_bottom_out = 2130772057;

        private anim() {
        }
    }

    public static final class array {
        public static final int language_arr = 2130903044;
        public static final int permission_des_arr = 2130903048;
        public static final int permission_title_arr = 2130903049;
        public static final int watch_face_time_swatches_arr = 2130903056;
        public static final int weekday_abbr_arr = 2130903058;

        private array() {
        }
    }

    public static final class attr {
        public static final int MaxBarSize = 2130968576;
        public static final int MidBarSize = 2130968577;
        public static final int MinBarSize = 2130968578;
        public static final int alignMode = 2130968645;
        public static final int baseStyle = 2130968727;
        public static final int bgPColor = 2130968741;
        public static final int bpChartTextColor = 2130968771;
        public static final int ci_gravity = 2130968855;
        public static final int ci_height = 2130968856;
        public static final int ci_margin = 2130968857;
        public static final int ci_orientation = 2130968858;
        public static final int ci_width = 2130968859;
        public static final int currentProgress = 2130969000;
        public static final int dataChartTextColor = 2130969024;
        public static final int dataMode = 2130969025;
        public static final int dataSource = 2130969027;
        public static final int def_value = 2130969033;
        public static final int duration_max = 2130969088;
        public static final int hrChartTextColor = 2130969257;
        public static final int iconLeft = 2130969261;
        public static final int iconMargin = 2130969262;
        public static final int iconRight = 2130969264;
        public static final int iconSize = 2130969265;
        public static final int iconSrc = 2130969266;
        public static final int innerWidth = 2130969286;
        public static final int leftBtnIcon = 2130969407;
        public static final int leftBtnTxt = 2130969408;
        public static final int levelLineColor = 2130969411;
        public static final int levelProgressMode = 2130969412;
        public static final int lineColor = 2130969417;
        public static final int lineColorMax = 2130969418;
        public static final int lineColorMid = 2130969419;
        public static final int lineColorMin = 2130969420;
        public static final int line_divider = 2130969428;
        public static final int mask_bg = 2130969477;
        public static final int maxProgress = 2130969533;
        public static final int max_value = 2130969540;
        public static final int min_value = 2130969556;
        public static final int mode = 2130969566;
        public static final int npv_AlternativeHint = 2130969621;
        public static final int npv_AlternativeTextArrayWithMeasureHint = 2130969622;
        public static final int npv_AlternativeTextArrayWithoutMeasureHint = 2130969623;
        public static final int npv_DividerColor = 2130969624;
        public static final int npv_DividerHeight = 2130969625;
        public static final int npv_DividerMarginLeft = 2130969626;
        public static final int npv_DividerMarginRight = 2130969627;
        public static final int npv_EmptyItemHint = 2130969628;
        public static final int npv_HintText = 2130969629;
        public static final int npv_ItemPaddingHorizontal = 2130969630;
        public static final int npv_ItemPaddingVertical = 2130969631;
        public static final int npv_MarginEndOfHint = 2130969632;
        public static final int npv_MarginStartOfHint = 2130969633;
        public static final int npv_MaxValue = 2130969634;
        public static final int npv_MinValue = 2130969635;
        public static final int npv_RespondChangeInMainThread = 2130969636;
        public static final int npv_RespondChangeOnDetached = 2130969637;
        public static final int npv_ShowCount = 2130969638;
        public static final int npv_ShowDivider = 2130969639;
        public static final int npv_TextArray = 2130969640;
        public static final int npv_TextColorHint = 2130969641;
        public static final int npv_TextColorNormal = 2130969642;
        public static final int npv_TextColorSelected = 2130969643;
        public static final int npv_TextEllipsize = 2130969644;
        public static final int npv_TextSizeHint = 2130969645;
        public static final int npv_TextSizeNormal = 2130969646;
        public static final int npv_TextSizeSelected = 2130969647;
        public static final int npv_WrapSelectorWheel = 2130969648;
        public static final int progressColor = 2130969776;
        public static final int pstsDividerColor = 2130969778;
        public static final int pstsDividerPadding = 2130969779;
        public static final int pstsIndicatorColor = 2130969780;
        public static final int pstsIndicatorHeight = 2130969781;
        public static final int pstsScrollOffset = 2130969782;
        public static final int pstsShouldExpand = 2130969783;
        public static final int pstsTabBackground = 2130969784;
        public static final int pstsTabPaddingLeftRight = 2130969785;
        public static final int pstsTextAllCaps = 2130969786;
        public static final int pstsUnderlineColor = 2130969787;
        public static final int pstsUnderlineHeight = 2130969788;
        public static final int radius = 2130970223;
        public static final int rightBtnIcon = 2130970241;
        public static final int rightBtnTxt = 2130970242;
        public static final int rsb_gravity = 2130970247;
        public static final int rsb_indicator_arrow_size = 2130970248;
        public static final int rsb_indicator_background_color = 2130970249;
        public static final int rsb_indicator_drawable = 2130970250;
        public static final int rsb_indicator_height = 2130970251;
        public static final int rsb_indicator_margin = 2130970252;
        public static final int rsb_indicator_padding_bottom = 2130970253;
        public static final int rsb_indicator_padding_left = 2130970254;
        public static final int rsb_indicator_padding_right = 2130970255;
        public static final int rsb_indicator_padding_top = 2130970256;
        public static final int rsb_indicator_radius = 2130970257;
        public static final int rsb_indicator_show_mode = 2130970258;
        public static final int rsb_indicator_text_color = 2130970259;
        public static final int rsb_indicator_text_orientation = 2130970260;
        public static final int rsb_indicator_text_size = 2130970261;
        public static final int rsb_indicator_width = 2130970262;
        public static final int rsb_max = 2130970263;
        public static final int rsb_min = 2130970264;
        public static final int rsb_min_interval = 2130970265;
        public static final int rsb_mode = 2130970266;
        public static final int rsb_orientation = 2130970267;
        public static final int rsb_progress_color = 2130970268;
        public static final int rsb_progress_default_color = 2130970269;
        public static final int rsb_progress_drawable = 2130970270;
        public static final int rsb_progress_drawable_default = 2130970271;
        public static final int rsb_progress_height = 2130970272;
        public static final int rsb_progress_radius = 2130970273;
        public static final int rsb_step_auto_bonding = 2130970274;
        public static final int rsb_step_color = 2130970275;
        public static final int rsb_step_drawable = 2130970276;
        public static final int rsb_step_enable = 2130970277;
        public static final int rsb_step_height = 2130970278;
        public static final int rsb_step_radius = 2130970279;
        public static final int rsb_step_width = 2130970280;
        public static final int rsb_steps = 2130970281;
        public static final int rsb_thumb_drawable = 2130970282;
        public static final int rsb_thumb_height = 2130970283;
        public static final int rsb_thumb_inactivated_drawable = 2130970284;
        public static final int rsb_thumb_scale_ratio = 2130970285;
        public static final int rsb_thumb_width = 2130970286;
        public static final int rsb_tick_mark_gravity = 2130970287;
        public static final int rsb_tick_mark_in_range_text_color = 2130970288;
        public static final int rsb_tick_mark_layout_gravity = 2130970289;
        public static final int rsb_tick_mark_mode = 2130970290;
        public static final int rsb_tick_mark_number = 2130970291;
        public static final int rsb_tick_mark_orientation = 2130970292;
        public static final int rsb_tick_mark_text_array = 2130970293;
        public static final int rsb_tick_mark_text_color = 2130970294;
        public static final int rsb_tick_mark_text_margin = 2130970295;
        public static final int rsb_tick_mark_text_size = 2130970296;
        public static final int scaleValueGradient = 2130970319;
        public static final int scaleWidth = 2130970320;
        public static final int setBorderColor = 2130970352;
        public static final int setBorderCornerRadius = 2130970353;
        public static final int setBorderSpacing = 2130970354;
        public static final int setBorderStyle = 2130970355;
        public static final int setBoxBackgroundColor = 2130970356;
        public static final int setCipherMask = 2130970357;
        public static final int setFakeBoldText = 2130970358;
        public static final int setFocusBorderColor = 2130970359;
        public static final int setInputBorderColor = 2130970360;
        public static final int setMaxLength = 2130970361;
        public static final int setStrokeWidth = 2130970362;
        public static final int setTextStyle = 2130970363;
        public static final int showGradient = 2130970384;
        public static final int showScaleValue = 2130970388;
        public static final int showText = 2130970389;
        public static final int showTips = 2130970390;
        public static final int stepTargetProgressColor = 2130970505;
        public static final int stepTargetProgressMode = 2130970506;
        public static final int tempChartTextColor = 2130970572;
        public static final int textColor = 2130970611;
        public static final int textPColor = 2130970626;
        public static final int textSize = 2130970627;
        public static final int text_Size = 2130970629;
        public static final int text_color = 2130970631;
        public static final int theme_bg_login_register = 2130970634;
        public static final int theme_bg_main_tab = 2130970635;
        public static final int theme_bg_page_main = 2130970636;
        public static final int theme_bg_status_bar = 2130970637;
        public static final int theme_bottom_navigation_divider = 2130970638;
        public static final int theme_code_generate_bg = 2130970639;
        public static final int theme_code_generate_divider_img = 2130970640;
        public static final int theme_code_generate_sync_btn_bg = 2130970641;
        public static final int theme_connect_guide_img = 2130970642;
        public static final int theme_contact_search_icon = 2130970643;
        public static final int theme_contact_select_cb_color = 2130970644;
        public static final int theme_device_setting_hour_icon = 2130970645;
        public static final int theme_device_setting_hr_auto_icon = 2130970646;
        public static final int theme_device_setting_language_icon = 2130970647;
        public static final int theme_device_setting_msg_icon = 2130970648;
        public static final int theme_device_setting_power_saving_icon = 2130970649;
        public static final int theme_device_setting_raise_wake_icon = 2130970650;
        public static final int theme_device_setting_remote_photo_icon = 2130970651;
        public static final int theme_device_setting_restore_factory_icon = 2130970652;
        public static final int theme_device_setting_sedentary_icon = 2130970653;
        public static final int theme_device_setting_sleep_monitoring_icon = 2130970654;
        public static final int theme_device_setting_system_time_icon = 2130970655;
        public static final int theme_device_setting_temperature_icon = 2130970656;
        public static final int theme_device_setting_unbind_device_icon = 2130970657;
        public static final int theme_device_setting_unit_icon = 2130970658;
        public static final int theme_device_setting_vibration_icon = 2130970659;
        public static final int theme_device_setting_wallet_icon = 2130970660;
        public static final int theme_device_setting_wearing_icon = 2130970661;
        public static final int theme_divider = 2130970662;
        public static final int theme_editText_bg = 2130970663;
        public static final int theme_edit_card_drag_icon = 2130970664;
        public static final int theme_head_default_img = 2130970665;
        public static final int theme_history_all_chart_burned_icon = 2130970666;
        public static final int theme_history_all_chart_distance_icon = 2130970667;
        public static final int theme_history_all_chart_textColor = 2130970668;
        public static final int theme_history_all_data_card_bg = 2130970669;
        public static final int theme_history_all_date_bg = 2130970670;
        public static final int theme_history_all_page_bg = 2130970671;
        public static final int theme_history_all_top_data_bg = 2130970672;
        public static final int theme_history_all_top_data_bottom_bg = 2130970673;
        public static final int theme_history_data_list_bg = 2130970674;
        public static final int theme_history_last_date_icon_color = 2130970675;
        public static final int theme_home_bind_icon = 2130970676;
        public static final int theme_home_bo_card = 2130970677;
        public static final int theme_home_bp_card = 2130970678;
        public static final int theme_home_hr_card = 2130970679;
        public static final int theme_home_level_margin = 2130970680;
        public static final int theme_home_level_progress_lineColor = 2130970681;
        public static final int theme_home_rank_bg = 2130970682;
        public static final int theme_home_rank_icon = 2130970683;
        public static final int theme_home_rank_textColor = 2130970684;
        public static final int theme_home_sleep_card = 2130970685;
        public static final int theme_home_sort_bg = 2130970686;
        public static final int theme_home_sport_card = 2130970687;
        public static final int theme_home_step_target_icon = 2130970688;
        public static final int theme_home_temperature_card = 2130970689;
        public static final int theme_home_title_textColor = 2130970690;
        public static final int theme_home_today_data_card_bg = 2130970691;
        public static final int theme_home_today_data_card_bottom_bg = 2130970692;
        public static final int theme_home_today_data_divider = 2130970693;
        public static final int theme_home_today_step_set_target_icon = 2130970694;
        public static final int theme_home_today_step_textColor = 2130970695;
        public static final int theme_home_today_step_title_textColor = 2130970696;
        public static final int theme_home_today_step_unit_textColor = 2130970697;
        public static final int theme_home_user_card_bg = 2130970698;
        public static final int theme_home_weather_bg = 2130970699;
        public static final int theme_light_textColor = 2130970700;
        public static final int theme_login_register_btn_bg = 2130970701;
        public static final int theme_main_tab_data = 2130970702;
        public static final int theme_main_tab_health = 2130970703;
        public static final int theme_main_tab_my = 2130970704;
        public static final int theme_main_tab_shadow = 2130970705;
        public static final int theme_main_tab_sports = 2130970706;
        public static final int theme_main_tab_text = 2130970707;
        public static final int theme_measure_gradient = 2130970708;
        public static final int theme_measure_temp_bg = 2130970709;
        public static final int theme_measure_temp_icon = 2130970710;
        public static final int theme_measure_textColor = 2130970711;
        public static final int theme_mode_record_select_bg = 2130970712;
        public static final int theme_my_about_us_icon = 2130970713;
        public static final int theme_my_alarm_icon = 2130970714;
        public static final int theme_my_contact_icon = 2130970715;
        public static final int theme_my_dnd_icon = 2130970716;
        public static final int theme_my_face_mall_icon = 2130970717;
        public static final int theme_my_find_device_icon = 2130970718;
        public static final int theme_my_func_list_bg = 2130970719;
        public static final int theme_my_keep_alive_icon = 2130970720;
        public static final int theme_my_more_icon = 2130970721;
        public static final int theme_my_nfc_icon = 2130970722;
        public static final int theme_my_raise_to_wake_icon = 2130970723;
        public static final int theme_my_scan_device_bg = 2130970724;
        public static final int theme_my_self_start_img = 2130970725;
        public static final int theme_my_skin_switch_icon = 2130970726;
        public static final int theme_my_watch_face_icon = 2130970727;
        public static final int theme_new_about_us = 2130970728;
        public static final int theme_new_account_safe = 2130970729;
        public static final int theme_new_ai_img_to_img_bg = 2130970730;
        public static final int theme_new_ai_paint_bg = 2130970731;
        public static final int theme_new_ai_paint_type_rb = 2130970732;
        public static final int theme_new_bf_item_bg = 2130970733;
        public static final int theme_new_bf_no_data_bg = 2130970734;
        public static final int theme_new_bg_page_main = 2130970735;
        public static final int theme_new_bg_status_view = 2130970736;
        public static final int theme_new_boy_checked_bg = 2130970737;
        public static final int theme_new_btn_bg = 2130970738;
        public static final int theme_new_contact_add = 2130970739;
        public static final int theme_new_contact_search = 2130970740;
        public static final int theme_new_contact_search_bg = 2130970741;
        public static final int theme_new_contact_sync = 2130970742;
        public static final int theme_new_date_time = 2130970743;
        public static final int theme_new_device_set_bg = 2130970744;
        public static final int theme_new_device_status_bg = 2130970745;
        public static final int theme_new_device_textColor = 2130970746;
        public static final int theme_new_divider_line = 2130970747;
        public static final int theme_new_drink_water_img = 2130970748;
        public static final int theme_new_drink_water_img_bg = 2130970749;
        public static final int theme_new_edit_bg = 2130970750;
        public static final int theme_new_event_reminder_bg = 2130970751;
        public static final int theme_new_feedback = 2130970752;
        public static final int theme_new_girl_checked_bg = 2130970753;
        public static final int theme_new_glu_avg_bg = 2130970754;
        public static final int theme_new_glu_avg_img = 2130970755;
        public static final int theme_new_gray_color = 2130970756;
        public static final int theme_new_home_title_bg = 2130970757;
        public static final int theme_new_left_arrow = 2130970758;
        public static final int theme_new_line_view_bg = 2130970759;
        public static final int theme_new_login_hint_color = 2130970760;
        public static final int theme_new_measure_value_bg = 2130970761;
        public static final int theme_new_next_btn_bg = 2130970762;
        public static final int theme_new_per_textColor = 2130970763;
        public static final int theme_new_permission = 2130970764;
        public static final int theme_new_personal_info = 2130970765;
        public static final int theme_new_right_arrow = 2130970766;
        public static final int theme_new_selector_bg = 2130970767;
        public static final int theme_new_skin_switch = 2130970768;
        public static final int theme_new_skip_text_color = 2130970769;
        public static final int theme_new_sport_bg = 2130970770;
        public static final int theme_new_switch_open = 2130970774;
        public static final int theme_new_switch_unit = 2130970775;
        public static final int theme_new_target_set_bg = 2130970776;
        public static final int theme_new_target_set_rb_bg = 2130970777;
        public static final int theme_new_text_color = 2130970778;
        public static final int theme_new_text_color_login = 2130970779;
        public static final int theme_new_text_radio = 2130970780;
        public static final int theme_new_third_party_bg = 2130970781;
        public static final int theme_new_title_bg = 2130970782;
        public static final int theme_new_title_textColor = 2130970783;
        public static final int theme_new_top_bg = 2130970784;
        public static final int theme_new_top_corner_bg = 2130970785;
        public static final int theme_new_ua_icon = 2130970786;
        public static final int theme_new_ua_input_edit_bg = 2130970787;
        public static final int theme_new_ua_tips_bg = 2130970788;
        public static final int theme_next_icon = 2130970789;
        public static final int theme_normal_textColor = 2130970790;
        public static final int theme_page_bg_color = 2130970791;
        public static final int theme_prompt_unit_textColor = 2130970792;
        public static final int theme_register_profile_back_btn = 2130970793;
        public static final int theme_register_profile_bg = 2130970794;
        public static final int theme_register_profile_radio_btn = 2130970795;
        public static final int theme_search_bluetooth_bg = 2130970796;
        public static final int theme_search_bluetooth_icon = 2130970797;
        public static final int theme_search_device_bg = 2130970798;
        public static final int theme_search_device_icon = 2130970799;
        public static final int theme_search_device_icon_result = 2130970800;
        public static final int theme_sport_statistics_date_bg = 2130970808;
        public static final int theme_sport_statistics_date_text = 2130970809;
        public static final int theme_step_rank_bg = 2130970815;
        public static final int theme_step_rank_like_icon = 2130970816;
        public static final int theme_step_rank_my_bottom_bg = 2130970817;
        public static final int theme_tab_next_icon = 2130970818;
        public static final int theme_title_textColor = 2130970819;
        public static final int tipText = 2130970850;
        public static final int titleTxt = 2130970867;
        public static final int trackPColor = 2130970893;
        public static final int trackWidth = 2130970898;
        public static final int unitTextColor = 2130970924;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int shape_blue_corner15 = 0x7f08041a;
        public static final int shape_blue_corner15_card_dark = 0x7f08041b;
        public static final int shape_blue_corner15_card_light = 0x7f08041c;
        public static final int shape_blue_corner15_light = 0x7f08041d;
        public static final int shape_blue_corner18 = 0x7f08041e;
        public static final int shape_blue_corner18_24 = 0x7f08041f;
        public static final int shape_blue_corner45 = 0x7f080420;
        public static final int shape_blue_login_bg = 0x7f080421;
        public static final int shape_bo_click_bg = 0x7f080422;
        public static final int shape_bo_unclick_bg = 0x7f080423;
        public static final int shape_bottom_black5_corners16 = 0x7f080424;
        public static final int shape_bottom_white_corners16 = 0x7f080425;
        public static final int shape_bp_click_bg = 0x7f080426;
        public static final int shape_bp_unclick_bg = 0x7f080427;
        public static final int shape_brown5_corner16 = 0x7f080428;
        public static final int shape_brown_corner18 = 0x7f080429;
        public static final int shape_brown_corner18_24 = 0x7f08042a;
        public static final int shape_cyan2_corner45 = 0x7f08042c;
        public static final int shape_cyan5_corner16 = 0x7f08042d;
        public static final int shape_cyan6_corner16 = 0x7f08042e;
        public static final int shape_cyan7_corner8 = 0x7f08042f;
        public static final int shape_cyan7_corners15 = 0x7f080430;
        public static final int shape_cycling_click_bg = 0x7f080431;
        public static final int shape_cycling_unclick_bg = 0x7f080432;
        public static final int shape_d6f4f1_corners10 = 0x7f080433;
        public static final int shape_d6ffee_corner8 = 0x7f080434;
        public static final int shape_d9d9d9_corner8 = 0x7f080435;
        public static final int shape_data_active_bottom = 0x7f080436;
        public static final int shape_data_active_bottom_light = 0x7f080437;
        public static final int shape_data_date_checked = 0x7f080438;
        public static final int shape_data_date_unchecked = 0x7f080439;
        public static final int shape_data_date_unchecked_light = 0x7f08043a;
        public static final int shape_delete_corner8 = 0x7f08043b;
        public static final int shape_detail_get_btn = 0x7f08043c;
        public static final int shape_device_unbind_bg = 0x7f08043d;
        public static final int shape_dial_mall_more_bg = 0x7f08043e;
        public static final int shape_dialog_dial_delete_bg = 0x7f08043f;
        public static final int shape_e6f9f7_corners15 = 0x7f080440;
        public static final int shape_e8b87c_corner12 = 0x7f080441;
        public static final int shape_ebebeb_corner13 = 0x7f080442;
        public static final int shape_ebebeb_corner8 = 0x7f080443;
        public static final int shape_efefef_corner8 = 0x7f080444;
        public static final int shape_event_call_bg = 0x7f080445;
        public static final int shape_event_call_bg_dark = 0x7f080446;
        public static final int shape_event_eat_breakfast_bg = 0x7f080447;
        public static final int shape_event_eat_breakfast_bg_dark = 0x7f080448;
        public static final int shape_event_eat_vegetable_bg = 0x7f080449;
        public static final int shape_event_eat_vegetable_bg_dark = 0x7f08044a;
        public static final int shape_event_learning_bg = 0x7f08044b;
        public static final int shape_event_learning_bg_dark = 0x7f08044c;
        public static final int shape_event_meditation_bg = 0x7f08044d;
        public static final int shape_event_meditation_bg_dark = 0x7f08044e;
        public static final int shape_event_neck_exercise_bg = 0x7f08044f;
        public static final int shape_event_neck_exercise_bg_dark = 0x7f080450;
        public static final int shape_event_read_bg = 0x7f080451;
        public static final int shape_event_read_bg_dark = 0x7f080452;
        public static final int shape_event_sleep_bg = 0x7f080453;
        public static final int shape_event_sleep_bg_dark = 0x7f080454;
        public static final int shape_event_sports_bg = 0x7f080455;
        public static final int shape_event_sports_bg_dark = 0x7f080456;
        public static final int shape_event_take_medicine_bg = 0x7f080457;
        public static final int shape_event_take_medicine_bg_dark = 0x7f080458;
        public static final int shape_event_travel_bg = 0x7f080459;
        public static final int shape_event_travel_bg_dark = 0x7f08045a;
        public static final int shape_f7f7f7_corner10 = 0x7f08045b;
        public static final int shape_fcf0e9_corner8 = 0x7f08045c;
        public static final int shape_feedback_btn_bg = 0x7f08045d;
        public static final int shape_ff5100_corners15 = 0x7f08045e;
        public static final int shape_ff5100_corners8 = 0x7f08045f;
        public static final int shape_ffe3d6_corners15 = 0x7f080460;
        public static final int shape_ffede5_corners16 = 0x7f080461;
        public static final int shape_friend_access_normal = 0x7f080462;
        public static final int shape_glu_click_bg = 0x7f080463;
        public static final int shape_glu_unclick_bg = 0x7f080464;
        public static final int shape_gradient = 0x7f080465;
        public static final int shape_gray12_corner8 = 0x7f080466;
        public static final int shape_gray13_corner28 = 0x7f080467;
        public static final int shape_gray16_corner16 = 0x7f080468;
        public static final int shape_gray17_corner10 = 0x7f080469;
        public static final int shape_gray18_corner16 = 0x7f08046a;
        public static final int shape_gray19_corner16 = 0x7f08046b;
        public static final int shape_gray19_corner22 = 0x7f08046c;
        public static final int shape_gray21_corner16 = 0x7f08046d;
        public static final int shape_gray7_corner16 = 0x7f08046e;
        public static final int shape_gray_corner12 = 0x7f08046f;
        public static final int shape_gray_corner45 = 0x7f080470;
        public static final int shape_gray_corner90 = 0x7f080471;
        public static final int shape_grayd9_corner45 = 0x7f080472;
        public static final int shape_green15_corner16 = 0x7f080473;
        public static final int shape_green2_corner45 = 0x7f080474;
        public static final int shape_green2_corner45_light = 0x7f080475;
        public static final int shape_green3_corner10 = 0x7f080476;
        public static final int shape_green5_corner10 = 0x7f080477;
        public static final int shape_green5_corner45 = 0x7f080478;
        public static final int shape_green6_corner10 = 0x7f080479;
        public static final int shape_green6_corner22 = 0x7f08047a;
        public static final int shape_green6_corner4 = 0x7f08047b;
        public static final int shape_green6_corner45 = 0x7f08047c;
        public static final int shape_green6_corner8 = 0x7f08047d;
        public static final int shape_green8_corner10 = 0x7f08047e;
        public static final int shape_health_care_add_friend_bg = 0x7f08047f;
        public static final int shape_health_care_build_day_bg = 0x7f080480;
        public static final int shape_health_care_checked_bg = 0x7f080481;
        public static final int shape_health_care_friend_list_bg = 0x7f080482;
        public static final int shape_health_care_normal_bg = 0x7f080483;
        public static final int shape_history_data_list_bg = 0x7f080484;
        public static final int shape_history_data_list_bg_dark = 0x7f080485;
        public static final int shape_home_rank_bg = 0x7f080486;
        public static final int shape_home_rank_bg_light = 0x7f080487;
        public static final int shape_home_set_target = 0x7f080488;
        public static final int shape_home_sort_bg = 0x7f080489;
        public static final int shape_home_sort_bg_card_dark = 0x7f08048a;
        public static final int shape_home_sort_bg_card_light = 0x7f08048b;
        public static final int shape_home_sort_bg_light = 0x7f08048c;
        public static final int shape_home_today_data_card_bg = 0x7f08048d;
        public static final int shape_home_today_data_card_bg_light = 0x7f08048e;
        public static final int shape_home_today_step_bg = 0x7f08048f;
        public static final int shape_home_today_step_bg_card_dark = 0x7f080490;
        public static final int shape_home_today_step_bg_card_light = 0x7f080491;
        public static final int shape_home_today_step_bg_light = 0x7f080492;
        public static final int shape_hr_click_bg = 0x7f080493;
        public static final int shape_hr_unclick_bg = 0x7f080494;
        public static final int shape_indoor_click_bg = 0x7f080495;
        public static final int shape_indoor_unclick_bg = 0x7f080496;
        public static final int shape_login_email_bg = 0x7f080497;
        public static final int shape_login_qq_bg = 0x7f080498;
        public static final int shape_login_skip_bg = 0x7f080499;
        public static final int shape_login_wechat_bg = 0x7f08049a;
        public static final int shape_main_tab_shadow = 0x7f08049b;
        public static final int shape_main_tab_shadow_light = 0x7f08049c;
        public static final int shape_measure_bo_start_btn = 0x7f08049d;
        public static final int shape_measure_bp_start_btn = 0x7f08049e;
        public static final int shape_measure_finish_btn = 0x7f08049f;
        public static final int shape_measure_hr_start_btn = 0x7f0804a0;
        public static final int shape_measure_start_btn = 0x7f0804a1;
        public static final int shape_measure_unavailable_btn = 0x7f0804a2;
        public static final int shape_menstrual_hp_bg = 0x7f0804a3;
        public static final int shape_menstrual_mood_bg = 0x7f0804a4;
        public static final int shape_menstrual_pain_bg = 0x7f0804a5;
        public static final int shape_my_bg_device = 0x7f0804a6;
        public static final int shape_my_bg_device_light = 0x7f0804a7;
        public static final int shape_my_bg_gradient = 0x7f0804a8;
        public static final int shape_my_dial_load_more = 0x7f0804a9;
        public static final int shape_my_title_bg = 0x7f0804aa;
        public static final int shape_navi_search_end = 0x7f0804ab;
        public static final int shape_navi_search_start = 0x7f0804ac;
        public static final int shape_power_saving_top_bg = 0x7f0804ad;
        public static final int shape_purple10_corner16 = 0x7f0804ae;
        public static final int shape_purple1_bottom_corner15 = 0x7f0804af;
        public static final int shape_purple1_bottom_corner15_light = 0x7f0804b0;
        public static final int shape_purple4_corner18 = 0x7f0804b1;
        public static final int shape_purple4_corner18_24 = 0x7f0804b2;
        public static final int shape_purple8_corner16 = 0x7f0804b3;
        public static final int shape_purple9_corner16 = 0x7f0804b4;
        public static final int shape_radio_btn_checked = 0x7f0804b5;
        public static final int shape_radio_btn_unchecked = 0x7f0804b6;
        public static final int shape_record_sign = 0x7f0804b7;
        public static final int shape_red11_corner16 = 0x7f0804b8;
        public static final int shape_red_block = 0x7f0804b9;
        public static final int shape_red_corner10 = 0x7f0804ba;
        public static final int shape_red_corner18 = 0x7f0804bb;
        public static final int shape_red_corner18_24 = 0x7f0804bc;
        public static final int shape_report_circle = 0x7f0804bd;
        public static final int shape_report_text_bg_gradient = 0x7f0804be;
        public static final int shape_see_more_delete_bg = 0x7f0804bf;
        public static final int shape_share_corner8 = 0x7f0804c0;
        public static final int shape_sleep_click_bg = 0x7f0804c1;
        public static final int shape_sleep_unclick_bg = 0x7f0804c2;
        public static final int shape_sport_cycling_start_btn_light = 0x7f0804c3;
        public static final int shape_sport_indoor_start_btn = 0x7f0804c6;
        public static final int shape_sport_indoor_start_btn_light = 0x7f0804c7;
        public static final int shape_sport_outdoor_start_btn_light = 0x7f0804c8;
        public static final int shape_sport_start_btn = 0x7f0804ca;
        public static final int shape_sport_title_checked = 0x7f0804cb;
        public static final int shape_sport_walking_start_btn_light = 0x7f0804cc;
        public static final int shape_status_blood_level_bg = 0x7f0804cd;
        public static final int shape_status_mood_level_bg = 0x7f0804ce;
        public static final int shape_status_pain_level_bg = 0x7f0804cf;
        public static final int shape_status_type_1 = 0x7f0804d0;
        public static final int shape_status_type_2 = 0x7f0804d1;
        public static final int shape_status_type_3 = 0x7f0804d2;
        public static final int shape_status_type_4 = 0x7f0804d3;
        public static final int shape_step_click_bg = 0x7f0804d4;
        public static final int shape_step_unclick_bg = 0x7f0804d5;
        public static final int shape_top_black_bg = 0x7f0804db;
        public static final int shape_top_gray_bg = 0x7f0804dc;
        public static final int shape_ua_data_bg = 0x7f0804dd;
        public static final int shape_ua_input_edit_bg = 0x7f0804de;
        public static final int shape_ua_input_edit_bg_dark = 0x7f0804df;
        public static final int shape_walk_click_bg = 0x7f0804e0;
        public static final int shape_walk_unclick_bg = 0x7f0804e1;
        public static final int shape_watch_face_btn_bg = 0x7f0804e2;
        public static final int shape_watch_face_text_color_black = 0x7f0804e3;
        public static final int shape_watch_face_text_color_black_checked = 0x7f0804e4;
        public static final int shape_watch_face_text_color_black_inner_checked = 0x7f0804e5;
        public static final int shape_watch_face_text_color_blue = 0x7f0804e6;
        public static final int shape_watch_face_text_color_blue_checked = 0x7f0804e7;
        public static final int shape_watch_face_text_color_blue_inner_checked = 0x7f0804e8;
        public static final int shape_watch_face_text_color_checked = 0x7f0804e9;
        public static final int shape_watch_face_text_color_green = 0x7f0804ea;
        public static final int shape_watch_face_text_color_green_checked = 0x7f0804eb;
        public static final int shape_watch_face_text_color_green_inner_checked = 0x7f0804ec;
        public static final int shape_watch_face_text_color_indigo = 0x7f0804ed;
        public static final int shape_watch_face_text_color_indigo_checked = 0x7f0804ee;
        public static final int shape_watch_face_text_color_indigo_inner_checked = 0x7f0804ef;
        public static final int shape_watch_face_text_color_orange = 0x7f0804f0;
        public static final int shape_watch_face_text_color_orange_checked = 0x7f0804f1;
        public static final int shape_watch_face_text_color_orange_inner_checked = 0x7f0804f2;
        public static final int shape_watch_face_text_color_purple = 0x7f0804f3;
        public static final int shape_watch_face_text_color_purple_checked = 0x7f0804f4;
        public static final int shape_watch_face_text_color_purple_inner_checked = 0x7f0804f5;
        public static final int shape_watch_face_text_color_red = 0x7f0804f6;
        public static final int shape_watch_face_text_color_red_checked = 0x7f0804f7;
        public static final int shape_watch_face_text_color_red_inner_checked = 0x7f0804f8;
        public static final int shape_watch_face_text_color_swatches = 0x7f0804f9;
        public static final int shape_watch_face_text_color_swatches_checked = 0x7f0804fa;
        public static final int shape_watch_face_text_color_white = 0x7f0804fb;
        public static final int shape_watch_face_text_color_white_checked = 0x7f0804fc;
        public static final int shape_watch_face_text_color_white_inner_checked = 0x7f0804fd;
        public static final int shape_watch_face_text_color_yellow = 0x7f0804fe;
        public static final int shape_watch_face_text_color_yellow_checked = 0x7f0804ff;
        public static final int shape_watch_face_text_color_yellow_inner_checked = 0x7f080500;
        public static final int shape_watch_face_text_swatches_1_1 = 0x7f080501;
        public static final int shape_watch_face_text_swatches_1_10 = 0x7f080502;
        public static final int shape_watch_face_text_swatches_1_11 = 0x7f080503;
        public static final int shape_watch_face_text_swatches_1_12 = 0x7f080504;
        public static final int shape_watch_face_text_swatches_1_13 = 0x7f080505;
        public static final int shape_watch_face_text_swatches_1_2 = 0x7f080506;
        public static final int shape_watch_face_text_swatches_1_3 = 0x7f080507;
        public static final int shape_watch_face_text_swatches_1_4 = 0x7f080508;
        public static final int shape_watch_face_text_swatches_1_5 = 0x7f080509;
        public static final int shape_watch_face_text_swatches_1_6 = 0x7f08050a;
        public static final int shape_watch_face_text_swatches_1_7 = 0x7f08050b;
        public static final int shape_watch_face_text_swatches_1_8 = 0x7f08050c;
        public static final int shape_watch_face_text_swatches_1_9 = 0x7f08050d;
        public static final int shape_watch_face_text_swatches_2_1 = 0x7f08050e;
        public static final int shape_watch_face_text_swatches_2_10 = 0x7f08050f;
        public static final int shape_watch_face_text_swatches_2_11 = 0x7f080510;
        public static final int shape_watch_face_text_swatches_2_12 = 0x7f080511;
        public static final int shape_watch_face_text_swatches_2_13 = 0x7f080512;
        public static final int shape_watch_face_text_swatches_2_2 = 0x7f080513;
        public static final int shape_watch_face_text_swatches_2_3 = 0x7f080514;
        public static final int shape_watch_face_text_swatches_2_4 = 0x7f080515;
        public static final int shape_watch_face_text_swatches_2_5 = 0x7f080516;
        public static final int shape_watch_face_text_swatches_2_6 = 0x7f080517;
        public static final int shape_watch_face_text_swatches_2_7 = 0x7f080518;
        public static final int shape_watch_face_text_swatches_2_8 = 0x7f080519;
        public static final int shape_watch_face_text_swatches_2_9 = 0x7f08051a;
        public static final int shape_watch_face_text_swatches_3_1 = 0x7f08051b;
        public static final int shape_watch_face_text_swatches_3_10 = 0x7f08051c;
        public static final int shape_watch_face_text_swatches_3_11 = 0x7f08051d;
        public static final int shape_watch_face_text_swatches_3_12 = 0x7f08051e;
        public static final int shape_watch_face_text_swatches_3_13 = 0x7f08051f;
        public static final int shape_watch_face_text_swatches_3_2 = 0x7f080520;
        public static final int shape_watch_face_text_swatches_3_3 = 0x7f080521;
        public static final int shape_watch_face_text_swatches_3_4 = 0x7f080522;
        public static final int shape_watch_face_text_swatches_3_5 = 0x7f080523;
        public static final int shape_watch_face_text_swatches_3_6 = 0x7f080524;
        public static final int shape_watch_face_text_swatches_3_7 = 0x7f080525;
        public static final int shape_watch_face_text_swatches_3_8 = 0x7f080526;
        public static final int shape_watch_face_text_swatches_3_9 = 0x7f080527;
        public static final int shape_watch_face_text_swatches_4_1 = 0x7f080528;
        public static final int shape_watch_face_text_swatches_4_10 = 0x7f080529;
        public static final int shape_watch_face_text_swatches_4_11 = 0x7f08052a;
        public static final int shape_watch_face_text_swatches_4_12 = 0x7f08052b;
        public static final int shape_watch_face_text_swatches_4_13 = 0x7f08052c;
        public static final int shape_watch_face_text_swatches_4_2 = 0x7f08052d;
        public static final int shape_watch_face_text_swatches_4_3 = 0x7f08052e;
        public static final int shape_watch_face_text_swatches_4_4 = 0x7f08052f;
        public static final int shape_watch_face_text_swatches_4_5 = 0x7f080530;
        public static final int shape_watch_face_text_swatches_4_6 = 0x7f080531;
        public static final int shape_watch_face_text_swatches_4_7 = 0x7f080532;
        public static final int shape_watch_face_text_swatches_4_8 = 0x7f080533;
        public static final int shape_watch_face_text_swatches_4_9 = 0x7f080534;
        public static final int shape_watch_face_text_swatches_5_1 = 0x7f080535;
        public static final int shape_watch_face_text_swatches_5_10 = 0x7f080536;
        public static final int shape_watch_face_text_swatches_5_11 = 0x7f080537;
        public static final int shape_watch_face_text_swatches_5_12 = 0x7f080538;
        public static final int shape_watch_face_text_swatches_5_13 = 0x7f080539;
        public static final int shape_watch_face_text_swatches_5_2 = 0x7f08053a;
        public static final int shape_watch_face_text_swatches_5_3 = 0x7f08053b;
        public static final int shape_watch_face_text_swatches_5_4 = 0x7f08053c;
        public static final int shape_watch_face_text_swatches_5_5 = 0x7f08053d;
        public static final int shape_watch_face_text_swatches_5_6 = 0x7f08053e;
        public static final int shape_watch_face_text_swatches_5_7 = 0x7f08053f;
        public static final int shape_watch_face_text_swatches_5_8 = 0x7f080540;
        public static final int shape_watch_face_text_swatches_5_9 = 0x7f080541;
        public static final int shape_watch_face_text_swatches_6_1 = 0x7f080542;
        public static final int shape_watch_face_text_swatches_6_10 = 0x7f080543;
        public static final int shape_watch_face_text_swatches_6_11 = 0x7f080544;
        public static final int shape_watch_face_text_swatches_6_12 = 0x7f080545;
        public static final int shape_watch_face_text_swatches_6_13 = 0x7f080546;
        public static final int shape_watch_face_text_swatches_6_2 = 0x7f080547;
        public static final int shape_watch_face_text_swatches_6_3 = 0x7f080548;
        public static final int shape_watch_face_text_swatches_6_4 = 0x7f080549;
        public static final int shape_watch_face_text_swatches_6_5 = 0x7f08054a;
        public static final int shape_watch_face_text_swatches_6_6 = 0x7f08054b;
        public static final int shape_watch_face_text_swatches_6_7 = 0x7f08054c;
        public static final int shape_watch_face_text_swatches_6_8 = 0x7f08054d;
        public static final int shape_watch_face_text_swatches_6_9 = 0x7f08054e;
        public static final int shape_watch_face_text_swatches_7_1 = 0x7f08054f;
        public static final int shape_watch_face_text_swatches_7_10 = 0x7f080550;
        public static final int shape_watch_face_text_swatches_7_11 = 0x7f080551;
        public static final int shape_watch_face_text_swatches_7_12 = 0x7f080552;
        public static final int shape_watch_face_text_swatches_7_13 = 0x7f080553;
        public static final int shape_watch_face_text_swatches_7_2 = 0x7f080554;
        public static final int shape_watch_face_text_swatches_7_3 = 0x7f080555;
        public static final int shape_watch_face_text_swatches_7_4 = 0x7f080556;
        public static final int shape_watch_face_text_swatches_7_5 = 0x7f080557;
        public static final int shape_watch_face_text_swatches_7_6 = 0x7f080558;
        public static final int shape_watch_face_text_swatches_7_7 = 0x7f080559;
        public static final int shape_watch_face_text_swatches_7_8 = 0x7f08055a;
        public static final int shape_watch_face_text_swatches_7_9 = 0x7f08055b;
        public static final int shape_watch_face_text_swatches_8_1 = 0x7f08055c;
        public static final int shape_watch_face_text_swatches_8_10 = 0x7f08055d;
        public static final int shape_watch_face_text_swatches_8_11 = 0x7f08055e;
        public static final int shape_watch_face_text_swatches_8_12 = 0x7f08055f;
        public static final int shape_watch_face_text_swatches_8_13 = 0x7f080560;
        public static final int shape_watch_face_text_swatches_8_2 = 0x7f080561;
        public static final int shape_watch_face_text_swatches_8_3 = 0x7f080562;
        public static final int shape_watch_face_text_swatches_8_4 = 0x7f080563;
        public static final int shape_watch_face_text_swatches_8_5 = 0x7f080564;
        public static final int shape_watch_face_text_swatches_8_6 = 0x7f080565;
        public static final int shape_watch_face_text_swatches_8_7 = 0x7f080566;
        public static final int shape_watch_face_text_swatches_8_8 = 0x7f080567;
        public static final int shape_watch_face_text_swatches_8_9 = 0x7f080568;
        public static final int shape_watch_face_text_swatches_9_1 = 0x7f080569;
        public static final int shape_watch_face_text_swatches_9_10 = 0x7f08056a;
        public static final int shape_watch_face_text_swatches_9_11 = 0x7f08056b;
        public static final int shape_watch_face_text_swatches_9_12 = 0x7f08056c;
        public static final int shape_watch_face_text_swatches_9_13 = 0x7f08056d;
        public static final int shape_watch_face_text_swatches_9_2 = 0x7f08056e;
        public static final int shape_watch_face_text_swatches_9_3 = 0x7f08056f;
        public static final int shape_watch_face_text_swatches_9_4 = 0x7f080570;
        public static final int shape_watch_face_text_swatches_9_5 = 0x7f080571;
        public static final int shape_watch_face_text_swatches_9_6 = 0x7f080572;
        public static final int shape_watch_face_text_swatches_9_7 = 0x7f080573;
        public static final int shape_watch_face_text_swatches_9_8 = 0x7f080574;
        public static final int shape_watch_face_text_swatches_9_9 = 0x7f080575;
        public static final int shape_watch_face_text_swatches_checked_1_1 = 0x7f080576;
        public static final int shape_watch_face_text_swatches_checked_1_10 = 0x7f080577;
        public static final int shape_watch_face_text_swatches_checked_1_11 = 0x7f080578;
        public static final int shape_watch_face_text_swatches_checked_1_12 = 0x7f080579;
        public static final int shape_watch_face_text_swatches_checked_1_13 = 0x7f08057a;

        private drawable() {
        }
    }

    public static final class id {
        public static final int reminder_select_cancel_img = 0x7f0a08b1;
        public static final int reminder_select_eat_breakfast_tv = 0x7f0a08b2;
        public static final int reminder_select_eat_vegetable_tv = 0x7f0a08b3;
        public static final int reminder_select_learning_tv = 0x7f0a08b4;
        public static final int reminder_select_meditation_tv = 0x7f0a08b5;
        public static final int reminder_select_neck_exercise_tv = 0x7f0a08b6;
        public static final int reminder_select_read_tv = 0x7f0a08b7;
        public static final int reminder_select_sleep_tv = 0x7f0a08b8;
        public static final int reminder_select_sports_tv = 0x7f0a08b9;
        public static final int reminder_select_take_medicine_tv = 0x7f0a08ba;
        public static final int reminder_select_travel_tv = 0x7f0a08bb;
        public static final int reminder_setting_add_time_img = 0x7f0a08bc;
        public static final int reminder_setting_repeat_rl = 0x7f0a08bd;
        public static final int reminder_setting_repeat_tv = 0x7f0a08be;
        public static final int reminder_setting_time_recycler = 0x7f0a08bf;
        public static final int reminder_setting_type_rl = 0x7f0a08c0;
        public static final int reminder_setting_type_tv = 0x7f0a08c1;
        public static final int repeat_cyc_iv = 0x7f0a08c2;
        public static final int return_scan_result = 0x7f0a08d0;
        public static final int rg = 0x7f0a08d3;
        public static final int ride_navi_fl = 0x7f0a08d4;
        public static final int ride_navi_view = 0x7f0a08d5;
        public static final int right = 0x7f0a08d6;
        public static final int rightText = 0x7f0a08d7;
        public static final int rightView = 0x7f0a08d9;
        public static final int right_arrow_iv = 0x7f0a08da;
        public static final int right_before_data_iv = 0x7f0a08db;
        public static final int right_data_iv = 0x7f0a08de;
        public static final int right_high_value = 0x7f0a08df;
        public static final int right_icon_view = 0x7f0a08e1;
        public static final int right_low_value = 0x7f0a08e3;
        public static final int right_value = 0x7f0a08e5;
        public static final int rlDelete = 0x7f0a08e8;
        public static final int rlRecharge = 0x7f0a08ed;
        public static final int rlRoot = 0x7f0a08ee;
        public static final int rlShare = 0x7f0a08f0;
        public static final int rlTop = 0x7f0a08f1;
        public static final int rlUploadPic = 0x7f0a08f2;
        public static final int rl_about_setting = 0x7f0a08f4;
        public static final int rl_add = 0x7f0a08f5;
        public static final int rl_alarmset_repeat_time = 0x7f0a08f6;
        public static final int rl_alarmset_warn_time = 0x7f0a08f7;
        public static final int rl_awake = 0x7f0a08f8;
        public static final int rl_bl = 0x7f0a08f9;
        public static final int rl_bo = 0x7f0a08fa;
        public static final int rl_bp = 0x7f0a08fb;
        public static final int rl_bs = 0x7f0a08fc;
        public static final int rl_cycle_reminder_day = 0x7f0a08fd;
        public static final int rl_cycle_reminder_time = 0x7f0a08fe;
        public static final int rl_deep = 0x7f0a08ff;
        public static final int rl_ecg = 0x7f0a0900;
        public static final int rl_eye_movement = 0x7f0a0901;
        public static final int rl_heart_rate_switch = 0x7f0a0902;
        public static final int rl_heart_test = 0x7f0a0903;
        public static final int rl_hearttest_end_time = 0x7f0a0904;
        public static final int rl_hearttest_repeat_cyc = 0x7f0a0905;
        public static final int rl_hearttest_start_time = 0x7f0a0906;
        public static final int rl_hr = 0x7f0a0907;
        public static final int rl_light = 0x7f0a0908;
        public static final int rl_message_remind = 0x7f0a090a;
        public static final int rl_no_disturbing_switch = 0x7f0a090b;
        public static final int rl_occasional_naps = 0x7f0a090c;
        public static final int rl_ovulation_reminder_day = 0x7f0a090d;
        public static final int rl_ovulation_reminder_time = 0x7f0a090e;
        public static final int rl_period = 0x7f0a090f;
        public static final int rl_phone_call_remind = 0x7f0a0910;
        public static final int rl_pressure = 0x7f0a0911;
        public static final int rl_rem = 0x7f0a0912;
        public static final int rl_reminder = 0x7f0a0913;
        public static final int rl_reminderTime = 0x7f0a0914;
        public static final int rl_remote_control = 0x7f0a0915;
        public static final int rl_root = 0x7f0a0916;
        public static final int rl_sedentary_end_time = 0x7f0a0917;
        public static final int rl_sedentary_remind = 0x7f0a0918;
        public static final int rl_sedentary_repeat_time = 0x7f0a0919;
        public static final int rl_sedentary_start_time = 0x7f0a091a;
        public static final int rl_sedentary_switch = 0x7f0a091b;
        public static final int rl_sedentary_time = 0x7f0a091c;
        public static final int rl_setting_hour_unit = 0x7f0a091d;
        public static final int rl_setting_language = 0x7f0a091e;
        public static final int rl_setting_restore_factory = 0x7f0a091f;
        public static final int rl_setting_system_time = 0x7f0a0920;
        public static final int rl_setting_wearing_way = 0x7f0a0921;
        public static final int rl_sleep_monitoring_switch = 0x7f0a0922;
        public static final int rl_temper = 0x7f0a0923;
        public static final int rl_time_friday = 0x7f0a0924;
        public static final int rl_time_monday = 0x7f0a0925;
        public static final int rl_time_saturday = 0x7f0a0926;
        public static final int rl_time_sunday = 0x7f0a0927;
        public static final int rl_time_thursday = 0x7f0a0928;
        public static final int rl_time_tuesday = 0x7f0a0929;
        public static final int rl_time_wednesday = 0x7f0a092a;
        public static final int rl_ua = 0x7f0a092d;
        public static final int rl_vesion = 0x7f0a092e;
        public static final int rootLayout = 0x7f0a092f;
        public static final int ruler_height = 0x7f0a0937;
        public static final int ruler_height_in = 0x7f0a0938;
        public static final int ruler_weight = 0x7f0a0939;
        public static final int ruler_weight_lb = 0x7f0a093a;
        public static final int run_arrow_right = 0x7f0a093b;
        public static final int run_complete_num_tv = 0x7f0a093c;
        public static final int run_data_ll = 0x7f0a093d;
        public static final int run_distance_unit_tv = 0x7f0a093e;
        public static final int run_img = 0x7f0a093f;
        public static final int run_ll = 0x7f0a0940;
        public static final int run_total_burned_ll = 0x7f0a0941;
        public static final int run_total_burned_tv = 0x7f0a0942;
        public static final int run_total_distance_tv = 0x7f0a0943;
        public static final int rv_alarm_remind_list = 0x7f0a094a;
        public static final int rv_history = 0x7f0a094e;
        public static final int rv_ua_month = 0x7f0a0956;
        public static final int scan_code_scan_view = 0x7f0a095f;
        public static final int scan_code_title = 0x7f0a0960;
        public static final int sect_date_iv = 0x7f0a0975;
        public static final int sedent_sittime_tv = 0x7f0a0976;
        public static final int sedent_switch_cb = 0x7f0a0977;
        public static final int sedentary_cycle_iv = 0x7f0a0978;
        public static final int sedentary_cycle_setting_ll = 0x7f0a0979;
        public static final int sedentary_start_time_iv = 0x7f0a097a;
        public static final int sedentary_switch_iv = 0x7f0a097b;
        public static final int sedentary_time_iv = 0x7f0a097c;
        public static final int select_contact_list = 0x7f0a097f;
        public static final int select_contact_num_tv = 0x7f0a0980;
        public static final int select_contact_progress = 0x7f0a0981;
        public static final int select_contact_search_view = 0x7f0a0982;
        public static final int select_cover_creative1_rl = 0x7f0a0983;
        public static final int select_cover_creative1_selected_img = 0x7f0a0984;
        public static final int select_cover_creative2_rl = 0x7f0a0985;
        public static final int select_cover_creative2_selected_img = 0x7f0a0986;
        public static final int select_cover_creative3_rl = 0x7f0a0987;
        public static final int select_cover_creative3_selected_img = 0x7f0a0988;
        public static final int select_cover_creative4_rl = 0x7f0a0989;
        public static final int select_cover_creative4_selected_img = 0x7f0a098a;
        public static final int select_cover_creative5_rl = 0x7f0a098b;
        public static final int select_cover_creative5_selected_img = 0x7f0a098c;
        public static final int select_cover_creative6_rl = 0x7f0a098d;
        public static final int select_cover_creative6_selected_img = 0x7f0a098e;
        public static final int select_cover_simple1_rl = 0x7f0a098f;
        public static final int select_cover_simple1_selected_img = 0x7f0a0990;
        public static final int select_cover_simple2_rl = 0x7f0a0991;
        public static final int select_cover_simple2_selected_img = 0x7f0a0992;
        public static final int select_cover_simple3_rl = 0x7f0a0993;
        public static final int select_cover_simple3_selected_img = 0x7f0a0994;
        public static final int select_cover_simple4_rl = 0x7f0a0995;
        public static final int select_cover_simple4_selected_img = 0x7f0a0996;
        public static final int select_cover_simple5_rl = 0x7f0a0997;
        public static final int select_cover_simple5_selected_img = 0x7f0a0998;
        public static final int select_cover_simple6_rl = 0x7f0a0999;
        public static final int select_cover_simple6_selected_img = 0x7f0a099a;
        public static final int select_glu_ruler_view = 0x7f0a099c;
        public static final int select_height_ruler_view = 0x7f0a099d;
        public static final int select_height_tv = 0x7f0a099e;
        public static final int select_height_unit_tv = 0x7f0a099f;
        public static final int select_repeat_cancel_tv = 0x7f0a09a0;
        public static final int select_repeat_confirm_tv = 0x7f0a09a1;
        public static final int select_repeat_everyday_cb = 0x7f0a09a2;
        public static final int select_repeat_friday_cb = 0x7f0a09a3;
        public static final int select_repeat_monday_cb = 0x7f0a09a4;
        public static final int select_repeat_saturday_cb = 0x7f0a09a5;
        public static final int select_repeat_sunday_cb = 0x7f0a09a6;
        public static final int select_repeat_thursday_cb = 0x7f0a09a7;
        public static final int select_repeat_tuesday_cb = 0x7f0a09a8;
        public static final int select_repeat_wednesday_cb = 0x7f0a09a9;
        public static final int select_ring_type_cancel_tv = 0x7f0a09aa;
        public static final int select_ring_type_confirm_tv = 0x7f0a09ab;
        public static final int select_ring_type_loop = 0x7f0a09ac;
        public static final int select_ring_type_title_tv = 0x7f0a09ad;
        public static final int select_status_ll = 0x7f0a09ae;
        public static final int select_weight_imperial_rbtn = 0x7f0a09af;
        public static final int select_weight_metric_rbtn = 0x7f0a09b0;
        public static final int select_weight_unit_rg = 0x7f0a09b1;
        public static final int select_weight_wheel = 0x7f0a09b2;
        public static final int set_british_rbtn = 0x7f0a09b5;
        public static final int set_metric_rbtn = 0x7f0a09b6;
        public static final int set_sedentary_layout = 0x7f0a09b7;
        public static final int set_user_info_fragment = 0x7f0a09b8;
        public static final int setting_agreement_rl = 0x7f0a09b9;
        public static final int setting_cancel_account_rl = 0x7f0a09ba;
        public static final int setting_collect_msg_rl = 0x7f0a09bb;
        public static final int setting_collect_third_msg_rl = 0x7f0a09bc;
        public static final int setting_data_storage_rl = 0x7f0a09bd;
        public static final int setting_dnd_iv = 0x7f0a09be;
        public static final int setting_feedback_rl = 0x7f0a09bf;
        public static final int setting_new_app_version_img = 0x7f0a09c2;
        public static final int setting_ota_img = 0x7f0a09c3;
        public static final int setting_ota_rl = 0x7f0a09c4;
        public static final int setting_privacy_rl = 0x7f0a09c5;
        public static final int setting_revoke_rl = 0x7f0a09c6;
        public static final int setting_sleep_switch_iv = 0x7f0a09c7;
        public static final int setting_title_ll = 0x7f0a09c8;
        public static final int setting_unbind_device_img = 0x7f0a09c9;
        public static final int setting_unbind_device_rl = 0x7f0a09ca;
        public static final int sheet_date_bg_view = 0x7f0a09cb;
        public static final int shoot_img = 0x7f0a09cc;
        public static final int showWhenTouch = 0x7f0a09d1;
        public static final int show_date_time_tv = 0x7f0a09d2;
        public static final int single = 0x7f0a09d5;
        public static final int sleepDataView = 0x7f0a09d8;
        public static final int sleepProgressView = 0x7f0a09d9;
        public static final int sleep_awake_time_tv = 0x7f0a09da;
        public static final int sleep_bg_iv = 0x7f0a09db;
        public static final int sleep_calendar_view = 0x7f0a09dc;
        public static final int sleep_chart_bar_chart = 0x7f0a09dd;
        public static final int sleep_day_date_tv = 0x7f0a09de;
        public static final int sleep_deep_time_list_tv = 0x7f0a09df;
        public static final int sleep_deep_time_tv = 0x7f0a09e0;
        public static final int sleep_history_date_tv = 0x7f0a09e1;
        public static final int sleep_history_ll = 0x7f0a09e2;
        public static final int sleep_hour_tv = 0x7f0a09e3;
        public static final int sleep_irregular_pie_chart = 0x7f0a09e4;
        public static final int sleep_light_time_list_tv = 0x7f0a09e5;
        public static final int sleep_light_time_tv = 0x7f0a09e6;
        public static final int sleep_minute_tv = 0x7f0a09e7;
        public static final int sleep_percent_ll = 0x7f0a09e8;
        public static final int sleep_skin_card_ll = 0x7f0a09e9;
        public static final int sleep_skin_list_ll = 0x7f0a09ea;
        public static final int sleep_start_time_iv = 0x7f0a09eb;
        public static final int sleep_title_layout = 0x7f0a09ec;
        public static final int sleep_today_tv = 0x7f0a09ed;
        public static final int sleep_today_week_tv = 0x7f0a09ee;
        public static final int social_center_img = 0x7f0a09fe;
        public static final int social_ll = 0x7f0a09ff;
        public static final int social_qr_code_facebook_rl = 0x7f0a0a00;
        public static final int social_qr_code_instagram_rl = 0x7f0a0a01;
        public static final int social_qr_code_line_rl = 0x7f0a0a02;
        public static final int social_qr_code_other_rl = 0x7f0a0a03;
        public static final int social_qr_code_qq_rl = 0x7f0a0a04;
        public static final int social_qr_code_skype_rl = 0x7f0a0a05;
        public static final int social_qr_code_twitter_rl = 0x7f0a0a06;
        public static final int social_qr_code_wechat_rl = 0x7f0a0a07;
        public static final int social_qr_code_whatapp_rl = 0x7f0a0a08;
        public static final int sport_burned_img = 0x7f0a0a13;
        public static final int sport_burned_tv = 0x7f0a0a14;
        public static final int sport_calorie_img = 0x7f0a0a15;
        public static final int sport_calorie_rl = 0x7f0a0a16;
        public static final int sport_calorie_tv = 0x7f0a0a17;
        public static final int sport_calorie_value_tv = 0x7f0a0a18;
        public static final int sport_chart_bar_ll = 0x7f0a0a19;
        public static final int sport_complete_times_img = 0x7f0a0a1a;
        public static final int sport_complete_times_tv = 0x7f0a0a1b;
        public static final int sport_complete_times_unit_tv = 0x7f0a0a1c;
        public static final int sport_cycle_data_tv = 0x7f0a0a21;
        public static final int sport_cycle_start_tv = 0x7f0a0a22;
        public static final int sport_cycling_rl = 0x7f0a0a23;
        public static final int sport_day_tv = 0x7f0a0a29;
        public static final int sport_distance_img = 0x7f0a0a2a;
        public static final int sport_distance_rl = 0x7f0a0a2b;
        public static final int sport_distance_tv = 0x7f0a0a2c;
        public static final int sport_distance_unit_tv = 0x7f0a0a2d;
        public static final int sport_distance_value_tv = 0x7f0a0a2e;
        public static final int sport_duration_img = 0x7f0a0a2f;
        public static final int sport_duration_ll = 0x7f0a0a30;
        public static final int sport_duration_tv = 0x7f0a0a31;
        public static final int sport_fragment_ll = 0x7f0a0a34;
        public static final int sport_heart_rate_img = 0x7f0a0a38;
        public static final int sport_heart_rate_rl = 0x7f0a0a39;
        public static final int sport_heart_rate_tv = 0x7f0a0a3a;
        public static final int sport_heart_rate_value_tv = 0x7f0a0a3b;
        public static final int sport_history_bar_chart = 0x7f0a0a3d;
        public static final int sport_history_burned_tv = 0x7f0a0a3e;
        public static final int sport_history_burned_unit_tv = 0x7f0a0a3f;
        public static final int sport_history_chart_date_tv = 0x7f0a0a40;
        public static final int sport_history_chart_ll = 0x7f0a0a41;
        public static final int sport_history_complete_times_tv = 0x7f0a0a42;
        public static final int sport_history_complete_tv = 0x7f0a0a43;
        public static final int sport_history_complete_unit_tv = 0x7f0a0a44;
        public static final int sport_history_data_source_img1 = 0x7f0a0a45;
        public static final int sport_history_date_after_img = 0x7f0a0a46;
        public static final int sport_history_date_before_img = 0x7f0a0a47;
        public static final int sport_history_date_tv = 0x7f0a0a48;
        public static final int sport_history_day_data_source_rl = 0x7f0a0a49;
        public static final int sport_history_day_distance_des_tv = 0x7f0a0a4a;
        public static final int sport_history_day_distance_rl = 0x7f0a0a4b;
        public static final int sport_history_day_distance_unit_tv = 0x7f0a0a4c;
        public static final int sport_history_day_distance_value_tv = 0x7f0a0a4d;
        public static final int sport_history_day_list_data_rl = 0x7f0a0a4e;
        public static final int sport_history_duration_tv = 0x7f0a0a50;
        public static final int sport_history_indicator_day_rb = 0x7f0a0a51;
        public static final int sport_history_indicator_month_rb = 0x7f0a0a52;
        public static final int sport_history_indicator_rg = 0x7f0a0a53;
        public static final int sport_history_indicator_week_rb = 0x7f0a0a54;
        public static final int sport_history_indicator_year_rb = 0x7f0a0a55;
        public static final int sport_history_month_data_recycler = 0x7f0a0a56;
        public static final int sport_history_pace_title_tv = 0x7f0a0a57;
        public static final int sport_history_pace_tv = 0x7f0a0a58;
        public static final int sport_history_pace_unit_tv = 0x7f0a0a59;
        public static final int sport_history_select_data_tv = 0x7f0a0a5a;
        public static final int sport_history_select_data_unit_tv = 0x7f0a0a5b;
        public static final int sport_history_select_hint_tv = 0x7f0a0a5c;
        public static final int sport_history_time_unit_tv = 0x7f0a0a5d;
        public static final int sport_history_total_burned_title_tv = 0x7f0a0a5e;
        public static final int sport_history_total_burned_tv = 0x7f0a0a5f;
        public static final int sport_history_total_burned_unit_tv = 0x7f0a0a60;
        public static final int sport_history_total_date_after_img = 0x7f0a0a61;
        public static final int sport_history_total_date_before_img = 0x7f0a0a62;
        public static final int sport_history_total_date_tv = 0x7f0a0a63;
        public static final int sport_history_total_duration_title_tv = 0x7f0a0a64;
        public static final int sport_history_total_time_tv = 0x7f0a0a65;
        public static final int sport_history_total_time_unit_tv = 0x7f0a0a66;
        public static final int sport_indoor_run_data_tv = 0x7f0a0a68;
        public static final int sport_indoor_run_rl = 0x7f0a0a69;
        public static final int sport_indoor_run_start_tv = 0x7f0a0a6a;
        public static final int sport_pace_img = 0x7f0a0a77;
        public static final int sport_pace_ll = 0x7f0a0a78;
        public static final int sport_pace_tv = 0x7f0a0a79;
        public static final int sport_pace_unit_tv = 0x7f0a0a7a;
        public static final int sport_pace_value_tv = 0x7f0a0a7b;
        public static final int sport_record_badge_img = 0x7f0a0a80;
        public static final int sport_record_cycling_farthest_tv = 0x7f0a0a81;
        public static final int sport_record_cycling_ll = 0x7f0a0a82;
        public static final int sport_record_cycling_total_distance_tv = 0x7f0a0a83;
        public static final int sport_record_indoor_farthest_tv = 0x7f0a0a84;
        public static final int sport_record_indoor_ll = 0x7f0a0a85;
        public static final int sport_record_indoor_total_distance_tv = 0x7f0a0a86;
        public static final int sport_record_run_farthest_tv = 0x7f0a0a87;
        public static final int sport_record_run_ll = 0x7f0a0a88;
        public static final int sport_record_run_total_distance_tv = 0x7f0a0a89;
        public static final int sport_record_statistics_tv = 0x7f0a0a8a;
        public static final int sport_record_step_aim_tv = 0x7f0a0a8b;
        public static final int sport_record_step_progress_view = 0x7f0a0a8c;
        public static final int sport_record_time_tv = 0x7f0a0a8d;
        public static final int sport_record_today_step_rl = 0x7f0a0a8e;
        public static final int sport_record_today_step_tv = 0x7f0a0a8f;
        public static final int sport_record_total_burned_tv = 0x7f0a0a90;
        public static final int sport_record_total_distance_tv = 0x7f0a0a91;
        public static final int sport_record_total_duration_tv = 0x7f0a0a92;
        public static final int sport_record_total_times_tv = 0x7f0a0a93;
        public static final int sport_record_walking_bar_chart = 0x7f0a0a94;
        public static final int sport_record_walking_farthest_tv = 0x7f0a0a95;
        public static final int sport_record_walking_ll = 0x7f0a0a96;
        public static final int sport_record_walking_total_distance_tv = 0x7f0a0a97;
        public static final int sport_record_weekly_tv = 0x7f0a0a98;
        public static final int sport_recycler = 0x7f0a0a99;
        public static final int sport_root_ll = 0x7f0a0a9a;
        public static final int sport_run_data_tv = 0x7f0a0a9b;
        public static final int sport_running_rl = 0x7f0a0a9c;
        public static final int sport_running_start_tv = 0x7f0a0a9d;
        public static final int sport_setting_img = 0x7f0a0a9e;
        public static final int sport_setting_screen_on_cb = 0x7f0a0a9f;
        public static final int sport_setting_screen_on_img = 0x7f0a0aa0;
        public static final int sport_start_distance_title_ll = 0x7f0a0aa2;
        public static final int sport_start_distance_title_tv = 0x7f0a0aa3;
        public static final int sport_start_distance_tv = 0x7f0a0aa4;
        public static final int sport_start_distance_unit_tv = 0x7f0a0aa5;
        public static final int sport_start_go_tv = 0x7f0a0aa6;
        public static final int sport_start_setting_img = 0x7f0a0aa7;
        public static final int sport_start_target_set_img = 0x7f0a0aa8;
        public static final int sport_statistics_10km_date_tv = 0x7f0a0aa9;
        public static final int sport_statistics_10km_fastest_tv = 0x7f0a0aaa;
        public static final int sport_statistics_21km_date_tv = 0x7f0a0aab;
        public static final int sport_statistics_21km_fastest_tv = 0x7f0a0aac;
        public static final int sport_statistics_42km_date_tv = 0x7f0a0aad;
        public static final int sport_statistics_42km_fastest_tv = 0x7f0a0aae;
        public static final int sport_statistics_5km_date_tv = 0x7f0a0aaf;
        public static final int sport_statistics_5km_fastest_tv = 0x7f0a0ab0;
        public static final int sport_statistics_aver_pace_tv = 0x7f0a0ab1;
        public static final int sport_statistics_best_ll = 0x7f0a0ab2;
        public static final int sport_statistics_chart_bar_chart = 0x7f0a0ab3;
        public static final int sport_statistics_chart_date_iv = 0x7f0a0ab4;
        public static final int sport_statistics_chart_left_date_iv = 0x7f0a0ab5;
        public static final int sport_statistics_chart_right_date_iv = 0x7f0a0ab6;
        public static final int sport_statistics_date_title_tv = 0x7f0a0ab7;
        public static final int sport_statistics_farthest_date_tv = 0x7f0a0ab8;
        public static final int sport_statistics_farthest_distance_tv = 0x7f0a0ab9;
        public static final int sport_statistics_fastest_date_tv = 0x7f0a0aba;
        public static final int sport_statistics_fastest_pace_date_tv = 0x7f0a0abb;
        public static final int sport_statistics_fastest_pace_tv = 0x7f0a0abc;
        public static final int sport_statistics_fastest_tv = 0x7f0a0abd;
        public static final int sport_statistics_indicator_day_rb = 0x7f0a0abe;
        public static final int sport_statistics_indicator_month_rb = 0x7f0a0abf;
        public static final int sport_statistics_indicator_rg = 0x7f0a0ac0;
        public static final int sport_statistics_indicator_today_rb = 0x7f0a0ac1;
        public static final int sport_statistics_indicator_week_rb = 0x7f0a0ac2;
        public static final int sport_statistics_indicator_year_rb = 0x7f0a0ac3;
        public static final int sport_statistics_longest_date_tv = 0x7f0a0ac4;
        public static final int sport_statistics_longest_tv = 0x7f0a0ac5;
        public static final int sport_statistics_scroll_view = 0x7f0a0ac6;
        public static final int sport_statistics_total_burned_tv = 0x7f0a0ac7;
        public static final int sport_statistics_total_distance_tv = 0x7f0a0ac8;
        public static final int sport_statistics_total_duration_tv = 0x7f0a0ac9;
        public static final int sport_statistics_total_run_ll = 0x7f0a0aca;
        public static final int sport_statistics_total_run_times_tv = 0x7f0a0acb;
        public static final int sport_statistics_total_run_tv = 0x7f0a0acc;
        public static final int sport_statistics_total_step_tv = 0x7f0a0acd;
        public static final int sport_statistics_vp = 0x7f0a0ace;
        public static final int sport_steps_tv = 0x7f0a0ad0;
        public static final int sport_target_setting_calorie_rb = 0x7f0a0af1;
        public static final int sport_target_setting_container_vp = 0x7f0a0af2;
        public static final int sport_target_setting_customize_rb = 0x7f0a0af3;
        public static final int sport_target_setting_distance_rb = 0x7f0a0af4;
        public static final int sport_target_setting_duration_rb = 0x7f0a0af5;
        public static final int sport_target_setting_num_et = 0x7f0a0af6;
        public static final int sport_target_setting_num_loop = 0x7f0a0af7;
        public static final int sport_target_setting_rg = 0x7f0a0af8;
        public static final int sport_target_setting_start_tv = 0x7f0a0af9;
        public static final int sport_target_setting_unit_loop = 0x7f0a0afa;
        public static final int sport_time_info_rl = 0x7f0a0afc;
        public static final int sport_time_tv = 0x7f0a0afd;
        public static final int sport_total_burned_tv = 0x7f0a0b00;
        public static final int sport_total_complete_tv = 0x7f0a0b01;
        public static final int sport_total_count_tv = 0x7f0a0b02;
        public static final int sport_total_distance_tv = 0x7f0a0b03;
        public static final int sport_total_duration_ll = 0x7f0a0b04;
        public static final int sport_total_duration_tv = 0x7f0a0b05;

        private id() {
        }
    }

    public static final class mipmap {
        public static final int icon_navi_swap = 0x7f100345;
        public static final int icon_new_home_bottom_bo = 0x7f100346;
        public static final int icon_new_home_bottom_bo_bg = 0x7f100347;
        public static final int icon_new_home_bottom_bp = 0x7f100348;
        public static final int icon_new_home_bottom_bp_bg = 0x7f100349;
        public static final int icon_new_home_bottom_girl = 0x7f10034a;
        public static final int icon_new_home_bottom_girl_bg = 0x7f10034b;
        public static final int icon_new_home_bottom_glu = 0x7f10034c;
        public static final int icon_new_home_bottom_glu_bg = 0x7f10034d;
        public static final int icon_new_home_bottom_hr = 0x7f10034e;
        public static final int icon_new_home_bottom_hr_bg = 0x7f10034f;
        public static final int icon_new_home_bottom_sleep = 0x7f100350;
        public static final int icon_new_home_bottom_sleep_bg = 0x7f100351;
        public static final int icon_new_home_bottom_sport = 0x7f100352;
        public static final int icon_new_home_bottom_sport_bg = 0x7f100353;
        public static final int icon_new_notification = 0x7f100354;
        public static final int icon_next = 0x7f100355;
        public static final int icon_next_arrow = 0x7f100356;
        public static final int icon_nfc_cover_selected = 0x7f100357;
        public static final int icon_nfc_delete = 0x7f100358;
        public static final int icon_nfc_desert = 0x7f100359;
        public static final int icon_nfc_flamingo = 0x7f10035a;
        public static final int icon_nfc_house = 0x7f10035b;
        public static final int icon_nfc_mountain = 0x7f10035c;
        public static final int icon_nfc_snowfield = 0x7f10035d;
        public static final int icon_nfc_suburbs = 0x7f10035e;
        public static final int icon_nfc_write_complete = 0x7f10035f;
        public static final int icon_no_data_bf_bg = 0x7f100360;
        public static final int icon_no_data_bf_bg_dark = 0x7f100361;
        public static final int icon_notification = 0x7f100362;
        public static final int icon_notification_alipay = 0x7f100363;
        public static final int icon_notification_dingtalk = 0x7f100364;
        public static final int icon_notification_flickr = 0x7f100365;
        public static final int icon_notification_gmail = 0x7f100366;
        public static final int icon_notification_googlechat = 0x7f100367;
        public static final int icon_notification_kakaotalk = 0x7f100368;
        public static final int icon_notification_linkedin = 0x7f100369;
        public static final int icon_notification_messenger = 0x7f10036a;
        public static final int icon_notification_other = 0x7f10036b;
        public static final int icon_notification_outlook = 0x7f10036c;
        public static final int icon_notification_pinterest = 0x7f10036d;
        public static final int icon_notification_snapchat = 0x7f10036e;
        public static final int icon_notification_teams = 0x7f10036f;
        public static final int icon_notification_telegram = 0x7f100370;
        public static final int icon_notification_tiktok = 0x7f100371;
        public static final int icon_notification_tumblr = 0x7f100372;
        public static final int icon_notification_vkontakte = 0x7f100373;
        public static final int icon_notification_weibo = 0x7f100374;
        public static final int icon_notification_youtube = 0x7f100375;
        public static final int icon_order_manager = 0x7f100376;
        public static final int icon_outdoor_cycling = 0x7f100377;
        public static final int icon_outdoor_running = 0x7f100378;
        public static final int icon_pain_heavy_select = 0x7f100379;
        public static final int icon_pain_heavy_unselect = 0x7f10037a;
        public static final int icon_pain_level_1 = 0x7f10037b;
        public static final int icon_pain_level_2 = 0x7f10037c;
        public static final int icon_pain_level_3 = 0x7f10037d;
        public static final int icon_pain_middle_select = 0x7f10037e;
        public static final int icon_pain_middle_unselect = 0x7f10037f;
        public static final int icon_pain_mild_select = 0x7f100380;
        public static final int icon_pain_mild_unselect = 0x7f100381;
        public static final int icon_pain_not = 0x7f100382;
        public static final int icon_permission_management = 0x7f100383;
        public static final int icon_permission_management_card_dark = 0x7f100384;
        public static final int icon_permission_management_card_light = 0x7f100385;
        public static final int icon_personal_info = 0x7f100386;
        public static final int icon_personal_info_card_dark = 0x7f100387;
        public static final int icon_personal_info_card_light = 0x7f100388;
        public static final int icon_phone = 0x7f100389;
        public static final int icon_power_saving = 0x7f10038a;
        public static final int icon_pressure = 0x7f10038b;
        public static final int icon_profile_normal = 0x7f10038c;
        public static final int icon_profile_normal_light = 0x7f10038d;
        public static final int icon_profile_selected = 0x7f10038e;
        public static final int icon_progress_deep = 0x7f10038f;
        public static final int icon_progress_indicator = 0x7f100390;
        public static final int icon_progress_light = 0x7f100391;
        public static final int icon_progress_rem = 0x7f100392;
        public static final int icon_pwd = 0x7f100393;
        public static final int icon_qq = 0x7f100394;
        public static final int icon_qr_other = 0x7f100395;
        public static final int icon_qr_paypal = 0x7f100396;
        public static final int icon_qr_qq = 0x7f100397;
        public static final int icon_qr_wechat = 0x7f100398;
        public static final int icon_qr_zfb = 0x7f100399;
        public static final int icon_raise_to_wake_start_time = 0x7f10039a;
        public static final int icon_raise_to_wake_start_time_light = 0x7f10039b;
        public static final int icon_raise_to_wake_switch = 0x7f10039c;
        public static final int icon_raise_to_wake_switch_light = 0x7f10039d;
        public static final int icon_rank_like = 0x7f10039e;
        public static final int icon_rank_like_light = 0x7f10039f;
        public static final int icon_rank_like_none = 0x7f1003a0;
        public static final int icon_rank_like_none_light = 0x7f1003a1;
        public static final int icon_register_code = 0x7f1003a2;
        public static final int icon_register_confirm_code = 0x7f1003a3;
        public static final int icon_reminder_edit_cancel = 0x7f1003a4;
        public static final int icon_report_distance = 0x7f1003a5;
        public static final int icon_report_step = 0x7f1003a6;
        public static final int icon_report_target = 0x7f1003a7;
        public static final int icon_right_arrow = 0x7f1003a8;
        public static final int icon_right_arrow_dark = 0x7f1003a9;
        public static final int icon_right_date = 0x7f1003aa;
        public static final int icon_scan_device_my = 0x7f1003ab;
        public static final int icon_scan_qrcode = 0x7f1003ac;
        public static final int icon_search = 0x7f1003ad;
        public static final int icon_search_light = 0x7f1003ae;
        public static final int icon_self_start = 0x7f1003af;
        public static final int icon_self_start_card_dark = 0x7f1003b0;
        public static final int icon_set_back = 0x7f1003b1;
        public static final int icon_setting_alarm = 0x7f1003b2;
        public static final int icon_setting_hr_auto = 0x7f1003b3;
        public static final int icon_setting_hr_auto_card_dark = 0x7f1003b4;
        public static final int icon_setting_hr_auto_card_light = 0x7f1003b5;
        public static final int icon_setting_hr_auto_light = 0x7f1003b6;
        public static final int icon_setting_keep_alive = 0x7f1003b7;
        public static final int icon_setting_keep_alive_card_dark = 0x7f1003b8;
        public static final int icon_setting_keep_alive_card_light = 0x7f1003b9;
        public static final int icon_setting_keep_alive_light = 0x7f1003ba;
        public static final int icon_setting_language = 0x7f1003bb;
        public static final int icon_setting_language_card_dark = 0x7f1003bc;
        public static final int icon_setting_language_card_light = 0x7f1003bd;
        public static final int icon_setting_language_light = 0x7f1003be;
        public static final int icon_setting_msg = 0x7f1003bf;
        public static final int icon_setting_msg_card_dark = 0x7f1003c0;
        public static final int icon_setting_msg_card_light = 0x7f1003c1;
        public static final int icon_setting_msg_light = 0x7f1003c2;
        public static final int icon_setting_power_saving = 0x7f1003c3;
        public static final int icon_setting_power_saving_card_dark = 0x7f1003c4;
        public static final int icon_setting_power_saving_card_light = 0x7f1003c5;
        public static final int icon_setting_power_saving_light = 0x7f1003c6;
        public static final int icon_setting_raise_wake = 0x7f1003c7;
        public static final int icon_setting_raise_wake_light = 0x7f1003c8;
        public static final int icon_setting_remote = 0x7f1003c9;
        public static final int icon_setting_remote_card_dark = 0x7f1003ca;
        public static final int icon_setting_remote_card_light = 0x7f1003cb;
        public static final int icon_setting_remote_light = 0x7f1003cc;
        public static final int icon_setting_restore = 0x7f1003cd;
        public static final int icon_setting_restore_card_dark = 0x7f1003ce;
        public static final int icon_setting_restore_card_light = 0x7f1003cf;
        public static final int icon_setting_restore_light = 0x7f1003d0;
        public static final int icon_setting_sedentary = 0x7f1003d1;
        public static final int icon_setting_sedentary_card_dark = 0x7f1003d2;
        public static final int icon_setting_sedentary_card_light = 0x7f1003d3;
        public static final int icon_setting_sedentary_light = 0x7f1003d4;
        public static final int icon_setting_sleep_monitoring = 0x7f1003d5;
        public static final int icon_setting_sleep_monitoring_card_dark = 0x7f1003d6;
        public static final int icon_setting_sleep_monitoring_card_light = 0x7f1003d7;
        public static final int icon_setting_sleep_monitoring_light = 0x7f1003d8;
        public static final int icon_setting_sync_time = 0x7f1003d9;
        public static final int icon_setting_sync_time_card_dark = 0x7f1003da;
        public static final int icon_setting_sync_time_card_light = 0x7f1003db;
        public static final int icon_setting_sync_time_light = 0x7f1003dc;
        public static final int icon_setting_temperature_auto = 0x7f1003dd;
        public static final int icon_setting_temperature_auto_light = 0x7f1003de;
        public static final int icon_setting_unbind_device = 0x7f1003df;
        public static final int icon_setting_unbind_device_card_light = 0x7f1003e0;
        public static final int icon_setting_unbind_device_light = 0x7f1003e1;
        public static final int icon_setting_vibration = 0x7f1003e2;
        public static final int icon_setting_vibration_card_dark = 0x7f1003e3;
        public static final int icon_setting_vibration_card_light = 0x7f1003e4;
        public static final int icon_setting_vibration_light = 0x7f1003e5;
        public static final int icon_setting_wallet = 0x7f1003e6;
        public static final int icon_setting_wallet_light = 0x7f1003e7;
        public static final int icon_setting_wearing = 0x7f1003e8;
        public static final int icon_setting_wearing_card_dark = 0x7f1003e9;
        public static final int icon_setting_wearing_card_light = 0x7f1003ea;
        public static final int icon_setting_wearing_light = 0x7f1003eb;
        public static final int icon_share = 0x7f1003ec;
        public static final int icon_share_light = 0x7f1003ed;
        public static final int icon_skin_switch = 0x7f1003ee;
        public static final int icon_skin_switch_card_dark = 0x7f1003ef;
        public static final int icon_skin_switch_card_light = 0x7f1003f0;
        public static final int icon_skin_switch_light = 0x7f1003f1;
        public static final int icon_skype = 0x7f1003f2;
        public static final int icon_sleep_info = 0x7f1003f3;
        public static final int icon_sleep_jt = 0x7f1003f4;
        public static final int icon_smart_reminder = 0x7f1003f5;
        public static final int icon_sms = 0x7f1003f6;
        public static final int icon_social_facebook = 0x7f1003f7;
        public static final int icon_social_instagram = 0x7f1003f8;
        public static final int icon_social_line = 0x7f1003f9;
        public static final int icon_social_other = 0x7f1003fa;
        public static final int icon_social_qq = 0x7f1003fb;
        public static final int icon_social_skype = 0x7f1003fc;
        public static final int icon_social_twitter = 0x7f1003fd;
        public static final int icon_social_wechat = 0x7f1003fe;
        public static final int icon_social_whatapp = 0x7f1003ff;
        public static final int icon_splash_logo = 0x7f100400;
        public static final int icon_sport_cycling = 0x7f100403;
        public static final int icon_sport_cycling_light = 0x7f100404;
        public static final int icon_sport_data_calorie = 0x7f100405;
        public static final int icon_sport_data_duration = 0x7f100406;
        public static final int icon_sport_details_calorie = 0x7f100407;
        public static final int icon_sport_details_distance = 0x7f100408;
        public static final int icon_sport_details_hr = 0x7f100409;
        public static final int icon_sport_indoor = 0x7f100411;
        public static final int icon_sport_indoor_light = 0x7f100412;
        public static final int icon_sport_record = 0x7f100419;
        public static final int icon_sport_record_light = 0x7f10041c;
        public static final int icon_sport_record_pull = 0x7f10041d;
        public static final int icon_sport_record_today_step = 0x7f10041f;
        public static final int icon_sport_run = 0x7f100421;
        public static final int icon_sport_run_light = 0x7f100422;
        public static final int icon_sport_setting = 0x7f100423;
        public static final int icon_sport_statistics_clock = 0x7f100425;
        public static final int icon_sport_statistics_distance = 0x7f100426;
        public static final int icon_sport_statistics_fastest = 0x7f100427;
        public static final int icon_sport_statistics_indicator = 0x7f100428;
        public static final int icon_sport_statistics_indicator_un = 0x7f100429;
        public static final int icon_sport_statistics_indicator_un_light = 0x7f10042a;
        public static final int icon_sport_target_set = 0x7f10042c;
        public static final int icon_sport_title_arrow = 0x7f10042d;
        public static final int icon_sport_title_arrow_dark = 0x7f10042e;
        public static final int icon_sport_total_bg = 0x7f10042f;
        public static final int icon_sport_walking = 0x7f100432;
        public static final int icon_sport_walking_light = 0x7f100433;
        public static final int icon_step_progress_mark = 0x7f100434;
        public static final int icon_step_progress_mark_light = 0x7f100435;
        public static final int icon_step_rank_first = 0x7f100436;
        public static final int icon_step_rank_second = 0x7f100437;
        public static final int icon_step_rank_third = 0x7f100438;
        public static final int icon_switch_sys = 0x7f100439;
        public static final int icon_switch_unit = 0x7f10043a;
        public static final int icon_switch_unit_card_dark = 0x7f10043b;
        public static final int icon_switch_unit_drak = 0x7f10043c;
        public static final int icon_tab_data_checked = 0x7f10043d;
        public static final int icon_tab_data_checked_light = 0x7f10043e;
        public static final int icon_tab_data_unchecked = 0x7f10043f;
        public static final int icon_tab_data_unchecked_light = 0x7f100440;
        public static final int icon_tab_device_checked = 0x7f100441;
        public static final int icon_tab_device_unchecked = 0x7f100442;
        public static final int icon_tab_dials_checked = 0x7f100443;
        public static final int icon_tab_dials_unchecked = 0x7f100444;
        public static final int icon_tab_health_checked = 0x7f100445;
        public static final int icon_tab_health_checked_light = 0x7f100446;
        public static final int icon_tab_health_unchecked = 0x7f100447;
        public static final int icon_tab_health_unchecked_light = 0x7f100448;
        public static final int icon_tab_home_checked = 0x7f100449;
        public static final int icon_tab_home_unchecked = 0x7f10044a;
        public static final int icon_tab_my_checked = 0x7f10044b;
        public static final int icon_tab_my_checked_light = 0x7f10044c;
        public static final int icon_tab_my_unchecked = 0x7f10044d;
        public static final int icon_tab_my_unchecked_light = 0x7f10044e;
        public static final int icon_tab_next = 0x7f10044f;
        public static final int icon_tab_next_light = 0x7f100450;
        public static final int icon_tab_sports_checked = 0x7f100451;
        public static final int icon_tab_sports_checked_light = 0x7f100452;
        public static final int icon_tab_sports_unchecked = 0x7f100453;
        public static final int icon_tab_sports_unchecked_light = 0x7f100454;
        public static final int icon_temp_auto_test = 0x7f100455;
        public static final int icon_temper_config = 0x7f100456;
        public static final int icon_time_edit_color = 0x7f100457;
        public static final int icon_today_burned = 0x7f100458;
        public static final int icon_today_burned_dark = 0x7f100459;
        public static final int icon_today_distance = 0x7f10045a;
        public static final int icon_today_target = 0x7f10045b;
        public static final int icon_total_burned_kcal = 0x7f10045c;
        public static final int icon_total_burned_kcal_light = 0x7f10045d;
        public static final int icon_total_distance = 0x7f10045e;
        public static final int icon_total_distance_light = 0x7f10045f;
        public static final int icon_total_walk = 0x7f100460;
        public static final int icon_total_walk_light = 0x7f100461;
        public static final int icon_triangle_gray = 0x7f100462;
        public static final int icon_twitter = 0x7f100463;
        public static final int icon_ua = 0x7f100464;
        public static final int icon_ua_config = 0x7f100465;
        public static final int icon_ua_dark = 0x7f100466;
        public static final int icon_ua_high_down = 0x7f100467;
        public static final int icon_ua_high_up = 0x7f100468;
        public static final int icon_ua_low_down = 0x7f100469;
        public static final int icon_ua_low_up = 0x7f10046a;
        public static final int icon_ua_normal_down = 0x7f10046b;
        public static final int icon_ua_normal_up = 0x7f10046c;
        public static final int icon_uncheck_vip = 0x7f10046d;
        public static final int icon_unit = 0x7f10046e;
        public static final int icon_unit_switch = 0x7f10046f;
        public static final int icon_unit_switch_light = 0x7f100470;
        public static final int icon_up_arrow = 0x7f100471;
        public static final int icon_uric_acid = 0x7f100472;
        public static final int icon_viber = 0x7f100473;
        public static final int icon_vip_package = 0x7f100474;
        public static final int icon_walking = 0x7f100475;
        public static final int icon_watch_face_color = 0x7f100476;
        public static final int icon_watch_face_setting = 0x7f100477;
        public static final int icon_wearing_left = 0x7f100478;
        public static final int icon_wearing_right = 0x7f100479;
        public static final int icon_weather_broken_clouds = 0x7f10047a;
        public static final int icon_weather_clear = 0x7f10047b;
        public static final int icon_weather_default = 0x7f10047c;
        public static final int icon_weather_few_clouds = 0x7f10047d;
        public static final int icon_weather_mist = 0x7f10047e;
        public static final int icon_weather_rain = 0x7f10047f;
        public static final int icon_weather_scattered_clouds = 0x7f100480;
        public static final int icon_weather_shower_rain = 0x7f100481;
        public static final int icon_weather_snow = 0x7f100482;
        public static final int icon_weather_thunderstorm = 0x7f100483;
        public static final int icon_wechat = 0x7f100484;
        public static final int icon_whatsapp = 0x7f100485;
        public static final int icon_white_back = 0x7f100486;
        public static final int icon_zalo = 0x7f100487;
        public static final int img_acid_code_generate_divider = 0x7f100488;
        public static final int img_bind_qq = 0x7f100489;
        public static final int img_bind_wechat = 0x7f10048a;
        public static final int img_code_generate_circle = 0x7f10048b;
        public static final int img_code_generate_divider = 0x7f10048c;
        public static final int img_code_generate_divider_light = 0x7f10048d;
        public static final int img_code_generate_qr_default_acid_code = 0x7f10048e;
        public static final int img_code_generate_qr_default_other = 0x7f10048f;
        public static final int img_code_generate_qr_default_paypal = 0x7f100490;
        public static final int img_code_generate_qr_default_qq = 0x7f100491;
        public static final int img_code_generate_qr_default_wechat = 0x7f100492;
        public static final int img_code_generate_qr_default_zfb = 0x7f100493;
        public static final int img_code_social_qr_default_facebook = 0x7f100494;
        public static final int img_code_social_qr_default_instagram = 0x7f100495;
        public static final int img_code_social_qr_default_line = 0x7f100496;
        public static final int img_code_social_qr_default_other = 0x7f100497;
        public static final int img_code_social_qr_default_qq = 0x7f100498;
        public static final int img_code_social_qr_default_skype = 0x7f100499;
        public static final int img_code_social_qr_default_twitter = 0x7f10049a;
        public static final int img_code_social_qr_default_wechat = 0x7f10049b;
        public static final int img_code_social_qr_default_whatapp = 0x7f10049c;
        public static final int img_cycle_calorie = 0x7f10049d;
        public static final int img_cycle_duration = 0x7f10049e;
        public static final int img_cycle_history_calorie = 0x7f10049f;
        public static final int img_cycle_history_calorie_dark = 0x7f1004a0;
        public static final int img_cycle_history_duration = 0x7f1004a1;
        public static final int img_cycle_history_duration_dark = 0x7f1004a2;
        public static final int img_cycle_history_pace = 0x7f1004a3;
        public static final int img_cycle_history_pace_dark = 0x7f1004a4;
        public static final int img_cycle_history_times = 0x7f1004a5;
        public static final int img_cycle_history_times_dark = 0x7f1004a6;
        public static final int img_cycle_pace = 0x7f1004a7;
        public static final int img_data_run = 0x7f1004a8;
        public static final int img_data_storage = 0x7f1004a9;
        public static final int img_default_dial = 0x7f1004aa;
        public static final int img_default_dial_19 = 0x7f1004ab;
        public static final int img_delete_warning = 0x7f1004ac;
        public static final int img_device = 0x7f1004ad;
        public static final int img_device_disconnect = 0x7f1004ae;
        public static final int img_event_reminder_breakfast = 0x7f1004af;
        public static final int img_event_reminder_breakfast_dark = 0x7f1004b0;
        public static final int img_event_reminder_breakfast_enabled = 0x7f1004b1;
        public static final int img_event_reminder_call = 0x7f1004b2;
        public static final int img_event_reminder_call_dark = 0x7f1004b3;
        public static final int img_event_reminder_call_enabled = 0x7f1004b4;
        public static final int img_event_reminder_eat_vegetable = 0x7f1004b5;
        public static final int img_event_reminder_eat_vegetable_dark = 0x7f1004b6;
        public static final int img_event_reminder_eat_vegetable_enabled = 0x7f1004b7;
        public static final int img_event_reminder_learning = 0x7f1004b8;
        public static final int img_event_reminder_learning_dark = 0x7f1004b9;
        public static final int img_event_reminder_learning_enabled = 0x7f1004ba;
        public static final int img_event_reminder_medicine = 0x7f1004bb;
        public static final int img_event_reminder_medicine_dark = 0x7f1004bc;
        public static final int img_event_reminder_medicine_enabled = 0x7f1004bd;
        public static final int img_event_reminder_meditation = 0x7f1004be;
        public static final int img_event_reminder_meditation_dark = 0x7f1004bf;
        public static final int img_event_reminder_meditation_enabled = 0x7f1004c0;
        public static final int img_event_reminder_neck_exercise = 0x7f1004c1;
        public static final int img_event_reminder_neck_exercise_dark = 0x7f1004c2;
        public static final int img_event_reminder_neck_exercise_enabled = 0x7f1004c3;
        public static final int img_event_reminder_read = 0x7f1004c4;
        public static final int img_event_reminder_read_dark = 0x7f1004c5;
        public static final int img_event_reminder_read_enabled = 0x7f1004c6;
        public static final int img_event_reminder_sleep = 0x7f1004c7;
        public static final int img_event_reminder_sleep_dark = 0x7f1004c8;
        public static final int img_event_reminder_sleep_enabled = 0x7f1004c9;
        public static final int img_event_reminder_sports = 0x7f1004ca;
        public static final int img_event_reminder_sports_dark = 0x7f1004cb;
        public static final int img_event_reminder_sports_enabled = 0x7f1004cc;
        public static final int img_event_reminder_travel = 0x7f1004cd;
        public static final int img_event_reminder_travel_dark = 0x7f1004ce;
        public static final int img_event_reminder_travel_enabled = 0x7f1004cf;
        public static final int img_health_care_banner = 0x7f1004d0;
        public static final int img_health_care_banner_dark = 0x7f1004d1;
        public static final int img_height_gril = 0x7f1004d2;
        public static final int img_height_man = 0x7f1004d3;
        public static final int img_history_sleep_bg = 0x7f1004d4;
        public static final int img_id_shadow = 0x7f1004d5;
        public static final int img_indoor_calorie = 0x7f1004d6;
        public static final int img_indoor_duration = 0x7f1004d7;
        public static final int img_indoor_history_calorie = 0x7f1004d8;
        public static final int img_indoor_history_calorie_dark = 0x7f1004d9;
        public static final int img_indoor_history_duration = 0x7f1004da;
        public static final int img_indoor_history_duration_dark = 0x7f1004db;
        public static final int img_indoor_history_pace = 0x7f1004dc;
        public static final int img_indoor_history_pace_dark = 0x7f1004dd;
        public static final int img_indoor_history_times = 0x7f1004de;
        public static final int img_indoor_history_times_dark = 0x7f1004df;
        public static final int img_indoor_pace = 0x7f1004e0;
        public static final int img_invite_friend = 0x7f1004e1;
        public static final int img_login_bg = 0x7f1004e2;
        public static final int img_new_dial_gallery = 0x7f1004e3;
        public static final int img_new_dial_local = 0x7f1004e4;
        public static final int img_new_dial_mall = 0x7f1004e5;
        public static final int img_new_dial_my = 0x7f1004e6;
        public static final int img_nfc_blank_des1 = 0x7f1004e7;
        public static final int img_nfc_blank_des2 = 0x7f1004e8;
        public static final int img_nfc_blank_des3 = 0x7f1004e9;
        public static final int img_nfc_card1 = 0x7f1004ea;
        public static final int img_nfc_card2 = 0x7f1004eb;
        public static final int img_nfc_card3 = 0x7f1004ec;
        public static final int img_nfc_cover_creative1 = 0x7f1004ed;
        public static final int img_nfc_cover_creative1_preview = 2131756270;
        public static final int img_nfc_cover_creative1_tiny = 2131756271;
        public static final int img_nfc_cover_creative2 = 2131756272;
        public static final int img_nfc_cover_creative2_preview = 2131756273;
        public static final int img_nfc_cover_creative2_tiny = 2131756274;
        public static final int img_nfc_cover_creative3 = 2131756275;
        public static final int img_nfc_cover_creative3_preview = 2131756276;
        public static final int img_nfc_cover_creative3_tiny = 2131756277;
        public static final int img_nfc_cover_creative4 = 2131756278;
        public static final int img_nfc_cover_creative4_preview = 2131756279;
        public static final int img_nfc_cover_creative4_tiny = 2131756280;
        public static final int img_nfc_cover_creative5 = 2131756281;
        public static final int img_nfc_cover_creative5_preview = 2131756282;
        public static final int img_nfc_cover_creative5_tiny = 2131756283;
        public static final int img_nfc_cover_creative6 = 2131756284;
        public static final int img_nfc_cover_creative6_preview = 2131756285;
        public static final int img_nfc_cover_creative6_tiny = 2131756286;
        public static final int img_nfc_cover_simple1 = 2131756287;
        public static final int img_nfc_cover_simple1_preview = 2131756288;
        public static final int img_nfc_cover_simple1_tiny = 2131756289;
        public static final int img_nfc_cover_simple2 = 2131756290;
        public static final int img_nfc_cover_simple2_preview = 2131756291;
        public static final int img_nfc_cover_simple2_tiny = 2131756292;
        public static final int img_nfc_cover_simple3 = 2131756293;
        public static final int img_nfc_cover_simple3_preview = 2131756294;
        public static final int img_nfc_cover_simple3_tiny = 2131756295;
        public static final int img_nfc_cover_simple4 = 2131756296;
        public static final int img_nfc_cover_simple4_preview = 2131756297;
        public static final int img_nfc_cover_simple4_tiny = 2131756298;
        public static final int img_nfc_cover_simple5 = 2131756299;
        public static final int img_nfc_cover_simple5_preview = 2131756300;
        public static final int img_nfc_cover_simple5_tiny = 2131756301;
        public static final int img_nfc_cover_simple6 = 2131756302;
        public static final int img_nfc_cover_simple6_preview = 2131756303;
        public static final int img_nfc_cover_simple6_tiny = 2131756304;
        public static final int img_nfc_write_device = 2131756305;
        public static final int img_nfc_write_phone = 2131756306;
        public static final int img_ota_can_update = 2131756307;
        public static final int img_ota_fail = 2131756308;
        public static final int img_ota_newest = 2131756309;
        public static final int img_ota_success = 2131756310;
        public static final int img_permission_detail_activity_recognition = 2131756311;
        public static final int img_permission_detail_call_log = 2131756312;
        public static final int img_permission_detail_camera = 2131756313;
        public static final int img_permission_detail_contact = 2131756314;
        public static final int img_permission_detail_location = 2131756315;
        public static final int img_permission_detail_phone_state = 2131756316;
        public static final int img_permission_detail_read_external_storage = 2131756317;
        public static final int img_permission_detail_request_install_packages = 2131756318;
        public static final int img_qq_bind_bg = 2131756319;
        public static final int img_raise_to_wake = 2131756320;
        public static final int img_run_calorie = 2131756321;
        public static final int img_run_duration = 2131756322;
        public static final int img_run_history_calorie = 2131756323;
        public static final int img_run_history_calorie_dark = 2131756324;
        public static final int img_run_history_duration = 2131756325;
        public static final int img_run_history_duration_dark = 2131756326;
        public static final int img_run_history_pace = 2131756327;
        public static final int img_run_history_pace_dark = 2131756328;
        public static final int img_run_history_times = 2131756329;
        public static final int img_run_history_times_dark = 2131756330;
        public static final int img_run_pace = 2131756331;
        public static final int img_third_party_bind = 2131756332;
        public static final int img_third_party_unbind = 2131756333;
        public static final int img_unbind = 2131756334;
        public static final int img_unbind_bg = 2131756335;
        public static final int img_walk_calorie = 2131756336;
        public static final int img_walk_duration = 2131756337;
        public static final int img_walk_history_calorie = 2131756338;
        public static final int img_walk_history_calorie_dark = 2131756339;
        public static final int img_walk_history_duration = 2131756340;
        public static final int img_walk_history_duration_dark = 2131756341;
        public static final int img_walk_history_pace = 2131756342;
        public static final int img_walk_history_pace_dark = 2131756343;
        public static final int img_walk_history_times = 2131756344;
        public static final int img_walk_history_times_dark = 2131756345;
        public static final int img_walk_pace = 2131756346;
        public static final int img_warn = 2131756347;
        public static final int img_wechat_bind_bg = 2131756348;
        public static final int login_welcome_logo = 2131756350;
        public static final int login_welcome_logo_dark = 2131756351;
        public static final int logo = 2131756352;
        public static final int logo_splash = 2131756353;
        public static final int main_bg_blood = 2131756354;
        public static final int main_bg_heart = 2131756355;
        public static final int main_bg_sleep = 2131756356;
        public static final int main_bg_step = 2131756357;
        public static final int main_blood_shrink = 2131756358;
        public static final int main_sleep = 2131756359;
        public static final int main_sleep_1 = 2131756360;
        public static final int mode_record_default = 2131756361;
        public static final int nfc_access_card_icon = 2131756362;
        public static final int nfc_blank_card_icon = 2131756363;
        public static final int nfc_check_card_def_icon = 2131756364;
        public static final int nfc_check_card_style_icon = 2131756365;
        public static final int nfc_delect_card_icon = 2131756366;
        public static final int nfc_device_circle_screen_img = 2131756367;
        public static final int nfc_device_rect_screen_img = 2131756368;
        public static final int nfc_no_data_img = 2131756369;
        public static final int nfc_read_card_bg = 2131756370;
        public static final int nfc_read_fail_icon = 2131756371;
        public static final int nfc_read_success_icon = 2131756372;
        public static final int nfc_uncheck_card_def_icon = 2131756373;
        public static final int notification_logo = 2131756374;
        public static final int profile_gender_female = 2131756375;
        public static final int profile_gender_male = 2131756376;
        public static final int pwsetting_milekm_gray = 2131756377;
        public static final int radio_true = 2131756378;
        public static final int raise_gif = 2131756379;
        public static final int raise_to_wake_img = 2131756380;
        public static final int right_arrow = 2131756390;
        public static final int ruler_mid_arraw_down = 2131756391;
        public static final int ruler_mid_glu = 2131756392;
        public static final int select_icon = 2131756393;
        public static final int select_unit_click = 2131756394;
        public static final int shape_sport_walking_start_btn = 2131756395;
        public static final int sleep_deep = 2131756396;
        public static final int sleep_light = 2131756397;
        public static final int sleep_state = 2131756398;
        public static final int sleep_wake = 2131756399;
        public static final int sport_record_badge_advanced = 2131756400;
        public static final int sport_record_badge_advanced_f = 2131756401;
        public static final int sport_record_badge_elementary = 2131756402;
        public static final int sport_record_badge_elementary_f = 2131756403;
        public static final int sport_record_badge_intermediate = 2131756404;
        public static final int sport_record_badge_intermediate_f = 2131756405;
        public static final int sport_tab_cycle_bg = 2131756406;
        public static final int sport_tab_indoor_run_bg = 2131756407;
        public static final int sport_tab_run_bg = 2131756408;
        public static final int sport_tab_walk_bg = 2131756409;
        public static final int text_notification = 2131756410;
        public static final int user_info_edit = 2131756423;
        public static final int user_info_shoot = 2131756424;
        public static final int walk_time = 2131756425;
        public static final int watch_face_10_8006 = 2131756426;
        public static final int watch_face_14_8009 = 2131756427;
        public static final int watch_face_2_8003 = 2131756428;
        public static final int watch_face_2_8005 = 2131756429;
        public static final int watch_face_2_9c30 = 2131756430;
        public static final int watch_face_4_8008 = 2131756431;
        public static final int watch_face_6_9bfb = 2131756432;
        public static final int watch_face_6_9bfc = 2131756433;
        public static final int watch_face_8000 = 2131756434;
        public static final int watch_face_8001 = 2131756435;
        public static final int watch_face_8002 = 2131756436;
        public static final int watch_face_8010 = 2131756437;
        public static final int watch_face_8020 = 2131756438;
        public static final int watch_face_8021 = 2131756439;
        public static final int watch_face_8030 = 2131756440;
        public static final int watch_face_8031 = 2131756441;
        public static final int watch_face_8032 = 2131756442;
        public static final int watch_face_8033 = 2131756443;
        public static final int watch_face_8034 = 2131756444;
        public static final int watch_face_8040 = 2131756445;
        public static final int watch_face_8041 = 2131756446;
        public static final int watch_face_8042 = 2131756447;
        public static final int watch_face_8050 = 2131756448;
        public static final int watch_face_8051 = 2131756449;
        public static final int watch_face_8060 = 2131756450;
        public static final int watch_face_8061 = 2131756451;
        public static final int watch_face_8070 = 2131756452;
        public static final int watch_face_8080 = 2131756453;
        public static final int watch_face_8090 = 2131756454;
        public static final int watch_face_8091 = 2131756455;
        public static final int watch_face_8092 = 2131756456;
        public static final int watch_face_8093 = 2131756457;
        public static final int watch_face_8094 = 2131756458;
        public static final int watch_face_80_8000 = 2131756459;
        public static final int watch_face_80a0 = 2131756460;
        public static final int watch_face_80a1 = 2131756461;
        public static final int watch_face_80a2 = 2131756462;
        public static final int watch_face_80b0 = 2131756463;
        public static final int watch_face_80b1 = 2131756464;
        public static final int watch_face_80c0 = 2131756465;
        public static final int watch_face_80d0 = 2131756466;
        public static final int watch_face_80e0 = 2131756467;
        public static final int watch_face_80f0 = 2131756468;
        public static final int watch_face_8100 = 2131756469;
        public static final int watch_face_8110 = 2131756470;
        public static final int watch_face_8120 = 2131756471;
        public static final int watch_face_8130 = 2131756472;
        public static final int watch_face_8140 = 2131756473;
        public static final int watch_face_8150 = 2131756474;
        public static final int watch_face_8160 = 2131756475;
        public static final int watch_face_8170 = 2131756476;
        public static final int watch_face_8180 = 2131756477;
        public static final int watch_face_8190 = 2131756478;
        public static final int watch_face_8191 = 2131756479;
        public static final int watch_face_81a0 = 2131756480;
        public static final int watch_face_81b0 = 2131756481;
        public static final int watch_face_81b1 = 2131756482;
        public static final int watch_face_81c0 = 2131756483;
        public static final int watch_face_81d0 = 2131756484;
        public static final int watch_face_81e0 = 2131756485;
        public static final int watch_face_81f0 = 2131756486;
        public static final int watch_face_8200 = 2131756487;
        public static final int watch_face_8210 = 2131756488;
        public static final int watch_face_8220 = 2131756489;
        public static final int watch_face_8230 = 2131756490;
        public static final int watch_face_8240 = 2131756491;
        public static final int watch_face_8241 = 2131756492;
        public static final int watch_face_8250 = 2131756493;
        public static final int watch_face_8260 = 2131756494;
        public static final int watch_face_8270 = 2131756495;
        public static final int watch_face_8280 = 2131756496;
        public static final int watch_face_8290 = 2131756497;
        public static final int watch_face_82a0 = 2131756498;
        public static final int watch_face_82b0 = 2131756499;
        public static final int watch_face_82c0 = 2131756500;
        public static final int watch_face_82d0 = 2131756501;
        public static final int watch_face_82e0 = 2131756502;
        public static final int watch_face_82f0 = 2131756503;
        public static final int watch_face_8300 = 2131756504;
        public static final int watch_face_8600 = 2131756505;
        public static final int watch_face_8610 = 2131756506;
        public static final int watch_face_8620 = 2131756507;
        public static final int watch_face_8630 = 2131756508;
        public static final int watch_face_8640 = 2131756509;
        public static final int watch_face_8650 = 2131756510;
        public static final int watch_face_8660 = 2131756511;
        public static final int watch_face_8670 = 2131756512;
        public static final int watch_face_8680 = 2131756513;
        public static final int watch_face_8690 = 2131756514;
        public static final int watch_face_8700 = 2131756515;
        public static final int watch_face_8710 = 2131756516;
        public static final int watch_face_8720 = 2131756517;
        public static final int watch_face_8730 = 2131756518;
        public static final int watch_face_88b2 = 2131756519;
        public static final int watch_face_9_8000 = 2131756520;
        public static final int watch_face_date = 2131756521;
        public static final int watch_face_date1 = 2131756522;
        public static final int watch_face_hr = 2131756523;
        public static final int watch_face_hr1 = 2131756524;
        public static final int watch_face_sleep = 2131756525;
        public static final int watch_face_sleep1 = 2131756526;
        public static final int watch_face_step = 2131756527;
        public static final int watch_face_step1 = 2131756528;
        public static final int watch_face_time = 2131756529;
        public static final int watch_face_time1 = 2131756530;
        public static final int watch_id_no_border = 2131756531;
        public static final int watch_id_no_border_5 = 2131756532;
        public static final int watch_id_no_border_9 = 2131756533;
        public static final int welcome_bg = 2131756534;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int How_improve_sleep_quality = 2132017152;
        public static final int How_improve_sleep_quality_des = 2132017153;
        public static final int What_time_suitable_daytime_napping = 2132017154;
        public static final int What_time_suitable_daytime_napping_des = 2132017155;
        public static final int account_bind_text = 2132017184;
        public static final int account_create_prompt = 2132017185;
        public static final int account_create_prompt_two = 2132017186;
        public static final int account_follow_edit_hint = 2132017187;
        public static final int account_follow_input_empty_msg = 2132017188;
        public static final int account_follow_no_user_found = 2132017189;
        public static final int account_info_message_text = 2132017190;
        public static final int account_login_and_safe = 2132017191;
        public static final int account_login_safe = 2132017192;
        public static final int account_logout = 2132017193;
        public static final int account_user_info_hint = 2132017195;
        public static final int activate_membership = 2132017196;
        public static final int activate_now = 2132017197;
        public static final int add_alarm_clock_text = 2132017198;
        public static final int add_time = 2132017199;
        public static final int after_activation_remind_you_go_to_sleep = 2132017200;
        public static final int afternoon_text = 2132017201;
        public static final int agreement_before_proceeding = 2132017202;
        public static final int ai_create = 2132017203;
        public static final int ai_dial = 2132017204;
        public static final int ai_paint = 2132017205;
        public static final int ai_paint_hint_text = 2132017206;
        public static final int ai_painting_recharge = 2132017207;
        public static final int aigc_create_history_tips = 2132017208;
        public static final int album_delete_tips = 2132017209;
        public static final int all_games_free_play = 2132017213;
        public static final int all_sleep_data = 2132017214;
        public static final int am_text = 2132017216;
        public static final int and_text = 2132017217;
        public static final int app_name = 2132017220;
        public static final int arriving_destination = 2132017222;
        public static final int avatar_list = 2132017223;
        public static final int avg_glu_after_meal = 2132017224;
        public static final int avg_glu_before = 2132017225;
        public static final int avg_glu_fasting = 2132017226;
        public static final int avg_hr = 2132017227;
        public static final int bandle_device_text = 2132017228;
        public static final int bedtime = 2132017230;
        public static final int bf_input_text = 2132017231;
        public static final int bf_record_book_text = 2132017232;
        public static final int bind_qq_text = 2132017233;
        public static final int bind_qq_title = 2132017234;
        public static final int bind_wechat_text = 2132017235;
        public static final int bind_wechat_title = 2132017236;
        public static final int ble_search_list = 2132017238;
        public static final int blood_avg_text = 2132017239;
        public static final int blood_fat_hdl_text = 2132017240;
        public static final int blood_fat_ldl_text = 2132017241;
        public static final int blood_fat_tc_text = 2132017242;
        public static final int blood_fat_text = 2132017243;
        public static final int blood_fat_tg_text = 2132017244;
        public static final int blood_history = 2132017245;
        public static final int blood_level_text1 = 2132017246;
        public static final int blood_level_text2 = 2132017247;
        public static final int blood_level_text3 = 2132017248;
        public static final int blood_max_text = 2132017249;
        public static final int blood_min_text = 2132017250;
        public static final int blood_text = 2132017251;
        public static final int blood_value_text = 2132017252;
        public static final int bp_max_text = 2132017259;
        public static final int bp_min_text = 2132017260;
        public static final int btn_unbind_text = 2132017265;
        public static final int business_card = 2132017266;
        public static final int buy_now = 2132017267;
        public static final int calendar_date_cant_choose = 2132017268;
        public static final int calendar_dialog_fri = 2132017269;
        public static final int calendar_dialog_mon = 2132017270;
        public static final int calendar_dialog_sat = 2132017271;
        public static final int calendar_dialog_sun = 2132017272;
        public static final int calendar_dialog_thu = 2132017273;
        public static final int calendar_dialog_tue = 2132017274;
        public static final int calendar_dialog_wed = 2132017275;
        public static final int calorie_unit_kcal = 2132017283;
        public static final int camera_save_success = 2132017285;
        public static final int can_not_ota_calling = 2132017287;
        public static final int can_not_ota_charging = 2132017288;
        public static final int can_not_ota_low_battery = 2132017289;
        public static final int can_not_ota_playing = 2132017290;
        public static final int cancel_account_submit_msg = 2132017291;
        public static final int cancenl = 2132017292;
        public static final int cannot_add_any_more = 2132017293;
        public static final int cannot_have_same_time = 2132017294;
        public static final int cannot_measure = 2132017295;
        public static final int change_pwd_same = 2132017296;
        public static final int choose_contact_title = 2132017301;
        public static final int click_input_text = 2132017304;
        public static final int cm_text = 2132017305;
        public static final int code_generate_name_hint = 2132017306;
        public static final int code_generate_tips_1 = 2132017307;
        public static final int code_generate_tips_2 = 2132017308;
        public static final int code_generate_tips_3 = 2132017309;
        public static final int code_message_text = 2132017310;
        public static final int config_clear_cache_text = 2132017313;
        public static final int confirm_delete_account = 2132017315;
        public static final int confirm_pay = 2132017316;
        public static final int connect_device_hint_text = 2132017317;
        public static final int connect_fail_text = 2132017318;
        public static final int connect_success_text = 2132017319;
        public static final int connectting_text = 2132017320;
        public static final int contact_add_can_not_null = 2132017321;
        public static final int contact_add_exist = 2132017322;
        public static final int contact_add_name_too_long = 2132017323;
        public static final int contact_add_num_too_long = 2132017324;
        public static final int contact_add_title = 2132017325;
        public static final int contact_delete_confirm_text = 2132017326;
        public static final int contact_input_name = 2132017327;
        public static final int contact_input_num = 2132017328;
        public static final int contact_no_data = 2132017329;
        public static final int contact_save_success = 2132017330;
        public static final int contact_search_hint = 2132017331;
        public static final int contact_synchronize_fail = 2132017332;
        public static final int contact_synchronize_msg = 2132017333;
        public static final int contact_synchronize_success = 2132017334;
        public static final int contact_title = 2132017335;
        public static final int contact_title_text = 2132017336;
        public static final int contact_too_more = 2132017337;
        public static final int contact_too_more_200 = 2132017338;
        public static final int contact_too_more_300 = 2132017339;
        public static final int creat_history = 2132017340;
        public static final int create_type = 2132017341;
        public static final int cur_device = 2132017342;
        public static final int cycle_text = 2132017344;
        public static final int data_all_active = 2132017345;
        public static final int data_all_des = 2132017346;
        public static final int data_band_step_title = 2132017347;
        public static final int data_day_average = 2132017348;
        public static final int data_health_hint = 2132017349;
        public static final int data_last_seven_active = 2132017350;
        public static final int data_last_thirty_active = 2132017351;
        public static final int data_last_year_active = 2132017352;
        public static final int data_lost_fat = 2132017353;
        public static final int data_save_gasoline = 2132017354;
        public static final int data_show_awake = 2132017355;
        public static final int data_show_deep = 2132017356;
        public static final int data_show_deep_des = 2132017357;
        public static final int data_show_light = 2132017358;
        public static final int data_show_light_des = 2132017359;
        public static final int data_source = 2132017360;
        public static final int data_step_max = 2132017361;
        public static final int data_step_min = 2132017362;
        public static final int data_storage_cloud_description = 2132017363;
        public static final int data_storage_local_description = 2132017364;
        public static final int data_unit_fat = 2132017365;
        public static final int data_unit_gasoline = 2132017366;
        public static final int date_day = 2132017367;
        public static final int date_month = 2132017368;
        public static final int date_now_day = 2132017369;
        public static final int date_select_text = 2132017370;
        public static final int date_week = 2132017371;
        public static final int date_year = 2132017372;
        public static final int day_distance = 2132017373;
        public static final int day_kcal = 2132017374;
        public static final int day_step = 2132017375;
        public static final int deep_sleep_time = 2132017376;
        public static final int delete_account = 2132017377;
        public static final int delete_account_confirm_note = 2132017378;
        public static final int device_fun_tiktok_like = 2132017383;
        public static final int device_is_found_phone = 2132017384;
        public static final int device_list_text = 2132017385;
        public static final int device_photo = 2132017386;
        public static final int device_ring_and_vibrate = 2132017387;
        public static final int device_setting_to_bind = 2132017388;
        public static final int device_sport_1 = 2132017389;
        public static final int device_sport_10 = 2132017390;
        public static final int device_sport_11 = 2132017391;
        public static final int device_sport_12 = 2132017392;
        public static final int device_sport_13 = 2132017393;
        public static final int device_sport_14 = 2132017394;
        public static final int device_sport_15 = 2132017395;
        public static final int device_sport_16 = 2132017396;
        public static final int device_sport_17 = 2132017397;
        public static final int device_sport_18 = 2132017398;
        public static final int device_sport_19 = 2132017399;
        public static final int device_sport_2 = 2132017400;
        public static final int device_sport_20 = 2132017401;
        public static final int device_sport_21 = 2132017402;
        public static final int device_sport_22 = 2132017403;
        public static final int device_sport_23 = 2132017404;
        public static final int device_sport_24 = 2132017405;
        public static final int device_sport_25 = 2132017406;
        public static final int device_sport_26 = 2132017407;
        public static final int device_sport_27 = 2132017408;
        public static final int device_sport_28 = 2132017409;

        private string() {
        }
    }

    public static final class navigation {
        public static final int ai_paint_history_navigation = 2131820544;
        public static final int ai_paint_img_navigation = 2131820545;
        public static final int masgpt_todo_navigation = 2131820546;
        public static final int user_navigation = 2131820547;

        private navigation() {
        }
    }

    public static final class raw {
        public static final int beep = 2131951616;

        private raw() {
        }
    }

    public static final class styleable {

        public static final int CircleIndicator_ci_gravity = 0;

        public static final int CircleIndicator_ci_height = 1;

        public static final int CircleIndicator_ci_margin = 2;

        public static final int CircleIndicator_ci_orientation = 3;

        public static final int CircleIndicator_ci_width = 4;

        public static final int CommonTitleBar_baseStyle = 0;

        public static final int CommonTitleBar_leftBtnIcon = 1;

        public static final int CommonTitleBar_leftBtnTxt = 2;

        public static final int CommonTitleBar_rightBtnIcon = 3;

        public static final int CommonTitleBar_rightBtnTxt = 4;

        public static final int CommonTitleBar_titleTxt = 5;

        public static final int CycleWheel_lineColor = 0;

        public static final int CycleWheel_textColor = 1;

        public static final int CycleWheel_unitTextColor = 2;

        public static final int FlowLayout_Layout_android_layout_gravity = 0;

        public static final int FlowLayout_android_gravity = 0;

        public static final int FlowLayout_itemSpacing = 1;

        public static final int FlowLayout_lineSpacing = 2;

        public static final int HistoryBpDataView_bpChartTextColor = 0;

        public static final int HistoryDataView_dataChartTextColor = 0;

        public static final int HistoryHrBarView_hrChartTextColor = 0;

        public static final int HistoryTempDataView_tempChartTextColor = 0;

        public static final int JCameraView_duration_max = 0;

        public static final int JCameraView_iconLeft = 1;

        public static final int JCameraView_iconMargin = 2;

        public static final int JCameraView_iconRight = 3;

        public static final int JCameraView_iconSize = 4;

        public static final int JCameraView_iconSrc = 5;

        public static final int LevelProgressView_levelLineColor = 0;

        public static final int LevelProgressView_levelProgressMode = 1;

        public static final int NumberPickerView_npv_AlternativeHint = 0;

        public static final int NumberPickerView_npv_AlternativeTextArrayWithMeasureHint = 1;

        public static final int NumberPickerView_npv_AlternativeTextArrayWithoutMeasureHint = 2;

        public static final int NumberPickerView_npv_DividerColor = 3;

        public static final int NumberPickerView_npv_DividerHeight = 4;

        public static final int NumberPickerView_npv_DividerMarginLeft = 5;

        public static final int NumberPickerView_npv_DividerMarginRight = 6;

        public static final int NumberPickerView_npv_EmptyItemHint = 7;

        public static final int NumberPickerView_npv_HintText = 8;

        public static final int NumberPickerView_npv_ItemPaddingHorizontal = 9;

        public static final int NumberPickerView_npv_ItemPaddingVertical = 10;

        public static final int NumberPickerView_npv_MarginEndOfHint = 11;

        public static final int NumberPickerView_npv_MarginStartOfHint = 12;

        public static final int NumberPickerView_npv_MaxValue = 13;

        public static final int NumberPickerView_npv_MinValue = 14;

        public static final int NumberPickerView_npv_RespondChangeInMainThread = 15;

        public static final int NumberPickerView_npv_RespondChangeOnDetached = 16;

        public static final int NumberPickerView_npv_ShowCount = 17;

        public static final int NumberPickerView_npv_ShowDivider = 18;

        public static final int NumberPickerView_npv_TextArray = 19;

        public static final int NumberPickerView_npv_TextColorHint = 20;

        public static final int NumberPickerView_npv_TextColorNormal = 21;

        public static final int NumberPickerView_npv_TextColorSelected = 22;

        public static final int NumberPickerView_npv_TextEllipsize = 23;

        public static final int NumberPickerView_npv_TextSizeHint = 24;

        public static final int NumberPickerView_npv_TextSizeNormal = 25;

        public static final int NumberPickerView_npv_TextSizeSelected = 26;

        public static final int NumberPickerView_npv_WrapSelectorWheel = 27;

        public static final int PagerSlidingTabStrip_pstsDividerColor = 0;

        public static final int PagerSlidingTabStrip_pstsDividerPadding = 1;

        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 2;

        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;

        public static final int PagerSlidingTabStrip_pstsScrollOffset = 4;

        public static final int PagerSlidingTabStrip_pstsShouldExpand = 5;

        public static final int PagerSlidingTabStrip_pstsTabBackground = 6;

        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 7;

        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 8;

        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 9;

        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 10;

        public static final int RangeSeekBar_rsb_gravity = 0;

        public static final int RangeSeekBar_rsb_indicator_arrow_size = 1;

        public static final int RangeSeekBar_rsb_indicator_background_color = 2;

        public static final int RangeSeekBar_rsb_indicator_drawable = 3;

        public static final int RangeSeekBar_rsb_indicator_height = 4;

        public static final int RangeSeekBar_rsb_indicator_margin = 5;

        public static final int RangeSeekBar_rsb_indicator_padding_bottom = 6;

        public static final int RangeSeekBar_rsb_indicator_padding_left = 7;

        public static final int RangeSeekBar_rsb_indicator_padding_right = 8;

        public static final int RangeSeekBar_rsb_indicator_padding_top = 9;

        public static final int RangeSeekBar_rsb_indicator_radius = 10;

        public static final int RangeSeekBar_rsb_indicator_show_mode = 11;

        public static final int RangeSeekBar_rsb_indicator_text_color = 12;

        public static final int RangeSeekBar_rsb_indicator_text_size = 13;

        public static final int RangeSeekBar_rsb_indicator_width = 14;

        public static final int RangeSeekBar_rsb_max = 15;

        public static final int RangeSeekBar_rsb_min = 16;

        public static final int RangeSeekBar_rsb_min_interval = 17;

        public static final int RangeSeekBar_rsb_mode = 18;

        public static final int RangeSeekBar_rsb_progress_color = 19;

        public static final int RangeSeekBar_rsb_progress_default_color = 20;

        public static final int RangeSeekBar_rsb_progress_drawable = 21;

        public static final int RangeSeekBar_rsb_progress_drawable_default = 22;

        public static final int RangeSeekBar_rsb_progress_height = 23;

        public static final int RangeSeekBar_rsb_progress_radius = 24;

        public static final int RangeSeekBar_rsb_step_auto_bonding = 25;

        public static final int RangeSeekBar_rsb_step_color = 26;

        public static final int RangeSeekBar_rsb_step_drawable = 27;

        public static final int RangeSeekBar_rsb_step_enable = 28;

        public static final int RangeSeekBar_rsb_step_height = 29;

        public static final int RangeSeekBar_rsb_step_radius = 30;

        public static final int RangeSeekBar_rsb_step_width = 31;

        public static final int RangeSeekBar_rsb_steps = 32;

        public static final int RangeSeekBar_rsb_thumb_drawable = 33;

        public static final int RangeSeekBar_rsb_thumb_height = 34;

        public static final int RangeSeekBar_rsb_thumb_inactivated_drawable = 35;

        public static final int RangeSeekBar_rsb_thumb_scale_ratio = 36;

        public static final int RangeSeekBar_rsb_thumb_width = 37;

        public static final int RangeSeekBar_rsb_tick_mark_gravity = 38;

        public static final int RangeSeekBar_rsb_tick_mark_in_range_text_color = 39;

        public static final int RangeSeekBar_rsb_tick_mark_layout_gravity = 40;

        public static final int RangeSeekBar_rsb_tick_mark_mode = 41;

        public static final int RangeSeekBar_rsb_tick_mark_number = 42;

        public static final int RangeSeekBar_rsb_tick_mark_text_array = 43;

        public static final int RangeSeekBar_rsb_tick_mark_text_color = 44;

        public static final int RangeSeekBar_rsb_tick_mark_text_margin = 45;

        public static final int RangeSeekBar_rsb_tick_mark_text_size = 46;

        public static final int RulerWheel_MaxBarSize = 0;

        public static final int RulerWheel_MidBarSize = 1;

        public static final int RulerWheel_MinBarSize = 2;

        public static final int RulerWheel_alignMode = 3;

        public static final int RulerWheel_dataMode = 4;

        public static final int RulerWheel_dataSource = 5;

        public static final int RulerWheel_def_value = 6;

        public static final int RulerWheel_lineColorMax = 7;

        public static final int RulerWheel_lineColorMid = 8;

        public static final int RulerWheel_lineColorMin = 9;

        public static final int RulerWheel_line_divider = 10;

        public static final int RulerWheel_mask_bg = 11;

        public static final int RulerWheel_max_value = 12;

        public static final int RulerWheel_min_value = 13;

        public static final int RulerWheel_mode = 14;

        public static final int RulerWheel_scaleValueGradient = 15;

        public static final int RulerWheel_scaleWidth = 16;

        public static final int RulerWheel_showGradient = 17;

        public static final int RulerWheel_showScaleValue = 18;

        public static final int RulerWheel_text_Size = 19;

        public static final int RulerWheel_text_color = 20;

        public static final int SplitEditText_setBorderColor = 0;

        public static final int SplitEditText_setBorderCornerRadius = 1;

        public static final int SplitEditText_setBorderSpacing = 2;

        public static final int SplitEditText_setBorderStyle = 3;

        public static final int SplitEditText_setBoxBackgroundColor = 4;

        public static final int SplitEditText_setCipherMask = 5;

        public static final int SplitEditText_setFakeBoldText = 6;

        public static final int SplitEditText_setFocusBorderColor = 7;

        public static final int SplitEditText_setInputBorderColor = 8;

        public static final int SplitEditText_setMaxLength = 9;

        public static final int SplitEditText_setStrokeWidth = 10;

        public static final int SplitEditText_setTextStyle = 11;

        public static final int StepTargetProgressView_stepTargetProgressColor = 0;

        public static final int StepTargetProgressView_stepTargetProgressMode = 1;

        public static final int TrackProgressView_bgPColor = 0;

        public static final int TrackProgressView_currentProgress = 1;

        public static final int TrackProgressView_innerWidth = 2;

        public static final int TrackProgressView_maxProgress = 3;

        public static final int TrackProgressView_progressColor = 4;

        public static final int TrackProgressView_radius = 5;

        public static final int TrackProgressView_showText = 6;

        public static final int TrackProgressView_showTips = 7;

        public static final int TrackProgressView_textPColor = 8;

        public static final int TrackProgressView_textSize = 9;

        public static final int TrackProgressView_tipText = 10;

        public static final int TrackProgressView_trackPColor = 11;

        public static final int TrackProgressView_trackWidth = 12;

        public static final int VerticalRangeSeekBar_rsb_indicator_text_orientation = 0;

        public static final int VerticalRangeSeekBar_rsb_orientation = 1;

        public static final int VerticalRangeSeekBar_rsb_tick_mark_orientation = 2;

        public static final int[] CircleIndicator = { 0x7f040117, 0x7f040118, 0x7f040119, 0x7f04011a, 0x7f04011b };

        public static final int[] CommonTitleBar = { 0x7f040097, 0x7f04033f, 0x7f040340, 0x7f040681, 0x7f040682,
                0x7f0408f3 };

        public static final int[] CycleWheel = { 0x7f040349, 0x7f0407f3, 0x7f04092c };

        public static final int[] FlowLayout = { 0x010100af, 0x7f0402e3, 0x7f04034f };

        public static final int[] FlowLayout_Layout = { 0x010100b3 };

        public static final int[] HistoryBpDataView = { 0x7f0400c3 };

        public static final int[] HistoryDataView = { 0x7f0401c0 };

        public static final int[] HistoryHrBarView = { 0x7f0402a9 };

        public static final int[] HistoryTempDataView = { 0x7f0407cc };

        public static final int[] JCameraView = { 0x7f040200, 0x7f0402ad, 0x7f0402ae, 0x7f0402b0, 0x7f0402b1, 0x7f0402b2 };

        public static final int[] LevelProgressView = { 0x7f040343, 0x7f040344 };

        public static final int[] NumberPickerView = { 0x7f040415, 0x7f040416, 0x7f040417, 0x7f040418, 0x7f040419, 0x7f04041a,
                0x7f04041b, 0x7f04041c, 0x7f04041d, 0x7f04041e, 0x7f04041f, 0x7f040420, 0x7f040421, 0x7f040422, 0x7f040423,
                0x7f040424, 0x7f040425, 0x7f040426, 0x7f040427, 0x7f040428, 0x7f040429, 0x7f04042a, 0x7f04042b, 0x7f04042c,
                0x7f04042d, 0x7f04042e, 0x7f04042f, 0x7f040430 };

        public static final int[] PagerSlidingTabStrip = { 0x7f0404b2, 0x7f0404b3, 0x7f0404b4, 0x7f0404b5, 0x7f0404b6,
                0x7f0404b7, 0x7f0404b8, 0x7f0404b9, 0x7f0404ba, 0x7f0404bb, 0x7f0404bc };

        public static final int[] RangeSeekBar = { 0x7f040687, 0x7f040688, 0x7f040689, 0x7f04068a, 0x7f04068b, 0x7f04068c,
                0x7f04068d, 0x7f04068e, 0x7f04068f, 0x7f040690, 0x7f040691, 0x7f040692, 0x7f040693, 0x7f040695, 0x7f040696,
                0x7f040697, 0x7f040698, 0x7f040699, 0x7f04069a, 0x7f04069c, 0x7f04069d, 0x7f04069e, 0x7f04069f, 0x7f0406a0,
                0x7f0406a1, 0x7f0406a2, 0x7f0406a3, 0x7f0406a4, 0x7f0406a5, 0x7f0406a6, 0x7f0406a7, 0x7f0406a8, 0x7f0406a9,
                0x7f0406aa, 0x7f0406ab, 0x7f0406ac, 0x7f0406ad, 0x7f0406ae, 0x7f0406af, 0x7f0406b0, 0x7f0406b1, 0x7f0406b2,
                0x7f0406b3, 0x7f0406b5, 0x7f0406b6, 0x7f0406b7, 0x7f0406b8 };

        public static final int[] RulerWheel = { 0x7f040000, 0x7f040001, 0x7f040002, 0x7f040045, 0x7f0401c1, 0x7f0401c3,
                0x7f0401c9, 0x7f04034a, 0x7f04034b, 0x7f04034c, 0x7f040354, 0x7f040385, 0x7f0403c4, 0x7f0403d4, 0x7f0403de,
                0x7f0406cf, 0x7f0406d0, 0x7f040710, 0x7f040714, 0x7f040805, 0x7f040807 };

        public static final int[] SplitEditText = { 0x7f0406f0, 0x7f0406f1, 0x7f0406f2, 0x7f0406f3, 0x7f0406f4, 0x7f0406f5,
                0x7f0406f6, 0x7f0406f7, 0x7f0406f8, 0x7f0406f9, 0x7f0406fa, 0x7f0406fb };

        public static final int[] StepTargetProgressView = { 0x7f040789, 0x7f04078a };

        public static final int[] TrackProgressView = { 0x7f0400a5, 0x7f0401a8, 0x7f0402c6, 0x7f0403bd, 0x7f0404b0, 0x7f04066f,
                0x7f040715, 0x7f040716, 0x7f040802, 0x7f040803, 0x7f0408e2, 0x7f04090d, 0x7f040912 };

        public static final int[] VerticalRangeSeekBar = { 0x7f040694, 0x7f04069b, 0x7f0406b4 };

        private styleable() {
        }
    }

    public static final class xml {

        public static final int file_paths = 0x7f170000;

        public static final int network_config = 0x7f170001;

        private xml() {
        }
    }

}
