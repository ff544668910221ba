/*
 * Checks what the start-up image and app pulls store in the images and ads_apps tables. A second
 * pull from another server over a temporary folder must replace the rows, not add to them. Three
 * malformed bodies are fed straight to PullImagesJob and PullAppsJob, and each must leave both
 * tables exactly as start() left them. Rows are compared as strings with their columns joined by
 * "|".
 */
package com.jalnolia.s8;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.PullAppsJob;
import app.viewmodel.PullDataViewModel;
import app.viewmodel.PullImagesJob;

import contentserver.ContentServer;

import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The two pulls that MainActivity starts, and the rules of their jobs. */
public class DataTest extends AppTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void startStoresTheWallpaperAndAppLists() {
        start();
        String base = "http://127.0.0.1:" + server.port();
        // Each uid is a wallpaper file name without its extension, in the sorted order
        // ContentServer lists them, and imageUrl is the served /wallpapers/ address on this
        // server's port.
        assertEquals(Arrays.asList("square|" + base + "/wallpapers/square.png", "tall|" + base + "/wallpapers/tall.png",
                "wide|" + base + "/wallpapers/wide.png"), rows("SELECT uid, imageUrl FROM images ORDER BY uid"));
        // packageId and packageName both hold the app's package, and iconUri is the
        // cipher.recicons prefix (base + /icons/) followed by the app's icon file name.
        assertEquals(Arrays.asList("org.sample.clock|org.sample.clock|Clock|" + base + "/icons/clock.png",
                "org.sample.notes|org.sample.notes|Notes|" + base + "/icons/notes.png",
                "org.sample.weather|org.sample.weather|Weather|" + base + "/icons/weather.png"),
                rows("SELECT packageId, packageName, name, iconUri FROM ads_apps ORDER BY name"));
    }

    @Test
    public void aSecondPullReplacesTheRows() throws Exception {
        start();
        // The new data folder holds one wallpaper, sea.png (a copy of wide.png's bytes), and an
        // apps.json with the single app Maps.
        File data = folder.getRoot();
        new File(data, "wallpapers").mkdir();
        Files.copy(new File(CONTENT, "wallpapers/wide.png").toPath(), new File(data, "wallpapers/sea.png").toPath());
        Files.writeString(new File(data, "apps.json").toPath(),
                "{\"mrecs\":[{\"package\":\"org.sample.maps\",\"name\":\"Maps\",\"recommendurl\":\"maps.png\"}]}");
        // Port 0 lets the system pick a free port, so this server cannot clash with the one
        // start() used.
        ContentServer other = ContentServer.start(data, 0);
        try {
            // Overwrites the cipher.* properties, so the pulls below fetch from this server
            // instead of the first one.
            other.pointCipherClient();
            PullDataViewModel viewModel = new ViewModelProvider(activity).get(PullDataViewModel.class);
            viewModel.pullImage();
            viewModel.pullApps();
            // Before this pull the tables held three rows each, so reaching exactly ["sea"] and
            // ["Maps"] shows the old rows were replaced.
            waitFor(() -> rows("SELECT uid FROM images").equals(List.of("sea"))
                    && rows("SELECT name FROM ads_apps").equals(List.of("Maps")));
        } finally {
            // Stopped in finally so the port is released even when the wait fails.
            other.stop();
        }
    }

    @Test
    public void shortEmptyAndBadBodiesLeaveTheRows() {
        start();
        List<String> images = rows("SELECT * FROM images ORDER BY uid");
        List<String> apps = rows("SELECT * FROM ads_apps ORDER BY name");
        PullDataViewModel viewModel = new ViewModelProvider(activity).get(PullDataViewModel.class);
        // The bodies are truncated JSON, well-formed but empty lists, and entries missing every
        // field but the id or package.
        for (String body : new String[]{"{\"imgs\":[]", "{\"imgs\":[], \"mrecs\":[]}", "{\"imgs\":[{\"id\":\"a\"}], \"mrecs\":[{\"package\":\"a\"}]}"}) {
            // Each body gets a fresh scope with its own plain Job.
            CoroutineScope scope = CoroutineScopeKt.CoroutineScope(JobKt.Job(null));
            // Runs the job's block directly with the given body instead of a fetched one, off the
            // main thread.
            onIo(() -> new PullImagesJob(viewModel.new ImageListRef(new Ref.ObjectRef()), body, null).invoke(scope, null));
            onIo(() -> new PullAppsJob(body, null).invoke(scope, null));
            // The body is the assertion message, so a failure names the body that changed the
            // rows.
            assertEquals(body, images, rows("SELECT * FROM images ORDER BY uid"));
            assertEquals(body, apps, rows("SELECT * FROM ads_apps ORDER BY name"));
        }
    }
}
