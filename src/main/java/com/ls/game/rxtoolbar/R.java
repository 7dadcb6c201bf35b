package com.ls.game.rxtoolbar;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int ProgressStockColor = 0x7f050077;
        public static final int anwser_bg_color = 0x7f05007b;
        public static final int anwser_bottom_button_color = 0x7f05007c;
        public static final int anwser_middle_button_color = 0x7f05007d;
        public static final int anwser_top_button_color = 0x7f05007e;
        public static final int background_color = 0x7f0500ac;
        public static final int black_grey1 = 0x7f0500ae;
        public static final int black_grey2 = 0x7f0500af;
        public static final int black_grey3 = 0x7f0500b0;
        public static final int black_grey4 = 0x7f0500b1;
        public static final int black_grey5 = 0x7f0500b2;
        public static final int blue = 0x7f0500b5;
        public static final int cahs_guid_tips = 0x7f0500c0;
        public static final int cash_draw_origen = 0x7f0500c5;
        public static final int cash_everyday_bg = 0x7f0500c6;
        public static final int cash_everyday_tips = 0x7f0500c7;
        public static final int colorGray = 0x7f0500c9;
        public static final int colorGreen = 0x7f0500ca;
        public static final int colorLight = 0x7f0500cb;
        public static final int colorLightGrey = 0x7f0500cc;
        public static final int colorOriginLight = 0x7f0500cd;
        public static final int colorOriginLight2 = 0x7f0500ce;
        public static final int colorOriginToRed = 0x7f0500cf;
        public static final int colorWhite = 0x7f0500d3;
        public static final int color_cash_item = 0x7f0500d5;
        public static final int color_invation_bg = 0x7f0500d6;
        public static final int color_origen_light = 0x7f0500d7;
        public static final int color_redpackage_grey = 0x7f0500d8;
        public static final int color_redpackage_isopen = 0x7f0500d9;
        public static final int color_redpackage_text = 0x7f0500da;
        public static final int color_redpackage_text_200 = 0x7f0500db;
        public static final int golden_light = 0x7f0500ed;
        public static final int green = 0x7f0500fb;
        public static final int home_item_desc_color = 0x7f050104;
        public static final int home_item_title_color = 0x7f050105;
        public static final int light_blue = 0x7f05012e;
        public static final int light_blue_grey = 0x7f05012f;
        public static final int lucky_draw_button = 0x7f050138;
        public static final int origin = 0x7f05015f;
        public static final int origin_deep = 0x7f050160;
        public static final int red = 0x7f050165;
        public static final int red2 = 0x7f050166;
        public static final int rx_white = 0x7f05016a;
        public static final int shap_anwser_fail_button = 0x7f05016f;
        public static final int shap_anwser_title_bg = 0x7f050170;
        public static final int shap_origen_circle_invation = 0x7f050171;
        public static final int task_dialog_buttom = 0x7f050178;
        public static final int transparent = 0x7f05017f;

        private color() {
        }
    }

    public static final class dimen {
        public static final int close_2_margin_right = 0x7f0600b5;
        public static final int dp_10 = 0x7f0600b7;
        public static final int dp_18 = 0x7f0600ba;
        public static final int dp_2 = 0x7f0600bb;
        public static final int dp_20 = 0x7f0600bc;
        public static final int dp_25 = 0x7f0600bd;
        public static final int dp_30 = 0x7f0600be;
        public static final int dp_4 = 0x7f0600bf;
        public static final int dp_40 = 0x7f0600c0;
        public static final int dp_50 = 0x7f0600c2;
        public static final int dp_6 = 0x7f0600c3;
        public static final int dp_60 = 0x7f0600c4;
        public static final int dp_8 = 0x7f0600c7;
        public static final int dp_80 = 0x7f0600c8;
        public static final int icon_close_button_size = 0x7f0600d6;
        public static final int icon_close_button_size2 = 0x7f0600d7;
        public static final int insert_margin_top_hro = 0x7f0600db;
        public static final int insert_margin_top_pro = 0x7f0600dc;

        private dimen() {
        }
    }

    public static final class id {
        public static final int iv_back = 0x7f0802f4;
        public static final int iv_share = 0x7f080315;
        public static final int tv_title = 0x7f080735;

        private id() {
        }
    }

    public static final class layout {
        public static final int rx_toolbar = 0x7f0b0210;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int go_back = 0x7f110023;
        public static final int share = 0x7f11006f;

        private mipmap() {
        }
    }
}
