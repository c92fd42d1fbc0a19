package org.gartario.android.media.iRadioSuite;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f040002;
        public static final int blue=0x7f040003;
        public static final int darkgrey=0x7f040005;
        public static final int darkorange=0x7f040007;
        public static final int darkwhite=0x7f040001;
        public static final int lightblack=0x7f040006;
        public static final int orange=0x7f040008;
        public static final int red=0x7f040004;
        public static final int white=0x7f040000;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int blue=0x7f02004d;
        public static final int break_down=0x7f020001;
        public static final int break_slider=0x7f020002;
        public static final int break_up=0x7f020003;
        public static final int fav_icon=0x7f020004;
        public static final int fav_icon_bg=0x7f020005;
        public static final int favorites=0x7f020006;
        public static final int forward_1=0x7f020007;
        public static final int fwd=0x7f020008;
        public static final int green=0x7f02004e;
        public static final int i101thebeatt=0x7f020009;
        public static final int i70s80st=0x7f02000a;
        public static final int i70sfmt=0x7f02000b;
        public static final int i80sfmmetalt=0x7f02000c;
        public static final int i80sfmt=0x7f02000d;
        public static final int i80slitet=0x7f02000e;
        public static final int i90saltt=0x7f02000f;
        public static final int i90sfmt=0x7f020010;
        public static final int ialternativet=0x7f020011;
        public static final int ichristianhitst=0x7f020012;
        public static final int ichristmasclassicst=0x7f020013;
        public static final int ichristmascountryt=0x7f020014;
        public static final int iclassiccountryt=0x7f020015;
        public static final int iclassicrockt=0x7f020016;
        public static final int icon=0x7f020017;
        public static final int icountryt=0x7f020018;
        public static final int ierint=0x7f020019;
        public static final int ijamzt=0x7f02001a;
        public static final int info=0x7f02001b;
        public static final int info_box1=0x7f02001c;
        public static final int ioldiest=0x7f02001d;
        public static final int irnbt=0x7f02001e;
        public static final int irockinchristmast=0x7f02001f;
        public static final int irocktop40t=0x7f020020;
        public static final int ithemixt=0x7f020021;
        public static final int ithewavet=0x7f020022;
        public static final int itop40christmast=0x7f020023;
        public static final int itop40t=0x7f020024;
        public static final int iwarmt=0x7f020025;
        public static final int main1=0x7f020026;
        public static final int media_guide=0x7f020027;
        public static final int now_playing=0x7f020028;
        public static final int pause_1=0x7f020029;
        public static final int pl_btn_add2favs=0x7f02002a;
        public static final int pl_btn_buynow=0x7f02002b;
        public static final int pl_btn_favs=0x7f02002c;
        public static final int pl_btn_media_guide=0x7f02002d;
        public static final int pl_btn_now_playing=0x7f02002e;
        public static final int pl_btn_settings=0x7f02002f;
        public static final int pl_btn_stationinfo=0x7f020030;
        public static final int pl_btn_visitweb=0x7f020031;
        public static final int pl_top=0x7f020032;
        public static final int play_1=0x7f020033;
        public static final int prev=0x7f020034;
        public static final int red=0x7f02004c;
        public static final int rewind_1=0x7f020035;
        public static final int screen_background_black=0x7f020050;
        public static final int secondary_screenbg=0x7f020036;
        public static final int settings=0x7f020037;
        public static final int settings_icon=0x7f020038;
        public static final int sh_80s=0x7f020039;
        public static final int sh_christmas=0x7f02003a;
        public static final int sh_country=0x7f02003b;
        public static final int sh_rock=0x7f02003c;
        public static final int sh_soft=0x7f02003d;
        public static final int sh_top40=0x7f02003e;
        public static final int splash=0x7f02003f;
        public static final int textfield_bg=0x7f020040;
        public static final int textfield_bg_playing=0x7f020041;
        public static final int textfield_bg_tag=0x7f020042;
        public static final int top_menu_btn_favs=0x7f020043;
        public static final int top_menu_btn_media_guide=0x7f020044;
        public static final int top_menu_btn_now_playing=0x7f020045;
        public static final int top_menu_infotext_bg=0x7f020046;
        public static final int top_menu_top=0x7f020047;
        public static final int translucent_background=0x7f020051;
        public static final int transparent_background=0x7f020052;
        public static final int vol_off=0x7f020048;
        public static final int vol_on=0x7f020049;
        public static final int vol_slider=0x7f02004a;
        public static final int volslide_light_bg=0x7f02004b;
        public static final int yellow=0x7f02004f;
    }
    public static final class id {
        public static final int bckgroundLV=0x7f070003;
        public static final int btnAddToFavs=0x7f07000c;
        public static final int btnBuyNow=0x7f07000e;
        public static final int btnFavs=0x7f070008;
        public static final int btnMediaGuide=0x7f070007;
        public static final int btnNowPlaying=0x7f070006;
        public static final int btnPlayerPlay=0x7f070011;
        public static final int btnPlayerStop=0x7f070010;
        public static final int btnStationInfo=0x7f07000d;
        public static final int btnVisitWeb=0x7f07000f;
        public static final int btnVolOff=0x7f070012;
        public static final int btnVolOn=0x7f070014;
        public static final int header=0x7f070002;
        public static final int imgStationLogo=0x7f07000b;
        public static final int item_icon=0x7f070004;
        public static final int item_text=0x7f070005;
        public static final int radioList=0x7f070001;
        public static final int seekBar=0x7f070013;
        public static final int txtRadios=0x7f070000;
        public static final int txtStationInformation2=0x7f070015;
        public static final int txtSubTitle=0x7f07000a;
        public static final int txtTopTitle=0x7f070009;
    }
    public static final class layout {
        public static final int favs=0x7f030000;
        public static final int list_header=0x7f030001;
        public static final int list_item_pictxt=0x7f030002;
        public static final int list_item_pictxt_bck=0x7f030003;
        public static final int main=0x7f030004;
        public static final int media_guide=0x7f030005;
        public static final int now_playing=0x7f030006;
        public static final int splash=0x7f030007;
        public static final int station_info=0x7f030008;
        public static final int top_menu=0x7f030009;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int big_radio_link=0x7f050004;
        public static final int no_stream=0x7f050000;
        public static final int player_running=0x7f050002;
        public static final int player_service_label=0x7f050003;
    }
    public static final class style {
        public static final int TextAppearance_Theme_PlainText=0x7f060005;
        public static final int Theme=0x7f060000;
        public static final int Theme_PlainText=0x7f060001;
        public static final int Theme_Translucent=0x7f060003;
        public static final int Theme_Transparent=0x7f060004;
        public static final int Theme_Wallpaper=0x7f060002;
    }
}
