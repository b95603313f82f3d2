/*
 * Displays the details of one media item from values passed in the launching intent: title,
 * subtitle, year, duration, a vote line, a quality label mapped from a resolution string, and a
 * cover image loaded with Glide. initComponent binds the views and has to run before onCreate
 * writes text into them.
 */
package com.tv.telecine.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tv.telecine.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MoreActivity extends AppCompatActivity {

    private ImageView imageCapa, mImagemPoster;
    private TextView titulo, subtitulo, ano, timer, quality, voto;
    private CircleImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        initComponent();

        int id = getIntent().getExtras().getInt("id");
        String ssTitulo = getIntent().getStringExtra("titulo");
        String ssSubTitulo = getIntent().getStringExtra("subtitulo");
        String ssType = getIntent().getStringExtra("type");
        String ssVote = getIntent().getStringExtra("vote_average");
        String ssCategory = getIntent().getStringExtra("category");
        String ssCapa = getIntent().getStringExtra("capa");
        String ssPoster = getIntent().getStringExtra("poster");
        String ssAno = getIntent().getStringExtra("ano");
        String ssTimer = getIntent().getStringExtra("timer");
        String ssQuality = getIntent().getStringExtra("quality");

        titulo.setText(ssTitulo);
        subtitulo.setText(ssSubTitulo);
        ano.setText(ssAno);
        timer.setText(ssTimer);
        // The vote string is inserted unchanged, so "7.5" shows as "IMDb: 7.5/10".
        voto.setText("IMDb: " + ssVote + "/10");

        // The quality extra is dereferenced directly, so it has to be present; any value other
        // than "720p" or "1080p" falls through to "ULTRA HD", for example "2160p".
        if (ssQuality.equals("720p")) {
            quality.setText("HD");
        } else if (ssQuality.equals("1080p")) {
            quality.setText("FULL HD");
        } else {
            quality.setText("ULTRA HD");
        }

        // DiskCacheStrategy.DATA keeps the downloaded source on disk, while skipMemoryCache
        // bypasses the in-memory cache, so the cover is decoded from disk again each time this
        // screen opens.
        Glide.with(this)
                .load(ssCapa)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(true)
                .into(imageCapa);

    }

    private void initComponent(){
        titulo = findViewById(R.id.mTitulo);
        subtitulo = findViewById(R.id.mSubTitulo);
        ano = findViewById(R.id.mAno);
        quality = findViewById(R.id.mQuality);
        timer = findViewById(R.id.mTimer);
        voto = findViewById(R.id.mVoto);
        imageCapa = findViewById(R.id.mImgCapa);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
