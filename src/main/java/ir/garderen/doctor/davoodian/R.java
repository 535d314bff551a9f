package ir.garderen.doctor.davoodian;

public final class R {

    public static final class animator {
        public static final int airplane_slide_in_right = 2130968576;
        public static final int alpha = 2130968577;
        public static final int appear = 2130968578;
        public static final int blink = 2130968579;
        public static final int bounce = 2130968580;
        public static final int card_flip_left_in = 2130968581;
        public static final int card_flip_left_out = 2130968582;
        public static final int card_flip_right_in = 2130968583;
        public static final int card_flip_right_out = 2130968584;
        public static final int disappear = 2130968585;
        public static final int fade_in = 2130968586;
        public static final int fade_out = 2130968587;
        public static final int fadein = 2130968588;
        public static final int fall_appear_from_top = 2130968589;
        public static final int fall_from_top = 2130968590;
        public static final int fall_to_bottom = 2130968591;
        public static final int grow_appear = 2130968592;
        public static final int grow_rotation = 2130968593;
        public static final int hold = 2130968594;
        public static final int layout_fall_appear_from_top = 2130968595;
        public static final int layout_slide_appear_from_right = 2130968596;
        public static final int layout_slide_from_left = 2130968597;
        public static final int list_layout_controller = 2130968598;
        public static final int move = 2130968599;
        public static final int moveright = 2130968600;
        public static final int moveup = 2130968601;
        public static final int peyman_slide_from_left = 2130968602;
        public static final int push_to_left = 2130968603;
        public static final int push_to_right = 2130968604;
        public static final int r1c1 = 2130968605;
        public static final int r1c2 = 2130968606;
        public static final int r1c3 = 2130968607;
        public static final int r2c1 = 2130968608;
        public static final int r2c2 = 2130968609;
        public static final int r2c3 = 2130968610;
        public static final int r3c1 = 2130968611;
        public static final int r3c2 = 2130968612;
        public static final int r3c3 = 2130968613;
        public static final int rotate = 2130968614;
        public static final int rotate3d_in_left = 2130968615;
        public static final int rotate3d_in_right = 2130968616;
        public static final int rotate3d_out_left = 2130968617;
        public static final int rotate3d_out_right = 2130968618;
        public static final int rotation = 2130968619;
        public static final int scaleup = 2130968620;
        public static final int scaleup2 = 2130968621;
        public static final int sequential = 2130968622;
        public static final int slide_appear_from_right = 2130968623;
        public static final int slide_down = 2130968624;
        public static final int slide_from_left = 2130968625;
        public static final int slide_from_right = 2130968626;
        public static final int slide_in_bottom = 2130968627;
        public static final int slide_in_left = 2130968628;
        public static final int slide_in_right = 2130968629;
        public static final int slide_in_top = 2130968630;
        public static final int slide_out_bottom = 2130968631;
        public static final int slide_out_left = 2130968632;
        public static final int slide_out_right = 2130968633;
        public static final int slide_out_top = 2130968634;
        public static final int slide_up = 2130968635;
        public static final int together = 2130968636;
        public static final int zoom_in = 2130968637;
        public static final int zoom_out = 2130968638;

        public animator() {
        }
    }

    public static final class array {
        public static final int entries = 2131034112;
        public static final int names = 2131034113;

        public array() {
        }
    }

    public static final class attr {
        public static final int Items = 2130771969;
        public static final int Names = 2130771974;
        public static final int SelectedItem = 2130771970;
        public static final int UseReflection = 2130771968;
        public static final int dragView = 2130771981;
        public static final int fadeColor = 2130771979;
        public static final int flingVelocity = 2130771980;
        public static final int maxQuantity = 2130771973;
        public static final int maxTheta = 2130771971;
        public static final int minQuantity = 2130771972;
        public static final int overlay = 2130771982;
        public static final int panelHeight = 2130771976;
        public static final int paralaxOffset = 2130771978;
        public static final int shadowHeight = 2130771977;
        public static final int spinnerDropDownItemStyle = 2130771975;

        public attr() {
        }
    }

