package elledor.zsw.supermarket;

public final class R {
    public static final class anim {
        public static final int cycle_7 = 0x7f050000;
        public static final int empty_shake = 0x7f050001;
        public static final int expandable_hide = 0x7f050002;
        public static final int expandable_show = 0x7f050003;
        public static final int photo_dialog_in_anim = 0x7f050004;
        public static final int photo_dialog_out_anim = 0x7f050005;
        public static final int push_up_out = 0x7f050006;
        public static final int sweetalert_error_frame_in = 0x7f050007;
        public static final int sweetalert_error_x_in = 0x7f050008;
        public static final int sweetalert_modal_in = 0x7f050009;
        public static final int sweetalert_modal_out = 0x7f05000a;
        public static final int sweetalert_success_bow_roate = 0x7f05000b;
        public static final int sweetalert_success_mask_layout = 0x7f05000c;
        public static final int waiting_progress_anim_frame = 0x7f05000d;
    }
    public static final class array {
        public static final int date = 0x7f060000;
        public static final int jazzy_effects = 0x7f060001;
        public static final int pullToNextViewStates = 0x7f060002;
    }
    public static final class attr {
/** Circular progressbar options

             */
        public static final int borderWidth = 0x7f010000;
        /** Attributes that can be used with a expandableLayout.
 */
        public static final int el_contentLayout = 0x7f010002;
        public static final int el_duration = 0x7f010003;
        public static final int el_headerLayout = 0x7f010001;
/** Jazzy ViewPager Options

             */
        public static final int fadeEnabled2 = 0x7f010005;
        public static final int outlineColor = 0x7f010007;
        public static final int outlineEnabled = 0x7f010006;
        public static final int style = 0x7f010004;
        public static final int autoScrollFaster = 0x7f01000d;
        public static final int gap = 0x7f010008;
        public static final int gapColor = 0x7f010009;
        public static final int listsDivider = 0x7f01000b;
        public static final int listsDividerHeight = 0x7f01000c;
        public static final int scrollFaster = 0x7f01000e;
        public static final int speed = 0x7f01000a;
/** Listbuddies selector options

             */
        public static final int selectorColor = 0x7f01000f;
        public static final int matProg_progressIndeterminate = 0x7f010010;
        public static final int matProg_barColor = 0x7f010011;
        public static final int matProg_rimColor = 0x7f010012;
        public static final int matProg_rimWidth = 0x7f010013;
        public static final int matProg_linearProgress = 0x7f010019;
        public static final int matProg_fillRadius = 0x7f010017;
        public static final int matProg_barWidth = 0x7f010018;
        public static final int matProg_circleRadius = 0x7f010016;
        public static final int matProg_barSpinCycleTime = 0x7f010015;
        public static final int matProg_spinSpeed = 0x7f010014;
        public static final int rollType = 0x7f01001a;
        public static final int fromDeg = 0x7f01001b;
        public static final int toDeg = 0x7f01001c;
        public static final int pivotX = 0x7f01001d;
        public static final int pivotY = 0x7f01001e;
        public static final int corner_radius = 0x7f01001f;
        public static final int border_width = 0x7f010020;
        public static final int border_color = 0x7f010021;
        public static final int mutate_background = 0x7f010022;
        public static final int oval = 0x7f010023;
        public static final int column_count = 0x7f01002e;
        public static final int column_count_portrait = 0x7f01002f;
        public static final int column_count_landscape = 0x7f010030;
        public static final int item_margin = 0x7f010031;
        public static final int grid_paddingLeft = 0x7f010032;
        public static final int grid_paddingRight = 0x7f010033;
        public static final int grid_paddingTop = 0x7f010034;
        public static final int grid_paddingBottom = 0x7f010035;
        public static final int normalTextColor = 0x7f010024;
        public static final int normalTextSize = 0x7f010025;
        public static final int selecredTextColor = 0x7f010026;
        public static final int selecredTextSize = 0x7f010027;
        public static final int unitHight = 0x7f010028;
        public static final int itemNumber = 0x7f010029;
        public static final int lineColor = 0x7f01002a;
        public static final int maskHight = 0x7f01002b;
        public static final int noEmpty = 0x7f01002c;
        public static final int isEnable = 0x7f01002d;
    }
    public static final class color {
        public static final int CircularProgress_1 = 0x7f070000;
        public static final int CircularProgress_2 = 0x7f070001;
        public static final int CircularProgress_3 = 0x7f070002;
        public static final int CircularProgress_4 = 0x7f070003;
        public static final int activity_bg = 0x7f070004;
        public static final int activity_green = 0x7f070005;
        public static final int aliceblue = 0x7f070006;
        public static final int antiquewhite = 0x7f070007;
        public static final int aqua = 0x7f070008;
        public static final int aquamarine = 0x7f070009;
        public static final int azure = 0x7f07000a;
        public static final int beige = 0x7f07000b;
        public static final int bisque = 0x7f07000c;
        public static final int black = 0x7f07000d;
        public static final int blanchedalmond = 0x7f07000e;
        public static final int blue = 0x7f07000f;
        public static final int blue_btn_bg_color = 0x7f070010;
        public static final int blue_btn_bg_pressed_color = 0x7f070011;
        public static final int blueviolet = 0x7f070012;
        public static final int bottom_n = 0x7f070013;
        public static final int bottom_p = 0x7f070014;
        public static final int brown = 0x7f070015;
        public static final int burlywood = 0x7f070016;
        public static final int button_text_color = 0x7f070017;
        public static final int cadetblue = 0x7f070018;
        public static final int chartreuse = 0x7f070019;
        public static final int chocolate = 0x7f07001a;
        public static final int confirm = 0x7f07001b;
        public static final int coral = 0x7f07001c;
        public static final int cornflowerblue = 0x7f07001d;
        public static final int cornsilk = 0x7f07001e;
        public static final int crimson = 0x7f07001f;
        public static final int cyan = 0x7f070020;
        public static final int darkblue = 0x7f070021;
        public static final int darkcyan = 0x7f070022;
        public static final int darkgoldenrod = 0x7f070023;
        public static final int darkgray = 0x7f070024;
        public static final int darkgreen = 0x7f070025;
        public static final int darkgrey = 0x7f070026;
        public static final int darkkhaki = 0x7f070027;
        public static final int darkmagenta = 0x7f070028;
        public static final int darkolivegreen = 0x7f070029;
        public static final int darkorange = 0x7f07002a;
        public static final int darkorchid = 0x7f07002b;
        public static final int darkred = 0x7f07002c;
        public static final int darksalmon = 0x7f07002d;
        public static final int darkseagreen = 0x7f07002e;
        public static final int darkslateblue = 0x7f07002f;
        public static final int darkslategray = 0x7f070030;
        public static final int darkslategrey = 0x7f070031;
        public static final int darkturquoise = 0x7f070032;
        public static final int darkviolet = 0x7f070033;
        public static final int deeppink = 0x7f070034;
        public static final int deepskyblue = 0x7f070035;
        public static final int dimgray = 0x7f070036;
        public static final int dimgrey = 0x7f070037;
        public static final int divider_color = 0x7f070038;
        public static final int dodgerblue = 0x7f070039;
        public static final int error_stroke_color = 0x7f07003a;
        public static final int firebrick = 0x7f07003b;
        public static final int float_transparent = 0x7f07003c;
        public static final int floralwhite = 0x7f07003d;
        public static final int forestgreen = 0x7f07003e;
        public static final int fuchsia = 0x7f07003f;
        public static final int gainsboro = 0x7f070040;
        public static final int ghostwhite = 0x7f070041;
        public static final int gold = 0x7f070042;
        public static final int goldenrod = 0x7f070043;
        public static final int gray = 0x7f070044;
        public static final int gray_btn_bg_color = 0x7f070045;
        public static final int gray_btn_bg_pressed_color = 0x7f070046;
        public static final int green = 0x7f070047;
        public static final int greenyellow = 0x7f070048;
        public static final int grey = 0x7f070049;
        public static final int honeydew = 0x7f07004a;
        public static final int hotpink = 0x7f07004b;
        public static final int indianred = 0x7f07004c;
        public static final int indigo = 0x7f07004d;
        public static final int ivory = 0x7f07004e;
        public static final int khaki = 0x7f07004f;
        public static final int lavender = 0x7f070050;
        public static final int lavenderblush = 0x7f070051;
        public static final int lawngreen = 0x7f070052;
        public static final int lemonchiffon = 0x7f070053;
        public static final int lightblue = 0x7f070054;
        public static final int lightcoral = 0x7f070055;
        public static final int lightcyan = 0x7f070056;
        public static final int lightgoldenrodyellow = 0x7f070057;
        public static final int lightgray = 0x7f070058;
        public static final int lightgreen = 0x7f070059;
        public static final int lightgrey = 0x7f07005a;
        public static final int lightpink = 0x7f07005b;
        public static final int lightsalmon = 0x7f07005c;
        public static final int lightseagreen = 0x7f07005d;
        public static final int lightskyblue = 0x7f07005e;
        public static final int lightslategray = 0x7f07005f;
        public static final int lightslategrey = 0x7f070060;
        public static final int lightsteelblue = 0x7f070061;
        public static final int lightyellow = 0x7f070062;
        public static final int lime = 0x7f070063;
        public static final int limegreen = 0x7f070064;
        public static final int line = 0x7f070065;
        public static final int linen = 0x7f070066;
        public static final int magenta = 0x7f070067;
        public static final int main_bottom = 0x7f070068;
        public static final int maroon = 0x7f070069;
        public static final int material_blue_grey_80 = 0x7f07006a;
        public static final int material_blue_grey_90 = 0x7f07006b;
        public static final int material_blue_grey_95 = 0x7f07006c;
        public static final int material_deep_teal_20 = 0x7f07006d;
        public static final int material_deep_teal_50 = 0x7f07006e;
        public static final int mediumaquamarine = 0x7f07006f;
        public static final int mediumblue = 0x7f070070;
        public static final int mediumorchid = 0x7f070071;
        public static final int mediumpurple = 0x7f070072;
        public static final int mediumseagreen = 0x7f070073;
        public static final int mediumslateblue = 0x7f070074;
        public static final int mediumspringgreen = 0x7f070075;
        public static final int mediumturquoise = 0x7f070076;
        public static final int mediumvioletred = 0x7f070077;
        public static final int menu = 0x7f070078;
        public static final int menu_fragment_background = 0x7f070079;
        public static final int menu_item_background = 0x7f07007a;
        public static final int midnightblue = 0x7f07007b;
        public static final int mintcream = 0x7f07007c;
        public static final int mistyrose = 0x7f07007d;
        public static final int moccasin = 0x7f07007e;
        public static final int navajowhite = 0x7f07007f;
        public static final int navy = 0x7f070080;
        public static final int oldlace = 0x7f070081;
        public static final int olive = 0x7f070082;
        public static final int olivedrab = 0x7f070083;
        public static final int orange = 0x7f070084;
        public static final int orangered = 0x7f070085;
        public static final int orchid = 0x7f070086;
        public static final int palegoldenrod = 0x7f070087;
        public static final int palegreen = 0x7f070088;
        public static final int paleturquoise = 0x7f070089;
        public static final int palevioletred = 0x7f07008a;
        public static final int papayawhip = 0x7f07008b;
        public static final int peachpuff = 0x7f07008c;
        public static final int peru = 0x7f07008d;
        public static final int pink = 0x7f07008e;
        public static final int plum = 0x7f07008f;
        public static final int powderblue = 0x7f070090;
        public static final int press_bg = 0x7f070091;
        public static final int pullToNextView_bg = 0x7f070092;
        public static final int purple = 0x7f070093;
        public static final int red = 0x7f070094;
        public static final int red_btn_bg_color = 0x7f070095;
        public static final int red_btn_bg_pressed_color = 0x7f070096;
        public static final int rosybrown = 0x7f070097;
        public static final int royalblue = 0x7f070098;
        public static final int saddlebrown = 0x7f070099;
        public static final int salmon = 0x7f07009a;
        public static final int sandybrown = 0x7f07009b;
        public static final int seagreen = 0x7f07009c;
        public static final int seashell = 0x7f07009d;
        public static final int sienna = 0x7f07009e;
        public static final int silver = 0x7f07009f;
        public static final int skyblue = 0x7f0700a0;
        public static final int slateblue = 0x7f0700a1;
        public static final int slategray = 0x7f0700a2;
        public static final int slategrey = 0x7f0700a3;
        public static final int snow = 0x7f0700a4;
        public static final int springgreen = 0x7f0700a5;
        public static final int steelblue = 0x7f0700a6;
        public static final int success_stroke_color = 0x7f0700a7;
        public static final int sweet_dialog_bg_color = 0x7f0700a8;
        public static final int tan = 0x7f0700a9;
        public static final int teal = 0x7f0700aa;
        public static final int text_black = 0x7f0700ab;
        public static final int text_brown = 0x7f0700ac;
        public static final int text_color = 0x7f0700ad;
        public static final int text_gray = 0x7f0700ae;
        public static final int text_green = 0x7f0700af;
        public static final int text_lightgray = 0x7f0700b0;
        public static final int text_orange = 0x7f0700b1;
        public static final int text_red = 0x7f0700b2;
        public static final int text_space = 0x7f0700b3;
        public static final int thistle = 0x7f0700b4;
        public static final int tomato = 0x7f0700b5;
        public static final int trans_bg = 0x7f0700b6;
        public static final int trans_success_stroke_color = 0x7f0700b7;
        public static final int turquoise = 0x7f0700b8;
        public static final int violet = 0x7f0700b9;
        public static final int warning_stroke_color = 0x7f0700ba;
        public static final int weather_bg = 0x7f0700bb;
        public static final int wheat = 0x7f0700bc;
        public static final int white = 0x7f0700bd;
        public static final int whitesmoke = 0x7f0700be;
        public static final int yellow = 0x7f0700bf;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f080000;
/** Main activity

         */
        public static final int activity_province_main_margin_left = 0x7f080001;
        public static final int activity_vertical_margin = 0x7f080002;
        public static final int alert_width = 0x7f080003;
        public static final int common_circle_width = 0x7f080004;
        public static final int divider_height = 0x7f080005;
        public static final int img_gallery_height = 0x7f080006;
/** Margin between lists of listbuddies.

             */
        public static final int listbuddies_default_margin_between_lists = 0x7f080007;
/** Menu

         */
        public static final int menu_item_padding = 0x7f080008;
        public static final int menu_text_size = 0x7f080009;
        public static final int progress_circle_radius = 0x7f08000a;
        public static final int text_right_padding = 0x7f08000b;
        public static final int text_right_translation = 0x7f08000c;
        public static final int text_wrapper_right_margin = 0x7f08000d;
        public static final int tool_bar_height = 0x7f08000e;
    }
    public static final class drawable {
        public static final int bg_form = 0x7f020000;
        public static final int bg_form_green = 0x7f020001;
        public static final int bg_item = 0x7f020002;
        public static final int bg_red_frame = 0x7f020003;
        public static final int bg_titlebar_text = 0x7f020004;
        public static final int bg_white2green = 0x7f020005;
        public static final int btn_checkbox = 0x7f020006;
        public static final int btn_checkbox2 = 0x7f020007;
        public static final int btn_radio = 0x7f020008;
        public static final int btn_red = 0x7f020009;
        public static final int corners_gray = 0x7f02000a;
        public static final int corners_green = 0x7f02000b;
        public static final int corners_orange = 0x7f02000c;
        public static final int corners_red = 0x7f02000d;
        public static final int corners_white = 0x7f02000e;
        public static final int corners_white_green = 0x7f02000f;
        public static final int item_press_bg = 0x7f020010;
        public static final int main_cart = 0x7f020011;
        public static final int main_classify = 0x7f020012;
        public static final int main_find = 0x7f020013;
        public static final int main_home = 0x7f020014;
        public static final int main_personal = 0x7f020015;
        public static final int mian_selector_bg = 0x7f020016;
        public static final int photo_choose_bg = 0x7f020017;
        public static final int ratingbar_drawable = 0x7f020018;
        public static final int selector = 0x7f020019;
        public static final int sweetalert_blue_button_background = 0x7f02001a;
        public static final int sweetalert_dialog_background = 0x7f02001b;
        public static final int sweetalert_error_center_x = 0x7f02001c;
        public static final int sweetalert_error_circle = 0x7f02001d;
        public static final int sweetalert_gray_button_background = 0x7f02001e;
        public static final int sweetalert_red_button_background = 0x7f02001f;
        public static final int sweetalert_success_bow = 0x7f020020;
        public static final int sweetalert_success_circle = 0x7f020021;
        public static final int warning_circle = 0x7f020022;
        public static final int warning_sigh = 0x7f020023;
        public static final int wheel_bg = 0x7f020024;
    }
    public static final class id {
        public static final int OverScrollView = 0x7f090031;
        public static final int RelativeLayout1 = 0x7f090051;
        public static final int accordion = 0x7f090003;
        public static final int address = 0x7f0900c3;
        public static final int appversion = 0x7f090015;
        public static final int arrow = 0x7f0900c9;
        public static final int bithday_layout = 0x7f0900f1;
        public static final int bottomRg = 0x7f090053;
        public static final int btnclose = 0x7f090107;
        public static final int cancel = 0x7f0900f2;
        public static final int cancel_button = 0x7f0900ea;
        public static final int cb_balance = 0x7f09006e;
        public static final int cb_wx = 0x7f090071;
        public static final int cb_zfb = 0x7f090070;
        public static final int checkBox = 0x7f090072;
        public static final int confirm = 0x7f0900d3;
        public static final int confirm_button = 0x7f0900eb;
        public static final int contentFL1 = 0x7f090000;
        public static final int contentFL2 = 0x7f090001;
        public static final int contentFL3 = 0x7f090002;
        public static final int content_text = 0x7f0900e9;
        public static final int count = 0x7f0900db;
        public static final int cubein = 0x7f090004;
        public static final int cubeout = 0x7f090005;
        public static final int customNumerPick = 0x7f0900c8;
        public static final int custom_image = 0x7f0900de;
        public static final int dDayPicker = 0x7f090085;
        public static final int dTimePicker = 0x7f090086;
        public static final int dTvCancel = 0x7f090087;
        public static final int dTvConfirm = 0x7f090088;
        public static final int date = 0x7f0900da;
        public static final int day = 0x7f0900f6;
        public static final int error_frame = 0x7f0900df;
        public static final int error_x = 0x7f0900e0;
        public static final int et_again = 0x7f09002c;
        public static final int et_area = 0x7f09001c;
        public static final int et_code = 0x7f09007b;
        public static final int et_community = 0x7f09001d;
        public static final int et_detail = 0x7f09001f;
        public static final int et_idea = 0x7f090044;
        public static final int et_money = 0x7f09007a;
        public static final int et_name = 0x7f090019;
        public static final int et_new = 0x7f09002b;
        public static final int et_now = 0x7f09002a;
        public static final int et_num = 0x7f0900ef;
        public static final int et_password = 0x7f090037;
        public static final int et_phone = 0x7f09001a;
        public static final int et_postalcode = 0x7f09001b;
        public static final int et_repassword = 0x7f090038;
        public static final int et_search = 0x7f09007d;
        public static final int et_street = 0x7f09001e;
        public static final int et_username = 0x7f090034;
        public static final int et_verify = 0x7f090035;
        public static final int expandableListView = 0x7f09009b;
        public static final int fliphorizontal = 0x7f090006;
        public static final int flipvertical = 0x7f090007;
        public static final int fragment_main = 0x7f090052;
        public static final int gallery_text = 0x7f0900fb;
        public static final int gridView = 0x7f090023;
        public static final int group = 0x7f090077;
        public static final int gv_bargain = 0x7f0900b0;
        public static final int gv_new = 0x7f0900b3;
        public static final int hsv_content = 0x7f09005e;
        public static final int hsv_view = 0x7f09005d;
        public static final int iet_comment = 0x7f0900ce;
        public static final int image = 0x7f090022;
        public static final int imageView = 0x7f090066;
        public static final int imageView1 = 0x7f0900a8;
        public static final int imageView2 = 0x7f0900a9;
        public static final int imageView3 = 0x7f0900aa;
        public static final int imageView4 = 0x7f0900ab;
        public static final int img1 = 0x7f09005f;
        public static final int info = 0x7f0900c5;
        public static final int item = 0x7f0900d9;
        public static final int itv_content = 0x7f0900d2;
        public static final int itv_date = 0x7f0900d1;
        public static final int itv_name = 0x7f0900cf;
        public static final int itv_price = 0x7f0900cc;
        public static final int itv_title = 0x7f0900cb;
        public static final int iv_back = 0x7f09007c;
        public static final int iv_cart = 0x7f0900a6;
        public static final int iv_center = 0x7f090102;
        public static final int iv_icon = 0x7f090095;
        public static final int iv_more = 0x7f0900a7;
        public static final int iv_qr = 0x7f0900f8;
        public static final int iv_right = 0x7f090100;
        public static final int ivprogressdialog = 0x7f090106;
        public static final int layout = 0x7f090098;
        public static final int left = 0x7f09000f;
        public static final int line = 0x7f0900d6;
        public static final int linearLayout1 = 0x7f0900fa;
        public static final int listView = 0x7f090017;
        public static final int ll_about = 0x7f090084;
        public static final int ll_account = 0x7f0900b6;
        public static final int ll_address = 0x7f090062;
        public static final int ll_bargain = 0x7f0900ae;
        public static final int ll_birthday = 0x7f090048;
        public static final int ll_change = 0x7f090080;
        public static final int ll_collection = 0x7f0900bf;
        public static final int ll_explain = 0x7f090083;
        public static final int ll_idea = 0x7f090082;
        public static final int ll_info = 0x7f090061;
        public static final int ll_introduction = 0x7f0900b8;
        public static final int ll_menu = 0x7f09009c;
        public static final int ll_money = 0x7f0900ba;
        public static final int ll_more = 0x7f0900c0;
        public static final int ll_new = 0x7f0900b1;
        public static final int ll_news = 0x7f09009d;
        public static final int ll_orders = 0x7f0900be;
        public static final int ll_points = 0x7f0900bc;
        public static final int ll_sax = 0x7f090046;
        public static final int ll_showall = 0x7f09004f;
        public static final int ll_sum = 0x7f090067;
        public static final int ll_update = 0x7f090081;
        public static final int ll_way = 0x7f09004a;
        public static final int llcontent = 0x7f090104;
        public static final int loading = 0x7f0900dd;
        public static final int lv_goods = 0x7f09004e;
        public static final int lv_logistics = 0x7f090050;
        public static final int lv_next = 0x7f090040;
        public static final int lv_today = 0x7f09003f;
        public static final int mListView = 0x7f0900dc;
        public static final int mTitlebar = 0x7f090014;
        public static final int mTvConfirm = 0x7f090029;
        public static final int mTvInfo = 0x7f090028;
        public static final int mTvMain = 0x7f090074;
        public static final int mTvMoney = 0x7f090027;
        public static final int mTvMore = 0x7f090032;
        public static final int mTvOrder = 0x7f090075;
        public static final int mTvTime = 0x7f09003d;
        public static final int main_cart = 0x7f090057;
        public static final int main_classify = 0x7f090055;
        public static final int main_find = 0x7f090056;
        public static final int main_personal = 0x7f090058;
        public static final int mask_left = 0x7f0900e3;
        public static final int mask_right = 0x7f0900e2;
        public static final int mian_home = 0x7f090054;
        public static final int month = 0x7f0900f5;
        public static final int name = 0x7f0900c1;
        public static final int oldprice = 0x7f0900d5;
        public static final int pager = 0x7f090060;
        public static final int parkdetail = 0x7f09005a;
        public static final int pb = 0x7f09005b;
        public static final int phone = 0x7f0900c2;
        public static final int press = 0x7f0900d4;
        public static final int price = 0x7f0900c7;
        public static final int progressWheel = 0x7f0900e7;
        public static final int progress_dialog = 0x7f0900e6;
        public static final int promptTV = 0x7f0900fd;
        public static final int pullToNextLayout = 0x7f090041;
        public static final int radiogroup = 0x7f09003a;
        public static final int ratingBar = 0x7f0900cd;
        public static final int ratingbar = 0x7f0900d0;
        public static final int rb_next = 0x7f09003c;
        public static final int rb_today = 0x7f09003b;
        public static final int rb_wx = 0x7f090079;
        public static final int rb_zfb = 0x7f090078;
        public static final int rgimgcount = 0x7f0900fc;
        public static final int right = 0x7f090010;
        public static final int rlprogressdialog = 0x7f090103;
        public static final int root = 0x7f090045;
        public static final int rotatedown = 0x7f090008;
        public static final int rotateup = 0x7f090009;
        public static final int scrollView = 0x7f090018;
        public static final int scrollviewtextview = 0x7f090059;
        public static final int service = 0x7f0900c6;
        public static final int stack = 0x7f09000a;
        public static final int standard = 0x7f09000b;
        public static final int status = 0x7f0900d7;
        public static final int submit = 0x7f0900f3;
        public static final int success_frame = 0x7f0900e1;
        public static final int success_tick = 0x7f0900e4;
        public static final int surfaceview = 0x7f090024;
        public static final int switchButton = 0x7f090020;
        public static final int tablet = 0x7f09000c;
        public static final int textView = 0x7f09006b;
        public static final int textView1 = 0x7f090026;
        public static final int textView2 = 0x7f09008c;
        public static final int textView3 = 0x7f0900ac;
        public static final int textView4 = 0x7f0900ad;
        public static final int textView5 = 0x7f090033;
        public static final int textView6 = 0x7f09006c;
        public static final int time = 0x7f0900d8;
        public static final int title = 0x7f0900c4;
        public static final int title_text = 0x7f0900e8;
        public static final int titlebar = 0x7f090016;
        public static final int tv_account = 0x7f0900b7;
        public static final int tv_add = 0x7f090042;
        public static final int tv_address = 0x7f090065;
        public static final int tv_again = 0x7f090092;
        public static final int tv_all = 0x7f09009a;
        public static final int tv_balance = 0x7f09006d;
        public static final int tv_bargain = 0x7f0900af;
        public static final int tv_birthday = 0x7f090049;
        public static final int tv_buy = 0x7f090043;
        public static final int tv_cancel = 0x7f0900ed;
        public static final int tv_ccontent = 0x7f0900a4;
        public static final int tv_center = 0x7f0900ff;
        public static final int tv_clean = 0x7f09007f;
        public static final int tv_cname = 0x7f0900a3;
        public static final int tv_comment = 0x7f090090;
        public static final int tv_confirm = 0x7f09002d;
        public static final int tv_count = 0x7f090069;
        public static final int tv_default = 0x7f090021;
        public static final int tv_delete = 0x7f090093;
        public static final int tv_deliveryfee = 0x7f090068;
        public static final int tv_deliverytime = 0x7f09008b;
        public static final int tv_empty = 0x7f09008d;
        public static final int tv_empty2 = 0x7f09008e;
        public static final int tv_forget = 0x7f09004c;
        public static final int tv_freight = 0x7f090089;
        public static final int tv_info = 0x7f0900ec;
        public static final int tv_introduction = 0x7f0900b9;
        public static final int tv_item1 = 0x7f09002e;
        public static final int tv_item2 = 0x7f09002f;
        public static final int tv_item3 = 0x7f090030;
        public static final int tv_left = 0x7f0900fe;
        public static final int tv_login = 0x7f09004d;
        public static final int tv_logistics = 0x7f09008f;
        public static final int tv_money = 0x7f0900bb;
        public static final int tv_more = 0x7f0900a5;
        public static final int tv_name = 0x7f090063;
        public static final int tv_new = 0x7f0900b2;
        public static final int tv_nodata = 0x7f090099;
        public static final int tv_oleprice = 0x7f0900a2;
        public static final int tv_other = 0x7f09006f;
        public static final int tv_pay = 0x7f090091;
        public static final int tv_phone = 0x7f090064;
        public static final int tv_points = 0x7f0900bd;
        public static final int tv_price = 0x7f09008a;
        public static final int tv_register = 0x7f090039;
        public static final int tv_result = 0x7f090073;
        public static final int tv_right = 0x7f090101;
        public static final int tv_scan = 0x7f090076;
        public static final int tv_search = 0x7f09007e;
        public static final int tv_service = 0x7f0900a1;
        public static final int tv_sex = 0x7f090047;
        public static final int tv_status = 0x7f090094;
        public static final int tv_sum = 0x7f09006a;
        public static final int tv_time = 0x7f09003e;
        public static final int tv_title = 0x7f0900f7;
        public static final int tv_unit = 0x7f0900a0;
        public static final int tv_verify = 0x7f090036;
        public static final int tv_way = 0x7f09004b;
        public static final int tvadd = 0x7f0900f0;
        public static final int tvreduce = 0x7f0900ee;
        public static final int unit = 0x7f0900ca;
        public static final int view = 0x7f090105;
        public static final int view_expandable_contentLayout = 0x7f090097;
        public static final int view_expandable_headerlayout = 0x7f090096;
        public static final int view_pager = 0x7f0900f9;
        public static final int viewfinderview = 0x7f090025;
        public static final int warning_frame = 0x7f0900e5;
        public static final int webView = 0x7f09009e;
        public static final int webview = 0x7f09005c;
        public static final int widgetGalleryView = 0x7f09009f;
        public static final int wrapper_buttons = 0x7f0900b4;
        public static final int wrapper_text = 0x7f0900b5;
        public static final int x = 0x7f090011;
        public static final int xlistview_bottom_shadow = 0x7f090108;
        public static final int xlistview_footer_content = 0x7f090109;
        public static final int xlistview_footer_hint_textview = 0x7f09010b;
        public static final int xlistview_footer_progressbar = 0x7f09010a;
        public static final int xlistview_header_arrow = 0x7f090111;
        public static final int xlistview_header_content = 0x7f09010c;
        public static final int xlistview_header_hint_textview = 0x7f09010e;
        public static final int xlistview_header_progressbar = 0x7f090112;
        public static final int xlistview_header_text = 0x7f09010d;
        public static final int xlistview_header_time = 0x7f090110;
        public static final int xlistview_header_time_layout = 0x7f09010f;
        public static final int y = 0x7f090012;
        public static final int year = 0x7f0900f4;
        public static final int z = 0x7f090013;
        public static final int zoomin = 0x7f09000d;
        public static final int zoomout = 0x7f09000e;
    }
    public static final class layout {
        public static final int activity_about = 0x7f040000;
        public static final int activity_address = 0x7f040001;
        public static final int activity_addressdetail = 0x7f040002;
        public static final int activity_addressinfo = 0x7f040003;
        public static final int activity_bargain = 0x7f040004;
        public static final int activity_capture = 0x7f040005;
        public static final int activity_cardrecharge = 0x7f040006;
        public static final int activity_changepassword = 0x7f040007;
        public static final int activity_classifydetail = 0x7f040008;
        public static final int activity_collect = 0x7f040009;
        public static final int activity_comment = 0x7f04000a;
        public static final int activity_commentlist = 0x7f04000b;
        public static final int activity_convenience = 0x7f04000c;
        public static final int activity_forget = 0x7f04000d;
        public static final int activity_fresh = 0x7f04000e;
        public static final int activity_gooddetail = 0x7f04000f;
        public static final int activity_idea = 0x7f040010;
        public static final int activity_introduction = 0x7f040011;
        public static final int activity_login = 0x7f040012;
        public static final int activity_logistics = 0x7f040013;
        public static final int activity_main = 0x7f040014;
        public static final int activity_menudetial = 0x7f040015;
        public static final int activity_menulist = 0x7f040016;
        public static final int activity_myorder = 0x7f040017;
        public static final int activity_newgood = 0x7f040018;
        public static final int activity_newsdetail = 0x7f040019;
        public static final int activity_newslist = 0x7f04001a;
        public static final int activity_orderconfirm = 0x7f04001b;
        public static final int activity_orderpreview = 0x7f04001c;
        public static final int activity_payorder = 0x7f04001d;
        public static final int activity_payresult = 0x7f04001e;
        public static final int activity_recharge = 0x7f04001f;
        public static final int activity_register = 0x7f040020;
        public static final int activity_search = 0x7f040021;
        public static final int activity_searchresult = 0x7f040022;
        public static final int activity_setting = 0x7f040023;
        public static final int activity_web = 0x7f040024;
        public static final int dialog_timepicker = 0x7f040025;
        public static final int expandable_content_myorder = 0x7f040026;
        public static final int expandable_header_myorder = 0x7f040027;
        public static final int expandablelayout_view = 0x7f040028;
        public static final int fragment_cart = 0x7f040029;
        public static final int fragment_classify = 0x7f04002a;
        public static final int fragment_find = 0x7f04002b;
        public static final int fragment_gooddetail = 0x7f04002c;
        public static final int fragment_goodinfo = 0x7f04002d;
        public static final int fragment_main = 0x7f04002e;
        public static final int fragment_menu = 0x7f04002f;
        public static final int fragment_orderitem = 0x7f040030;
        public static final int fragment_personal = 0x7f040031;
        public static final int include_line_gray = 0x7f040032;
        public static final int item_address = 0x7f040033;
        public static final int item_cart = 0x7f040034;
        public static final int item_classifychild = 0x7f040035;
        public static final int item_classifygroup = 0x7f040036;
        public static final int item_collect = 0x7f040037;
        public static final int item_comment = 0x7f040038;
        public static final int item_dialog = 0x7f040039;
        public static final int item_evaluation = 0x7f04003a;
        public static final int item_fresh = 0x7f04003b;
        public static final int item_goodservice = 0x7f04003c;
        public static final int item_goodvo = 0x7f04003d;
        public static final int item_gvbargain = 0x7f04003e;
        public static final int item_gvnew = 0x7f04003f;
        public static final int item_logistics = 0x7f040040;
        public static final int item_menulist = 0x7f040041;
        public static final int item_myorder = 0x7f040042;
        public static final int item_newslist = 0x7f040043;
        public static final int item_order = 0x7f040044;
        public static final int item_orderpreview = 0x7f040045;
        public static final int item_popuwindow = 0x7f040046;
        public static final int item_search_gridview = 0x7f040047;
        public static final int item_search_listview = 0x7f040048;
        public static final int item_searchresult = 0x7f040049;
        public static final int item_spinner = 0x7f04004a;
        public static final int photo_choose_dialog = 0x7f04004b;
        public static final int sweetalert_dialog = 0x7f04004c;
        public static final int widget_button_dialog = 0x7f04004d;
        public static final int widget_custom_num_pick = 0x7f04004e;
        public static final int widget_date_select = 0x7f04004f;
        public static final int widget_dialog_capture = 0x7f040050;
        public static final int widget_main_gallery = 0x7f040051;
        public static final int widget_popupwindow = 0x7f040052;
        public static final int widget_pulltonext_head_foot = 0x7f040053;
        public static final int widget_titlebar = 0x7f040054;
        public static final int widget_waiting_dialog = 0x7f040055;
        public static final int xlistview_footer = 0x7f040056;
        public static final int xlistview_header = 0x7f040057;
    }
    public static final class mipmap {
        public static final int arrow_down = 0x7f030000;
        public static final int arrow_left = 0x7f030001;
        public static final int arrow_right = 0x7f030002;
        public static final int arrow_up = 0x7f030003;
        public static final int bar_green = 0x7f030004;
        public static final int bar_white = 0x7f030005;
        public static final int bg_edit = 0x7f030006;
        public static final int bottom = 0x7f030007;
        public static final int btn_pressed = 0x7f030008;
        public static final int btn_unpressed = 0x7f030009;
        public static final int checkbox_n = 0x7f03000a;
        public static final int checkbox_p = 0x7f03000b;
        public static final int checked = 0x7f03000c;
        public static final int classify_cold = 0x7f03000d;
        public static final int classify_confirm = 0x7f03000e;
        public static final int classify_drink = 0x7f03000f;
        public static final int classify_fish = 0x7f030010;
        public static final int classify_foodstuff = 0x7f030011;
        public static final int classify_fruit = 0x7f030012;
        public static final int classify_meat = 0x7f030013;
        public static final int classify_n = 0x7f030014;
        public static final int classify_p = 0x7f030015;
        public static final int classify_vegetable = 0x7f030016;
        public static final int com_ttshrk_view_scroll_picker_bar = 0x7f030017;
        public static final int default_img = 0x7f030018;
        public static final int delete = 0x7f030019;
        public static final int delete_gray = 0x7f03001a;
        public static final int detail_back = 0x7f03001b;
        public static final int detail_cart = 0x7f03001c;
        public static final int detail_more = 0x7f03001d;
        public static final int find_menu = 0x7f03001e;
        public static final int find_news = 0x7f03001f;
        public static final int frame = 0x7f030020;
        public static final int guide_dot_black = 0x7f030021;
        public static final int guide_dot_white = 0x7f030022;
        public static final int ic_launcher = 0x7f030023;
        public static final int icon = 0x7f030024;
        public static final int icon_add = 0x7f030025;
        public static final int icon_card = 0x7f030026;
        public static final int icon_comment = 0x7f030027;
        public static final int icon_confirm = 0x7f030028;
        public static final int icon_delete = 0x7f030029;
        public static final int icon_into = 0x7f03002a;
        public static final int icon_light = 0x7f03002b;
        public static final int icon_logistics = 0x7f03002c;
        public static final int icon_order = 0x7f03002d;
        public static final int icon_phone = 0x7f03002e;
        public static final int icon_photo = 0x7f03002f;
        public static final int icon_scan = 0x7f030030;
        public static final int icon_search = 0x7f030031;
        public static final int icon_wx = 0x7f030032;
        public static final int icon_zfb = 0x7f030033;
        public static final int line = 0x7f030034;
        public static final int line2 = 0x7f030035;
        public static final int login_quit = 0x7f030036;
        public static final int logistics_dot = 0x7f030037;
        public static final int logistics_pin = 0x7f030038;
        public static final int main_cart_n = 0x7f030039;
        public static final int main_cart_p = 0x7f03003a;
        public static final int main_classify_n = 0x7f03003b;
        public static final int main_classify_p = 0x7f03003c;
        public static final int main_find_n = 0x7f03003d;
        public static final int main_find_p = 0x7f03003e;
        public static final int main_home_n = 0x7f03003f;
        public static final int main_home_p = 0x7f030040;
        public static final int main_item_anticipate = 0x7f030041;
        public static final int main_item_gift = 0x7f030042;
        public static final int main_item_order = 0x7f030043;
        public static final int main_item_service = 0x7f030044;
        public static final int main_personal_n = 0x7f030045;
        public static final int main_personal_p = 0x7f030046;
        public static final int map = 0x7f030047;
        public static final int mask = 0x7f030048;
        public static final int more_close = 0x7f030049;
        public static final int more_collect = 0x7f03004a;
        public static final int more_home = 0x7f03004b;
        public static final int more_share = 0x7f03004c;
        public static final int my_account = 0x7f03004d;
        public static final int my_address = 0x7f03004e;
        public static final int my_collection = 0x7f03004f;
        public static final int my_introduction = 0x7f030050;
        public static final int my_money = 0x7f030051;
        public static final int my_more = 0x7f030052;
        public static final int my_orders = 0x7f030053;
        public static final int my_points = 0x7f030054;
        public static final int num_pick_divider = 0x7f030055;
        public static final int num_pick_middle = 0x7f030056;
        public static final int num_pick_plus = 0x7f030057;
        public static final int qr_scan_line = 0x7f030058;
        public static final int sm = 0x7f030059;
        public static final int sstar_n = 0x7f03005a;
        public static final int sstar_p = 0x7f03005b;
        public static final int title_bg = 0x7f03005c;
        public static final int titlebar_back = 0x7f03005d;
        public static final int uncheck = 0x7f03005e;
        public static final int unchecked = 0x7f03005f;
        public static final int waiting_dialog_bg = 0x7f030060;
        public static final int waiting_dialog_close = 0x7f030061;
        public static final int waiting_dialog_progress = 0x7f030062;
        public static final int xlistview_arrow = 0x7f030063;
        public static final int xlistview_bottom_shadow = 0x7f030064;
    }
    public static final class string {
        public static final int LOADING = 0x7f0a0000;
        public static final int action_settings = 0x7f0a0001;
        public static final int add = 0x7f0a0002;
        public static final int address_area = 0x7f0a0003;
        public static final int address_community = 0x7f0a0004;
        public static final int address_default = 0x7f0a0005;
        public static final int address_delete = 0x7f0a0006;
        public static final int address_detail = 0x7f0a0007;
        public static final int address_name = 0x7f0a0008;
        public static final int address_phone = 0x7f0a0009;
        public static final int address_postalcode = 0x7f0a000a;
        public static final int address_street = 0x7f0a000b;
        public static final int app_name = 0x7f0a000c;
        public static final int cancel = 0x7f0a000d;
        public static final int change_again_hint = 0x7f0a000e;
        public static final int change_new_hint = 0x7f0a000f;
        public static final int change_now_hint = 0x7f0a0010;
        public static final int classify = 0x7f0a0011;
        public static final int classify_comprehensive = 0x7f0a0012;
        public static final int classify_goods = 0x7f0a0013;
        public static final int classify_priceD2U = 0x7f0a0014;
        public static final int classify_priceU2D = 0x7f0a0015;
        public static final int classify_sell = 0x7f0a0016;
        public static final int classify_stores = 0x7f0a0017;
        public static final int classify_time = 0x7f0a0018;
        public static final int comment_confirm = 0x7f0a0019;
        public static final int comment_hint = 0x7f0a001a;
        public static final int confirm = 0x7f0a001b;
        public static final int delete = 0x7f0a001c;
        public static final int dialog_cancel = 0x7f0a001d;
        public static final int dialog_default_title = 0x7f0a001e;
        public static final int dialog_ok = 0x7f0a001f;
        public static final int find = 0x7f0a0020;
        public static final int find_menu = 0x7f0a0021;
        public static final int find_news = 0x7f0a0022;
        public static final int fresh_next = 0x7f0a0023;
        public static final int fresh_over = 0x7f0a0024;
        public static final int fresh_start = 0x7f0a0025;
        public static final int fresh_title = 0x7f0a0026;
        public static final int hello_world = 0x7f0a0027;
        public static final int idea_hint = 0x7f0a0028;
        public static final int info_1 = 0x7f0a0029;
        public static final int info_2 = 0x7f0a002a;
        public static final int info_3 = 0x7f0a002b;
        public static final int info_4 = 0x7f0a002c;
        public static final int info_content = 0x7f0a002d;
        public static final int introduction_birthday = 0x7f0a002e;
        public static final int introduction_idcard = 0x7f0a002f;
        public static final int introduction_name = 0x7f0a0030;
        public static final int introduction_sax = 0x7f0a0031;
        public static final int login = 0x7f0a0032;
        public static final int login_forget = 0x7f0a0033;
        public static final int login_password = 0x7f0a0034;
        public static final int login_username = 0x7f0a0035;
        public static final int logistics_info = 0x7f0a0036;
        public static final int logistics_showall = 0x7f0a0037;
        public static final int main = 0x7f0a0038;
        public static final int main_bargain = 0x7f0a0039;
        public static final int main_cart = 0x7f0a003a;
        public static final int main_classify = 0x7f0a003b;
        public static final int main_find = 0x7f0a003c;
        public static final int main_home = 0x7f0a003d;
        public static final int main_item_fresh = 0x7f0a003e;
        public static final int main_item_gift = 0x7f0a003f;
        public static final int main_item_order = 0x7f0a0040;
        public static final int main_item_service = 0x7f0a0041;
        public static final int main_new = 0x7f0a0042;
        public static final int main_personal = 0x7f0a0043;
        public static final int my_account = 0x7f0a0044;
        public static final int my_address = 0x7f0a0045;
        public static final int my_collection = 0x7f0a0046;
        public static final int my_introduction = 0x7f0a0047;
        public static final int my_money = 0x7f0a0048;
        public static final int my_more = 0x7f0a0049;
        public static final int my_orders = 0x7f0a004a;
        public static final int my_points = 0x7f0a004b;
        public static final int no_more_data = 0x7f0a004c;
        public static final int order_again = 0x7f0a004d;
        public static final int order_all = 0x7f0a004e;
        public static final int order_comment = 0x7f0a004f;
        public static final int order_confirm = 0x7f0a0050;
        public static final int order_delete = 0x7f0a0051;
        public static final int order_logistics = 0x7f0a0052;
        public static final int order_nocomment = 0x7f0a0053;
        public static final int order_nopay = 0x7f0a0054;
        public static final int order_pay = 0x7f0a0055;
        public static final int order_refund = 0x7f0a0056;
        public static final int pay = 0x7f0a0057;
        public static final int pay_balance = 0x7f0a0058;
        public static final int pay_confirm = 0x7f0a0059;
        public static final int pay_other = 0x7f0a005a;
        public static final int pay_sum = 0x7f0a005b;
        public static final int recharge = 0x7f0a005c;
        public static final int recharge_confirm = 0x7f0a005d;
        public static final int recharge_hint_money = 0x7f0a005e;
        public static final int recharge_money = 0x7f0a005f;
        public static final int recharge_wx = 0x7f0a0060;
        public static final int recharge_zfb = 0x7f0a0061;
        public static final int register = 0x7f0a0062;
        public static final int register_aggrement = 0x7f0a0063;
        public static final int register_get_vy = 0x7f0a0064;
        public static final int register_hint_pw = 0x7f0a0065;
        public static final int register_hint_repw = 0x7f0a0066;
        public static final int register_hint_un = 0x7f0a0067;
        public static final int register_hint_vy = 0x7f0a0068;
        public static final int register_password = 0x7f0a0069;
        public static final int register_repassword = 0x7f0a006a;
        public static final int register_verify = 0x7f0a006b;
        public static final int result_faild = 0x7f0a006c;
        public static final int result_finfo = 0x7f0a006d;
        public static final int result_sinfo = 0x7f0a006e;
        public static final int result_success = 0x7f0a006f;
        public static final int search = 0x7f0a0070;
        public static final int search_clean = 0x7f0a0071;
        public static final int search_hint = 0x7f0a0072;
        public static final int search_history = 0x7f0a0073;
        public static final int search_hot = 0x7f0a0074;
        public static final int setting = 0x7f0a0075;
        public static final int setting_about = 0x7f0a0076;
        public static final int setting_change = 0x7f0a0077;
        public static final int setting_explain = 0x7f0a0078;
        public static final int setting_idea = 0x7f0a0079;
        public static final int setting_out = 0x7f0a007a;
        public static final int setting_update = 0x7f0a007b;
        public static final int upload = 0x7f0a007c;
        public static final int xlistview_footer_hint_normal = 0x7f0a007d;
        public static final int xlistview_footer_hint_ready = 0x7f0a007e;
        public static final int xlistview_header_hint_loading = 0x7f0a007f;
        public static final int xlistview_header_hint_normal = 0x7f0a0080;
        public static final int xlistview_header_hint_ready = 0x7f0a0081;
        public static final int xlistview_header_last_time = 0x7f0a0082;
    }
    public static final class style {
/**
 Base application theme.
 */
        public static final int AppBaseTheme = 0x7f0b0000;
/**
 Application theme.
 */
        public static final int AppTheme = 0x7f0b0001;
        public static final int FullHeightDialog = 0x7f0b0002;
        public static final int LFullHeightDialog = 0x7f0b0003;
        public static final int Lclassify_rg = 0x7f0b0004;
        public static final int Ldialog = 0x7f0b0005;
        public static final int Lgood_detail_gray = 0x7f0b0006;
        public static final int Lmain_image = 0x7f0b0007;
        public static final int Lmain_text = 0x7f0b0008;
        public static final int Lorder_detail_black = 0x7f0b0009;
        public static final int Lorder_detail_gray = 0x7f0b000a;
        public static final int Lorder_gray = 0x7f0b000b;
        public static final int Lorder_red = 0x7f0b000c;
        public static final int Lrg_btn_style = 0x7f0b000d;
        public static final int Lstore_text = 0x7f0b000e;
        public static final int MenuFragmentStyle = 0x7f0b000f;
        public static final int MyRatingBar = 0x7f0b0010;
        public static final int TextView = 0x7f0b0011;
        public static final int TextView_DefaultStyle = 0x7f0b0012;
        public static final int alert_dialog = 0x7f0b0013;
        public static final int classify_rg = 0x7f0b0014;
        public static final int dialog = 0x7f0b0015;
        public static final int dialog_blue_button = 0x7f0b0016;
        public static final int good_detail_gray = 0x7f0b0017;
        public static final int main_image = 0x7f0b0018;
        public static final int main_menu_animstyle = 0x7f0b0019;
        public static final int main_text = 0x7f0b001a;
        public static final int order_detail_black = 0x7f0b001b;
        public static final int order_detail_gray = 0x7f0b001c;
        public static final int order_gray = 0x7f0b001d;
        public static final int order_red = 0x7f0b001e;
        public static final int rg_btn_style = 0x7f0b001f;
        public static final int rg_btn_top = 0x7f0b0020;
        public static final int store_text = 0x7f0b0021;
        public static final int transparentFrameWindowStyle = 0x7f0b0022;
    }
    public static final class styleable {
/** Attributes that can be used with a CircularProgress.
        */
        public static final int[] CircularProgress = { 0x7f010000 };
        public static final int CircularProgress_borderWidth = 0;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#el_contentLayout}
           attribute's value can be found in the {@link #ExpandableLayout} array.


