/*
 * Plays one video with ExoPlayer on a remote-driven screen and keeps its watch position in the
 * local resume database. onCreate reads the intent extras, inserts a resume row for the id if none
 * exists, reads the saved position, builds the player seeked to it, and starts a repeating
 * runnable that saves the position while playing. For a series whose Next_Ep_Avilable is "Yes",
 * the next button or a 5-second countdown after the end returns RESULT_OK with the list position,
 * releases the player and finishes. Lifecycle callbacks pause, resume and release the one shared
 * player, and the exit paths stop the runnable.
 */
package com.tv.telecine.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.tv.telecine.R;
import com.tv.telecine.database.ResumeContent;
import com.tv.telecine.database.ResumeContentDatabase;

import org.imaginativeworld.oopsnointernet.callbacks.ConnectionCallback;
import org.imaginativeworld.oopsnointernet.dialogs.signal.DialogPropertiesSignal;
import org.imaginativeworld.oopsnointernet.dialogs.signal.NoInternetDialogSignal;

public class PlayerActivity extends AppCompatActivity {
    private Dialog serverDialog;
    /**
     * Raw "type" extra; the next-episode paths act only when it equals "serie".
     */
    String ContentType = null;
    private Context mContext;
    private TextView mTitle;
    private ImageView imgCapa;
    private LinearLayout mLayoutButoon,mPlayer;
    private PlayerView playerView;
    private SimpleExoPlayer simpleExoPlayer;
    private ProgressBar progressBar;
    RelativeLayout mCustonControles;
    /**
     * 2 when the type extra is "serie", 1 for any other value, including a missing one.
     */
    int CType;
    /**
     * The "id" extra; it is the key for every resume database read, insert, update and delete in
     * this class.
     */
    int resumeContentID;
    ResumeContentDatabase db;
    /**
     * Current_List_Position is sent back to the caller in the result intent so it can find the
     * next episode.
     */
    String mVideo,Next_Ep_Avilable; int Current_List_Position=0;
    /**
     * resumePosition is the stored offset in milliseconds, and the player seeks to it before
     * prepare. contentLoaded becomes true on the first STATE_READY.
     */
    Button Play_Next_btn; Boolean contentLoaded =false;  long resumePosition=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        serverDialog = new Dialog(this);
        mCustonControles = findViewById(R.id.mCustonControles);
        playerView = findViewById(R.id.player_view);
        progressBar = findViewById(R.id.progress_bar);
        mPlayer = findViewById(R.id.mPlayer);
        mLayoutButoon = findViewById(R.id.mLayoutButoon);
        imgCapa = findViewById(R.id.mImgCapa);
        mTitle = findViewById(R.id.mTitulo);

        Intent intent = getIntent();

        // getInt returns 0 when "id" is absent, but getExtras() must be non-null for this line to
        // run.
        resumeContentID = intent.getExtras().getInt("id");
        String mTitulo = getIntent().getStringExtra("titulo");
        String mType = getIntent().getStringExtra("type");
        getIntent().getStringExtra("category");
        String mCapa = getIntent().getStringExtra("poster");
        String mVideo = getIntent().getStringExtra("video");

        mTitle.setText(mTitulo);
        mTitle.setSelected(true);
        Glide.with(this)
                .load(mCapa).placeholder(R.drawable.loading_movie)
                .override(180,260)
                .into(imgCapa);
        ContentType = mType;
        if("serie".equals(mType)){CType=2;}
        else CType =1;

        db = ResumeContentDatabase.getDbInstance(this.getApplicationContext());
        // When getResumeContentid returns 0 for this id, a row is inserted with title, url and
        // type. A row that already exists is kept, along with its saved position.
        if (db.resumeContentDao().getResumeContentid(resumeContentID) == 0) {
            ResumeContent resumeContent = new ResumeContent();
            resumeContent.resumecontentid = resumeContentID;
            resumeContent.name = mTitulo;
            resumeContent.source_url = mVideo;
            resumeContent.source_type = mType;
            db.resumeContentDao().insert(resumeContent);
        }
        // Must run before initializePlayer, which seeks to this value.
        resumePosition = db.resumeContentDao().getResumeContentPosition(resumeContentID);



        // When neither extra is set, the fields stay 0 and null. The key handlers and the
        // STATE_ENDED branch skip next-episode handling when Next_Ep_Avilable is null.
        if(intent.getExtras().getInt("Current_List_Position")!=0 || intent.getExtras().getString("Next_Ep_Avilable")!=null){
            Current_List_Position = intent.getExtras().getInt("Current_List_Position");
            Next_Ep_Avilable = intent.getExtras().getString("Next_Ep_Avilable");

        }


        // Gets the "video" extra held in the local variable. handler.post starts the
        // position-saving loop at once.
        initializePlayer(mVideo);
        handler.post(runnable);


