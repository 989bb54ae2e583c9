/*
 * Hosts the app's settings screen: a preference fragment that keeps ringtone, calendar, week-mode,
 * theme and other choices in the default SharedPreferences, plus an activity-owned dialog for
 * creating categories with a picked icon. The activity picks its theme from the dark-mode flag,
 * stores the shared icon pack in a static field, then adds the fragment and gives it a callback
 * that opens the category dialog. Ringtone picks return to the fragment under request codes 5, 6
 * and 7. Calendar permission results return to the activity under code 11, which calls into the
 * fragment to fill the calendar list or turn the switch off. Categories are read through
 * EventsViewModel and written through EventsRepository or the view model.
 */
package com.misavik.getitdone.act;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.maltaisn.icondialog.IconDialog;
import com.maltaisn.icondialog.IconDialogSettings;
import com.maltaisn.icondialog.data.Icon;
import com.maltaisn.icondialog.pack.IconPack;
import com.misavik.getitdone.Adapters.CategoryAdapter;
import com.misavik.getitdone.App;
import com.misavik.getitdone.Database.Entities.Category;
import com.misavik.getitdone.Database.Entities.Event;
import com.misavik.getitdone.Database.EventsDataBase;
import com.misavik.getitdone.Database.Repo.EventsRepository;
import com.misavik.getitdone.Database.ViewModel.EventsViewModel;
import com.misavik.getitdone.R;
import com.misavik.getitdone.Utils.AlarmUtils;
import com.misavik.getitdone.Utils.CalendarUtils;
import com.misavik.getitdone.Utils.MyCalendar;
import com.misavik.getitdone.Utils.SPUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements IconDialog.Callback so the icon dialog can ask this activity for the icon pack and
 * report the chosen icon back to it.
 */
public class SettingsActivity extends AppCompatActivity implements IconDialog.Callback {

    public static final String LOOP_MODE_UNCHECK_KEY = "loop_mode_uncheck";
    public static final String LOOP_MODE_CLEAR_KEY = "loop_mode_clear";
    public static final String LOOP_MODE_KEY = "loop_mode";
    /**
     * Views of the category maker dialog; onCreate looks them up, the add button reads them, and
     * the icon callback fills the image and label.
     */
    EditText cat_name_edittxt;

    ImageView chosen_icon_imgvw;

    /**
     * Several of these keys double as keys of preferences in R.xml.root_preferences and are looked
     * up with findPreference; the *_NAME_KEY entries instead hold the picked ringtone's title,
     * shown as the preference summary.
     */
    public static String POMODORO_RINGTONE_KEY = "pomodoro_notif_pref";
    public static String TODO_RINGTONE_KEY = "todo_notif_pref";
    public static String EVENT_RINGTONE_KEY = "events_notif_pref";
    public static String FIRST_WEEK_DAY_KEY = "firstWeekDay";
    /**
     * Set to true whenever the first-weekday preference changes, marking that the user chose it.
     */
    public static final String FIRST_WEEK_DAY_EDITED_KEY = "FIRST_WEEK_DAY_EDITED_KEY";
    public static String H24_SWITCH_KEY = "24h_format";
    public static String REST_TIME_KEY = "rest_time";
    public static String ACCENT_KEY = "appAccent";
    public static String EVENT_RINGTONE_NAME_KEY = "event_ring";
    public static String POMODORO_RINGTONE_NAME_KEY = "pomodoro_ring";
    public static String TODO_RINGTONE_NAME_KEY = "todo_ring";
    public static final String SINGLE_WEEK_KEY = "1_week_mode";
    public static String LONG_REST_TIME_KEY = "long_rest_time";
    public static String DARK_MODE_KEY = "dark_mode";

    public static String FOCUS_TIME_KEY = "focus_time";
    /**
     * Static so the static nested fragment can pass it to its adapter; onCreate assigns it before
     * the fragment is even constructed, so it is set by the time onCreatePreferences runs.
     */
    private static IconPack iconPack;
    private Button add_cat_btn;
    TextView cat_ic_txtvw;
    /**
     * -1 means no icon has been chosen; the add button refuses to save a category while it holds
     * that value.
     */
    private int selectedIconId = -1;
    public static final String GCAL_KEY = "GCalEnabled";
    public static final String GCAL_ID_KEY = "calId";