    public static final class color {
        public static final int action_bar_title_shadow = 2131099669;
        public static final int action_bar_title_text = 2131099668;
        public static final int action_bar_title_textview_dark = 2131099680;
        public static final int action_bar_title_textview_shadow_dark = 2131099681;
        public static final int action_bar_title_textview_shadow_upload = 2131099683;
        public static final int action_bar_title_textview_upload = 2131099682;
        public static final int black = 2131099653;
        public static final int dark_gray = 2131099665;
        public static final int dark_silver = 2131099664;
        public static final int dialog_background = 2131099689;
        public static final int dividercolor = 2131099650;
        public static final int follow_button_shadow_color_blue = 2131099692;
        public static final int follow_button_shadow_color_green = 2131099691;
        public static final int gray = 2131099654;
        public static final int iosblue = 2131099678;
        public static final int light_gray = 2131099658;
        public static final int link_color = 2131099675;
        public static final int menuframe_background = 2131099651;
        public static final int metadata_background = 2131099679;
        public static final int metadata_gray = 2131099659;
        public static final int on_viewfinder_label_background_color = 2131099661;
        public static final int pagetitle = 2131099652;
        public static final int row_divider = 2131099674;
        public static final int row_subtitle = 2131099673;
        public static final int row_title = 2131099672;
        public static final int row_user_name = 2131099670;
        public static final int row_user_username = 2131099671;
        public static final int silver = 2131099660;
        public static final int text_dialog_message = 2131099686;
        public static final int text_dialog_message_shadow = 2131099687;
        public static final int text_shadow_blue_button = 2131099688;
        public static final int text_shadow_for_count_label_on_badge = 2131099667;
        public static final int text_shadow_for_count_on_badge = 2131099666;
        public static final int text_shadow_green_button = 2131099684;
        public static final int text_signup = 2131099690;
        public static final int textview_location_foursquare = 2131099663;
        public static final int textview_location_user = 2131099662;
        public static final int timestamp_color = 2131099676;
        public static final int titlebackgroundcolor = 2131099648;
        public static final int titletextcolor = 2131099649;
        public static final int tmpAlmostBlack = 2131099677;
        public static final int tmpblue = 2131099656;
        public static final int transparent = 2131099685;
        public static final int white = 2131099657;
        public static final int yellow = 2131099655;

        public color() {
        }
    }

    public static final class dimen {
        public static final int action_bar_default_height = 2131165187;
        public static final int activity_horizontal_margin = 2131165188;
        public static final int activity_vertical_margin = 2131165189;
        public static final int menufontsize = 2131165191;
        public static final int padding_large = 2131165186;
        public static final int padding_medium = 2131165185;
        public static final int padding_small = 2131165184;
        public static final int row_feed_photo_padding = 2131165198;
        public static final int textfintsize_large = 2131165193;
        public static final int textfontsize = 2131165190;
        public static final int textfontsize_medium = 2131165195;
        public static final int textfontsize_small = 2131165192;
        public static final int textfontsize_smaller = 2131165197;
        public static final int textfontsize_xlarge = 2131165194;
        public static final int textfontsize_xsmall = 2131165196;

        public dimen() {
        }
    }

