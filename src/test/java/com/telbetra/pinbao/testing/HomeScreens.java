package com.telbetra.pinbao.testing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

/** Steps the main-screen and profile tests share: list rows found by their text, started screens. */
public final class HomeScreens {

    private HomeScreens() {
    }

    /** Waits for the row of a list whose text view (textId) shows the text, and returns the row. */
    public static View row(View root, int listId, int textId, String text) {
        RecyclerView list = root.findViewById(listId);
        View[] found = new View[1];
        AppTest.waitFor("a row " + text, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView view = list.getChildAt(i).findViewById(textId);
                if (view != null && text.equals(view.getText().toString())) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    public static View row(Activity activity, int listId, int textId, String text) {
        return row(activity.getWindow().getDecorView(), listId, textId, text);
    }

    /** The screen the app started last (its class name), taken without bringing it up. */
    public static String started() {
        Intent[] intent = new Intent[1];
        AppTest.waitFor("a started screen", () ->
                (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(intent[0].getComponent());
        return intent[0].getComponent().getClassName();
    }
}
