/*
 * Lets the user save two app databases and two shared-preferences files to a directory they pick
 * on external storage, and copy them back later. Both the backup and restore buttons open the
 * system directory picker and record which action was asked for. onActivityResult turns the
 * returned tree URI into a file path in backupPath, then calls backupDatabases or
 * restoreDataBases. Each of those checks storage permission, closes both databases and starts an
 * AsyncTask that copies the four files off the main thread. The tasks share backupPath and a
 * success flag with the activity, and onPostExecute reads that flag to report the outcome. A
 * successful backup stores the location text in preferences, and onCreate shows it on the next
 * visit.
 */
package com.misavik.getitdone.act;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.misavik.getitdone.Database.EventsDataBase;
import com.misavik.getitdone.Database.SubjectsDataBase;
import com.misavik.getitdone.R;
import com.misavik.getitdone.Utils.FileUtils;

import java.io.File;
import java.io.IOException;

public class BackupActivity extends AppCompatActivity {
    private static final String TAG = "BackupActivity";
    Button backupBtn, restoreBtn;
    SharedPreferences backupPrefs;
    /**
     * Database instances from getInstance; both are closed before any copy, so neither file is
     * open while it is read or replaced.
     */
    private EventsDataBase eventsDataBase = EventsDataBase.getInstance(this);
    private SubjectsDataBase subjectsDataBase = SubjectsDataBase.getInstance(this);
    /**
     * Source and target files for all four copies, resolved in onCreate; the same four are used by
     * backup and restore.
     */
    private File eventsDatabaseFile, subjectsDatabaseFile, stat_sp, planner_sp;
    /**
     * Matched in onActivityResult so that only the directory picker's result is handled.
     */
    private static final int READ_REQUEST_CODE = 527;
    /**
     * backupPath is the absolute directory used for copying; shortChosenPath is the text shown to
     * the user and saved in backupPrefs.
     */
    private String backupPath, shortChosenPath;
    /**
     * Left empty until a button is pressed, in which case neither branch in onActivityResult runs.
     */
    private String action = "";
    /**
     * Each flag is set true at the start of its AsyncTask and cleared by any failed copy, so it
     * holds the result of the whole run.
     */
    private boolean backupSuccessful = false;
    private boolean restoreSuccessful = false;


    public void backup(View view) {
        openFileExplorer();
        // Set after the picker is launched, which still works because the picker's result only
        // arrives in a later onActivityResult call.
        action = "backup";
    }

