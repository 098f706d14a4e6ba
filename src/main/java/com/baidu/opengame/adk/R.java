package com.baidu.opengame.adk;

public final class R {

	/**
	 * 动画
	 */
	public static final class anim {
		
		public static final int sapi_cycle_interpolator = 0x7f040000;
		
	}
    
	/**
	 * 颜色变量
	 */
	public static final class color {
        
        public static final int sapi_background_color = 0x7f050000;
        
        public static final int sapi_title_text_color = 0x7f050001;
        
        public static final int sapi_btn_text_color = 0x7f050002;
        
        public static final int sapi_tab_pressed_color = 0x7f050003;
        
        public static final int sapi_tab_normal_color = 0x7f050004;
        
        public static final int sapi_error_text_color = 0x7f050005;
        
        public static final int sapi_tip_text_color = 0x7f050006;
        
        public static final int sapi_edit_text_color = 0x7f050007;
        
        public static final int sapi_edit_hint_color = 0x7f050008;
        
        public static final int sapi_edit_neting_color = 0x7f050009;
        
        public static final int sapi_show_text_color = 0x7f05000a;
        
		public static final int sapi_qr_tips_background = 0x7f050010;
		
		public static final int pay_white = 0x7f050011;
		
		public static final int pay_black = 0x7f050012;
		
		public static final int list_font_color = 0x7f050014;
        
        public static final int main_background_color = 0x7f050015;
        
        public static final int font_red = 0x7f050016;
        
        public static final int input_font_color = 0x7f050018;        
        
        public static final int main_font_color = 0x7f050017;
        
        public static final int Transparent = 0x7f050013;
        
        public static final int pay_tips_color = 0x7f050019;
        
        public static final int dialog_title_color = 0x7f05001a;
        
        public static final int viewfinder_laser = 0x7f05000e;
        
        public static final int viewfinder_mask = 0x7f05000f;
        
        public static final int possible_result_points = 0x7f05000b;
        
        public static final int result_points = 0x7f05000c;
        
        public static final int result_view = 0x7f05000d;
    }
	
    /**
     * 尺寸
     */
    public static final class dimen {
        
        public static final int sapi_margin_top = 0x7f060000;
        
        public static final int sapi_verifycodeimg_width = 0x7f060001;
        
        public static final int sapi_verifycodeimg_height = 0x7f060002;
        
        public static final int standard_padding = 0x7f060003;
        
        public static final int half_padding = 0x7f060004;
        
        public static final int dialog_margin = 0x7f060005;
    }
    
    /**
     * 资源变量
     */
    public static final class drawable {
        
        public static final int black_line = 0x7f020016;
        
        public static final int cancel_pay_btn = 0x7f02001a;
        
        public static final int cancel_pay_btn_press = 0x7f02001b;
        
        public static final int credit_card_info = 0x7f020020;
        
        public static final int loading = 0x7f020039;
        
        public static final int logo = 0x7f020043;
        
        public static final int sapi_qr_mask = 0x7f0200a8;
        
        public static final int sapi_qrcode_scan_line = 0x7f0200a9;
        
        public static final int sapi_social_login_divider = 0x7f0200b7;
        
        public static final int sapi_back_btn_selector = 0x7f020068;
        
        public static final int sapi_btn_disabled = 0x7f020069;
        
        public static final int sapi_btn_normal = 0x7f02006a;
        
        public static final int sapi_btn_pressed = 0x7f02006b;
        
        public static final int sapi_btn_selector = 0x7f02006c;
 
        public static final int sapi_text_btn_bg = 0x7f0200be;        
        
        public static final int sapi_tab_btn_selector = 0x7f0200bc;
        
        public static final int sapi_radio_selector = 0x7f0200ac;
        
        public static final int sapi_radio_checked = 0x7f0200aa;
        
        public static final int sapi_radio_normal = 0x7f0200ab;
        
        public static final int sapi_option_btn_selector = 0x7f0200a7;
        
        public static final int sapi_clear_btn_selector = 0x7f020070;
        
        public static final int sapi_show_btn_selector = 0x7f0200af;
        
        public static final int sapi_clear_btn_normal = 0x7f02006e;
        
        public static final int sapi_clear_btn_pressed = 0x7f02006f;
        
        public static final int sapi_clear_normal = 0x7f020071;
        
        public static final int sapi_clear_pressed = 0x7f020072;
        
        public static final int sapi_show_btn_normal = 0x7f0200ad;
        
        public static final int sapi_show_btn_pressed = 0x7f0200ae;
        
        public static final int sapi_social_icon_feixin = 0x7f0200b1;
        
        public static final int sapi_tab_btn_normal = 0x7f0200ba;
        
        public static final int sapi_tab_btn_pressed = 0x7f0200bb;
        
        public static final int sapi_loading_001 = 0x7f020083;
        
        public static final int sapi_loading_001_b = 0x7f020084;
        
        public static final int sapi_loading_002 = 0x7f020085;
        
        public static final int sapi_loading_002_b = 0x7f020086;
        
        public static final int sapi_loading_003 = 0x7f020087;
        
        public static final int sapi_loading_003_b = 0x7f020088;
        
        public static final int sapi_loading_004 = 0x7f020089;
        
        public static final int sapi_loading_004_b = 0x7f02008a;
        
        public static final int sapi_loading_005 = 0x7f02008b;
        
        public static final int sapi_loading_005_b = 0x7f02008c;
        
        public static final int sapi_loading_006 = 0x7f02008d;
        
        public static final int sapi_loading_006_b = 0x7f02008e;
        
        public static final int sapi_loading_007 = 0x7f02008f;
        
        public static final int sapi_loading_007_b = 0x7f020090;
        
        public static final int sapi_loading_008 = 0x7f020091;
        
        public static final int sapi_loading_008_b = 0x7f020092;
        
        public static final int sapi_loading_009 = 0x7f020093;
        
        public static final int sapi_loading_009_b = 0x7f020094;
        
        public static final int sapi_loading_010 = 0x7f020095;
        
