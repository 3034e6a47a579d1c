/*
 * Stand-in for GlideToVectorYou's listener (com.github.corouteam:GlideToVectorYou,
 * com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYouListener), which no served registry has: told whether
 * the image loaded.
 */
package com.github.twocoffeesoneteam.glidetovectoryou;

public interface GlideToVectorYouListener {
    void onLoadFailed();

    void onResourceReady();
}
