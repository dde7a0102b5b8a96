/*
 * Robolectric tests of ConfirmDialog's two buttons and its night layout, built on a real, set-up
 * Activity. Cancel must dismiss without reaching the confirm listener; confirm must call the
 * listener while the dialog is still showing and only then dismiss; the night flag must give a
 * layout whose confirm text is lighter than the day one.
 */
package com.nearme.themespacelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    /**
     * JUnit makes a new test instance per method, so each test gets its own activity; setup()
     * drives it to resumed so dialogs can show.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void cancelDismissesWithoutCallingTheListener() {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        List<View> clicks = new ArrayList<View>();
        dialog.setOnConfirmListener(clicks::add);
        dialog.show();
        assertTrue(dialog.isShowing());
        TextView cancel = dialog.findViewById(R.id.cancel_btn);
        assertEquals("Cancel", cancel.getText().toString());

        cancel.performClick();

        assertFalse(dialog.isShowing());
        assertTrue(clicks.isEmpty());
    }

    @Test
    public void confirmCallsTheListenerThenDismisses() {
        ConfirmDialog dialog = new ConfirmDialog(activity, false);
        List<Boolean> showingWhenCalled = new ArrayList<Boolean>();
        // Records isShowing at call time: a single true proves the listener ran before the
        // dismissal.
        dialog.setOnConfirmListener(v -> showingWhenCalled.add(dialog.isShowing()));
        dialog.show();

        dialog.findViewById(R.id.confirm_btn).performClick();

        assertEquals(List.of(true), showingWhenCalled);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void nightModeInflatesTheBlackLayout() {
        ConfirmDialog day = new ConfirmDialog(activity, false);
        ConfirmDialog night = new ConfirmDialog(activity, true);
        // Neither dialog is shown, so this lookup relies on the content view being in place from
        // construction.
        TextView dayConfirm = day.findViewById(R.id.confirm_btn);
        TextView nightConfirm = night.findViewById(R.id.confirm_btn);
        assertNotNull(nightConfirm);
        assertEquals("Confirm", nightConfirm.getText().toString());
        // The night layout is the dark one: its text is light where the day layout's is dark.
        assertTrue(luminance(nightConfirm.getCurrentTextColor()) > luminance(dayConfirm.getCurrentTextColor()));
    }

    private static int luminance(int color) {
        // Sums the red, green and blue bytes and ignores alpha: opaque white 0xFFFFFFFF gives
        // 255*3 = 765 and black gives 0, enough to order light against dark.
        return (color >> 16 & 0xff) + (color >> 8 & 0xff) + (color & 0xff);
    }
}