        public static final int sapi_loading_010_b = 0x7f020096;
        
        public static final int sapi_loading_011 = 0x7f020097;
        
        public static final int sapi_loading_011_b = 0x7f020098;
        
        public static final int sapi_loading_012 = 0x7f020099;
        
        public static final int sapi_loading_012_b = 0x7f02009a;
        
        public static final int right_option_icon = 0x7f020066;
        
        public static final int right_option_icon_press = 0x7f020067;
        
        public static final int popup_item = 0x7f020058;
        
        public static final int pop_account = 0x7f020054;
        
        public static final int pop_bank = 0x7f020055;
        
        public static final int pop_feedback = 0x7f020056;
        
        public static final int pop_order = 0x7f020057;
        
        public static final int bank_bg = 0x7f020002;
        
        public static final int bank_bj = 0x7f020003;
        
        public static final int bank_gd = 0x7f020004;
        
        public static final int bank_gf = 0x7f020005;
        
        public static final int bank_gs = 0x7f020006;
        
        public static final int bank_gz = 0x7f020007;
        
        public static final int bank_hx = 0x7f020008;
        
        public static final int bank_js = 0x7f020009;
        
        public static final int bank_jt = 0x7f02000a;
        
        public static final int bank_ms = 0x7f02000b;
        
        public static final int bank_ny = 0x7f02000c;
        
        public static final int bank_pa = 0x7f02000d;
        
        public static final int bank_pf = 0x7f02000e;
        
        public static final int bank_sfz = 0x7f02000f;
        
        public static final int bank_sh = 0x7f020010;
        
        public static final int bank_xy = 0x7f020011;
        
        public static final int bank_yz = 0x7f020012;
        
        public static final int bank_zg = 0x7f020013;
        
        public static final int bank_zs = 0x7f020014;
        
        public static final int bank_zx = 0x7f020015;
        
		public static final int h1 = 0x7f020030;
		
		public static final int h100 = 0x7f020031;
		
		public static final int ic_launcher = 0x7f020032;
		
		public static final int checkbox_off = 0x7f02001c;
		
		public static final int checkbox_on = 0x7f02001d;
		
		public static final int checkbox_selector = 0x7f02001e;
		
        public static final int fast_pay_logo_select = 0x7f02002e;
        
        public static final int fast_pay_logo_unselect = 0x7f02002f;
        
        public static final int info_background = 0x7f020034;
        
        public static final int pay_quick_cancel_btn_selector = 0x7f020049;
        
        public static final int button_red = 0x7f020017;
        
        public static final int button_red_press = 0x7f020018;
        
        public static final int button_red_selected = 0x7f020019;
        
        public static final int order_info_bg = 0x7f020044;
        
        public static final int order_inputbox = 0x7f020045;
        
        public static final int pay_submit_btn_selector = 0x7f02004c;
        
        public static final int quick_pay_btn = 0x7f02005b;
        
        public static final int quik_pay_btn_press = 0x7f02005c;
        
        public static final int pay_quick_btn_selector = 0x7f020048;
        
        public static final int pay_refresh_btn_selector = 0x7f02004a;
        
        public static final int white_background = 0x7f0200d2;
        
        public static final int pay_submit_disable = 0x7f02004d;
        
        public static final int pay_submit_nor = 0x7f02004e;
        
        public static final int pay_submit_pressed = 0x7f02004f;
        
        public static final int progress_bar_bg = 0x7f02005a;
        
        public static final int refres_btn = 0x7f02005d;
        
        public static final int social_angel = 0x7f0200ce;
        
        public static final int refresh_btn_press = 0x7f02005e;
        
        public static final int login_cancel_reg = 0x7f02003a;
        
        public static final int login_reg_btn = 0x7f02003e;
        
        public static final int login_reg_btn_press = 0x7f02003f;
        
        public static final int login_cancel_reg_press = 0x7f02003c;

        public static final int login_cancel_reg_btn_selector = 0x7f02003b;
        
        public static final int reg_back_btn_selector = 0x7f020063;
        
        public static final int login_reg_btn_selector = 0x7f020040;
        
        public static final int login_goto_btn_selector = 0x7f02003d;
        
        public static final int login_togo_btn = 0x7f020041;
        
        public static final int login_togo_btn_press = 0x7f020042;
        
        public static final int reg_arrow = 0x7f020062;
        
        public static final int phone_fast_regbtn_selector = 0x7f020053;
        
        public static final int phone_fast_reg_press = 0x7f020052;
        
        public static final int phone_fast_reg = 0x7f020051;
        
        public static final int select_phonecard_btn_selector = 0x7f0200c6;
        
        public static final int send_again_btn_press = 0x7f0200c8;
        
        public static final int send_again_btn = 0x7f0200c7;
        
        public static final int send_again_btn_selector = 0x7f0200c9;
        
        public static final int select_phone_card_press = 0x7f0200c5;
        
        public static final int select_phone_card = 0x7f0200c4;
        
        public static final int accout_pwd = 0x7f020001;
        
        public static final int accout_icon = 0x7f020000;
        
        public static final int sms_code_icon = 0x7f0200cd;
        
        /**
         * 弹出窗background
         */
        public static final int popup_window_bg = 0x7f020059;
        
        /**
         * 小loading 
         */
        public static final int small_loading = 0x7f0200cc;
        
        public static final int dialog_bg = 0x7f020021;
        
        public static final int dialog_loading = 0x7f020022;
        
        public static final int dialog_loading1 = 0x7f020023;
        
        public static final int dialog_loading2 = 0x7f020024;
        
        public static final int dialog_loading3 = 0x7f020025;
        
        public static final int dialog_loading4 = 0x7f020026;
        
        public static final int dialog_loading5 = 0x7f020027;
        
        public static final int dialog_loading6 = 0x7f020028;
        
        public static final int dialog_loading7 = 0x7f020029;
        
        public static final int dialog_loading8 = 0x7f02002a;
        
        
        public static final int sapi_login_account_clear_selector = 0x7f02009e;
        
