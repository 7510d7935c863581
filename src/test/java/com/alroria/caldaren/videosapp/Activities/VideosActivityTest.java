/*
 * Robolectric tests of the category screen, VideosActivity, against a VideoDbHelper seeded before
 * each test with three videos. One of those videos belongs to both Music and News. category()
 * opens the screen for a cat_key and idles the main looper so the list is filled before rows are
 * read through Screens. The tests walk through playback and the order of back steps, toggling
 * favourites from the icon and from the popup, reloading on resume, up navigation, and the text of
 * the share chooser. HomeActivity.favCount is a static counter, so tests that check it reset it
 * first.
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

import com.alroria.caldaren.videosapp.R;
import com.alroria.caldaren.videosapp.Screens;
import com.alroria.caldaren.videosapp.firebase.favourite.database.VideoDbHelper;
import com.alroria.caldaren.videosapp.firebase.favourite.model.FavouriteVideo;
import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideosActivityTest {

    /**
     * The helper writes to the database of the test application, so the activity under test reads
     * the same rows.
     */
    private final VideoDbHelper repository = new VideoDbHelper(RuntimeEnvironment.getApplication());

    @Before
    public void storeVideos() {
        repository.insertVideo(new FavouriteVideo("Song", "song1", "Music", "2023-01-01"));
        // The categories are a comma-space list, so this video is listed under both Music and
        // News.
        repository.insertVideo(new FavouriteVideo("Live [HD]", "live1", "Music, News", "2023-02-02"));
        repository.insertVideo(new FavouriteVideo("Report", "report1", "News", "2023-03-03"));
    }

    private VideosActivity category(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideosActivity.class).putExtra("cat_key", name);
        VideosActivity screen = Robolectric.buildActivity(VideosActivity.class, intent).setup().get();
        // Idling lets work queued on the main looper during setup finish before the test reads the
        // list.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void categoryListsItsVideosPlaysFullscreenAndBackStepsOut() {
        VideosActivity screen = category("Music");
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.movies_list);
        YouTubePlayerView playerView = (YouTubePlayerView) screen.findViewById(R.id.youtube_view);

        // Music holds Song and Live [HD], in insertion order. Row 1 therefore shows the date of
        // Live [HD].
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Song", Screens.text(Screens.row(list, 0), R.id.movie_name));
        assertEquals("2023-02-02", Screens.text(Screens.row(list, 1), R.id.movie_desc));

        // Tapping a row loads its video ID into the player and makes the player visible.
        Screens.row(list, 1).performClick();
        assertEquals("live1", playerView.player.videoId);
        assertEquals(View.VISIBLE, playerView.getVisibility());

        screen.findViewById(R.id.fullScreenIV).performClick();
        assertTrue(playerView.player.fullscreen);

        // Back presses step out in layers. The first leaves fullscreen, the second hides and stops
        // the player while the screen stays, and the third finishes the activity.
        screen.onBackPressed();
        assertFalse(playerView.player.fullscreen);
        assertEquals(View.VISIBLE, playerView.getVisibility());

        screen.onBackPressed();
        assertEquals(View.GONE, playerView.getVisibility());
        assertFalse(playerView.player.playing);
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void favouritesFromIconAndPopupAreListedAndUnfavouritingDropsTheRow() {
        // favCount is static and outlives earlier tests. It is reset so that two favourites added
        // and two removed end at zero.
        HomeActivity.favCount = 0;
        RecyclerView list = (RecyclerView) category("Music").findViewById(R.id.movies_list);
        // Row 0 (Song) is favourited by its icon, and row 1 (Live [HD]) by the first popup item.
        // Both paths must persist to the database.
        Screens.row(list, 0).findViewById(R.id.favouriteIV).performClick();
        Screens.row(list, 1).findViewById(R.id.optionsTV).performClick();
        Screens.clickPopupItem(0);
        assertTrue(repository.getVideoByUrl("song1").isFavourite());
        assertTrue(repository.getVideoByUrl("live1").isFavourite());

        RecyclerView favourites = (RecyclerView) category("FAVOURITES").findViewById(R.id.movies_list);
        assertEquals(2, favourites.getAdapter().getItemCount());
        // In the FAVOURITES list, unfavouriting a row removes it at once, leaving only Live [HD].
        Screens.row(favourites, 0).findViewById(R.id.favouriteIV).performClick();

        assertEquals(1, favourites.getAdapter().getItemCount());
        assertEquals("Live [HD]", Screens.text(Screens.row(favourites, 0), R.id.movie_name));
        assertFalse(repository.getVideoByUrl("song1").isFavourite());

        // The first popup item toggles favourite status, so on an already favourite video it
        // removes the favourite.
        Screens.row((RecyclerView) category("Music").findViewById(R.id.movies_list), 1).findViewById(R.id.optionsTV).performClick();
        Screens.clickPopupItem(0);
        assertFalse(repository.getVideoByUrl("live1").isFavourite());
        assertEquals(0, HomeActivity.favCount);
    }

    @Test
    public void returningToACategoryShowsVideosStoredMeanwhile() {
        ActivityController<VideosActivity> controller = Robolectric.buildActivity(VideosActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideosActivity.class).putExtra("cat_key", "Music")).setup();
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.movies_list);
        // Laying the list out once before pausing means the third row can only come from the
        // reload on resume.
        Screens.row(list, 1);

        controller.pause();
        // The video is stored while the screen is paused. Resume must reload it, and it appears
        // last because Music videos are listed in insertion order.
        repository.insertVideo(new FavouriteVideo("Tune", "tune1", "Music", "2023-04-04"));
        controller.resume();
        assertEquals("Tune", Screens.text(Screens.row(list, 2), R.id.movie_name));
    }

    @Test
    public void upIsHandledWithHomeAsParent() {
        VideosActivity screen = category("Music");

        assertEquals(HomeActivity.class.getName(), screen.getParentActivityIntent().getComponent().getClassName());
        // clickMenuItem returns true only when the activity reports that it handled the up item.
        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
    }

    @Test
    public void shareOffersTheVideosLink() {
        VideosActivity screen = category("News");
        // In News, row 0 is Live [HD] and row 1 is Report, so the share icon of Report is clicked.
        Screens.row((RecyclerView) screen.findViewById(R.id.movies_list), 1).findViewById(R.id.shareIV).performClick();

        // Sharing starts a chooser. The real send intent sits in EXTRA_INTENT, and its text
        // combines the link path and video ID, the app name and Splash.appUrl.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Watch Report through http://" + screen.getString(R.string.my_path_com) + "report1\n\n"
                        + "and enjoy More Videos on " + screen.getString(R.string.app_name) + " app\n" + Splash.appUrl,
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }
}
