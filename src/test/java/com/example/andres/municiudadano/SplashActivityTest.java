/*
 * Robolectric tests of how the splash screen routes the app. Started from the launcher, it shows
 * the version and sets the stored user's id for crash reports. After a timed delay, longer on the
 * first launch than later, it starts the home menu and finishes. Started by a notifications deep
 * link, it starts the home menu at once and, when the link has an id, the notification detail
 * above it. Started above an existing task, it opens only the detail.
 */
package com.example.andres.municiudadano;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.example.andres.municiudadano.model.User;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls walk the started
     * activities and give null once none remain.
     */
    private static String nextStarted(SplashActivity splash) {
        Intent intent = shadowOf(splash).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstLaunchWaitsLongerThenOpensTheHomeScreen() {
        // Stored before the splash is built so its setup finds the user; the id 5 is what the
        // crash-report check below expects.
        App.getDaoSession().getUserDao().insert(new User(5L, "Ana", "Pérez"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, LAUNCHER).setup().get();
        assertEquals("3.11.0", ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("5", FirebaseCrashlytics.getInstance().getUserId());
        // setup() itself takes a few milliseconds of the clock after the timer is set.
        ShadowLooper.idleMainLooper(2400, MILLISECONDS);
        // Together with the 100 ms step below, this brackets the first-launch delay between 2400
        // and 2500 ms of idle time.
        assertNull(nextStarted(splash));
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        assertEquals(MenuPrincipalActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());

        // A second splash in the same test no longer counts as a first launch, and its delay falls
        // between 1400 and 1500 ms.
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class, LAUNCHER).setup().get();
        ShadowLooper.idleMainLooper(1400, MILLISECONDS);
        assertNull(nextStarted(second));
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        assertEquals(MenuPrincipalActivity.class.getName(), nextStarted(second));
    }

    @Test
    public void deepLinkOpensTheHomeScreenThenTheNotificationOnce() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://municipio.example/notificaciones?id=7"));
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, link).setup();
        SplashActivity splash = controller.get();
        // Robolectric hands the started activities back newest first.
        assertEquals("7", shadowOf(splash).peekNextStartedActivity().getStringExtra(DetalleNotificationActivity.EXTRA_NOTIF_ID));
        // The detail comes out before the home screen, so it was started last and sits above it.
        assertEquals(DetalleNotificationActivity.class.getName(), nextStarted(splash));
        assertEquals(MenuPrincipalActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
        // As the system does after finish(): the pending splash timer goes with onPause.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3000, MILLISECONDS);
        assertNull(nextStarted(splash));
    }

    @Test
    public void deepLinkWithoutIdOpensOnlyTheHomeScreenAndAboveTheAppOnlyTheNotification() {
        Intent noId = new Intent(Intent.ACTION_VIEW, Uri.parse("https://municipio.example/notificaciones"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, noId).setup().get();
        assertEquals(MenuPrincipalActivity.class.getName(), nextStarted(splash));
        assertNull(nextStarted(splash));
        assertTrue(splash.isFinishing());

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://municipio.example/notificaciones?id=7"));
        // Built without setup so that isTaskRoot can be set to false before setup runs the
        // activity's routing.
        ActivityController<SplashActivity> aboveApp = Robolectric.buildActivity(SplashActivity.class, link);
        shadowOf(aboveApp.get()).setIsTaskRoot(false);
        aboveApp.setup();
        assertEquals(DetalleNotificationActivity.class.getName(), nextStarted(aboveApp.get()));
        assertNull(nextStarted(aboveApp.get()));
    }
}