        public static final int sapi_login_account_clear_normal = 0x7f02009c;
        
        public static final int sapi_login_account_clear_pressed = 0x7f02009d;
        
        public static final int sapi_login_account_item_light_selector = 0x7f0200a0;
        
        public static final int sapi_login_account_item_dark_selector = 0x7f02009f;
        
        public static final int sapi_login_dialog_background = 0x7f0200a1;
        
        public static final int sapi_login_dialog_btn_normal = 0x7f0200a2;
        
        public static final int sapi_login_dialog_btn_pressed = 0x7f0200a3;
        
        public static final int sapi_login_dialog_btn_selector = 0x7f0200a4;
        
        public static final int sapi_login_down_arrow = 0x7f0200a5;
        
        public static final int list_selector_background_disabled = 0x7f020038;
        
        public static final int sapi_social_icon_device = 0x7f0200b0;
        
        public static final int sapi_social_icon_qzone = 0x7f0200b4;
        
        public static final int sapi_social_icon_qq = 0x7f0200b2;
        
        public static final int sapi_social_icon_qr = 0x7f0200b3;
        
        public static final int sapi_social_icon_renren = 0x7f0200b5;
        
        public static final int sapi_spinner = 0x7f0200b8;
        
        public static final int sapi_spinner_animate = 0x7f0200b9;
        
        public static final int sapi_title_bg = 0x7f0200bf;
        
        public static final int sapi_title_btn_normal = 0x7f0200c0;
        
        public static final int sapi_title_btn_pressed = 0x7f0200c1;
        
        public static final int sapi_title_btn_selector = 0x7f0200c2;
        
        public static final int sapi_social_icon_sinaweibo = 0x7f0200b6;
        
        public static final int sapi_home_item_bg = 0x7f020075;
        
        public static final int sapi_home_item_bg_pressed = 0x7f020076;
        
        public static final int sapi_home_item_bg_selector = 0x7f020077;
        
        public static final int sapi_input = 0x7f020079;
        
        public static final int sapi_input_top = 0x7f02007e;
        
        public static final int sapi_input_top_wrong = 0x7f02007f;
        
        public static final int sapi_input_middle = 0x7f02007a;
        
        public static final int sapi_input_middle_wrong = 0x7f02007d;
        
        public static final int sapi_input_under_wrong = 0x7f020081;

        public static final int sapi_input_middle_pressed = 0x7f02007c;
                
        public static final int sapi_input_middle_dark = 0x7f02007b;
        
        public static final int select_card = 0x7f0200c3;
        
        public static final int sapi_input_under = 0x7f020080;
        
        public static final int sapi_loading = 0x7f020082;
        
        public static final int sapi_loading_blue = 0x7f02009b;
        
        public static final int sapi_clear = 0x7f02006d;
        
        public static final int sapi_info = 0x7f020078;
        
        public static final int sapi_error = 0x7f020074;
        
        public static final int sapi_demo_arrow = 0x7f020073;
        
        public static final int input_bg = 0x7f020035;
        
        public static final int inputbox = 0x7f020036;
        
        public static final int inputbox_frame = 0x7f020037;
        
        public static final int edit_input_left_bg = 0x7f02002b;
        
        public static final int other_pay_type_bg = 0x7f020046;
        
        public static final int pay_dialog_bg = 0x7f020047;

        public static final int sapi_tab_text_color = 0x7f0200bd;
        
        public static final int pay_unselect = 0x7f020050;
        
        public static final int pay_selected = 0x7f02004b;
        
        public static final int  refresh_loading_small = 0x7f020060;
        
        public static final int  refresh_loading = 0x7f02005f;

        public static final int  refresh_loadingbar = 0x7f020061;
        
        public static final int  erg_returnbackicon_click = 0x7f02002d;

        public static final int  show_pwd_bg = 0x7f0200ca;
        
        public static final int  erg_returnbackicon = 0x7f02002c;
        
        public static final int  toggle_btn_selector = 0x7f0200cf;

        public static final int  toggle_off = 0x7f0200d0;
        
        public static final int  toggle_on = 0x7f0200d1;

        public static final int singleline_selected = 0x7f0200cb;

        public static final int returnbackicon = 0x7f020064;

        public static final int returnbackicon_click = 0x7f020065;

        public static final int sapi_login_left_arrow = 0x7f0200a6;
    }
	
    public static final class id {
		
        public static final int title_load_pb = 0x7f080000;
        
        public static final int id_tv_loadingmsg = 0x7f080001;
        
        public static final int change_account = 0x7f080002;
        
        public static final int sapi_social_item_image = 0x7f08001a;
        
        public static final int sapi_social_item_text = 0x7f08001b;
                
        public static final int title_btn_left = 0x7f08001c;
        
        public static final int title_btn_right = 0x7f0800e5;
        
        public static final int sapi_social_ways = 0x7f080032;
        
        public static final int worklayout = 0x7f08007d;
        
        public static final int paySelectView = 0x7f08000e;
        
        public static final int creditCardFrameView = 0x7f080044;
        
        public static final int bdb = 0x7f08003d;
        
        public static final int login_btn = 0x7f080038;
        
        public static final int baidu_pay_record_order_label = 0x7f080003;
        
        public static final int baidu_pay_order_product_name = 0x7f080006;
        
        public static final int orderInfoFrameView = 0x7f080011;
        
        public static final int cancelButton = 0x7f080079;
        
        public static final int orderTotalTv = 0x7f080012;
        
        public static final int payContainer = 0x7f080017;
        
        public static final int quitButton = 0x7f08007a;
        
        public static final int baidu_pay_record_order = 0x7f080004;
        
        public static final int baidu_pay_record_status_label = 0x7f080009;
        
        public static final int userFeedback = 0x7f08006d;
        
        public static final int bankManger = 0x7f08006a;
        
        public static final int loading = 0x7f08008c;
        
        public static final int username = 0x7f0800a9;
        
