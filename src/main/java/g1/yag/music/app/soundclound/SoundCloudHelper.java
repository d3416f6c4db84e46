package g1.yag.music.app.soundclound;

/**
 * Helper for the music host's track service. PlayerActivity holds one, but nothing calls it yet,
 * so it has no members.
 */
public class SoundCloudHelper {
}