    public static final class drawable {
        public static final int about_us = 2130837504;
        public static final int about_us_page = 2130837505;
        public static final int above_shadow = 2130837506;
        public static final int ad_list_selector = 2130837507;
        public static final int ad_list_selector_n = 2130837508;
        public static final int ad_list_selector_p = 2130837509;
        public static final int ad_list_selector_sub = 2130837510;
        public static final int answer = 2130837511;
        public static final int ask = 2130837512;
        public static final int back = 2130837513;
        public static final int below_shadow = 2130837514;
        public static final int bg_gradient_black = 2130837515;
        public static final int bg_gradient_black2 = 2130837516;
        public static final int bg_gradient_blue = 2130837517;
        public static final int bg_gradient_bluelight = 2130837518;
        public static final int bg_gradient_gray = 2130837519;
        public static final int bg_gradient_red = 2130837520;
        public static final int bg_gradient_redlight = 2130837521;
        public static final int bg_gradient_violet = 2130837522;
        public static final int bg_layout_selector = 2130837523;
        public static final int bg_menu_selector = 2130837524;
        public static final int bg_tab_text_color = 2130837525;
        public static final int bg_transparent = 2130837526;
        public static final int borderbackbuttonbuttom = 2130837527;
        public static final int borderbackbuttontop = 2130837528;
        public static final int borderbackheader = 2130837529;
        public static final int borderbacklistviewitems = 2130837530;
        public static final int borderbacklistviewlist = 2130837531;
        public static final int btn_refresh = 2130837532;
        public static final int btn_refresh_pressed = 2130837533;
        public static final int button_large_blue = 2130837534;
        public static final int button_large_blue_bg = 2130837535;
        public static final int button_large_blue_pressed = 2130837536;
        public static final int button_large_gray = 2130837537;
        public static final int button_large_gray_bg = 2130837538;
        public static final int button_large_gray_pressed = 2130837539;
        public static final int button_small_gray = 2130837540;
        public static final int button_small_gray_bg = 2130837541;
        public static final int button_small_gray_pressed = 2130837542;
        public static final int button_small_green = 2130837543;
        public static final int button_small_green_bg = 2130837544;
        public static final int button_small_green_pressed = 2130837545;
        public static final int cell_shape = 2130837546;
        public static final int chat = 2130837547;
        public static final int checkmark = 2130837548;
        public static final int davoodian_logo = 2130837549;
        public static final int davoodian_logo2 = 2130837550;
        public static final int davoodian_logo_large = 2130837551;
        public static final int delete = 2130837552;
        public static final int delete_small = 2130837553;
        public static final int dialog_background = 2130837554;
        public static final int dialog_button_normal_style = 2130837555;
        public static final int dialog_button_selected_style = 2130837556;
        public static final int dialog_button_style = 2130837557;
        public static final int divider = 2130837558;
        public static final int endup_background = 2130837559;
        public static final int exit32x32 = 2130837560;
        public static final int fading_bg = 2130837561;
        public static final int fix_frame = 2130837562;
        public static final int frame = 2130837563;
        public static final int gradient = 2130837564;
        public static final int gradient_bg = 2130837565;
        public static final int gradient_bg_hover = 2130837566;
        public static final int gradient_hover = 2130837567;
        public static final int gray_header = 2130837568;
        public static final int header = 2130837569;
        public static final int ic_launcher = 2130837570;
        public static final int image_bg = 2130837571;
        public static final int input_bottom = 2130837572;
        public static final int input_bottom_default = 2130837573;
        public static final int input_bottom_pressed = 2130837574;
        public static final int input_middle = 2130837575;
        public static final int input_middle_default = 2130837576;
        public static final int input_middle_pressed = 2130837577;
        public static final int input_top = 2130837578;
        public static final int input_top_default = 2130837579;
        public static final int input_top_pressed = 2130837580;
        public static final int logo1 = 2130837581;
        public static final int main_background = 2130837582;
        public static final int main_gradient = 2130837583;
        public static final int main_list_selector = 2130837584;
        public static final int menu_border = 2130837585;
        public static final int return_img = 2130837586;
        public static final int rounded_button_normal = 2130837587;
        public static final int rounded_button_selected = 2130837588;
        public static final int rounded_edittext = 2130837589;
        public static final int seperator = 2130837590;
        public static final int share = 2130837591;
        public static final int sharpedge = 2130837592;
        public static final int sharpedge_edittext = 2130837593;
        public static final int signup_glyph_avatar = 2130837594;
        public static final int sliding_menu = 2130837595;
        public static final int splash_background = 2130837596;
        public static final int startup_back = 2130837597;
        public static final int status_bar = 2130837598;
        public static final int titleborderback = 2130837599;
        public static final int pressed_color = 2130837600;
        public static final int normal_color = 2130837601;
        public static final int menu_pressed_color = 2130837602;
        public static final int menu_normal_color = 2130837603;
        public static final int menu_text_normal_color = 2130837604;
        public static final int menu_text_selected_color = 2130837605;
        public static final int menu_text_normal_color_type2 = 2130837606;

        public drawable() {
        }
    }