    public void backupDatabases() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {

            // Closing first means the database files are not being written while BackupDataAsync
            // copies them.
            eventsDataBase.close();
            subjectsDataBase.close();

            new BackupDataAsync().execute();
        } else {
            // The Allow action only requests the permission; the user has to start the backup
            // again after granting it.
            Snackbar.make(backupBtn, "Please allow access to your storage",
                    Snackbar.LENGTH_LONG).setAction("Allow", v -> ActivityCompat.requestPermissions(BackupActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0)).show();
        }
    }

    /**
     * Copies into a GetThingsDone_Backup folder under the chosen directory. A failed copy clears
     * the flag, so after the four calls in BackupDataAsync it tells whether every file was copied.
     */
    void backupFile(File pathOfSavedFile, String fileNameToBackupAs) {
        Log.d(TAG, "backupFile: backup path: " + backupPath);
        try {
            // For example, backupPath "/storage/emulated/0/Documents" and name "events_database"
            // give "/storage/emulated/0/Documents/GetThingsDone_Backup/events_database".
            File dbFile = new File(backupPath + "/GetThingsDone_Backup/" + fileNameToBackupAs);
            FileUtils.copyFile(pathOfSavedFile, dbFile);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "backupFile: backup failed!");
            backupSuccessful = false;
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        Uri uri;
        if (requestCode == READ_REQUEST_CODE && resultCode == Activity.RESULT_OK && resultData != null) {
            // The document selected by the user won't be returned in the intent.
            // Instead, a URI to that document will be contained in the return intent
            // provided to this method as a parameter.
            // Pull that URI using resultData.getData().
            uri = resultData.getData();

            // For a folder picked on primary storage the last segment looks like
            // "primary:Documents/Backups"; split on ":" gives "Documents/Backups", so backupPath
            // becomes the external storage root plus "/Documents/Backups".
            String uriString = uri.getLastPathSegment();
            try {
                String[] pathSplit = uriString.split(":");
                backupPath = Environment.getExternalStorageDirectory().getPath()
                        + "/" + pathSplit[1];
                shortChosenPath = "Backup Saved in: " + "/sdcard/" + pathSplit[1];
            }catch (ArrayIndexOutOfBoundsException e)
            {
                // Picking the storage root yields "primary:", which splits to the single element
                // "primary", so index 1 throws and the root itself is used.
                backupPath = Environment.getExternalStorageDirectory().getPath();
                shortChosenPath = "Backup Saved in: " + "/sdcard/" ;
            }
            if (action.equals("backup"))
                backupDatabases();
            if (action.equals("restore")) {
                // Restore accepts either a folder holding the files directly or its parent
                // containing GetThingsDone_Backup; the direct check comes first, and only
                // events_database is tested.
                File backupFile = new File(backupPath + "/events_database");
                File backupDir = new File(backupPath + "/GetThingsDone_Backup/");

                if(backupFile.exists())
                    restoreDataBases();
                else if(backupDir.exists())
                {
                    // The trailing slash plus the "/" that restoreFile adds gives a doubled slash,
                    // which still names the same file.
                    backupPath += "/GetThingsDone_Backup/";
                    restoreDataBases();
                }
                else
                    Snackbar.make(restoreBtn, "Backup files not found!", Snackbar.LENGTH_LONG).show();
            }

        }


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // MainActivity is started in a new, cleared task and then the process exits, so the app
        // comes back up in a fresh process rather than reusing the database instances closed here.
        Intent gotomain = new Intent(getApplicationContext(), MainActivity.class);
        gotomain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(gotomain);
        Runtime.getRuntime().exit(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);
        // getDatabasePath gives the files the databases live in, so copying them moves the whole
        // data set.
        eventsDatabaseFile = getDatabasePath("events_database");
        subjectsDatabaseFile = getDatabasePath("subjects_database");
        // shared_prefs sits next to the files directory in the app's data folder, hence getParent.
        stat_sp = new File(getFilesDir().getParent() + "/shared_prefs/com.zakdev.getthingsdone.statistics.xml");
        planner_sp = new File(getFilesDir().getParent() + "/shared_prefs/" + "com.zakdev.getitdone.planner" + ".xml");
        backupBtn = findViewById(R.id.backup_button);
        restoreBtn = findViewById(R.id.restore_db_button);
        backupPrefs = getSharedPreferences("backupPreferences", Context.MODE_PRIVATE);
        // Shows where the last successful backup went; null means no backup has succeeded yet.
        String lastPath = backupPrefs.getString("shortChosenPath", null);
        if(lastPath != null)
            Snackbar.make(backupBtn, lastPath, Snackbar.LENGTH_LONG).show();

    }


    public void openFileExplorer() {
        // ACTION_OPEN_DOCUMENT_TREE lets the user choose a directory via the system's file
        // browser.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            Snackbar.make(findViewById(R.id.restore_db_button), "Please allow access to your storage", Snackbar.LENGTH_LONG)
                    .setAction("Allow", v -> ActivityCompat.requestPermissions(BackupActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0)).show();
        } else {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                startActivityForResult(intent, READ_REQUEST_CODE);
        }

    }

    public void restore(View view) {
        openFileExplorer();
        action = "restore";
    }

    /**
     * The databases are closed and each file that has a backup in backupPath is deleted before the
     * copy, so the restored files fully replace the current ones.
     */
    public void restoreDataBases() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {

            eventsDataBase.close();
            subjectsDataBase.close();

            // A current database is deleted only when a backup of it exists, so a missing backup
            // leaves the live file in place.
            if (eventsDatabaseFile.exists() && new File(backupPath + "/events_database").exists())
                eventsDatabaseFile.delete();
            if (subjectsDatabaseFile.exists() && new File(backupPath + "/subjects_database").exists())
                subjectsDatabaseFile.delete();

            new RestoreDataAsync().execute();
        } else {
            Snackbar.make(backupBtn, "Please allow access to your storage",
                    Snackbar.LENGTH_LONG).setAction("Allow", v -> ActivityCompat.requestPermissions(BackupActivity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0)).show();
        }

    }

    private class RestoreDataAsync extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;

        @Override
        protected Void doInBackground(Void... voids) {
            // Reset before the four copies; only an IOException in restoreFile clears it.
            restoreSuccessful = true;
            restoreFile(eventsDatabaseFile, "events_database");
            restoreFile(subjectsDatabaseFile, "subjects_database");
            restoreFile(stat_sp, "com.zakdev.getthingsdone.statistics.xml");
            restoreFile(planner_sp, "com.zakdev.getitdone.planner" + ".xml");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is created in onPreExecute on the main thread, and the null check guards
            // the cancel in case it was never shown.
            if (dialog != null)
                dialog.cancel();
            if (restoreSuccessful)
                Snackbar.make(restoreBtn, "Data successfully restored !", Snackbar.LENGTH_SHORT).show();
            else
                Snackbar.make(restoreBtn, "Restore failed !", Snackbar.LENGTH_LONG).show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(BackupActivity.this);
            dialog.setMessage("Restoring Data ...");
            dialog.show();

        }
    }

    private class BackupDataAsync extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;

        @Override
        protected Void doInBackground(Void... voids) {
            Log.d(TAG, "doInBackground: creating backups ......");
            // Reset on each run so a failure from an earlier backup does not carry over.
            backupSuccessful = true;
            backupFile(eventsDatabaseFile, "events_database");
            backupFile(subjectsDatabaseFile, "subjects_database");
            backupFile(stat_sp, "com.zakdev.getthingsdone.statistics.xml");
            backupFile(planner_sp, "com.zakdev.getitdone.planner" + ".xml");
            Log.d(TAG, "doInBackground: Finished creating backups ");

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The path is only saved when every copy succeeded.
            if (dialog != null)
                dialog.cancel();
            if (backupSuccessful) {
                // Shows the saved location, for example "Backup Saved in:
                // /sdcard/Documents/Backups".
                Toast.makeText(BackupActivity.this, shortChosenPath, Toast.LENGTH_LONG).show();
                Snackbar.make(restoreBtn, "Successful backup !", Snackbar.LENGTH_SHORT).show();
                SharedPreferences.Editor editor = backupPrefs.edit();
                // Stored under the key that onCreate reads, so the Snackbar there always names the
                // last fully successful backup.
                editor.putString("shortChosenPath", shortChosenPath);
                editor.apply();
            } else
                Snackbar.make(restoreBtn, "Backup failed !", Snackbar.LENGTH_LONG).show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(BackupActivity.this);
            dialog.setMessage("Saving Data ...");
            dialog.show();

        }
    }

    /**
     * The source is read from backupPath, which onActivityResult may already have pointed at the
     * GetThingsDone_Backup subfolder. A missing source is reported, and its target is left as it
     * is; a failed copy marks the restore as failed.
     */
    void restoreFile(File folderWithDbFile, String restoreFileName)
    {
        // For example, backupPath ending "/GetThingsDone_Backup/" and name "subjects_database"
        // read ".../GetThingsDone_Backup//subjects_database".
        File sourceFile = new File(backupPath + "/" + restoreFileName);
        if (sourceFile.exists()) {
            try {
                FileUtils.copyFile(sourceFile, new File(folderWithDbFile.getPath()));
            } catch (IOException e) {
                e.printStackTrace();
                restoreSuccessful = false;

            }
        } else
            runOnUiThread(() -> Toast.makeText(this, "No backup File found!", Toast.LENGTH_LONG).show());
    }
}