           @attr name elledor.zsw.supermarket.R.attr#el_contentLayout
        */
        public static final int ExpandableLayout_el_contentLayout = 1;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#el_duration}
           attribute's value can be found in the {@link #ExpandableLayout} array.


           @attr name elledor.zsw.supermarket.R.attr#el_duration
        */
        public static final int ExpandableLayout_el_duration = 2;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#el_headerLayout}
           attribute's value can be found in the {@link #ExpandableLayout} array.


           @attr name elledor.zsw.supermarket.R.attr#el_headerLayout
        */
        public static final int ExpandableLayout_el_headerLayout = 0;
        public static final int[] ExpandableLayout = { 0x7f010001, 0x7f010002, 0x7f010003 };
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#fadeEnabled2}
           attribute's value can be found in the {@link #JazzyViewPager} array.


           @attr name elledor.zsw.supermarket.R.attr#fadeEnabled2
        */
        public static final int JazzyViewPager_fadeEnabled2 = 1;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#outlineColor}
           attribute's value can be found in the {@link #JazzyViewPager} array.


           @attr name elledor.zsw.supermarket.R.attr#outlineColor
        */
        public static final int JazzyViewPager_outlineColor = 3;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#outlineEnabled}
           attribute's value can be found in the {@link #JazzyViewPager} array.


