package com.dorvalin.heiszh;

import com.dorvalin.heiszh.h04wxgl.TabWebActivity;

/**
 * 网页（用户服务协议、隐私政策等）：即 TabWebActivity，先调 SetTitleUrl(url, title) 再启动
 */
public class WebActivity extends TabWebActivity {
}
