package com.brirolor.sportmodule;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int theme_new_sport_bg_page_main = 2130970771;
        public static final int theme_new_sport_bottom_corner_bg = 2130970772;
        public static final int theme_new_sport_textColor = 2130970773;
        public static final int theme_sport_back_icon = 2130970801;
        public static final int theme_sport_color_title_bg = 2130970802;
        public static final int theme_sport_distance_textColor = 2130970803;
        public static final int theme_sport_go_map_icon = 2130970804;
        public static final int theme_sport_light_textColor = 2130970805;
        public static final int theme_sport_lock_icon = 2130970806;
        public static final int theme_sport_page_bg = 2130970807;
        public static final int theme_sport_summary_divider_color = 2130970810;
        public static final int theme_sport_summary_unit_textColor = 2130970811;
        public static final int theme_sport_title_color = 2130970812;
        public static final int theme_sport_unit_textColor = 2130970813;
        public static final int theme_sport_unlock_icon = 2130970814;

        public static final int app_skin_common_title_text_color = 2130968656;
        public static final int end_progress_color = 2130969109;

        private attr() {
        }
    }

    public static final class color {
        public static final int color_page_bg = 2131100012;
        public static final int color_page_bg_light = 2131100013;
        public static final int color_count_down_bg = 2131099935;
        public static final int color_title_light = 2131100043;
        public static final int color_distance_light = 2131099945;
        public static final int color_unit_light = 2131100044;
        public static final int color_divider_light = 2131099946;
        public static final int color_white_trans75 = 2131100048;
        public static final int text_light = 2131101033;
        public static final int color_title = 2131100042;
        public static final int sport_color_black_0 = 2131101002;
        public static final int sport_color_black_1 = 2131101003;
        public static final int color_bg_page = 2131099898;
        public static final int colorAccent = 2131099759;
        public static final int colorPrimary = 2131099771;
        public static final int colorPrimaryDark = 2131099772;
        public static final int color_sport_start_blue = 2131100040;
        public static final int color_blue1 = 2131099908;
        public static final int color_blue2 = 2131099909;
        public static final int poly_line = 2131100912;
        public static final int color_end_progress = 2131099952;
        public static final int color_divider_transparency20 = 2131099947;
        public static final int colorTheme = 2131099773;

        private color() {
        }
    }

    public final static class drawable {

        public final static int shape_black_bottom_corner32 = 2131231746;
        public final static int shape_white_bottom_corner32 = 2131232237;

        public final static int sport_progress_style = 2131232293;

        public final static int progress_bar_ct = 2131231427;

        public final static int bg_summary_pace_item = 2131230903;
        public final static int bg_summary_pace_item_fastest = 2131230904;
        public final static int bg_summary_pace_item_normal = 2131230905;
        public final static int bg_summary_pace_item_slowest = 2131230906;

        public final static int shape_summary_btn = 2131231958;
        public final static int shape_summary_fastest_green = 2131231959;
        public final static int shape_summary_slowest_red = 2131231960;
        public final static int shape_summary_speed = 2131231961;
        public final static int shape_summary_stride = 2131231962;
        public final static int shape_blue2_corner45 = 2131231758;
        public final static int shape_sport_gps = 2131231940;
        public final static int shape_sport_red_btn = 2131231945;
        public final static int shape_sport_green_btn = 2131231941;
        public final static int bg_card_black = 2131230883;

        private drawable() {
        }
    }

    public final static class mipmap {

        public final static int ico_white_next = 2131755326;
        public final static int icon_back_white = 2131755373;
        public final static int icon_back_white_light = 2131755374;

        public final static int dialog_tips_bg = 2131755216;
        public final static int dialog_tips_trophy = 2131755217;
        public final static int dialog_tips_up_bg = 2131755218;

        public final static int icon_sport_burned = 2131756033;
        public final static int icon_sport_continue = 2131756034;
        public final static int icon_sport_go_map = 2131756044;
        public final static int icon_sport_go_map_light = 2131756045;
        public final static int icon_sport_location = 2131756051;
        public final static int icon_sport_lock = 2131756052;
        public final static int icon_sport_lock_light = 2131756053;
        public final static int icon_sport_pace = 2131756055;
        public final static int icon_sport_pause = 2131756056;
        public final static int icon_sport_step = 2131756075;
        public final static int icon_sport_unlock = 2131756080;
        public final static int icon_sport_unlock_light = 2131756081;
        public final static int icon_sport_map_close = 2131756054;

        public final static int icon_sport_gps_bad = 2131756046;
        public final static int icon_sport_gps_good = 2131756047;
        public final static int icon_sport_gps_normal = 2131756048;

        public final static int icon_arrow_right = 2131755366;

        public final static int icon_sport_record_cycling = 2131756058;
        public final static int icon_sport_record_indoor = 2131756059;
        public final static int icon_sport_record_run = 2131756062;
        public final static int icon_sport_record_walking = 2131756064;


        public final static int icon_sport_finish = 2131756043;
        public final static int icon_sport_end = 2131756042;
        public final static int icon_sport_start = 2131756068;

        private mipmap() {
        }
    }

    public final static class id {

        public final static int history_list = 2131362988;
        public final static int history_start_sport_tv = 2131362998;
        public final static int history_status_view = 2131362999;

        public final static int sport_history_date_tv = 2131364424;
        public final static int sport_history_distance_tv = 2131364431;
        public final static int sport_history_duration_tv = 2131364432;

        public final static int bottom_sheet = 2131362090;
        public final static int spotrt_distance_layout = 2131364626;
        public final static int map_calorie_layout = 2131363530;

        public final static int item_summary_pace_time_tv = 2131363237;
        public final static int item_summary_pace_tv = 2131363238;
        public final static int item_summary_pace_km_tv = 2131363235;
        public final static int item_summary_pace_progress_view = 2131363236;
        public final static int summary_pace_item_progress_view = 2131364672;

        public final static int sport_data_right_layout = 2131364389;
        public final static int sport_data_right_tv = 2131364391;
        public final static int sport_data_right_description_tv = 2131364388;
        public final static int sport_data_rl = 2131364392;

        public final static int sport_data_right_map_tv = 2131364390;
        public final static int sport_map_data_rl = 2131364464;
        public final static int sport_map_speed_layout = 2131364469;
        public final static int sport_map_km_layout = 2131364468;

        public final static int sport_title_tv = 2131364607;
        public final static int sport_title_rl = 2131364606;
        public final static int sport_keep_on_rl = 2131364459;
        public final static int sport_count_down_tv = 2131364384;
        public final static int sport_count_down_fl = 2131364383;
        public final static int count_down_tv = 2131362285;
        public final static int target_num_tv = 2131364703;
        public final static int target_unit_tv = 2131364708;
        public final static int target_set_tv = 2131364705;
        public final static int target_progress = 2131364704;
        public final static int text = 2131364723;
        public final static int sport_gps_img = 2131364405;
        public final static int sport_gps_tv = 2131364407;
        public final static int sport_gps_ll = 2131364406;
        public final static int sport_lock_img = 2131364460;
        public final static int sport_show_map_img = 2131364513;
        public final static int sport_hide_map_img = 2131364412;
        public final static int sport_unlock_img = 2131364621;
        public final static int sport_target_value_tv = 2131364603;
        public final static int sport_mapView = 2131364461;
        public final static int tips_tv = 2131364755;
        public final static int confirm_tv = 2131362260;
        public final static int confirm_ll = 2131362259;
        public final static int sport_continue_img = 2131364381;
        public final static int sport_pause_img = 2131364476;
        public final static int sport_end_img = 2131364402;
        public final static int sport_control_ll = 2131364382;
        public final static int target_tips_ll = 2131364707;
        public final static int tips_up_bg_img = 2131364756;
        public final static int sp_calorie_layout = 2131364362;
        public final static int sp_hr_layout = 2131364363;
        public final static int sport_map_distance_tv = 2131364465;
        public final static int sport_map_distance_unit_tv = 2131364466;
        public final static int sport_map_duration_tv = 2131364467;
        public final static int sport_map_average_speed_tv = 2131364462;
        public final static int sport_map_burned_tv = 2131364463;
        public final static int sport_map_title_tv = 2131364470;
        public final static int sport_distance_tv = 2131364396;
        public final static int total_distance_unit_tv = 2131364785;
        public final static int sport_duration_tv = 2131364401;
        public final static int sport_about_to_start = 2131364369;
        public final static int sport_distance_unit_tv = 2131364397;
        public final static int sport_average_speed_tv = 2131364370;
        public final static int sport_burned_tv = 2131364372;
        public final static int sport_hr_tv = 2131364455;
        public final static int sport_pause_view_ll = 2131364477;
        public final static int sport_progress_ll = 2131364478;
        public final static int sport_progress_value_tv = 2131364479;
        public final static int sport_status_view = 2131364559;

        public final static int sport_summary_title_rl = 2131364588;
        public final static int sport_summary_back_img = 2131364566;
        public final static int sport_summary_date_tv = 2131364571;
        public final static int sport_summary_distance_tv = 2131364572;
        public final static int sport_summary_sport_mode_tv = 2131364585;
        public final static int sport_summary_duration_tv = 2131364573;
        public final static int sport_summary_step_tv = 2131364587;
        public final static int sport_summary_step_des_tv = 2131364586;
        public final static int sport_summary_kcal_tv = 2131364575;
        public final static int sport_summary_head_img = 2131364574;
        public final static int sport_summary_user_name_tv = 2131364592;
        public final static int sport_summary_type_img = 2131364591;
        public final static int sport_summary_map = 2131364576;
        public final static int sport_end_view = 2131364403;

        public final static int sport_summary_speed_ll = 2131364584;

        public final static int sport_summary_aver_speed_tv = 2131364564;
        public final static int sport_summary_aver_pace_tv = 2131364563;
        public final static int sport_summary_speed_fastest_tv = 2131364582;
        public final static int sport_summary_speed_line_chart = 2131364583;
        public final static int sport_summary_cadence_stride_ll = 2131364569;
        public final static int sport_summary_aver_cadence_tv = 2131364562;
        public final static int sport_summary_aver_stride_tv = 2131364565;
        public final static int sport_summary_cadence_stride_line = 2131364568;
        public final static int sport_summary_climb_line = 2131364570;
        public final static int sport_summary_pace_aver_tv = 2131364577;
        public final static int sport_summary_pace_info_km_tv = 2131364579;
        public final static int sport_summary_pace_fastest_tv = 2131364578;
        public final static int sport_summary_pace_slowest_tv = 2131364581;
        public final static int sport_summary_pace_list = 2131364580;
        public final static int sport_summary_bottom_ll = 2131364567;

        public final static int sport_summary_altitude_ll = 2131364561;
        public final static int sport_summary_total_climb_tv = 2131364590;
        public final static int sport_summary_total_climb_chart_tv = 2131364589;

        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_sport_tips = 2131558683;

        public static final int item_summary_pace_info = 2131558853;

        public static final int layout_summary_pace = 2131558866;

        public static final int simple_list_item = 2131558982;

        public static final int activity_sport = 2131558575;

        public static final int activity_sport_summary = 2131558582;
        public static final int bottom_sheet_sport_summary = 2131558613;

        public static final int item_sport_history = 2131558845;

        public static final int activity_history = 2131558491;

        private layout() {
        }
    }

    public static final class string {
        public static final int tips_exit_sport = 2132018846;

        public static final int text_no_hr_device = 2132018649;

        public static final int text_pause = 2132018677;
        public static final int text_end = 2132018560;
        public static final int text_walking = 2132018822;
        public static final int text_indoor_running = 2132018612;
        public static final int text_cycling = 2132018528;
        public static final int text_outdoor_running = 2132018673;
        public static final int text_run = 2132018712;
        public static final int text_outdoor_walking = 2132018674;

        public static final int sport_notif_service = 2132018397;
        public static final int text_kcal = 2132018617;
        public static final int text_goal_not_set = 2132018585;
        public static final int text_goal_have_been_set = 2132018584;

        public static final int sport_goal_completed = 2132018395;
        public static final int tips_goal_achieved = 2132018847;
        public static final int text_continue = 2132018522;
        public static final int text_i_see = 2132018608;

        public static final int text_hr = 2132018605;
        public static final int text_average = 2132018493;
        public static final int sport_continue = 2132018394;

        public static final int sport_target_text = 2132018423;
        public static final int sport_about_to_start = 2132018390;
        public static final int text_time = 2132018772;
        public static final int text_step = 2132018742;
        public static final int text_step_num = 2132018743;

        public static final int text_speed = 2132018735;
        public static final int text_speed_unit = 2132018737;
        public static final int text_pace = 2132018675;
        public static final int text_km = 2132018620;

        public static final int sport_can_not_save_msg = 2132018392;

        public static final int text_duration = 2132018552;
        public static final int minute = 2132017785;
        public static final int summary_every_km_info = 2132018444;
        public static final int text_slowest = 2132018732;
        public static final int text_fastest = 2132018573;
        public static final int summary_duration = 2132018443;
        public static final int summary_total_time = 2132018445;
        public static final int text_aver_speed = 2132018492;
        public static final int text_speed_fastest = 2132018736;
        public static final int summary_aver_pace = 2132018440;
        public static final int text_average_cadence = 2132018494;
        public static final int text_average_stride = 2132018496;
        public static final int summary_cadence_stride = 2132018441;
        public static final int text_total_climb = 2132018783;
        public static final int text_altitude = 2132018486;
        public static final int summary_chart_no_data = 2132018442;

        public static final int text_map_mode = 2132018629;
        public static final int text_enter_map = 2132018563;
        public static final int day_kcal = 2132017374;

        public static final int text_miles = 2132018633;

        private string() {
        }
    }

    public static final class style {
        public final static int SportAppTheme_Dark = 2132083228;
        public final static int SportAppTheme_Light = 2132083229;
        public final static int SportAppTheme = 2132083227;

        private style() {
        }
    }

    public static final class styleable {

        public final static int[] LongPressedEndView = new int[]{2130969109};

        public final static int LongPressedEndView_end_progress_color = 0;

        private styleable() {
        }
    }
}