           @attr name elledor.zsw.supermarket.R.attr#outlineEnabled
        */
        public static final int JazzyViewPager_outlineEnabled = 2;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#style}
           attribute's value can be found in the {@link #JazzyViewPager} array.


           @attr name elledor.zsw.supermarket.R.attr#style
        */
        public static final int JazzyViewPager_style = 0;
        /** Attributes for JazzyViewPager

             */
        public static final int[] JazzyViewPager = { 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007 };
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#autoScrollFaster}
           attribute's value can be found in the {@link #ListBuddiesOptions} array.


           @attr name elledor.zsw.supermarket.R.attr#autoScrollFaster
        */
        public static final int ListBuddiesOptions_autoScrollFaster = 5;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#gap}
           attribute's value can be found in the {@link #ListBuddiesOptions} array.


           @attr name elledor.zsw.supermarket.R.attr#gap
        */
        public static final int ListBuddiesOptions_gap = 0;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#gapColor}
           attribute's value can be found in the {@link #ListBuddiesOptions} array.


           @attr name elledor.zsw.supermarket.R.attr#gapColor
        */
        public static final int ListBuddiesOptions_gapColor = 1;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#listsDivider}
           attribute's value can be found in the {@link #ListBuddiesOptions} array.


           @attr name elledor.zsw.supermarket.R.attr#listsDivider
        */
        public static final int ListBuddiesOptions_listsDivider = 3;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#listsDividerHeight}
           attribute's value can be found in the {@link #ListBuddiesOptions} array.


