package com.taldanor.afs;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int black = 2131034145;
        public static int black_trans20 = 2131034146;
        public static int colorAccent = 2131034162;
        public static int colorPrimary = 2131034163;
        public static int hintTextColor = 2131034212;
        public static int ic_launcher_background = 2131034213;
        public static int line = 2131034214;
        public static int modal = 2131034249;
        public static int mx_picker_color_background = 2131034301;
        public static int mx_picker_color_important = 2131034302;
        public static int mx_picker_color_select = 2131034304;
        public static int trans = 2131034336;
        public static int tv1 = 2131034337;
        public static int tv2 = 2131034338;
        public static int white = 2131034340;
    }
    public static final class drawable {
        private drawable() {}

        public static int back = 2131165272;
        public static int barcode = 2131165273;
        public static int bg_back = 2131165274;
        public static int bg_btn_negative = 2131165275;
        public static int bg_dialog = 2131165276;
        public static int bg_modal = 2131165277;
        public static int bg_radius_12_white = 2131165278;
        public static int ic_launcher_background = 2131165300;
        public static int ic_launcher_foreground = 2131165301;
        public static int input_code = 2131165306;
        public static int light_off = 2131165307;
        public static int light_on = 2131165308;
        public static int photo = 2131165361;
        public static int qrcode = 2131165363;
    }
    public static final class id {
        private id() {}

        public static int btn_back = 2131230820;
        public static int btn_negative = 2131230821;
        public static int btn_positive = 2131230822;
        public static int edit = 2131230896;
        public static int image = 2131230946;
        public static int img_code = 2131230949;
        public static int img_light = 2131230950;
        public static int lin_bottom = 2131230969;
        public static int lin_code = 2131230970;
        public static int lin_input = 2131230971;
        public static int lin_photo = 2131230972;
        public static int lin_root = 2131230973;
        public static int loading = 2131230979;
        public static int loading_message = 2131230980;
        public static int main = 2131230981;
        public static int message = 2131231004;
        public static int rel_agreement = 2131231093;
        public static int rel_agreement_confirm = 2131231094;
        public static int title = 2131231206;
        public static int tv_agree = 2131231222;
        public static int tv_agree_confirm = 2131231223;
        public static int tv_code = 2131231224;
        public static int tv_content = 2131231225;
        public static int tv_content_confirm = 2131231226;
        public static int tv_disagree = 2131231227;
        public static int tv_disagree_confirm = 2131231228;
        public static int tv_submit = 2131231230;
        public static int webView = 2131231252;
        public static int web_back = 2131231253;
        public static int web_tv_title = 2131231254;
        public static int web_webview = 2131231255;
        public static int zbarview = 2131231266;
    }
    public static final class layout {
        private layout() {}

        public static int activity_main = 2131427356;
        public static int activity_scan = 2131427357;
        public static int activity_water_mark_preview = 2131427358;
        public static int activity_web = 2131427359;
        public static int cp_loading_window = 2131427360;
        public static int layout_dialog = 2131427380;
        public static int layout_input_dialog = 2131427381;
    }
    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131492864;
        public static int ic_launcher_foreground = 2131492865;
        public static int ic_launcher_round = 2131492866;
    }
    public static final class string {
        private string() {}

        public static int app_name = 2131623964;
    }
    public static final class style {
        private style() {}

        public static int TaldanorTheme = 2131689767;
        public static int primaryButton = 2131690195;
    }
    public static final class xml {
        private xml() {}

        public static int backup_rules = 2131820544;
        public static int data_extraction_rules = 2131820545;
        public static int network_security_config = 2131820547;
        public static int xlm_file_paths = 2131820554;
    }
}
