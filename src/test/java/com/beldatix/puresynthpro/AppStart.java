package com.beldatix.puresynthpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.beldatix.puresynthpro.Definitions.SynthsValues;
import com.beldatix.puresynthpro.Service.ServiceSynth;
import com.beldatix.puresynthpro.UI.Main;
import com.beldatix.puresynthpro.UI.ScreenSplash;
import com.beldatix.puresynthpro.UI.appFragments.Tab2;
import com.beldatix.puresynthpro.Utils.CopyPaste;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.puredata.android.io.PdAudio;
import org.puredata.core.PdBase;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start as Android makes it, for the start command and the tests: the splash, Main from
 * the splash's intent, then ServiceSynth from the intent that Main started.
 */
public final class AppStart {

    public final ActivityController<Main> main;
    public final ServiceController<ServiceSynth> service;
    public final Intent serviceIntent;

    private AppStart(ActivityController<Main> main, ServiceController<ServiceSynth> service, Intent serviceIntent) {
        this.main = main;
        this.service = service;
        this.serviceIntent = serviceIntent;
    }

    /** Runs the splash until its fade ends and returns the intent it started. */
    public static Intent splashToMain() throws InterruptedException {
        return splashToMain(Robolectric.buildActivity(ScreenSplash.class).setup());
    }

    public static Intent splashToMain(ActivityController<ScreenSplash> splash) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the splash opened nothing");
    }

    /** Main resumed from intent, then the service that it started, created and started. */
    public static AppStart start(Intent intent) {
        resetStatics();
        Application app = RuntimeEnvironment.getApplication();
        // Android calls no onServiceConnected for a service whose onBind returns null.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, ServiceSynth.class));
        ActivityController<Main> main = Robolectric.buildActivity(Main.class, intent).setup();
        Intent started = shadowOf(main.get()).getNextStartedService();
        ServiceController<ServiceSynth> service = Robolectric.buildService(ServiceSynth.class, started)
                .create().startCommand(0, 1);
        idle();
        return new AppStart(main, service, started);
    }

    public static AppStart start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), Main.class));
    }

    public Main activity() {
        return main.get();
    }

    public void stop() {
        main.pause().stop().destroy();
        service.destroy();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the sound engine's stand-in received, one "receiver value" line each. */
    public static List<String> sent() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(PdBase.TAG)) {
            if (item.type == Log.INFO) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    public static void clearSent() {
        ShadowLog.clear();
    }

    // The app keeps its state in static fields, and Robolectric keeps classes loaded from one test
    // to the next: each start begins from the values that the first one found.
    private static final Map<Field, Object> INITIAL = new LinkedHashMap<>();

    private static void resetStatics() {
        try {
            if (INITIAL.isEmpty()) {
                for (Class<?> c : new Class<?>[] {SynthsValues.class, Main.class, Tab2.class, GeneralControl.class,
                        Synthetizer.class, CopyPaste.class, ServiceSynth.class, PdAudio.class}) {
                    for (Field f : c.getDeclaredFields()) {
                        int m = f.getModifiers();
                        if (Modifier.isStatic(m) && !Modifier.isFinal(m)
                                && (f.getType().isPrimitive() || f.getType() == String.class)) {
                            f.setAccessible(true);
                            INITIAL.put(f, f.get(null));
                        }
                    }
                }
            }
            for (Map.Entry<Field, Object> e : INITIAL.entrySet()) {
                e.getKey().set(null, e.getValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        Main.sequences1 = new Sequences(16, 1);
        Main.sequences2 = new Sequences(16, 2);
        Main.sequences3 = new Sequences(16, 3);
        Main.sequences4 = new Sequences(16, 4);
        Main.sequencesBeat = new Sequences(16, 5);
        ShadowLog.clear();
    }
}
