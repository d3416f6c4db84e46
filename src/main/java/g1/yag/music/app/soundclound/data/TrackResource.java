/*
 * Collects string constants for the track data: JSON field names of a track and of its nested user
 * object, URL path pieces, and search parameter names. TrackData reads and writes its JSON with
 * ID, TITLE, ART_WORK, LIKE_COUNT, STREAM_URL, DOWNLOADED and the UserResource keys. The class
 * only holds constants.
 */
package g1.yag.music.app.soundclound.data;

public final class TrackResource {

    public static final String ID = "id";
    public static final String NULL = "null";
    public static final String TITLE = "title";
    /**
     * Values that begin with a slash, here and in TrackStream.STREAM, are URL path pieces rather
     * than JSON keys.
     */
    public static final String TRACKS = "/tracks/";
    public static final String PLAYBACK_COUNT = "playback_count";
    public static final String COMMENT_COUNT = "comment_count";
    public static final String LIKE_COUNT = "likes_count";
    public static final String FAVORITE_COUNT = "favoritings_count";
    public static final String STREAMABLE = "streamable";
    public static final String STREAM_URL = "stream_url";
    public static final String DOWNLOADED = "downloaded";
    public static final String ART_WORK = "artwork_url";
    public static final String DESCRIPTION = "description";
    public static final String DURATION = "duration";
    public static final String SEARCH_RESULT = "tracks";
    public static final String USER_FOLLOW = "user.followers_count";

    /**
     * Keys inside a track's nested user object. TrackData reads and writes FOLLOW_COUNT under
     * USER.
     */
    public static final class UserResource {
        public static final String USER = "user";
        public static final String FOLLOW_COUNT = "followers_count";
        public static final String AVATAR_URL = "avatar_url";
    }

    public final class TrackStream {
        public static final String STATUS = "status";
        public static final String RESULT_FOUND = "302 - Found";
        public static final String LOCATION = "location";
        public static final String STREAM = "/stream";
    }

    public final class SearchResource {
        public static final String QUERY = "q";
        public static final String ODER = "order";
        public static final String ODER_HOTNESS = "hotness";
        public static final String FILTER = "filter";
        public static final String FOLLOW_USER = "";
        public static final String FILTER_STREAMABLE = "streamable";
        public static final String FILTER_DOWNLOADABLE = "downloadable";
    }
}