           @attr name elledor.zsw.supermarket.R.attr#listsDividerHeight
        */
        public static final int ListBuddiesOptions_listsDividerHeight = 4;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#scrollFaster}
           attribute's value can be found in the {@link #ListBuddiesOptions} array.


           @attr name elledor.zsw.supermarket.R.attr#scrollFaster
        */
        public static final int ListBuddiesOptions_scrollFaster = 6;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#speed}
           attribute's value can be found in the {@link #ListBuddiesOptions} array.


           @attr name elledor.zsw.supermarket.R.attr#speed
        */
        public static final int ListBuddiesOptions_speed = 2;
        /** Attributes that can be used with listbuddies elements.
        */
        public static final int[] ListBuddiesOptions = { 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e };
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#selectorColor}
           attribute's value can be found in the {@link #ListBuddiesSelectorOptions} array.


           @attr name elledor.zsw.supermarket.R.attr#selectorColor
        */
        public static final int ListBuddiesSelectorOptions_selectorColor = 0;
        /** Attributes that can be used with listbuddies-selector elements.
        */
        public static final int[] ListBuddiesSelectorOptions = { 0x7f01000f };
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#matProg_barColor}
           attribute's value can be found in the {@link #ProgressWheel} array.


           @attr name elledor.zsw.supermarket.R.attr#matProg_barColor
        */
        public static final int ProgressWheel_matProg_barColor = 1;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#matProg_barSpinCycleTime}
           attribute's value can be found in the {@link #ProgressWheel} array.


