package com.prirazo.topvisionsdk;

public final class R {

	public static final class attr {

		public static final int myThemeStyle = 2130771971;
		public static final int z_depth_animDuration = 2130772338;
		public static final int z_depth_doAnim = 2130772339;
		public static final int z_depth = 2130772331;
		public static final int z_depth_padding = 2130772333;
		public static final int z_depth_paddingBottom = 2130772337;
		public static final int z_depth_paddingLeft = 2130772334;
		public static final int z_depth_paddingRight = 2130772336;
		public static final int z_depth_paddingTop = 2130772335;
		public static final int z_depth_shape = 2130772332;

		public static final int textColor = 2130772262;
		public static final int textSize = 2130772263;
	}

	public static final class color {
		public static final int blue = 2131623954;
		public static final int colorAccent = 2131623967;
		public static final int colorBg = 2131623968;
		public static final int colorPrimary = 2131623969;
		public static final int colorPrimaryDark = 2131623970;
		public static final int default_bg = 2131623972;
		public static final int green = 2131623993;
		public static final int red = 2131624036;
		public static final int shadow_bg = 2131624055;
		public static final int test1 = 2131624066;
		public static final int test2 = 2131624067;
		public static final int transparent = 2131624069;
		public static final int viewfinder_border = 2131624070;
		public static final int viewfinder_laser = 2131624072;
		public static final int viewfinder_mask = 2131624073;
		public static final int white = 2131624074;
		public static final int yellow = 2131624077;

	}

	public static final class drawable {
		public static final int fbb = 2130837761;
		public static final int ic_launcher = 2130837804;
		public static final int ic_stat_recording = 2130837816;
		public static final int icon_ds = 2130837822;
		public static final int loading = 2130837931;
		public static final int test = 2130838052;
		public static final int test2 = 2130838053;

	}

	public static final class id {
		public static final int drawview = 2131756769;
		public static final int local_surfaceview = 2131756767;
		public static final int oval = 2131755101;
		public static final int rect = 2131755102;
		public static final int remote_surfaceview = 2131756768;
		public static final int z_depth0 = 2131755095;
		public static final int z_depth1 = 2131755096;
		public static final int z_depth2 = 2131755097;
		public static final int z_depth3 = 2131755098;
		public static final int z_depth4 = 2131755099;
		public static final int z_depth5 = 2131755100;

	}

	public static final class layout {
		public static final int video_stream = 2130969056;

	}

	public static final class menu {
		public static final int main = 2131820544;

	}

	public static final class string {
		public static final int app_name = 2131296349;
		public static final int called_format_error = 2131296363;
		public static final int confid_is_null = 2131296390;
		public static final int please_select_call_flow_id = 2131296448;
		public static final int please_select_call_mode = 2131296449;
		public static final int please_select_called = 2131296450;
		public static final int please_select_calling = 2131296451;
		public static final int please_select_company = 2131296452;
		public static final int video_call_failed = 2131296540;
		public static final int video_call_success = 2131296541;

	}

	public static final class style {

		public static final int AppBaseTheme = 2131427501;


		public static final int AppTheme = 2131427506;

		public static final int FullScreen = 2131427565;
	}

	public static final class styleable {

		public static final int[] SheetParams = {2130772262, 2130772263};

		public static final int[] ZDepthShadowLayout = {2130772331, 2130772332, 2130772333, 2130772334,
				2130772335, 2130772336, 2130772337, 2130772338, 2130772339};

		public static final int SheetParams_textColor = 0;
		public static final int SheetParams_textSize = 1;
		public static final int ZDepthShadowLayout_z_depth = 0;
		public static final int ZDepthShadowLayout_z_depth_animDuration = 7;
		public static final int ZDepthShadowLayout_z_depth_doAnim = 8;
		public static final int ZDepthShadowLayout_z_depth_padding = 2;
		public static final int ZDepthShadowLayout_z_depth_paddingBottom = 6;
		public static final int ZDepthShadowLayout_z_depth_paddingLeft = 3;
		public static final int ZDepthShadowLayout_z_depth_paddingRight = 5;
		public static final int ZDepthShadowLayout_z_depth_paddingTop = 4;
		public static final int ZDepthShadowLayout_z_depth_shape = 1;
	}


}
