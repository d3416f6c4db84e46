package g1.yag.music;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import g1.yag.music.fragment.Player;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The launcher: the list of songs and a bottom bar with play/pause and the current song. Its
 * statics are shared with PlayerActivity, so playback goes on while either screen is shown.
 */
public class MainActivity extends Activity {

	public static MediaPlayer mMediaPlayer;
	// Song names in list order. PlayerActivity compares songs with ==, so SongPress and
	// CurrentSong are always entries of this list.
	public static ArrayList<String> arrNameSong = new ArrayList<String>();
	public static String SongPress, CurrentSong;
	public static boolean isloop = false, isRandom = false;
	public static ImageView song_play;
	public static TextView name_song_bot;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Kept when the screen is created again, so the stream that plays and its song stay.
		if(mMediaPlayer == null)
			mMediaPlayer = new MediaPlayer();
		if(arrNameSong.isEmpty())
			arrNameSong.addAll(Arrays.asList(getResources().getStringArray(R.array.songs)));

		song_play = this.findViewById(R.id.song_play);
		name_song_bot = this.findViewById(R.id.name_song_bot);
		ListView list_song = this.findViewById(R.id.list_song);
		list_song.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, arrNameSong));

		list_song.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SongPress = arrNameSong.get(position);
				Intent intent = new Intent(MainActivity.this, PlayerActivity.class);
				intent.putExtra("Text", SongPress);
				startActivity(intent);
			}
		});

		song_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Before the first song there is no stream to start.
				if(CurrentSong == null)
					return;
				if(mMediaPlayer.isPlaying()){
					mMediaPlayer.pause();
					song_play.setBackgroundResource(R.drawable.bg_play_normal);
				}
				else{
					mMediaPlayer.start();
					song_play.setBackgroundResource(R.drawable.bg_pause_normal);
				}
			}
		});

		if(savedInstanceState == null)
			getFragmentManager().beginTransaction().add(R.id.container, Player.newInstance(0)).commit();
	}
}
