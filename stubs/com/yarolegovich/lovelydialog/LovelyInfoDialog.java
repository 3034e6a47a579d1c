/*
 * Stand-in for LovelyDialog's LovelyInfoDialog (com.yarolegovich:lovely-dialog,
 * com.yarolegovich.lovelydialog.LovelyInfoDialog), which no served registry has. Written from the app's calls only:
 * a dialog with a coloured top, a title, a message and an OK button that closes it.
 */
package com.yarolegovich.lovelydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class LovelyInfoDialog {

    private final Context context;
    private final Dialog dialog;
    private final View colorArea;
    private final TextView titleView;
    private final TextView messageView;

    public LovelyInfoDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        // The layout is built in code here, with no icon in the coloured top, unlike the library's
        // dialog, which can show one.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        colorArea = new View(context);
        root.addView(colorArea, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        titleView = new TextView(context);
        titleView.setPadding(padding, padding, padding, 0);
        titleView.setTextSize(18);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);
        messageView = new TextView(context);
        messageView.setPadding(padding, padding, padding, 0);
        messageView.setVisibility(View.GONE);
        root.addView(messageView);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        okParams.gravity = Gravity.END;
        root.addView(ok, okParams);
        dialog.setContentView(root);
    }

    public LovelyInfoDialog setTopColor(int color) {
        colorArea.setBackgroundColor(color);
        return this;
    }

    public LovelyInfoDialog setTopColorRes(int colorRes) {
        return setTopColor(ContextCompat.getColor(context, colorRes));
    }

    public LovelyInfoDialog setTitle(CharSequence title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    public LovelyInfoDialog setMessage(CharSequence message) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
        return this;
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }
}
