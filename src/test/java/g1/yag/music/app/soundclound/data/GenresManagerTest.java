/*
 * Checks the lookups of the shared GenresManager instance: 32 genres, a display name from its
 * URL-encoded code, the code from its name, info by index, and the exceptions for unknown codes,
 * names and indexes.
 */
package g1.yag.music.app.soundclound.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class GenresManagerTest {
    GenresManager genres = GenresManager.getInstance();

    @Test
    public void looksUpGenresByCodeNameAndIndex() {
        assertEquals(32, genres.getListGenresInfo().size());
        // Codes are matched in their encoded form, so the decoded "deep+house" below is unknown.
        assertEquals("Deep House", genres.getGenresName("deep%2Bhouse"));
        assertEquals("drum%2B%26%2Bbass", genres.getGenresLink("Drum & Bass"));
        // DEFAULT_GENRE_INDEX points at the "Trending Music" entry.
        assertEquals("Trending Music", genres.getGenresInfo(GenresManager.DEFAULT_GENRE_INDEX).genreName);
        assertEquals("GenreInfo {Ambient, ambient}", genres.getGenresInfo(3).toString());
        assertEquals("Technology", genres.getGenresInfo(31).genreName);
    }

    @Test
    public void unknownGenresThrow() {
        assertThrows(IllegalStateException.class, () -> genres.getGenresName("deep+house"));
        assertThrows(IllegalStateException.class, () -> genres.getGenresLink("deep house"));
        // With 32 genres the valid indexes are 0 to 31, so 32 is one past the end.
        assertThrows(IndexOutOfBoundsException.class, () -> genres.getGenresInfo(32));
    }
}
