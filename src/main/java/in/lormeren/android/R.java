package in.lormeren.android;

public final class R {
    public static final class anim {
        public static final int image_loading_animation=0x7f040000;
        public static final int slide_in_from_bottom=0x7f040001;
        public static final int slide_in_from_top=0x7f040002;
        public static final int slide_out_to_bottom=0x7f040003;
        public static final int slide_out_to_top=0x7f040004;
    }
    public static final class array {
        public static final int language_list=0x7f0d0000;
    }
    public static final class attr {
        public static final int adSize=0x7f01001e;
        public static final int adSizes=0x7f01001f;
        public static final int adUnitId=0x7f010020;
        public static final int mode=0x7f010010;
        public static final int viewAbove=0x7f010011;
        public static final int viewBehind=0x7f010012;
        public static final int behindOffset=0x7f010013;
        public static final int behindWidth=0x7f010014;
        public static final int behindScrollScale=0x7f010015;
        public static final int touchModeAbove=0x7f010016;
        public static final int touchModeBehind=0x7f010017;
        public static final int shadowDrawable=0x7f010018;
        public static final int shadowWidth=0x7f010019;
        public static final int fadeEnabled=0x7f01001a;
        public static final int fadeDegree=0x7f01001b;
        public static final int selectorEnabled=0x7f01001c;
        public static final int selectorDrawable=0x7f01001d;
        public static final int cameraBearing=0x7f010022;
        public static final int cameraTargetLat=0x7f010023;
        public static final int cameraTargetLng=0x7f010024;
        public static final int cameraTilt=0x7f010025;
        public static final int cameraZoom=0x7f010026;
        public static final int mapType=0x7f010021;
        public static final int uiCompass=0x7f010027;
        public static final int uiRotateGestures=0x7f010028;
        public static final int uiScrollGestures=0x7f010029;
        public static final int uiTiltGestures=0x7f01002a;
        public static final int uiZoomControls=0x7f01002b;
        public static final int uiZoomGestures=0x7f01002c;
        public static final int useViewLifecycle=0x7f01002d;
        public static final int zOrderOnTop=0x7f01002e;
        public static final int enableDebugMode=0x7f01002f;
        public static final int curlSpeed=0x7f010030;
        public static final int updateRate=0x7f010031;
        public static final int initialEdgeOffset=0x7f010032;
        public static final int curlMode=0x7f010033;
        public static final int ptrMode=0x7f010004;
        public static final int ptrShowIndicator=0x7f010005;
        public static final int ptrDrawable=0x7f010006;
        public static final int ptrDrawableStart=0x7f010007;
        public static final int ptrDrawableEnd=0x7f010008;
        public static final int ptrHeaderTextColor=0x7f010002;
        public static final int ptrHeaderSubTextColor=0x7f010003;
        public static final int ptrRefreshableViewBackground=0x7f010000;
        public static final int ptrHeaderBackground=0x7f010001;
        public static final int ptrOverScroll=0x7f010009;
        public static final int ptrHeaderTextAppearance=0x7f01000a;
        public static final int ptrSubHeaderTextAppearance=0x7f01000b;
        public static final int ptrAnimationStyle=0x7f01000c;
        public static final int ptrAdapterViewBackground=0x7f01000d;
        public static final int ptrDrawableTop=0x7f01000e;
        public static final int ptrDrawableBottom=0x7f01000f;
    }
    public static final class bool {
        public static final int build_log=0x7f0c0002;
        public static final int ga_autoActivityTracking=0x7f0c0000;
        public static final int ga_reportUncaughtExceptions=0x7f0c0001;
    }
    public static final class color {
        public static final int background=0x7f0a0012;
        public static final int black=0x7f0a0013;
        public static final int blue=0x7f0a0019;
        public static final int brown=0x7f0a001c;
        public static final int cb_dark_gray=0x7f0a0015;
        public static final int cb_light_gray=0x7f0a0016;
        public static final int color_dialog_bg=0x7f0a0032;
        public static final int color_five=0x7f0a0029;
        public static final int color_four=0x7f0a0028;
        public static final int color_nine=0x7f0a002c;
        public static final int color_one=0x7f0a0025;
        public static final int color_seven=0x7f0a002b;
        public static final int color_six=0x7f0a002a;
        public static final int color_ten=0x7f0a002d;
        public static final int color_three=0x7f0a0027;
        public static final int color_two=0x7f0a0026;
        public static final int common_action_bar_splitter=0x7f0a0009;
        public static final int common_signin_btn_dark_text_default=0x7f0a0000;
        public static final int common_signin_btn_dark_text_disabled=0x7f0a0002;
        public static final int common_signin_btn_dark_text_focused=0x7f0a0003;
        public static final int common_signin_btn_dark_text_pressed=0x7f0a0001;
        public static final int common_signin_btn_default_background=0x7f0a0008;
        public static final int common_signin_btn_light_text_default=0x7f0a0004;
        public static final int common_signin_btn_light_text_disabled=0x7f0a0006;
        public static final int common_signin_btn_light_text_focused=0x7f0a0007;
        public static final int common_signin_btn_light_text_pressed=0x7f0a0005;
        public static final int common_signin_btn_text_dark=0x7f0a0033;
        public static final int common_signin_btn_text_light=0x7f0a0034;
        public static final int darkgreen=0x7f0a001a;
        public static final int dimgray=0x7f0a0018;
        public static final int facebook_blue=0x7f0a0024;
        public static final int genre=0x7f0a000a;
        public static final int light_blue=0x7f0a0023;
        public static final int list_divider=0x7f0a000c;
        public static final int list_row_end_color=0x7f0a000e;
        public static final int list_row_hover_end_color=0x7f0a0010;
        public static final int list_row_hover_start_color=0x7f0a000f;
        public static final int list_row_read_color=0x7f0a0011;
        public static final int list_row_start_color=0x7f0a000d;
        public static final int menu_bg=0x7f0a0017;
        public static final int new_design_color_background=0x7f0a002e;
        public static final int new_design_color_light_gray=0x7f0a0030;
        public static final int new_design_color_selected=0x7f0a002f;
        public static final int new_header_color_bg=0x7f0a0031;
        public static final int orange=0x7f0a001d;
        public static final int orchid=0x7f0a0021;
        public static final int pink=0x7f0a001e;
        public static final int purple=0x7f0a001f;
        public static final int red=0x7f0a0020;
        public static final int transparent=0x7f0a0022;
        public static final int white=0x7f0a0014;
        public static final int year=0x7f0a000b;
        public static final int yellow=0x7f0a001b;
    }
    public static final class dimen {
        public static final int genre=0x7f080017;
        public static final int header_footer_internal_padding=0x7f080005;
        public static final int header_footer_left_right_padding=0x7f080003;
        public static final int header_footer_max_width=0x7f080006;
        public static final int header_footer_top_bottom_padding=0x7f080004;
        public static final int header_height=0x7f08000a;
        public static final int indicator_corner_radius=0x7f080001;
        public static final int indicator_internal_padding=0x7f080002;
        public static final int indicator_right_padding=0x7f080000;
        public static final int lang_width=0x7f08000c;
        public static final int menu_width=0x7f08000b;
        public static final int menu_width_new=0x7f08000d;
        public static final int padding_large=0x7f080009;
        public static final int padding_medium=0x7f080008;
        public static final int padding_small=0x7f080007;
        public static final int rating=0x7f080016;
        public static final int shadow_offset=0x7f080014;
        public static final int shadow_width=0x7f080013;
        public static final int share_bg_width=0x7f08000e;
        public static final int share_btn_height=0x7f080010;
        public static final int share_btn_width=0x7f080011;
        public static final int share_btn_width_new=0x7f080012;
        public static final int share_tv_height=0x7f08000f;
        public static final int title=0x7f080015;
        public static final int year=0x7f080018;
    }
    public static final class drawable {
        public static final int ad_bg=0x7f020000;
        public static final int androidph=0x7f020001;
        public static final int appicon=0x7f020002;
        public static final int appicongcm=0x7f020003;
        public static final int arrow_down=0x7f020004;
        public static final int arrow_left=0x7f020005;
        public static final int arrow_right=0x7f020006;
        public static final int arrow_selector_news_photos=0x7f020007;
        public static final int arrow_up=0x7f020008;
        public static final int article_loading=0x7f020009;
        public static final int audio_image=0x7f02000a;
        public static final int audio_p=0x7f02000b;
        public static final int audio_small=0x7f02000c;
        public static final int bell_plus=0x7f02000d;
        public static final int bell_plus_p=0x7f02000e;
        public static final int bellplusimage=0x7f02000f;
        public static final int bg_main_header=0x7f020010;
        public static final int blue=0x7f020011;
        public static final int blue_button=0x7f020012;
        public static final int blue_gradient=0x7f020013;
        public static final int blue_line=0x7f020014;
        public static final int btn_black=0x7f020015;
        public static final int btn_black_left=0x7f020016;
        public static final int btn_black_middle=0x7f020017;
        public static final int btn_black_right=0x7f020018;
        public static final int btn_blue_left=0x7f020019;
        public static final int btn_blue_middle=0x7f02001a;
        public static final int btn_blue_right=0x7f02001b;
        public static final int btn_media_next=0x7f02001c;
        public static final int btn_media_prev=0x7f02001d;
        public static final int btncancel=0x7f02001e;
        public static final int button_background=0x7f02001f;
        public static final int buttonbg=0x7f020020;
        public static final int calendar_back_button=0x7f020021;
        public static final int calendar_next_button=0x7f020022;
        public static final int cancel=0x7f020023;
        public static final int cancel_button=0x7f020024;
        public static final int close_anim=0x7f020025;
        public static final int close_small=0x7f020026;
        public static final int commentary=0x7f020027;
        public static final int common_signin_btn_icon_dark=0x7f020028;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020029;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f02002a;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f02002b;
        public static final int common_signin_btn_icon_disabled_light=0x7f02002c;
        public static final int common_signin_btn_icon_focus_dark=0x7f02002d;
        public static final int common_signin_btn_icon_focus_light=0x7f02002e;
        public static final int common_signin_btn_icon_light=0x7f02002f;
        public static final int common_signin_btn_icon_normal_dark=0x7f020030;
        public static final int common_signin_btn_icon_normal_light=0x7f020031;
        public static final int common_signin_btn_icon_pressed_dark=0x7f020032;
        public static final int common_signin_btn_icon_pressed_light=0x7f020033;
        public static final int common_signin_btn_text_dark=0x7f020034;
        public static final int common_signin_btn_text_disabled_dark=0x7f020035;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f020036;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f020037;
        public static final int common_signin_btn_text_disabled_light=0x7f020038;
        public static final int common_signin_btn_text_focus_dark=0x7f020039;
        public static final int common_signin_btn_text_focus_light=0x7f02003a;
        public static final int common_signin_btn_text_light=0x7f02003b;
        public static final int common_signin_btn_text_normal_dark=0x7f02003c;
        public static final int common_signin_btn_text_normal_light=0x7f02003d;
        public static final int common_signin_btn_text_pressed_dark=0x7f02003e;
        public static final int common_signin_btn_text_pressed_light=0x7f02003f;
        public static final int contest_bg=0x7f020040;
        public static final int contest_radio_btn_off=0x7f020041;
        public static final int contest_radio_btn_on=0x7f020042;
        public static final int customshapeone=0x7f020043;
        public static final int default_ptr_flip_bottom=0x7f020044;
        public static final int default_ptr_flip_left=0x7f020045;
        public static final int default_ptr_flip_right=0x7f020046;
        public static final int default_ptr_flip_top=0x7f020047;
        public static final int default_ptr_rotate=0x7f020048;
        public static final int dialog_bg=0x7f020049;
        public static final int divideimg=0x7f02004a;
        public static final int divider=0x7f02004b;
        public static final int divider_hor=0x7f02004c;
        public static final int divider_ver=0x7f02004d;
        public static final int down_disabled=0x7f02004e;
        public static final int down_image=0x7f02004f;
        public static final int down_normal=0x7f020050;
        public static final int down_pressed=0x7f020051;
        public static final int empty_circle=0x7f020052;
        public static final int engrave_close=0x7f020053;
        public static final int facebook_icon=0x7f020054;
        public static final int font_button_large=0x7f020055;
        public static final int font_button_medium=0x7f020056;
        public static final int font_button_selected_large=0x7f020057;
        public static final int font_button_selected_medium=0x7f020058;
        public static final int font_button_selected_small=0x7f020059;
        public static final int font_button_selected_xlarg=0x7f02005a;
        public static final int font_button_small=0x7f02005b;
        public static final int font_button_xlarg=0x7f02005c;
        public static final int glass_button=0x7f02005d;
        public static final int got_it=0x7f02005e;
        public static final int gradientround=0x7f02005f;
        public static final int header_bg=0x7f020060;
        public static final int headerfinder=0x7f020061;
        public static final int headerlogo=0x7f020062;
        public static final int headersetting=0x7f020063;
        public static final int home=0x7f020064;
        public static final int ic_action_search=0x7f020065;
        public static final int ic_launcher=0x7f020066;
        public static final int ic_menu_refresh=0x7f020067;
        public static final int ic_plusone_medium_off_client=0x7f020068;
        public static final int ic_plusone_small_off_client=0x7f020069;
        public static final int ic_plusone_standard_off_client=0x7f02006a;
        public static final int ic_plusone_tall_off_client=0x7f02006b;
        public static final int ic_stat_gcm=0x7f02006c;
        public static final int icmpmove=0x7f02006d;
        public static final int icon_1=0x7f02006e;
        public static final int icon_about=0x7f02006f;
        public static final int icon_app_logo=0x7f020070;
        public static final int icon_contest=0x7f020071;
        public static final int icon_drop_down=0x7f020072;
        public static final int icon_font_samll=0x7f020073;
        public static final int icon_lang_bg=0x7f020074;
        public static final int icon_menu=0x7f020075;
        public static final int icon_menu1=0x7f020076;
        public static final int icon_more_apps=0x7f020077;
        public static final int icon_preferences=0x7f020078;
        public static final int icon_rateapp=0x7f020079;
        public static final int icon_refresh=0x7f02007a;
        public static final int icon_search=0x7f02007b;
        public static final int icon_search1=0x7f02007c;
        public static final int icon_settings=0x7f02007d;
        public static final int icon_share=0x7f02007e;
        public static final int indicator_bg_bottom=0x7f02007f;
        public static final int indicator_bg_top=0x7f020080;
        public static final int launch_icon_filmibeat=0x7f020081;
        public static final int launch_page=0x7f020082;
        public static final int launcher_icon=0x7f020083;
        public static final int launcher_icon_60sec=0x7f020084;
        public static final int launcher_icon_bhakti=0x7f020085;
        public static final int launcher_icon_clickin=0x7f020086;
        public static final int launcher_icon_gujarati=0x7f020087;
        public static final int launcher_icon_hindi=0x7f020088;
        public static final int launcher_icon_kannada=0x7f020089;
        public static final int launcher_icon_tamil=0x7f02008a;
        public static final int launcher_icon_telugu=0x7f02008b;
        public static final int left_arrow_nav=0x7f02008c;
        public static final int lisgradient=0x7f02008d;
        public static final int list_background_selector=0x7f02008e;
        public static final int list_row_bg=0x7f02008f;
        public static final int list_row_bg_hover=0x7f020090;
        public static final int list_row_selector=0x7f020091;
        public static final int loading=0x7f020092;
        public static final int loadingbbg=0x7f020093;
        public static final int loadingbutton=0x7f020094;
        public static final int matches_screen_bg=0x7f020095;
        public static final int menubtn=0x7f020096;
        public static final int model=0x7f020097;
        public static final int more_app_btn=0x7f020098;
        public static final int more_btn=0x7f020099;
        public static final int movies_background=0x7f02009a;
        public static final int movies_popcorn=0x7f02009b;
        public static final int movies_reel=0x7f02009c;
        public static final int navigationbarbg=0x7f02009d;
        public static final int news1=0x7f02009e;
        public static final int newzealand=0x7f02009f;
        public static final int next=0x7f0200a0;
        public static final int next1=0x7f0200a1;
        public static final int next_article_bg=0x7f0200a2;
        public static final int next_disabled=0x7f0200a3;
        public static final int next_image=0x7f0200a4;
        public static final int next_normal=0x7f0200a5;
        public static final int next_pressed=0x7f0200a6;
        public static final int notification_icon=0x7f0200a7;
        public static final int ok_button=0x7f0200a8;
        public static final int lormeren_large=0x7f0200a9;
        public static final int page1=0x7f0200aa;
        public static final int page2=0x7f0200ab;
        public static final int photo_icon=0x7f0200ac;
        public static final int player_background=0x7f0200ad;
        public static final int popup=0x7f0200ae;
        public static final int prev=0x7f0200af;
        public static final int prev1=0x7f0200b0;
        public static final int prev_disabled=0x7f0200b1;
        public static final int prev_image=0x7f0200b2;
        public static final int prev_normal=0x7f0200b3;
        public static final int prev_pressed=0x7f0200b4;
        public static final int promo_bg=0x7f0200b5;
        public static final int promo_close_icon=0x7f0200b6;
        public static final int promo_heading=0x7f0200b7;
        public static final int radio_bg=0x7f0200b8;
        public static final int recentmatchesliststyle=0x7f0200b9;
        public static final int recentmatchestitlecolor=0x7f0200ba;
        public static final int redline=0x7f0200bb;
        public static final int refresh=0x7f0200bc;
        public static final int refresh_a=0x7f0200bd;
        public static final int refresh_a_p=0x7f0200be;
        public static final int refresh_anim=0x7f0200bf;
        public static final int right_arrow_nav=0x7f0200c0;
        public static final int right_arrow_nav_neg=0x7f0200c1;
        public static final int search_listitem_bg=0x7f0200c2;
        public static final int solid_circle=0x7f0200c3;
        public static final int splash=0x7f0200c4;
        public static final int splash_screen=0x7f0200c5;
        public static final int splash_screen1=0x7f0200c6;
        public static final int strip_big=0x7f0200c7;
        public static final int tick_64=0x7f0200c8;
        public static final int titlebackground=0x7f0200c9;
        public static final int titlerepeat=0x7f0200ca;
        public static final int transperent_color=0x7f0200cb;
        public static final int twitter_icon=0x7f0200cc;
        public static final int up_disabled=0x7f0200cd;
        public static final int up_image=0x7f0200ce;
        public static final int up_normal=0x7f0200cf;
        public static final int up_pressed=0x7f0200d0;
        public static final int westindies=0x7f0200d1;
        public static final int widget300=0x7f0200d2;
    }
    public static final class id {
        public static final int BrandImage=0x7f070166;
        public static final int CricketRank=0x7f0700ff;
        public static final int Dynamic=0x7f070017;
        public static final int HorizontalScrollView01=0x7f07004c;
        public static final int HorizontalScrollView02=0x7f070063;
        public static final int ImageView01=0x7f070173;
        public static final int LinearLayout001=0x7f07004d;
        public static final int LinearLayout002=0x7f070064;
        public static final int LiveMatch=0x7f070138;
        public static final int LiveMatch1=0x7f070139;
        public static final int LiveMatch2=0x7f07013b;
        public static final int Rank_LoadingIndicator=0x7f070100;
        public static final int RecentTitleContent=0x7f0700cf;
        public static final int Recent_BulletsLayout=0x7f0700d1;
        public static final int SecondCountryFlag=0x7f0700c7;
        public static final int SecondCountryName=0x7f0700c8;
        public static final int Simple=0x7f070016;
        public static final int SplashImageView=0x7f070098;
        public static final int TeamLayuot=0x7f0700d5;
        public static final int Teams_Line1=0x7f0700d0;
        public static final int TextView01=0x7f070174;
        public static final int Txt=0x7f070112;
        public static final int actorName=0x7f070033;
        public static final int actor_details=0x7f070032;
        public static final int actor_profile_header=0x7f070030;
        public static final int actorbio=0x7f0700bf;
        public static final int actorprofilelayout=0x7f07002f;
        public static final int adView=0x7f070054;
        public static final int addressText=0x7f07009c;
        public static final int alert_promoApp_footer=0x7f07008d;
        public static final int alert_promoApp_header=0x7f07008a;
        public static final int androidgrid=0x7f0700d4;
        public static final int androidlist=0x7f0700d3;
        public static final int appicon=0x7f070109;
        public static final int articleBadge=0x7f070088;
        public static final int articleElement=0x7f07015f;
        public static final int articleItem=0x7f070114;
        public static final int articleLayout=0x7f070040;
        public static final int articleList=0x7f070087;
        public static final int articleRow=0x7f07019c;
        public static final int articleTime=0x7f07015d;
        public static final int articleTimeRow=0x7f07015e;
        public static final int article_holder=0x7f07004b;
        public static final int articletitle=0x7f070058;
        public static final int articletitlespace=0x7f070059;
        public static final int batAnalysis=0x7f070082;
        public static final int battingHeader1=0x7f0700e2;
        public static final int battingHeader2=0x7f0700e8;
        public static final int battingHeader3=0x7f0700ee;
        public static final int battingHeader4=0x7f0700f4;
        public static final int battingStyle=0x7f07007f;
        public static final int batting_row=0x7f0700a1;
        public static final int batting_table_row=0x7f0700aa;
        public static final int battingrow=0x7f070168;
        public static final int battingtable=0x7f070083;
        public static final int battingtable1=0x7f0700e3;
        public static final int battingtable2=0x7f0700e9;
        public static final int battingtable3=0x7f0700ef;
        public static final int battingtable4=0x7f0700f5;
        public static final int blue_line=0x7f070043;
        public static final int bookmyshow=0x7f070156;
        public static final int both=0x7f070003;
        public static final int bowlAnalysis=0x7f070084;
        public static final int bowlingStyle=0x7f070080;
        public static final int bowling_row=0x7f0700ac;
        public static final int bowling_table_row=0x7f0700b4;
        public static final int bowlingtable=0x7f070085;
        public static final int bowlingtable1=0x7f0700e6;
        public static final int bowlingtable2=0x7f0700ec;
        public static final int bowlingtable3=0x7f0700f2;
        public static final int bowlingtable4=0x7f0700f8;
        public static final int brandName=0x7f070167;
        public static final int breaking_news_textview=0x7f07010d;
        public static final int btnSave=0x7f070095;
        public static final int btn_cancel=0x7f070110;
        public static final int btn_ok=0x7f07010f;
        public static final int button1=0x7f070099;
        public static final int button_fontSize=0x7f07015c;
        public static final int button_language=0x7f070159;
        public static final int button_share=0x7f07015a;
        public static final int button_slider=0x7f070092;
        public static final int cancel=0x7f070179;
        public static final int cancel_button=0x7f070023;
        public static final int castCrewList=0x7f07006d;
        public static final int castItem=0x7f07014c;
        public static final int castName=0x7f07014d;
        public static final int castRole=0x7f07014e;
        public static final int certificationText=0x7f070154;
        public static final int cinemaAddress=0x7f0700ba;
        public static final int cinemaName=0x7f0700b8;
        public static final int cinemaNamesLayout=0x7f0700b7;
        public static final int cinemaNamesList=0x7f07006a;
        public static final int cinemaTimings=0x7f0700be;
        public static final int cinemaTimingsLayout=0x7f0700bd;
        public static final int cinemaTimingsList=0x7f07009e;
        public static final int cinemalayout=0x7f070069;
        public static final int cinemarow=0x7f0700b9;
        public static final int close_button_alert_promoApp=0x7f07008b;
        public static final int closeicon=0x7f07010a;
        public static final int comm_LoadingIndicator=0x7f070120;
        public static final int comm_feed=0x7f070140;
        public static final int comm_logo=0x7f07013f;
        public static final int commentary_bbb_list=0x7f070131;
        public static final int commentary_heading=0x7f070130;
        public static final int commentary_heading_layout_ll=0x7f07013c;
        public static final int commentary_layout=0x7f07012f;
        public static final int commentary_layout_batingndbowling=0x7f07013d;
        public static final int countryflag=0x7f07007b;
        public static final int current_score=0x7f070122;
        public static final int date_info=0x7f070124;
        public static final int datetxt=0x7f070113;
        public static final int demoheader_title=0x7f0700c1;
        public static final int dialog_body=0x7f070026;
        public static final int dialog_scroll=0x7f070025;
        public static final int dialog_title=0x7f070022;
        public static final int dialog_title_text=0x7f070024;
        public static final int dialog_version_text=0x7f070029;
        public static final int disabled=0x7f070000;
        public static final int divider=0x7f070126;
        public static final int divider0=0x7f07015b;
        public static final int divider1=0x7f070018;
        public static final int divider2=0x7f070019;
        public static final int divider_teams=0x7f0700e7;
        public static final int divider_teams1=0x7f0700ed;
        public static final int divider_teams2=0x7f0700f3;
        public static final int downloadImgBtn=0x7f070076;
        public static final int empty=0x7f070133;
        public static final int enddate=0x7f070192;
        public static final int extrasText1=0x7f0700e4;
        public static final int extrasText2=0x7f0700ea;
        public static final int extrasText3=0x7f0700f0;
        public static final int extrasText4=0x7f0700f6;
        public static final int facebook_button=0x7f070055;
        public static final int fallOfWicketsText1=0x7f0700e5;
        public static final int fallOfWicketsText2=0x7f0700eb;
        public static final int fallOfWicketsText3=0x7f0700f1;
        public static final int fallOfWicketsText4=0x7f0700f7;
        public static final int filmBadge=0x7f07003d;
        public static final int filmList=0x7f07003c;
        public static final int final_score=0x7f0700cc;
        public static final int firstCountryFlag=0x7f0700c4;
        public static final int firstCountryName=0x7f0700c5;
        public static final int firstcircle=0x7f070134;
        public static final int flip=0x7f070008;
        public static final int frame=0x7f070065;
        public static final int fullscreen=0x7f07000f;
        public static final int genreText=0x7f070153;
        public static final int grid=0x7f07008e;
        public static final int grid_image=0x7f07017b;
        public static final int grid_layout=0x7f07008c;
        public static final int grid_text=0x7f07017c;
        public static final int gridview=0x7f070009;
        public static final int ground=0x7f0700dd;
        public static final int header=0x7f07002c;
        public static final int headerview=0x7f070108;
        public static final int horizontalScroll=0x7f070041;
        public static final int horizontal_pager=0x7f070074;
        public static final int howmanymatches=0x7f0700cd;
        public static final int hybrid=0x7f070015;
        public static final int hyperlink_webview=0x7f070116;
        public static final int id_about=0x7f070148;
        public static final int id_appicon=0x7f070028;
        public static final int id_dialog_body_text=0x7f07001e;
        public static final int id_feedback=0x7f07014a;
        public static final int id_filmography=0x7f07003b;
        public static final int id_menuicon=0x7f07001b;
        public static final int id_more_apps=0x7f070147;
        public static final int id_preferences=0x7f070144;
        public static final int id_rate=0x7f070145;
        public static final int id_refresh=0x7f070143;
        public static final int id_share_app=0x7f070146;
        public static final int id_shareall=0x7f070149;
        public static final int image=0x7f070115;
        public static final int imageView1=0x7f07010c;
        public static final int imageView2=0x7f070184;
        public static final int imageView_refresh_failed=0x7f070047;
        public static final int image_contatiner=0x7f070027;
        public static final int img=0x7f070107;
        public static final int imgPoster=0x7f070031;
        public static final int imgTweet=0x7f07019a;
        public static final int ipldata=0x7f07016d;
        public static final int iplteam=0x7f070103;
        public static final int ivfontExtraLarge=0x7f070171;
        public static final int ivfontLarge=0x7f070170;
        public static final int ivfontMediium=0x7f07016f;
        public static final int ivfontSmall=0x7f07016e;
        public static final int langLayout=0x7f070117;
        public static final int language_listView=0x7f070119;
        public static final int latestNews=0x7f07003a;
        public static final int latestNewsList=0x7f070039;
        public static final int left=0x7f07000c;
        public static final int leftlist=0x7f070185;
        public static final int linear=0x7f07003f;
        public static final int linearLayout1=0x7f07010b;
        public static final int linearScroll=0x7f070042;
        public static final int linear_BrandView=0x7f070164;
        public static final int linear_adview=0x7f07003e;
        public static final int linear_failed=0x7f070045;
        public static final int linear_next_article=0x7f07005e;
        public static final int linear_related_articles=0x7f070071;
        public static final int list=0x7f070044;
        public static final int list1=0x7f070096;
        public static final int listView1=0x7f070105;
        public static final int list_header=0x7f070090;
        public static final int list_homeicon=0x7f070093;
        public static final int list_row=0x7f07011c;
        public static final int listings=0x7f070155;
        public static final int live_battingtable=0x7f07012a;
        public static final int live_bowlingtable=0x7f07012b;
        public static final int live_match_header=0x7f070121;
        public static final int live_score=0x7f070129;
        public static final int livematchlayout=0x7f07011f;
        public static final int loadingIndicator=0x7f0700d2;
        public static final int loadingPanel=0x7f070141;
        public static final int loading_indicator=0x7f07002e;
        public static final int lower_linear_layout=0x7f0700d9;
        public static final int mainLayout=0x7f070049;
        public static final int mainRelative=0x7f070193;
        public static final int mainview=0x7f07004a;
        public static final int manualOnly=0x7f070004;
        public static final int margin=0x7f07000e;
        public static final int matchDetailHeader=0x7f0700db;
        public static final int matchSummary=0x7f0700df;
        public static final int match_details=0x7f0700c9;
        public static final int matchesCount=0x7f0700ce;
        public static final int menu_frame=0x7f07014b;
        public static final int menu_list_layout=0x7f07001c;
        public static final int menu_settings=0x7f0701a7;
        public static final int menudropdown=0x7f07002d;
        public static final int more_apps_btn=0x7f07008f;
        public static final int mothandyear=0x7f0700d7;
        public static final int movieName=0x7f070151;
        public static final int movieSynopsis=0x7f07006f;
        public static final int movie_background=0x7f070034;
        public static final int movie_popcorn=0x7f070157;
        public static final int movie_profile_header_layout=0x7f070150;
        public static final int movie_profile_movie_header=0x7f07014f;
        public static final int movieheader=0x7f070068;
        public static final int movieprofilelayout=0x7f07006c;
        public static final int new_logo_icon=0x7f070091;
        public static final int new_pager=0x7f070132;
        public static final int nextImg=0x7f0700d8;
        public static final int next_article_divider=0x7f070060;
        public static final int next_article_textview=0x7f07005f;
        public static final int next_article_textview_title=0x7f070061;
        public static final int next_button=0x7f070052;
        public static final int nextbtn=0x7f070195;
        public static final int none=0x7f070011;
        public static final int normal=0x7f070012;
        public static final int notification_imageview=0x7f070160;
        public static final int notification_text_appname=0x7f070161;
        public static final int notification_text_title=0x7f070162;
        public static final int notification_title_imageview=0x7f070163;
        public static final int notimings=0x7f07006b;
        public static final int nxtarticle=0x7f070067;
        public static final int odidata=0x7f07016b;
        public static final int oneindialogo=0x7f070111;
        public static final int orange_verticle_line=0x7f07011a;
        public static final int orange_verticle_line1=0x7f070187;
        public static final int org_left_bottom_rl=0x7f0700da;
        public static final int pagedetails=0x7f070075;
        public static final int pager=0x7f070053;
        public static final int parent=0x7f070072;
        public static final int photoBadge=0x7f070037;
        public static final int photoItem=0x7f070158;
        public static final int photoList=0x7f070036;
        public static final int photo_viewer_rel_layout=0x7f070073;
        public static final int photogallary=0x7f07013e;
        public static final int playerImgLayout=0x7f070079;
        public static final int playerName=0x7f07007d;
        public static final int playerPhoto=0x7f07007a;
        public static final int player_details=0x7f07007c;
        public static final int player_details_one=0x7f070089;
        public static final int player_profile_header=0x7f070078;
        public static final int player_profile_pic=0x7f070137;
        public static final int playerdob=0x7f07007e;
        public static final int playerlayout=0x7f070077;
        public static final int playerplace=0x7f070081;
        public static final int postingtime=0x7f07005a;
        public static final int postingtimespace=0x7f07005b;
        public static final int pp_button=0x7f07002b;
        public static final int prefChannelRow=0x7f070172;
        public static final int prefpushnotifRow=0x7f070176;
        public static final int prevImg=0x7f0700d6;
        public static final int prev_button=0x7f070050;
        public static final int prev_down_next=0x7f07004f;
        public static final int previousbtn=0x7f070194;
        public static final int prvarticle=0x7f070066;
        public static final int pullDownFromTop=0x7f070005;
        public static final int pullFromEnd=0x7f070002;
        public static final int pullFromStart=0x7f070001;
        public static final int pullUpFromBottom=0x7f070006;
        public static final int pull_to_refresh_image=0x7f07017d;
        public static final int pull_to_refresh_progress=0x7f07017e;
        public static final int pull_to_refresh_sub_text=0x7f070180;
        public static final int pull_to_refresh_text=0x7f07017f;
        public static final int rank=0x7f0700fb;
        public static final int rank_header=0x7f070101;
        public static final int rank_list=0x7f070102;
        public static final int rdenglish=0x7f070118;
        public static final int recent_overs=0x7f07012d;
        public static final int recent_wickets=0x7f07012c;
        public static final int recentmatcheslayout=0x7f0700c0;
        public static final int recommendationlayout=0x7f07001d;
        public static final int recommendationlayout1=0x7f070020;
        public static final int recotext=0x7f070062;
        public static final int relText=0x7f070070;
        public static final int related_article1=0x7f070182;
        public static final int related_article2=0x7f070183;
        public static final int related_linear_layout=0x7f070181;
        public static final int relativeLayout1=0x7f07017a;
        public static final int releaseText=0x7f070152;
        public static final int right=0x7f07000d;
        public static final int rotate=0x7f070007;
        public static final int rowInfo=0x7f070169;
        public static final int run_rate_info=0x7f070123;
        public static final int satellite=0x7f070013;
        public static final int score=0x7f0700e0;
        public static final int scoreUpdate=0x7f070106;
        public static final int scoreboard_linearlayout=0x7f070104;
        public static final int scorecard_batsman_balls=0x7f0700a5;
        public static final int scorecard_batsman_fours=0x7f0700a6;
        public static final int scorecard_batsman_image=0x7f0700a2;
        public static final int scorecard_batsman_name=0x7f0700a3;
        public static final int scorecard_batsman_outby=0x7f0700ab;
        public static final int scorecard_batsman_run=0x7f0700a4;
        public static final int scorecard_batsman_sixes=0x7f0700a7;
        public static final int scorecard_batsman_sr=0x7f0700a8;
        public static final int scorecard_bowler_econ=0x7f0700b3;
        public static final int scorecard_bowler_image=0x7f0700ad;
        public static final int scorecard_bowler_maiden=0x7f0700b0;
        public static final int scorecard_bowler_name=0x7f0700ae;
        public static final int scorecard_bowler_overs=0x7f0700af;
        public static final int scorecard_bowler_run=0x7f0700b5;
        public static final int scorecard_bowler_runs=0x7f0700b1;
        public static final int scorecard_bowler_wickets=0x7f0700b2;
        public static final int scorecard_bowler_wkts=0x7f0700b6;
        public static final int scorecard_head_bat_empty=0x7f0700a9;
        public static final int scroll=0x7f07013a;
        public static final int scrollView1=0x7f070177;
        public static final int scroll_BBB=0x7f070128;
        public static final int scroll_actor_profile=0x7f070035;
        public static final int scrolladapt=0x7f07018c;
        public static final int scrolladapt1=0x7f070189;
        public static final int scrollimg=0x7f07018b;
        public static final int scrollimg1=0x7f070188;
        public static final int scrollview=0x7f07000b;
        public static final int search=0x7f07001a;
        public static final int secondcircle=0x7f070135;
        public static final int selectedButton=0x7f070175;
        public static final int selected_view=0x7f070010;
        public static final int send=0x7f070178;
        public static final int series=0x7f0700dc;
        public static final int share_button=0x7f070198;
        public static final int slide=0x7f07005c;
        public static final int slideshow=0x7f07005d;
        public static final int slidingitemLinear=0x7f07018a;
        public static final int slidingitemLinear_notification=0x7f070186;
        public static final int slidingmenumain=0x7f07018d;
        public static final int social_integ=0x7f07001f;
        public static final int source=0x7f070165;
        public static final int splashScreenLayout=0x7f070097;
        public static final int startdate=0x7f070191;
        public static final int status=0x7f0700e1;
        public static final int strut=0x7f0700c2;
        public static final int swipe_view=0x7f070127;
        public static final int synText=0x7f07006e;
        public static final int t20data=0x7f07016c;
        public static final int tab_list_article=0x7f07004e;
        public static final int team_logo=0x7f0700fc;
        public static final int team_name=0x7f0700fd;
        public static final int team_score=0x7f0700fe;
        public static final int teamlogo=0x7f070190;
        public static final int teamname=0x7f07018f;
        public static final int teamrow=0x7f07018e;
        public static final int teams=0x7f0700c3;
        public static final int teamstats=0x7f070086;
        public static final int terrain=0x7f070014;
        public static final int testdata=0x7f07016a;
        public static final int textTweet=0x7f070199;
        public static final int textView=0x7f070196;
        public static final int textView1=0x7f07009f;
        public static final int textView2=0x7f0700a0;
        public static final int textView3=0x7f07010e;
        public static final int textView_language=0x7f07011b;
        public static final int text_scoreboard=0x7f070136;
        public static final int text_scoreboard1=0x7f07012e;
        public static final int text_view_failed=0x7f070046;
        public static final int text_view_push=0x7f070048;
        public static final int theatre_address_header=0x7f07009b;
        public static final int thumbnail=0x7f07011d;
        public static final int tick=0x7f07011e;
        public static final int timing_info=0x7f0700ca;
        public static final int timings=0x7f0700bb;
        public static final int timings_view=0x7f07009d;
        public static final int title=0x7f070094;
        public static final int toc_button=0x7f07002a;
        public static final int tossWonBy=0x7f0700de;
        public static final int toss_info=0x7f070125;
        public static final int twitter_button=0x7f070057;
        public static final int twitter_login=0x7f070142;
        public static final int twitter_webview=0x7f070197;
        public static final int txt=0x7f07009a;
        public static final int umpiresTable=0x7f0700fa;
        public static final int umpiresheader=0x7f0700f9;
        public static final int umpiresrow=0x7f07019b;
        public static final int updown_articles_button=0x7f070051;
        public static final int updown_button=0x7f070056;
        public static final int url=0x7f0700bc;
        public static final int venue_info=0x7f0700cb;
        public static final int versus=0x7f0700c6;
        public static final int viewpager=0x7f070021;
        public static final int webView1=0x7f070038;
        public static final int webview=0x7f07000a;
        public static final int widget_article_image=0x7f07019d;
        public static final int widget_article_img=0x7f0701a1;
        public static final int widget_article_img_linear=0x7f0701a0;
        public static final int widget_article_text=0x7f0701a3;
        public static final int widget_article_text_linear=0x7f0701a2;
        public static final int widget_btn_refresh=0x7f07019f;
        public static final int widget_frame_progress=0x7f0701a5;
        public static final int widget_img_lormeren=0x7f07019e;
        public static final int widget_progressBar=0x7f0701a6;
        public static final int widget_txt_posted_time=0x7f0701a4;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f0b0000;
    }
    public static final class layout {
        public static final int about_app_layout=0x7f030000;
        public static final int activity_actor_profile=0x7f030001;
        public static final int activity_article_browser=0x7f030002;
        public static final int activity_article_view=0x7f030003;
        public static final int activity_cinema_listings=0x7f030004;
        public static final int activity_movie_profile=0x7f030005;
        public static final int activity_photo_viewer=0x7f030006;
        public static final int activity_player_profile=0x7f030007;
        public static final int activity_promotional_app_list=0x7f030008;
        public static final int activity_push_notification__list=0x7f030009;
        public static final int activity_search=0x7f03000a;
        public static final int activity_settings_preferences=0x7f03000b;
        public static final int activity_splash_screen=0x7f03000c;
        public static final int activity_test=0x7f03000d;
        public static final int activity_theatre_address=0x7f03000e;
        public static final int alerttransparent=0x7f03000f;
        public static final int batting_row=0x7f030010;
        public static final int batting_table_tow=0x7f030011;
        public static final int bowling_row=0x7f030012;
        public static final int bowling_table_row=0x7f030013;
        public static final int cinema_name_layout=0x7f030014;
        public static final int cinema_table_row=0x7f030015;
        public static final int cinema_timing_layout=0x7f030016;
        public static final int copyofactivity_actor_profile=0x7f030017;
        public static final int cricket_fixtures_list_item=0x7f030018;
        public static final int cricket_fixtures_main=0x7f030019;
        public static final int cricket_full_scoreboard=0x7f03001a;
        public static final int cricket_rank_list_item=0x7f03001b;
        public static final int cricket_rank_main=0x7f03001c;
        public static final int cricket_scoreboard=0x7f03001d;
        public static final int cricnotify=0x7f03001e;
        public static final int crinotifyitem=0x7f03001f;
        public static final int custom_gridview_relatedarticles=0x7f030020;
        public static final int custom_header_view=0x7f030021;
        public static final int facebook_inter=0x7f030022;
        public static final int flashnews_dialog=0x7f030023;
        public static final int header_view=0x7f030024;
        public static final int header_view_cfixtrues=0x7f030025;
        public static final int header_view_search=0x7f030026;
        public static final int headerview_back=0x7f030027;
        public static final int horizontal_scrollview_view_item=0x7f030028;
        public static final int horizontal_scrollview_view_item_adapter=0x7f030029;
        public static final int horizontal_scrollview_view_item_adapter_one=0x7f03002a;
        public static final int hyperlink_openers=0x7f03002b;
        public static final int lang_dialog_layout=0x7f03002c;
        public static final int language_popup=0x7f03002d;
        public static final int language_spinner_layout=0x7f03002e;
        public static final int list_row=0x7f03002f;
        public static final int live_match=0x7f030030;
        public static final int live_match_list_item=0x7f030031;
        public static final int loading_animation_layout=0x7f030032;
        public static final int login=0x7f030033;
        public static final int menu_activity_article_browser=0x7f030034;
        public static final int menu_activity_article_view=0x7f030035;
        public static final int menu_activity_cricket_fixtures=0x7f030036;
        public static final int menu_activity_cricket_live=0x7f030037;
        public static final int menu_activity_movie_profile=0x7f030038;
        public static final int menu_frame=0x7f030039;
        public static final int movie_profile_castandcrew=0x7f03003a;
        public static final int movie_profile_movie_header=0x7f03003b;
        public static final int movie_profile_movie_timingheader=0x7f03003c;
        public static final int movie_profile_photolist=0x7f03003d;
        public static final int new_header_view=0x7f03003e;
        public static final int newxml1=0x7f03003f;
        public static final int newxml2=0x7f030040;
        public static final int notification_layout_expandable=0x7f030041;
        public static final int notification_layout_normal=0x7f030042;
        public static final int padding_horizontal_scrollview_view_item=0x7f030043;
        public static final int pagerlayout=0x7f030044;
        public static final int player_profile_header=0x7f030045;
        public static final int player_table_row=0x7f030046;
        public static final int popup_window_font_settings=0x7f030047;
        public static final int preference_channel_row=0x7f030048;
        public static final int preference_pushnotif_row=0x7f030049;
        public static final int previewoftwitterpost=0x7f03004a;
        public static final int promotional_alert_content=0x7f03004b;
        public static final int pull_to_refresh_header_horizontal=0x7f03004c;
        public static final int pull_to_refresh_header_vertical=0x7f03004d;
        public static final int related_articles_layout=0x7f03004e;
        public static final int scrollingitem=0x7f03004f;
        public static final int sliderleft=0x7f030050;
        public static final int slidingitemadapter=0x7f030051;
        public static final int slidingmenumain=0x7f030052;
        public static final int team_table_row=0x7f030053;
        public static final int test=0x7f030054;
        public static final int twitter_layout=0x7f030055;
        public static final int twitterpageview=0x7f030056;
        public static final int twitterpreview=0x7f030057;
        public static final int umpires_table_row=0x7f030058;
        public static final int vertical_horizontal_scroll=0x7f030059;
        public static final int widget_layout=0x7f03005a;
    }
    public static final class menu {
        public static final int activity_splash_screen=0x7f0f0000;
    }
    public static final class raw {
        public static final int fetcharticles=0x7f060000;
        public static final int pull_event=0x7f060001;
        public static final int refreshing_sound=0x7f060002;
        public static final int reset_sound=0x7f060003;
        public static final int sample2=0x7f060004;
    }
    public static final class string {
        public static final int B=0x7f09007a;
        public static final int Bowlingstyle=0x7f090064;
        public static final int Eco=0x7f090081;
        public static final int Loading=0x7f090035;
        public static final int M=0x7f09007f;
        public static final int O=0x7f09007e;
        public static final int R=0x7f090079;
        public static final int Recommended=0x7f090034;
        public static final int SR=0x7f09007d;
        public static final int W=0x7f090080;
        public static final int about=0x7f09003b;
        public static final int about_message=0x7f09003c;
        public static final int actor_biography=0x7f09005e;
        public static final int actor_filmography=0x7f09005f;
        public static final int ad_unit_id=0x7f090028;
        public static final int address=0x7f09005a;
        public static final int already_registered=0x7f090094;
        public static final int app_id=0x7f090084;
        public static final int app_name=0x7f09002a;
        public static final int app_nm=0x7f09002b;
        public static final int app_tweet=0x7f090032;
        public static final int appversion=0x7f0900ab;
        public static final int article_ByCategory_brower_limit=0x7f090022;
        public static final int article_ByTime_brower_limit=0x7f090023;
        public static final int auth_client_needs_enabling_title=0x7f09001b;
        public static final int auth_client_needs_installation_title=0x7f09001c;
        public static final int auth_client_needs_update_title=0x7f09001d;
        public static final int auth_client_play_services_err_notification_msg=0x7f09001e;
        public static final int auth_client_requested_by_msg=0x7f09001f;
        public static final int auth_client_using_bad_version_title=0x7f09001a;
        public static final int batting=0x7f09006f;
        public static final int battingAnalysis=0x7f090066;
        public static final int battingstyle=0x7f090063;
        public static final int birthtown=0x7f090065;
        public static final int book_show=0x7f090059;
        public static final int bowling=0x7f090070;
        public static final int bowlingAnalysis=0x7f090067;
        public static final int btn_ok=0x7f0900a9;
        public static final int by_category=0x7f090037;
        public static final int by_time=0x7f090036;
        public static final int cancel=0x7f090033;
        public static final int careerStatistics=0x7f090069;
        public static final int cast_crew=0x7f090054;
        public static final int channeltoshow=0x7f090049;
        public static final int cinema=0x7f090055;
        public static final int cinema_timings=0x7f09006c;
        public static final int commentary=0x7f09006e;
        public static final int common_google_play_services_enable_button=0x7f09000c;
        public static final int common_google_play_services_enable_text=0x7f09000b;
        public static final int common_google_play_services_enable_title=0x7f09000a;
        public static final int common_google_play_services_install_button=0x7f090009;
        public static final int common_google_play_services_install_text_phone=0x7f090007;
        public static final int common_google_play_services_install_text_tablet=0x7f090008;
        public static final int common_google_play_services_install_title=0x7f090006;
        public static final int common_google_play_services_invalid_account_text=0x7f090012;
        public static final int common_google_play_services_invalid_account_title=0x7f090011;
        public static final int common_google_play_services_network_error_text=0x7f090010;
        public static final int common_google_play_services_network_error_title=0x7f09000f;
        public static final int common_google_play_services_unknown_issue=0x7f090013;
        public static final int common_google_play_services_unsupported_date_text=0x7f090016;
        public static final int common_google_play_services_unsupported_text=0x7f090015;
        public static final int common_google_play_services_unsupported_title=0x7f090014;
        public static final int common_google_play_services_update_button=0x7f090017;
        public static final int common_google_play_services_update_text=0x7f09000e;
        public static final int common_google_play_services_update_title=0x7f09000d;
        public static final int common_signin_button_text=0x7f090018;
        public static final int common_signin_button_text_long=0x7f090019;
        public static final int crr=0x7f090071;
        public static final int dateofbirth=0x7f090062;
        public static final int delete_cached_data_hours=0x7f090025;
        public static final int delete_cached_image_hours=0x7f090024;
        public static final int director=0x7f090052;
        public static final int downloadImage=0x7f0900a6;
        public static final int error_config=0x7f090093;
        public static final int feedback=0x7f09005c;
        public static final int flash_news=0x7f0900a8;
        public static final int fonthuge=0x7f090048;
        public static final int fontlarge=0x7f090047;
        public static final int fontregular=0x7f090046;
        public static final int fontsize=0x7f090044;
        public static final int fontsmall=0x7f090045;
        public static final int fours=0x7f09007b;
        public static final int ga_trackingId=0x7f090020;
        public static final int gcm_deleted=0x7f09009a;
        public static final int gcm_error=0x7f090098;
        public static final int gcm_message=0x7f090097;
        public static final int gcm_recoverable_error=0x7f090099;
        public static final int gcm_registered=0x7f090095;
        public static final int gcm_unregistered=0x7f090096;
        public static final int home=0x7f090077;
        public static final int langenglish=0x7f09003e;
        public static final int langhindi=0x7f09003f;
        public static final int langkannada=0x7f090040;
        public static final int langmalyalam=0x7f090042;
        public static final int langtamil=0x7f090043;
        public static final int langtelugu=0x7f090041;
        public static final int language=0x7f090038;
        public static final int last_wicket=0x7f090074;
        public static final int loading_loading=0x7f09002e;
        public static final int login=0x7f0900a5;
        public static final int login_to_twitter_message=0x7f090086;
        public static final int login_to_twitter_result_failed=0x7f090088;
        public static final int login_to_twitter_result_success=0x7f090087;
        public static final int login_to_twitter_title=0x7f090085;
        public static final int match_detail=0x7f090082;
        public static final int match_summary=0x7f090083;
        public static final int menu_settings=0x7f09002c;
        public static final int movie_certification=0x7f090051;
        public static final int movie_genre=0x7f090050;
        public static final int movie_profile=0x7f09006a;
        public static final int movie_release=0x7f09004f;
        public static final int no_cinema_listings=0x7f09006d;
        public static final int no_data_player=0x7f090061;
        public static final int no_details_actor=0x7f090060;
        public static final int no_details_movie=0x7f09005d;
        public static final int no_search_results=0x7f09004d;
        public static final int ok=0x7f09003d;
        public static final int options_clear=0x7f0900a2;
        public static final int options_exit=0x7f0900a3;
        public static final int options_register=0x7f0900a0;
        public static final int options_unregister=0x7f0900a1;
        public static final int oversleft=0x7f090076;
        public static final int post_message_to_twitter=0x7f09008a;
        public static final int post_message_to_twitter_failed=0x7f09008b;
        public static final int post_message_to_twitter_sucess=0x7f09008c;
        public static final int post_title_to_twitter=0x7f090089;
        public static final int pp_url=0x7f090027;
        public static final int preferences=0x7f090039;
        public static final int privacy_text=0x7f090092;
        public static final int ps=0x7f090073;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f090003;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f090005;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f090004;
        public static final int pull_to_refresh_pull_label=0x7f090000;
        public static final int pull_to_refresh_refreshing_label=0x7f090002;
        public static final int pull_to_refresh_release_label=0x7f090001;
        public static final int pushNotifications=0x7f09004a;
        public static final int refresh=0x7f09003a;
        public static final int rel_text=0x7f090057;
        public static final int relatedArticles=0x7f0900a7;
        public static final int review=0x7f09005b;
        public static final int rrr=0x7f090072;
        public static final int rss_serverurl=0x7f090021;
        public static final int save=0x7f09004b;
        public static final int scorecard=0x7f090075;
        public static final int search_hint=0x7f09004c;
        public static final int select_date=0x7f09006b;
        public static final int server_register_error=0x7f09009e;
        public static final int server_registered=0x7f09009c;
        public static final int server_registering=0x7f09009b;
        public static final int server_unregister_error=0x7f09009f;
        public static final int server_unregistered=0x7f09009d;
        public static final int share=0x7f09008f;
        public static final int sixes=0x7f09007c;
        public static final int splash_data_unavailable=0x7f09004e;
        public static final int splash_img_desc=0x7f09002f;
        public static final int splash_network_unavailable=0x7f090030;
        public static final int splash_server_error=0x7f090031;
        public static final int synopsis=0x7f090056;
        public static final int teamStatistics=0x7f090068;
        public static final int thats_cricket_url=0x7f090029;
        public static final int timings=0x7f090058;
        public static final int title_activity_main=0x7f09002d;
        public static final int title_activity_promotional_app_list=0x7f0900aa;
        public static final int toast_refreshing_ui=0x7f0900a4;
        public static final int toc_text=0x7f090091;
        public static final int toc_url=0x7f090026;
        public static final int twitter_logout=0x7f09008d;
        public static final int umpires_referres=0x7f09008e;
        public static final int version_text=0x7f090090;
        public static final int versus=0x7f090078;
        public static final int writer=0x7f090053;
    }
    public static final class style {
        public static final int AppTheme=0x7f0e0001;
        public static final int ButtonText=0x7f0e0000;
        public static final int GenericProgressBackground=0x7f0e0003;
        public static final int GenericProgressIndicator=0x7f0e0004;
        public static final int MyRadioButtonStyle=0x7f0e0005;
        public static final int TextView=0x7f0e0002;
    }
    public static final class styleable {
        /** 
           Attributes:
        <ul>
        <li>{@link #AdsAttrs_adSize in.lormeren.android:adSize}</li>
        <li>{@link #AdsAttrs_adSizes in.lormeren.android:adSizes}</li>
        <li>{@link #AdsAttrs_adUnitId in.lormeren.android:adUnitId}</li>
        </ul>
        */
        public static final int[] AdsAttrs = {
            0x7f01001e, 0x7f01001f, 0x7f010020
        };
        /** <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#adSize}
          attribute's value can be found in the {@link #AdsAttrs} array.
        */
        public static final int AdsAttrs_adSize = 0;
        /** <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#adSizes}
          attribute's value can be found in the {@link #AdsAttrs} array.
        */
        public static final int AdsAttrs_adSizes = 1;
        /** <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#adUnitId}
          attribute's value can be found in the {@link #AdsAttrs} array.
        */
        public static final int AdsAttrs_adUnitId = 2;
        /** 
           Attributes:
        <ul>
        <li>{@link #MapAttrs_cameraBearing in.lormeren.android:cameraBearing}</li>
        <li>{@link #MapAttrs_cameraTargetLat in.lormeren.android:cameraTargetLat}</li>
        <li>{@link #MapAttrs_cameraTargetLng in.lormeren.android:cameraTargetLng}</li>
        <li>{@link #MapAttrs_cameraTilt in.lormeren.android:cameraTilt}</li>
        <li>{@link #MapAttrs_cameraZoom in.lormeren.android:cameraZoom}</li>
        <li>{@link #MapAttrs_mapType in.lormeren.android:mapType}</li>
        <li>{@link #MapAttrs_uiCompass in.lormeren.android:uiCompass}</li>
        <li>{@link #MapAttrs_uiRotateGestures in.lormeren.android:uiRotateGestures}</li>
        <li>{@link #MapAttrs_uiScrollGestures in.lormeren.android:uiScrollGestures}</li>
        <li>{@link #MapAttrs_uiTiltGestures in.lormeren.android:uiTiltGestures}</li>
        <li>{@link #MapAttrs_uiZoomControls in.lormeren.android:uiZoomControls}</li>
        <li>{@link #MapAttrs_uiZoomGestures in.lormeren.android:uiZoomGestures}</li>
        <li>{@link #MapAttrs_useViewLifecycle in.lormeren.android:useViewLifecycle}</li>
        <li>{@link #MapAttrs_zOrderOnTop in.lormeren.android:zOrderOnTop}</li>
        </ul>
        */
        public static final int[] MapAttrs = {
            0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024,
            0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
            0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c,
            0x7f01002d, 0x7f01002e
        };
        /** <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#cameraBearing}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_cameraBearing = 1;
        /** <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#cameraTargetLat}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_cameraTargetLat = 2;
        /** <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#cameraTargetLng}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_cameraTargetLng = 3;
        /** <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#cameraTilt}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_cameraTilt = 4;
        /** <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#cameraZoom}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_cameraZoom = 5;
        /** <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#mapType}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_mapType = 0;
        /** <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#uiCompass}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_uiCompass = 6;
        /** <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#uiRotateGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_uiRotateGestures = 7;
        /** <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#uiScrollGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_uiScrollGestures = 8;
        /** <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#uiTiltGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_uiTiltGestures = 9;
        /** <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#uiZoomControls}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_uiZoomControls = 10;
        /** <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#uiZoomGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_uiZoomGestures = 11;
        /** <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#useViewLifecycle}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_useViewLifecycle = 12;
        /** <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#zOrderOnTop}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_zOrderOnTop = 13;
        /** 
           Attributes that can be used with a PageCurlView.
           @see #PageCurlView_curlMode
           @see #PageCurlView_curlSpeed
           @see #PageCurlView_enableDebugMode
           @see #PageCurlView_initialEdgeOffset
           @see #PageCurlView_updateRate
         */
        public static final int[] PageCurlView = {
            0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032,
            0x7f010033
        };
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#curlMode}
          attribute's value can be found in the {@link #PageCurlView} array.
        */
        public static final int PageCurlView_curlMode = 4;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#curlSpeed}
          attribute's value can be found in the {@link #PageCurlView} array.
        */
        public static final int PageCurlView_curlSpeed = 1;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#enableDebugMode}
          attribute's value can be found in the {@link #PageCurlView} array.
        */
        public static final int PageCurlView_enableDebugMode = 0;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#initialEdgeOffset}
          attribute's value can be found in the {@link #PageCurlView} array.
        */
        public static final int PageCurlView_initialEdgeOffset = 3;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#updateRate}
          attribute's value can be found in the {@link #PageCurlView} array.
        */
        public static final int PageCurlView_updateRate = 2;
        /** 
           Attributes that can be used with a PullToRefresh.
           @see #PullToRefresh_ptrAdapterViewBackground
           @see #PullToRefresh_ptrAnimationStyle
           @see #PullToRefresh_ptrDrawable
           @see #PullToRefresh_ptrDrawableBottom
           @see #PullToRefresh_ptrDrawableEnd
           @see #PullToRefresh_ptrDrawableStart
           @see #PullToRefresh_ptrDrawableTop
           @see #PullToRefresh_ptrHeaderBackground
           @see #PullToRefresh_ptrHeaderSubTextColor
           @see #PullToRefresh_ptrHeaderTextAppearance
           @see #PullToRefresh_ptrHeaderTextColor
           @see #PullToRefresh_ptrMode
           @see #PullToRefresh_ptrOverScroll
           @see #PullToRefresh_ptrRefreshableViewBackground
           @see #PullToRefresh_ptrShowIndicator
           @see #PullToRefresh_ptrSubHeaderTextAppearance
         */
        public static final int[] PullToRefresh = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f
        };
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#ptrAdapterViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrAdapterViewBackground = 13;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#ptrAnimationStyle}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#ptrDrawable}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrDrawable = 6;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#ptrDrawableBottom}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrDrawableBottom = 15;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#ptrDrawableEnd}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#ptrDrawableStart}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrDrawableStart = 7;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#ptrDrawableTop}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrDrawableTop = 14;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#ptrHeaderBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#ptrHeaderSubTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#ptrHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#ptrHeaderTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#ptrMode}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrMode = 4;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#ptrOverScroll}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrOverScroll = 9;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#ptrRefreshableViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#ptrShowIndicator}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrShowIndicator = 5;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#ptrSubHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        /** 
           Attributes that can be used with a SlidingMenu.
           @see #SlidingMenu_behindOffset
           @see #SlidingMenu_behindScrollScale
           @see #SlidingMenu_behindWidth
           @see #SlidingMenu_fadeDegree
           @see #SlidingMenu_fadeEnabled
           @see #SlidingMenu_mode
           @see #SlidingMenu_selectorDrawable
           @see #SlidingMenu_selectorEnabled
           @see #SlidingMenu_shadowDrawable
           @see #SlidingMenu_shadowWidth
           @see #SlidingMenu_touchModeAbove
           @see #SlidingMenu_touchModeBehind
           @see #SlidingMenu_viewAbove
           @see #SlidingMenu_viewBehind
         */
        public static final int[] SlidingMenu = {
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
            0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
            0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
            0x7f01001c, 0x7f01001d
        };
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#behindOffset}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_behindOffset = 3;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#behindScrollScale}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_behindScrollScale = 5;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#behindWidth}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_behindWidth = 4;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#fadeDegree}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_fadeDegree = 11;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#fadeEnabled}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_fadeEnabled = 10;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#mode}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_mode = 0;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#selectorDrawable}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_selectorDrawable = 13;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#selectorEnabled}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_selectorEnabled = 12;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#shadowDrawable}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_shadowDrawable = 8;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#shadowWidth}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_shadowWidth = 9;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#touchModeAbove}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_touchModeAbove = 6;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#touchModeBehind}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_touchModeBehind = 7;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#viewAbove}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_viewAbove = 1;
        /**
          <p>This symbol is the offset where the {@link in.lormeren.android.R.attr#viewBehind}
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_viewBehind = 2;
    };
    public static final class xml {
        public static final int oneindiaapp_widget=0x7f050000;
        public static final int searchable=0x7f050001;
    }
}
