/*
 * Runs the full-screen player for a playlist held in static fields of MainActivity: the shared
 * MediaPlayer, the song names, the current and pressed song, and the loop and shuffle flags.
 * onCreate wires the controls, then either shows the track already loaded or streams a new one by
 * name. StartPlayWithNewSongName resets the shared player and prepares it asynchronously; its
 * prepared callback starts playback, calls TimePlayer and records the name. TimePlayer and
 * createSeekbar restart two handler loops that refresh the elapsed time and the seek bar.
 * Completion, next and back pick a name through GetNextSong or GetBackSong and feed it back into
 * StartPlayWithNewSongName.
 */
package g1.yag.music;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import g1.yag.music.app.soundclound.SoundCloudHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class PlayerActivity extends Activity {
	
	SoundCloudHelper mSCHelper;
	/**
	 * The same instance as MainActivity.mMediaPlayer, assigned in onCreate; onDestroy does not
	 * release it, so the track outlives this screen.
	 */
	MediaPlayer mMediaPlayer;
	ProgressDialog mWaitingDialog;
	
	ArrayList<String> arrNameSongmain = new ArrayList<String>();
	ArrayList<String> arrImageSong = new ArrayList<String>();
	ArrayList<String> arrNameSong = new ArrayList<String>();
	ArrayList<String> arrLikeSong = new ArrayList<String>();
	ArrayList<String> arrLinkSong = new ArrayList<String>();
    String url; // Link song
	/**
	 * Disk artwork resources from R.array.disk, used to pick a random image; recycled in
	 * onDestroy, so it must not be read after that.
	 */
	TypedArray myImages;

	
	private ImageView back,diskcd1;
    private LinearLayout player;
	private ImageView song_play1,repeat1,btn_rateplayer;
	private ImageView song_back1,shuffle1;
	private ImageView song_next1;
	private TextView name_song_bot1,text_start,text_total;
	Random random;
	/**
	 * One shared spin animation, started when playback starts and cleared on pause.
	 */
	Animation rotateAnimation;
	SeekBar seek_bar1; 
	
	private static final String SOURCE_IMG = "source_img";
	private static final String NAME = "name";
	private static final String LINK_AND = "link_and";
	private static final String IMAGE_AND = "image_android";
	private static final String IMAGE = "image";
	private static final String ID = "id";
	
	

	private AdView mAdView;
	private InterstitialAd interstitial,mInterstitial;
	
	/**
	 * Order matters here: the views and mMediaPlayer must be set before the completion listener
	 * and the first StartPlay call, because both dereference them.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player);
		

		// Look up the AdView as a resource and load a request.
	    mAdView = this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);

		Resources res = getResources(); 
		myImages = res.obtainTypedArray(R.array.disk);
		random = new Random();

		back = this.findViewById(R.id.back);
		player = this.findViewById(R.id.player);
		song_play1 = this.findViewById(R.id.song_play1);
		song_back1 = this.findViewById(R.id.song_back1);
		song_next1 = this.findViewById(R.id.song_next1);
		name_song_bot1 = this.findViewById(R.id.name_song_bot1);
		diskcd1 = this.findViewById(R.id.diskcd1);
		repeat1 = this.findViewById(R.id.repeat1);
		shuffle1 = this.findViewById(R.id.shuffle1);
		text_start = this.findViewById(R.id.start);
		text_total = this.findViewById(R.id.total);	
		btn_rateplayer = this.findViewById(R.id.ic_rateplayer);
		
		interstitial();
		// Pick a random disk image
		int i = random.nextInt(myImages.length());  
        int resID = myImages.getResourceId(i, -1);  
        diskcd1.setImageResource(resID);
        btn_rateplayer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the store page for a fixed package; if no app handles the store URI,
				// ActivityNotFoundException is caught and printed and the click does nothing else.
				final String appPackageName = "com.nonstop.djmusic";
				String url = "market://details?id=" + appPackageName;
	    	    Uri uri = Uri.parse(url);
	    	    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		    	    try {
		    	        startActivity(goToMarket);
		    	    } catch (ActivityNotFoundException e) {
		    	    	e.printStackTrace();
		    	    }
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Before leaving, copies this screen's state to MainActivity's mini player: pause
				// icon while playing, play icon otherwise, then the current title.
				if(mMediaPlayer.isPlaying())
					MainActivity.song_play.setBackgroundResource(R.drawable.bg_pause_normal);
				else
					MainActivity.song_play.setBackgroundResource(R.drawable.bg_play_normal);
				
				MainActivity.name_song_bot.setText(MainActivity.CurrentSong);
				onBackPressed();
			}
		});
		// Pivots at half the view's width and height so the disk spins about its centre; linear,
		// endless, one turn per 4000 ms.
		rotateAnimation = new RotateAnimation(0, 360f,
		        Animation.RELATIVE_TO_SELF, .5f,
		        Animation.RELATIVE_TO_SELF, .5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setDuration(4000);	
		
		// A TextView set to marquee scrolls only while selected.
		name_song_bot1.setSelected(true);
		
		
		// Caches images in memory and on disk, and initialises the global ImageLoader singleton
		// with that configuration.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getBaseContext()).defaultDisplayImageOptions(defaultOptions).build();
	    ImageLoader.getInstance().init(config);
	    
	    mMediaPlayer = MainActivity.mMediaPlayer;

		
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {            
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // When isloop is set the player also has setLooping(true), so the track repeats on
                // its own; only with loop off does completion move on to the next song.
                if(MainActivity.isloop == false)
                	StartPlayWithNewSongName(GetNextSong());
            }
        });
		
		if(MainActivity.isRandom)
			shuffle1.setImageResource(R.drawable.shuffle_button02);
		else 
			shuffle1.setImageResource(R.drawable.shuffle_button);
		
		if(MainActivity.isloop)
			repeat1.setImageResource(R.drawable.repeat_button02);
		else 
			repeat1.setImageResource(R.drawable.repeat_button);
		
		// A reference comparison: only when SongPress is the very String object held in
		// CurrentSong is the loaded track kept and just its UI refreshed; any other value is
		// streamed afresh.
		if(MainActivity.SongPress == MainActivity.CurrentSong)
			StartWithCurrentSong();
		else StartPlayWithNewSongName(MainActivity.SongPress);
		
		Intent intent = getIntent();
		// The launching intent must carry extras, since getExtras() is dereferenced directly.
		intent.getExtras().getString("Text");
						
		//**********KHi nhấn Song player
		repeat1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(MainActivity.isloop == false){					
					MainActivity.isloop = true;
					repeat1.setImageResource(R.drawable.repeat_button02);
				}
				else{
					MainActivity.isloop = false;
					repeat1.setImageResource(R.drawable.repeat_button);
				}
				mMediaPlayer.setLooping(MainActivity.isloop);
			}
		});
		
		// Only flips the shared flag; GetNextSong and GetBackSong read it the next time a song is
		// chosen.
		shuffle1.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View view) {
				if(MainActivity.isRandom == false){
					MainActivity.isRandom = true;
					shuffle1.setImageResource(R.drawable.shuffle_button02);
				}
				else{
					MainActivity.isRandom = false;
					shuffle1.setImageResource(R.drawable.shuffle_button);
				}
				
			}
		});
		
		song_play1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Pausing also clears the spin animation so the disk stops; resuming restarts it
				// from the shared rotateAnimation.
				if(mMediaPlayer.isPlaying())
				{
					mMediaPlayer.pause();
					song_play1.setBackgroundResource(R.drawable.bg_play_normal);
					diskcd1.animate().cancel();
					diskcd1.clearAnimation();
				}
				else{
					mMediaPlayer.start();
					song_play1.setBackgroundResource(R.drawable.bg_pause_normal);
					diskcd1.startAnimation(rotateAnimation);
				}
			}
		});
		
		song_back1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Shows a new random disk image, then streams the previous song chosen by
				// GetBackSong.
				int i = random.nextInt(myImages.length());  
                int resID = myImages.getResourceId(i, -1);  
                diskcd1.setImageResource(resID);
				StartPlayWithNewSongName(GetBackSong());	
			}
		});
		
		song_next1.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View view) {
				int i = random.nextInt(myImages.length());  
                int resID = myImages.getResourceId(i, -1);  
                diskcd1.setImageResource(resID);
				StartPlayWithNewSongName(GetNextSong());
			}
		});
	}
	
  /**
   * Together with seekRunnable, this re-posts itself once a second until the screen is
   * destroyed, refreshing the bar from the player position.
   */
  public void seekUpdation() {     
	  	seek_bar1.setProgress(mMediaPlayer.getCurrentPosition());
	  	if(!isDestroyed())
			seekHandler.postDelayed(seekRunnable, 1000);
  }
  
  /**
   * Positions in milliseconds, kept as doubles and cast to long for formatting and to int for the
   * seek bar.
   */
  private double startTime = 0;
  private double finalTime = 0;
  private Handler myHandler = new Handler();
  public boolean set_layout_play = false;
  Handler seekHandler = new Handler();
  int song_pos = -1;
  int rounded_value = 110;
  
  /**
   * Formats whole minutes and the remaining seconds; for 125000 ms, toMinutes gives 2 and
   * toSeconds gives 125, so 125 - 120 = 5 and the text reads "02 : 05 ".
   */
  private Runnable UpdateSongTime = new Runnable() {
      public void run() {
             startTime = mMediaPlayer.getCurrentPosition();
             text_start.setText(String.format("%02d : %02d ",
            		 TimeUnit.MILLISECONDS.toMinutes((long) startTime),
            		 TimeUnit.MILLISECONDS.toSeconds((long) startTime) - 
                          TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.
                                 toMinutes((long) startTime)))

              );

            seek_bar1.setProgress((int)startTime);
            // Reposts itself every 100 ms, so the elapsed time and the bar keep moving until the
            // screen is destroyed.
            if(!isDestroyed())
            	myHandler.postDelayed(this, 100);
      }
   };
  
   /**
    * Called after the player is prepared, because getDuration is only meaningful then; resets the
    * elapsed time to zero and restarts the refresh loops through createSeekbar.
    */
   private void TimePlayer(){
	    finalTime = mMediaPlayer.getDuration();
        startTime = 0;
        createSeekbar();
        // Same minute and second split as UpdateSongTime; a 245000 ms track shows "04 : 05 ".
        text_total.setText(String.format("%02d : %02d ",
       		 TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
       		 TimeUnit.MILLISECONDS.toSeconds((long) finalTime) - 
                 TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.
                            toMinutes((long) finalTime)))
         );

       text_start.setText(String.format("%02d : %02d ",
      		 TimeUnit.MILLISECONDS.toMinutes((long) startTime),
      		 TimeUnit.MILLISECONDS.toSeconds((long) startTime) - 
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.
                           toMinutes((long) startTime)))

          );
   }
   public void createSeekbar(){
   	    	seek_bar1 = findViewById(R.id.seek_bar1);
	    	seek_bar1.setClickable(true);	
	    	// The bar's maximum is the duration in ms, so a progress value maps straight onto a
	    	// player position with no scaling.
	    	seek_bar1.setMax((int)finalTime);
	    	seek_bar1.setProgress((int)startTime);
	    	 
	    	// Each new song starts the two refresh loops again, so the previous song's loops go first.
	    	myHandler.removeCallbacks(UpdateSongTime);
	    	seekHandler.removeCallbacks(seekRunnable);
	    	myHandler.postDelayed(UpdateSongTime,100);				
			seekUpdation();
			//ON Seek
			seek_bar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				// Holds the latest progress from any source, the refresh loops included; the
				// player seeks only when the finger lifts, so a drag produces a single seekTo.
				int progress = 0;
	            @Override
	            public void onStopTrackingTouch(SeekBar seekBar) {
	            	seek_bar1.setProgress(progress);
	        		mMediaPlayer.seekTo(progress);
	            }              
	            @Override
	            public void onStartTrackingTouch(SeekBar seekBar) {
	    		
	            }            
	            @Override
	            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
	            	progress = progressValue;                
	            }
	        });
   }
   Runnable seekRunnable = new Runnable() {
		    @Override
		    public void run() {
		        seekUpdation();
		    }
    };
    Handler mUIHandler = new Handler(Looper.getMainLooper());
  /**
   * reset() returns the shared player to the idle state, which setDataSource requires; each call
   * also replaces the info and prepared listeners.
   */
  public void StartPlayWithNewSongName(final String _songName){
	  mMediaPlayer.reset();
	  // Spaces become underscores and ".mp3" is appended, so "My Song" is requested as
	  // "My_Song.mp3".
	  String songSyntax = _songName.replace(' ', '_') + ".mp3";
	  url = "http://data.music-host.example/music/music_global/version1/file_mp3/dance_viet/" + songSyntax;
	  // A failing data source or prepare is only printed; no prepared callback follows, and the
	  // screen keeps its previous title and timer.
	  try { 
        mMediaPlayer.setDataSource(url);
      } catch (IOException e) {
          e.printStackTrace();
      }    
    
    try { 
          mMediaPlayer.prepareAsync();
         
      } catch (IllegalStateException e) {
          e.printStackTrace();
      }

    mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Neither buffering event is acted on, and returning false leaves the event unhandled.
            switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START: {
            	break;
            }
            case MediaPlayer.MEDIA_INFO_BUFFERING_END: {
            	break;
            }
            }
            return false;
		}
    });

    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
      @Override
      public void onPrepared (MediaPlayer mp){
    	  // Starts before TimePlayer so the duration and loops belong to the new track;
    	  // CurrentSong and SongPress then take the same name, which is what the check in onCreate
    	  // later matches.
    	  mp.start();
          TimePlayer();
          MainActivity.CurrentSong = _songName;
          MainActivity.SongPress = MainActivity.CurrentSong;
          name_song_bot1.setText(MainActivity.CurrentSong);          
          diskcd1.startAnimation(rotateAnimation);
          if(mp.isPlaying())
        	  song_play1.setBackgroundResource(R.drawable.bg_pause_normal);
          else
        	  song_play1.setBackgroundResource(R.drawable.bg_play_normal);
      }
    });

    // Set before preparation completes so the new track inherits the current loop flag.
    mMediaPlayer.setLooping(MainActivity.isloop);
  }  
  
  /**
   * Does not touch the player; only rebuilds the timer, title, spin and play icon for the track
   * already loaded.
   */
  public void StartWithCurrentSong(){
	  TimePlayer();
      name_song_bot1.setText(MainActivity.CurrentSong);
      diskcd1.startAnimation(rotateAnimation);
      if(mMediaPlayer.isPlaying())
    	  song_play1.setBackgroundResource(R.drawable.bg_pause_normal);
      else
    	  song_play1.setBackgroundResource(R.drawable.bg_play_normal);
  }
  
  /**
   * With shuffle on, the first pass returns a uniformly random entry, which may be the current
   * song. Otherwise CurrentSong is found by reference and its successor returned: in [A, B, C]
   * with B current, i = 1 matches and C comes back. The loop stops before the last index, so with
   * C current, or with fewer than two entries (shuffle included), CurrentSong itself is returned.
   */
  public static String GetNextSong(){
	  //Loop List
	  for(int i=0; i < MainActivity.arrNameSong.size()-1; i++){
		  if(MainActivity.isRandom){
              Random r = new Random();
              int randomIndex = r.nextInt(MainActivity.arrNameSong.size());
              return MainActivity.arrNameSong.get(randomIndex);
			}else if(MainActivity.arrNameSong.get(i) == MainActivity.CurrentSong && i < MainActivity.arrNameSong.size()-1){
				return MainActivity.arrNameSong.get(i+1);
			}
	  }
	  return MainActivity.CurrentSong;
  }
  
  /**
   * Same rules as GetNextSong, but moving backwards; the loop starts at the second entry, so the
   * first entry has no previous song and CurrentSong is returned.
   */
  public static String GetBackSong(){
	//Loop List
	  for(int i=1; i < MainActivity.arrNameSong.size(); i++){
		  // As in GetNextSong, shuffle returns a random entry on the first pass, which needs at
		  // least two entries for the loop to run.
		  if(MainActivity.isRandom){
              Random r = new Random();
              int randomIndex = r.nextInt(MainActivity.arrNameSong.size());
              return MainActivity.arrNameSong.get(randomIndex);
			}else if(MainActivity.arrNameSong.get(i)== MainActivity.CurrentSong && i > 0){
				return MainActivity.arrNameSong.get(i-1);
			}
	  }
	  return MainActivity.CurrentSong;
  }
  
  @Override
  protected void onDestroy() {
	  // Frees the typed array before the activity is torn down.
	  myImages.recycle();
	  super.onDestroy();
  }

  @Override 
  public void onBackPressed() { 
	  super.onBackPressed();
  }

  /**
   * A back key press does the same work as the on-screen back button and returns true to consume
   * the event; every other key, and the release of back, goes to the default handling.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
      switch(keyCode) {
      case KeyEvent.KEYCODE_BACK:
    	  if(event.getAction() == KeyEvent.ACTION_DOWN) {
    		  if(mMediaPlayer.isPlaying())
  				MainActivity.song_play.setBackgroundResource(R.drawable.bg_pause_normal);
  			else
  				MainActivity.song_play.setBackgroundResource(R.drawable.bg_play_normal);
  			
  			MainActivity.name_song_bot.setText(MainActivity.CurrentSong);
  			onBackPressed();
  			return true;
    	  }
      }
	return super.onKeyDown(keyCode, event);
  }// on key down
  
  /**
   * Loads an interstitial when the screen is created and shows it as soon as it has loaded, via
   * the listener.
   */
  public void interstitial(){
    	
    	mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");    
        mInterstitial.setAdListener(new AdListener() {
    	    public void onAdLoaded() {
    	      mInterstitial.show();
    	    }
    	  });
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitial.loadAd(adRequest);
    }
}
