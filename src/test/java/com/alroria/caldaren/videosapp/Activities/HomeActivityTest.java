/*
 * Runs HomeActivity under Robolectric against a local HTTP server that serves a small TSV sheet,
 * pointed to through the videosapp.sheets_host property. The tests cover the downloaded category
 * list, the drawer items, back navigation from the info page, and the two launch extras that open
 * VideosActivity. The player check builds the started VideosActivity and reads its player.
 */
package com.alroria.caldaren.videosapp.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alroria.caldaren.videosapp.R;
import com.alroria.caldaren.videosapp.Screens;
import com.alroria.caldaren.videosapp.firebase.favourite.database.VideoDbHelper;
import com.alroria.caldaren.videosapp.firebase.favourite.model.FavouriteVideo;
import com.alroria.caldaren.videosapp.firebase.notification.NotificationMainActivity;
import com.alroria.caldaren.videosapp.firebase.notification.database.NotificationDatabase;
import com.alroria.caldaren.videosapp.firebase.notification.model.NotificationEntry;
import com.alroria.caldaren.videosapp.fragment.InfoFragment;
import com.google.android.youtube.player.YouTubePlayerView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sheet.SheetServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void startSheet() throws Exception {
        // A header and three rows, with columns in the order onJsonReceived reads the cells:
        // title, id, categories, date.
        File sheet = folder.newFile("sheet.tsv");
        Files.write(sheet.toPath(), Arrays.asList("title\tid\tcategories\tdate",
                "Song\tid1\tMusic, News\t2023-01-01", "Report\tid2\tNews\t2023-02-02", "Match\tid3\tSport\t2023-03-03"));
        server = SheetServer.start(sheet.toPath());
        // getSheetUrl reads the property on each call, so it must be set before the activity is
        // built; the port is the one the server bound.
        System.setProperty("videosapp.sheets_host", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopSheet() {
        // Stops with no delay, so the next test can start its own server.
        server.stop(0);
    }

    private HomeActivity home(Intent intent) {
        // "no_intent" matches neither branch of handleIntentExtras, so no video screen is started.
        if (!intent.hasExtra("which_intent_key")) {
            intent.putExtra("which_intent_key", "no_intent");
        }
        // setup() runs create, start and resume, so onCreate starts the download and onResume
        // fills the list from the store.
        return Robolectric.buildActivity(HomeActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
    }

    @Test
    public void downloadsTheSheetAndListsEachCategoryOnceWithItsVideos() throws Exception {
        HomeActivity home = home(new Intent());
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.categories_list);
        // The download completes later, so the test waits until the adapter reports rows.
        Screens.waitFor(() -> list.getAdapter().getItemCount() > 0);

        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = Screens.row(list, i);
            rows.add(Screens.text(row, R.id.tv_title) + ": " + Screens.text(row, R.id.tv_desc));
        }
        // "Music, News", "News" and "Sport" give three distinct categories, and ALL adds a fourth,
        // for 4 rows.
        assertEquals(4, rows.size());
        // containsAll checks the first three rows in any order; News lists both of its videos.
        assertTrue(rows.containsAll(Arrays.asList("Music: Videos: Song", "News: Videos: Song, Report", "Sport: Videos: Match")));
        assertEquals("ALL: Videos: Song, Report, Match", rows.get(3));

        VideoDbHelper repository = new VideoDbHelper(home);
        FavouriteVideo song = repository.getVideoByUrl("id1");
        // Song is marked favourite directly in the store, so the count after the click reflects
        // the store.
        song.setFavourite("true");
        repository.updateVideo(song.getRowId(), song);
        Screens.row(list, 3).performClick();
        assertEquals("ALL", shadowOf(home).getNextStartedActivity().getStringExtra("cat_key"));
        // A count of exactly 1 means only Song is counted as favourite.
        assertEquals(1, HomeActivity.favCount);
    }

    @Test
    public void drawerItemsShareRateOpenNotificationsAndShowInfo() {
        HomeActivity home = home(new Intent());
        ListView drawer = (ListView) home.findViewById(R.id.left_drawer);
        View categories = home.findViewById(R.id.categories_list);

        // performItemClick takes the view, position and id, here both 1.
        drawer.performItemClick(null, 1, 1);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the share intent, whose text must end with the package name.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith(home.getPackageName()));

        drawer.performItemClick(null, 2, 2);
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), rate.getDataString());

        drawer.performItemClick(null, 3, 3);
        assertEquals(NotificationMainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        drawer.performItemClick(null, 4, 4);
        // Idling lets the fragment commit run and the back-stack listener hide the list.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_frame) instanceof InfoFragment);
        assertEquals(View.GONE, categories.getVisibility());

        // Position 0 pops the info page, and the listener makes the list visible again.
        drawer.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, categories.getVisibility());
    }

    @Test
    public void backFromInfoReturnsToTheCategories() {
        HomeActivity home = home(new Intent());
        ((ListView) home.findViewById(R.id.left_drawer)).performItemClick(null, 4, 4);
        shadowOf(Looper.getMainLooper()).idle();

        // Back pops the info page, so the activity stays open.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, home.findViewById(R.id.categories_list).getVisibility());
        assertFalse(home.isFinishing());
    }

    /** The screen HomeActivity opens, started, with its player ready. */
    private YouTubePlayerView.Player playerOfNextScreen(HomeActivity home) {
        // The intent HomeActivity started is replayed to build the real VideosActivity.
        Intent next = shadowOf(home).getNextStartedActivity();
        VideosActivity videos = Robolectric.buildActivity(VideosActivity.class, next).setup().get();
        // Idling lets the player's initialisation callbacks run before its state is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((YouTubePlayerView) videos.findViewById(R.id.youtube_view)).player;
    }

    @Test
    public void sharedLinkPlaysThatVideoWithNothingStoredAndNoDialogLeft() {
        // With the server stopped the download cannot succeed, so only the shared extra can open
        // the video.
        server.stop(0);
        HomeActivity home = home(new Intent().putExtra("which_intent_key", "shared_video_intent")
                .putExtra("shared_video_url_intent_key", "abc123"));

        YouTubePlayerView.Player player = playerOfNextScreen(home);
        assertEquals("abc123", player.videoId);
        assertTrue(player.playing);
        // getLatestDialog must return a dialog here, so one has to have been created and then
        // closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void notificationIdPlaysThatEntrysVideo() {
        NotificationDatabase database = new NotificationDatabase(RuntimeEnvironment.getApplication());
        database.insert(new NotificationEntry("First", "first1", "News", "first"));
        // Two entries are stored so the lookup must find the second by its id rather than take the
        // first.
        long rowId = database.insert(new NotificationEntry("Second", "second2", "News", "second"));

        HomeActivity home = home(new Intent().putExtra("which_intent_key", "notification_intent")
                .putExtra("notificationId", (int) rowId));

        assertEquals("second2", playerOfNextScreen(home).videoId);
    }
}