        public static final int clear_username = 0x7f0800aa;
        
        public static final int sapi_normal_reg_li = 0x7f0800ba;
        
        public static final int sapi_normal_filluname_li = 0x7f0800bb;
        
        public static final int sapi_normal_fillup_li = 0x7f0800bc;
        
        public static final int  sapi_logout_btn = 0x7f0800bd;
        
        public static final int sapi_account_username_li = 0x7f0800af;
                
        public static final int sapi_account_displayname_li = 0x7f0800ad;
        
        public static final int sapi_account_info_li = 0x7f0800ac;
        
        public static final int sapi_account_username = 0x7f0800b0;

        public static final int sapi_account_uid_li = 0x7f0800b1;
        
        public static final int sapi_account_bduss_li = 0x7f0800b3;
        
        public static final int sapi_forgetpwd_wv_page = 0x7f0800ab;
        
        public static final int sapi_account_uid = 0x7f0800b2;
        
        public static final int sapi_account_ptoken_li = 0x7f0800b5;
        
        public static final int sapi_dynamic_login_et_phone = 0x7f08009d;
        
        public static final int sapi_account_bduss = 0x7f0800b4;
        
        public static final int sapi_account_ptoken = 0x7f0800b6;
        
        public static final int sapi_account_stoken_li = 0x7f0800b7;
        
        public static final int sapi_account_displayname = 0x7f0800ae;
        
        public static final int sapi_dynamic_login_btn_phone_clear = 0x7f08009e;
        
        public static final int sapi_dynamic_login_btn_sendsms = 0x7f08009f;
        
        public static final int sapi_account_stoken = 0x7f0800b8;        
        
        public static final int sapi_login_show_display_account = 0x7f080024;
        
        public static final int sapi_login_show_display_normal_account = 0x7f0800c3;
        
        public static final int  sapi_login_username = 0x7f0800c5;        
        
        public static final int sapi_login_display_account_list_normal = 0x7f0800c4;
        
        public static final int username_title = 0x7f0800c2;
        
        public static final int title = 0x7f0800e4;
        
        public static final int normal_login_tab = 0x7f0800be;
        
        public static final int sapi_dynamic_login_btn_smscode_clear = 0x7f0800a1;
        
        public static final int phone_login_tab = 0x7f0800bf;
        
        public static final int normal_frame = 0x7f0800c1;
        
        public static final int phone_frame = 0x7f0800ca;
        
        public static final int username_layout = 0x7f0800a8;
        
        public static final int sapi_dynamic_login_et_smscode = 0x7f0800a0;

        public static final int account_layout = 0x7f080021;
        
        public static final int username_regist_btn = 0x7f08002e;

        public static final int phone_layout = 0x7f08007e;

        public static final int smscode_layout = 0x7f080090;
        
        public static final int forget_password = 0x7f0800c9;
        
        public static final int phone_fast_reg = 0x7f0800dc;
        
        public static final int account_worklayout = 0x7f080020;
        
        public static final int account_tip = 0x7f08001e;
        
        public static final int account = 0x7f080022;
        
        public static final int account_error_text = 0x7f08001f;
        
        public static final int account_password_layout = 0x7f080026;
        
        public static final int account_password = 0x7f080027;
        
        public static final int account_clear_password = 0x7f080028;
        
        public static final int phone_forget_password = 0x7f0800dd;
        
        public static final int account_verifycode_layout = 0x7f080029;
        
        public static final int login = 0x7f0800c6;
        
        public static final int account_verifycode = 0x7f08002a;
        
        public static final int account_verifycodeImg = 0x7f08002b;
        
        public static final int account_loading = 0x7f080031;
                
        public static final int account_verify_loading = 0x7f08002c;
        
        public static final int login_text = 0x7f0800c7;
        
        public static final int account_change_verifycode = 0x7f08002d;
        
        public static final int account_forget_password = 0x7f080034;
        
        public static final int login_account = 0x7f0800a7;

        public static final int sapi_dynamic_login_iv_login_loading = 0x7f0800a4;

        public static final int sapi_fastreg_cb_baidu_rules = 0x7f080036;
        
        public static final int account_login_text = 0x7f080030;
        
        public static final int account_login = 0x7f08002f;

        public static final int phone_password = 0x7f0800d1;        

        public static final int phone_change_verifycode = 0x7f0800d7;        

        public static final int sapi_fastreg_tv_baidu_rules = 0x7f080037;        
        
        public static final int phone_login = 0x7f0800d9;        
        
        public static final int phone_worklayout = 0x7f0800cd;        
        
        public static final int phone_tip = 0x7f0800cb;        

        public static final int phone_error_text = 0x7f0800cc;        
        
        public static final int phone_password_layout = 0x7f0800d0;        
        
        public static final int phone_verifycode_layout = 0x7f0800d3;
        
        public static final int phone_verifycode = 0x7f0800d4;
        
        public static final int phone_verifycodeImg = 0x7f0800d5;
        
        public static final int phone_loading = 0x7f0800db;
        
        public static final int phone_login_text = 0x7f0800da;
        
        public static final int phone_verify_loading = 0x7f0800d6;
        
        public static final int phone_clear_password = 0x7f0800d2;
        
        public static final int login_dialog_title = 0x7f08001d;
        
        public static final int sapi_dynamic_login_tv_login_text = 0x7f0800a3;
        
        public static final int sapi_dynamic_login_tv_error_text = 0x7f08009c;
        
        public static final int sapi_dynamic_login_rl_login = 0x7f0800a2;
        
        public static final int fast_reg = 0x7f0800c8;
        
        public static final int regist_text = 0x7f08008b;
        
        public static final int sapi_dynamic_login_ll_error_tips = 0x7f08009b;
        
        public static final int sapi_fastreg_bt_reg = 0x7f0800a5;
        
        public static final int password = 0x7f080082;
        
        public static final int phone = 0x7f08007f;
        
        public static final int password_layout = 0x7f080081;
        
        public static final int orderGoodTv = 0x7f080014;
        
