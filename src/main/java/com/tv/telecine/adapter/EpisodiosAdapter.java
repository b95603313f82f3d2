/*
 * Lists a season's episodes as thumbnails and starts playback or sends the user to renew,
 * depending on the plan state. Each bind reads the plan status from PreferenceUtils, then fills in
 * title, episode number and still image. It also attaches a click listener. With an active plan,
 * the listener starts PlayerActivity for a result from EpisodiosActivity, passing the episode's
 * fields, its list position and whether a later episode exists. Otherwise it shows a toast and
 * opens UserCodigoActivity. Focus raises and scales the row and shows the play icon and episode
 * label only while the row is focused.
 */
package com.tv.telecine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tv.telecine.R;
import com.tv.telecine.activity.EpisodiosActivity;
import com.tv.telecine.activity.PlayerActivity;
import com.tv.telecine.activity.UserCodigoActivity;
import com.tv.telecine.database.PreferenceUtils;
import com.tv.telecine.database.ResumeContentDatabase;
import com.tv.telecine.model.Episodios;

import java.util.List;

public class EpisodiosAdapter extends RecyclerView.Adapter<EpisodiosAdapter.MyViewHolder> {
    private Context context;
    private List<Episodios> episodiosList;
    private ResumeContentDatabase db;

    public EpisodiosAdapter(Context context, List<Episodios> episodiosList) {
        this.context = context;
        this.episodiosList = episodiosList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // context is replaced by the RecyclerView's own context, so later binds, Glide loads and
        // clicks use that context rather than the one given to the constructor.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episodio, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.home_scale_anim);
        // The plan status is read once per bind, so a click uses the value from when the row was
        // last bound, not the value at click time.
        final boolean statusUser = PreferenceUtils.isActivePlan(context);
        final Episodios episodios = episodiosList.get(position);
        holder.textView.setText(episodiosList.get(position).getEpisodiotitle());
        // The label is built from the episode number; number 3 gives "Episódio 3".
        holder.episodio.setText("Episódio " + episodiosList.get(position).getEpisodenumber());
        // DiskCacheStrategy.ALL keeps both the source image and the 420x240 resized result on
        // disk.
        Glide.with(context)
                .load(episodiosList.get(position).getStillpath())
                .override(420, 240)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusUser){
                Intent myint = new Intent(context, PlayerActivity.class);
                myint.putExtra("id", episodios.getId());
                myint.putExtra("temporada",  episodios.getTemporadaid());
                myint.putExtra("type","serie");
                myint.putExtra("titulo",  episodios.getEpisodiotitle());
                myint.putExtra("subtitulo",  episodios.getOverview());
                myint.putExtra("poster",  episodios.getPosterpath());
                myint.putExtra("stllpath",  episodios.getStillpath());
                myint.putExtra("episodio",  episodios.getEpisodenumber());
                myint.putExtra("video", episodios.getEpisodiovideo());
                // position is the index captured at bind, so it can be used to find the current
                // episode in the same list.
                myint.putExtra("Current_List_Position", position);//Posição atual do episódio;
                // With 10 episodes, position 8 gives r_pos 9, which is below 10, so "Yes" is sent;
                // position 9 gives 10, so the last episode sends "No".
                int r_pos = position + 1;
                if (r_pos < episodiosList.size()) {
                    myint.putExtra("Next_Ep_Avilable", "Yes");
                } else {
                    myint.putExtra("Next_Ep_Avilable", "No");
                }
                ((EpisodiosActivity) context).startActivityForResult(myint, 1);
                }else {
                    Toast.makeText(context, "Seu serviço expirou!", Toast.LENGTH_SHORT).show();
                    Intent myint = new Intent(context, UserCodigoActivity.class);
                    // This is a plain start with no result expected, unlike the player launch
                    // above.
                    context.startActivity(myint);
                }
            }
        });

        holder.itemView.setTag(position);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    holder.itemView.setZ(100);
                    holder.itemView.startAnimation(animation);
                    // The selected state is toggled along with focus, which is what lets a
                    // TextView scroll its text as a marquee when the layout enables that.
                    holder.textView.setSelected(true);
                    // The play icon and episode label appear only on the focused row, and the else
                    // branch hides them again with GONE.
                    holder.mImgPlayer.setVisibility(View.VISIBLE);
                    holder.episodio.setVisibility(View.VISIBLE);
                }else{
                    holder.itemView.clearAnimation();
                    holder.itemView.setZ(0);
                    holder.textView.setSelected(false);
                    holder.mImgPlayer.setVisibility(View.GONE);
                    holder.episodio.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // episodiosList must be non-null, because size() is called on it directly.
        return episodiosList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView, mImgPlayer;
        TextView textView, episodio;
        ProgressBar progressBar;
        public MyViewHolder(View itemView) {
            super(itemView);
            imageView  = itemView.findViewById(R.id.mImgEpisodio);
            textView   = itemView.findViewById(R.id.mTituloEpisodio);
            episodio   = itemView.findViewById(R.id.mEpisodioNamber);
            mImgPlayer = itemView.findViewById(R.id.mImgPlayer);
        }
    }
}
