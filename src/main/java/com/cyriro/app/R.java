package com.cyriro.app;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static int activity_fade_in = 2130771980;

        public static int activity_slide_in = 2130771981;

        public static int activity_slide_out = 2130771982;

        public static int activity_slide_out_right = 2130771983;

        public static int frag_fade_in = 2130771996;

        public static int frag_fade_out = 2130771997;

        public static int frag_slide_in_right = 2130771998;

        public static int frag_slide_out_left = 2130771999;

        public static int signin_pop = 2130772001;

        public static int signin_stamp = 2130772002;

        public static int signin_stamp_fade = 2130772003;

        public static int tab_bounce = 2130772004;
    }

    public static final class color {
        private color() {}

        public static int black = 2131034145;

        public static int k_accent = 2131034166;

        public static int k_accent_dark = 2131034167;

        public static int k_accent_orange = 2131034168;

        public static int k_badge = 2131034169;

        public static int k_bg_card = 2131034170;

        public static int k_bg_input = 2131034171;

        public static int k_bg_page = 2131034172;

        public static int k_bg_surface = 2131034173;

        public static int k_correct = 2131034174;

        public static int k_dark_bar = 2131034175;

        public static int k_divider = 2131034176;

        public static int k_divider_light = 2131034177;

        public static int k_item_bg = 2131034178;

        public static int k_tab_text = 2131034179;

        public static int k_text_body = 2131034180;

        public static int k_text_hint = 2131034181;

        public static int k_text_on_accent = 2131034182;

        public static int k_text_on_dark = 2131034183;

        public static int k_text_primary = 2131034184;

        public static int k_text_secondary = 2131034185;

        public static int k_transparent = 2131034186;

        public static int k_wrong = 2131034187;

        public static int white = 2131034224;
    }

    public static final class dimen {
        private dimen() {}

        public static int k_action_bar_height = 2131099745;

        public static int k_action_row_height = 2131099746;

        public static int k_bottom_bar_height = 2131099747;

        public static int k_divider_height = 2131099748;

        public static int k_header_height = 2131099749;

        public static int k_page_margin = 2131099750;

        public static int k_search_action_margin_right = 2131099751;

        public static int k_search_bar_height = 2131099752;

        public static int k_search_icon_size = 2131099753;

        public static int k_search_margin_left = 2131099754;

        public static int k_search_margin_right = 2131099755;

        public static int k_search_margin_v = 2131099756;

        public static int k_search_padding_top = 2131099757;

        public static int k_tab_bar_height = 2131099758;

        public static int k_tab_icon_box = 2131099759;

        public static int k_tab_icon_size = 2131099760;

        public static int k_tab_margin_v = 2131099761;

        public static int k_title_height = 2131099762;

        public static int kd_badge_24 = 2131099763;

        public static int kd_bar_height = 2131099764;

        public static int kd_btn_height = 2131099765;

        public static int kd_camera_bottom_height = 2131099766;

        public static int kd_camera_shutter_box = 2131099767;

        public static int kd_camera_shutter_ring = 2131099768;

        public static int kd_camera_side_margin = 2131099769;

        public static int kd_camera_text_margin = 2131099770;

        public static int kd_camera_tip_offset = 2131099771;

        public static int kd_card_radius = 2131099772;

        public static int kd_gap_16 = 2131099773;

        public static int kd_gap_8 = 2131099774;

        public static int kd_handle_height = 2131099775;

        public static int kd_handle_width = 2131099776;

        public static int kd_icon_48 = 2131099777;

        public static int kd_min_touch = 2131099778;

        public static int kd_pad_12 = 2131099779;

        public static int kd_pad_16 = 2131099780;

        public static int kd_row_height = 2131099781;

        public static int kd_sheet_height = 2131099782;

        public static int kd_sheet_radius = 2131099783;

        public static int kd_tag_height = 2131099784;

        public static int kd_title_height = 2131099785;
    }

    public static final class drawable {
        private drawable() {}

        public static int bg_badge = 2131165263;

        public static int bg_book_cover = 2131165264;

        public static int bg_btn_accent = 2131165265;

        public static int bg_button_primary = 2131165266;

        public static int bg_card = 2131165267;

        public static int bg_card_white = 2131165268;

        public static int bg_chat_avatar = 2131165269;

        public static int bg_chat_bubble_ai = 2131165270;

        public static int bg_chat_bubble_user = 2131165271;

        public static int bg_chat_input = 2131165272;

        public static int bg_chat_send = 2131165273;

        public static int bg_chat_teacher_card = 2131165274;

        public static int bg_chat_teacher_card_selected = 2131165275;

        public static int bg_circle_btn = 2131165276;

        public static int bg_circle_center = 2131165277;

        public static int bg_circle_center_sel = 2131165278;

        public static int bg_dark_bar = 2131165279;

        public static int bg_input = 2131165280;

        public static int bg_level_fill = 2131165281;

        public static int bg_level_track = 2131165282;

        public static int bg_reco_card = 2131165283;

        public static int bg_ripple_bg_card = 2131165284;

        public static int bg_ripple_kd_card = 2131165285;

        public static int bg_ripple_reco_card = 2131165286;

        public static int bg_ripple_search = 2131165287;

        public static int bg_search_bar = 2131165288;

        public static int bg_search_bar_solid = 2131165289;

        public static int bg_tag_orange = 2131165290;

        public static int bg_upload_bar = 2131165291;

        public static int ic_album = 2131165300;

        public static int ic_arrow_right = 2131165301;

        public static int ic_camera = 2131165308;

        public static int ic_check_circle = 2131165309;

        public static int ic_close = 2131165310;

        public static int ic_home = 2131165311;

        public static int ic_homework = 2131165312;

        public static int ic_mine = 2131165313;

        public static int ic_scan_frame = 2131165314;

        public static int ic_search = 2131165315;

        public static int ic_signin_stamp = 2131165316;

        public static int ic_sound_off = 2131165317;

        public static int ic_sound_on = 2131165318;

        public static int ic_tab_camera = 2131165319;

        public static int ic_tab_chat = 2131165320;

        public static int ic_tab_home = 2131165321;

        public static int ic_tab_homework = 2131165322;

        public static int ic_tab_mine = 2131165323;

        public static int kd_bg_btn_ghost = 2131165324;

        public static int kd_bg_btn_primary = 2131165325;

        public static int kd_bg_card = 2131165326;

        public static int kd_bg_handle = 2131165327;

        public static int kd_bg_overlay_bottom = 2131165328;

        public static int kd_bg_sheet = 2131165329;

        public static int kd_bg_shutter_core = 2131165330;

        public static int kd_bg_shutter_ring = 2131165331;

        public static int kd_bg_tag_dark = 2131165332;

        public static int kd_bg_thumb = 2131165333;

        public static int kd_ic_flash = 2131165334;

        public static int kd_ic_shutter = 2131165335;
    }

    public static final class id {
        private id() {}

        public static int analysis_answer = 2131230781;

        public static int analysis_bottom = 2131230782;

        public static int analysis_knowledge = 2131230783;

        public static int analysis_mine = 2131230784;

        public static int analysis_question = 2131230785;

        public static int analysis_root = 2131230786;

        public static int analysis_scroll = 2131230787;

        public static int analysis_steps = 2131230788;

        public static int analysis_title = 2131230789;

        public static int analysis_title_bar = 2131230790;

        public static int attach_preview_row = 2131230792;

        public static int attach_scroll = 2131230793;

        public static int btn_analysis_back = 2131230797;

        public static int btn_analysis_reply = 2131230798;

        public static int btn_attach = 2131230799;

        public static int btn_camera_album = 2131230800;

        public static int btn_camera_back = 2131230801;

        public static int btn_camera_capture = 2131230802;

        public static int btn_camera_flash = 2131230803;

        public static int btn_context = 2131230804;

        public static int btn_endpoint_add = 2131230805;

        public static int btn_endpoint_back = 2131230806;

        public static int btn_history = 2131230807;

        public static int btn_homework_back = 2131230808;

        public static int btn_homework_more = 2131230809;

        public static int btn_kb_back = 2131230810;

        public static int btn_kb_detail_add = 2131230811;

        public static int btn_kb_detail_back = 2131230812;

        public static int btn_kb_new = 2131230813;

        public static int btn_mistake_back = 2131230814;

        public static int btn_new = 2131230815;

        public static int btn_profile_back = 2131230816;

        public static int btn_profile_new = 2131230817;

        public static int btn_recognize_adjust = 2131230818;

        public static int btn_recognize_back = 2131230819;

        public static int btn_recognize_grade = 2131230820;

        public static int btn_recognize_search = 2131230821;

        public static int btn_report_again = 2131230822;

        public static int btn_report_back = 2131230823;

        public static int btn_report_save = 2131230824;

        public static int btn_scan = 2131230825;

        public static int btn_search_back = 2131230826;

        public static int btn_search_camera = 2131230827;

        public static int btn_search_view_detail = 2131230828;

        public static int btn_send = 2131230829;

        public static int btn_signin = 2131230830;

        public static int btn_signin_makeup = 2131230831;

        public static int btn_signin_sound = 2131230832;

        public static int btn_skill_back = 2131230833;

        public static int btn_skill_new = 2131230834;

        public static int btn_today_correct = 2131230835;

        public static int btn_today_pending = 2131230836;

        public static int camera_bottom = 2131230838;

        public static int camera_grid = 2131230839;

        public static int camera_preview = 2131230840;

        public static int camera_preview_tip = 2131230841;

        public static int camera_root = 2131230842;

        public static int camera_state = 2131230843;

        public static int center_icon = 2131230844;

        public static int center_label = 2131230845;

        public static int chat_input = 2131230847;

        public static int depth_selector = 2131230858;

        public static int endpoint_list = 2131230864;

        public static int endpoint_root = 2131230865;

        public static int entry_arrow = 2131230866;

        public static int entry_list = 2131230867;

        public static int entry_title = 2131230868;

        public static int entry_value = 2131230869;

        public static int grade_banner = 2131230874;

        public static int grade_result_banner = 2131230875;

        public static int home_content = 2131230880;

        public static int home_empty = 2131230881;

        public static int home_pull = 2131230882;

        public static int home_recent_list = 2131230883;

        public static int home_root = 2131230884;

        public static int homework_body = 2131230885;

        public static int homework_bottom_bar = 2131230886;

        public static int homework_bottom_divider = 2131230887;

        public static int homework_bottom_title = 2131230888;

        public static int homework_content_bg = 2131230889;

        public static int homework_empty = 2131230890;

        public static int homework_filter_row = 2131230891;

        public static int homework_list = 2131230892;

        public static int homework_root = 2131230893;

        public static int homework_status_spacer = 2131230894;

        public static int homework_tab_all = 2131230895;

        public static int homework_tab_done = 2131230896;

        public static int homework_tab_mistakes = 2131230897;

        public static int homework_tab_pending = 2131230898;

        public static int homework_title = 2131230899;

        public static int homework_upload = 2131230900;

        public static int item_cover = 2131230907;

        public static int item_meta = 2131230908;

        public static int item_rate = 2131230909;

        public static int item_tag = 2131230910;

        public static int item_title = 2131230911;

        public static int iv_grade_arrow = 2131230912;

        public static int kb_detail_root = 2131230913;

        public static int kb_detail_title = 2131230914;

        public static int kb_list = 2131230915;

        public static int kb_root = 2131230916;

        public static int kb_selector = 2131230917;

        public static int link_status = 2131230920;

        public static int main_root = 2131230923;

        public static int main_search_bar = 2131230924;

        public static int mi_answer = 2131230926;

        public static int mi_comment = 2131230927;

        public static int mi_mine = 2131230928;

        public static int mi_question = 2131230929;

        public static int mi_tag = 2131230930;

        public static int mi_time = 2131230931;

        public static int mine_avatar = 2131230933;

        public static int mine_avatar_box = 2131230934;

        public static int mine_entry_list = 2131230935;

        public static int mine_login_root = 2131230936;

        public static int mine_login_switch = 2131230937;

        public static int mine_root = 2131230938;

        public static int mine_scroll = 2131230939;

        public static int mine_title_arrow = 2131230940;

        public static int mine_title_icon = 2131230941;

        public static int mine_title_right = 2131230942;

        public static int mine_title_root = 2131230943;

        public static int mine_title_text = 2131230944;

        public static int mine_title_view = 2131230945;

        public static int mine_top_spacer = 2131230946;

        public static int mine_user_arrow = 2131230947;

        public static int mine_user_divider = 2131230948;

        public static int mine_user_edit = 2131230949;

        public static int mine_user_grade = 2131230950;

        public static int mine_user_info = 2131230951;

        public static int mine_user_login = 2131230952;

        public static int mine_user_name = 2131230953;

        public static int mine_user_row = 2131230954;

        public static int mine_user_school = 2131230955;

        public static int mine_user_sub = 2131230956;

        public static int mistake_count = 2131230957;

        public static int mistake_list = 2131230958;

        public static int mistake_root = 2131230959;

        public static int mistake_scroll = 2131230960;

        public static int model_selector = 2131230961;

        public static int msg_list = 2131230962;

        public static int msg_scroll = 2131230963;

        public static int nav_center = 2131230965;

        public static int nav_home = 2131230966;

        public static int nav_mine = 2131230967;

        public static int nav_mistake = 2131230968;

        public static int nav_stats = 2131230969;

        public static int profile_list = 2131230979;

        public static int profile_root = 2131230980;

        public static int profile_selector = 2131230981;

        public static int q_index = 2131230984;

        public static int q_meta = 2131230985;

        public static int q_title = 2131230986;

        public static int reco_desc = 2131230988;

        public static int reco_icon = 2131230989;

        public static int reco_title = 2131230990;

        public static int recognize_box_layer = 2131230991;

        public static int recognize_count = 2131230992;

        public static int recognize_image = 2131230993;

        public static int recognize_question_list = 2131230994;

        public static int recognize_root = 2131230995;

        public static int recognize_sheet = 2131230996;

        public static int recognize_tip = 2131230997;

        public static int report_bottom = 2131230998;

        public static int report_item_list = 2131230999;

        public static int report_profile = 2131231000;

        public static int report_root = 2131231001;

        public static int report_scroll = 2131231002;

        public static int report_stats = 2131231003;

        public static int report_subject = 2131231004;

        public static int report_title_bar = 2131231005;

        public static int search_answer_list = 2131231012;

        public static int search_answer_title = 2131231013;

        public static int search_hint = 2131231020;

        public static int search_question = 2131231023;

        public static int search_result_image = 2131231024;

        public static int search_root = 2131231025;

        public static int search_sheet = 2131231026;

        public static int signin_level_text = 2131231034;

        public static int signin_particle_layer = 2131231035;

        public static int signin_root = 2131231036;

        public static int signin_stamp_view = 2131231037;

        public static int signin_streak = 2131231038;

        public static int signin_title = 2131231039;

        public static int signin_week_row = 2131231040;

        public static int signin_xp_fill = 2131231041;

        public static int signin_xp_text = 2131231042;

        public static int skill_list = 2131231043;

        public static int skill_root = 2131231044;

        public static int skill_selector = 2131231045;

        public static int stats_overview = 2131231052;

        public static int stats_recent_list = 2131231053;

        public static int stats_root = 2131231054;

        public static int tab_divider = 2131231058;

        public static int tab_host = 2131231059;

        public static int tab_icon_home = 2131231060;

        public static int tab_icon_mine = 2131231061;

        public static int tab_icon_mistake = 2131231062;

        public static int tab_icon_stats = 2131231063;

        public static int tab_label_home = 2131231064;

        public static int tab_label_mine = 2131231065;

        public static int tab_label_mistake = 2131231066;

        public static int tab_label_stats = 2131231067;

        public static int tabcontent = 2131231068;

        public static int tabs = 2131231069;

        public static int teacher_list = 2131231083;

        public static int today_correct_text = 2131231092;

        public static int today_empty = 2131231093;

        public static int today_hw_correct = 2131231094;

        public static int today_hw_pending = 2131231095;

        public static int today_more = 2131231096;

        public static int today_pending_text = 2131231097;

        public static int tv_grade_done = 2131231100;

        public static int tv_grade_done_hint = 2131231101;
    }

    public static final class layout {
        private layout() {}

        public static int activity_ai_endpoints = 2131427356;

        public static int activity_analysis_detail = 2131427357;

        public static int activity_grade_report = 2131427358;

        public static int activity_kb_detail = 2131427359;

        public static int activity_knowledge_base = 2131427360;

        public static int activity_main = 2131427361;

        public static int activity_mistake_book = 2131427362;

        public static int activity_recognize = 2131427363;

        public static int activity_search_result = 2131427364;

        public static int activity_skills = 2131427365;

        public static int activity_student_profiles = 2131427366;

        public static int fragment_camera = 2131427368;

        public static int fragment_chat = 2131427369;

        public static int fragment_home = 2131427370;

        public static int fragment_homework = 2131427371;

        public static int fragment_mine = 2131427372;

        public static int fragment_stats = 2131427373;

        public static int item_homework = 2131427376;

        public static int item_kd_mistake = 2131427377;

        public static int item_kd_question = 2131427378;

        public static int item_mine_entry = 2131427379;

        public static int item_reco_card = 2131427380;

        public static int view_grade_result_banner = 2131427391;

        public static int view_main_search_bar = 2131427392;

        public static int view_mine_title = 2131427393;

        public static int view_mine_user_login = 2131427394;

        public static int view_signin_card = 2131427395;

        public static int view_today_homework_card = 2131427396;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131492864;

        public static int ic_launcher_fg = 2131492865;

        public static int ic_launcher_round = 2131492866;
    }

    public static final class string {
        private string() {}

        public static int about_message = 2131558427;

        public static int about_title = 2131558428;

        public static int ai_endpoints_add = 2131558429;

        public static int ai_endpoints_add_title = 2131558430;

        public static int ai_endpoints_added = 2131558431;

        public static int ai_endpoints_delete = 2131558432;

        public static int ai_endpoints_delete_confirm = 2131558433;

        public static int ai_endpoints_disable = 2131558434;

        public static int ai_endpoints_disabled = 2131558435;

        public static int ai_endpoints_down = 2131558436;

        public static int ai_endpoints_empty = 2131558437;

        public static int ai_endpoints_enable_btn = 2131558438;

        public static int ai_endpoints_enabled = 2131558439;

        public static int ai_endpoints_hint = 2131558440;

        public static int ai_endpoints_name = 2131558441;

        public static int ai_endpoints_title = 2131558442;

        public static int ai_endpoints_up = 2131558443;

        public static int ai_endpoints_url = 2131558444;

        public static int ai_endpoints_url_invalid = 2131558445;

        public static int app_name = 2131558447;

        public static int archive_auto_tip = 2131558448;

        public static int archive_btn = 2131558449;

        public static int archive_btn_done = 2131558450;

        public static int archive_dialog_title = 2131558451;

        public static int archive_new_student = 2131558452;

        public static int archive_saved = 2131558453;

        public static int archive_status_archived = 2131558454;

        public static int archive_status_not = 2131558455;

        public static int archive_student_hint = 2131558456;

        public static int camera_album = 2131558464;

        public static int camera_ask = 2131558465;

        public static int camera_correct = 2131558466;

        public static int camera_detect_fallback = 2131558467;

        public static int camera_detect_loading = 2131558468;

        public static int camera_doubt = 2131558469;

        public static int camera_go_check = 2131558470;

        public static int camera_grade_done = 2131558471;

        public static int camera_grade_done_hint = 2131558472;

        public static int camera_grading = 2131558473;

        public static int camera_in_use = 2131558474;

        public static int camera_no_device = 2131558475;

        public static int camera_permission_denied = 2131558476;

        public static int camera_permission_settings = 2131558477;

        public static int camera_result_title = 2131558478;

        public static int camera_retake = 2131558479;

        public static int camera_save_mistake = 2131558480;

        public static int camera_saved_mistake = 2131558481;

        public static int camera_take_photo = 2131558482;

        public static int camera_title = 2131558483;

        public static int camera_view_answer = 2131558484;

        public static int camera_whole_page = 2131558485;

        public static int chat_attach = 2131558486;

        public static int chat_attach_camera = 2131558487;

        public static int chat_attach_file = 2131558488;

        public static int chat_attach_gallery = 2131558489;

        public static int chat_attach_ocr_failed = 2131558490;

        public static int chat_attach_ocr_ok = 2131558491;

        public static int chat_attach_processing = 2131558492;

        public static int chat_attach_remove = 2131558493;

        public static int chat_attach_title = 2131558494;

        public static int chat_attachment_hint = 2131558495;

        public static int chat_confirm_new_msg = 2131558496;

        public static int chat_confirm_new_title = 2131558497;

        public static int chat_context = 2131558498;

        public static int chat_context_added = 2131558499;

        public static int chat_context_empty = 2131558500;

        public static int chat_context_history = 2131558501;

        public static int chat_context_mistakes = 2131558502;

        public static int chat_context_pick = 2131558503;

        public static int chat_context_title = 2131558504;

        public static int chat_context_whole = 2131558505;

        public static int chat_delete = 2131558506;

        public static int chat_delete_confirm = 2131558507;

        public static int chat_depth_deep = 2131558508;

        public static int chat_depth_label = 2131558509;

        public static int chat_depth_simple = 2131558510;

        public static int chat_depth_standard = 2131558511;

        public static int chat_error = 2131558512;

        public static int chat_error_detail = 2131558513;

        public static int chat_error_empty = 2131558514;

        public static int chat_error_key = 2131558515;

        public static int chat_error_upstream = 2131558516;

        public static int chat_history = 2131558517;

        public static int chat_history_empty = 2131558518;

        public static int chat_history_title = 2131558519;

        public static int chat_input_hint = 2131558520;

        public static int chat_kb = 2131558521;

        public static int chat_kb_none = 2131558522;

        public static int chat_kb_pick = 2131558523;

        public static int chat_kb_selected = 2131558524;

        public static int chat_link = 2131558525;

        public static int chat_model_glm_flash = 2131558526;

        public static int chat_model_glm_plus = 2131558527;

        public static int chat_model_label = 2131558528;

        public static int chat_new = 2131558529;

        public static int chat_profile = 2131558530;

        public static int chat_profile_none = 2131558531;

        public static int chat_profile_pick = 2131558532;

        public static int chat_profile_selected = 2131558533;

        public static int chat_send = 2131558534;

        public static int chat_sending = 2131558535;

        public static int chat_skill = 2131558536;

        public static int chat_skill_apply = 2131558537;

        public static int chat_skill_off = 2131558538;

        public static int chat_subtitle = 2131558539;

        public static int chat_teacher_math = 2131558540;

        public static int chat_teacher_math_subject = 2131558541;

        public static int chat_title = 2131558542;

        public static int chat_welcome = 2131558543;

        public static int common_cancel = 2131558544;

        public static int common_delete = 2131558545;

        public static int common_ok = 2131558546;

        public static int copyright = 2131558547;

        public static int engine_channel = 2131558548;

        public static int engine_cloud = 2131558549;

        public static int engine_dialog_title = 2131558550;

        public static int engine_failed = 2131558551;

        public static int engine_key_hint = 2131558552;

        public static int engine_loading = 2131558553;

        public static int engine_local = 2131558554;

        public static int engine_mock = 2131558555;

        public static int engine_save_failed = 2131558556;

        public static int engine_saved = 2131558557;

        public static int engine_tier = 2131558558;

        public static int engine_tip = 2131558559;

        public static int home_brand = 2131558560;

        public static int home_empty = 2131558561;

        public static int home_func_scan = 2131558562;

        public static int home_level_max = 2131558563;

        public static int home_level_short = 2131558564;

        public static int home_level_up = 2131558565;

        public static int home_level_up_unlock = 2131558566;

        public static int home_level_xp = 2131558567;

        public static int home_makeup_done = 2131558568;

        public static int home_makeup_entry = 2131558569;

        public static int home_makeup_hint = 2131558570;

        public static int home_makeup_item = 2131558571;

        public static int home_makeup_limit = 2131558572;

        public static int home_makeup_no_card = 2131558573;

        public static int home_makeup_none = 2131558574;

        public static int home_makeup_success = 2131558575;

        public static int home_makeup_title = 2131558576;

        public static int home_recent = 2131558577;

        public static int home_search_hint = 2131558578;

        public static int home_signin_btn = 2131558579;

        public static int home_signin_done = 2131558580;

        public static int home_signin_fri = 2131558581;

        public static int home_signin_mon = 2131558582;

        public static int home_signin_sat = 2131558583;

        public static int home_signin_streak = 2131558584;

        public static int home_signin_streak7_bonus = 2131558585;

        public static int home_signin_sun = 2131558586;

        public static int home_signin_thu = 2131558587;

        public static int home_signin_title = 2131558588;

        public static int home_signin_toast = 2131558589;

        public static int home_signin_today_char = 2131558590;

        public static int home_signin_tue = 2131558591;

        public static int home_signin_wed = 2131558592;

        public static int home_sound_off = 2131558593;

        public static int home_sound_on = 2131558594;

        public static int home_today_correct = 2131558595;

        public static int home_today_empty = 2131558596;

        public static int home_today_fix = 2131558597;

        public static int home_today_go = 2131558598;

        public static int home_today_pending = 2131558599;

        public static int home_today_title = 2131558600;

        public static int home_today_view_all = 2131558601;

        public static int home_unlock_depth = 2131558602;

        public static int home_unlock_makeup = 2131558603;

        public static int home_unlock_model = 2131558604;

        public static int home_upload_hint = 2131558605;

        public static int homework_all = 2131558606;

        public static int homework_done = 2131558607;

        public static int homework_empty = 2131558608;

        public static int homework_mistakes = 2131558609;

        public static int homework_new = 2131558610;

        public static int homework_pending = 2131558611;

        public static int homework_tab_content = 2131558612;

        public static int homework_title = 2131558613;

        public static int homework_upload = 2131558614;

        public static int kb_add_entry = 2131558615;

        public static int kb_add_file = 2131558616;

        public static int kb_add_image = 2131558617;

        public static int kb_add_text = 2131558618;

        public static int kb_created = 2131558619;

        public static int kb_delete_confirm_msg = 2131558620;

        public static int kb_delete_confirm_title = 2131558621;

        public static int kb_deleted = 2131558622;

        public static int kb_desc = 2131558623;

        public static int kb_detail_empty = 2131558624;

        public static int kb_empty = 2131558625;

        public static int kb_entry_added = 2131558626;

        public static int kb_entry_content = 2131558627;

        public static int kb_entry_delete_confirm_msg = 2131558628;

        public static int kb_entry_delete_confirm_title = 2131558629;

        public static int kb_entry_deleted = 2131558630;

        public static int kb_entry_required = 2131558631;

        public static int kb_entry_title = 2131558632;

        public static int kb_entry_untitled = 2131558633;

        public static int kb_file_info = 2131558634;

        public static int kb_file_read_failed = 2131558635;

        public static int kb_file_too_large = 2131558636;

        public static int kb_image_read_failed = 2131558637;

        public static int kb_name = 2131558638;

        public static int kb_name_required = 2131558639;

        public static int kb_new = 2131558640;

        public static int kb_subject = 2131558641;

        public static int kb_subject_hint = 2131558642;

        public static int kb_title = 2131558643;

        public static int kb_type_file = 2131558644;

        public static int kb_type_image = 2131558645;

        public static int kb_type_text = 2131558646;

        public static int kd_analysis_answer = 2131558647;

        public static int kd_analysis_knowledge = 2131558648;

        public static int kd_analysis_mine = 2131558649;

        public static int kd_analysis_question = 2131558650;

        public static int kd_analysis_reply = 2131558651;

        public static int kd_analysis_steps = 2131558652;

        public static int kd_analysis_title = 2131558653;

        public static int kd_back = 2131558654;

        public static int kd_camera_album = 2131558655;

        public static int kd_camera_flash = 2131558656;

        public static int kd_camera_hint_bottom = 2131558657;

        public static int kd_camera_shutter = 2131558658;

        public static int kd_camera_tip_center = 2131558659;

        public static int kd_mistake_delete_failed = 2131558660;

        public static int kd_mistake_delete_success = 2131558661;

        public static int kd_mistake_delete_title = 2131558662;

        public static int kd_mistake_empty = 2131558663;

        public static int kd_mistake_empty_desc = 2131558664;

        public static int kd_mistake_point = 2131558665;

        public static int kd_mistake_saved = 2131558666;

        public static int kd_mistake_title = 2131558667;

        public static int kd_recognize_add = 2131558668;

        public static int kd_recognize_adjust = 2131558669;

        public static int kd_recognize_del = 2131558670;

        public static int kd_recognize_detected = 2131558671;

        public static int kd_recognize_draw_tip = 2131558672;

        public static int kd_recognize_empty = 2131558673;

        public static int kd_recognize_empty_desc = 2131558674;

        public static int kd_recognize_grade = 2131558675;

        public static int kd_recognize_search = 2131558676;

        public static int kd_recognize_tag = 2131558677;

        public static int kd_recognize_tip = 2131558678;

        public static int kd_recognize_title = 2131558679;

        public static int kd_report_again = 2131558680;

        public static int kd_report_correct = 2131558681;

        public static int kd_report_save = 2131558682;

        public static int kd_report_subject = 2131558683;

        public static int kd_report_title = 2131558684;

        public static int kd_report_wrong = 2131558685;

        public static int kd_search_analysis = 2131558686;

        public static int kd_search_answer = 2131558687;

        public static int kd_search_empty = 2131558688;

        public static int kd_search_empty_desc = 2131558689;

        public static int kd_search_searching = 2131558690;

        public static int kd_search_tag = 2131558691;

        public static int kd_search_title = 2131558692;

        public static int kd_search_view_detail = 2131558693;

        public static int kd_stat_correct = 2131558694;

        public static int kd_stat_rate = 2131558695;

        public static int kd_stat_total = 2131558696;

        public static int kd_state_empty = 2131558697;

        public static int kd_state_empty_desc = 2131558698;

        public static int kd_state_error = 2131558699;

        public static int kd_state_loading = 2131558700;

        public static int kd_state_retry = 2131558701;

        public static int mine_about = 2131558702;

        public static int mine_account = 2131558703;

        public static int mine_account_dialog_msg = 2131558704;

        public static int mine_account_dialog_title = 2131558705;

        public static int mine_account_status = 2131558706;

        public static int mine_ai_endpoints = 2131558707;

        public static int mine_clear_data = 2131558708;

        public static int mine_clear_done = 2131558709;

        public static int mine_current_theme = 2131558710;

        public static int mine_engine = 2131558711;

        public static int mine_knowledge_base = 2131558712;

        public static int mine_learning_report = 2131558713;

        public static int mine_mistake_book = 2131558714;

        public static int mine_settings = 2131558715;

        public static int mine_skills = 2131558716;

        public static int mine_student_profiles = 2131558717;

        public static int mine_theme = 2131558718;

        public static int mine_theme_dark = 2131558719;

        public static int mine_theme_light = 2131558720;

        public static int mine_title = 2131558721;

        public static int mine_user = 2131558722;

        public static int nav_center = 2131558723;

        public static int nav_center_short = 2131558724;

        public static int nav_home = 2131558725;

        public static int nav_mine = 2131558726;

        public static int nav_mistake = 2131558727;

        public static int nav_stats = 2131558728;

        public static int profile_created = 2131558729;

        public static int profile_delete_confirm_msg = 2131558730;

        public static int profile_delete_confirm_title = 2131558731;

        public static int profile_deleted = 2131558732;

        public static int profile_edit = 2131558733;

        public static int profile_empty = 2131558734;

        public static int profile_grade = 2131558735;

        public static int profile_name = 2131558736;

        public static int profile_name_required = 2131558737;

        public static int profile_new = 2131558738;

        public static int profile_notes = 2131558739;

        public static int profile_strong = 2131558740;

        public static int profile_target = 2131558741;

        public static int profile_title = 2131558742;

        public static int profile_updated = 2131558743;

        public static int profile_weak = 2131558744;

        public static int reco_1_desc = 2131558745;

        public static int reco_1_title = 2131558746;

        public static int reco_2_desc = 2131558747;

        public static int reco_2_title = 2131558748;

        public static int reco_3_desc = 2131558749;

        public static int reco_3_title = 2131558750;

        public static int reco_title = 2131558751;

        public static int report_profile = 2131558752;

        public static int report_profile_clear = 2131558753;

        public static int report_profile_none = 2131558754;

        public static int report_profile_pick_title = 2131558755;

        public static int report_profile_set = 2131558756;

        public static int result_correct = 2131558757;

        public static int result_correct_rate = 2131558758;

        public static int result_failed = 2131558759;

        public static int result_grading = 2131558760;

        public static int result_score = 2131558761;

        public static int result_total = 2131558762;

        public static int settings_archive_auto = 2131558764;

        public static int settings_archive_off = 2131558765;

        public static int settings_archive_on = 2131558766;

        public static int settings_clear = 2131558767;

        public static int settings_engine = 2131558768;

        public static int settings_theme = 2131558769;

        public static int skill_builtin = 2131558770;

        public static int skill_created = 2131558771;

        public static int skill_custom = 2131558772;

        public static int skill_delete_confirm_msg = 2131558773;

        public static int skill_delete_confirm_title = 2131558774;

        public static int skill_deleted = 2131558775;

        public static int skill_desc = 2131558776;

        public static int skill_empty = 2131558777;

        public static int skill_name = 2131558778;

        public static int skill_new = 2131558779;

        public static int skill_required = 2131558780;

        public static int skill_scenes = 2131558781;

        public static int skill_scenes_label = 2131558782;

        public static int skill_template = 2131558783;

        public static int skill_template_label = 2131558784;

        public static int skill_title = 2131558785;

        public static int stats_avg_rate = 2131558786;

        public static int stats_title = 2131558787;

        public static int stats_total_assignments = 2131558788;

        public static int stats_total_questions = 2131558789;

        public static int theme_dialog_title = 2131558791;

        public static int tier_best = 2131558792;

        public static int tier_plus = 2131558793;

        public static int tier_pro = 2131558794;

        public static int version = 2131558795;
    }

    public static final class style {
        private style() {}

        public static int KActionRowSubtitle = 2131624097;

        public static int KActionRowTitle = 2131624098;

        public static int KButtonAccent = 2131624099;

        public static int KCardDesc = 2131624100;

        public static int KCardTitle = 2131624101;

        public static int KEntryText = 2131624102;

        public static int KMetaText = 2131624103;

        public static int KPageTitle = 2131624104;

        public static int KTabLabel = 2131624105;

        public static int KTabLabelSelected = 2131624106;

        public static int Theme_CyriRo = 2131624212;
    }

    public static final class xml {
        private xml() {}

        public static int file_paths = 2131755008;
    }
}