        public static final int paySubmitButton = 0x7f080010;
        
        public static final int agree = 0x7f08008d;
        
        public static final int order_value = 0x7f080070;
        
        public static final int credicard_info = 0x7f080071;
        
        public static final int error_text = 0x7f08007c;
        
        public static final int sapi_phone_social_ways = 0x7f080033;
        
        public static final int addNewBank = 0x7f080046;
        
        public static final int baidu_feed_back_contact_input = 0x7f08004f;
        
        public static final int baidu_feed_back_contact_label = 0x7f08004e;
        
        public static final int baidu_feed_back_issues_input = 0x7f080051;
        
        public static final int baidu_feed_back_issues_label = 0x7f080050;
        
        public static final int baidu_feed_back_submitBtn = 0x7f080052;
        
        public static final int baidu_pay_order_product = 0x7f080005;
        
        public static final int baidu_pay_record_account_label = 0x7f08005f;
        
        public static final int baidu_pay_record_amount = 0x7f080008;
        
        public static final int baidu_pay_record_amount_label = 0x7f080007;
        
        public static final int baidu_pay_record_date = 0x7f08000d;
        
        public static final int baidu_pay_record_norecord_label = 0x7f080060;
        
        public static final int baidu_pay_record_server = 0x7f08000c;
        
        public static final int baidu_pay_record_server_label = 0x7f08000b;
        
        public static final int baidu_pay_record_solveFail_label = 0x7f08005d;
        
        public static final int baidu_pay_record_solving_label = 0x7f08005e;
        
        public static final int baidu_pay_record_status = 0x7f08000a;
        
        public static final int baidu_pay_record_success_label = 0x7f08005c;
        
        public static final int bank_card_num = 0x7f080073;
        
        public static final int bank_name = 0x7f080072;
        
        public static final int bank_tip1 = 0x7f080039;
        
        public static final int bank_tip2 = 0x7f08003b;
        
        public static final int bank_ways = 0x7f08003a;
        
        public static final int bdbFrame = 0x7f08003c;
        
        public static final int cancel_btn = 0x7f080078;
        
        public static final int card_money = 0x7f080054;
        
        public static final int card_money_show = 0x7f080055;
        
        public static final int card_money_tips = 0x7f08005b;
        
        public static final int card_num = 0x7f080059;
        
        public static final int changeAccount = 0x7f08006e;
        
        public static final int change_pay = 0x7f080074;
        
        public static final int change_verifycode = 0x7f080088;
        
        public static final int clear_account = 0x7f080023;
        
        public static final int clear_password = 0x7f080083;
        
        public static final int clear_phone = 0x7f080080;
        
        public static final int clear_smscode = 0x7f080092;
        
        public static final int creditCardAccount = 0x7f080048;
        
        public static final int creditCardCvv2 = 0x7f08004a;
        
        public static final int creditCardInfo = 0x7f08003f;
        
        public static final int creditCardInfoFrame = 0x7f080042;
        
        public static final int creditCardInfoTips = 0x7f080041;
        
        public static final int creditCardInputFrame = 0x7f080047;
        
        public static final int creditCardMobile = 0x7f08004b;
        
        public static final int creditCardName = 0x7f080067;
        
        public static final int creditCardNo = 0x7f080069;
        
        public static final int creditCardTime = 0x7f080049;
        
        public static final int creditCard_select = 0x7f080040;
        
        public static final int done = 0x7f080094;
        
        public static final int done_text = 0x7f080095;
        
        public static final int error_tip = 0x7f08008e;
        
        public static final int fastPayLogo = 0x7f08000f;
        
        public static final int fast_regist_btn = 0x7f080035;
        
        public static final int frame = 0x7f0800c0;
        
        public static final int game_card_money = 0x7f080057;
        
        public static final int game_card_money_show = 0x7f080058;
        
        public static final int loading_layout = 0x7f080019;
        
        public static final int login_account_tip = 0x7f0800a6;
        
        public static final int mobileCodeEdit = 0x7f08004c;
        
        public static final int mobileManger = 0x7f08006b;
        
        public static final int myRadioButtonCMCC = 0x7f080063;
        
        public static final int myRadioButtonTelecom = 0x7f080065;
        
        public static final int myRadioButtonUnicom = 0x7f080064;
        
        public static final int myRadioGroup = 0x7f080062;
        
        public static final int normal_tip = 0x7f08007b;
        
        public static final int orderListview = 0x7f080061;
        
        public static final int orderManger = 0x7f08006c;
        
        public static final int orderRealPay = 0x7f080016;
        
        public static final int orderUseMoney = 0x7f080015;
        
        public static final int orderUserTv = 0x7f080013;
        
        public static final int order_bdb = 0x7f08006f;
        
        public static final int other_cardslist_frame = 0x7f080075;
        
        public static final int payFrameView = 0x7f080043;
        
        public static final int pay_h5_webview = 0x7f080018;
        
        public static final int pwd_num = 0x7f08005a;
        
        public static final int refreshButton = 0x7f08003e;
        
        public static final int regist = 0x7f08008a;
        
        public static final int resent = 0x7f08004d;
        
        public static final int sapi_dialog_progressing_text = 0x7f080096;
        
        public static final int sapi_login_dialog_btn_cancel = 0x7f080099;
        
        public static final int sapi_login_dialog_btn_ok = 0x7f08009a;
        
        public static final int sapi_login_dialog_message = 0x7f080098;
        
        public static final int sapi_login_dialog_title = 0x7f080097;
        
        public static final int sapi_login_display_account_item_clear = 0x7f0800df;
        
        public static final int sapi_login_display_account_item_text = 0x7f0800de;
        
        public static final int sapi_login_display_account_list = 0x7f080025;
        
        public static final int sapi_login_display_account_list_phone = 0x7f0800cf;
        
        public static final int sapi_login_show_display_phone_account = 0x7f0800ce;
        
        public static final int sapi_login_tv_dynamic_link = 0x7f0800d8;
        
