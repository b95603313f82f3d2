/*
 * Plays a list of episode videos as one continuous ExoPlayer playlist, starting at the episode
 * given by the launching intent, while it shows the title and cover image. onCreate reads the
 * intent extras, loads the cover, starts an asynchronous episode request, builds one concatenated
 * media source from the list and hands it to initializePlayer. That method creates the player,
 * which onKeyDown, onPause and onDestroy then use, so it must have run before any of them.
 * Remote-control keys mostly reveal the hidden controller, and the centre key also pauses.
 */
package com.tv.telecine.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.tv.telecine.R;
import com.tv.telecine.adapter.EpisodiosAdapter;
import com.tv.telecine.data.RetrofitClient;
import com.tv.telecine.data.api.TvSeriesApi;
import com.tv.telecine.model.Episodios;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TvActivity extends AppCompatActivity {
    int position;
    private PlayerView playerView;
    private ProgressBar     progressbar;
    private Context         context;
    /**
     * Holds one child source per list item, in list order, so a child's index equals its item's
     * index in episodioslist.
     */
    private ConcatenatingMediaSource concatenatingMediaSource;
    /**
     * Created only in initializePlayer; onKeyDown, onPause and onDestroy dereference it without a
     * check.
     */
    private SimpleExoPlayer simpleExoPlayer;
    private ImageView imgCapa;
    private TextView mTitle;

    /**
     * The starting empty list is replaced in onCreate by the intent's list, and getEpisodios
     * appends to whichever list the field holds at response time.
     */
    ArrayList<Episodios> episodioslist = new ArrayList<>();
    private EpisodiosAdapter episodiosAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv);
        playerView = findViewById(R.id.exo_player_view);
        progressbar = findViewById(R.id.progress_bar);
        imgCapa = findViewById(R.id.mImgCapa);
        mTitle = findViewById(R.id.mTitulo);

        // Index into episodioslist of the item to play first; defaults to 1 when the extra is
        // absent, so a list of one item throws on the get below.
        position = getIntent().getIntExtra("position",1);
        String mTitulo = getIntent().getStringExtra("titulo");
        String mCapa = getIntent().getStringExtra("stllpath");
        String mVideo = null;
        // The list supplied by the launcher replaces the field's list, and every later step in
        // onCreate indexes into it.
        episodioslist = getIntent().getExtras().getParcelableArrayList("videoList");


        mTitle.setText(mTitulo);
        mTitle.setSelected(true);

        // Resizes the cover to 130 by 200 pixels, and ALL caches both the original download and
        // the resized result on disk.
        Glide.with(this)
                .load(mCapa)
                .placeholder(R.drawable.loading_movie)
                .override(130, 200)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgCapa);

        // The request is asynchronous, so its callback runs after onCreate has built the playlist,
        // and items it appends are not part of the media source already given to the player.
        getEpisodios(10, "1");


        if (mVideo != null) {
            DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), Util.getUserAgent(getApplicationContext(), "NetPlayHD"));
            concatenatingMediaSource = new ConcatenatingMediaSource();

            MediaSource mediaSource = new ProgressiveMediaSource.Factory(defaultDataSourceFactory)
                    .createMediaSource(Uri.parse(mVideo));
            concatenatingMediaSource.addMediaSource(mediaSource);

            initializePlayer(concatenatingMediaSource);

        } else {
        String video = episodioslist.get(position).getEpisodiovideo();
        Uri uri = Uri.parse(video);
        // One data source factory is shared by every child source built in the loop.
        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), Util.getUserAgent(getApplicationContext(), "NetPlayHD"));
        concatenatingMediaSource = new ConcatenatingMediaSource();
        // Adds one progressive source per episode; for example, with three episodes and position
        // 1, the playlist holds windows 0 to 2 and playback starts at the second.
        for (int i = 0; i < episodioslist.size(); i++) {
            MediaSource mediaSource = new ProgressiveMediaSource.Factory(defaultDataSourceFactory)
                    .createMediaSource(Uri.parse(episodioslist.get(i).getEpisodiovideo()));
            concatenatingMediaSource.addMediaSource(mediaSource);
        }

        initializePlayer(concatenatingMediaSource);
        // Needs the player, so it must follow initializePlayer; it jumps to the start of window
        // position instead of window 0.
        simpleExoPlayer.seekToDefaultPosition(position);

    }
    }
    /**
     * Builds a new player for each call and starts playback as soon as it is ready. The player is
     * released in onDestroy.
     */
    void initializePlayer(ConcatenatingMediaSource concatenatingMediaSource) {
        simpleExoPlayer = new SimpleExoPlayer.Builder(getApplicationContext()).build();
        playerView.setPlayer(simpleExoPlayer);
        // Loads the whole concatenated source; together with play-when-ready, playback starts as
        // soon as enough is buffered.
        simpleExoPlayer.prepare(concatenatingMediaSource);
        simpleExoPlayer.setPlayWhenReady(true);
        playerView.setKeepScreenOn(true);
        // The progress bar shows only in the buffering state; idle, ready and ended all hide it.
        simpleExoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (playbackState == Player.STATE_BUFFERING) {
                    progressbar.setVisibility(View.VISIBLE);
                } else {
                    progressbar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Hands every key on to the default handling after these branches run, so back also closes
     * the screen while the controller is hidden.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            case KeyEvent.KEYCODE_SEARCH:
                break;
            case KeyEvent.KEYCODE_HOME:
                break;
            case KeyEvent.KEYCODE_BACK:
                // With the controller shown, BACK hides it and closes the screen at once.
                if(playerView.isControllerVisible()) {
                    playerView.hideController();
                    finish();
                    break;
                } else {
                    break;
                }
            // MENU only reveals a hidden controller; a press while it is shown does nothing in
            // this branch.
            case KeyEvent.KEYCODE_MENU:
                if(playerView.isControllerVisible()) {

                } else {
                    playerView.showController();
                }
                break;
            case KeyEvent.KEYCODE_POWER:
                break;
            // With the controller hidden, the centre key reveals it and pauses playback; with it
            // shown, only the default handling runs.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if(playerView.isControllerVisible()) {

                } else {
                    playerView.showController();
                    simpleExoPlayer.setPlayWhenReady(false);
                    break;
                }
                break;
            // Each arrow key reveals a hidden controller and otherwise does nothing in this
            // method.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if(playerView.isControllerVisible()) {

                } else {
                    playerView.showController();
                    break;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if(playerView.isControllerVisible()) {

                } else {
                    playerView.showController();
                    break;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if(playerView.isControllerVisible()) {

                } else {
                    playerView.showController();
                    break;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if(playerView.isControllerVisible()) {

                } else {
                    playerView.showController();
                    break;
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Requests the episodes of the given post and season, and appends a successful body to
     * episodioslist.
     */
    private void getEpisodios(int postId, String temporada){

        Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        TvSeriesApi api = retrofit.create(TvSeriesApi.class);
        Call<List<Episodios>> call = api.getEpisodios(postId, temporada);
        call.enqueue(new Callback<List<Episodios>>() {
            @Override
            public void onResponse(Call<List<Episodios>> call, Response<List<Episodios>> response) {
                // Non-2xx replies and transport failures are both dropped without any message.
                if (response.isSuccessful()){
                    episodioslist.addAll(response.body());
                    if (episodiosAdapter != null) {
                        episodiosAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Episodios>> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and shows the controls when the screen loses focus; the player is kept, and
        // playback stays paused until it is resumed from the controller.
        simpleExoPlayer.setPlayWhenReady(false);
        playerView.showController();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's decoders and other resources; the player cannot be used after this.
        simpleExoPlayer.release();
    }
    @Override
    public void finish() {
        super.finish();
    }
}
