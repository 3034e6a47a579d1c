package com.lorneto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorneto.Activity.MainSplashActivity;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Runs the app as a person would under Robolectric: from the launcher, along the activities it starts. */
public final class AppRun {
    public Activity current;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Starts the launcher (the manifest's MAIN/LAUNCHER activity) with location services on. */
    public static AppRun launch() {
        Context context = RuntimeEnvironment.getApplication();
        locationOn();
        // No Play services here: the advertising-id service can't be bound (the Razorpay and Facebook libraries
        // would otherwise wait for it forever, Razorpay's on the one serial AsyncTask executor the app's tasks share)
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        startProviders(context);
        // the phone's photo store, which the app writes its pictures to
        Profiles.MediaStore.install();
        newProcess();
        AppRun run = new AppRun();
        run.current = run.open(Robolectric.buildActivity(MainSplashActivity.class));
        run.follow();
        return run;
    }

    static LocationManager locationOn() {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return locationManager;
    }

    /** Location services on, and the device at this position, as its GPS reports it. */
    public static void placeDevice(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationOn()).simulateLocation(fix);
    }

    /**
     * Forgets the snackbar queue of an earlier test: a new process starts with none, while here the static queue would
     * keep waiting for the timeout of a snack whose looper messages Robolectric dropped, so that no snack shows again.
     */
    public static void newProcess() {
        try {
            Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                    .getDeclaredField("snackbarManager");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Creates the content providers the manifest declares, as Android does when the app's process starts. */
    static void startProviders(Context context) {
        try {
            for (ProviderInfo provider : context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                        .create(provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * POSTs a form (key, value, ...; a key "@name" sends a small PNG file under that name) to the backend stand-in at
     * path (below http://portal.example/, or a whole https URL) with the Token header; its JSON answer.
     */
    public static JSONObject call(String token, String path, String... form) {
        try {
            MultipartBuilder body = new MultipartBuilder().type(MultipartBuilder.FORM).addFormDataPart("_", "");
            for (int i = 0; i < form.length; i += 2) {
                if (form[i].startsWith("@")) {
                    body.addFormDataPart(form[i].substring(1), "p.png", RequestBody.create(MediaType.parse("image/png"),
                            new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
                } else {
                    body.addFormDataPart(form[i], form[i + 1]);
                }
            }
            boolean outside = path.startsWith("https:");
            Request.Builder request = new Request.Builder().url(outside ? path : "http://portal.example/" + path)
                    .post(body.build());
            if (outside) {
                request.header("Authorization", "Basic a2V5OnNlY3JldA==");
            }
            if (token != null) {
                request.header("Token", token);
            }
            return new JSONObject(new OkHttpClient().newCall(request.build()).execute().body().string());
        } catch (Exception e) {
            throw new AssertionError(path, e);
        }
    }

    /** The rows of a table of the backend stand-in. */
    public static JSONArray table(String name) {
        return call(null, "__stub/table", "name", name).optJSONArray("data");
    }

    /** Lets the main looper run until the condition holds or ten seconds of real time pass. */
    public static boolean idleUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Opens each activity that the current one started, as the system would, until none is left. */
    public Activity follow() {
        for (Intent next = shadowOf(current).getNextStartedActivity(); next != null;
                next = shadowOf(current).getNextStartedActivity()) {
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = open(Robolectric.buildActivity(type, next));
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return current;
    }

    private Activity open(ActivityController<? extends Activity> screen) {
        opened.add(screen);
        return screen.setup().get();
    }

    /**
     * Presses Back on the current screen. The screen that opened it then gets its result and comes to the front again
     * (stopped, result, restarted), as Android does.
     */
    public Activity back() {
        Activity top = current;
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ActivityController<? extends Activity> below = null;
        for (int i = 1; i < opened.size(); i++) {
            if (opened.get(i).get() == top) {
                below = opened.get(i - 1);
            }
        }
        below.pause().stop();
        shadowOf(below.get()).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        current = below.restart().resume().get();
        return current;
    }

    /** The texts of the visible TextViews (buttons and fields included) of the current screen. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(current.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                out.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
