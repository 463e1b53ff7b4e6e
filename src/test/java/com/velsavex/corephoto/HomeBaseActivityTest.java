/*
 * Tests the home screen's drawer feedback item and its btn_home_instagram button by registering
 * fake apps in the shadow package manager so that implicit intents resolve to them. install adds
 * one activity under a package and gives it the filter. The tests then read the intents the shadow
 * activity records: a chooser around an ACTION_SEND email for feedback, and for the button an
 * https view intent first, then an intent addressed to the app package once that is installed.
 */
package com.velsavex.corephoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class HomeBaseActivityTest {

    /** Installs an app whose one activity answers the filter (with the default category). */
    private static void install(String app, IntentFilter filter) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The component is named after the package plus ".Main"; only the package matters to these
        // tests.
        ComponentName activity = new ComponentName(app, app + ".Main");
        pm.addActivityIfNotPresent(activity);
        // startActivity adds CATEGORY_DEFAULT to implicit intents, so a filter without it would
        // never match them.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(activity, filter);
    }

    @Test
    public void theDrawersFeedbackStartsAnEmailIntent() throws Exception {
        // a mail app on the device
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("text/plain");
        install("com.example.email", filter);

        HomeBaseActivity home = Robolectric.buildActivity(HomeBaseActivity.class).setup().get();
        NavigationView drawer = home.findViewById(R.id.home_nv);
        // performIdentifierAction fires the drawer's item listener as a tap would.
        drawer.getMenu().performIdentifierAction(R.id.menu_feedback, 0);

        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // The email intent is pinned to the resolved package, which here is the only installed app
        // that handles text/plain sends.
        assertEquals("com.example.email", email.getPackage());
        assertArrayEquals(new String[]{home.getString(R.string.feedback_email)}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject is "[Feedback]: " followed by the package name.
        assertEquals("[Feedback]: " + home.getPackageName(), email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void instagramOpensTheWebPageElseTheAppWhenInstalled() throws Exception {
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, so the button must choose an intent that resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW), app = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        app.addDataScheme("instagram");
        install("com.example.browser", web);
        HomeBaseActivity home = Robolectric.buildActivity(HomeBaseActivity.class).setup().get();

        home.findViewById(R.id.btn_home_instagram).performClick();
        // Only the browser is installed, so the started intent resolves to the browser package.
        assertEquals("com.example.browser", home.getPackageManager().resolveActivity(shadowOf(home).getNextStartedActivity(), 0).activityInfo.packageName);

        install("com.instagram.android", app);
        Thread.sleep(500); // clicks within 500 ms of the last one are dropped
        home.findViewById(R.id.btn_home_instagram).performClick();
        // Once the app package answers the instagram scheme, the button addresses that package
        // directly.
        assertEquals("com.instagram.android", shadowOf(home).getNextStartedActivity().getPackage());
    }
}
