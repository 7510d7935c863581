/*
 * Robolectric tests of incoming messages and of the notifications screen. deliver hands
 * MyFirebaseMessagingService a data message and waits until a notification with that title is
 * posted. Each video ID keeps one NotificationEntry in NotificationDatabase, and that entry's row
 * ID serves as the notification ID and as the notificationId passed on to Splash. A notification
 * payload received off the main thread ends up as a toast. The screen lists entries newest first,
 * lets rows be favourited and played, and removes entries whose video is not in VideoDbHelper,
 * falling back to an empty message.
 */
package com.alroria.caldaren.videosapp.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alroria.caldaren.videosapp.Activities.HomeActivity;
import com.alroria.caldaren.videosapp.Activities.Splash;
import com.alroria.caldaren.videosapp.R;
import com.alroria.caldaren.videosapp.Screens;
import com.alroria.caldaren.videosapp.firebase.favourite.database.VideoDbHelper;
import com.alroria.caldaren.videosapp.firebase.favourite.model.FavouriteVideo;
import com.alroria.caldaren.videosapp.firebase.notification.NotificationAdapter;
import com.alroria.caldaren.videosapp.firebase.notification.NotificationMainActivity;
import com.alroria.caldaren.videosapp.firebase.notification.database.NotificationDatabase;
import com.alroria.caldaren.videosapp.firebase.notification.model.NotificationEntry;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final VideoDbHelper videos = new VideoDbHelper(app);
    /**
     * Both databases use the test application, so the service and the screen see the rows these
     * tests insert.
     */
    private final NotificationDatabase notifications = new NotificationDatabase(app);

    private void deliver(MyFirebaseMessagingService service, String title, String message, String videoId) throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("message", message);
        // The icon field carries the video ID, the same value that later keys the stored entry.
        data.put("icon", videoId);
        // A null notification part makes this a data-only message.
        service.onMessageReceived(new RemoteMessage("sender", data, null));
        // The thumbnail download fails here, so the notification is posted without its picture.
        Screens.waitFor(() -> isPosted(title));
    }

    /**
     * Searches all posted notifications for an exact EXTRA_TITLE match.
     */
    private boolean isPosted(String title) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (title.equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void dataMessageIsStoredOncePerVideoAndPostedAsANotificationThatOpensIt() throws Exception {
        // The video must already be stored so that its category text can be copied into the
        // notification entry.
        videos.insertVideo(new FavouriteVideo("Song", "song1", "Music, News", "2023-01-01"));
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A first delivery for another video means the song1 entry is not the only row, so the
        // later count of 2 shows that no duplicate was added.
        deliver(service, "Other", "first", "other1");

        deliver(service, "New song", "Listen now", "song1");
        NotificationEntry entry = notifications.findByUrl("song1");
        assertEquals("Music, News", entry.getVideoCat());
        // The stored time must end in a 12-hour clock time without a leading zero, such as ", 9:05
        // AM".
        assertTrue(entry.getDateAndTime().matches(".*, ([1-9]|1[0-2]):\\d\\d [AP]M"));
        int rowId = Integer.parseInt(entry.getRowId());
        Notification notification = shadowOf(manager).getNotification(rowId);
        assertEquals("New song", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Listen now", notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification opens Splash with notificationId equal to the row ID, which Splash
        // passes on to Home.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Splash.class.getName(), opens.getComponent().getClassName());
        assertEquals(rowId, opens.getIntExtra("notificationId", -1));

        // A second message for the same video updates the existing row: the count stays at 2, the
        // row ID is unchanged, the text is new, and the notification with the same ID is replaced.
        deliver(service, "Song again", "Once more", "song1");
        assertEquals(2, notifications.getAll().size());
        assertEquals(String.valueOf(rowId), notifications.findByUrl("song1").getRowId());
        assertEquals("Once more", notifications.findByUrl("song1").getVideoDesc());
        assertEquals("Song again", shadowOf(manager).getNotification(rowId).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void notificationPayloadFromTheMessagingThreadShowsAToast() throws Exception {
        final MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // onMessageReceived runs on another thread here. The toast becomes visible only after the
        // main looper is idled, and its text is the title and body joined by a newline.
        Thread messagingThread = new Thread(() -> service.onMessageReceived(
                new RemoteMessage("sender", new HashMap<String, String>(), new RemoteMessage.Notification("Hello", "World"))));
        messagingThread.start();
        messagingThread.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Hello\nWorld", ShadowToast.getTextOfLatestToast());
    }

    private NotificationEntry entry(String name, String videoId, String time) {
        NotificationEntry entry = new NotificationEntry(name, videoId, "Music", name + " text");
        entry.setDateAndTime(time);
        // The row ID returned by insert is written back to the entry, so tests can compare it
        // later.
        entry.setRowId(String.valueOf(notifications.insert(entry)));
        return entry;
    }

    @Test
    public void screenListsNewestFirstFavouritesDropsUnknownVideosAndPlays() {
        // favCount is reset so that the one favourite added here brings it to exactly 1.
        HomeActivity.favCount = 0;
        videos.insertVideo(new FavouriteVideo("Song", "song1", "Music", "2023-01-01"));
        videos.insertVideo(new FavouriteVideo("Talk", "talk1", "Music", "2023-02-02"));
        entry("Song", "song1", "Mon, 1 May 2023, 9:00 AM");
        entry("Talk", "talk1", "Tue, 2 May 2023, 2:00 PM");

        ActivityController<NotificationMainActivity> controller = Robolectric.buildActivity(NotificationMainActivity.class).setup();
        NotificationMainActivity screen = controller.get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.movies_list);
        // Row 0 is Talk, the entry with the later time, and its first popup item marks it as a
        // favourite.
        Screens.row(list, 0).findViewById(R.id.optionsTV).performClick();
        Screens.clickPopupItem(0);
        assertTrue(videos.getVideoByUrl("talk1").isFavourite());

        controller.pause();
        // This entry's video was never stored. It is inserted while the screen is paused so that
        // the reload on resume picks it up.
        NotificationEntry unknown = entry("Gone", "gone1", "Wed, 3 May 2023, 3:00 PM");
        controller.resume();
        View gone = Screens.row(list, 0);
        assertEquals("Gone", Screens.text(gone, R.id.movie_name));
        // Tapping the entry with the unknown video leaves the player without a video ID.
        gone.performClick();
        YouTubePlayerView playerView = (YouTubePlayerView) screen.findViewById(R.id.youtube_view);
        assertNull(playerView.player.videoId);

        View talk = Screens.row(list, 1);
        assertEquals("Talk", Screens.text(talk, R.id.movie_name));
        assertEquals("Tue, 2 May 2023, 2:00 PM", Screens.text(talk, R.id.movie_noti_time));
        assertEquals("Mon, 1 May 2023, 9:00 AM", Screens.text(Screens.row(list, 2), R.id.movie_noti_time));
        // After being shown, the unknown entry has been deleted, leaving only the two entries
        // whose videos exist.
        assertEquals(2, notifications.getAll().size());
        assertFalse(notifications.getAll().get(1).getRowId().equals(unknown.getRowId()));
        assertEquals(1, HomeActivity.favCount);

        Screens.row(list, 2).performClick();
        assertEquals("song1", playerView.player.videoId);
        assertEquals(View.VISIBLE, playerView.getVisibility());
    }

    @Test
    public void rowTappedBeforeThePlayerIsReadyOpensTheWatchPage() {
        videos.insertVideo(new FavouriteVideo("Song", "song1", "Music", "2023-01-01"));
        entry("Song", "song1", "Mon, 1 May 2023, 9:00 AM");
        // Without setup(), the activity never reaches its post-create step. openVideo then finds
        // no ready player and falls back to a VIEW intent for the video's watch page.
        NotificationMainActivity screen = Robolectric.buildActivity(NotificationMainActivity.class).create().start().resume().get();
        ((NotificationAdapter) ((RecyclerView) screen.findViewById(R.id.movies_list)).getAdapter()).openVideo(0);

        assertEquals("https://www.youtube.com/watch?v=song1", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void screenShowsTheEmptyMessageWhenItsLastRowIsDropped() {
        entry("Gone", "gone1", "Wed, 3 May 2023, 3:00 PM");

        NotificationMainActivity screen = Robolectric.buildActivity(NotificationMainActivity.class).setup().get();
        // Laying out row 0 binds the only entry, whose video is unknown, so it is dropped. Idling
        // then lets the screen show its empty message.
        Screens.row((RecyclerView) screen.findViewById(R.id.movies_list), 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(notifications.getAll().isEmpty());
        assertNotNull(findText(screen.getWindow().getDecorView(), "No Notifications to show. Received notifications will appear here."));
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given string. Returns null if
     * there is none.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
