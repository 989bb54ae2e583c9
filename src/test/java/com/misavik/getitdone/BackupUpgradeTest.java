/*
 * Drives UpgradeActivity and BackupActivity under Robolectric, starting each from the intent that
 * MainActivity's drawer fires through TestSupport.startedFromDrawer. Before a button click, each
 * test sets purchase answers with BillingClient's static setTestPurchases and
 * setTestPurchaseHistory. tearDown clears both and calls TestSupport.resetDatabases. The backup
 * tests first go through openBackup, which buys pro, grants storage permissions and opens
 * BackupActivity. pickFolder then answers each backup or restore click with a folder under
 * external storage, and the outcome is read by searching the view tree for a status text.
 */
package com.misavik.getitdone;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.google.android.material.button.MaterialButton;
import com.misavik.getitdone.Database.Entities.Event;
import com.misavik.getitdone.Database.EventsDataBase;
import com.misavik.getitdone.Database.SubjectsDataBase;
import com.misavik.getitdone.Utils.SPUtils;
import com.misavik.getitdone.act.BackupActivity;
import com.misavik.getitdone.act.MainActivity;
import com.misavik.getitdone.act.UpgradeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static com.misavik.getitdone.TestSupport.startedFromDrawer;
import static com.misavik.getitdone.TestSupport.waitForWithoutMovingClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The upgrade screen and its purchase flow through the billing stand-in, and backup / restore
 * (pro), both started from the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupUpgradeTest {
    /**
     * The button text once pro is owned; the unpaid test only checks that the text is not this.
     */
    private static final String PURCHASED = "Purchased";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The purchase answers are set through static methods, so they are cleared here; otherwise a
     * PURCHASED answer from one test would still be set when the next one clicks.
     */
    @After
    public void tearDown() throws Exception {
        BillingClient.setTestPurchases(null);
        BillingClient.setTestPurchaseHistory(null);
        TestSupport.resetDatabases();
    }

    /**
     * No test purchase is set, so clicking upgrade must grant nothing: both the flag read through
     * SPUtils and App's flag stay false.
     */
    @Test
    public void unpaidAnswerKeepsProLocked() {
        MainActivity main = TestSupport.startMain().get();
        // Backup sends a non-pro user to the upgrade screen.
        assertEquals(UpgradeActivity.class.getName(), startedFromDrawer(main, R.id.nav_backup_db).getComponent().getClassName());
        // Built from the very intent the drawer fired, so whatever the drawer puts in it reaches
        // the upgrade screen.
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class, startedFromDrawer(main, R.id.nav_upgrade))
                .setup().get();
        ViewPager2 previews = upgrade.findViewById(R.id.previews_pager);
        assertEquals(9, previews.getAdapter().getItemCount());

        MaterialButton button = upgrade.findViewById(R.id.premium_upgrade_button);
        button.performClick();
        assertFalse(SPUtils.isPro(app));
        assertFalse(App.isPro());
        assertNotEquals(PURCHASED, button.getText().toString());
        // Without a purchase, back only finishes the screen and starts nothing; after a purchase,
        // back starts MainActivity, as the next test shows.
        upgrade.onBackPressed();
        assertTrue(upgrade.isFinishing());
        assertNull(shadowOf(upgrade).getNextStartedActivity());
    }

    /**
     * The same button is clicked with a PENDING answer and then a PURCHASED one, so only the
     * purchased state is shown to grant pro.
     */
    @Test
    public void boughtAnswerGrantsProAndOpensBackup() {
        MainActivity main = TestSupport.startMain().get();
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class, startedFromDrawer(main, R.id.nav_upgrade))
                .setup().get();
        MaterialButton button = upgrade.findViewById(R.id.premium_upgrade_button);
        assertFalse(App.isPro());

        // A pending purchase is not bought yet.
        BillingClient.setTestPurchases(Collections.singletonList(
                new Purchase("premium_features", "token-1", Purchase.PurchaseState.PENDING, false)));
        button.performClick();
        assertFalse(App.isPro());

        // Bought: acknowledged, then pro is granted and shown.
        BillingClient.setTestPurchases(Collections.singletonList(
                new Purchase("premium_features", "token-2", Purchase.PurchaseState.PURCHASED, false)));
        button.performClick();
        assertTrue(App.isPro());
        assertTrue(SPUtils.isPro(app));
        assertEquals(PURCHASED, button.getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Thanks for the support"));

        // After buying, back starts MainActivity instead of only finishing, and the drawer's
        // Backup item now targets BackupActivity instead of UpgradeActivity.
        upgrade.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(upgrade).getNextStartedActivity().getComponent().getClassName());
        assertEquals(BackupActivity.class.getName(), startedFromDrawer(main, R.id.nav_backup_db).getComponent().getClassName());
    }

    /**
     * Only a history record for the product is set, with no current purchase. Building the screen
     * alone must restore pro, show it as bought and leave the button with no click listener, so a
     * click does nothing.
     */
    @Test
    public void earlierPurchaseIsRestoredFromHistory() {
        BillingClient.setTestPurchaseHistory(Collections.singletonList(new PurchaseHistoryRecord("premium_features")));
        // No drawer intent is needed here; the pro state is already restored once setup has run
        // the lifecycle.
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        MaterialButton button = upgrade.findViewById(R.id.premium_upgrade_button);
        assertTrue(App.isPro());
        assertEquals(PURCHASED, button.getText().toString());
        assertFalse(button.hasOnClickListeners());
    }

    /**
     * Backs up one event, empties the events table, deletes the planner file from the backup and
     * restores from the same folder. The event must return, the missing file is reported by a
     * toast, and the success text still shows.
     */
    @Test
    public void backupThenRestoreGivesTheSameRowsBack() throws Exception {
        BackupActivity backup = openBackup();
        insertEvent("Gym");
        // pickFolder's primary:Backups tree resolves to this folder, and the backup writes its
        // files into a GetThingsDone_Backup subfolder of it.
        File folder = new File(Environment.getExternalStorageDirectory(), "Backups");

        backup.findViewById(R.id.backup_button).performClick();
        pickFolder(backup, "Backups");
        // waitForWithoutMovingClock polls the condition, and showsText idles the main looper on
        // each poll so that posted UI updates land.
        waitForWithoutMovingClock(() -> showsText(backup, "Successful backup !"));
        // The latest dialog shown during the backup must be dismissed once the result text is up.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // All four files must be written: the two database files and the two .xml files.
        for (String name : new String[]{"events_database", "subjects_database",
                "com.zakdev.getthingsdone.statistics.xml", "com.zakdev.getitdone.planner.xml"}) {
            assertTrue(name, new File(folder, "GetThingsDone_Backup/" + name).exists());
        }

        // The rows change after the backup; one backed-up file goes missing.
        TestSupport.resetDatabases();
        run(() -> EventsDataBase.getInstance(app).eventsDAO().deleteAllEvents());
        assertEquals(Collections.emptyList(), titles());
        TestSupport.resetDatabases();
        // With the planner file gone, the restore meets one missing file among the four and must
        // still report success.
        assertTrue(new File(folder, "GetThingsDone_Backup/com.zakdev.getitdone.planner.xml").delete());

        backup.findViewById(R.id.restore_db_button).performClick();
        pickFolder(backup, "Backups");
        waitForWithoutMovingClock(() -> showsText(backup, "Data successfully restored !"));
        assertTrue(ShadowToast.showedToast("No backup File found!"));
        TestSupport.resetDatabases();
        // The table was emptied after the backup, so Gym can only be back through the restored
        // events file.
        assertEquals(Collections.singletonList("Gym"), titles());
    }

    /**
     * A plain file named Blocked stands where the backup folder must go, so the backup reports
     * failure. A restore from an empty folder then reports that no backup exists, and that text is
     * checked right after the pick, with no polling.
     */
    @Test
    public void failedBackupAndMissingBackupAreReported() throws Exception {
        BackupActivity backup = openBackup();
        // A folder that cannot hold the backup: a plain file of that name is in the way.
        File blocked = new File(Environment.getExternalStorageDirectory(), "Blocked");
        // Makes sure the storage directory exists, since createNewFile throws IOException when the
        // parent is missing.
        blocked.getParentFile().mkdirs();
        assertTrue(blocked.createNewFile());

        backup.findViewById(R.id.backup_button).performClick();
        pickFolder(backup, "Blocked");
        waitForWithoutMovingClock(() -> showsText(backup, "Backup failed !"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        new File(Environment.getExternalStorageDirectory(), "Empty").mkdirs();
        backup.findViewById(R.id.restore_db_button).performClick();
        pickFolder(backup, "Empty");
        assertTrue(showsText(backup, "Backup files not found!"));
    }

    /**
     * A directory named events_database already sits where that copy must land, so one of the four
     * copies fails and the whole backup fails. Restoring from that folder fails too, and the
     * subjects database, whose backup file is deleted first, keeps its row.
     */
    @Test
    public void oneFailedCopyFailsTheBackupOrRestoreAndAMissingFileKeepsItsDatabase() throws Exception {
        BackupActivity backup = openBackup();
        File half = new File(Environment.getExternalStorageDirectory(), "Half/GetThingsDone_Backup");
        // A folder stands where the events database would be copied; the other three files copy.
        assertTrue(new File(half, "events_database").mkdirs());
        backup.findViewById(R.id.backup_button).performClick();
        pickFolder(backup, "Half");
        waitForWithoutMovingClock(() -> showsText(backup, "Backup failed !"));

        // Restoring from it: the events copy fails and the subjects file is missing.
        assertTrue(new File(half, "subjects_database").delete());
        // Inserted after the backup, so this subject is still there at the end only if the restore
        // left the subjects database untouched.
        TestSupport.insertSubject("Maths", 1.0, R.color.blue_day, 1);
        backup.findViewById(R.id.restore_db_button).performClick();
        pickFolder(backup, "Half");
        waitForWithoutMovingClock(() -> showsText(backup, "Restore failed !"));
        TestSupport.resetDatabases();
        // A one-element array lets the lambda on the worker thread hand back the count.
        int[] subjects = {0};
        run(() -> subjects[0] = SubjectsDataBase.getInstance(app).subjectDAO().getSubjectsList().size());
        assertEquals(1, subjects[0]);
    }

    /** Pro through the purchase flow, then Backup from the drawer, with storage access granted. */
    private BackupActivity openBackup() {
        // This answer stays set after the method returns; tearDown clears it.
        BillingClient.setTestPurchases(Collections.singletonList(
                new Purchase("premium_features", "token-3", Purchase.PurchaseState.PURCHASED, true)));
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        upgrade.findViewById(R.id.premium_upgrade_button).performClick();
        // MainActivity is started only after pro is granted, so its drawer routes Backup to
        // BackupActivity.
        MainActivity main = TestSupport.startMain().get();
        // Granted before BackupActivity is built, so the permissions are already in place when its
        // setup runs.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(BackupActivity.class, startedFromDrawer(main, R.id.nav_backup_db)).setup().get();
    }

    /** Answers the folder picker the button opened with primary:<folder>. */
    private static void pickFolder(BackupActivity backup, String folder) {
        // Takes the intent that the backup or restore click started for a result; it must be a
        // document-tree picker.
        Intent picker = shadowOf(backup).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // %3A is the encoded colon, so the tree id is primary:<folder>, which the Backups test
        // shows maps to that folder under external storage.
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3A" + folder);
        // Delivers RESULT_OK with the tree uri as the data, the form of a picker's answer.
        shadowOf(backup).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
    }

    /**
     * The event runs from now to one hour later; its title is the only field the tests read back.
     */
    private void insertEvent(String title) throws InterruptedException {
        Calendar from = Calendar.getInstance();
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.HOUR_OF_DAY, 1);
        run(() -> EventsDataBase.getInstance(app).eventsDAO().insert(
                new Event(title, "", "Monday", 1, from, to, 771, false, false, false)));
    }

    /**
     * The list is filled on a worker thread, and it is complete before return because run joins
     * that thread.
     */
    private List<String> titles() throws InterruptedException {
        List<String> titles = new ArrayList<>();
        run(() -> {
            for (Event event : EventsDataBase.getInstance(app).eventsDAO().getUnfinishedEventsList()) {
                titles.add(event.getTitle());
            }
        });
        return titles;
    }

    /** Room refuses the main thread. */
    private static void run(Runnable work) throws InterruptedException {
        // join blocks the test until the work ends, so anything the lambda wrote can be read once
        // run returns.
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    /**
     * Idling first runs any work posted to the main thread, so the view tree holds the latest text
     * before the search.
     */
    private static boolean showsText(Activity activity, String text) {
        ShadowLooper.idleMainLooper();
        return findText(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search for a TextView whose text matches exactly; contentEquals compares
     * characters, so a styled CharSequence still matches a plain string.
     */
    private static boolean findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
