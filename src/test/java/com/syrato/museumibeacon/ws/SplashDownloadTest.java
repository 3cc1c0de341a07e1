package com.syrato.museumibeacon.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.entities.BeaconsEntity;
import com.syrato.museumibeacon.entities.EventEntity;
import com.syrato.museumibeacon.entities.EventTimeEntity;
import com.syrato.museumibeacon.entities.InfoEntity;
import com.syrato.museumibeacon.entities.ItemDetailEntity;
import com.syrato.museumibeacon.entities.NewsEntity;
import com.syrato.museumibeacon.entities.SectionDetailEntity;
import com.syrato.museumibeacon.entities.SponsorEntity;
import com.syrato.museumibeacon.entities.TourEntity;
import com.syrato.museumibeacon.wsstub.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The splash's download (BaseSplashActivity.asynchTask in offline mode: sponsors, the app, then
 * asynchOffLine's calls) through the app's own WS classes against the web service's stand-in, and
 * the rules of WSBase it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashDownloadTest {

    /**
     * The tables that rows() counts; a name missing from this array gives null from rows().get, so
     * the unboxing comparisons below would throw NullPointerException rather than fail an
     * assertion.
     */
    private static final String[] TABLES = {ItemDetailEntity.TABLE_NAME, TourEntity.TABLE_NAME,
            SectionDetailEntity.TABLE_NAME, EventEntity.TABLE_NAME, EventTimeEntity.TABLE_NAME,
            NewsEntity.TABLE_NAME, InfoEntity.TABLE_NAME, BeaconsEntity.TABLE_NAME};

    @BeforeClass
    public static void startStandIn() throws IOException {
        // StandIn.start returns at once if the base property is already set, so every test class
        // can call it safely in one JVM.
        StandIn.start();
    }

    @Test
    public void theSplashDownloadStoresTheMuseumAndA304RunKeepsIt() throws Exception {
        Download first = download();

        assertEquals(Boolean.TRUE, first.app);
        assertEquals("Riverside Museum of Art", WSApp.getParametr(WSApp.name));
        assertEquals("America/New_York", MuseumApp.getDefaultTimeZone().getID());
        // only this app's sponsors
        assertTrue(first.sponsors.stream().anyMatch(s -> s.getName().equals("Harbor Light Foundation")));
        assertTrue(first.sponsors.stream().noneMatch(s -> s.getId() == 803));
        // The TreeMap orders keys alphabetically, so this string is stable whatever order the
        // callbacks finish in; each value is "success isNewData".
        assertEquals("{events=true true, eventtimes=true true, infos=true true, items=true true, news=true true, "
                + "sections=true true, tours=true true}", first.lists.toString());
        // at least the stand-in's first museum (its data may hold more)
        Map<String, Long> rows = rows();
        String[] first_museum = {"BeaconsTab=2", "EventTimeTab=3", "EventsTab=2", "InfosTab=2", "ItemDetailTab=4", "NewsTab=2", "SectionDetailTab=2", "TourDetailTab=2"};
        for (String table : first_museum) {
            assertTrue(table, rows.get(table.split("=")[0]) >= Long.parseLong(table.split("=")[1]));
        }
        ItemDetailEntity item = ItemDetailEntity.read(101);
        assertEquals("Harbor at Dusk", item.getName());
        assertTrue(item.getAudioEntity().getAudio().startsWith(System.getProperty("museum.ws.base").replace("/api", "/media/")));

        Download second = download();

        assertEquals("{events=true false, eventtimes=true false, infos=true false, items=true false, news=true false, "
                + "sections=true false, tours=true false}", second.lists.toString());
        assertEquals(first.sponsors.size(), second.sponsors.size());
        // Both snapshots are taken in await, after all ten answers were handled, so equal maps
        // mean the 304 run neither deleted nor added rows.
        assertEquals(first.rows, second.rows);
    }

    @Test
    public void aFailingCallEndsInDeserializeErrorAndLeavesTheStoredTours() throws Exception {
        download();
        // The version tag and row count of the tours table are captured after a successful
        // download, to show below that a failed call touches neither.
        String tag = TourEntity.getVersion(TourEntity.TABLE_NAME);
        long stored = rows().get(TourEntity.TABLE_NAME);
        File tours = StandIn.data("offline/v1/tours.json");
        File away = new File(tours.getPath() + ".away");
        assertTrue(tours.renameTo(away));
        try {
            // A latch of one, since only the tours call is made here.
            Download d = new Download(1);
            // the stand-in answers 404 with a plain-text body, which is no JSON
            new WSAllTours(context(), (ok, isNew, list) -> d.list("tours", ok, isNew)) {
                @Override
                public void onResponse(Call call, Response response) {
                    // super first, so the callback has already written into lists when the latch
                    // opens.
                    super.onResponse(call, response);
                    d.done.countDown();
                }
            }.async();
            d.await();
            assertEquals("{tours=false false}", d.lists.toString());
        } finally {
            // Restored in finally, so that later tests and later download() runs still find the
            // tours file even if an assertion above fails.
            assertTrue(away.renameTo(tours));
        }
        assertEquals(stored, rows().get(TourEntity.TABLE_NAME).longValue());
        assertEquals(tag, TourEntity.getVersion(TourEntity.TABLE_NAME));
    }

    @Test
    public void aBareArrayBodyFillsTheArrayAndAnObjectBodyTheObject() throws Exception {
        File list = StandIn.data("museum/v1/probe_list.json");
        Files.write(list.toPath(), "[{\"id\": 1, \"app\": 49}, {\"id\": 2, \"app\": 12}]".getBytes(StandardCharsets.UTF_8));
        try {
            Probe array = new Probe("probe_list", "app=49");
            array.update();
            assertEquals(1, array.jsonArrayResponse.length());
            assertNull(array.jsonResponse);

            Probe object = new Probe("app/49", null);
            object.update();
            assertEquals(49, object.jsonResponse.getInt("id"));
            assertNull(object.jsonArrayResponse);
        } finally {
            // assertTrue also checks that the file was still there to delete.
            assertTrue(list.delete());
        }
    }

    @Test
    public void aGzippedBodyIsUnzippedByHand() throws Exception {
        Probe probe = new Probe("app/49", null);
        Response response = WSBase.createClient(false).newCall(probe.createRequest()).execute();
        // OkHttp strips Content-Encoding when it gunzips a body itself, so finding the header here
        // means the body arrived still compressed and WSBase.onResponse must inflate it.
        assertEquals("gzip", response.header("Content-Encoding"));

        // Called directly on the test thread with the response already fetched, so the result is
        // known once this line returns.
        probe.onResponse(null, response);

        assertFalse(probe.error);
        assertEquals("Riverside Museum of Art", probe.jsonResponse.getString("name"));
    }

    @Test
    public void theETagSentBackGives304UntilTheDataChanges() throws Exception {
        File news = StandIn.data("offline/v1/news.json");
        byte[] before = Files.readAllBytes(news.toPath());
        try {
            Probe first = new Probe("offline", "v1", "news", "app_id=49", null);
            first.update();
            // A null match tag asks unconditionally, which gives the tag that the next probes send
            // back.
            assertNotNull(first.responseETag);

            Probe same = new Probe("offline", "v1", "news", "app_id=49", first.responseETag);
            same.update();
            assertEquals(304, same.responseCode);
            // A 304 carries no body: the string is empty and no JSON object is built.
            assertEquals("", same.responseString);
            assertNull(same.jsonResponse);

            // Changing one title changes the file's content and so its ETag, although the tag sent
            // back is the old one.
            Files.write(news.toPath(), new String(before, StandardCharsets.UTF_8)
                    .replace("Late Thursdays", "Late Fridays").getBytes(StandardCharsets.UTF_8));
            Probe changed = new Probe("offline", "v1", "news", "app_id=49", first.responseETag);
            changed.update();
            assertEquals(200, changed.responseCode);
            assertNotEquals(first.responseETag, changed.responseETag);
            assertEquals("Late Fridays", changed.jsonResponse.getJSONArray("objects").getJSONObject(0).getString("title"));
        } finally {
            Files.write(news.toPath(), before);
        }
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static Map<String, Long> rows() {
        Map<String, Long> rows = new TreeMap<>();
        for (String table : TABLES) {
            rows.put(table, DatabaseUtils.queryNumEntries(MuseumApp.getDatabase(), table));
        }
        return rows;
    }

    /** One run of the splash's calls; each call counts down when its answer has been handled. */
    private static class Download {
        /**
         * Counted down once per call, only from onResponse; a call ending in onFailure never
         * counts down, so await times out after 30 seconds and its assertion fails.
         */
        final CountDownLatch done;
        /**
         * Written from OkHttp's callback threads, hence the synchronized list method, since
         * TreeMap is not thread-safe.
         */
        final Map<String, String> lists = new TreeMap<>();
        /**
         * Set on a callback thread and read by the test thread after await.
         */
        volatile ArrayList<SponsorEntity> sponsors;
        volatile Boolean app;
        Map<String, Long> rows;

        Download(int calls) {
            done = new CountDownLatch(calls);
        }

        synchronized void list(String name, boolean success, boolean isNewData) {
            lists.put(name, success + " " + isNewData);
        }

        void await() throws InterruptedException {
            assertTrue(done.await(30, TimeUnit.SECONDS));
            // The row counts are snapshotted only after every call has stored its data.
            rows = rows();
        }
    }

    private Download download() throws Exception {
        Context c = context();
        // Ten calls follow: sponsors, the app, seven lists and the beacons; the latch count must
        // match that number.
        Download d = new Download(10);
        new WSSponsor(c, list -> d.sponsors = list) {
            @Override
            public void onResponse(Call call, Response response) {
                // The count-down follows super.onResponse so that await cannot return before this
                // call's data is stored.
                super.onResponse(call, response);
                d.done.countDown();
            }
        }.async();
        new WSApp(c, ok -> d.app = ok) {
            @Override
            public void onResponse(Call call, Response response) {
                super.onResponse(call, response);
                d.done.countDown();
            }
        }.async();
        new WSAllItems(c, (ok, isNew, list) -> d.list("items", ok, isNew)) {
            @Override
            public void onResponse(Call call, Response response) {
                super.onResponse(call, response);
                d.done.countDown();
            }
        }.async();
        new WSAllTours(c, (ok, isNew, list) -> d.list("tours", ok, isNew)) {
            @Override
            public void onResponse(Call call, Response response) {
                super.onResponse(call, response);
                d.done.countDown();
            }
        }.async();
        new WSAllSection(c, (ok, isNew, list) -> d.list("sections", ok, isNew)) {
            @Override
            public void onResponse(Call call, Response response) {
                super.onResponse(call, response);
                d.done.countDown();
            }
        }.async();
        new WSAllEvents(c, (ok, isNew, list) -> d.list("events", ok, isNew)) {
            @Override
            public void onResponse(Call call, Response response) {
                super.onResponse(call, response);
                d.done.countDown();
            }
        }.async();
        new WSAllEventTimes(c, (ok, isNew, list) -> d.list("eventtimes", ok, isNew)) {
            @Override
            public void onResponse(Call call, Response response) {
                super.onResponse(call, response);
                d.done.countDown();
            }
        }.async();
        new WSAllNews(c, (ok, isNew, list) -> d.list("news", ok, isNew)) {
            @Override
            public void onResponse(Call call, Response response) {
                super.onResponse(call, response);
                d.done.countDown();
            }
        }.async();
        new WSAllInfos(c, (ok, isNew, list) -> d.list("infos", ok, isNew)) {
            @Override
            public void onResponse(Call call, Response response) {
                super.onResponse(call, response);
                d.done.countDown();
            }
        }.async();
        // The beacons themselves are ignored; this call counts for the rows it stores in the
        // beacons table.
        new WSBeacon(c, beacons -> { }) {
            @Override
            public void onResponse(Call call, Response response) {
                super.onResponse(call, response);
                d.done.countDown();
            }
        }.async();
        d.await();
        return d;
    }

    /** A call of WSBase that keeps what WSBase made of the answer. */
    private static class Probe extends WSBase {
        boolean error;

        Probe(String key, String params) {
            super(context(), key, params);
        }

        Probe(String type, String version, String key, String params, String matchTag) {
            super(context(), type, version, key, params);
            // Set after super so the request built later carries this tag as the ETag to match;
            // null sends none.
            requestMatchTag = matchTag;
        }

        @Override
        protected void deserializeResponse() {
        }

        @Override
        protected void deserializeError() {
            // Records that WSBase took the error path, for the gzip test to check.
            error = true;
        }
    }
}
