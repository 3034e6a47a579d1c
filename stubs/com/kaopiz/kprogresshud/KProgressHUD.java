/*
 * Stand-in for KProgressHUD 1.2.0 (com.kaopiz:kprogresshud, com.kaopiz.kprogresshud.KProgressHUD), which no served
 * registry has. Written from the app's calls only: a progress HUD that shows a real Dialog holding the custom view
 * (or a spinner) on a rounded window of the window colour, dims behind it, and dismisses it.
 */
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class KProgressHUD {

    /**
     * Only SPIN_INDETERMINATE is here, while KProgressHUD also has determinate pie, annular and
     * bar styles.
     */
    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Context context;
    private final Dialog dialog;
    private Style style = Style.SPIN_INDETERMINATE;
    private View customView;
    private int windowColor = Color.parseColor("#B0000000");
    private float dimAmount = 0f;
    private int animateSpeed = 1;
    private boolean cancellable = true;

    public KProgressHUD(Context context) {
        this.context = context;
        this.dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public KProgressHUD setStyle(Style style) {
        this.style = style;
        return this;
    }

    public KProgressHUD setCustomView(View view) {
        this.customView = view;
        return this;
    }

    public KProgressHUD setWindowColor(int color) {
        this.windowColor = color;
        return this;
    }

    public KProgressHUD setBackgroundColor(int color) {
        this.windowColor = color;
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
        return this;
    }

    /** Speed of the HUD's own indeterminate views, 1 = normal; a custom view animates by itself. */
    public KProgressHUD setAnimationSpeed(int scale) {
        // The speed is stored but never read in this stub, while KProgressHUD's own spinner turns
        // faster with it.
        this.animateSpeed = scale;
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        if (dimAmount >= 0 && dimAmount <= 1) {
            this.dimAmount = dimAmount;
        }
        return this;
    }

    public KProgressHUD show() {
        if (!isShowing()) {
            dialog.setContentView(buildContent());
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                WindowManager.LayoutParams params = window.getAttributes();
                params.dimAmount = dimAmount;
                window.setAttributes(params);
            }
            dialog.setCancelable(cancellable);
            dialog.setOnCancelListener(null);
            dialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The HUD shows no label text, and KProgressHUD's setLabel and setDetailsLabel have no
     * counterpart here.
     */
    private View buildContent() {
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout frame = new FrameLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(10 * density);
        background.setColor(windowColor);
        frame.setBackground(background);
        int padding = (int) (16 * density);
        frame.setPadding(padding, padding, padding, padding);

        View content = customView;
        if (content == null && style == Style.SPIN_INDETERMINATE) {
            content = new ProgressBar(context);
        }
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            startAnimation(content);
        }
        return frame;
    }

    private void startAnimation(View content) {
        Drawable drawable = null;
        if (content instanceof ImageView) {
            drawable = ((ImageView) content).getDrawable();
        }
        if (drawable == null) {
            drawable = content.getBackground();
        }
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }
}
