package app.media;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lorneto.R;

import de.mateware.snacky.Snacky;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

    static {
        String rootDir = File.separatorChar + "PGMS";
    }

    public static boolean isPhoneNumber(String number) {
        Pattern pattern = Patterns.PHONE;
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    public static void showInfoSnack(String message, View view)
    {
        Snacky.builder()
                .setView(view)
                .setText(message).setDuration(-1)
                .info()
                .i();
    }
    public static void showSuccessSnack(String message, View view)
    {
        Snacky.builder()
                .setView(view)
                .setText(message).setDuration(-1)
                .success()
                .i();
    }
    public static void showWarningSnack(String message, View view)
    {
        Snacky.builder()
                .setView(view)
                .setText(message).setDuration(-1)
                .warning()
                .i();
    }
    public static void showErrorSnack(String message, View view)
    {
        Snacky.builder()
                .setView(view)
                .setText(message).setDuration(-1)
                .error()
                .i();
    }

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
        return str!=null&&str.length()>0?str.substring(0, 1).toUpperCase() + str.substring(1):"";
    }

    public static void expandBottomSheet(e.l.a.f.o.b_2 dialog, Context context){
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.b(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();


        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;

        if (layoutParams != null) {
            layoutParams.height = height;
        }
        bottomSheet.setLayoutParams(layoutParams);
        behavior.e(BottomSheetBehavior.STATE_EXPANDED);

    }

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
