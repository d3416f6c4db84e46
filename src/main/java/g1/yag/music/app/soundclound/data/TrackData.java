/*
 * Holds one track's details as strings and converts them to and from a JSON object that nests the
 * follower count in a user object. The constructor and toJSONObject use the same TrackResource
 * keys and shape. As a result, an object produced by toJSONObject can be passed back to the
 * constructor to rebuild the track. Each key is read or written in its own try block. A missing or
 * badly typed key therefore only prints a stack trace and leaves that field null, or false for
 * downloaed, while the other keys still load.
 */
package g1.yag.music.app.soundclound.data;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackData {
    public String id;
    public String title;
    public String artWorkUrl;
    public String streamUrl;
    public String dowloadUrl;
    public String likeCount;
    public String followCount;
    /**
     * Stays false unless the JSON holds a "downloaded" value that getBoolean can read.
     */
    public boolean downloaed = false;

    /**
     * Leaves every field null and downloaed false, so callers must fill the fields directly.
     */
    public TrackData() { }

    /**
     * rawData must not be null: a null argument fails on the first getString with a
     * NullPointerException, which none of the JSONException catches handle.
     */
    public TrackData(JSONObject rawData) {
        try {
            this.id = rawData.getString(TrackResource.ID);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        try {
            this.title = rawData.getString(TrackResource.TITLE);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        try {
            this.artWorkUrl = rawData.getString(TrackResource.ART_WORK);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        try {
            this.likeCount = rawData.getString(TrackResource.LIKE_COUNT);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // The stream URL is a track key, written at the top level by toJSONObject.
        try {
            this.streamUrl = rawData.getString(TrackResource.STREAM_URL);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // Follower count is read from the nested user object. If that object is missing, it
        // stays null.
        JSONObject userData = null;
        try {
            userData = rawData.getJSONObject(TrackResource.UserResource.USER);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        if (userData != null) {
            try {
                this.followCount = userData.getString(TrackResource.UserResource.FOLLOW_COUNT);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        try {
            // toJSONObject stores this flag as the string "true" or "false". org.json's getBoolean
            // accepts those strings, so the flag survives a round trip.
            this.downloaed = rawData.getBoolean(TrackResource.DOWNLOADED);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Builds a new object on each call. Each key is added only once to an empty object, so
     * accumulate stores the plain value here, as put would.
     */
    public JSONObject toJSONObject() {
        JSONObject rawTrackData = new JSONObject();

        try {
            rawTrackData.accumulate(TrackResource.ID, this.id);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        try {
            rawTrackData.accumulate(TrackResource.TITLE, this.title);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        try {
            rawTrackData.accumulate(TrackResource.ART_WORK, this.artWorkUrl);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        try {
            rawTrackData.accumulate(TrackResource.LIKE_COUNT, this.likeCount);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        try {
            // Puts the follow count inside a nested user object, the same shape the constructor
            // reads back with getJSONObject.
            JSONObject userData = new JSONObject();

            userData.accumulate(TrackResource.UserResource.FOLLOW_COUNT, this.followCount);
            rawTrackData.accumulate(TrackResource.UserResource.USER, userData);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }


        try {
            rawTrackData.accumulate(TrackResource.STREAM_URL, this.streamUrl);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        try {
            rawTrackData.accumulate(TrackResource.DOWNLOADED, String.valueOf(this.downloaed));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return rawTrackData;
    }
}