    public static final class id {
        public static final int IV_list_icon = 2131492910;
        public static final int Item_ID = 2131492923;
        public static final int Item_Logo = 2131492921;
        public static final int Item_Name = 2131492922;
        public static final int SCROLLER_ID = 2131492875;
        public static final int Scroll = 2131492879;
        public static final int TV_list_title = 2131492911;
        public static final int TextView04 = 2131492955;
        public static final int action_settings = 2131492956;
        public static final int alertTitle = 2131492904;
        public static final int btnAskAnswerSend = 2131492893;
        public static final int btnCamera = 2131492905;
        public static final int btnCancel = 2131492908;
        public static final int btnGallery = 2131492906;
        public static final int btnPatientCommentsSend = 2131492927;
        public static final int btnSubmit = 2131492954;
        public static final int button1 = 2131492907;
        public static final int button2 = 2131492909;
        public static final int chkYes = 2131492949;
        public static final int content_frame = 2131492913;
        public static final int drawer_layout = 2131492912;
        public static final int editAge = 2131492925;
        public static final int editAsk = 2131492888;
        public static final int editComments = 2131492926;
        public static final int editMobile = 2131492883;
        public static final int editNameFamily = 2131492882;
        public static final int edittextAge = 2131492939;
        public static final int edittextEmail = 2131492945;
        public static final int edittextMobile = 2131492943;
        public static final int edittextNameFamily = 2131492940;
        public static final int edittextPhone = 2131492942;
        public static final int enduproot = 2131492915;
        public static final int fader = 2131492918;
        public static final int fragment_upload_imageview = 2131492891;
        public static final int fragment_upload_imageview_box = 2131492890;
        public static final int imageView1 = 2131492867;
        public static final int imageView2 = 2131492897;
        public static final int imgTitle = 2131492901;
        public static final int imgbtn_logo = 2131492868;
        public static final int imgbtn_more = 2131492871;
        public static final int imgbtn_return = 2131492870;
        public static final int imgvwAnswer = 2131492900;
        public static final int imgvwDivider = 2131492898;
        public static final int item_image = 2131492919;
        public static final int item_text = 2131492920;
        public static final int linearLayout1 = 2131492932;
        public static final int listView1 = 2131492873;
        public static final int listview_drawer = 2131492914;
        public static final int lstvwAskAnswer = 2131492895;
        public static final int lstvwPatientComments = 2131492928;
        public static final int name = 2131492878;
        public static final int pBarProgDlg = 2131492864;
        public static final int page5root = 2131492880;
        public static final int parentPanel = 2131492903;
        public static final int progressBar1 = 2131492930;
        public static final int relativeLayout1 = 2131492931;
        public static final int sliding_layout = 2131492877;
        public static final int spinAge = 2131492884;
        public static final int spinAskCategory = 2131492886;
        public static final int spinContactTime = 2131492947;
        public static final int spinHowFamily = 2131492887;
        public static final int spinLocation = 2131492885;
        public static final int spinVisitDay = 2131492952;
        public static final int spinVisitTime = 2131492950;
        public static final int splashroot = 2131492929;
        public static final int tableRow2 = 2131492936;
        public static final int textView1 = 2131492876;
        public static final int threeDListView = 2131492872;
        public static final int toast_layout_root = 2131492933;
        public static final int toastimage = 2131492934;
        public static final int toasttext = 2131492935;
        public static final int txtTitle = 2131492902;
        public static final int txtUploadPic = 2131492892;
        public static final int txtsplash = 2131492917;
        public static final int txtviewAddress = 2131492946;
        public static final int txtviewContactTime = 2131492948;
        public static final int txtviewContent1Page4 = 2131492938;
        public static final int txtviewHeaderPage4 = 2131492937;
        public static final int txtviewMobile = 2131492944;
        public static final int txtviewNameFamily = 2131492941;
        public static final int txtviewVisitDay = 2131492953;
        public static final int txtviewVisitTime = 2131492951;
        public static final int txtviewendupappname = 2131492916;
        public static final int txtvwAnswer = 2131492899;
        public static final int txtvwAsk = 2131492896;
        public static final int txtvwComments = 2131492894;
        public static final int txtvwLogo = 2131492869;
        public static final int txtvwLogo1 = 2131492874;
        public static final int txtvwOneOfOne = 2131492866;
        public static final int txtvwProgDlg = 2131492865;
        public static final int txtvwSendComments = 2131492924;
        public static final int txtvwTitle = 2131492881;
        public static final int uploadPicture = 2131492889;

        public id() {
        }
    }

    public static final class integer {
        public static final int card_flip_time_full = 2131230720;
        public static final int card_flip_time_half = 2131230721;

        public integer() {
        }
    }

    public static final class layout {
        public static final int a2zprogdlg = 2130903040;
        public static final int a2zprogdlg_resource = 2130903041;
        public static final int activity_aboutus = 2130903042;
        public static final int activity_dynamic = 2130903043;
        public static final int activity_dynamic_copy = 2130903044;
        public static final int activity_main = 2130903045;
        public static final int activity_viewpage = 2130903046;
        public static final int askanswer = 2130903047;
        public static final int askanswerlistrow = 2130903048;
        public static final int dialog_custom_title = 2130903049;
        public static final int dialog_popup = 2130903050;
        public static final int drawer_list = 2130903051;
        public static final int drawer_main = 2130903052;
        public static final int drawer_page = 2130903053;
        public static final int endup = 2130903054;
        public static final int item = 2130903055;
        public static final int item_row = 2130903056;
        public static final int list_item = 2130903057;
        public static final int patient_comments = 2130903058;
        public static final int patient_comments_item_row = 2130903059;
        public static final int splash = 2130903060;
        public static final int sub_item_row = 2130903061;
        public static final int three_d_list = 2130903062;
        public static final int toast = 2130903063;
        public static final int visit = 2130903064;

        public layout() {
        }
    }