        public static final int sapi_normal_login_li = 0x7f0800b9;
        
        public static final int sapi_social_start_progressbar = 0x7f0800e1;
        
        public static final int sapi_social_start_refresh = 0x7f0800e3;
        
        public static final int sapi_social_start_viewswitcher = 0x7f0800e0;
        
        public static final int sapi_social_start_wv_show = 0x7f0800e2;
        
        public static final int select_card_money = 0x7f080053;
        
        public static final int selectgame_card_money = 0x7f080056;
        
        public static final int sendAgainBtn = 0x7f080076;
        
        public static final int send_phone_number = 0x7f080093;
        
        public static final int showMoreInfo = 0x7f080066;
        
        public static final int showOtherWay = 0x7f080077;
        
        public static final int showSupportBank = 0x7f080045;
        
        public static final int show_password = 0x7f080089;
        
        public static final int smscode = 0x7f080091;
        
        public static final int smscode_tip = 0x7f08008f;
        
        public static final int unbindButton = 0x7f080068;
        
        public static final int verify_loading = 0x7f080087;
        
        public static final int verifycode = 0x7f080085;
        
        public static final int verifycodeImg = 0x7f080086;
        
        public static final int verifycode_layout = 0x7f080084;

    }

	public static final class string {
		
		public static final int button_ok                   = 0x7f070081;
		
	    public static final int msg_camera_framework_bug    = 0x7f070082;
				
		public static final int sapi_app_name = 0x7f070000;
		
		public static final int sapi_login_baidu_account = 0x7f070007;
		
		public static final int sapi_regist_baidu_account = 0x7f070008;
		
		public static final int sapi_phone_login = 0x7f07000b;
		
		public static final int sapi_email_login = 0x7f07000a;
		
		public static final int sapi_normal_login = 0x7f070009;
		
		public static final int sapi_back = 0x7f070001;
		
		public static final int sapi_username_tip = 0x7f07000c;
		
		public static final int sapi_email_tip = 0x7f07000e;
		
		public static final int sapi_password_tip = 0x7f070010;
		
		public static final int sapi_phone_tip = 0x7f07000f;
		
		public static final int sapi_verifycode_tip = 0x7f070011;
		
		public static final int sapi_account_tip = 0x7f07000d;
		
		public static final int sapi_email = 0x7f070014;
		
		public static final int sapi_username_email = 0x7f070013;
		
		public static final int sapi_password_limit = 0x7f070015;
		
		public static final int sapi_phone_hint = 0x7f070012;
		
		public static final int sapi_verifycode_hint = 0x7f070016;
		
		public static final int sapi_forget_password = 0x7f07001d;
		
		public static final int sapi_error_text = 0x7f07001c;
		
		public static final int sapi_show = 0x7f070019;
		
		public static final int sapi_hide = 0x7f07001a;
		
		public static final int sapi_change = 0x7f07001b;
		
		public static final int sapi_regist = 0x7f070002;
		
		public static final int sapi_login = 0x7f070005;
		
		public static final int sapi_regist_btn_text = 0x7f070004;
		
		public static final int sapi_fast_init_error = 0x7f070017;
		
		public static final int sapi_network_fail = 0x7f070018;
		
		public static final int sapi_username_registed = 0x7f070038;
		
		public static final int sapi_phone_registed = 0x7f07003e;
		
		public static final int sapi_username_limit = 0x7f070037;
		
		public static final int sapi_forget_password_title = 0x7f07001e;
		
		public static final int sapi_password_wrong = 0x7f070021;
				
		public static final int sapi_logining = 0x7f070006;
		
		public static final int sapi_registing = 0x7f070003;
		
		public static final int sapi_login_success = 0x7f07001f;
		
		public static final int sapi_regist_success = 0x7f070020;
		
		public static final int sapi_getting_smscode = 0x7f070050;
		
		public static final int sapi_not_get_smscode = 0x7f07004f;
		
		public static final int sapi_cannot_regist = 0x7f070051;
		
		public static final int sapi_password_over_length = 0x7f07003b;
		
		public static final int sapi_password_format_error = 0x7f070022;
		
		public static final int sapi_password_format_error2 = 0x7f07003c;
		
		public static final int sapi_weak_password = 0x7f07003d;
		
		public static final int sapi_username_over_length = 0x7f070039;
		
		public static final int sapi_username_format_error = 0x7f070025;
		
		public static final int sapi_username_format_error2 = 0x7f070026;
		
		public static final int sapi_username_cannot_use = 0x7f07003a;
		
		public static final int sapi_username_or_phone = 0x7f07002a;
		
		public static final int sapi_email_format_error = 0x7f07002d;
		
		public static final int sapi_phone_format_error = 0x7f07002e;
		
		public static final int sapi_phone_format_error2 = 0x7f07003f;
		
		public static final int sapi_account_format_error = 0x7f07002f;
		
		public static final int sapi_account_not_exists = 0x7f07002b;
		
		public static final int sapi_cannot_login = 0x7f07002c;
		
		public static final int sapi_unknown_error = 0x7f070031;
		
		public static final int sapi_verifycode_input_error = 0x7f070028;
		
		public static final int sapi_verifycode_input_error2 = 0x7f070029;
		
		public static final int sapi_username_not_exists = 0x7f070023;
		
		public static final int sapi_username_not_support = 0x7f070024;
		
		public static final int sapi_phone_not_exists = 0x7f070030;
		
		public static final int sapi_female = 0x7f070032;
		
		public static final int sapi_male = 0x7f070033;
		
		public static final int sapi_sex_tip = 0x7f070034;
		
		public static final int sapi_agree_tip = 0x7f070035;
		
		public static final int sapi_agree_link = 0x7f070036;
		
		public static final int sapi_smscode_sent_again = 0x7f070040;
		
		public static final int sapi_smscode_error = 0x7f070041;
		
		public static final int sapi_smscode_expired = 0x7f070042;
		
		public static final int sapi_smscode_too_much = 0x7f070043;
		
