package com.beldatix.puresynthpro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.beldatix.puresynthpro.UI.Main;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each test begins from the app's own start: Main resumed and ServiceSynth created and started. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected AppStart app;

    @Before
    public void startApp() {
        app = AppStart.start();
    }

    @After
    public void stopApp() {
        app.stop();
    }

    protected Main main() {
        return app.activity();
    }

    /** The first view with this id in Main's window. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        return (T) main().findViewById(id);
    }

    protected static List<String> sent() {
        return AppStart.sent();
    }

    protected static void assertSent(String line) {
        assertTrue("the sound engine got \"" + line + "\" in " + sent(), sent().contains(line));
    }

    protected static void click(View view) {
        view.performClick();
        AppStart.idle();
    }

    /**
     * A bar end for this track on its own thread, given ten seconds, since one that never returns
     * would hang the test. The pad must show another track, so that it touches no view.
     */
    protected static void barEnd(Sequences track) throws InterruptedException {
        Thread barEnd = new Thread(track::nextSequence);
        barEnd.setDaemon(true);
        barEnd.start();
        barEnd.join(10000);
        assertFalse("the bar end never returned", barEnd.isAlive());
    }
}
