package com.q1.sdk.user;

public final class R {

    private R() {
    }

    public static final class attr {

        /**
         * ======================= CodeInputView
         */
        public static final int borderHeight = 2130968677;
        public static final int borderImage = 2130968678;
        public static final int borderSpacing = 2130968679;
        public static final int borderWidth = 2130968680;

        /**
         * ======================= SlidingCaptcha
         */

        public static final int mode = 2130969312;
        public static final int max_fail_count = 2130969298;
        public static final int blockSize = 2130968676;
        public static final int src = 2130969450;
        public static final int progressDrawable = 2130969386;
        public static final int thumbDrawable = 2130969549;


        /**
         * ======================= MsgView
         */
        public static final int mv_backgroundColor = 2130969323;
        public static final int mv_cornerRadius = 2130969324;
        public static final int mv_isRadiusHalfHeight = 2130969325;
        public static final int mv_isWidthHeightEqual = 2130969326;
        public static final int mv_strokeColor = 2130969327;
        public static final int mv_strokeWidth = 2130969328;


        /**
         * ======================= SivinBanner
         */
        public static final int banner_pointDrawable = 2130968655;
        public static final int banner_pointContainerBackground = 2130968653;
        public static final int banner_pointGravity = 2130968656;
        public static final int banner_tipTextColor = 2130968659;
        public static final int banner_tipTextSize = 2130968660;
        public static final int banner_ViewPager_padding = 2130968650;
        public static final int banner_pointContainerLeftRightPadding = 2130968654;
        public static final int banner_pageChangeDuration = 2130968651;
        public static final int banner_pointAutoPlayInterval = 2130968652;
        public static final int banner_pointLeftRightMargin = 2130968657;
        public static final int banner_pointTopBottomMargin = 2130968658;


        /**
         * ======================= SlidingTabLayout
         */
        public static final int tl_divider_color = 2130969577;
        public static final int tl_divider_width = 2130969579;

        public static final int tl_divider_padding = 2130969578;
        public static final int tl_indicator_color = 2130969580;
        public static final int tl_indicator_height = 2130969583;
        public static final int tl_indicator_width = 2130969589;

        public static final int tl_indicator_margin_left = 2130969585;
        public static final int tl_indicator_margin_top = 2130969587;
        public static final int tl_indicator_margin_right = 2130969586;
        public static final int tl_indicator_margin_bottom = 2130969584;

        public static final int tl_indicator_corner_radius = 2130969581;
        public static final int tl_indicator_gravity = 2130969582;
        public static final int tl_textBold = 2130969595;
        public static final int tl_textsize = 2130969598;
        public static final int tl_textSelectColor = 2130969596;
        public static final int tl_textUnselectColor = 2130969597;
        public static final int tl_tab_padding = 2130969591;
        public static final int tl_tab_space_equal = 2130969592;
        public static final int tl_tab_width = 2130969593;
        public static final int tl_underline_color = 2130969599;
        public static final int tl_underline_height = 2130969600;
        public static final int tl_indicator_style = 2130969588;
        public static final int tl_indicator_width_equal_title = 2130969590;
        public static final int tl_textAllCaps = 2130969594;

        private attr() {
        }
    }

    public static final class color {
        public static final int color_f8ffc7 = 2131099733;
        public static final int color_ee9610 = 2131099728;
        public static final int color_e91 = 2131099721;
        public static final int color_e94 = 2131099722;
        public static final int color_4f = 2131099697;
        public static final int color_b1 = 2131099712;
        public static final int color_d4 = 2131099719;
        public static final int color_cf = 2131099716;
        public static final int color_d15 = 2131099717;
        public static final int color_ff5 = 2131099734;
        public static final int color_eb3 = 2131099723;
        public static final int color_5a = 2131099700;
        public static final int color_f2 = 2131099729;
        public static final int color_6fb = 2131099702;
        public static final int color_9d = 2131099706;
        public static final int color_ed4 = 2131099724;
        public static final int color_9e = 2131099707;
        public static final int color_f5 = 2131099731;
        public static final int color_93641b = 2131099705;
        public static final int color_5d = 2131099701;
        public static final int color_f47 = 2131099730;
        public static final int color_50c = 2131099698;
        public static final int color_55 = 2131099699;
        public static final int white = 2131100041;
        public static final int transparent = 2131099966;

        private color() {
        }
    }

    public static final class drawable {
        public static final int code_input_view_border_bg = 2131230821;
        public static final int icon_key_delete = 2131230882;
        public static final int drawable_key_bg = 2131230847;
        public static final int drawable_key_bg_confirm = 2131230848;
        public static final int icon_hide_keyboard = 2131230881;
        public static final int drawable_select_item_bg = 2131230859;
        public static final int drawable_exchange_bg = 2131230842;
        public static final int drawable_bind_bg = 2131230835;
        public static final int drawable_withdrawal_bg = 2131230870;
        public static final int selector_toggle = 2131231240;
        public static final int wallet_item_line = 2131231463;
        public static final int sliding_captcha_po_seekbar = 2131231268;
        public static final int drawable_container = 2131230840;
        public static final int drawable_norole_gray_btn = 2131230851;
        public static final int drawable_receive_bg = 2131230855;
        public static final int drawable_incomplete_bg = 2131230846;
        public static final int drawable_account_del_bg = 2131230832;
        public static final int drawable_all_grey_bg = 2131230833;
        public static final int drawable_white_btn = 2131230869;
        public static final int drawable_blue_btn = 2131230836;
        public static final int drawable_expire_bg = 2131230843;
        public static final int red_bg = 2131231235;
        public static final int selector_up = 2131231241;
        public static final int selector_banner_point = 2131231238;
        public static final int drawable_middle_divider = 2131230850;
        public static final int drawable_white_bg = 2131230868;
        public static final int register_success_bg = 2131231236;
        public static final int sliding_captcha_thumb = 2131231269;
        public static final int drawable_recycler_bg = 2131230856;
        public static final int drawable_round_welcome = 2131230858;
        public static final int drawable_center_gary_btn = 2131230838;
        public static final int drawable_tab_color = 2131230861;
        public static final int drawable_account_bg = 2131230831;
        public static final int land_wallet_item_line = 2131231174;
        public static final int drawable_auth_gray_btn = 2131230834;

        private drawable() {
        }
    }