        Play_Next_btn = findViewById(R.id.Play_Next_btn);
        Play_Next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isBackPressed is set before release so the onPause that runs during finish skips
                // pausing. Releasing the player and removing the runnable first stops further
                // database writes.
                if(ContentType.equals("serie")) {
                    if (Next_Ep_Avilable.equals("Yes")) {
                        Play_Next_btn.setText("Próximo Episódio");
                        Intent intent = new Intent();
                        intent.putExtra("Current_List_Position", Current_List_Position);
                        setResult(Activity.RESULT_OK, intent);
                        isBackPressed = true;
                        releasePlayer();
                        handler.removeCallbacks(runnable);

                        finish();

                    }
                }


            }
        });

        // The no-internet dialog helper is bound to this activity's lifecycle. The properties
        // below only set its Portuguese texts and buttons, and the connection callback does
        // nothing.
        final NoInternetDialogSignal.Builder builder = new NoInternetDialogSignal.Builder(
                this,
                getLifecycle()
        );
        DialogPropertiesSignal properties = builder.getDialogProperties();

        properties.setConnectionCallback(new ConnectionCallback() {
            @Override
            public void hasActiveConnection(boolean hasActiveConnection) {

            }
        });

        properties.setCancelable(true);
        properties.setNoInternetConnectionTitle("Sem internet");
        properties.setNoInternetConnectionMessage("Verifique sua conexão com a Internet e tente novamente");
        properties.setShowInternetOnButtons(true);
        properties.setPleaseTurnOnText("Ativar");
        properties.setWifiOnButtonText("Wifi");
        properties.setMobileDataOnButtonText("Dados");



        builder.build();

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case (KeyEvent.KEYCODE_MENU):
                // Menu shows the controller, hides the mPlayer overlay and queues a 20-second
                // hide.
                if (!playerView.isScrollContainer()) {
                    playerView.showController();
                    mPlayer.setVisibility(View.GONE);
                    hideControles();
                }
                break;
            case (KeyEvent.KEYCODE_DPAD_LEFT):
                if (!playerView.isScrollContainer()) {
                    playerView.showController();
                }
                break;

            case (KeyEvent.KEYCODE_DPAD_RIGHT):
                if (!playerView.isScrollContainer()) {
                    playerView.showController();
                }

                break;
            case (KeyEvent.KEYCODE_DPAD_UP):
                // Up and down both show the custom controls. Up reveals the next button when a
                // next episode is "Yes", and down hides it.
                mCustonControles.setVisibility(View.VISIBLE);
                if (!playerView.isScrollContainer()) {
                    playerView.showController();
                    if(Next_Ep_Avilable!=null) {
                        if (Next_Ep_Avilable.equals("Yes")) {
                            Play_Next_btn.setVisibility(View.VISIBLE);
                        }
                    }
                        hideControles();

                }
                break;
            case (KeyEvent.KEYCODE_DPAD_DOWN):
                mCustonControles.setVisibility(View.VISIBLE);
                if (!playerView.isScrollContainer()) {
                    playerView.showController();
                    if(Next_Ep_Avilable!=null) {
                        if (Next_Ep_Avilable.equals("Yes")) {
                            Play_Next_btn.setVisibility(View.GONE);
                        }
                    }


                    hideControles();

                }
                break;

            case (KeyEvent.KEYCODE_BACK):
                // When isScrollContainer() is true, back hides the controller and restores the
                // overlay. Otherwise the first press arms the flag through handleBackPress. A
                // second press while the flag is set stops the runnable and finishes, and
                // onDestroy then releases the player.
                mCustonControles.setVisibility(View.GONE);
                if (playerView.isScrollContainer()) {
                     playerView.hideController();
                    mPlayer.setVisibility(View.VISIBLE);
                    Play_Next_btn.setVisibility(View.GONE);
                    hideControles();
                }else {
                    if (doubleBackToExitPressedOnce) {
                        handler.removeCallbacks(runnable);
                        finish();
                        return false;
                    }
                    handleBackPress();
                }


                break;

            // The centre key pauses playback and shows the overlay.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (!playerView.isScrollContainer()) {
                    playerView.showController();
                    mPlayer.setVisibility(View.VISIBLE);
                    pausePlayer();
                }

                break;
        }
        return false;
    }

    /**
     * Each call queues its own 20-second hide on a new Handler, and earlier ones are not removed.
     * The controller therefore hides 20 seconds after the earliest pending call.
     */
    private void hideControles(){
        if (!playerView.isScrollContainer()) {
            Handler handler = new Handler();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playerView.hideController();


                }
            }, 20000);
        }
    }



    /**
     * True only during the 1-second window after a back press that reached handleBackPress.
     */
    boolean doubleBackToExitPressedOnce=false;
    private void handleBackPress() {
        doubleBackToExitPressedOnce = true;
        mPlayer.setVisibility(View.VISIBLE);
        playerView.hideController();


        // A second back press within 1 second exits the player.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 1000);
    }



    /**
     * Created with the activity on the main thread, so the runnable and the player calls it makes
     * run on that thread.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(simpleExoPlayer!=null && simpleExoPlayer.isPlaying()){
                // Writes happen only while playing, so a paused position is not saved again.
                // Example: a duration of 2,700,000 ms gives a threshold of 2,690,000. A position
                // of 2,695,000 deletes the row, so the title starts from 0 next time. A position
                // of 1,200,000 overwrites the stored position.
                long apprxDuration = simpleExoPlayer.getDuration()-10000;
                if(simpleExoPlayer.getCurrentPosition()>apprxDuration){
                    db.resumeContentDao().delete(resumeContentID);
                }else{
                    db.resumeContentDao().update(simpleExoPlayer.getCurrentPosition(), resumeContentID);
                }

            }
            // Reschedules itself every 1.5 seconds, even when nothing is playing, until onDestroy
            // or an exit path removes it.
            handler.postDelayed(this, 1500);
        }

    };

    void initializePlayer(String mVideo) {

        // A new player is built on each call and bound to playerView. Keeping the screen on stops
        // the TV from sleeping during playback.
        simpleExoPlayer = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(simpleExoPlayer);
        playerView.setKeepScreenOn(true);
        MediaItem mediaItem = MediaItem.fromUri(mVideo);

        simpleExoPlayer.addMediaItem(mediaItem);
        // Seeking before prepare starts playback at the saved offset, and a resumePosition of 0
        // starts from the beginning.
        simpleExoPlayer.seekTo(resumePosition);
        simpleExoPlayer.prepare();
        simpleExoPlayer.setPlayWhenReady(true);

        simpleExoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {

                // Buffering shows the spinner and hides the overlay. Every other state hides the
                // spinner and the controller.
                if (state == Player.STATE_BUFFERING) {
                    progressBar.setVisibility(View.VISIBLE);
                    mPlayer.setVisibility(View.GONE);

                } else {

                    progressBar.setVisibility(View.GONE);
                    playerView.hideController();

                }
                if (state == Player.STATE_READY) {
                    contentLoaded = true;
                    // READY can fire again after each rebuffer, which writes the same duration
                    // again.
                    db.resumeContentDao().updateDuration(simpleExoPlayer.getDuration(),resumeContentID);

                } else if (state == Player.STATE_ENDED) {

                    playerView.showController();
                    if(ContentType.equals("serie")){
                        if("Yes".equals(Next_Ep_Avilable)) {
                            Play_Next_btn.setVisibility(View.VISIBLE);

                            // Ticks every 100 ms, and integer division shows whole seconds, so
                            // 4,900 ms remaining shows as 4. onFinish takes the same exit path as
                            // the next button.
                            CountDownTimer mCountDownTimer = new CountDownTimer(5000, 100) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    Play_Next_btn.setText("Próximo Episódio em " + Long.toString(millisUntilFinished / 1000) + "Sec");
                                }

                                @Override
                                public void onFinish() {
                                    Play_Next_btn.setText("Próximo Episódio");
                                    Intent intent = new Intent();
                                    intent.putExtra("Current_List_Position", Current_List_Position);
                                    setResult(Activity.RESULT_OK, intent);
                                    isBackPressed = true;
                                    releasePlayer();
                                    handler.removeCallbacks(runnable);

                                    finish();

                                }
                            }.start();
                        }
                    }


                }

            }
        });
    }


    /**
     * Both toggle playWhenReady and do nothing once releasePlayer has set the field to null.
     */
    private void pausePlayer() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
            simpleExoPlayer.getPlaybackState();
        }
    }

    private void startPlayer() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(true);
            simpleExoPlayer.getPlaybackState();
        }
    }

    /**
     * Setting the field to null makes later pause and start calls, and the runnable's null check,
     * skip the released player.
     */
    private void releasePlayer() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.stop();
            simpleExoPlayer.release();
            simpleExoPlayer.clearVideoSurface();

            simpleExoPlayer = null;

        }
    }

    Boolean isBackPressed=false;
    @Override
    public void onBackPressed() {
        // Releases the player and stops the save loop before super finishes the activity.
        isBackPressed = true;
        releasePlayer();
        handler.removeCallbacks(runnable);
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Skipped once an exit path has set isBackPressed.
        if(!isBackPressed) {
            pausePlayer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first start; the player already exists from onCreate, so playback is
        // requested again.
        startPlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses regardless of isBackPressed.
        pausePlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The final release and runnable removal, for paths that finish without going through
        // onBackPressed.
        releasePlayer();
        handler.removeCallbacks(runnable);
    }
}