		public static final int sapi_smscode_over_buget = 0x7f070044;
		
		public static final int sapi_smscode_error_too_much = 0x7f070045;
		
		public static final int sapi_user_has_username = 0x7f070048;
		
		public static final int sapi_smscode = 0x7f07004a;
		
		public static final int sapi_smscode_tip = 0x7f07004b;
		
		public static final int sapi_smscode_sent_to = 0x7f070049;
		
		public static final int sapi_cheat = 0x7f070046;
		
		public static final int sapi_username_exist = 0x7f070047;
		
		public static final int sapi_done = 0x7f07004c;
		
		public static final int sapi_filling = 0x7f070057;
		
		public static final int sapi_force_offline_failed = 0x7f070058;
		
		public static final int sapi_relogin_failed = 0x7f070059;
		
		public static final int sapi_status_title = 0x7f07005f;
		
		public static final int sapi_bduss_title = 0x7f070065;
		
		public static final int sapi_username_title = 0x7f070061;
		
		public static final int sapi_password_title = 0x7f070064;
		
		public static final int sapi_ptoken_title = 0x7f070066;
		
		public static final int sapi_stoken_title = 0x7f070067;
		
		public static final int sapi_suggest_title = 0x7f07006e;
		
		public static final int sapi_getSuggestName = 0x7f07006f;
		
		public static final int sapi_loga = 0x7f070070;
		
		public static final int sapi_status_logon = 0x7f070069;
		
		public static final int sapi_status_unlogin = 0x7f07006a;
		
		public static final int sapi_status_regist = 0x7f07006b;
		
		public static final int sapi_status_unregist = 0x7f07006c;
		
		public static final int sapi_uid_title = 0x7f070068;
		
		public static final int sapi_sure = 0x7f070055;
		
		public static final int sapi_filluname = 0x7f070056;
		
		public static final int sapi_filluname_tip = 0x7f070054;
		
		public static final int sapi_login_account_tip = 0x7f070052;
		
		public static final int sapi_login_phone_tip = 0x7f070053;
		
		public static final int sapi_login_fail_over_limit = 0x7f07005d;
		
		public static final int sapi_tpl_not_permit = 0x7f07005a;
		
		public static final int sapi_version_too_old = 0x7f07005b;
		
		public static final int sapi_account_not_activate = 0x7f070027;
		
		public static final int sapi_share_label = 0x7f070071;
				
		public static final int sapi_share_desctription = 0x7f070072;

	    public static final int confirm_install_hint = 0x7f0700b0;

	    public static final int confirm_install = 0x7f0700b1;
	    public static final int Ensure = 0x7f0700b2;
	    public static final int Cancel = 0x7f0700b3;
	    
	    public static final int pay_title = 0x7f0700ad;
	    
	    public static final int sapi_logout = 0x7f07006d;
	    
	    /*二维码*/
	    public static final int sapi_zxing_title = 0x7f070083;
	    
	    public static final int sapi_QR_no_account_error = 0x7f070084;
	    
	    public static final int sapi_QR_has_account_error = 0x7f070085;
	    
	    public static final int sapi_QR_from_tips = 0x7f070086;
	    
	    public static final int sapi_QR_capture_tips = 0x7f070087;
	    
	    public static final int sapi_QR_use_account_login_title = 0x7f070088;
	    
	    public static final int sapi_QR_use_account_login_tips = 0x7f070089;
	    
	    public static final int sapi_QR_error_qr_invalid = 0x7f07008a;
	    
	    public static final int sapi_QR_error_bduss_invalid = 0x7f07008b;
	    
	    public static final int sapi_QR_error_normalize_invalid = 0x7f07008c;
	    
	    public static final int sapi_QR_error_qr_info_error = 0x7f07008d;
	    
	    public static final int sapi_QR_error_qr_bduss_empty = 0x7f07008e;
	    
	    public static final int sapi_QR_btn_retry = 0x7f07008f;
	    
	    public static final int pay_back = 0x7f0700ac;
		
		public static final int pay_right = 0x7f0700ae;
		
		public static final int pay_net_error = 0x7f0700af;
		
		public static final int sapi_FastReg_main_tips = 0x7f070094;
		
		public static final int sapi_FastReg_other_tips = 0x7f070095;
		
		public static final int sapi_FastReg_btn_reg = 0x7f070096;
		
		public static final int sapi_FastReg_agree_baidu_rules = 0x7f070097;
		
		public static final int sapi_FastReg_overseas_reg = 0x7f070098;
		
		public static final int sapi_Fastreg_SIM_unknown = 0x7f070091;
		
		public static final int sapi_Fastreg_SIM_absent = 0x7f070090;
		
		public static final int sapi_Fastreg_SIM_locked = 0x7f070092;
		
		public static final int sapi_Fastreg_permission_deny = 0x7f070093;
		
		public static final int sapi_FastReg_sms_reg_error = 0x7f07009a;
		
		public static final int sapi_FastReg_sms_not_exist_error = 0x7f07009c;
		
		public static final int sapi_FastReg_sms_mobile_exist_error = 0x7f07009d;
		
		public static final int sapi_FastReg_sms_format_error = 0x7f07009b;
		
		public static final int sapi_FastReg_sms_frequently = 0x7f07009e;
		
		public static final int sapi_FastReg_sms_ask_frequently = 0x7f07009f;
		
		public static final int sapi_FastReg_not_agree_rules = 0x7f070099;
		
		public static final int sapi_social_other_login_ways = 0x7f070073;
		
		public static final int sapi_social_loading = 0x7f070074;
		
		public static final int sapi_social_loading_web = 0x7f070075;
		
		public static final int sapi_social_loading_refresh = 0x7f070079;
		
		public static final int sapi_social_loading_error_refresh = 0x7f07007a;
		
		public static final int sapi_social_start_title = 0x7f070076;
		
		public static final int sapi_social_fillprofile_start_title = 0x7f070077;
		
		public static final int sapi_social_desc = 0x7f070078;
		