    public static final class id {
        public static final int accessFailed = 2131296275;
        public static final int accessFailedText = 2131296276;
        public static final int accessRight = 2131296277;
        public static final int accessText = 2131296278;
        public static final int banner = 2131296349;
        public static final int banner_pointContainerId = 2131296351;
        public static final int btn_authentication_confirm_bc_rn02 = 2131296368;
        public static final int btn_bind = 2131296369;
        public static final int btn_bind_bc_bp03 = 2131296370;
        public static final int btn_bind_bc_ur03 = 2131296371;
        public static final int btn_binding_account = 2131296372;
        public static final int btn_binding_account_bc_tu02 = 2131296373;
        public static final int btn_binding_bc_ua02 = 2131296374;
        public static final int btn_cancel = 2131296376;
        public static final int btn_commit_bc_fc02 = 2131296379;
        public static final int btn_commit_bc_fs02 = 2131296380;
        public static final int btn_commit_bc_sp02 = 2131296381;
        public static final int btn_commit_bc_st02 = 2131296382;
        public static final int btn_confirm = 2131296383;
        public static final int btn_confirm_bc_aa02 = 2131296384;
        public static final int btn_confirm_bc_fh002 = 2131296385;
        public static final int btn_confirm_bc_ga02 = 2131296386;
        public static final int btn_confirm_bc_pc03 = 2131296388;
        public static final int btn_confirm_bc_rg03 = 2131296389;
        public static final int btn_confirm_bc_si02 = 2131296391;
        public static final int btn_confirm_bc_up02 = 2131296393;
        public static final int btn_confirm_bc_ur04 = 2131296394;
        public static final int btn_go_bc_nh02 = 2131296401;
        public static final int btn_login = 2131296403;
        public static final int btn_login_bc_ac02 = 2131296404;
        public static final int btn_login_bc_la02 = 2131296405;
        public static final int btn_login_bc_lp02 = 2131296406;
        public static final int btn_login_bc_lq02 = 2131296407;
        public static final int btn_ok = 2131296408;
        public static final int btn_ok_bc_gl02 = 2131296410;
        public static final int btn_old_pwd_bc_sc02 = 2131296412;
        public static final int btn_phone_binder_bc_uc03 = 2131296413;
        public static final int btn_phone_login_bc_fv03 = 2131296414;
        public static final int btn_phone_pwd_bc_sc03 = 2131296415;
        public static final int btn_query_account_bc_ff03 = 2131296416;
        public static final int btn_register = 2131296418;
        public static final int btn_request_code = 2131296419;
        public static final int btn_request_code_bc_bpv03 = 2131296420;
        public static final int btn_request_code_bc_lpv03 = 2131296421;
        public static final int btn_retrieve_account_local_login_bc_sf03 = 2131296423;
        public static final int btn_retrieve_account_no_bc_sf04 = 2131296424;
        public static final int btn_retrieve_account_phone_bc_sf02 = 2131296425;
        public static final int btn_setting = 2131296429;
        public static final int btn_visitor_upgrade_bc_tu03 = 2131296431;
        public static final int captCha = 2131296437;
        public static final int captcha_edit_text = 2131296438;
        public static final int cb_toggle = 2131296440;
        public static final int center = 2131296441;
        public static final int chk_agree_bc_la97 = 2131296456;
        public static final int chk_agree_bc_lo97 = 2131296457;
        public static final int chk_agree_bc_lp97 = 2131296458;
        public static final int chk_agree_bc_lq97 = 2131296459;
        public static final int chk_agree_bc_lt97 = 2131296460;
        public static final int delete = 2131296498;
        public static final int ed_view = 2131296536;
        public static final int edit_code = 2131296537;
        public static final int edit_config_pass = 2131296538;
        public static final int edit_pass = 2131296539;
        public static final int edit_password = 2131296540;
        public static final int edit_phone = 2131296541;
        public static final int edit_phone_number = 2131296542;
        public static final int edit_username = 2131296544;
        public static final int empty_view = 2131296546;
        public static final int et_account = 2131296552;
        public static final int et_id_card = 2131296553;
        public static final int et_password = 2131296556;
        public static final int et_real_name = 2131296557;
        public static final int fl_leave_window = 2131296570;
        public static final int fl_single_content = 2131296573;
        public static final int frame_layout = 2131296579;
        public static final int grid_view = 2131296587;
        public static final int holder = 2131296596;
        public static final int item = 2131296617;
        public static final int item_webview = 2131296619;
        public static final int ivFold = 2131296620;
        public static final int iv_1 = 2131296621;
        public static final int iv_back = 2131296623;
        public static final int iv_banner = 2131296624;
        public static final int iv_big_image = 2131296625;
        public static final int iv_close = 2131296626;
        public static final int iv_core = 2131296631;
        public static final int iv_delete = 2131296634;
        public static final int iv_douyin = 2131296637;
        public static final int iv_douyin_login_bc_lo10 = 2131296638;
        public static final int iv_douyin_login_bc_lt06 = 2131296639;
        public static final int iv_guest_login = 2131296642;
        public static final int iv_head = 2131296643;
        public static final int iv_head_single_item = 2131296644;
        public static final int iv_icon = 2131296645;
        public static final int iv_leave = 2131296646;
        public static final int iv_login_back = 2131296652;
        public static final int iv_login_close_bc_la98 = 2131296653;
        public static final int iv_login_close_bc_lo98 = 2131296654;
        public static final int iv_login_close_bc_lp98 = 2131296655;
        public static final int iv_login_close_bc_lq98 = 2131296656;
        public static final int iv_login_close_bc_lt98 = 2131296657;
        public static final int iv_login_logo = 2131296658;
        public static final int iv_phone_login = 2131296660;
        public static final int iv_qq = 2131296663;
        public static final int iv_qq_login_bc_lo07 = 2131296665;
        public static final int iv_qq_login_bc_lt03 = 2131296666;
        public static final int iv_quick_login = 2131296668;
        public static final int iv_receive = 2131296669;
        public static final int iv_red_recommend = 2131296670;
        public static final int iv_red_user_head = 2131296671;
        public static final int iv_second_pager = 2131296673;
        public static final int iv_service_bc_bp96 = 2131296675;
        public static final int iv_service_bc_bpv96 = 2131296676;
        public static final int iv_service_bc_la96 = 2131296677;
        public static final int iv_service_bc_lo96 = 2131296678;
        public static final int iv_service_bc_lp96 = 2131296679;
        public static final int iv_service_bc_lpv96 = 2131296680;
        public static final int iv_service_bc_lq96 = 2131296681;
        public static final int iv_service_bc_lt96 = 2131296682;
        public static final int iv_service_bc_rn96 = 2131296683;
        public static final int iv_sq_loading_1 = 2131296685;
        public static final int iv_sq_loading_2 = 2131296686;
        public static final int iv_submenu_head = 2131296687;
        public static final int iv_submenu_one = 2131296688;
        public static final int iv_submenu_quarter = 2131296689;
        public static final int iv_tap = 2131296690;
        public static final int iv_tap_login_bc_lo09 = 2131296691;
        public static final int iv_tap_login_bc_lt05 = 2131296692;
        public static final int iv_user_login = 2131296695;
        public static final int iv_wx = 2131296696;
        public static final int iv_wx_login_bc_lo06 = 2131296698;
        public static final int iv_wx_login_bc_lt02 = 2131296699;
        public static final int keyboard_view = 2131296704;
        public static final int list_type = 2131297388;
        public static final int list_view_menu = 2131297390;
        public static final int listview = 2131297391;
        public static final int listview_account = 2131297392;
        public static final int listview_account_manager = 2131297393;
        public static final int ll_account_manager_login = 2131297395;
        public static final int ll_bg = 2131297396;
        public static final int ll_bind_phone = 2131297397;
        public static final int ll_grid_view = 2131297400;
        public static final int ll_keyboard = 2131297401;
        public static final int ll_keyboard_view = 2131297402;
        public static final int ll_login_way = 2131297406;
        public static final int ll_personality_upgrade = 2131297410;
        public static final int ll_red_awardtype = 2131297414;
        public static final int ll_single_content = 2131297421;
        public static final int ll_sq_loading = 2131297422;
        public static final int ll_toggle = 2131297424;
        public static final int ly = 2131297440;
        public static final int ly_bg = 2131297441;
        public static final int ly_bottom = 2131297442;
        public static final int ly_bottom_bg = 2131297443;
        public static final int ly_guest_login = 2131297445;
        public static final int ly_guest_login_bc_lo05 = 2131297446;
        public static final int ly_item = 2131297447;
        public static final int ly_jl = 2131297448;
        public static final int ly_left = 2131297449;
        public static final int ly_navigation = 2131297452;
        public static final int ly_phone_login = 2131297453;
        public static final int ly_phone_login_bc_lo03 = 2131297454;
        public static final int ly_quick_login = 2131297455;
        public static final int ly_quick_login_bc_lo04 = 2131297456;
        public static final int ly_right = 2131297457;
        public static final int ly_root = 2131297458;
        public static final int ly_tab = 2131297460;
        public static final int ly_third_login = 2131297461;
        public static final int ly_third_view = 2131297462;
        public static final int ly_top = 2131297463;
        public static final int ly_top_bg = 2131297464;
        public static final int ly_user_login = 2131297465;
        public static final int ly_user_login_bc_lo02 = 2131297466;
        public static final int ly_view = 2131297467;
        public static final int mode_bar = 2131297495;
        public static final int mode_nonbar = 2131297496;
        public static final int profile_image = 2131297565;
        public static final int q1_android_id = 2131297570;
        public static final int record_recycler = 2131297581;
        public static final int recycler = 2131297583;
        public static final int recycler_column = 2131297584;
        public static final int recycler_fold = 2131297586;
        public static final int refresh = 2131297588;
        public static final int rg_navigation = 2131297593;
        public static final int rl_bind_phone = 2131297599;
        public static final int rl_bottom = 2131297600;
        public static final int rl_code = 2131297601;
        public static final int rl_item = 2131297602;
        public static final int rl_onekey_receive = 2131297605;
        public static final int rl_personality = 2131297606;
        public static final int rl_phone = 2131297607;
        public static final int rl_pool_amount = 2131297608;
        public static final int rl_protocol = 2131297610;
        public static final int rl_real_name = 2131297611;
        public static final int rl_red = 2131297612;
        public static final int rl_right = 2131297613;
        public static final int rl_service_center = 2131297614;
        public static final int rl_setting = 2131297615;
        public static final int rl_terms_service = 2131297617;
        public static final int rl_title = 2131297618;
        public static final int rl_top = 2131297619;
        public static final int rl_withdrawal = 2131297620;
        public static final int rtv_msg_tip = 2131297629;
        public static final int rv_recommend = 2131297633;
        public static final int seekbar = 2131297655;
        public static final int single_frame_layout = 2131297735;
        public static final int swipeRefresh = 2131297773;
        public static final int swipeRefreshLayout = 2131297774;
        public static final int tl_sliding = 2131297823;
        public static final int top = 2131297885;
        public static final int top_navigation = 2131297888;
        public static final int tv_account = 2131297925;
        public static final int tv_account_manager_login_bc_am02 = 2131297926;
        public static final int tv_account_manager_login_bc_am03 = 2131297927;
        public static final int tv_account_name = 2131297928;
        public static final int tv_address = 2131297929;
        public static final int tv_agree_privacy_cancel_bc_ac03 = 2131297930;
        public static final int tv_apply_amount = 2131297940;
        public static final int tv_apply_status = 2131297941;
        public static final int tv_authentication_cancel_bc_rn03 = 2131297942;
        public static final int tv_bind_phone = 2131297945;
        public static final int tv_bind_phone_bc_up03 = 2131297946;
        public static final int tv_bind_phone_tip = 2131297947;
        public static final int tv_cancel = 2131297950;
        public static final int tv_cancel_bc_tu04 = 2131297951;
        public static final int tv_captcha_call_bc_lpv05 = 2131297952;
        public static final int tv_captcha_not_receive_bc_lpv04 = 2131297953;
        public static final int tv_captcha_phone = 2131297954;
        public static final int tv_click = 2131297956;
        public static final int tv_close = 2131297957;
        public static final int tv_content = 2131297960;
        public static final int tv_content_submenu_one = 2131297961;
        public static final int tv_count_down = 2131297962;
        public static final int tv_currentTv = 2131297968;
        public static final int tv_desc = 2131297970;
        public static final int tv_describe = 2131297971;
        public static final int tv_down = 2131297972;
        public static final int tv_exchange = 2131297975;
        public static final int tv_find_account = 2131297976;
        public static final int tv_find_account_bc_la04 = 2131297977;
        public static final int tv_forget_pass = 2131297978;
        public static final int tv_forget_pass_bc_la03 = 2131297979;
        public static final int tv_go_bind = 2131297981;
        public static final int tv_go_login_bc_ss02 = 2131297982;
        public static final int tv_guest_upgrade = 2131297983;
        public static final int tv_help_bc_fh003 = 2131297984;
        public static final int tv_help_bc_ga03 = 2131297985;
        public static final int tv_item_money = 2131297990;
        public static final int tv_item_name = 2131297991;
        public static final int tv_item_receive = 2131297992;
        public static final int tv_login_bc_lp04 = 2131297996;
        public static final int tv_login_time = 2131297997;
        public static final int tv_look_details = 2131297998;
        public static final int tv_money = 2131298001;
        public static final int tv_my_money = 2131298003;
        public static final int tv_my_wallet = 2131298004;
        public static final int tv_name = 2131298005;
        public static final int tv_name_submenu_head = 2131298006;
        public static final int tv_need_help_bc_is03 = 2131298007;
        public static final int tv_new_account_login = 2131298008;
        public static final int tv_new_account_login_bc_sl05 = 2131298009;
        public static final int tv_next_bc_ua03 = 2131298010;
        public static final int tv_next_setpass = 2131298011;
        public static final int tv_next_setpass_bc_sp03 = 2131298012;
        public static final int tv_next_time_bc_bp04 = 2131298013;
        public static final int tv_next_time_bc_ur05 = 2131298014;
        public static final int tv_null = 2131298018;
        public static final int tv_onekey_receive = 2131298019;
        public static final int tv_pass = 2131298021;
        public static final int tv_personality_upgrade = 2131298030;
        public static final int tv_phone_num = 2131298031;
        public static final int tv_pool_amount = 2131298032;
        public static final int tv_price = 2131298033;
        public static final int tv_problem_bc_ff04 = 2131298036;
        public static final int tv_problem_bc_fv04 = 2131298037;
        public static final int tv_protocol = 2131298039;
        public static final int tv_query_account_bc_is02 = 2131298042;
        public static final int tv_recommend_desc = 2131298043;
        public static final int tv_recommend_name = 2131298044;
        public static final int tv_recommend_withdrawal = 2131298045;
        public static final int tv_red_awardtype = 2131298046;
        public static final int tv_red_type = 2131298047;
        public static final int tv_reset_pwd_bc_ss03 = 2131298049;
        public static final int tv_rule = 2131298050;
        public static final int tv_save_tip = 2131298052;
        public static final int tv_sb_manger = 2131298053;
        public static final int tv_service_center = 2131298056;
        public static final int tv_setting = 2131298057;
        public static final int tv_submenu_quarter = 2131298059;
        public static final int tv_sw_login = 2131298060;
        public static final int tv_switch_login = 2131298061;
        public static final int tv_tab_title = 2131298062;
        public static final int tv_terms_service = 2131298064;
        public static final int tv_tile = 2131298065;
        public static final int tv_time = 2131298066;
        public static final int tv_tip = 2131298067;
        public static final int tv_tip2 = 2131298068;
        public static final int tv_title = 2131298070;
        public static final int tv_title_submenu_one = 2131298071;
        public static final int tv_top_title = 2131298073;
        public static final int tv_total_price = 2131298075;
        public static final int tv_tx = 2131298076;
        public static final int tv_update_pass = 2131298078;
        public static final int tv_ver = 2131298080;
        public static final int tv_vip = 2131298082;
        public static final int tv_welcome = 2131298084;
        public static final int tv_welcome_login = 2131298085;
        public static final int tv_withdrawal = 2131298086;
        public static final int tv_wx_account = 2131298087;
        public static final int tv_wx_replace = 2131298089;
        public static final int tv_wx_tip_name = 2131298090;
        public static final int tv_wx_withdrawal = 2131298091;
        public static final int tv_zfb_account = 2131298093;
        public static final int tv_zfb_replace = 2131298094;
        public static final int tv_zfb_tip_name = 2131298095;
        public static final int tv_zfb_withdrawal = 2131298096;
        public static final int vertifyView = 2131298110;
        public static final int view = 2131298116;
        public static final int view_bind_phone = 2131298117;
        public static final int view_content = 2131298118;
        public static final int view_line = 2131298119;
        public static final int view_personality_upgrade = 2131298123;
        public static final int view_phone = 2131298124;
        public static final int view_real_name = 2131298125;
        public static final int view_sb_manger = 2131298126;
        public static final int view_service_center = 2131298127;
        public static final int view_show = 2131298128;
        public static final int view_switch_login = 2131298131;
        public static final int view_terms_service = 2131298132;
        public static final int view_update_pass = 2131298136;
        public static final int view_wx_line = 2131298137;
        public static final int view_zfb_line = 2131298138;
        public static final int viewpager = 2131298139;
        public static final int wallet_recycler = 2131298144;
        public static final int web_view = 2131298147;
        public static final int webview = 2131298148;
        public static final int webview_rule = 2131298150;

        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_game_auth_tip = 2131492929;
        public static final int dialog_login_addiction_tip = 2131492932;
        public static final int q1_user_account_dialog = 2131493226;
        public static final int q1_user_banner_item = 2131493227;
        public static final int q1_user_dialog_addiction = 2131493228;
        public static final int q1_user_dialog_agree_and_login = 2131493229;
        public static final int q1_user_dialog_authentication = 2131493230;
        public static final int q1_user_dialog_authentication_85 = 2131493231;
        public static final int q1_user_dialog_authentication_reward = 2131493232;
        public static final int q1_user_dialog_authentication_reward_85 = 2131493233;
        public static final int q1_user_dialog_bind_phone_captcha_verify = 2131493234;
        public static final int q1_user_dialog_block_tip = 2131493235;
        public static final int q1_user_dialog_captcha_prompt = 2131493236;
        public static final int q1_user_dialog_captcha_verify = 2131493237;
        public static final int q1_user_dialog_common_tip = 2131493238;
        public static final int q1_user_dialog_encounter_preblems = 2131493239;
        public static final int q1_user_dialog_game_auth_tip = 2131493240;
        public static final int q1_user_dialog_guest_binding_hint = 2131493241;
        public static final int q1_user_dialog_guest_binding_verify_captcha = 2131493242;
        public static final int q1_user_dialog_guest_binding_verify_pwd = 2131493243;
        public static final int q1_user_dialog_no_role = 2131493244;
        public static final int q1_user_dialog_old_pass = 2131493245;
        public static final int q1_user_dialog_old_set_pwd = 2131493246;
        public static final int q1_user_dialog_other_login = 2131493247;
        public static final int q1_user_dialog_phone_captcha_pwd = 2131493248;
        public static final int q1_user_dialog_phone_captcha_reset_pwd = 2131493249;
        public static final int q1_user_dialog_prompt = 2131493250;
        public static final int q1_user_dialog_pwd_bind_phone = 2131493251;
        public static final int q1_user_dialog_pwd_way = 2131493252;
        public static final int q1_user_dialog_query_account_result = 2131493253;
        public static final int q1_user_dialog_query_all_account = 2131493254;
        public static final int q1_user_dialog_redpack_center = 2131493255;
        public static final int q1_user_dialog_register_success = 2131493256;
        public static final int q1_user_dialog_reset_account_pwd = 2131493257;
        public static final int q1_user_dialog_reset_pwd = 2131493258;
        public static final int q1_user_dialog_retrieve_account_way = 2131493259;
        public static final int q1_user_dialog_retrieve_captcha = 2131493260;
        public static final int q1_user_dialog_retrieve_pwd = 2131493261;
        public static final int q1_user_dialog_rule_description = 2131493262;
        public static final int q1_user_dialog_security_upgrade = 2131493263;
        public static final int q1_user_dialog_set_account = 2131493264;
        public static final int q1_user_dialog_set_pwd = 2131493265;
        public static final int q1_user_dialog_setting = 2131493266;
        public static final int q1_user_dialog_setting_permission = 2131493267;
        public static final int q1_user_dialog_share_account = 2131493268;
        public static final int q1_user_dialog_sliding_verify = 2131493269;
        public static final int q1_user_dialog_switch_account = 2131493270;
        public static final int q1_user_dialog_third_login = 2131493271;
        public static final int q1_user_dialog_visitor_free_hint = 2131493272;
        public static final int q1_user_dialog_visitor_login_hint = 2131493273;
        public static final int q1_user_dialog_visitor_upgrade = 2131493274;
        public static final int q1_user_dialog_webview = 2131493275;
        public static final int q1_user_dialog_welcome = 2131493276;
        public static final int q1_user_float_leave_window = 2131493277;
        public static final int q1_user_fr_simple_card = 2131493278;
        public static final int q1_user_fragment_customer_service = 2131493279;
        public static final int q1_user_fragment_red = 2131493280;
        public static final int q1_user_fragment_select_account = 2131493281;
        public static final int q1_user_fragment_user = 2131493282;
        public static final int q1_user_fragment_user_community = 2131493283;
        public static final int q1_user_fragment_user_community_menu = 2131493284;
        public static final int q1_user_fragment_wallet = 2131493285;
        public static final int q1_user_fragment_wallet_details = 2131493286;
        public static final int q1_user_fragment_wallet_record = 2131493287;
        public static final int q1_user_fragment_wallet_to_wx_zfb = 2131493288;
        public static final int q1_user_fragment_wallet_type = 2131493289;
        public static final int q1_user_fragment_web = 2131493290;
        public static final int q1_user_frame_layout = 2131493291;
        public static final int q1_user_item_account = 2131493292;
        public static final int q1_user_item_all_account = 2131493293;
        public static final int q1_user_item_auth = 2131493294;
        public static final int q1_user_item_money = 2131493295;
        public static final int q1_user_item_navigation_image_text = 2131493296;
        public static final int q1_user_item_redpacket = 2131493297;
        public static final int q1_user_item_retreve_account = 2131493298;
        public static final int q1_user_item_submenu_big_image = 2131493299;
        public static final int q1_user_item_submenu_column = 2131493300;
        public static final int q1_user_item_submenu_column_item = 2131493301;
        public static final int q1_user_item_submenu_head = 2131493302;
        public static final int q1_user_item_submenu_image = 2131493303;
        public static final int q1_user_item_submenu_one = 2131493304;
        public static final int q1_user_item_submenu_quarter = 2131493305;
        public static final int q1_user_item_submenu_single_item = 2131493306;
        public static final int q1_user_item_submenu_web = 2131493307;
        public static final int q1_user_item_textview = 2131493308;
        public static final int q1_user_item_wallet = 2131493309;
        public static final int q1_user_item_wallet_record = 2131493310;
        public static final int q1_user_item_wallet_type = 2131493311;
        public static final int q1_user_keyboard_view = 2131493312;
        public static final int q1_user_layout_account_history = 2131493313;
        public static final int q1_user_layout_captcha_edit_text = 2131493314;
        public static final int q1_user_layout_password = 2131493315;
        public static final int q1_user_layout_tab = 2131493316;
        public static final int q1_user_navigation_page_top = 2131493317;
        public static final int q1_user_phone_login_dialog = 2131493318;
        public static final int q1_user_quick_login_dialog = 2131493319;
        public static final int q1_user_red_recommend = 2131493320;
        public static final int q1_user_shanyan_other_login_item = 2131493321;
        public static final int q1_user_single_fragment_layout = 2131493322;
        public static final int q1_user_slide_view_merge = 2131493323;
        public static final int q1_user_sliding_captcha_container = 2131493324;
        public static final int q1_user_user_center_title = 2131493325;
        public static final int q1_user_view_widget_foldtextview = 2131493326;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int bc_red_awardreceive_select = 2131558464;

