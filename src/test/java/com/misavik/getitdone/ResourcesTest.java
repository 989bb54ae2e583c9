/*
 * Checks resource wiring under Robolectric in four independent tests. They confirm that the
 * CardView library's R classes agree field by field with the app's merged R, and that a CardView
 * built in the app theme gets its default elevation and background. They also confirm that each
 * listed theme resolves every custom colour attribute, and that App.getIconId maps category codes,
 * passes drawable ids through and falls back otherwise. The tests share no state; each reads
 * resources from the Robolectric application.
 */
package com.misavik.getitdone;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import androidx.cardview.widget.CardView;

import com.misavik.getitdone.Fragments.Fragment1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The committed cardview R against the built resources, and the event icon lookup. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void committedCardViewIdsAgreeWithTheAppR() throws Exception {
        // Counts only fields that exist in both R classes, since fields the app R lacks are
        // skipped; the final total catches a loop that matches nothing.
        int compared = 0;
        for (Class<?> type : androidx.cardview.R.class.getDeclaredClasses()) {
            // Each nested library class, such as id or styleable, is paired with the app R class
            // of the same simple name; Class.forName throws if the app R has no such class, which
            // fails the test.
            Class<?> appType = Class.forName(R.class.getName() + "$" + type.getSimpleName());
            for (Field field : type.getDeclaredFields()) {
                // Only static fields are read, because field.get(null) below works only on a
                // static field.
                if (!Modifier.isStatic(field.getModifiers())) continue;
                Field appField;
                try {
                    appField = appType.getField(field.getName());
                } catch (NoSuchFieldException e) {
                    // A library field the app R does not carry is not compared and is not counted.
                    continue;
                }
                Object value = field.get(null);
                Object appValue = appField.get(null);
                // Styleable arrays are int[] and must be compared by content; assertEquals on two
                // arrays would fall back to reference equality.
                if (value instanceof int[]) {
                    assertTrue(field.getName(), Arrays.equals((int[]) value, (int[]) appValue));
                } else {
                    assertEquals(type.getSimpleName() + "." + field.getName(), value, appValue);
                }
                compared++;
            }
        }
        // 23 pinned ids plus the CardView styleable and its 13 indexes.
        assertEquals(37, compared);
    }

    @Test
    public void cardViewInflatesWithItsDefaults() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_NoActionBar);
        CardView card = new CardView(context, null);
        // The expected elevation is 2dp converted with the same display metrics, so the check
        // holds at any test density; the 0.001 delta absorbs float rounding.
        float twoDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                context.getResources().getDisplayMetrics());
        assertEquals(twoDp, card.getCardElevation(), 0.001f);
        // getDefaultColor reads the colour the ColorStateList uses for the unstated view state,
        // which must equal the colour pinned here.
        assertEquals(0xffffffff, card.getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void everyThemeGivesTheCustomColours() {
        int[] attrs = {R.attr.mainColor, R.attr.cardColor, R.attr.checkBoxColor, R.attr.darkerTextColor,
                R.attr.darkTextColor, R.attr.darkProgressBackground, R.attr.pomodoroTextAccent};
        int[] themes = {R.style.AppTheme_NoActionBar, R.style.AppTheme_NoActionBar_orange,
                R.style.AppTheme_NoActionBar_purple, R.style.AppTheme_NoActionBar_blue,
                R.style.AppTheme_NoActionBar_green, R.style.AppTheme_NoActionBar_red,
                R.style.DarkTheme_NoActionBar, R.style.DarkTheme_NoActionBar_orange,
                R.style.DarkTheme_NoActionBar_purple, R.style.DarkTheme_NoActionBar_blue,
                R.style.DarkTheme_NoActionBar_green, R.style.DarkTheme_NoActionBar_red,
                R.style.AppTheme_NoActionBar_Orange, R.style.AppTheme_NoActionBar_Blue,
                R.style.AppTheme_NoActionBar_darkSettings, R.style.AppTheme_NoActionBar_lightSettings,
                R.style.AppTheme_NoActionBar_purple_state, R.style.ActivityDialogTheme,
                R.style.FloatingTutorialTheme};
        Context app = RuntimeEnvironment.getApplication();
        for (int theme : themes) {
            // obtainStyledAttributes resolves attrs against the wrapped theme, and hasValue(i) is
            // false when the theme chain leaves attribute i undefined.
            TypedArray values = new ContextThemeWrapper(app, theme).obtainStyledAttributes(attrs);
            for (int i = 0; i < attrs.length; i++) {
                // The failure message names the theme and the attribute by resource entry name, so
                // a failure shows which pair is missing.
                assertTrue(app.getResources().getResourceEntryName(theme) + " "
                        + app.getResources().getResourceEntryName(attrs[i]), values.hasValue(i));
            }
            // Each theme gets a fresh TypedArray, which is recycled before the next one is
            // obtained.
            values.recycle();
        }
    }

    @Test
    public void iconIdMapsCodesPassesDrawablesAndFallsBack() {
        assertEquals(R.drawable.ic_meeting_24dp, App.getIconId(Fragment1.CATEGORY_MEETING_IC));
        assertEquals(R.drawable.ic_habit_24dp, App.getIconId(Fragment1.CATEGORY_HABIT_IC));
        assertEquals(R.drawable.category_freetime_ic, App.getIconId(Fragment1.CATEGORY_FREETIME_IC));
        assertEquals(R.drawable.ic_conference_24dp, App.getIconId(Fragment1.CATEGORY_CONFERENCE_IC));
        // A value that is already a drawable id comes back unchanged.
        assertEquals(R.drawable.category_book_ic, App.getIconId(R.drawable.category_book_ic));
        // Google calendar rows carry their colour in the icon field; other resource ids are no icon.
        assertEquals(R.drawable.category_ic, App.getIconId(0xff4285f4));
        // R.string.app_name is a real resource id of another type, so it must also fall back to
        // category_ic rather than pass through.
        assertEquals(R.drawable.category_ic, App.getIconId(R.string.app_name));
    }
}
