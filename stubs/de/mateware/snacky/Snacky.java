/*
 * Stand-in for Snacky 1.1.5 (de.mateware.snacky:snacky, de.mateware.snacky.Snacky), which no served registry has.
 * Written from the app's calls only: a builder that makes a Material Snackbar on the given view with the given text
 * and duration, coloured for info, success, warning or error; the caller shows it.
 */
package de.mateware.snacky;

import android.graphics.Color;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class Snacky {

    private Snacky() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private View view;
        private CharSequence text = "";
        private int duration = Snackbar.LENGTH_SHORT;

        private Builder() {
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Snackbar info() {
            return make(Color.parseColor("#3F51B5"));
        }

        public Snackbar success() {
            return make(Color.parseColor("#4CAF50"));
        }

        public Snackbar warning() {
            return make(Color.parseColor("#FF9800"));
        }

        public Snackbar error() {
            return make(Color.parseColor("#F44336"));
        }

        /**
         * Only the background and text colour are set here; the library's typed snackbars also
         * show an icon.
         */
        private Snackbar make(int backgroundColor) {
            Snackbar snackbar = Snackbar.make(view, text, duration);
            snackbar.getView().setBackgroundColor(backgroundColor);
            snackbar.setTextColor(Color.WHITE);
            return snackbar;
        }
    }
}