        public static final int bc_red_awardtype = 2131558465;
        public static final int bc_red_bg_packet = 2131558466;
        public static final int bc_red_awardbg_vertical = 2131558462;
        public static final int red_icon = 2131558547;
        public static final int icon_eight = 2131558500;

        public static final int red_lq = 2131558548;
        public static final int red_center_icon = 2131558545;
        public static final int bc_red_user_head = 2131558467;
        public static final int red_select = 2131558549;
        public static final int red_unselect = 2131558550;
        public static final int red_close = 2131558546;
        public static final int icon_bg = 2131558478;
        public static final int bc_red_awardreceive_normal = 2131558463;
        public static final int bc_red_awardbg_across = 2131558461;
        public static final int red_white_close = 2131558551;
        public static final int red_bg = 2131558544;
        public static final int icon_twelve = 2131558519;
        public static final int redpacket_icon = 2131558552;
        public static final int icon_sixteen = 2131558517;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int login_error_hint_session_valid = 2131755135;
        public static final int phone_login_no_registration = 2131755192;
        public static final int q1_account = 2131755194;
        public static final int q1_account_deleted_successfully = 2131755195;
        public static final int q1_account_format_err = 2131755196;
        public static final int q1_account_login = 2131755197;
        public static final int q1_account_low_security = 2131755198;
        public static final int q1_account_not_bind_phone = 2131755199;
        public static final int q1_activities_address = 2131755200;
        public static final int q1_activities_days = 2131755201;
        public static final int q1_activities_pool_amount = 2131755202;
        public static final int q1_activities_rule = 2131755203;
        public static final int q1_activities_time = 2131755204;
        public static final int q1_addiction = 2131755205;
        public static final int q1_addiction_welcome = 2131755206;
        public static final int q1_agree_and_login = 2131755208;
        public static final int q1_all_account_other = 2131755210;
        public static final int q1_all_account_phone = 2131755211;
        public static final int q1_apply_amount = 2131755213;
        public static final int q1_apply_status = 2131755214;
        public static final int q1_apply_time = 2131755215;
        public static final int q1_auth_fail = 2131755216;
        public static final int q1_auth_loading = 2131755217;
        public static final int q1_auth_suc = 2131755218;
        public static final int q1_auth_tip = 2131755219;
        public static final int q1_back_game = 2131755220;
        public static final int q1_balance = 2131755221;
        public static final int q1_balance_discount = 2131755222;
        public static final int q1_balance_explain = 2131755223;
        public static final int q1_balance_explain_content = 2131755224;
        public static final int q1_bc_privacy_policy = 2131755225;
        public static final int q1_bc_user_agreement = 2131755226;
        public static final int q1_bind = 2131755229;
        public static final int q1_bind_account = 2131755230;
        public static final int q1_bind_account_not_exist = 2131755231;
        public static final int q1_bind_account_replace = 2131755232;
        public static final int q1_bind_account_tip = 2131755233;
        public static final int q1_bind_existing_account = 2131755234;
        public static final int q1_bind_phone = 2131755235;
        public static final int q1_binding_account = 2131755236;
        public static final int q1_cancel = 2131755238;
        public static final int q1_cancel_pay = 2131755239;
        public static final int q1_captcha_call_tip = 2131755240;
        public static final int q1_captcha_content_tip = 2131755241;
        public static final int q1_captcha_tip = 2131755242;
        public static final int q1_cash_red_activities = 2131755243;
        public static final int q1_change_account_login = 2131755244;
        public static final int q1_child_policy = 2131755254;
        public static final int q1_close = 2131755255;
        public static final int q1_common_agreement = 2131755257;
        public static final int q1_common_pro = 2131755262;
        public static final int q1_confirm = 2131755263;
        public static final int q1_confirm2 = 2131755264;
        public static final int q1_confirm_delete = 2131755265;
        public static final int q1_continu_register = 2131755267;
        public static final int q1_coupon = 2131755268;
        public static final int q1_coupon_currency_china = 2131755269;
        public static final int q1_currency_china = 2131755276;
        public static final int q1_current = 2131755277;
        public static final int q1_def_fh_tip = 2131755294;
        public static final int q1_delete_account_tip = 2131755295;
        public static final int q1_direct_payment = 2131755296;
        public static final int q1_disabled_coupon = 2131755297;
        public static final int q1_domain = 2131755298;
        public static final int q1_draw = 2131755300;
        public static final int q1_due_soon = 2131755301;
        public static final int q1_element = 2131755302;
        public static final int q1_encounter_difficulties = 2131755303;
        public static final int q1_enter_account = 2131755304;
        public static final int q1_enter_bind_account_phone = 2131755305;
        public static final int q1_enter_correct_verification_code = 2131755306;
        public static final int q1_enter_existing_account = 2131755307;
        public static final int q1_enter_id_card = 2131755308;
        public static final int q1_enter_id_find_account = 2131755309;
        public static final int q1_enter_pass = 2131755310;
        public static final int q1_enter_phone_number = 2131755311;
        public static final int q1_enter_phone_number_login = 2131755312;
        public static final int q1_enter_real_name = 2131755313;
        public static final int q1_enter_short_message_verification_code = 2131755314;
        public static final int q1_enter_verification_code = 2131755315;
        public static final int q1_exchange_center = 2131755317;
        public static final int q1_exchange_coupon = 2131755318;
        public static final int q1_exchange_mail_sending = 2131755320;
        public static final int q1_exchange_prop = 2131755321;
        public static final int q1_exchange_record = 2131755322;
        public static final int q1_exchange_redeem_now = 2131755323;
        public static final int q1_exchange_remaining_times = 2131755324;
        public static final int q1_exchange_role_sending = 2131755325;
        public static final int q1_exit_game = 2131755327;
        public static final int q1_expiration = 2131755328;
        public static final int q1_fh_tip = 2131755329;
        public static final int q1_forget_password = 2131755330;
        public static final int q1_four_thirty_two = 2131755331;
        public static final int q1_free_center = 2131755332;
        public static final int q1_friendly_tips = 2131755333;
        public static final int q1_fzp = 2131755334;
        public static final int q1_fzp_tip = 2131755335;
        public static final int q1_get_captcha = 2131755336;
        public static final int q1_get_captcha_resend = 2131755337;
        public static final int q1_get_coupon_fail = 2131755338;
        public static final int q1_go_account = 2131755340;
        public static final int q1_go_account_center = 2131755341;
        public static final int q1_go_account_page = 2131755342;
        public static final int q1_go_bind = 2131755343;
        public static final int q1_go_exchange = 2131755344;
        public static final int q1_go_login = 2131755345;
        public static final int q1_go_onekey_login = 2131755346;
        public static final int q1_go_tx = 2131755349;
        public static final int q1_go_withdrawal = 2131755350;
        public static final int q1_got_it = 2131755351;
        public static final int q1_guest_login = 2131755352;
        public static final int q1_guest_upgrade = 2131755353;
        public static final int q1_help = 2131755357;
        public static final int q1_hi = 2131755359;
        public static final int q1_hint_network = 2131755360;
        public static final int q1_item_account_name = 2131755361;
        public static final int q1_item_account_time = 2131755362;
        public static final int q1_leave_float = 2131755364;
        public static final int q1_line_feed = 2131755365;
        public static final int q1_loading = 2131755366;
        public static final int q1_login = 2131755367;
        public static final int q1_login_account_tip = 2131755368;
        public static final int q1_login_addiction_welcome = 2131755369;
        public static final int q1_login_authentication_tip_edition = 2131755370;
        public static final int q1_login_bind_phone_different = 2131755371;
        public static final int q1_login_bind_phone_different_jump = 2131755372;
        public static final int q1_login_not_bind_phone = 2131755373;
        public static final int q1_login_not_bind_phone_jump = 2131755374;
        public static final int q1_login_response_cancal = 2131755375;
        public static final int q1_login_response_success = 2131755376;
        public static final int q1_logoff_tip = 2131755377;
        public static final int q1_logout_account = 2131755378;
        public static final int q1_look_real = 2131755379;
        public static final int q1_lose_efficacy = 2131755380;
        public static final int q1_machine_phone_login_without_registration = 2131755381;
        public static final int q1_mcoupon_explain = 2131755382;
        public static final int q1_mcoupon_explain_content = 2131755383;
        public static final int q1_my_wallet = 2131755384;
        public static final int q1_need_help = 2131755385;
        public static final int q1_need_permission = 2131755386;
        public static final int q1_new_account_login = 2131755387;
        public static final int q1_next_step = 2131755389;
        public static final int q1_next_time = 2131755390;
        public static final int q1_no_authentication = 2131755391;
        public static final int q1_no_bind_phone = 2131755392;
        public static final int q1_no_role = 2131755393;
        public static final int q1_not_bind = 2131755394;
        public static final int q1_not_check_alipay = 2131755395;
        public static final int q1_not_check_wechat = 2131755396;
        public static final int q1_not_coupon = 2131755397;
        public static final int q1_not_data = 2131755398;
        public static final int q1_not_find_domain_tips = 2131755399;
        public static final int q1_not_install_alipay = 2131755400;
        public static final int q1_not_install_wechat = 2131755401;
        public static final int q1_not_money_tip = 2131755402;
        public static final int q1_not_online_tip = 2131755404;
        public static final int q1_not_online_xiaomi_tip = 2131755405;
        public static final int q1_not_storage = 2131755406;
        public static final int q1_old_bind_phone = 2131755409;
        public static final int q1_one_click_receive = 2131755410;
        public static final int q1_one_click_withdrawal = 2131755411;
        public static final int q1_one_keyLogin = 2131755412;
        public static final int q1_order_price = 2131755414;
        public static final int q1_pass_format_err = 2131755415;
        public static final int q1_pass_tip = 2131755416;
        public static final int q1_pass_verify_tip = 2131755417;
        public static final int q1_password_hint = 2131755418;
        public static final int q1_pay_alipay = 2131755419;
        public static final int q1_pay_cancel = 2131755420;
        public static final int q1_pay_method = 2131755424;
        public static final int q1_pay_param_null = 2131755425;
        public static final int q1_pay_recommend = 2131755426;
        public static final int q1_pay_tip = 2131755428;
        public static final int q1_pay_wechat = 2131755429;
        public static final int q1_payment = 2131755430;
        public static final int q1_payment_method = 2131755431;
        public static final int q1_permission_app = 2131755432;
        public static final int q1_permission_app_save = 2131755433;
        public static final int q1_permission_audio_des = 2131755434;
        public static final int q1_permission_audio_name = 2131755435;
        public static final int q1_permission_camera_des = 2131755436;
        public static final int q1_permission_camera_name = 2131755437;
        public static final int q1_permission_detail = 2131755438;
        public static final int q1_permission_device_des = 2131755439;
        public static final int q1_permission_device_name = 2131755440;
        public static final int q1_permission_go_set = 2131755441;
        public static final int q1_permission_no_data = 2131755442;
        public static final int q1_permission_notification_des = 2131755443;
        public static final int q1_permission_notification_name = 2131755444;
        public static final int q1_permission_sdcard_des = 2131755445;
        public static final int q1_permission_sdcard_name = 2131755446;
        public static final int q1_personal_info_list = 2131755447;
        public static final int q1_personality_upgrade = 2131755448;
        public static final int q1_phone = 2131755449;
        public static final int q1_phone_login = 2131755450;
        public static final int q1_phone_login_without_registration = 2131755451;
        public static final int q1_phone_number_format_error = 2131755452;
        public static final int q1_phone_one_key_login = 2131755453;
        public static final int q1_phone_state = 2131755454;
        public static final int q1_phone_status_per_tip = 2131755455;
        public static final int q1_player = 2131755456;
        public static final int q1_pri_list = 2131755457;
        public static final int q1_privacy_policy = 2131755462;
        public static final int q1_privacy_policy_abstract = 2131755463;
        public static final int q1_query_account = 2131755469;
        public static final int q1_query_account_result = 2131755470;
        public static final int q1_query_id_number = 2131755471;
        public static final int q1_query_login_account = 2131755472;
        public static final int q1_query_not_account = 2131755473;
        public static final int q1_quick_game = 2131755474;
        public static final int q1_read_and_agree = 2131755475;
        public static final int q1_read_privacy = 2131755476;
        public static final int q1_real_name_authentication = 2131755477;
        public static final int q1_real_name_authentication_tip = 2131755478;
        public static final int q1_real_name_authentication_tip_edition = 2131755479;
        public static final int q1_receive = 2131755480;
        public static final int q1_received = 2131755481;
        public static final int q1_recertification_tip = 2131755482;
        public static final int q1_red_activities = 2131755484;
        public static final int q1_register_account = 2131755485;
        public static final int q1_register_bind = 2131755486;
        public static final int q1_register_login = 2131755487;
        public static final int q1_register_new_account = 2131755488;
        public static final int q1_register_pass = 2131755489;
        public static final int q1_register_success = 2131755490;
        public static final int q1_registered = 2131755491;
        public static final int q1_registered_account = 2131755492;
        public static final int q1_registered_enter_tip = 2131755493;
        public static final int q1_registered_login = 2131755494;
        public static final int q1_replace = 2131755496;
        public static final int q1_reset_password = 2131755498;
        public static final int q1_retrieve_account = 2131755499;
        public static final int q1_retrieve_account_contact = 2131755500;
        public static final int q1_retrieve_account_local_login = 2131755501;
        public static final int q1_retrieve_account_no = 2131755502;
        public static final int q1_retrieve_account_phone = 2131755503;
        public static final int q1_retrieve_account_way = 2131755504;
        public static final int q1_retrieve_find_account = 2131755505;
        public static final int q1_retrieve_password = 2131755506;
        public static final int q1_review_status_fail = 2131755507;
        public static final int q1_revoke_agree = 2131755508;
        public static final int q1_reward_task = 2131755509;
        public static final int q1_rule_description = 2131755511;
        public static final int q1_satisfy = 2131755512;
        public static final int q1_save_image = 2131755513;
        public static final int q1_sb_manger = 2131755514;
        public static final int q1_scan_alipay = 2131755515;
        public static final int q1_scan_pay_suc = 2131755516;
        public static final int q1_scan_wx_pay = 2131755517;
        public static final int q1_sd_per_tip = 2131755519;
        public static final int q1_secure_mobile = 2131755520;
        public static final int q1_security_upgrade = 2131755521;
        public static final int q1_select_account = 2131755522;
        public static final int q1_send_account_verification_information = 2131755523;
        public static final int q1_send_phone = 2131755524;
        public static final int q1_send_phone_verification_information = 2131755525;
        public static final int q1_send_verification_for_call = 2131755526;
        public static final int q1_send_verification_for_phone = 2131755527;
        public static final int q1_send_verification_success = 2131755528;
        public static final int q1_service_center = 2131755529;
        public static final int q1_service_err = 2131755530;
        public static final int q1_set_account_info = 2131755531;
        public static final int q1_set_login_password = 2131755532;
        public static final int q1_set_password = 2131755533;
        public static final int q1_setting = 2131755534;
        public static final int q1_sliding_verify_fail = 2131755541;
        public static final int q1_sliding_verify_suc = 2131755542;
        public static final int q1_sliding_verify_title = 2131755543;
        public static final int q1_start_game = 2131755544;
        public static final int q1_stay_on_page = 2131755546;
        public static final int q1_submit = 2131755547;
        public static final int q1_submit_certification = 2131755548;
        public static final int q1_switch = 2131755549;
        public static final int q1_switch_accounts = 2131755550;
        public static final int q1_switch_login = 2131755551;
        public static final int q1_terms_service = 2131755552;
        public static final int q1_third_login = 2131755553;
        public static final int q1_third_party_personal_info_list = 2131755554;
        public static final int q1_tip_discount_balance = 2131755556;
        public static final int q1_tip_discount_coupon = 2131755557;
        public static final int q1_total = 2131755558;
        public static final int q1_total_balance = 2131755559;
        public static final int q1_trial = 2131755560;
        public static final int q1_trial_account_one = 2131755561;
        public static final int q1_trial_account_tip = 2131755562;
        public static final int q1_trial_upgrade = 2131755563;
        public static final int q1_underway = 2131755564;
        public static final int q1_update_bind_phone_tip = 2131755567;
        public static final int q1_update_old_pass = 2131755571;
        public static final int q1_update_old_pass_tip = 2131755572;
        public static final int q1_update_old_pwd = 2131755573;
        public static final int q1_update_pass = 2131755574;
        public static final int q1_update_phone_pwd = 2131755575;
        public static final int q1_update_way = 2131755580;
        public static final int q1_upload_image_fail = 2131755581;
        public static final int q1_url_cn = 2131755582;
        public static final int q1_usable_balance = 2131755583;
        public static final int q1_usable_coupon = 2131755584;
        public static final int q1_usable_currency = 2131755585;
        public static final int q1_use_coupon = 2131755586;
        public static final int q1_user_center = 2131755587;
        public static final int q1_user_info_null = 2131755588;
        public static final int q1_user_six_sixteen = 2131755589;
        public static final int q1_user_tip = 2131755590;
        public static final int q1_userid_invalid = 2131755591;
        public static final int q1_validity = 2131755592;
        public static final int q1_vip_code = 2131755594;
        public static final int q1_vip_copy = 2131755595;
        public static final int q1_vip_customer = 2131755596;
        public static final int q1_vip_difference = 2131755597;
        public static final int q1_vip_go_recharge = 2131755598;
        public static final int q1_visitor_pay_tip = 2131755599;
        public static final int q1_visitor_upgrade = 2131755600;
        public static final int q1_wallet_details = 2131755601;
        public static final int q1_welcome = 2131755603;
        public static final int q1_welcome_end = 2131755604;
        public static final int q1_welcome_start = 2131755605;
        public static final int q1_withdrawal = 2131755607;
        public static final int q1_withdrawal_amount = 2131755608;
        public static final int q1_withdrawal_cash = 2131755609;
        public static final int q1_withdrawal_failed = 2131755610;
        public static final int q1_withdrawal_record = 2131755611;
        public static final int q1_withdrawal_upper_limit = 2131755612;
        public static final int q1_withdrawal_wx = 2131755613;
        public static final int q1_withdrawal_zfb = 2131755614;
        public static final int q1_wrong_format_id_card = 2131755617;

