/*
 * Pairs a genre's display name with its code; toString prints both, for example GenreInfo {Pop,
 * pop}.
 */
package g1.yag.music.app.soundclound.data;

public class GenreInfo {
    public String genreName;
    public String genreCode;

    public GenreInfo(String genreName, String genreCode) {
        this.genreName = genreName;
        this.genreCode = genreCode;
    }

    @Override
    public String toString() {
        return "GenreInfo "
                + "{" + this.genreName
                + ", " + this.genreCode
                + "}";
    }
}
