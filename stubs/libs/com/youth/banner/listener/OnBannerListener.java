// Stand-in for banner 1.4 (com.youth.banner), which no registry serves: page click callback (0-based position).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
