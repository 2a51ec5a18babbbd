// Stand-in for banner 1.4 (com.youth.banner), which no registry serves: the style and indicator-gravity values
// Banner understands (the app passes 1 and 7).
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
