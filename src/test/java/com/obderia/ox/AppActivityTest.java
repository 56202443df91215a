/*
 * Robolectric tests drive AppActivity the way the game does, through its static fromGameToNative
 * calls. After each call the test idles the main looper, so any work those calls queue on the UI
 * thread runs before the asserts. Each test starts the activity with launch() and reads its state
 * straight from the _interstitial, _adID and _adView fields. In the ad stubs, a load always
 * succeeds and show() closes the ad at once, so one test can check a show and the reload that
 * follows it.
 */
package com.obderia.ox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /** Launches the activity that the manifest declares for the launcher intent, as the device does. */
    private ActivityController<? extends Activity> launch() throws Exception {
        // Limiting the intent to this app's package keeps resolveActivity from matching another
        // app's launcher. If the manifest declares no launcher activity here, info is null and the
        // next line throws.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        // asSubclass throws ClassCastException if the declared launcher class is not an Activity.
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible. The launcher intent is
        // passed so getIntent() returns what a device would deliver.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, launcher).setup();
        // Runs work posted during startup; the first test expects an interstitial already loaded
        // by this point.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private AppActivity launchApp() throws Exception {
        // Fails with ClassCastException if the manifest's launcher is not AppActivity.
        return (AppActivity) launch().get();
    }

    @Test
    public void startsFromTheLauncherIntentWithALoadedInterstitialAndNoBanner() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        AppActivity activity = (AppActivity) controller.get();

        // After launch, the interstitial uses _adID, and no banner exists until remakeAdView() is
        // called.
        assertTrue(activity._interstitial.isLoaded());
        assertEquals(activity._adID, activity._interstitial.getAdUnitId());
        assertNull(activity._adView);

        // Walks the rest of the lifecycle, so pause, resume, stop and destroy must not throw with
        // the ads in place.
        controller.pause().resume().pause().stop().destroy();
    }

    @Test
    public void opensAUrlWithAViewIntent() throws Exception {
        AppActivity activity = launchApp();

        AppActivity.fromGameToNativeShowWebviewWithURL("https://example.com/more");
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.com/more"), started.getData());
    }

    @Test
    public void requestingAdsRemakesTheInterstitialWithTheGivenId() throws Exception {
        AppActivity activity = launchApp();
        InterstitialAd old = activity._interstitial;

        AppActivity.fromGameToNativeStartRequestAdmob("ca-app-pub-1/2");
        ShadowLooper.idleMainLooper();

        assertEquals("ca-app-pub-1/2", activity._adID);
        // The stub's setAdUnitId throws if the ID is set twice, so a new ID needs a new
        // InterstitialAd; assertNotSame checks that one was made.
        assertNotSame(old, activity._interstitial);
        assertTrue(activity._interstitial.isLoaded());
        assertEquals("ca-app-pub-1/2", activity._interstitial.getAdUnitId());
    }

    @Test
    public void twoRequestsFromTheGameThreadSetUpOnlyTheNewestInterstitial() throws Exception {
        AppActivity activity = launchApp();

        // Both requests come from a non-UI thread and are queued before the looper runs. The join
        // comes first, so the queued work runs together, and the last ID must win.
        Thread game = new Thread(() -> {
            AppActivity.fromGameToNativeStartRequestAdmob("ca-app-pub-1/2");
            AppActivity.fromGameToNativeStartRequestAdmob("ca-app-pub-3/4");
        });
        game.start();
        game.join();
        ShadowLooper.idleMainLooper();

        assertTrue(activity._interstitial.isLoaded());
        assertEquals("ca-app-pub-3/4", activity._interstitial.getAdUnitId());
    }

    @Test
    public void requestingAdsWithNoIdLoadsNothingAndShowsNothing() throws Exception {
        AppActivity activity = launchApp();

        AppActivity.fromGameToNativeStartRequestAdmob(null);
        ShadowLooper.idleMainLooper();
        InterstitialAd unloaded = activity._interstitial;
        AppActivity.fromGameToNativeShowAdmob();
        ShadowLooper.idleMainLooper();

        // The stub's loadAd marks any ad as loaded, so an unloaded ad shows that loadAd was never
        // called for a null ID. assertSame shows the show call did not replace it.
        assertFalse(unloaded.isLoaded());
        assertSame(unloaded, activity._interstitial);
    }

    @Test
    public void showingAnAdShowsTheInterstitialAndLoadsTheNextOnClose() throws Exception {
        AppActivity activity = launchApp();
        AppActivity.fromGameToNativeStartRequestAdmob("ca-app-pub-1/2");
        ShadowLooper.idleMainLooper();
        InterstitialAd shown = activity._interstitial;

        AppActivity.fromGameToNativeShowAdmob();
        ShadowLooper.idleMainLooper();

        // The stub's show() calls onAdClosed at once, so a new loaded interstitial with the same
        // ID means the close handler built and loaded the next one.
        assertNotSame(shown, activity._interstitial);
        assertTrue(activity._interstitial.isLoaded());
        assertEquals("ca-app-pub-1/2", activity._interstitial.getAdUnitId());
    }

    @Test
    public void closingAnAdWithNoBannerLeavesTheInterstitialAlone() throws Exception {
        AppActivity activity = launchApp();
        InterstitialAd interstitial = activity._interstitial;

        AppActivity.fromGameToNativeCloseAdmob();
        ShadowLooper.idleMainLooper();

        // With _adView null, the close call must leave the loaded interstitial untouched.
        assertSame(interstitial, activity._interstitial);
        assertTrue(interstitial.isLoaded());
    }

    @Test
    public void theBannerFillsTheWidthAndIsClosedAndShownBeforeTheInterstitial() throws Exception {
        AppActivity activity = launchApp();
        // Called directly because launch() leaves _adView null.
        activity.remakeAdView();
        View banner = activity._adView;
        Point display = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(display);

        assertSame(activity.findViewById(android.R.id.content), banner.getParent());
        // The expected banner width is the display width in pixels from getSize.
        assertEquals(display.x, banner.getLayoutParams().width);
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        AppActivity.fromGameToNativeCloseAdmob();
        ShadowLooper.idleMainLooper();
        // Closing both disables the banner and makes it INVISIBLE, which keeps its layout space,
        // unlike GONE.
        assertFalse(banner.isEnabled());
        assertEquals(View.INVISIBLE, banner.getVisibility());

        InterstitialAd interstitial = activity._interstitial;
        AppActivity.fromGameToNativeShowAdmob();
        ShadowLooper.idleMainLooper();
        // With a closed banner present, show brings the banner back and leaves the interstitial
        // loaded and unshown.
        assertTrue(banner.isEnabled());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertSame(interstitial, activity._interstitial);
        assertTrue(interstitial.isLoaded());

        // A banner set to GONE by other code stays GONE on show; only the INVISIBLE state set by
        // close is undone.
        banner.setVisibility(View.GONE);
        AppActivity.fromGameToNativeShowAdmob();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, banner.getVisibility());
    }
}
