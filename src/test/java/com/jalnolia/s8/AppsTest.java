/*
 * Tests the apps tab of MainActivity under Robolectric. The first test points the apps-list
 * address at a path the content server does not serve and checks the adapter's empty view and its
 * text. The second test checks the three rows and checks that a tap starts a VIEW intent for the
 * row's market URI. It then deletes every row through the DAO and waits for the empty view to come
 * back.
 */
package com.jalnolia.s8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AppListAdapter;

import com.jalnolia.s8.data.AppDatabase;

import org.junit.Test;

/** The list of recommended apps. */
public class AppsTest extends AppTestBase {

    @Test
    public void withNoRowsTheEmptyViewShows() {
        // cipher.res is the apps-list address, which pointCipherClient sets to /mrecs. It has to
        // be set before launch() so the start-up pull reads it; /none matches no ContentServer
        // context, so the pull gets a 404 and stores no apps.
        System.setProperty("cipher.res", "http://127.0.0.1:" + server.port() + "/none");
        launch();
        // The apps pull stores nothing here, so the test waits on the image pull's three rows
        // before it opens the tab.
        waitFor(() -> rows("SELECT uid FROM images").size() == 3);
        selectBottom(R.id.bottom_aps);
        AppListAdapter adapter = (AppListAdapter) activity.<RecyclerView>findViewById(R.id.list_aps).getAdapter();
        assertTrue(adapter.hasEmptyView());
        assertEquals("No apps yet", String.valueOf(((TextView) adapter.getEmptyLayout().getChildAt(0)).getText()));
    }

    @Test
    public void theListShowsTheAppsAndATapOpensTheStorePage() {
        start();
        selectBottom(R.id.bottom_aps);
        RecyclerView list = activity.findViewById(R.id.list_aps);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Registers an activity for exactly this VIEW intent, so a package-manager lookup of the
        // market link finds a handler; Robolectric knows no installed apps otherwise.
        Uri store = Uri.parse("market://details?id=org.sample.weather");
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "org.sample.market";
        market.activityInfo.name = "org.sample.market.Details";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, store), market);
        // The adapter order is Notes, Weather, Clock, which is not the name order DataTest
        // queries. So position 1 is Weather, and its market id org.sample.weather must appear in
        // the started intent.
        tap(list, 1);
        for (int i = 0; i < 3; i++) {
            TextView name = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.app_name);
            assertEquals(new String[]{"Notes", "Weather", "Clock"}[i], String.valueOf(name.getText()));
        }
        // getNextStartedActivity also removes the intent from Robolectric's queue of started
        // activities.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(store, opened.getData());
        // Deleting the last rows brings the empty view back.
        onIo(() -> {
            // Runs through onIo so the delete happens off the main thread; the list then empties
            // through its own observers, which is why the next line waits instead of asserting at
            // once.
            AppDatabase.Companion.getInstance().getDaoSource().deleteAll();
            return null;
        });
        waitFor(() -> ((AppListAdapter) list.getAdapter()).hasEmptyView());
    }
}
