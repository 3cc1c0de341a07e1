/*
 * Saves an EventEntity twice under the same id through the app's database, then checks that
 * reading it back gives one row with the later name, and that BaseStorageEntity.needUpdate reports
 * the table stale before the save and fresh after it.
 */
package com.syrato.museumibeacon.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.entities.EventEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CacheStorageTest {

    @Test
    public void anEventSavedThroughTheAppDatabaseReadsBackAndIsFresh() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MuseumApp);
        assertTrue(BaseStorageEntity.needUpdate(EventEntity.TABLE_NAME, "", 60000));

        EventEntity event = new EventEntity();
        event.setId(7);
        event.setName("Night at the museum");
        EventEntity.save(event);
        event.setName("Late opening");
        // The second save with id 7 must replace the first rather than add a row: the read below
        // finds exactly one row, named Late opening.
        EventEntity.save(event);

        ArrayList<EventEntity> read = EventEntity.read("_id = 7");
        assertEquals(1, read.size());
        assertEquals("Late opening", read.get(0).getName());
        assertTrue(!BaseStorageEntity.needUpdate(EventEntity.TABLE_NAME, "_id = 7", 60000));
    }
}
