/*
 * Drives the search screen through one sequence of queries on three stored videos. It checks
 * result count and order, the bold span on the matched text, the favourite toggle and its effect
 * on HomeActivity.favCount, playback in the embedded player, and the empty query.
 */
package com.alroria.caldaren.videosapp.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alroria.caldaren.videosapp.R;
import com.alroria.caldaren.videosapp.Screens;
import com.alroria.caldaren.videosapp.firebase.favourite.database.VideoDbHelper;
import com.alroria.caldaren.videosapp.firebase.favourite.model.FavouriteVideo;
import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void typedTextFindsHighlightsAndPlaysVideos() {
        // favCount is static and outlives other tests, so it is reset before counting.
        HomeActivity.favCount = 0;
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        VideoDbHelper repository = new VideoDbHelper(search);
        repository.insertVideo(new FavouriteVideo("Dog Show", "dog1", "Cats, Pets", "2023-01-01"));
        repository.insertVideo(new FavouriteVideo("Cat Video", "cat1", "Pets", "2023-02-02"));
        repository.insertVideo(new FavouriteVideo("Bird Song", "bird1", "Nature", "2023-03-03"));
        // Idling after the inserts lets any posted main-thread work finish before typing.
        shadowOf(Looper.getMainLooper()).idle();
        EditText field = (EditText) search.findViewById(R.id.search_field);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.search_list);

        // "Cat" matches Cat Video by name and Dog Show through its category "Cats, Pets", but not
        // Bird Song, giving 2 rows.
        field.setText("Cat");

        assertEquals(2, list.getAdapter().getItemCount());
        View first = Screens.row(list, 0);
        CharSequence title = ((TextView) first.findViewById(R.id.movie_name)).getText();
        // The name match is listed first and shown in lower case, with "cat" in bold, while Dog
        // Show keeps its stored case.
        assertEquals("cat video", title.toString());
        StyleSpan bold = ((Spanned) title).getSpans(0, title.length(), StyleSpan.class)[0];
        assertEquals("cat", title.subSequence(((Spanned) title).getSpanStart(bold), ((Spanned) title).getSpanEnd(bold)).toString());
        assertEquals("Dog Show", Screens.text(Screens.row(list, 1), R.id.movie_name));

        // "2023-03" matches only Bird Song's date, which shows in the description with the typed
        // prefix in bold.
        field.setText("2023-03");
        assertEquals("Bird Song", Screens.text(Screens.row(list, 0), R.id.movie_name));
        CharSequence date = ((TextView) Screens.row(list, 0).findViewById(R.id.movie_desc)).getText();
        bold = ((Spanned) date).getSpans(0, date.length(), StyleSpan.class)[0];
        assertEquals("2023-03-03", date.toString());
        assertEquals("2023-03", date.subSequence(((Spanned) date).getSpanStart(bold), ((Spanned) date).getSpanEnd(bold)).toString());

        // Tapping the icon stores the video as favourite and moves favCount from 0 to 1.
        Screens.row(list, 0).findViewById(R.id.favouriteIV).performClick();
        assertTrue(repository.getVideoByUrl("bird1").isFavourite());

        field.setText("Bird");
        Screens.row(list, 0).performClick();
        // The row click does not change the count set by the toggle.
        assertEquals(1, HomeActivity.favCount);
        YouTubePlayerView playerView = (YouTubePlayerView) search.findViewById(R.id.youtube_view);
        assertEquals("bird1", playerView.player.videoId);
        // A row click loads bird1 and makes the hidden player visible.
        assertEquals(View.VISIBLE, playerView.getVisibility());

        field.setText("");
        // An empty query leaves the list with no rows.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
