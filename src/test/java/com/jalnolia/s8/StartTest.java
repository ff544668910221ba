/*
 * Tests start-up and the back key. At start, the splash dialog must have been shown and already be
 * closed with no timeout pending, and its timeout task must still close a reshown dialog. The
 * bottom navigation must have two items, the home destination must be the wallpapers fragment, and
 * each tab must give the toolbar its title. Back from the apps tab returns home, and back from
 * home moves the task to the back without finishing the activity.
 */
package com.jalnolia.s8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalnolia.s8.views.FramPaperFragment;
import com.jalnolia.s8.views.MyApsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Start (splash, navigation graph) and the back key. */
public class StartTest extends AppTestBase {

    @Test
    public void startShowsSplashUntilTheAdFailsAndFollowsTheGraph() {
        start();
        // getShownDialogs keeps every dialog ever shown, which proves the splash appeared even
        // though it is closed below.
        assertTrue(ShadowDialog.getShownDialogs().contains(activity.helper.dialog));
        ViewGroup splash = (ViewGroup) activity.helper.dialog.<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        assertEquals("S8 Wallpapers", String.valueOf(((TextView) splash.getChildAt(0)).getText()));
        assertFalse(activity.helper.dialog.isShowing());
        // Closing the splash must also remove its pending timeout from the handler.
        assertFalse(activity.helper.handler.hasCallbacks(activity.helper.timeoutTask));
        // Reshows the dialog and runs the timeout by hand: the timeout alone must dismiss it.
        activity.helper.dialog.show();
        activity.helper.timeoutTask.run();
        assertFalse(activity.helper.dialog.isShowing());

        assertEquals(2, activity.<BottomNavigationView>findViewById(R.id.bottom_navigation).getMenu().size());
        assertEquals(R.id.bottom_img, activity.getNavController().getCurrentDestination().getId());
        assertTrue(shown() instanceof FramPaperFragment);
        assertEquals("Wallpapers", String.valueOf(activity.<Toolbar>findViewById(R.id.tools_bar).getTitle()));
        selectBottom(R.id.bottom_aps);
        assertTrue(shown() instanceof MyApsFragment);
        assertEquals("Apps", String.valueOf(activity.<Toolbar>findViewById(R.id.tools_bar).getTitle()));
    }

    @Test
    public void backOnHomeMovesTheTaskBackElsewhereReturns() {
        start();
        selectBottom(R.id.bottom_aps);
        activity.onBackPressed();
        assertEquals(R.id.bottom_img, activity.getNavController().getCurrentDestination().getId());
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        // The second back is pressed on the home destination, where the task is moved back instead
        // of the activity finishing.
        activity.onBackPressed();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }
}