    /**
     * The fragment tag of the icon dialog.
     */
    public static final String ICON_DIALOG_TAG = "icon-dialog";
    /**
     * Kept so the permission result handler and the category callback in onCreate can reach the
     * fragment.
     */
    private SettingsFragment settingsFragment;

    /**
     * Sends a plain-text ACTION_SEND intent with a fixed message, letting the user pick the
     * sharing target.
     */
    public static void shareApp(Context ctx) {
        Intent send = new Intent();
        send.setAction(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_TEXT, "Hey check this amazing, all in one productivity app at:\n" +
                "https://play.google.com/store/apps/details?id=com.misavik.getitsdone");
        send.setType("text/plain");
        ctx.startActivity(send);
    }


    /**
     * Preference screen from R.xml.root_preferences; it wires each preference to a click or change
     * handler and owns the dialog for removing categories.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {

        private SwitchPreference gCalSwitch;
        private SharedPreferences defaultPrefs;
        private ListPreference calendarList;
        private static final String TAG = "SettingsFragment";
        private Preference pomodoro_pref;
        private Preference todo_pref;
        private Preference event_pref;
        /**
         * One editor reused by every ringtone result; each branch puts two strings and applies
         * them together.
         */
        private SharedPreferences.Editor dpEditor;
        private SwitchPreferenceCompat single_week_pref;
        private OnCategoryPrefClickListener categorClickedListener;
        private EventsViewModel viewModel;
        private CategoryAdapter catAdapter = new CategoryAdapter();
        /**
         * Latest list from the view model observer; empty until the first emission, and handed to
         * the adapter each time the edit dialog opens.
         */
        private List<Category> categories = new ArrayList<>();


