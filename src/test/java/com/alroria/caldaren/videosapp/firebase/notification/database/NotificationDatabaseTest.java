/*
 * Walks one NotificationDatabase through its row life cycle. insert returns the new row ID, and
 * findByUrl finds an entry by video ID or returns null. update reports how many rows it changed,
 * which is 0 for an unknown ID. Deleting an unknown ID leaves the other rows untouched.
 */
package com.alroria.caldaren.videosapp.firebase.notification.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alroria.caldaren.videosapp.firebase.notification.model.NotificationEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationDatabaseTest {

    @Test
    public void findByUrlUpdateAndDelete() {
        NotificationDatabase database = new NotificationDatabase(RuntimeEnvironment.getApplication());
        database.insert(new NotificationEntry("Song", "song1", "Music", "first"));
        String rowId = String.valueOf(database.insert(new NotificationEntry("Talk", "talk1", "News", "second")));
        assertNull(database.findByUrl("none"));
        assertEquals(rowId, database.findByUrl("talk1").getRowId());

        NotificationEntry changed = new NotificationEntry("Talk again", "talk1", "News", "third");
        // The time is set explicitly so the re-read entry can show that update also stores it.
        changed.setDateAndTime("Tue, 2 May 2023, 2:00 PM");
        assertEquals(1, database.update(rowId, changed));
        assertEquals(0, database.update("99", changed));
        NotificationEntry stored = database.findById(Long.parseLong(rowId));
        assertEquals("Talk again", stored.getVideoName());
        assertEquals("Tue, 2 May 2023, 2:00 PM", stored.getDateAndTime());

        // Deleting an ID that does not exist throws nothing and removes no row, as the count of 1
        // afterwards shows.
        database.delete("99");
        database.delete(rowId);
        assertEquals(1, database.getAll().size());
        assertNull(database.findByUrl("talk1"));
    }
}