           @attr name elledor.zsw.supermarket.R.attr#matProg_barSpinCycleTime
        */
        public static final int ProgressWheel_matProg_barSpinCycleTime = 5;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#matProg_barWidth}
           attribute's value can be found in the {@link #ProgressWheel} array.


           @attr name elledor.zsw.supermarket.R.attr#matProg_barWidth
        */
        public static final int ProgressWheel_matProg_barWidth = 8;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#matProg_circleRadius}
           attribute's value can be found in the {@link #ProgressWheel} array.


           @attr name elledor.zsw.supermarket.R.attr#matProg_circleRadius
        */
        public static final int ProgressWheel_matProg_circleRadius = 6;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#matProg_fillRadius}
           attribute's value can be found in the {@link #ProgressWheel} array.


           @attr name elledor.zsw.supermarket.R.attr#matProg_fillRadius
        */
        public static final int ProgressWheel_matProg_fillRadius = 7;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#matProg_linearProgress}
           attribute's value can be found in the {@link #ProgressWheel} array.


           @attr name elledor.zsw.supermarket.R.attr#matProg_linearProgress
        */
        public static final int ProgressWheel_matProg_linearProgress = 9;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#matProg_progressIndeterminate}
           attribute's value can be found in the {@link #ProgressWheel} array.