    public static final class menu {
        public static final int demo = 2131427328;
        public static final int main = 2131427329;

        public menu() {
        }
    }

    public static final class string {
        public static final int App_ID = 2131296299;
        public static final int AskAnswer_ApiUrl = 2131296287;
        public static final int AskAnswer_Fail = 2131296276;
        public static final int AskAnswer_Success = 2131296275;
        public static final int Ask_For_Sync = 2131296281;
        public static final int DB_Name = 2131296271;
        public static final int Facebook_Font = 2131296286;
        public static final int FileUpload_ApiUrl = 2131296300;
        public static final int FileUpload_MaxSize = 2131296301;
        public static final int FileUpload_SizeExceed_Message = 2131296302;
        public static final int Koodak_Font = 2131296285;
        public static final int LoadingText = 2131296272;
        public static final int Log_ApiUrl = 2131296291;
        public static final int No = 2131296283;
        public static final int No_Internet = 2131296274;
        public static final int OffLine = 2131296298;
        public static final int OnLine = 2131296297;
        public static final int PComments_Fail = 2131296296;
        public static final int PComments_Success = 2131296295;
        public static final int PackageName = 2131296258;
        public static final int Page_ApiUrl = 2131296288;
        public static final int PatientComments_ApiUrl = 2131296294;
        public static final int Resource_ApiUrl = 2131296290;
        public static final int SelectConnectionMode = 2131296266;
        public static final int SendingText = 2131296273;
        public static final int Sync_Fail = 2131296280;
        public static final int Sync_Success = 2131296279;
        public static final int Traffic_Font = 2131296284;
        public static final int Transaction_Fail = 2131296303;
        public static final int TreeMenuResource_ApiUrl = 2131296293;
        public static final int TreeMenu_ApiUrl = 2131296292;
        public static final int Visit_ApiUrl = 2131296289;
        public static final int Visit_Fail = 2131296278;
        public static final int Visit_Success = 2131296277;
        public static final int Yes = 2131296282;
        public static final int aboutus = 2131296269;
        public static final int action_settings = 2131296259;
        public static final int app_name = 2131296256;
        public static final int app_name1 = 2131296257;
        public static final int blue = 2131296260;
        public static final int card_flip_time_full = 2131296263;
        public static final int card_flip_time_half = 2131296264;
        public static final int databaseVersion = 2131296270;
        public static final int endupclosingmessage = 2131296267;
        public static final int endupmessage = 2131296265;
        public static final int exitconfirmMessage = 2131296268;
        public static final int navy = 2131296261;
        public static final int red = 2131296262;

        public string() {
        }
    }

    public static final class style {
        public static final int ActionBarStyle = 2131361796;
        public static final int AppBaseTheme = 2131361792;
        public static final int AppTheme = 2131361793;
        public static final int buttonBarButtonStyle = 2131361795;
        public static final int dialogText = 2131361794;
        public static final int spinner_style = 2131361797;

        public style() {
        }
    }

    public static final class styleable {
        public static final int[] Carousel = {16842927, 16843026, R.attr.UseReflection, R.attr.Items, R.attr.SelectedItem, R.attr.maxTheta, R.attr.minQuantity, R.attr.maxQuantity, R.attr.Names, R.attr.spinnerDropDownItemStyle};
        public static final int Carousel_Items = 3;
        public static final int Carousel_Names = 8;
        public static final int Carousel_SelectedItem = 4;
        public static final int Carousel_UseReflection = 2;
        public static final int Carousel_android_animationDuration = 1;
        public static final int Carousel_android_gravity = 0;
        public static final int Carousel_maxQuantity = 7;
        public static final int Carousel_maxTheta = 5;
        public static final int Carousel_minQuantity = 6;
        public static final int Carousel_spinnerDropDownItemStyle = 9;
        public static final int[] SlidingUpPanelLayout = {R.attr.panelHeight, R.attr.shadowHeight, R.attr.paralaxOffset, R.attr.fadeColor, R.attr.flingVelocity, R.attr.dragView, R.attr.overlay};
        public static final int SlidingUpPanelLayout_dragView = 5;
        public static final int SlidingUpPanelLayout_fadeColor = 3;
        public static final int SlidingUpPanelLayout_flingVelocity = 4;
        public static final int SlidingUpPanelLayout_overlay = 6;
        public static final int SlidingUpPanelLayout_panelHeight = 0;
        public static final int SlidingUpPanelLayout_paralaxOffset = 2;
        public static final int SlidingUpPanelLayout_shadowHeight = 1;

        public styleable() {
        }
    }
}
