/*
 * Shows an account panel built from the local DatabaseHelper: user id, activation code, expiry
 * date, plan badge and service state. It adds the device MAC, the local Wi-Fi IP address, the
 * Android release, and a horizontal row of titles fetched from the server. Three tappable layouts
 * open the code-entry screen, show an update dialog, or clear the resume-playback database. The
 * history list is shared by the adapter and the asynchronous fetch, which appends to it in place
 * and then notifies the adapter.
 */
package com.tv.telecine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.telecine.R;
import com.tv.telecine.Util.PacketUtility;
import com.tv.telecine.adapter.HistoryAdapter;
import com.tv.telecine.data.RetrofitClient;
import com.tv.telecine.data.api.TvSeriesApi;
import com.tv.telecine.database.DatabaseHelper;
import com.tv.telecine.database.ResumeContentDatabase;
import com.tv.telecine.model.MidiasModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserActivity extends AppCompatActivity {
 
    private RecyclerView recyclerView;
    private HistoryAdapter adapter;
    /**
     * The same list instance is given to the adapter, and getHistory mutates it in place, so
     * replacing the reference would detach the adapter from later data.
     */
    private ArrayList<MidiasModel> historyList;
    private DatabaseHelper db;
    private TextView mTvmsg, mUserCodigo, mUserMec, mUserId,mUserIp;
    private TextView mDataCadastro, mDataPeriodo,mAndroidVesion;
    private ImageView mUserPlano;
    private RelativeLayout mLayoutUpgrade,mLayoutCache,mLayoutCodigo;

    /**
     * Obtained only when the cache layout is tapped.
     */
    ResumeContentDatabase dbc;
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);

        db = new DatabaseHelper(this);

        recyclerView = findViewById(R.id.mRvHistory);
        mLayoutUpgrade = findViewById(R.id.mLayoutUpgrade);
        mTvmsg = findViewById(R.id.mTvMenssagem);
        mUserPlano = findViewById(R.id.mUserPlano);
        mUserCodigo = findViewById(R.id.mUserCodigo);
        mUserId = findViewById(R.id.mUserId);
        mUserMec = findViewById(R.id.mUserMec);
        mUserIp = findViewById(R.id.mUserIp);
        mAndroidVesion = findViewById(R.id.mAndroidVesion);
        mDataCadastro = findViewById(R.id.mDataCadastro);
        mDataPeriodo = findViewById(R.id.mDataPeriodo);
        mLayoutCache = findViewById(R.id.mLayoutCache);
        mLayoutCodigo = findViewById(R.id.mLayoutCodigo);

        mTvmsg.setText("Painel do Usuario");
        mTvmsg.setSelected(true);
        historyList = new ArrayList<>();
        adapter = new HistoryAdapter(this, historyList );

        // A horizontal row, not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getApplicationContext(),LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that its own size does not depend on the adapter's contents, so data
        // changes do not force it to lay itself out again.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);


        mUserId.setText(db.getUserData().getUserId());
        mUserCodigo.setText(db.getActiveStatusData().getCodigo());
        mDataCadastro.setText("Data de validade: " + db.getActiveStatusData().getExpireDate());
        // Only the exact title "Gratuito" gets the trial badge, and any other title gets the VIP
        // badge.
        if(db.getActiveStatusData().getPackageTitle().equals("Gratuito")){
            mUserPlano.setBackgroundResource(R.drawable.user_teste);
        }else{
            mUserPlano.setBackgroundResource(R.drawable.user_vip);
        }
        // The status "inativo" overrides the plan. Otherwise, "Mensal" and "vip" give 30 days and
        // "Gratuito" gives 24 hours, using case-sensitive matches, so any other title leaves the
        // text unchanged.
        if(db.getActiveStatusData().getStatus().equals("inativo")){
            mDataPeriodo.setText("Estado do serviço: Expirou");
        }else{
            if(db.getActiveStatusData().getPackageTitle().equals("Mensal")){
                mDataPeriodo.setText("Estado do serviço: 30 dias");
            }else if(db.getActiveStatusData().getPackageTitle().equals("vip")){
                mDataPeriodo.setText("Estado do serviço: 30 dias");
            }else if(db.getActiveStatusData().getPackageTitle().equals("Gratuito")){
                mDataPeriodo.setText("Estado do serviço: 24 Horas");
            }
        }


        // Fixed category "3" and type "filme" choose which related titles fill the row.
        getHistory("3", "filme");

        mLayoutCodigo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserActivity.this, UserCodigoActivity.class);
                startActivity(intent);
            }
        });

        mLayoutUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAppUpdateDialog();
            }
        });

        mLayoutCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbc = ResumeContentDatabase.getDbInstance(UserActivity.this);
                // Wipes all stored resume positions right on the tap, with no confirmation or
                // feedback.
                dbc.resumeContentDao().clearDB();
            }
        });

        mUserMec.setText(PacketUtility.getMacAddr());
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);


        //Obtendo o endereço IP local
        String ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        // formatIpAddress reads the int in the byte order WifiInfo uses; when Wi-Fi is not
        // connected the address is 0, which shows as 0.0.0.0.
        mUserIp.setText(ip);
        mAndroidVesion.setText(getAndroidVersion());

    }
    /**
     * Only the release string is shown.
     */
    public String getAndroidVersion() {
        String release = Build.VERSION.RELEASE;
        return "Android: "  + release  ;
    }
    /**
     * Fetches related titles; a success appends the body and notifies the adapter, a transport
     * failure shows a toast, and non-2xx replies are ignored.
     */
    private void getHistory(String category, String type){

        Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        TvSeriesApi api = retrofit.create(TvSeriesApi.class);
        Call<List<MidiasModel>> call = api.getRelacionados(category, type);
        call.enqueue(new Callback<List<MidiasModel>>() {
            @Override
            public void onResponse(Call<List<MidiasModel>> call, Response<List<MidiasModel>> response) {
                if (response.isSuccessful()){
                    historyList.addAll(response.body());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<MidiasModel>> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "error no servidor", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The positive button dismisses the dialog, opens the download link in a browser and closes
     * this screen; the dialog can be cancelled, which closes it without action.
     */
    private void showAppUpdateDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Atualização:")
                .setMessage("Uma nova verção disponivel")
                .setPositiveButton("Atualizar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://downloads.example/uploads/app-debug.apk"));
                        // Starts the browser in a task of its own, apart from this app's back
                        // stack.
                        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(browserIntent);
                        finish();


                    }

                })
                .setCancelable(true)
                .show();
    }

    @Override
    public void finish() {
        super.finish();
        // Must come after super.finish so that the exit uses the app's slide animations instead of
        // the default transition.
        overridePendingTransition(R.anim.direita, R.anim.esquerda);
    }
}
