/*
 * Drives MainActivity and PlayerActivity through Robolectric and checks the playback state they
 * share through MainActivity's statics. Each test starts from reset statics and a fresh main
 * screen, then press opens the player screen the way a tap on the list does. Playback is read from
 * the shared MediaPlayer's shadow, whose clock moves only when a test idles the main looper, so
 * idle and ShadowLooper calls decide when prepared and completion callbacks and screen updates
 * run. The last two tests call PlayerActivity's static song pickers directly on the list.
 */
package g1.yag.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import g1.yag.music.fragment.Player;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    /**
     * Length in milliseconds that every stream reports: 205000 ms is 3 minutes 25 seconds, which
     * the player shows as its total.
     */
    static final int DURATION = 205000;
    /**
     * Folder the tests expect streams to come from; a song's file is its title with spaces turned
     * to underscores plus .mp3.
     */
    static final String HOST = "http://data.music-host.example/music/music_global/version1/file_mp3/dance_viet/";

    MainActivity main;
    PlayerActivity player;
    ActivityController<PlayerActivity> controller;

    @Before
    public void start() {
        // MainActivity only creates the player when it is null and only fills the list when it is
        // empty, so without this reset one test's stream, list, songs and flags would carry into
        // the next.
        MainActivity.mMediaPlayer = null;
        MainActivity.arrNameSong.clear();
        MainActivity.SongPress = MainActivity.CurrentSong = null;
        MainActivity.isloop = MainActivity.isRandom = false;
        // Every data source is reported with DURATION as its length and no preparation delay, so
        // each stream prepares without reaching the network.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        main = Robolectric.setupActivity(MainActivity.class);
    }

    /** Presses a song in the main list and opens the player screen that it starts. */
    void press(int position) {
        // The click runs MainActivity's item listener, which sets SongPress and starts
        // PlayerActivity; the started intent is read back and a player screen is built from it,
        // created, started and resumed.
        shadowOf((ListView) main.findViewById(R.id.list_song)).performItemClick(position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        player = controller.get();
        // Runs what the screen posted while it was set up, so the stream is playing and the screen
        // filled in before the test checks them.
        ShadowLooper.idleMainLooper();
    }

    static void idle(long millis) {
        // Moves the paused main looper's clock forward and runs every task due by then; the
        // shadowed MediaPlayer's position advances with the same clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    <T extends View> T view(int id) {
        return player.findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The elapsed time as the player screen shows it, "mm : ss ". */
    static String time(int millis) {
        // Whole minutes, then the seconds left over, each two digits: 205000 gives 205000 / 60000
        // = 3 and 205 % 60 = 25, so "03 : 25 ".
        return String.format("%02d : %02d ", millis / 60000, millis / 1000 % 60);
    }

    static int background(View v) {
        // Resource id the background drawable was inflated from, so icons can be compared with
        // R.drawable ids.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    static int image(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns the list's own String object so assertSame can check that the current song is that
     * entry and not an equal copy.
     */
    static String song(int i) {
        return MainActivity.arrNameSong.get(i);
    }

    @Test
    public void startsWithTheSongListAndOpensThePlayerOnAPressedSong() {
        ListView list = main.findViewById(R.id.list_song);
        assertEquals(main.getResources().getStringArray(R.array.songs).length, list.getCount());
        assertTrue(main.getFragmentManager().findFragmentById(R.id.container) instanceof Player);
        // Nothing is loaded yet: play on the bottom bar leaves the player alone.
        main.findViewById(R.id.song_play).performClick();
        assertFalse(MainActivity.mMediaPlayer.isPlaying());

        press(1);
        assertEquals("Night Drive", player.getIntent().getStringExtra("Text"));
        assertSame(song(1), MainActivity.SongPress);
        // Pressing a song sets SongPress and CurrentSong to the same list entry.
        assertSame(song(1), MainActivity.CurrentSong);

        // The bottom bar pauses and resumes the shared stream.
        MainActivity.song_play.performClick();
        assertFalse(MainActivity.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.bg_play_normal, background(MainActivity.song_play));
        MainActivity.song_play.performClick();
        assertTrue(MainActivity.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.bg_pause_normal, background(MainActivity.song_play));
    }

    @Test
    public void pickingASongStreamsAndShowsIt() {
        press(1);
        // Expects the pressed title "Night Drive" to become Night_Drive.mp3 under HOST.
        assertEquals(DataSource.toDataSource(HOST + "Night_Drive.mp3"), shadowOf(MainActivity.mMediaPlayer).getDataSource());
        assertTrue(MainActivity.mMediaPlayer.isPlaying());
        assertEquals("Night Drive", text(R.id.name_song_bot1));
        // The total comes from DURATION: 205000 ms is shown as "03 : 25 ".
        assertEquals("03 : 25 ", text(R.id.total));
        assertEquals(DURATION, ((SeekBar) view(R.id.seek_bar1)).getMax());
        assertNotNull(view(R.id.diskcd1).getAnimation());
        assertNotNull(((ImageView) view(R.id.diskcd1)).getDrawable());
        assertEquals(R.drawable.bg_pause_normal, background(view(R.id.song_play1)));
    }

    @Test
    public void playPauseStopsAndResumesStreamAndDisk() {
        press(0);
        view(R.id.song_play1).performClick();
        assertFalse(MainActivity.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.bg_play_normal, background(view(R.id.song_play1)));
        // Pausing also stops the disk's rotation, leaving it with no animation.
        assertNull(view(R.id.diskcd1).getAnimation());

        view(R.id.song_play1).performClick();
        assertTrue(MainActivity.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.bg_pause_normal, background(view(R.id.song_play1)));
        assertNotNull(view(R.id.diskcd1).getAnimation());
    }

    @Test
    public void nextAndPreviousPlayTheNeighbourSong() {
        press(0);
        view(R.id.song_next1).performClick();
        // Next loads a new data source; idling lets it prepare and start before the checks.
        ShadowLooper.idleMainLooper();
        assertSame(song(1), MainActivity.CurrentSong);
        assertEquals("Night Drive", text(R.id.name_song_bot1));
        assertTrue(MainActivity.mMediaPlayer.isPlaying());

        view(R.id.song_back1).performClick();
        ShadowLooper.idleMainLooper();
        assertSame(song(0), MainActivity.CurrentSong);
    }

    @Test
    public void shuffleAndRepeatToggleFlagsIconsAndLooping() {
        press(0);
        view(R.id.shuffle1).performClick();
        assertTrue(MainActivity.isRandom);
        assertEquals(R.drawable.shuffle_button02, image(view(R.id.shuffle1)));
        view(R.id.repeat1).performClick();
        assertTrue(MainActivity.isloop);
        assertEquals(R.drawable.repeat_button02, image(view(R.id.repeat1)));
        assertTrue(MainActivity.mMediaPlayer.isLooping());

        // Looping is expected to carry over to the new song's stream.
        view(R.id.song_next1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(MainActivity.mMediaPlayer.isLooping());

        view(R.id.shuffle1).performClick();
        view(R.id.repeat1).performClick();
        assertFalse(MainActivity.isRandom);
        assertFalse(MainActivity.isloop);
        assertEquals(R.drawable.shuffle_button, image(view(R.id.shuffle1)));
        assertEquals(R.drawable.repeat_button, image(view(R.id.repeat1)));
        assertFalse(MainActivity.mMediaPlayer.isLooping());
    }

    @Test
    public void aSongThatEndsPlaysTheNextUnlessRepeatIsOn() {
        press(0);
        // Idling past the end lets playback complete; the completion moves to the next list entry
        // and plays it.
        idle(DURATION + 1000);
        assertSame(song(1), MainActivity.CurrentSong);
        assertTrue(MainActivity.mMediaPlayer.isPlaying());

        view(R.id.repeat1).performClick();
        // With repeat on the stream loops, so no completion moves on and the song stays the same.
        idle(DURATION + 1000);
        assertSame(song(1), MainActivity.CurrentSong);
        assertTrue(MainActivity.mMediaPlayer.isPlaying());
    }

    @Test
    public void draggingTheSeekBarSeeksAndTheTimeFollows() {
        press(0);
        SeekBar bar = view(R.id.seek_bar1);
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Touches at a quarter of the bar and drags to half; with the maximum at DURATION the
        // progress lands near 102500 ms, above DURATION / 3, which is about 68333.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 4f, y, 0));
        idle(500);
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        ShadowLooper.idleMainLooper();
        int seeked = MainActivity.mMediaPlayer.getCurrentPosition();
        assertTrue(seeked > DURATION / 3);
        // Releasing the bar seeks the stream to exactly the bar's progress.
        assertEquals(bar.getProgress(), seeked);

        // Plays five more seconds, then pauses; the short idle lets pending updates run so the bar
        // and the shown time match the paused position.
        idle(5000);
        view(R.id.song_play1).performClick();
        idle(200);
        int position = MainActivity.mMediaPlayer.getCurrentPosition();
        assertTrue(position >= seeked + 5000);
        assertEquals(position, bar.getProgress());
        assertEquals(time(position), text(R.id.start));
    }

    @Test
    public void backSyncsTheMainScreenAndPlaybackGoesOn() {
        press(2);
        // Back closes the player screen but leaves the stream playing, and the main bottom bar
        // gets the pause icon and the song's name.
        view(R.id.back).performClick();
        assertTrue(player.isFinishing());
        assertTrue(MainActivity.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.bg_pause_normal, background(MainActivity.song_play));
        assertEquals("Morning Beat", MainActivity.name_song_bot.getText().toString());
        // Once the closed screen is destroyed its time stops updating, also after the next song.
        controller.pause().stop().destroy();
        idle(DURATION);
        assertSame(song(3), MainActivity.CurrentSong);
        String shown = text(R.id.start);
        idle(2000);
        assertEquals(shown, text(R.id.start));

        press(2);
        view(R.id.song_play1).performClick();
        // The hardware back key after pausing also syncs the main bar, which then shows the play
        // icon.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(player.isFinishing());
        assertEquals(R.drawable.bg_play_normal, background(MainActivity.song_play));
    }

    @Test
    public void pressingThePlayingSongAgainKeepsItsStream() {
        press(1);
        idle(10000);
        view(R.id.back).performClick();
        press(1);
        // Pressing the song that is already playing keeps its stream and position instead of
        // loading it again.
        assertTrue(MainActivity.mMediaPlayer.getCurrentPosition() >= 10000);
        assertTrue(MainActivity.mMediaPlayer.isPlaying());
        assertEquals("Night Drive", text(R.id.name_song_bot1));
        assertEquals("03 : 25 ", text(R.id.total));
        assertEquals(R.drawable.bg_pause_normal, background(view(R.id.song_play1)));
    }

    @Test
    public void rateOpensTheStorePage() {
        press(0);
        view(R.id.ic_rateplayer).performClick();
        Intent rate = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Expects a view intent for the store page of the app's package.
        assertEquals(Uri.parse("market://details?id=com.nonstop.djmusic"), rate.getData());
    }

    @Test
    public void adsLoadWithoutStoppingTheScreen() {
        press(0);
        // The layout inflates an AdView, ad loading runs during press's idle, and the screen stays
        // open with the stream playing.
        assertTrue(view(R.id.adView) instanceof AdView);
        assertFalse(player.isFinishing());
        assertTrue(MainActivity.mMediaPlayer.isPlaying());
    }

    @Test
    public void nextAndBackSongFollowTheListOrder() {
        List<String> songs = MainActivity.arrNameSong;
        // Each row is current, expected next, expected back in list order; the ends don't wrap, so
        // back from the first entry and next from index 3 stay where they are.
        String[][] cases = {
                // current, next, back
                {songs.get(0), songs.get(1), songs.get(0)},
                {songs.get(2), songs.get(3), songs.get(1)},
                {songs.get(3), songs.get(3), songs.get(2)},
        };
        for (String[] c : cases) {
            MainActivity.CurrentSong = c[0];
            assertSame(c[1], PlayerActivity.GetNextSong());
            assertSame(c[2], PlayerActivity.GetBackSong());
        }
        String current = MainActivity.CurrentSong;
        // On an empty list both pickers return the current song unchanged.
        songs.clear();
        assertSame(current, PlayerActivity.GetNextSong());
        assertSame(current, PlayerActivity.GetBackSong());
    }

    @Test
    public void shuffleCanPickEverySongTheLastIncluded() {
        MainActivity.isRandom = true;
        MainActivity.CurrentSong = song(0);
        Set<String> next = new HashSet<>(), back = new HashSet<>();
        // Across 200 draws each, both sets must hold every song including the last, so random
        // picks must reach the final index.
        for (int i = 0; i < 200; i++) {
            next.add(PlayerActivity.GetNextSong());
            back.add(PlayerActivity.GetBackSong());
        }
        assertEquals(new HashSet<>(MainActivity.arrNameSong), next);
        assertEquals(new HashSet<>(MainActivity.arrNameSong), back);
    }
}