           @attr name elledor.zsw.supermarket.R.attr#matProg_progressIndeterminate
        */
        public static final int ProgressWheel_matProg_progressIndeterminate = 0;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#matProg_rimColor}
           attribute's value can be found in the {@link #ProgressWheel} array.


           @attr name elledor.zsw.supermarket.R.attr#matProg_rimColor
        */
        public static final int ProgressWheel_matProg_rimColor = 2;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#matProg_rimWidth}
           attribute's value can be found in the {@link #ProgressWheel} array.


           @attr name elledor.zsw.supermarket.R.attr#matProg_rimWidth
        */
        public static final int ProgressWheel_matProg_rimWidth = 3;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#matProg_spinSpeed}
           attribute's value can be found in the {@link #ProgressWheel} array.


           @attr name elledor.zsw.supermarket.R.attr#matProg_spinSpeed
        */
        public static final int ProgressWheel_matProg_spinSpeed = 4;
        /** Attributes that can be used with a ProgressWheel.
        */
        public static final int[] ProgressWheel = { 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019 };
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#fromDeg}
           attribute's value can be found in the {@link #Rotate3dAnimation} array.


           @attr name elledor.zsw.supermarket.R.attr#fromDeg
        */
        public static final int Rotate3dAnimation_fromDeg = 1;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#pivotX}
           attribute's value can be found in the {@link #Rotate3dAnimation} array.