        private string() {
        }
    }

    public static final class style {
        public static final int BackImageView = 2131820555;
        public static final int ContainerNoRole_Landscape = 2131820785;
        public static final int ContainerNoRole_Portrait = 2131820786;
        public static final int RedPacketSize = 2131820853;
        public static final int RedPacketSize_Landscape = 2131820854;
        public static final int SlidingCaptchaSeekbarSytle = 2131820895;
        public static final int UserCenterDialogTheme = 2131821129;
        public static final int WelcomeDialogTheme = 2131821130;
        public static final int dialogStyle = 2131821335;
        public static final int service_icon = 2131821350;
        public static final int submenu_text_style = 2131821358;

        private style() {
        }
    }

    public static final class xml {
        public static final int keyboard_number_landscape = 2131951620;
        public static final int keyboard_number_portrait = 2131951621;

        private xml() {
        }
    }

    public static final class styleable {

        public static final int[] CodeInputView = {16843104, 2130968677,
                2130968678, 2130968679, 2130968680};

        public static final int CodeInputView_android_maxLength = 0;
        public static final int CodeInputView_borderHeight = 1;
        public static final int CodeInputView_borderImage = 2;
        public static final int CodeInputView_borderSpacing = 3;
        public static final int CodeInputView_borderWidth = 4;