        /**
         * Opens the system notification-tone picker with default and silent entries and nothing
         * preselected; the caller's type becomes the request code, which onActivityResult uses to
         * pick the preference to update.
         */
        void getRingtonesDialog(int type) {
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, Settings.System.DEFAULT_NOTIFICATION_URI);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
            startActivityForResult(intent, type);
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // Scoped to the activity, so it shares one EventsViewModel with any other fragment of
            // that activity; the observer keeps both the field and the adapter in step with the
            // stored categories.
            viewModel = new ViewModelProvider(getActivity()).get(EventsViewModel.class);
            viewModel.getCategories().observe(getViewLifecycleOwner(), new Observer<List<Category>>() {
                @Override
                public void onChanged(final List<Category> categories) {
                    SettingsFragment.this.categories = categories;
                    catAdapter.submitCategories(categories);
                }
            });

        }

        /**
         * Builds the dialog that hosts the category list, with only a dismiss button and the
         * card_bg drawable as window background; removal itself happens through the adapter's
         * remove listener.
         */
        private AlertDialog createRemoveCatDialog(Context context, View v) {
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setView(v)
                    .setNegativeButton(getString(R.string.dismiss), null)
                    .create();
            dialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.card_bg));

            return dialog;
        }

        /**
         * Set by the hosting activity so a click on the new-category preference can open a dialog
         * the activity owns.
         */
        public interface OnCategoryPrefClickListener {
            void onClick();
        }


        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Codes 5, 6 and 7 match the ones passed to getRingtonesDialog by the pomodoro, to-do
            // and event preferences; each branch stores the URI and title under its own keys and
            // shows the title as summary.
            if (resultCode == Activity.RESULT_OK && requestCode == 5) {
                Uri path = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                String songName = RingtoneManager.getRingtone(getContext(), path).getTitle(getContext());
                // Only a non-null picked URI is stored and shown; otherwise the saved tone stays
                // as it was.
                if (path != null) {

                    dpEditor.putString(POMODORO_RINGTONE_KEY, path.toString());
                    dpEditor.putString(POMODORO_RINGTONE_NAME_KEY, songName);
                    dpEditor.apply();
                    pomodoro_pref.setSummary(songName);
                    Log.d("SettingsActivity", "pomodoro ringtone: " + path.toString());
                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == 6) {
                Uri path = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                String songName = RingtoneManager.getRingtone(getContext(), path).getTitle(getContext());
                if (path != null) {

                    dpEditor.putString(TODO_RINGTONE_KEY, path.toString());
                    dpEditor.putString(TODO_RINGTONE_NAME_KEY, songName);
                    dpEditor.apply();
                    todo_pref.setSummary(songName);
                    Log.d("SettingsActivity", "todo ringtone: " + path.toString());
                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == 7) {
                Uri path = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                String songName = RingtoneManager.getRingtone(getContext(), path).getTitle(getContext());
                if (path != null) {

                    dpEditor.putString(EVENT_RINGTONE_KEY, path.toString());
                    dpEditor.putString(EVENT_RINGTONE_NAME_KEY, songName);
                    dpEditor.apply();
                    event_pref.setSummary(songName);
                    Log.d("SettingsActivity", "events ringtone: " + path.toString());
                }
            }

        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);
            Context ctx = getContext();
            defaultPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
            dpEditor = defaultPrefs.edit();
            // These lookups feed the listeners and summaries below, so the keys must exist in
            // root_preferences.
            pomodoro_pref = findPreference(POMODORO_RINGTONE_KEY);
            todo_pref = findPreference(TODO_RINGTONE_KEY);
            event_pref = findPreference(EVENT_RINGTONE_KEY);
            gCalSwitch = findPreference(GCAL_KEY);
            calendarList = findPreference(GCAL_ID_KEY);
            single_week_pref = findPreference(SINGLE_WEEK_KEY);

            // Summaries show the stored tone titles, or "default" when none has been picked yet.
            pomodoro_pref.setSummary(defaultPrefs.getString(POMODORO_RINGTONE_NAME_KEY, "default"));
            todo_pref.setSummary(defaultPrefs.getString(TODO_RINGTONE_NAME_KEY, "default"));
            event_pref.setSummary(defaultPrefs.getString(EVENT_RINGTONE_NAME_KEY, "default"));

            setPlannerPrefsListeners(this);

            // Calls the listener the activity set through setOnCategoryPrefClickListener, which
            // shows the activity's category maker dialog.
            findPreference("new_cat_pref").setOnPreferenceClickListener(preference -> {
                categorClickedListener.onClick();


                return true;
            });
            // The edit dialog and its RecyclerView are built once here and reused on every click
            // of the edit preference.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit_categories, null);
            catAdapter.setIconPack(iconPack);
            RecyclerView recyclerView = v.findViewById(R.id.edit_cat_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(catAdapter);
            AlertDialog dialog = createRemoveCatDialog(getContext(), v);
            // Deleting goes through the view model; the categories observer then submits the new
            // list to the adapter, so the row disappears without further calls here.
            catAdapter.setOnCategoryRemoveListener(category -> {
                viewModel.delete(category);
            });

            findPreference("edit_cat_pref").setOnPreferenceClickListener(preference -> {
                catAdapter.setCategories(categories);
                dialog.show();
                return true;
            });
            // On opening, a checked calendar switch is kept only while READ_CALENDAR is still
            // granted; otherwise it is unchecked, and with the permission the calendar list is
            // filled straight away.
            if (gCalSwitch.isChecked()) {
                if (isGcalPermitted(ctx)) {
                    populateAndEnableCalList();
                } else {
                    gCalSwitch.setChecked(false);
                }
            }

            // Finishes and restarts the activity so the new instance's onCreate can choose the
            // light or dark settings theme again.
            findPreference(DARK_MODE_KEY).setOnPreferenceChangeListener((preference, newValue) -> {
                getActivity().finish();
                ctx.startActivity(new Intent(ctx, SettingsActivity.class));
                return true;
            });
            // Full pro enables the ringtone, calendar, dark mode and accent preferences and
            // installs the calendar switch handler; the ad-pro tier enables only the pomodoro tone
            // and dark mode. Other users keep whatever enabled state the preferences already have.
            if (SPUtils.isPro(ctx)) {
                todo_pref.setEnabled(true);
                event_pref.setEnabled(true);
                pomodoro_pref.setEnabled(true);
                gCalSwitch.setEnabled(true);
                findPreference(DARK_MODE_KEY).setEnabled(true);
                findPreference(ACCENT_KEY).setEnabled(true);


                gCalSwitch.setOnPreferenceChangeListener((preference, newValue) -> {
                    if ((boolean) newValue) {

                        // Request code 11 is the one onRequestPermissionsResult in the activity
                        // waits for; when checkCalendarPermission returns true the list is filled
                        // at once, otherwise the result handler fills it or unchecks the switch.
                        if (CalendarUtils.checkCalendarPermission(11, getActivity(), Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)) {
                            populateAndEnableCalList();
                        }

                    }
                    return true;
                });

            } else if (SPUtils.isAdPro(ctx)) {
                pomodoro_pref.setEnabled(true);
                findPreference(DARK_MODE_KEY).setEnabled(true);
            }


            // Opens the app's store page through a market URI.
            findPreference("rate_app").setOnPreferenceClickListener(preference -> {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.misavik.getitsdone")));
                return true;
            });

            findPreference("share_app").setOnPreferenceClickListener(preference -> {
                    shareApp(ctx);

                return true;
            });

            // Opens LicensesActivity with the third-party licenses.
            findPreference("third_party_licenses").setOnPreferenceClickListener(preference -> {
                startActivity(new Intent(getContext(), LicensesActivity.class));
                return true;
            });



            // Request code 5 selects the pomodoro branch of onActivityResult; 6 and 7 below do the
            // same for to-do and event tones.
            pomodoro_pref.setOnPreferenceClickListener(preference -> {
                getRingtonesDialog(5);
                return false;
            });


            todo_pref.setOnPreferenceClickListener(preference -> {
                getRingtonesDialog(6);
                return false;
            });


            event_pref.setOnPreferenceClickListener(preference -> {
                getRingtonesDialog(7);
                return false;
            });


            // Hands off to composeEmail, which does nothing when no mail app can take the intent.
            findPreference("contact_us").setOnPreferenceClickListener(preference -> {
                composeEmail(ctx);
                return true;
            });

            // The summary is a fixed string, not read from the package info.
            findPreference("app_version_pref").setSummary("3.7");

        }

        /**
         * The change handling of the planner keys, which the tutorials' planner page shows too,
         * so a change acts the same on both screens.
         */
        public static void setPlannerPrefsListeners(PreferenceFragmentCompat fragment) {
            // Static so the tutorials' planner page can install the same handlers on its own
            // fragment; the context is captured once and used by both listeners and the worker
            // thread.
            Context ctx = fragment.getContext();
            fragment.findPreference(SINGLE_WEEK_KEY).setOnPreferenceChangeListener((preference, newValue) -> {
                final boolean isChecked = (boolean) newValue;
                final int weeksStep = isChecked ? 1 : 4;

                // The database query and alarm rescheduling run on a separate thread. The closing
                // toast is posted back to the main looper because a Toast needs a Looper thread.
                // AlarmUtils reads the mode from the preferences, so it is stored before that.
                Toast.makeText(ctx, R.string.Applying_changes, Toast.LENGTH_SHORT).show();
                PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean(SINGLE_WEEK_KEY, isChecked).apply();
                new Thread(() -> {
                    final Calendar now = CalendarUtils.now();
                    final List<Event> notifiableEvents = EventsDataBase.getInstance(ctx).eventsDAO().getNotifiableEvents();
                    // Each notifiable event's alarm is cancelled and then set again through
                    // AlarmUtils, so every reminder is rebuilt after the mode change.
                    for (Event event : notifiableEvents) {
                        Calendar nextReminder = (Calendar) event.getFromTime().clone();
                        //find next reminder:
                        while (nextReminder.before(now))
                            nextReminder.add(Calendar.WEEK_OF_YEAR, weeksStep);
                        // remove alarm:
                        AlarmUtils.cancelEventReminder(event, ctx);
                        //set alarm
                        AlarmUtils.setAlarmForEvent(event, ctx);

                    }
                    new Handler(Looper.getMainLooper()).post(() -> {
                        Toast.makeText(ctx, R.string.changes_applied, Toast.LENGTH_SHORT).show();
                    });

                }).start();


                // Returning true also shows the new switch state.
                return true;
            });

            fragment.findPreference(FIRST_WEEK_DAY_KEY).setOnPreferenceChangeListener((preference, newValue) -> {
                // Only the edited flag is written here; the preference saves the weekday itself
                // because the listener returns true.
                PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean(FIRST_WEEK_DAY_EDITED_KEY,true).apply();
                return true;
            });
        }


        /**
         * Checks READ_CALENDAR alone; the write permission is not part of this check.
         */
        private boolean isGcalPermitted(Context context) {
            return context.checkCallingOrSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
        }

        /**
         * Builds parallel name and id arrays one longer than the calendar list, with the last slot
         * holding the show-from-all-calendars entry. With two calendars of ids 3 and 8, names
         * become both calendar names plus that entry, and values become "3", "8" and
         * "show_from_all_gCals".
         */
        private void populateAndEnableCalList() {
            ArrayList<MyCalendar> availableGCals = CalendarUtils.getAllCalenders(getContext());
            String[] calNamesList, calIdList;
            calNamesList = new String[availableGCals.size() + 1];
            calIdList = new String[availableGCals.size() + 1];
            for (int j = 0; j < availableGCals.size(); j++) {
                calNamesList[j] = availableGCals.get(j).getName();
                calIdList[j] = String.valueOf(availableGCals.get(j).getId());
            }
            calNamesList[availableGCals.size()] = "Show events from all calendars";
            calIdList[availableGCals.size()] = "show_from_all_gCals";
            calendarList.setEntries(calNamesList);
            calendarList.setEntryValues(calIdList);
            // Marks show_from_all_gCals as the list preference's default value.
            calendarList.setDefaultValue("show_from_all_gCals");
        }

        /**
         * Called when calendar permission is denied; unchecking the switch also stores false under
         * GCAL_KEY.
         */
        public void disableCalSwitch() {
            gCalSwitch.setChecked(false);
        }


        public void setOnCategoryPrefClickListener(OnCategoryPrefClickListener listener) {
            this.categorClickedListener = listener;
        }
    }

    /**
     * A transparent window background lets the dialog layout's own shape show instead of the
     * default frame.
     */
    private AlertDialog createCategoryMakerDialog(View v) {

        AlertDialog dialog;
        dialog = new AlertDialog.Builder(this).setView(v).create();

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }


    @Override
    public void onIconDialogCancelled() {
        // Do nothing here.
    }

    /**
     * Only the first icon in the list is used; its id is what a new category stores, and the label
     * shows that id.
     */
    @Override
    public void onIconDialogIconsSelected(IconDialog dialog, List<Icon> icons) {
        Icon icon = icons.get(0);
        selectedIconId = icon.getId();
        chosen_icon_imgvw.setVisibility(View.VISIBLE);
        chosen_icon_imgvw.setImageDrawable(icon.getDrawable());
        cat_ic_txtvw.setText("Icon: " + icons.get(0).getId());
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the choice to email apps; the subject and body are
     * prefilled.
     */
    public static void composeEmail(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:feedback@mail.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "User feedback");
        intent.putExtra(Intent.EXTRA_TEXT, "Feedback on version: 24");
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }


    /**
     * finishAffinity closes every activity of this task before MainActivity starts, so Back leads
     * to a fresh main screen instead of the previous stack.
     */
    @Override
    public void onBackPressed() {
        finishAffinity();
        startActivity(new Intent(SettingsActivity.this, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the layout and fragment
        // inflate with it.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(DARK_MODE_KEY, false))
            setTheme(R.style.AppTheme_NoActionBar_darkSettings);
        else
            setTheme(R.style.AppTheme_NoActionBar_lightSettings);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        iconPack = ((App) getApplication()).getIconPack();
        settingsFragment = new SettingsFragment();
        // Replace swaps in the new fragment, so a recreated activity shows one settings fragment
        // rather than stacking them.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.settings, settingsFragment)
                .commit();

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Any key event reaching the toolbar leaves settings the same way as Back.
        toolbar.setOnKeyListener((v, keyCode, event) -> {

            finishAffinity();
            startActivity(new Intent(SettingsActivity.this, MainActivity.class));
            return true;
        });
        // The toolbar becomes the action bar only when none exists, and the up arrow then sends
        // the home item to onOptionsItemSelected.
        if (getSupportActionBar() == null)
            setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);




        // The category maker view and its dialog are built once per activity instance and reused
        // each time the fragment asks for it.
        View v = LayoutInflater
                .from(this)
                .inflate(R.layout.dialog_custom_category_maker, null);
        IconDialog iconDialog = createIconDialog();
        cat_ic_txtvw = v.findViewById(R.id.cat_ic_txtvw);
        cat_name_edittxt = v.findViewById(R.id.cat_name_edittxt);
        chosen_icon_imgvw = v.findViewById(R.id.cat_icon_imgvw);
        add_cat_btn = v.findViewById(R.id.add_cat_btn);
        EventsRepository eventsRepository = new EventsRepository(getApplication());


        AlertDialog categoryDialog = createCategoryMakerDialog(v);


        // Registered right after the fragment is created; the method reference shows
        // categoryDialog when the new-category preference is clicked.
        settingsFragment.setOnCategoryPrefClickListener(categoryDialog::show);

        // Tapping the icon label opens the icon dialog, whose result comes back through
        // onIconDialogIconsSelected.
        cat_ic_txtvw.setOnClickListener(view -> iconDialog.show(getSupportFragmentManager(), ICON_DIALOG_TAG));

        // Saves only with a name that is not blank after trimming and with an icon chosen;
        // otherwise it flags the missing field and keeps the dialog open. On success it closes the
        // dialog, inserts through the repository, and clears the name, label and preview.
        add_cat_btn.setOnClickListener(view -> {
            String cat_name = cat_name_edittxt.getText().toString();
            if (cat_name.trim().isEmpty())
                cat_name_edittxt.setError(getString(R.string.field_required));
            else if (selectedIconId == -1)
                cat_ic_txtvw.setError(getString(R.string.icon_error));
            else {
                categoryDialog.dismiss();
                Category category = new Category(cat_name, selectedIconId);
                eventsRepository.insert(category);
                Toast.makeText(this, R.string.category_added, Toast.LENGTH_SHORT).show();
                cat_ic_txtvw.setText("");
                cat_name_edittxt.setText("");
                chosen_icon_imgvw.setVisibility(View.GONE);
            }
        });


    }

    /**
     * The up arrow leaves settings the same way as Back; the method then returns false.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishAffinity();

            startActivity(new Intent(SettingsActivity.this, MainActivity.class));
            return false;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Gets the icon dialog, reusing an existing one if present.
     */
    private IconDialog createIconDialog() {
        // Looking the dialog up by tag reuses one the fragment manager still holds after
        // recreation, instead of creating a second one.
        IconDialog dialog = (IconDialog) getSupportFragmentManager()
                .findFragmentByTag(ICON_DIALOG_TAG);
        if (dialog == null) {
            // Create new instance with default settings.
            dialog = IconDialog.newInstance(new IconDialogSettings.Builder()
                    .build());
        }
        return dialog;
    }

    /**
     * IconDialog calls this to get the icon pack; it is the same pack the App provides to the
     * category adapter.
     */
    @Override
    public IconPack getIconDialogIconPack() {
        App app = (App) getApplication();
        return app.getIconPack();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 11 matches the one passed to checkCalendarPermission in the fragment's
        // calendar switch handler. A negative result is PackageManager.PERMISSION_DENIED, and the
        // first one met turns the switch off and stops; each granted result before it shows a
        // prompt and fills the calendar list.
        if (requestCode == 11) {
            for (int grantResult : grantResults) {
                if (grantResult < 0) {
                    settingsFragment.disableCalSwitch();
                    return;
                }
                Toast.makeText(this, "Please choose a calendar", Toast.LENGTH_SHORT).show();
                settingsFragment.populateAndEnableCalList();
            }
        }
    }
}