           @attr name elledor.zsw.supermarket.R.attr#pivotX
        */
        public static final int Rotate3dAnimation_pivotX = 3;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#pivotY}
           attribute's value can be found in the {@link #Rotate3dAnimation} array.


           @attr name elledor.zsw.supermarket.R.attr#pivotY
        */
        public static final int Rotate3dAnimation_pivotY = 4;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#rollType}
           attribute's value can be found in the {@link #Rotate3dAnimation} array.


           @attr name elledor.zsw.supermarket.R.attr#rollType
        */
        public static final int Rotate3dAnimation_rollType = 0;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#toDeg}
           attribute's value can be found in the {@link #Rotate3dAnimation} array.


           @attr name elledor.zsw.supermarket.R.attr#toDeg
        */
        public static final int Rotate3dAnimation_toDeg = 2;
        /** Custom animation class attributes.
        */
        public static final int[] Rotate3dAnimation = { 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e };
        /**
           <p>This symbol is the offset where the {@link android.R.attr#scaleType}
           attribute's value can be found in the {@link #RoundedImageView} array.


           @attr name android:scaleType
        */
        public static final int RoundedImageView_android_scaleType = 0;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#border_color}
           attribute's value can be found in the {@link #RoundedImageView} array.


           @attr name elledor.zsw.supermarket.R.attr#border_color
        */
        public static final int RoundedImageView_border_color = 3;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#border_width}
           attribute's value can be found in the {@link #RoundedImageView} array.