        public static final int[] SlidingCaptcha = {
                2130968676,
                2130969298,
                2130969312,
                2130969386,
                2130969450,
                2130969549
        };

        public static final int SlidingCaptcha_blockSize = 0;
        public static final int SlidingCaptcha_max_fail_count = 1;
        public static final int SlidingCaptcha_mode = 2;
        public static final int SlidingCaptcha_progressDrawable = 3;
        public static final int SlidingCaptcha_src = 4;
        public static final int SlidingCaptcha_thumbDrawable = 5;


        public static final int[] MsgView = {
                2130969323,
                2130969324,
                2130969325,
                2130969326,
                2130969327,
                2130969328
        };
        public static final int MsgView_mv_backgroundColor = 0;
        public static final int MsgView_mv_cornerRadius = 1;
        public static final int MsgView_mv_isRadiusHalfHeight = 2;
        public static final int MsgView_mv_isWidthHeightEqual = 3;
        public static final int MsgView_mv_strokeColor = 4;
        public static final int MsgView_mv_strokeWidth = 5;


        public static final int[] SivinBanner = {
                2130968650, 2130968651, 2130968652, 2130968653,
                2130968654, 2130968655, 2130968656, 2130968657,
                2130968658, 2130968659, 2130968660
        };
        public static final int SivinBanner_banner_ViewPager_padding = 0;
        public static final int SivinBanner_banner_pageChangeDuration = 1;
        public static final int SivinBanner_banner_pointAutoPlayInterval = 2;
        public static final int SivinBanner_banner_pointContainerBackground = 3;
        public static final int SivinBanner_banner_pointContainerLeftRightPadding = 4;
        public static final int SivinBanner_banner_pointDrawable = 5;
        public static final int SivinBanner_banner_pointGravity = 6;
        public static final int SivinBanner_banner_pointLeftRightMargin = 7;
        public static final int SivinBanner_banner_pointTopBottomMargin = 8;
        public static final int SivinBanner_banner_tipTextColor = 9;
        public static final int SivinBanner_banner_tipTextSize = 10;