		public static final int sapi_smscode_resent = 0x7f07004d;
		
		public static final int sapi_smscode_resent_after_60s = 0x7f07004e;
		
		public static final int sapi_dynamic_login_title = 0x7f0700a2;
		
		public static final int sapi_dynamic_login_link = 0x7f0700a1;
		
		public static final int sapi_username_login_link = 0x7f0700a0;
		
		public static final int sapi_dynamic_phone_empty_error = 0x7f0700a4;
		
		public static final int sapi_dynamic_smscode_empty_error = 0x7f0700a5;
		
		public static final int sapi_dynamic_smscode_hint = 0x7f0700a6;
		
		public static final int sapi_dynamic_login_btn_sendsms = 0x7f0700a3;
		
		public static final int sapi_dynamic_pwd_sms_send_success = 0x7f0700a7;
		
		public static final int sapi_dynamic_pwd_phone_format_error = 0x7f0700a8;
		
		public static final int sapi_dynamic_pwd_phone_empty_error = 0x7f0700a9;
		
		public static final int sapi_dynamic_pwd_expired_error = 0x7f0700aa;
		
		public static final int sapi_dynamic_pwd_sms_ask_frequently = 0x7f0700ab;
		
		public static final int sapi_login_dialog_delete_account_title = 0x7f07007b;
		
		public static final int sapi_login_dialog_delete_account_message = 0x7f07007c;
		
		public static final int sapi_login_dialog_delete_account_btn_ok = 0x7f07007e;
		
		public static final int sapi_login_dialog_delete_account_btn_cancel = 0x7f07007d;
		
		public static final int sapi_device_login_title = 0x7f07007f;
		
		public static final int sapi_device_login_error = 0x7f070080;
		
		public static final int sapi_phoneNumber_title = 0x7f070063;
		
		public static final int sapi_email_title = 0x7f070062;
		
		public static final int sapi_displayname_title = 0x7f070060;
		
		public static final int sapi_digits = 0x7f07005e;
		
		public static final int sapi_check_token_fail = 0x7f07005c;
}
	
	
	/**
	 * 风格定义
	 */
	public static final class style {
	    
	    public static final int SapiTheme = 0x7f090000;
	    
	    public static final int BeautyDialog = 0x7f090001;
	    
	    public static final int ActiviytDialogStyle = 0x7f090002;
	    
	    public static final int MyDialog =  0x7f090004;
	    
	    public static final int PayTheme = 0x7f090003;
	    
	    public static final int CustomDialog = 0x7f090005;
	    
	    public static final int CustomProgressDialog =  0x7f090006;
	    
	    public static final int list_font = 0x7f090007;
	    
	    public static final int input_font =  0x7f090008;
	    
	    public static final int button_font = 0x7f090009;
	}

	/**
	 * 布局文件
	 */
    public static final class layout {
        
        public static final int baidu_pay_record_item = 0x7f030001;
        
        public static final int layout_bank_item = 0x7f030005;
        
        public static final int layout_checked_item = 0x7f030006;
        
        public static final int layout_login_dialog = 0x7f030009;
        
        public static final int layout_pay_bank_view = 0x7f03000a;
        
        public static final int layout_pay_bdb_view = 0x7f03000b;
        
        public static final int layout_pay_binded_card_items = 0x7f03000c;
        
        public static final int layout_pay_cardmanager_view = 0x7f03000d;
        
        public static final int layout_pay_creditcart_view = 0x7f03000e;
        
        public static final int layout_pay_dialog_creditcard_bank = 0x7f03000f;
        
        public static final int layout_pay_feedback_view = 0x7f030011;

        public static final int layout_pay_order_history_view = 0x7f030013;
        
        public static final int layout_pay_unbind_card_items = 0x7f030016;
        
        public static final int layout_quick_pay_dialog = 0x7f030019;
        
        public static final int layout_popup_window = 0x7f030018;
        
        public static final int layout_dialog_title_bar = 0x7f030007;
        
        public static final int layout_sapi_title_bar = 0x7f03002c;
        
        public static final int layout_sapi_home = 0x7f030023;
        
        public static final int layout_sapi_login = 0x7f030025;
        
        public static final int layout_sapi_dynamic_login = 0x7f03001f;
        
        public static final int layout_sapi_filluname = 0x7f030021;
        
        public static final int layout_pay_dialog_select_phonecard = 0x7f030010;
        
        public static final int layout_pay_phonecard_dialog = 0x7f030014;
        
        public static final int layout_pay_phonecart_view = 0x7f030015;
        
        public static final int layout_quit_pay_dialog = 0x7f03001a;
        
        public static final int layout_sapi_dialog_loading = 0x7f03001d;
        
        public static final int layout_sapi_dialog_tips = 0x7f03001e;

        public static final int accountprogressdialog = 0x7f030000;
        
        public static final int customprogressdialog = 0x7f030002;
        
        public static final int layout_regist_dialog = 0x7f03001b;
                
        public static final int layout_regist_smscode_dialog = 0x7f03001c;
        
        public static final int layout_sapi_regist = 0x7f030028;
        
        public static final int layout_sapi_phone_regist = 0x7f030027;
        
        public static final int layout_activity_payh5activity = 0x7f030004;

        public static final int layout_activity_payactivity = 0x7f030003;
        
        public static final int layout_sapi_social = 0x7f03002a;

        public static final int layout_sapi_social_item = 0x7f03002b;

        public static final int layout_sapi_forgetpwd = 0x7f030022;
        
        public static final int layout_sapi_smscode = 0x7f030029;
        
        public static final int layout_pay_zfb_view = 0x7f030017;
        
        public static final int layout_sapi_kuituiregist = 0x7f030024;
        
        public static final int layout_sapi_fastreg = 0x7f030020;
        
        public static final int layout_login_account_dialog = 0x7f030008;
        
        public static final int layout_sapi_login_display_account_items = 0x7f030026;
        
        public static final int layout_pay_jw_view = 0x7f030012;
}

}
