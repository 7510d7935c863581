/*
 * Robolectric tests of the category, listing and search queries of VideoDbHelper. Each test stores
 * videos through store and reads them back by video ID, so it also holds the row ID it needs for
 * updateVideo. FAVOURITES and ALL are pseudo-categories that getCategories adds around the real
 * categories. Those real categories are split from each video's comma-space list.
 */
package com.alroria.caldaren.videosapp.firebase.favourite.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alroria.caldaren.videosapp.firebase.favourite.model.FavouriteVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoDbHelperTest {

    private final VideoDbHelper repository = new VideoDbHelper(RuntimeEnvironment.getApplication());

    private FavouriteVideo store(String title, String videoId, String categories, String date) {
        repository.insertVideo(new FavouriteVideo(title, videoId, categories, date));
        // The copy that is read back carries the row ID, which updateVideo requires.
        return repository.getVideoByUrl(videoId);
    }

    private static List<String> titles(List<FavouriteVideo> videos) {
        List<String> titles = new ArrayList<>();
        for (FavouriteVideo video : videos) {
            titles.add(video.getTitle());
        }
        return titles;
    }

    @Test
    public void categoriesAreSplitOnCommaSpaceWithoutDuplicatesFavouritesFirstAndAllLast() {
        // With no videos, not even ALL is returned.
        assertTrue(repository.getCategories().isEmpty());

        store("Song", "song1", "Music, News", "2023-01-01");
        store("Report", "report1", "News", "2023-02-02");
        // Without a space after the comma, "Pop,Rock" stays a single category.
        FavouriteVideo mixed = store("Mix", "mix1", "Pop,Rock", "2023-03-03");
        List<String> categories = repository.getCategories();
        assertEquals(4, categories.size());
        // The order of the real categories is not fixed, so only the set is compared.
        assertEquals(new HashSet<>(Arrays.asList("Music", "News", "Pop,Rock")), new HashSet<>(categories.subList(0, 3)));
        assertEquals("ALL", categories.get(3));

        // Favourite status is stored as the string "true". After the update, FAVOURITES comes
        // first and ALL moves to index 4, giving five entries.
        mixed.setFavourite("true");
        repository.updateVideo(mixed.getRowId(), mixed);
        categories = repository.getCategories();
        assertEquals("FAVOURITES", categories.get(0));
        assertEquals("ALL", categories.get(4));
    }

    @Test
    public void videosByCategoryAndTheirNames() {
        store("Live [HD]", "live1", "Music, News", "2023-01-01");
        FavouriteVideo report = store("Report", "report1", "News", "2023-02-02");
        store("Match", "match1", "Sport", "2023-03-03");
        report.setFavourite("true");
        repository.updateVideo(report.getRowId(), report);

        // A video listed under Music and News also matches News, and results keep insertion order.
        assertEquals(Arrays.asList("Live [HD]", "Report"), titles(repository.getVideosByCategory("News")));
        assertEquals(Arrays.asList("Report"), titles(repository.getVideosByCategory("FAVOURITES")));
        assertEquals(3, repository.getVideosByCategory("ALL").size());
        // Names are joined with a comma and a space. A category that has no videos yields no names
        // at all.
        assertEquals("Live [HD], Report", repository.getVideoNamesFor("News"));
        assertEquals("Live [HD], Report, Match", repository.getVideoNamesFor("ALL"));
        assertEquals("Report", repository.getVideoNamesFor("FAVOURITES"));
        assertEquals("", repository.getVideoNamesFor("Cooking"));
    }

    @Test
    public void searchListsNameMatchesFirstThenCategoryAndDateMatchesOnce() {
        store("Pets at home", "pets1", "Pets, Animals", "2023-01-01");
        store("Cat nap", "nap1", "Pets", "2023-02-02");
        store("Dog walk", "dog1", "Pets", "2023-03-03");
        store("Rain", "rain1", "Nature", "2023-03-05");

        // A title match comes first. Pets at home also matches by category but is listed only
        // once, followed by the category-only matches.
        assertEquals(Arrays.asList("Pets at home", "Cat nap", "Dog walk"), titles(repository.searchVideos("Pets")));
        // A date prefix matches Dog walk and Rain by their dates, in insertion order.
        assertEquals(Arrays.asList("Dog walk", "Rain"), titles(repository.searchVideos("2023-03")));
        // An empty query returns no videos, not all of them.
        assertTrue(repository.searchVideos("").isEmpty());
    }
}
