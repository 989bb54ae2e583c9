/*
 * Drives the settings screen under Robolectric. SettingsActivity is built either directly or from
 * the intent captured from the main drawer, and its preference fragment is read from the settings
 * container. Tests that need pro first call buyPro, which seeds the billing client with a
 * purchased premium item and presses the upgrade button on UpgradeActivity. Preferences are
 * exercised with performClick, or with callChangeListener followed by setValue. Outcomes are read
 * from started intents, toasts, dialogs, scheduled alarms and the default shared preferences.
 * tearDown clears the seeded purchases and resets the databases after every test.
 */
package com.misavik.getitdone;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.maltaisn.icondialog.IconDialog;
import com.misavik.getitdone.Utils.SPUtils;
import com.misavik.getitdone.act.LicensesActivity;
import com.misavik.getitdone.act.MainActivity;
import com.misavik.getitdone.act.SettingsActivity;
import com.misavik.getitdone.act.UpgradeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import calendarstub.StubCalendarProvider;

import static com.misavik.getitdone.TestSupport.addMailApp;
import static com.misavik.getitdone.TestSupport.insertPastEventWithReminder;
import static com.misavik.getitdone.TestSupport.startedFromDrawer;
import static com.misavik.getitdone.TestSupport.waitForWithoutMovingClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen (drawer → SettingsActivity and its SettingsFragment): which entries need
 * pro, the tones, the Google calendar switch, single-week mode, custom categories, theme, the
 * about entries and help.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Keys of the preferences that must be disabled without pro and enabled after buyPro;
     * proEntriesStayLockedUntilBought checks each of these keys in both states.
     */
    private static final String[] PRO_KEYS = {"pomodoro_notif_pref", "todo_notif_pref",
            "events_notif_pref", "GCalEnabled", "dark_mode", "appAccent"};

    /**
     * The Robolectric application, fetched in setUp. It is used for shared preferences, system
     * services, string resources and the content resolver.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // Clears the purchases seeded by buyPro so the billing client reports none to later tests;
        // resetDatabases then empties the app's databases.
        BillingClient.setTestPurchases(null);
        TestSupport.resetDatabases();
    }

    @Test
    public void drawerOpensSettingsAndHelpAndBackRestartsMain() {
        // A mail app is installed first because the drawer's Help entry is asserted to start an
        // ACTION_SENDTO intent, and aboutEntries shows that no mail intent is started when no mail
        // app is present.
        addMailApp();
        MainActivity main = TestSupport.startMain().get();
        // Help composes the feedback e-mail.
        assertEquals(Intent.ACTION_SENDTO, startedFromDrawer(main, R.id.nav_help).getAction());
        Intent intent = startedFromDrawer(main, R.id.nav_settings);
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        // Robolectric does not launch started activities, so the intent captured from the drawer
        // is used to build SettingsActivity by hand.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertEquals("3.7", fragment(settings).findPreference("app_version_pref").getSummary());
        // Back on the settings screen both finishes it and starts MainActivity again, as the two
        // asserts below check.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void proEntriesStayLockedUntilBought() {
        // A second SettingsActivity is built after buyPro instead of reusing this one, so the
        // unlocked check reads a screen created after pro was recorded.
        SettingsActivity.SettingsFragment locked = fragment(openSettings());
        for (String key : PRO_KEYS) {
            assertFalse(key, locked.findPreference(key).isEnabled());
        }
        // A click on a locked entry does nothing.
        shadowOf(locked.getActivity()).clearNextStartedActivities();
        locked.findPreference("pomodoro_notif_pref").performClick();
        // performClick on a disabled Preference does nothing, so no picker activity is started.
        assertNull(shadowOf(locked.getActivity()).getNextStartedActivity());

        buyPro();
        SettingsActivity.SettingsFragment unlocked = fragment(openSettings());
        for (String key : PRO_KEYS) {
            assertTrue(key, unlocked.findPreference(key).isEnabled());
        }
    }

    @Test
    public void pickedToneIsStoredAndShown() {
        buyPro();
        SettingsActivity settings = openSettings();
        Preference tone = fragment(settings).findPreference("events_notif_pref");
        // Before any tone is picked, the summary reads "default".
        assertEquals("default", tone.getSummary());

        tone.performClick();
        // The tone entry starts the system ringtone picker for a result; the same intent is passed
        // back through receiveResult so the activity's result handler runs.
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        // The default notification tone, playable as far as Robolectric's media player knows.
        Uri picked = Settings.System.DEFAULT_NOTIFICATION_URI;
        // Registers the picked URI with ShadowMediaPlayer, with a 500 ms duration and no
        // preparation delay, so any media player the result handler points at it finds known
        // media.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, picked), new ShadowMediaPlayer.MediaInfo(500, 0));
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The result handler stores the URI string under EVENT_RINGTONE_KEY and a display name
        // under EVENT_RINGTONE_NAME_KEY, and sets the entry's summary to that stored name.
        assertEquals(picked.toString(), prefs.getString(SettingsActivity.EVENT_RINGTONE_KEY, null));
        assertNotNull(prefs.getString(SettingsActivity.EVENT_RINGTONE_NAME_KEY, null));
        assertEquals(prefs.getString(SettingsActivity.EVENT_RINGTONE_NAME_KEY, null), tone.getSummary());
    }

    @Test
    public void calendarSwitchFillsTheListOrTurnsOffWhenDenied() {
        buyPro();
        // One calendar row with _ID 3 and display name "Work" is inserted through a stub provider
        // registered under the calendar authority, so the calendar list has one known row to list.
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars._ID, 3);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, "me@example.com");
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Work");
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, "me@example.com");
        Robolectric.setupContentProvider(StubCalendarProvider.class, CalendarContract.AUTHORITY);
        app.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, calendar);

        // Denied: the switch asks (request 11) and goes back off.
        SettingsActivity settings = openSettings();
        SwitchPreference gCal = fragment(settings).findPreference(SettingsActivity.GCAL_KEY);
        gCal.performClick();
        // The calendar permissions are not granted, so the click requests them with code 11. Both
        // are then answered as denied through onRequestPermissionsResult with that same code.
        assertEquals(11, shadowOf(settings).getLastRequestedPermission().requestCode);
        settings.onRequestPermissionsResult(11, shadowOf(settings).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // After the denial, the switch is back off.
        assertFalse(gCal.isChecked());

        // Granted: the calendars are offered, then "all calendars".
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // With both permissions granted, the click turns the switch on.
        gCal.performClick();
        assertTrue(gCal.isChecked());
        ListPreference calList = fragment(settings).findPreference(SettingsActivity.GCAL_ID_KEY);
        // The list entries come from the provider rows: each display name becomes an entry and
        // each _ID a value, here "Work" and "3". A fixed "show_from_all_gCals" value follows at
        // index 1.
        assertEquals("Work", calList.getEntries()[0]);
        assertEquals("3", calList.getEntryValues()[0]);
        assertEquals("show_from_all_gCals", calList.getEntryValues()[1]);
    }

    @Test
    public void plannerChangesRecordFirstDayAndRescheduleAlarms() throws Exception {
        // Inserts an event with a reminder before the settings screen opens, so the single-week
        // change below has alarm work to do.
        insertPastEventWithReminder();

        SettingsActivity settings = openSettings();
        // First week day: recorded as edited, so the planner moves its week start.
        ListPreference firstDay = fragment(settings).findPreference(SettingsActivity.FIRST_WEEK_DAY_KEY);
        // Repeats what a user pick does: the value "2" is stored only if the change listener
        // accepts it. Afterwards FIRST_WEEK_DAY_EDITED_KEY must be true.
        if (firstDay.callChangeListener("2")) firstDay.setValue("2");
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app)
                .getBoolean(SettingsActivity.FIRST_WEEK_DAY_EDITED_KEY, false));

        // Toggling single week shows the Applying_changes toast at once, and shows changes_applied
        // when its background work ends; the wait polls until the second toast appears.
        fragment(settings).findPreference(SettingsActivity.SINGLE_WEEK_KEY).performClick();
        assertEquals(app.getString(R.string.Applying_changes), ShadowToast.getTextOfLatestToast());
        waitForWithoutMovingClock(() -> app.getString(R.string.changes_applied).equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(SPUtils.isSingleWeekEnabled(app));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // The next scheduled alarm carries numberOfWeeks 1 for single-week mode and must fire
        // after now but within 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
        assertEquals(1, shadowOf(alarm.operation).getSavedIntent().getIntExtra("numberOfWeeks", 0));
        long inAWeek = System.currentTimeMillis() + 7L * 24 * 60 * 60 * 1000;
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis() && alarm.triggerAtTime <= inAWeek);
    }

    @Test
    public void customCategoryIsAddedWithAnIconAndRemoved() throws Exception {
        SettingsActivity settings = openSettings();
        SettingsActivity.SettingsFragment fragment = fragment(settings);
        // The new-category dialog checks its input in order. An empty name sets field_required on
        // the name field. A name without an icon sets icon_error on the icon view. Only with both
        // does the dialog close and show the category_added toast.
        fragment.findPreference("new_cat_pref").performClick();
        AlertDialog maker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(maker.isShowing());
        EditText name = maker.findViewById(R.id.cat_name_edittxt);
        TextView icon = maker.findViewById(R.id.cat_ic_txtvw);

        // The name is asked for first, then the icon.
        maker.findViewById(R.id.add_cat_btn).performClick();
        assertEquals(app.getString(R.string.field_required), name.getError());
        name.setText("Music");
        maker.findViewById(R.id.add_cat_btn).performClick();
        assertEquals(app.getString(R.string.icon_error), icon.getError());

        icon.performClick();
        // Runs the queued fragment transaction so the IconDialog is attached under ICON_DIALOG_TAG
        // before it is looked up.
        ShadowLooper.idleMainLooper();
        IconDialog iconDialog = (IconDialog) settings.getSupportFragmentManager()
                .findFragmentByTag(SettingsActivity.ICON_DIALOG_TAG);
        assertNotNull(iconDialog);
        // What the icon dialog hands back when an icon is picked and confirmed.
        settings.onIconDialogIconsSelected(iconDialog,
                Collections.singletonList(((App) app).getIconPack().getIcon(5)));
        maker.findViewById(R.id.add_cat_btn).performClick();
        assertFalse(maker.isShowing());
        assertEquals(app.getString(R.string.category_added), ShadowToast.getTextOfLatestToast());

        fragment.findPreference("edit_cat_pref").performClick();
        AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = editor.findViewById(R.id.edit_cat_recycler);
        // The adapter's count is awaited first. Measure and layout then force the RecyclerView to
        // create its rows, because it has no child views until it is laid out, so row 0 can be
        // read.
        waitForWithoutMovingClock(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TextView row = list.getChildAt(0).findViewById(R.id.cat_name_txtvw);
        assertEquals("Music", row.getText().toString());
        list.getChildAt(0).findViewById(R.id.remove_cat_btn).performClick();
        // Removing the only category brings the count back to 0.
        waitForWithoutMovingClock(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void themeFollowsDarkModeAndAccentForProOnly() {
        // Not pro: the stored theme is not applied.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(SettingsActivity.DARK_MODE_KEY, true)
                .putString(SettingsActivity.ACCENT_KEY, "Orange").commit();
        assertEquals("darkOrange", SPUtils.getThemeName(app));
        assertEquals(R.style.AppTheme_NoActionBar, themeOf(startMain(null)));
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        assertEquals("lightDefault", SPUtils.getThemeName(app));

        buyPro();
        SettingsActivity settings = openSettings();
        ListPreference accent = fragment(settings).findPreference(SettingsActivity.ACCENT_KEY);
        // The accent is set the same way as the first week day: setValue runs only when the change
        // listener accepts the value.
        if (accent.callChangeListener("Orange")) accent.setValue("Orange");
        // Dark mode restarts the settings screen, which then is dark itself.
        fragment(settings).findPreference(SettingsActivity.DARK_MODE_KEY).performClick();
        assertTrue(settings.isFinishing());
        Intent again = shadowOf(settings).getNextStartedActivity();
        SettingsActivity darkSettings = Robolectric.buildActivity(SettingsActivity.class, again).setup().get();
        assertEquals(R.style.AppTheme_NoActionBar_darkSettings, themeOf(darkSettings));

        darkSettings.onBackPressed();
        // Back from the dark settings screen starts MainActivity, which with pro now applies
        // DarkTheme_NoActionBar_orange, combining dark mode with the Orange accent.
        assertEquals(R.style.DarkTheme_NoActionBar_orange, themeOf(startMain(shadowOf(darkSettings).getNextStartedActivity())));
    }

    @Test
    public void aboutEntries() {
        SettingsActivity settings = openSettings();
        SettingsActivity.SettingsFragment fragment = fragment(settings);

        // Rate starts a VIEW intent on the market URI for the app id; share sends text that holds
        // a store link.
        fragment.findPreference("rate_app").performClick();
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.misavik.getitsdone", rate.getDataString());

        fragment.findPreference("share_app").performClick();
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));

        fragment.findPreference("third_party_licenses").performClick();
        Intent licenses = shadowOf(settings).getNextStartedActivity();
        // The licenses intent is built by hand; its list must hold 7 licenses, and the first row's
        // body must be the app icon license text.
        LicensesActivity licensesActivity = Robolectric.buildActivity(LicensesActivity.class, licenses).setup().get();
        RecyclerView list = licensesActivity.findViewById(R.id.license_recycler);
        assertEquals(7, list.getAdapter().getItemCount());
        TextView body = list.getChildAt(0).findViewById(R.id.license_body);
        assertEquals(app.getString(R.string.app_icon_license), body.getText().toString());

        // Contact: nothing happens without a mail app; with one, a feedback e-mail is composed.
        fragment.findPreference("contact_us").performClick();
        // With no app able to handle the mail intent, Contact starts nothing; after addMailApp it
        // starts an ACTION_SENDTO intent with a mailto URI.
        assertNull(shadowOf(settings).getNextStartedActivity());
        addMailApp();
        fragment.findPreference("contact_us").performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

    }

    /** Pro through the purchase flow: the stand-in answers bought, the upgrade button is pressed. */
    private void buyPro() {
        // Seeds the billing client with a single purchased "premium_features" purchase. Pressing
        // the upgrade button then runs the purchase flow, and SPUtils.isPro must report true
        // afterwards.
        BillingClient.setTestPurchases(Collections.singletonList(
                new Purchase("premium_features", "token-1", Purchase.PurchaseState.PURCHASED, false)));
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        upgrade.findViewById(R.id.premium_upgrade_button).performClick();
        assertTrue(SPUtils.isPro(app));
    }

    private SettingsActivity openSettings() {
        // Each call builds and fully sets up a new SettingsActivity, with no intent.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private MainActivity startMain(Intent intent) {
        // Binds the pomodoro service before MainActivity is created. A null intent uses
        // Robolectric's default launch intent; otherwise the given intent is used, for example the
        // one captured from the settings screen's back press.
        TestSupport.bindPomodoroService();
        ActivityController<MainActivity> controller = intent == null
                ? Robolectric.buildActivity(MainActivity.class) : Robolectric.buildActivity(MainActivity.class, intent);
        return controller.setup().get();
    }

    private static SettingsActivity.SettingsFragment fragment(SettingsActivity settings) {
        // The SettingsFragment is the fragment placed in the R.id.settings container.
        return (SettingsActivity.SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    private static int themeOf(Activity activity) {
        // getThemeResId is not part of the public Activity API, so it is called by reflection to
        // read the theme resource the activity applied.
        return ReflectionHelpers.callInstanceMethod(activity, "getThemeResId");
    }
}
