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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    static final int DURATION = 205000;
    static final String HOST = "http://data.music-host.example/music/music_global/version1/file_mp3/dance_viet/";

    MainActivity main;
    PlayerActivity player;

    @Before
    public void start() {
        MainActivity.mMediaPlayer = null;
        MainActivity.arrNameSong.clear();
        MainActivity.SongPress = MainActivity.CurrentSong = null;
        MainActivity.isloop = MainActivity.isRandom = false;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        main = Robolectric.setupActivity(MainActivity.class);
    }

    /** Presses a song in the main list and opens the player screen that it starts. */
    PlayerActivity press(int position) {
        shadowOf((ListView) main.findViewById(R.id.list_song)).performItemClick(position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return player;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    <T extends View> T view(int id) {
        return player.findViewById(id);
    }

    String title() {
        return ((TextView) view(R.id.name_song_bot1)).getText().toString();
    }

    /** The elapsed time as the player screen shows it, "mm : ss ". */
    static String time(int millis) {
        return String.format("%02d : %02d ", millis / 60000, millis / 1000 % 60);
    }

    static int background(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    static int image(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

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
        assertSame(song(1), MainActivity.CurrentSong);
    }
}
