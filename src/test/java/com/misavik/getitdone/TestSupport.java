package com.misavik.getitdone;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.misavik.getitdone.Database.EventsDataBase;
import com.misavik.getitdone.Database.SubjectsDataBase;
import com.misavik.getitdone.act.MainActivity;
import com.misavik.getitdone.services.PomodoroService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as the launcher does, and clears the singletons a test leaves behind. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Robolectric's service controller stands in for the system when Fragment3 binds the service. */
    public static PomodoroService bindPomodoroService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, PomodoroService.class);
        PomodoroService service = Robolectric.buildService(PomodoroService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                service.onBind(intent));
        return service;
    }

    public static ActivityController<MainActivity> startMain() {
        bindPomodoroService();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * Closes and forgets the Room singletons, and the view model factory that keeps the first
     * Application it saw, so the next test opens its own files.
     */
    public static void resetDatabases() throws Exception {
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        for (Class<?> type : new Class<?>[]{EventsDataBase.class, SubjectsDataBase.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            Object db = field.get(null);
            if (db != null) {
                ((androidx.room.RoomDatabase) db).close();
                field.set(null, null);
            }
        }
    }
}