        public static final int[] SlidingTabLayout = {
                2130969577, 2130969578, 2130969579, 2130969580,
                2130969581, 2130969582, 2130969583, 2130969584,
                2130969585, 2130969586, 2130969587, 2130969588,
                2130969589, 2130969590, 2130969591, 2130969592,
                2130969593, 2130969594, 2130969595, 2130969596,
                2130969597, 2130969598, 2130969599, 2130969600
        };

        public static final int SlidingTabLayout_tl_divider_color = 0;
        public static final int SlidingTabLayout_tl_divider_width = 2;
        public static final int SlidingTabLayout_tl_divider_padding = 1;

        public static final int SlidingTabLayout_tl_indicator_color = 3;
        public static final int SlidingTabLayout_tl_indicator_height = 6;
        public static final int SlidingTabLayout_tl_indicator_width = 12;
        public static final int SlidingTabLayout_tl_indicator_corner_radius = 4;
        public static final int SlidingTabLayout_tl_indicator_gravity = 5;

        public static final int SlidingTabLayout_tl_indicator_margin_left = 8;
        public static final int SlidingTabLayout_tl_indicator_margin_top = 10;
        public static final int SlidingTabLayout_tl_indicator_margin_right = 9;
        public static final int SlidingTabLayout_tl_indicator_margin_bottom = 7;
        public static final int SlidingTabLayout_tl_indicator_style = 11;
        public static final int SlidingTabLayout_tl_indicator_width_equal_title = 13;
        public static final int SlidingTabLayout_tl_textAllCaps = 17;
        public static final int SlidingTabLayout_tl_textBold = 18;
        public static final int SlidingTabLayout_tl_textSelectColor = 19;
        public static final int SlidingTabLayout_tl_textUnselectColor = 20;
        public static final int SlidingTabLayout_tl_textsize = 21;
        public static final int SlidingTabLayout_tl_tab_padding = 14;
        public static final int SlidingTabLayout_tl_tab_space_equal = 15;
        public static final int SlidingTabLayout_tl_tab_width = 16;

        public static final int SlidingTabLayout_tl_underline_color = 22;
        public static final int SlidingTabLayout_tl_underline_height = 23;

        private styleable() {
        }
    }
}
