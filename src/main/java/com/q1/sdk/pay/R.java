package com.q1.sdk.pay;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131099681;
        public static final int color_9e = 2131099707;
        public static final int color_b1 = 2131099712;
        public static final int color_cf = 2131099716;
        public static final int red = 2131099947;
        public static final int transparent = 2131099966;
        public static final int white = 2131100041;

        private color() {
        }
    }

    public static final class drawable {
        public static final int drawable_color_f2 = 2131230839;
        public static final int drawable_container = 2131230840;
        public static final int drawable_coupon_blue_btn = 2131230841;
        public static final int drawable_pay_recommend_bg = 2131230852;
        public static final int drawable_radiobutton_bg_selector = 2131230853;
        public static final int drawable_rb_coupon_bg_selector = 2131230854;
        public static final int drawable_top_corners = 2131230864;
        public static final int drawable_use_coupon_bg = 2131230866;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_cancel_bc_jh02 = 2131296378;
        public static final int btn_confirm = 2131296383;
        public static final int btn_confirm_pay_bc_cb05 = 2131296395;
        public static final int btn_confirm_pay_bc_cp05 = 2131296396;
        public static final int btn_confirm_pay_bc_py05 = 2131296397;
        public static final int btn_ok_bc_jh03 = 2131296411;
        public static final int code_et = 2131296469;
        public static final int fl_left_coupon_state = 2131296571;
        public static final int fl_right_coupon_state = 2131296572;
        public static final int iv_close = 2131296626;
        public static final int iv_close_bc_cb03 = 2131296627;
        public static final int iv_close_bc_cp03 = 2131296628;
        public static final int iv_code = 2131296630;
        public static final int iv_go = 2131296640;
        public static final int iv_go_balance = 2131296641;
        public static final int iv_pay_icon = 2131296659;
        public static final int ll_pay_bc_py03 = 2131297407;
        public static final int ll_pay_show_item = 2131297408;
        public static final int ll_poupon_item_bc_cb04 = 2131297412;
        public static final int ll_poupon_item_bc_cp04 = 2131297413;
        public static final int ly = 2131297440;
        public static final int ly_bottom = 2131297442;
        public static final int q1_loading = 2131297571;
        public static final int rb_pay_check = 2131297579;
        public static final int rb_user_coupon = 2131297580;
        public static final int recycler_coupon = 2131297585;
        public static final int recycler_not_use = 2131297587;
        public static final int rv_coupon_balance_bc_py06 = 2131297630;
        public static final int rv_coupon_pay_model = 2131297631;
        public static final int rv_coupon_use_bc_py02 = 2131297632;
        public static final int sv_coupon = 2131297772;
        public static final int tv_amount = 2131297932;
        public static final int tv_amount_off = 2131297933;
        public static final int tv_back_game = 2131297943;
        public static final int tv_balance = 2131297944;
        public static final int tv_content = 2131297960;
        public static final int tv_coupon_balance = 2131297963;
        public static final int tv_coupon_number = 2131297964;
        public static final int tv_coupon_type = 2131297965;
        public static final int tv_coupon_use = 2131297966;
        public static final int tv_instructions_bc_cb02 = 2131297987;
        public static final int tv_instructions_bc_cp02 = 2131297988;
        public static final int tv_name = 2131298005;
        public static final int tv_not_data = 2131298016;
        public static final int tv_now_exchange_bc_cp06 = 2131298017;
        public static final int tv_order_price = 2131298020;
        public static final int tv_pay_name = 2131298022;
        public static final int tv_pay_recommend = 2131298023;
        public static final int tv_pay_tips = 2131298024;
        public static final int tv_pay_toggle = 2131298025;
        public static final int tv_period_of_validity = 2131298026;
        public static final int tv_price = 2131298033;
        public static final int tv_reduction = 2131298048;
        public static final int tv_tip = 2131298067;
        public static final int tv_tip_discount = 2131298069;
        public static final int tv_title = 2131298070;
        public static final int tv_top = 2131298072;
        public static final int tv_total_balance = 2131298074;
        public static final int tv_unusable_coupon_number = 2131298077;
        public static final int view_loading = 2131298120;
        public static final int web_free = 2131298146;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_code_pay = 2131492892;
        public static final int activity_coupon = 2131492893;
        public static final int activity_free = 2131492894;
        public static final int balance_pop_item = 2131492899;
        public static final int dialog_coupon_balance_pay = 2131492922;
        public static final int dialog_coupon_explain = 2131492923;
        public static final int dialog_coupon_pay = 2131492924;
        public static final int dialog_exchange = 2131492928;
        public static final int pay_show_item = 2131493214;
        public static final int poupon_item = 2131493221;
        public static final int q1_pay_dialog_loading = 2131493225;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int icon_coupon_selector = 2131558491;
        public static final int icon_coupon_unselector = 2131558492;
        public static final int icon_scan_pay_suc = 2131558516;
        public static final int icon_unuse_coupon_left = 2131558520;
        public static final int icon_unuse_coupon_right = 2131558521;
        public static final int icon_use_coupon_left = 2131558522;
        public static final int icon_use_coupon_right = 2131558523;
        public static final int q1_harmony = 2131558537;
        public static final int q1_hua_bei = 2131558538;
        public static final int q1_weixin = 2131558542;
        public static final int q1_zhifubao = 2131558543;
        public static final int zfb_icon = 2131558560;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int q1_balance = 2131755221;
        public static final int q1_balance_discount = 2131755222;
        public static final int q1_balance_explain = 2131755223;
        public static final int q1_balance_explain_content = 2131755224;
        public static final int q1_confirm_pay = 2131755266;
        public static final int q1_coupon = 2131755268;
        public static final int q1_coupon_currency_china = 2131755269;
        public static final int q1_currency_china = 2131755276;
        public static final int q1_disabled_coupon = 2131755297;
        public static final int q1_due_soon = 2131755301;
        public static final int q1_free_center = 2131755332;
        public static final int q1_get_coupon_fail = 2131755338;
        public static final int q1_hint_network = 2131755360;
        public static final int q1_lose_efficacy = 2131755380;
        public static final int q1_mcoupon_explain = 2131755382;
        public static final int q1_mcoupon_explain_content = 2131755383;
        public static final int q1_not_coupon = 2131755397;
        public static final int q1_order_price = 2131755414;
        public static final int q1_pay_alipay = 2131755419;
        public static final int q1_pay_cancel = 2131755420;
        public static final int q1_pay_error = 2131755421;
        public static final int q1_pay_harmony = 2131755422;
        public static final int q1_pay_hua_bei = 2131755423;
        public static final int q1_pay_method = 2131755424;
        public static final int q1_pay_recommend = 2131755426;
        public static final int q1_pay_success = 2131755427;
        public static final int q1_pay_tip = 2131755428;
        public static final int q1_pay_wechat = 2131755429;
        public static final int q1_satisfy = 2131755512;
        public static final int q1_scan_alipay = 2131755515;
        public static final int q1_scan_pay_suc = 2131755516;
        public static final int q1_scan_wx_pay = 2131755517;
        public static final int q1_service_err = 2131755530;
        public static final int q1_tip_discount_balance = 2131755556;
        public static final int q1_tip_discount_coupon = 2131755557;
        public static final int q1_total = 2131755558;
        public static final int q1_total_balance = 2131755559;
        public static final int q1_usable_balance = 2131755583;
        public static final int q1_usable_coupon = 2131755584;
        public static final int q1_usable_currency = 2131755585;
        public static final int q1_use_coupon = 2131755586;
        public static final int q1_validity = 2131755592;

        private string() {
        }
    }

    public static final class style {
        public static final int AuthEditTextTheme = 2131820553;
        public static final int CouponButton = 2131820793;
        public static final int Coupon_Landscape = 2131820794;
        public static final int DialogTheme = 2131820799;

        private style() {
        }
    }
}
