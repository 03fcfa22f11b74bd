package com.dralera.formula;

public final class R {
    public static final class attr {
        public static final int home_search_icon_padding=0x7f010000;
        public static final int searchDropdownBackground=0x7f010001;
        public static final int searchViewCloseIcon=0x7f010002;
        public static final int searchViewGoIcon=0x7f010003;
        public static final int searchViewSearchIcon=0x7f010004;
        public static final int searchViewVoiceIcon=0x7f010005;
        public static final int searchViewEditQuery=0x7f010006;
        public static final int searchViewEditQueryBackground=0x7f010007;
        public static final int searchViewTextField=0x7f010008;
        public static final int searchViewTextFieldRight=0x7f010009;
        public static final int searchResultListItemHeight=0x7f01000a;
        public static final int textAppearanceSearchResultTitle=0x7f01000b;
        public static final int textAppearanceSearchResultSubtitle=0x7f01000c;
        public static final int textColorSearchUrl=0x7f01000d;
        public static final int searchViewAutoCompleteTextView=0x7f01000e;
        public static final int selectableItemBackground=0x7f01000f;
        public static final int paddingStart=0x7f010010;
        public static final int paddingEnd=0x7f010011;
        public static final int iconifiedByDefault=0x7f010012;
        public static final int queryHint=0x7f010013;
    }
    public static final class color {
        public static final int navigation_bar_color=0x7f070000;
        public static final int white=0x7f070001;
        public static final int black=0x7f070002;
        public static final int textcolor_startsearchtips=0x7f070003;
        public static final int half_black=0x7f070004;
        public static final int half_light_black=0x7f070005;
        public static final int light_blue=0x7f070006;
        public static final int light_blue_half=0x7f070007;
        public static final int light_blue_bg=0x7f070008;
        public static final int light_gray=0x7f070009;
        public static final int light_gray_lv2=0x7f07000a;
        public static final int text_gray_color=0x7f07000b;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
        public static final int all_padding=0x7f080002;
        public static final int image_thumbnail_size=0x7f080003;
        public static final int abc_dropdownitem_icon_width=0x7f080004;
        public static final int abc_dropdownitem_text_padding_left=0x7f080005;
        public static final int abc_dropdownitem_text_padding_right=0x7f080006;
        public static final int abc_search_view_preferred_width=0x7f080008;
        public static final int abc_search_view_text_min_width=0x7f080007;
    }
    public static final class drawable {
        public static final int abc_ic_search=0x7f020000;
        public static final int abc_item_background_holo_dark=0x7f020001;
        public static final int abc_item_background_holo_light=0x7f020002;
        public static final int abc_list_focused_holo=0x7f020003;
        public static final int abc_list_longpressed_holo=0x7f020004;
        public static final int abc_list_pressed_holo_dark=0x7f020005;
        public static final int abc_list_pressed_holo_light=0x7f020006;
        public static final int abc_list_selector_background_transition_holo_dark=0x7f020007;
        public static final int abc_list_selector_background_transition_holo_light=0x7f020008;
        public static final int abc_list_selector_disabled_holo_dark=0x7f020009;
        public static final int abc_list_selector_disabled_holo_light=0x7f02000a;
        public static final int abc_textfield_search_default_holo_light=0x7f02000b;
        public static final int abc_textfield_search_right_default_holo_light=0x7f02000c;
        public static final int abc_textfield_search_right_selected_holo_light=0x7f02000d;
        public static final int abc_textfield_search_selected_holo_light=0x7f02000e;
        public static final int abc_textfield_searchview_holo_light=0x7f02000f;
        public static final int abc_textfield_searchview_right_holo_light=0x7f020010;
        public static final int about_dian=0x7f020011;
        public static final int about_logo=0x7f020012;
        public static final int backgroud1=0x7f020013;
        public static final int backgroud2=0x7f020014;
        public static final int backgroud3=0x7f020015;
        public static final int backgroud4=0x7f020016;
        public static final int backgroud5=0x7f020017;
        public static final int backgroud6=0x7f020018;
        public static final int beijing1=0x7f020019;
        public static final int beijing2=0x7f02001a;
        public static final int beijing3=0x7f02001b;
        public static final int beijing4=0x7f02001c;
        public static final int beijing5=0x7f02001d;
        public static final int beijing6=0x7f02001e;
        public static final int chexiao=0x7f02001f;
        public static final int circle_btn_nor=0x7f020020;
        public static final int circle_btn_pressed=0x7f020021;
        public static final int circle_btn_selector=0x7f020022;
        public static final int cursor=0x7f020023;
        public static final int download_default=0x7f020024;
        public static final int fanhui=0x7f020025;
        public static final int feed_recive_bg=0x7f020026;
        public static final int feed_recive_bg_focused=0x7f020027;
        public static final int feed_recive_bg_normal=0x7f020028;
        public static final int feed_recive_bg_pressed=0x7f020029;
        public static final int feed_send_bg=0x7f02002a;
        public static final int feed_send_bg_focused=0x7f02002b;
        public static final int feed_send_bg_normal=0x7f02002c;
        public static final int feed_send_bg_pressed=0x7f02002d;
        public static final int gengduo=0x7f02002e;
        public static final int guanyu=0x7f02002f;
        public static final int home=0x7f020030;
        public static final int home_item_nor=0x7f020031;
        public static final int home_item_pressed=0x7f020032;
        public static final int home_item_selector=0x7f020033;
        public static final int ic_launcher=0x7f020034;
        public static final int logo=0x7f020035;
        public static final int menu_backgroud=0x7f020036;
        public static final int pingfen=0x7f020037;
        public static final int powered_by=0x7f020038;
        public static final int r_menu=0x7f020039;
        public static final int r_menu_head=0x7f02003a;
        public static final int searchview_bg=0x7f02003b;
        public static final int shadow=0x7f02003c;
        public static final int share_duanxin_nor=0x7f02003d;
        public static final int share_duanxin_pre=0x7f02003e;
        public static final int share_duanxin_selector=0x7f02003f;
        public static final int share_gengduo_nor=0x7f020040;
        public static final int share_gengduo_pre=0x7f020041;
        public static final int share_gengduo_selector=0x7f020042;
        public static final int share_kongjian_nor=0x7f020043;
        public static final int share_kongjian_pre=0x7f020044;
        public static final int share_kongjian_selector=0x7f020045;
        public static final int share_pengyouquan_nor=0x7f020046;
        public static final int share_pengyouquan_pre=0x7f020047;
        public static final int share_pengyouquan_selector=0x7f020048;
        public static final int share_qq_nor=0x7f020049;
        public static final int share_qq_pre=0x7f02004a;
        public static final int share_qq_selector=0x7f02004b;
        public static final int share_renren_nor=0x7f02004c;
        public static final int share_renren_pre=0x7f02004d;
        public static final int share_renren_selector=0x7f02004e;
        public static final int share_weixin_nor=0x7f02004f;
        public static final int share_weixin_pre=0x7f020050;
        public static final int share_weixin_selector=0x7f020051;
        public static final int share_xinlang_nor=0x7f020052;
        public static final int share_xinlang_pre=0x7f020053;
        public static final int share_xinlang_selector=0x7f020054;
        public static final int sousuo=0x7f020055;
        public static final int splash_share=0x7f020056;
        public static final int tishi=0x7f020057;
        public static final int xiazai=0x7f020058;
        public static final int yijianfankui=0x7f020059;
        public static final int yingyongtuijian=0x7f02005a;
        public static final int yixiazai=0x7f02005b;
        public static final int transparent=0x7f02005c;
        public static final int transparent20=0x7f02005d;
        public static final int ab_home_bg=0x7f02005e;
        public static final int ab_others_bg=0x7f02005f;
    }
    public static final class id {
        public static final int container=0x7f090004;
        public static final int searchView=0x7f090005;
        public static final int formulaWebView=0x7f090006;
        public static final int logo=0x7f090002;
        public static final int version_name=0x7f090003;
        public static final int company_name=0x7f090001;
        public static final int allright=0x7f090000;
        public static final int listview=0x7f090007;
        public static final int install=0x7f09000b;
        public static final int app_icon=0x7f090008;
        public static final int app_name=0x7f090009;
        public static final int layout_install=0x7f09000a;
        public static final int install_progress=0x7f09000c;
        public static final int app_description=0x7f09000d;
        public static final int feed_recive_item=0x7f09000e;
        public static final int feed_send_item=0x7f09000f;
        public static final int iv_userhead=0x7f090011;
        public static final int recive_time=0x7f090010;
        public static final int send_time=0x7f090013;
        public static final int recive_content=0x7f090012;
        public static final int send_content=0x7f090014;
        public static final int inputlayout=0x7f090015;
        public static final int btn_sendmessage=0x7f090016;
        public static final int xuebacard=0x7f090017;
        public static final int et_sendmessage=0x7f090018;
        public static final int xueba_contact=0x7f09001b;
        public static final int tv_xuebacard=0x7f09001a;
        public static final int contact=0x7f090019;
        public static final int messagelistview=0x7f09001c;
        public static final int viewSwitcher=0x7f09001d;
        public static final int kenburnsview_1=0x7f09001e;
        public static final int startsearch=0x7f09001f;
        public static final int diary_text=0x7f090020;
        public static final int show_share=0x7f090021;
        public static final int notification_icon=0x7f090022;
        public static final int notification_title=0x7f090023;
        public static final int currenttime=0x7f090024;
        public static final int notification_content=0x7f090025;
        public static final int iv_background=0x7f090026;
        public static final int iv_shadow=0x7f090027;
        public static final int sv_left_menu=0x7f090028;
        public static final int layout_left_menu=0x7f090029;
        public static final int sv_right_menu=0x7f09002a;
        public static final int layout_right_menu=0x7f09002b;
        public static final int iv_icon=0x7f09002c;
        public static final int tv_title=0x7f09002d;
        public static final int suggestion=0x7f09002e;
        public static final int textView=0x7f09002f;
        public static final int iv=0x7f090030;
        public static final int tv=0x7f090031;
        public static final int homeIcon=0x7f090033;
        public static final int search_bar=0x7f090032;
        public static final int search_button=0x7f090034;
        public static final int search_edit_frame=0x7f090035;
        public static final int search_mag_icon=0x7f090036;
        public static final int search_plate=0x7f090037;
        public static final int search_src_text=0x7f090038;
        public static final int search_close_btn=0x7f090039;
        public static final int action_search=0x7f09003c;
        public static final int search_go_btn=0x7f09003b;
        public static final int submit_area=0x7f09003a;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_search=0x7f030002;
        public static final int download=0x7f030003;
        public static final int download_list_item=0x7f030004;
        public static final int feed_item_message=0x7f030005;
        public static final int feed_recive_item_message=0x7f030006;
        public static final int feed_send_item_message=0x7f030007;
        public static final int feedback=0x7f030008;
        public static final int home=0x7f030009;
        public static final int notification_view=0x7f03000a;
        public static final int residemenu=0x7f03000b;
        public static final int residemenu_item=0x7f03000c;
        public static final int search_dropdown_item=0x7f03000d;
        public static final int settings=0x7f03000e;
        public static final int share_item=0x7f03000f;
        public static final int dralera_search_view=0x7f030010;
    }
    public static final class anim {
        public static final int umeng_fb_slide_in_from_left=0x7f040000;
        public static final int umeng_fb_slide_out_from_left=0x7f040001;
    }
    public static final class menu {
        public static final int searchview_in_menu=0x7f0b0000;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int action_bar_search=0x7f060001;
        public static final int share=0x7f060002;
        public static final int feedback=0x7f060003;
        public static final int recommand=0x7f060004;
        public static final int about=0x7f060005;
        public static final int tips_startsearch=0x7f060006;
        public static final int send=0x7f060007;
        public static final int xuebacard=0x7f060008;
        public static final int xueba_contact=0x7f060009;
        public static final int no_network_connection_toast=0x7f06000a;
        public static final int formula_talk_1=0x7f06000b;
        public static final int formula_talk_2=0x7f06000c;
        public static final int formula_talk_3=0x7f06000d;
        public static final int formula_talk_4=0x7f06000e;
        public static final int formula_talk_5=0x7f06000f;
        public static final int formula_talk_6=0x7f060010;
        public static final int abc_searchview_description_search=0x7f060011;
        public static final int abc_searchview_description_query=0x7f060012;
        public static final int abc_searchview_description_clear=0x7f060013;
        public static final int abc_searchview_description_submit=0x7f060014;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
        public static final int SplashTheme=0x7f0a0002;
        public static final int SearchTheme=0x7f0a0003;
        public static final int SearchDetailTheme=0x7f0a0004;
        public static final int SearchTextView=0x7f0a0005;
        public static final int fragment_text=0x7f0a0006;
        public static final int ActionBarStyle=0x7f0a0007;
    }
    public static final class styleable {
        public static final int[] SearchView = {
            0x0101011f, 0x01010220, 0x01010264, 0x7f010012,
            0x7f010013
        };
        public static final int SearchView_android_maxWidth = 0;
        public static final int SearchView_android_inputType = 1;
        public static final int SearchView_android_imeOptions = 2;
        public static final int SearchView_iconifiedByDefault = 3;
        public static final int SearchView_queryHint = 4;
        public static final int[] View = {
            0x010100da, 0x7f010010, 0x7f010011
        };
        public static final int View_android_focusable = 0;
        public static final int View_paddingStart = 1;
        public static final int View_paddingEnd = 2;
    };
    public static final class xml {
        public static final int dralera_formula=0x7f050000;
        public static final int dralera_global=0x7f050001;
    };
}
