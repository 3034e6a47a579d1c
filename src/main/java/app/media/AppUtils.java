/*
 * Static UI helpers: input checks for phone numbers and passwords, styled snackbars,
 * capitalisation, full-height bottom sheets, a bitmap box blur and a recursive clickable toggle
 * over view trees. The methods share no state and each works only on its arguments.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorneto.R;

import de.mateware.snacky.Snacky;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

    static {
        String rootDir = File.separatorChar + "PGMS";
    }

    /**
     * matches() requires the whole string to fit the platform phone pattern, so a number followed
     * by other text fails.
     */
    public static boolean isPhoneNumber(String number) {
        Pattern pattern = Patterns.PHONE;
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    /**
     * The four snack helpers differ only in style (info, success, warning or error); each anchors
     * to the given view with the same duration.
     */
    public static void showInfoSnack(String message, View view)
    {
        Snacky.builder()
                .setView(view)
                .setText(message).setDuration(-1)
                .info()
                .show();
    }
    public static void showSuccessSnack(String message, View view)
    {
        Snacky.builder()
                .setView(view)
                .setText(message).setDuration(-1)
                .success()
                .show();
    }
    public static void showWarningSnack(String message, View view)
    {
        Snacky.builder()
                .setView(view)
                .setText(message).setDuration(-1)
                .warning()
                .show();
    }
    public static void showErrorSnack(String message, View view)
    {
        Snacky.builder()
                .setView(view)
                .setText(message).setDuration(-1)
                .error()
                .show();
    }

    /**
     * The lookaheads only check that a letter and a digit are present, and the length rule counts
     * any character except a line break. "abc12345" passes, "abcdefgh" fails for lack of a digit,
     * and "ab1" fails on length.
     */
    public static boolean isValidPassword(String s)
    {
        // (?=.*?[a-zA-Z]) = Must contain at least one letter
        // (?=.*?[0-9]) = Must contain at least one digit
        // {8,} =  Minimum 8 characters
        // $ =  End of Line
        String PASSWORD_PATTERN = "^" +
                "(?=.*?[a-zA-Z])" +
                "(?=.*?[0-9])" +
                ".{8,}" +
                "$";
        Pattern pattern = Pattern.compile(PASSWORD_PATTERN);
        Matcher matcher = pattern.matcher(s);
        return matcher.matches();
    }

    public static String capitalize(String str)
    {
        // Only the first character changes case. null and "" both give "", and "hELLO" becomes
        // "HELLO".
        return str!=null&&str.length()>0?str.substring(0, 1).toUpperCase() + str.substring(1):"";
    }

    /**
     * context must be an Activity, because it is cast to read the display metrics. The sheet view
     * is given the full display height before its state is set to expanded, so it expands to that
     * height.
     */
    public static void expandBottomSheet(BottomSheetDialog dialog, Context context){
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();


        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;

        if (layoutParams != null) {
            layoutParams.height = height;
        }
        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

    }

    /**
     * Height of the screen in pixels; the bottom sheets are given this height before they are expanded.
     */
    public static int screenHeight()
    {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Box-blurs a (small) bitmap into a new one: each pixel becomes the average of its neighbours within three pixels.
     */
    public static Bitmap blur(Bitmap source)
    {
        // Each output pixel averages a window of up to 7 by 7 pixels, clipped at the borders: an
        // interior pixel averages 49 values, a corner one only 16. Channels are summed separately
        // and divided with truncation, and 49 × 255 fits easily in an int. The work grows as width
        // × height × 49, so large bitmaps are slow.
        int width = source.getWidth();
        int height = source.getHeight();
        int radius = 3;
        int[] pixels = new int[width * height];
        int[] blurred = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int dy = Math.max(0, y - radius); dy <= Math.min(height - 1, y + radius); dy++) {
                    for (int dx = Math.max(0, x - radius); dx <= Math.min(width - 1, x + radius); dx++) {
                        int pixel = pixels[dy * width + dx];
                        // The unsigned shift keeps alpha in 0–255 even when the pixel's top bit is
                        // set.
                        a += pixel >>> 24;
                        r += (pixel >> 16) & 0xFF;
                        g += (pixel >> 8) & 0xFF;
                        b += pixel & 0xFF;
                        count++;
                    }
                }
                blurred[y * width + x] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(blurred, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Walks the tree depth first and sets the flag on every view, view groups included; a null
     * view ends that branch silently.
     */
    public static void setClickableRecursive(View v, boolean clickable)
    {
        if(v !=null)
        {
            v.setClickable(clickable);

            if(v instanceof ViewGroup)
            {
                ViewGroup vg = (ViewGroup) v;

                for(int i=0;i<vg.getChildCount();i++)
                {
                    View child = vg.getChildAt(i);

                    setClickableRecursive(child,clickable);
                }

            }

        }

    }

}
