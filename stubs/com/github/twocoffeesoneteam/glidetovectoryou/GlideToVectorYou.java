/*
 * Stand-in for GlideToVectorYou (com.github.corouteam:GlideToVectorYou,
 * com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou), which no served registry has. Written from the
 * app's calls only: loads an image Uri into an ImageView with the real Glide and tells the listener whether it
 * loaded. Glide decodes the bitmap formats; this stand-in carries no SVG decoder.
 */
package com.github.twocoffeesoneteam.glidetovectoryou;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class GlideToVectorYou {

    private static GlideToVectorYou instance;
    private RequestBuilder<Drawable> requestBuilder;

    private GlideToVectorYou() {
    }

    public static GlideToVectorYou init() {
        if (instance == null) {
            instance = new GlideToVectorYou();
        }
        return instance;
    }

    public GlideToVectorYou with(Context context) {
        requestBuilder = Glide.with(context).asDrawable();
        return this;
    }

    public GlideToVectorYou withListener(final GlideToVectorYouListener listener) {
        requestBuilder = requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                listener.onLoadFailed();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                listener.onResourceReady();
                return false;
            }
        });
        return this;
    }

    public void load(Uri uri, ImageView imageView) {
        requestBuilder.load(uri).into(imageView);
    }
}
