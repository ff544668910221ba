/*
 * Tests the wallpapers screen. Its pager must hold the New and Collect tabs. A tap in the New grid
 * must open the full view with the tapped image selected in the activity-scoped PaperViewModel. A
 * favourite inserted straight into the database must appear in the Collect grid and open with its
 * own URL.
 */
package com.jalnolia.s8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.model.Favorite;
import app.viewmodel.PaperViewModel;

import com.jalnolia.s8.data.AppDatabase;
import com.jalnolia.s8.views.FullPaperFragment;

import org.junit.Test;

/** The wallpapers screen: its two tabs, their grids, and a tap that opens the full view. */
public class WallpapersTest extends AppTestBase {

    @Test
    public void thePagerHoldsNewAndCollect() {
        start();
        ViewPager pager = activity.findViewById(R.id.paper_pages);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("New", String.valueOf(pager.getAdapter().getPageTitle(0)));
        assertEquals("Collect", String.valueOf(pager.getAdapter().getPageTitle(1)));
    }

    @Test
    public void aTapInTheNewGridOpensThatWallpaper() {
        start();
        RecyclerView grid = grid(0);
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        // Position 1 of the sorted New grid is the tall wallpaper.
        tap(grid, 1);
        assertTrue(shown() instanceof FullPaperFragment);
        // Reads the activity-scoped PaperViewModel, the instance the grid's tap filled before
        // navigating.
        assertEquals("tall", new ViewModelProvider(activity).get(PaperViewModel.class).selectedImage.uid);
    }

    @Test
    public void theCollectGridShowsAFavouriteAndOpensIt() {
        start();
        onIo(() -> {
            // Inserted off the main thread; the Collect grid must pick the row up from the
            // database on its own.
            AppDatabase.Companion.getInstance().favoriteDao().insert(new Favorite("wide", 0, "", "http://127.0.0.1/wide.png"));
            return null;
        });
        // Makes the Collect page current before its grid is read.
        activity.<ViewPager>findViewById(R.id.paper_pages).setCurrentItem(1);
        RecyclerView grid = grid(1);
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        tap(grid, 0);
        assertTrue(shown() instanceof FullPaperFragment);
        assertEquals("http://127.0.0.1/wide.png", new ViewModelProvider(activity).get(PaperViewModel.class).selectedImage.imageUrl);
    }
}
