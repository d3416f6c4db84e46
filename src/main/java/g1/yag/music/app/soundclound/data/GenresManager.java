/*
 * Keeps a fixed, ordered table of genres, each a display name paired with a percent-encoded code,
 * inside one lazily created instance. The constructor fills the list once. Callers then look up a
 * genre by index, a name by its code, or a code by its name. Position matters: DEFAULT_GENRE_INDEX
 * and getGenresInfo both depend on the order in which init adds entries.
 */
package g1.yag.music.app.soundclound.data;

import java.util.ArrayList;

public class GenresManager {
    /**
     * Points at "Trending Music" because init adds it first, so reordering init changes which
     * genre this selects.
     */
    public static final int DEFAULT_GENRE_INDEX = 0;

    private static GenresManager INSTANCE = null;
    private ArrayList<GenreInfo> mListGenreInfos;

    /**
     * Creates the instance on the first call, and every later call returns that same object and
     * list.
     */
    public static GenresManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new GenresManager();
        }
        return INSTANCE;
    }

    private GenresManager() {
        this.init();
    }

    /**
     * The order of these add calls fixes each genre's index. Codes keep URL percent-encoding, for
     * example "Drum & Bass" is stored as "drum%2B%26%2Bbass", with %2B for + and %26 for &. A
     * lookup by code must therefore pass the encoded form.
     */
    private void init() {
        mListGenreInfos = new ArrayList<>();

        mListGenreInfos.add(new GenreInfo("Trending Music", "popular%2Bmusic"));
        mListGenreInfos.add(new GenreInfo("Trending Audio", "popular%2Baudio"));

        mListGenreInfos.add(new GenreInfo("Alternative Rock", "alternative%2Brock"));
        mListGenreInfos.add(new GenreInfo("Ambient", "ambient"));
        mListGenreInfos.add(new GenreInfo("Classical", "classical"));
        mListGenreInfos.add(new GenreInfo("Country", "country"));
        mListGenreInfos.add(new GenreInfo("Deep House", "deep%2Bhouse"));
        mListGenreInfos.add(new GenreInfo("Disco", "disco"));
        mListGenreInfos.add(new GenreInfo("Drum & Bass", "drum%2B%26%2Bbass"));
        mListGenreInfos.add(new GenreInfo("Dubstep", "dubstep"));
        mListGenreInfos.add(new GenreInfo("Electronic", "electronic"));
        mListGenreInfos.add(new GenreInfo("House", "house"));
        mListGenreInfos.add(new GenreInfo("Latin", "latin"));
        mListGenreInfos.add(new GenreInfo("Metal", "metal"));
        mListGenreInfos.add(new GenreInfo("Piano", "piano"));
        mListGenreInfos.add(new GenreInfo("Pop", "pop"));
        mListGenreInfos.add(new GenreInfo("Reggae", "reggae"));
        mListGenreInfos.add(new GenreInfo("Rock", "rock"));
        mListGenreInfos.add(new GenreInfo("Techno", "techno"));
        mListGenreInfos.add(new GenreInfo("Trance", "trance"));
        mListGenreInfos.add(new GenreInfo("Trap", "trap"));
        mListGenreInfos.add(new GenreInfo("Trip Hop", "trip%2Bhop"));
        mListGenreInfos.add(new GenreInfo("World", "world"));

        mListGenreInfos.add(new GenreInfo("Audiobooks", "audiobooks"));
        mListGenreInfos.add(new GenreInfo("Business", "business"));
        mListGenreInfos.add(new GenreInfo("Comedy", "comedy"));
        mListGenreInfos.add(new GenreInfo("Entertainment", "entertainment"));
        mListGenreInfos.add(new GenreInfo("Learning", "learning"));
        mListGenreInfos.add(new GenreInfo("Science", "science"));
        mListGenreInfos.add(new GenreInfo("Sports", "sports"));
        mListGenreInfos.add(new GenreInfo("Storytelling", "storytelling"));
        mListGenreInfos.add(new GenreInfo("Technology", "technology"));
    }

    /**
     * Returns the list itself, so changes made through it affect every later lookup.
     */
    public ArrayList<GenreInfo> getListGenresInfo() {
        return mListGenreInfos;
    }

    /**
     * Scans in list order and returns the name of the first entry whose code matches exactly and
     * case-sensitively. For example "deep%2Bhouse" gives "Deep House", while "deep house" or null
     * finds no match and throws IllegalStateException.
     */
    public String getGenresName(String genresLink) {
        for (GenreInfo genresInfo : mListGenreInfos) {
            if (genresInfo.genreCode.equals(genresLink)) {
                return genresInfo.genreName;
            }
        }

        throw new IllegalStateException("GenresLink not exist");
    }

    /**
     * Works like getGenresName in reverse, matching the display name exactly; "Trip Hop" gives
     * "trip%2Bhop", and an unknown name throws IllegalStateException.
     */
    public String getGenresLink(String genreName) {
        for (GenreInfo genreInfo : mListGenreInfos) {
            if (genreInfo.genreName.equals(genreName)) {
                return genreInfo.genreCode;
            }
        }

        throw new IllegalStateException("GenresName not exist");
    }

    /**
     * Valid indexes run from 0 to size minus one, which is 0 to 31 for the 32 entries init adds;
     * any other index makes ArrayList throw IndexOutOfBoundsException.
     */
    public GenreInfo getGenresInfo(int index) {
        return mListGenreInfos.get(index);
    }
}
