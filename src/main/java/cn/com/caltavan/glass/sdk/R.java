package cn.com.caltavan.glass.sdk;

public final class R {
	public static final class attr {
		public static final int myThemeStyle = 0x7f010003;
        public static final int textColor = 0x7f010126;
        public static final int textSize = 0x7f010127;
        public static final int z_depth = 0x7f01016b;
        public static final int z_depth_shape = 0x7f01016c;
        public static final int z_depth_padding = 0x7f01016d;
        public static final int z_depth_paddingLeft = 0x7f01016e;
        public static final int z_depth_paddingTop = 0x7f01016f;
        public static final int z_depth_paddingRight = 0x7f010170;
        public static final int z_depth_paddingBottom = 0x7f010171;
        public static final int z_depth_animDuration = 0x7f010172;
        public static final int z_depth_doAnim = 0x7f010173;
    }
	
    public static final class color {
		public static final int transparent = 0x7f0e0085;
		public static final int white = 0x7f0e008a;
		public static final int red = 0x7f0e0064;
        public static final int blue = 0x7f0e0012;
        public static final int yellow = 0x7f0e008d;
        public static final int green = 0x7f0e0039;
        public static final int default_bg = 0x7f0e0024;
        public static final int shadow_bg = 0x7f0e0077;
        public static final int colorPrimary = 0x7f0e0021;
        public static final int colorPrimaryDark = 0x7f0e0022;
        public static final int colorBg = 0x7f0e0020;
        public static final int colorAccent = 0x7f0e001f;
        public static final int viewfinder_mask = 0x7f0e0089;
        public static final int viewfinder_border = 0x7f0e0086;
        public static final int viewfinder_laser = 0x7f0e0088;
    }

    public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f0a0001;
        public static final int activity_vertical_margin = 0x7f0a0002;
    }

    public static final class drawable {
		public static final int ic_launcher = 0x7f02012c;
        public static final int test = 0x7f020224;
        public static final int icon_ds = 0x7f02013e;
        public static final int ic_stat_recording = 0x7f020138;
        public static final int test2 = 0x7f020225;
        public static final int fbb = 0x7f020101;
        public static final int loading = 0x7f0201ab;
    }

    public static final class id {
    	public static final int z_depth0 = 0x7f100057;
        public static final int z_depth1 = 0x7f100058;
        public static final int z_depth2 = 0x7f100059;
        public static final int z_depth3 = 0x7f10005a;
        public static final int z_depth4 = 0x7f10005b;
        public static final int z_depth5 = 0x7f10005c;
        public static final int oval = 0x7f10005d;
        public static final int rect = 0x7f10005e;
    }

    public static final class menu {
    	public static final int main = 0x7f110000;
    }

    public static final class string {
    	public static final int called_format_error = 0x7f09006b;
        public static final int video_call_failed = 0x7f09011c;
        public static final int video_call_success = 0x7f09011d;
        public static final int app_name = 0x7f09005d;
        public static final int confid_is_null = 0x7f090086;
        public static final int please_select_calling = 0x7f0900c3;
        public static final int please_select_call_mode = 0x7f0900c1;
        public static final int please_select_company = 0x7f0900c4;
        public static final int please_select_call_flow_id = 0x7f0900c0;
        public static final int please_select_called = 0x7f0900c2;
    }

    public static final class style {
    	public static final int AppTheme = 0x7f0b00b2;
        public static final int AppBaseTheme = 0x7f0b00ad;
        public static final int FullScreen = 0x7f0b00ed;
    }
    public static final class styleable {
    	public static final int[] SheetParams = { 0x7f010126, 0x7f010127 };
    	public static final int[] ZDepthShadowLayout = { 0x7f01016b, 0x7f01016c,
			0x7f01016d, 0x7f01016e, 0x7f01016f, 0x7f010170, 0x7f010171,
			0x7f010172, 0x7f010173 };
    	public static final int SheetParams_textColor = 0;
        public static final int SheetParams_textSize = 1;
        
        public static final int ZDepthShadowLayout_z_depth = 0;
        public static final int ZDepthShadowLayout_z_depth_shape = 1;
        public static final int ZDepthShadowLayout_z_depth_padding = 2;
        public static final int ZDepthShadowLayout_z_depth_paddingLeft = 3;
        public static final int ZDepthShadowLayout_z_depth_paddingTop = 4;
        public static final int ZDepthShadowLayout_z_depth_paddingRight = 5;
        public static final int ZDepthShadowLayout_z_depth_paddingBottom = 6;
        public static final int ZDepthShadowLayout_z_depth_animDuration = 7;
        public static final int ZDepthShadowLayout_z_depth_doAnim = 8;
    }

	
}