           @attr name elledor.zsw.supermarket.R.attr#border_width
        */
        public static final int RoundedImageView_border_width = 2;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#corner_radius}
           attribute's value can be found in the {@link #RoundedImageView} array.


           @attr name elledor.zsw.supermarket.R.attr#corner_radius
        */
        public static final int RoundedImageView_corner_radius = 1;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#mutate_background}
           attribute's value can be found in the {@link #RoundedImageView} array.


           @attr name elledor.zsw.supermarket.R.attr#mutate_background
        */
        public static final int RoundedImageView_mutate_background = 4;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#oval}
           attribute's value can be found in the {@link #RoundedImageView} array.


           @attr name elledor.zsw.supermarket.R.attr#oval
        */
        public static final int RoundedImageView_oval = 5;
        /**
       {@link android.R.attr#scaleType},   {@link elledor.zsw.supermarket.R.attr#corner_radius},   {@link elledor.zsw.supermarket.R.attr#border_width},   {@link elledor.zsw.supermarket.R.attr#border_color},   {@link elledor.zsw.supermarket.R.attr#mutate_background},   {@link elledor.zsw.supermarket.R.attr#oval}
        */
        public static final int[] RoundedImageView = { 0x0101011d, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023 };
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#isEnable}
           attribute's value can be found in the {@link #ScrollerNumberPicker} array.


           @attr name elledor.zsw.supermarket.R.attr#isEnable
        */
        public static final int ScrollerNumberPicker_isEnable = 9;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#itemNumber}
           attribute's value can be found in the {@link #ScrollerNumberPicker} array.


           @attr name elledor.zsw.supermarket.R.attr#itemNumber
        */
        public static final int ScrollerNumberPicker_itemNumber = 5;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#lineColor}
           attribute's value can be found in the {@link #ScrollerNumberPicker} array.


           @attr name elledor.zsw.supermarket.R.attr#lineColor
        */
        public static final int ScrollerNumberPicker_lineColor = 6;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#maskHight}
           attribute's value can be found in the {@link #ScrollerNumberPicker} array.


           @attr name elledor.zsw.supermarket.R.attr#maskHight
        */
        public static final int ScrollerNumberPicker_maskHight = 7;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#noEmpty}
           attribute's value can be found in the {@link #ScrollerNumberPicker} array.


           @attr name elledor.zsw.supermarket.R.attr#noEmpty
        */
        public static final int ScrollerNumberPicker_noEmpty = 8;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#normalTextColor}
           attribute's value can be found in the {@link #ScrollerNumberPicker} array.


           @attr name elledor.zsw.supermarket.R.attr#normalTextColor
        */
        public static final int ScrollerNumberPicker_normalTextColor = 0;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#normalTextSize}
           attribute's value can be found in the {@link #ScrollerNumberPicker} array.


           @attr name elledor.zsw.supermarket.R.attr#normalTextSize
        */
        public static final int ScrollerNumberPicker_normalTextSize = 1;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#selecredTextColor}
           attribute's value can be found in the {@link #ScrollerNumberPicker} array.


           @attr name elledor.zsw.supermarket.R.attr#selecredTextColor
        */
        public static final int ScrollerNumberPicker_selecredTextColor = 2;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#selecredTextSize}
           attribute's value can be found in the {@link #ScrollerNumberPicker} array.


           @attr name elledor.zsw.supermarket.R.attr#selecredTextSize
        */
        public static final int ScrollerNumberPicker_selecredTextSize = 3;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#unitHight}
           attribute's value can be found in the {@link #ScrollerNumberPicker} array.


           @attr name elledor.zsw.supermarket.R.attr#unitHight
        */
        public static final int ScrollerNumberPicker_unitHight = 4;
        public static final int[] ScrollerNumberPicker = { 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d };
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#column_count}
           attribute's value can be found in the {@link #StaggeredGridView} array.


           @attr name elledor.zsw.supermarket.R.attr#column_count
        */
        public static final int StaggeredGridView_column_count = 0;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#column_count_landscape}
           attribute's value can be found in the {@link #StaggeredGridView} array.


           @attr name elledor.zsw.supermarket.R.attr#column_count_landscape
        */
        public static final int StaggeredGridView_column_count_landscape = 2;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#column_count_portrait}
           attribute's value can be found in the {@link #StaggeredGridView} array.


           @attr name elledor.zsw.supermarket.R.attr#column_count_portrait
        */
        public static final int StaggeredGridView_column_count_portrait = 1;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#grid_paddingBottom}
           attribute's value can be found in the {@link #StaggeredGridView} array.


           @attr name elledor.zsw.supermarket.R.attr#grid_paddingBottom
        */
        public static final int StaggeredGridView_grid_paddingBottom = 7;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#grid_paddingLeft}
           attribute's value can be found in the {@link #StaggeredGridView} array.


           @attr name elledor.zsw.supermarket.R.attr#grid_paddingLeft
        */
        public static final int StaggeredGridView_grid_paddingLeft = 4;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#grid_paddingRight}
           attribute's value can be found in the {@link #StaggeredGridView} array.


           @attr name elledor.zsw.supermarket.R.attr#grid_paddingRight
        */
        public static final int StaggeredGridView_grid_paddingRight = 5;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#grid_paddingTop}
           attribute's value can be found in the {@link #StaggeredGridView} array.


           @attr name elledor.zsw.supermarket.R.attr#grid_paddingTop
        */
        public static final int StaggeredGridView_grid_paddingTop = 6;
        /**
           <p>This symbol is the offset where the {@link elledor.zsw.supermarket.R.attr#item_margin}
           attribute's value can be found in the {@link #StaggeredGridView} array.


           @attr name elledor.zsw.supermarket.R.attr#item_margin
        */
        public static final int StaggeredGridView_item_margin = 3;
        /** Attributes used by StaggeredGridView.
        */
        public static final int[] StaggeredGridView = { 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035 };
        public static final int[] TimeTextView = { };
    }
}
