// Stand-in for youth banner 1.4's OnBannerListener (not served; see README).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
