package com.dalravia.diamond;

public final class R {
    public static final class attr {
        public static final int entryIcons=0x7f010001;
        public static final int icon=0x7f010000;
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int texture=0x7f020001;
    }
    public static final class id {
        public static final int action_rate=0x7f08000c;
        public static final int buttonCuadrado=0x7f080008;
        public static final int desktopeventsview=0x7f080001;
        public static final int desktopsettings=0x7f08000b;
        public static final int desktopwallpaperconfig=0x7f08000a;
        public static final int prefsadswiew=0x7f080007;
        public static final int relative_layout_activity=0x7f080000;
        public static final int relative_layout_preferences=0x7f080006;
        public static final int seekBarPrefBarContainer=0x7f080005;
        public static final int seekBarPrefUnitsLeft=0x7f080004;
        public static final int seekBarPrefUnitsRight=0x7f080002;
        public static final int seekBarPrefValue=0x7f080003;
        public static final int transparency_to_users_tittle_menu_id=0x7f08000d;
        public static final int widget_settings=0x7f080009;
    }
    public static final class layout {
        public static final int desktopactivity=0x7f030000;
        public static final int seek_bar_preference=0x7f030001;
        public static final int settingsads=0x7f030002;
        public static final int widget=0x7f030003;
        public static final int widget_1x1=0x7f030004;
    }
    public static final class menu {
        public static final int menu=0x7f070000;
    }
    public static final class raw {
        public static final int diamond=0x7f050000;
    }
    public static final class string {
        public static final int allow_x_rotation=0x7f060007;
        public static final int allow_y_rotation=0x7f060008;
        public static final int another_day=0x7f06000e;
        public static final int app_name=0x7f060000;
        public static final int app_test_it_subject=0x7f060014;
        public static final int app_test_it_text=0x7f060015;
        public static final int author=0x7f060001;
        public static final int brightness_summary=0x7f060013;
        public static final int brightness_tittle=0x7f060012;
        public static final int desktopour_apps=0x7f060019;
        public static final int desktopwallpaperconfig_label=0x7f060018;
        public static final int interactive_summary=0x7f060004;
        public static final int interactive_title=0x7f060003;
        public static final int more_apps=0x7f06001a;
        public static final int moreappsnothanks=0x7f06001d;
        public static final int moreappstext=0x7f06001b;
        public static final int moreappsyesplease=0x7f06001c;
        public static final int rate_it=0x7f060017;
        public static final int rate_it_message=0x7f06000c;
        public static final int rate_it_tittle=0x7f06000d;
        public static final int sensitivity_summary=0x7f060011;
        public static final int sensitivity_tittle=0x7f060010;
        public static final int settings_menu_tittle=0x7f060002;
        public static final int share_it=0x7f060016;
        public static final int speed_summary=0x7f060006;
        public static final int speed_title=0x7f060005;
        public static final int transparency_to_users_ok=0x7f06000f;
        public static final int transparency_to_users_text_1=0x7f06000a;
        public static final int transparency_to_users_text_2=0x7f06000b;
        public static final int transparency_to_users_tittle=0x7f060009;
    }
    public static final class styleable {
        public static final int[] IconPreference={
            0x7f010000, 0x7f010001
        };
        public static final int IconPreference_entryIcons=1;
        public static final int IconPreference_icon=0;
    }
    public static final class xml {
        public static final int settings=0x7f040000;
        public static final int wallpaper=0x7f040001;
        public static final int widget_conf=0x7f040002;
        public static final int widget_conf_1x1=0x7f040003;
    }
}
