/*
 * Checks that TrackData reads a track's JSON and writes it back. Numeric values come out as
 * strings, the follower count is read from the nested user object, and downloaded is written as
 * text yet read back as a boolean. Keys that are missing leave only their own fields null and
 * don't stop the rest being read.
 */
package g1.yag.music.app.soundclound.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class TrackDataTest {

    @Test
    public void readsATrackAndWritesItBack() throws Exception {
        JSONObject raw = new JSONObject("{\"id\": 42, \"title\": \"Night Drive\", \"artwork_url\": \"a.jpg\","
                + " \"likes_count\": 7, \"stream_url\": \"s.mp3\", \"user\": {\"followers_count\": 99},"
                + " \"downloaded\": true}");
        // Reads the raw JSON, writes it with toJSONObject and reads that again, so each field must
        // survive a round trip.
        TrackData track = new TrackData(new TrackData(raw).toJSONObject());
        assertEquals("42", track.id);
        assertEquals("Night Drive", track.title);
        assertEquals("a.jpg", track.artWorkUrl);
        assertEquals("7", track.likeCount);
        assertEquals("s.mp3", track.streamUrl);
        // followers_count sits inside the user object and still ends up in followCount.
        assertEquals("99", track.followCount);
        assertTrue(track.downloaed);
        // downloaded is written as text and still read back as a boolean.
        assertEquals("true", track.toJSONObject().get("downloaded"));
    }

    @Test
    public void missingKeysLeaveOnlyTheirFieldsUnset() throws Exception {
        // There is no id and no user object, yet construction succeeds and the present keys are
        // still read.
        TrackData track = new TrackData(new JSONObject("{\"title\": \"Night Drive\", \"stream_url\": \"s.mp3\"}"));
        assertNull(track.followCount);
        assertNull(track.id);
        assertEquals("Night Drive", track.title);
        assertEquals("s.mp3", track.streamUrl);
    }
}
