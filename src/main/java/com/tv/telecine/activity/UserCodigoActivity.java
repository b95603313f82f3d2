/*
 * Lets the user redeem an activation code through two chained network calls. Tapping send checks
 * the text locally, and codigoEnviar then posts it together with the stored user id. A "success"
 * reply rewrites the local user record and calls updateSubscriptionStatus. That method fetches the
 * subscription state, replaces the stored status, and starts MainActivity as it closes this
 * screen. The progress bar covers only the first call.
 */
package com.tv.telecine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.tv.telecine.MainActivity;
import com.tv.telecine.R;
import com.tv.telecine.data.RetrofitClient;
import com.tv.telecine.data.api.UserApi;
import com.tv.telecine.database.DatabaseHelper;
import com.tv.telecine.model.ActiveStatus;
import com.tv.telecine.model.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserCodigoActivity extends AppCompatActivity {
    private Button mEnviar;
    private TextView mUserCodigo, mUserPlano, mUserData;
    private ProgressBar mProgressBar;
    private DatabaseHelper db;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_codigo);
        db = new DatabaseHelper(this);

        mUserCodigo = findViewById(R.id.mUserCodigo);
        mUserPlano = findViewById(R.id.mUserPlano);
        mUserData = findViewById(R.id.mUserData);
        mEnviar = findViewById(R.id.mEnviar);
        mProgressBar = findViewById(R.id.mProgressBar);

        // The header and expiry date come from the stored status, read before any redemption.
        mUserPlano.setText("Plano: Avaliação "+ db.getActiveStatusData().getPackageTitle());
        mUserData.setText("Data de validade: " + db.getActiveStatusData().getExpireDate());

        mEnviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is checked first, then a length under 12; the check is only a
                // minimum, so 11 characters get the toast and 13 are sent.
                if(mUserCodigo.getText().toString().equals("")){
                    Toast.makeText(getApplicationContext(), "Insira um Código", Toast.LENGTH_SHORT).show();
                }else if(mUserCodigo.getText().toString().length() <12){
                    Toast.makeText(getApplicationContext(), "O código deve ter 12 digitos", Toast.LENGTH_SHORT).show();
                } else {
                    String codigo = mUserCodigo.getText().toString();
                    codigoEnviar(db.getUserData().getUserId(), codigo);
                }
            }
        });
    }
    private void codigoEnviar(String userId, final String codigo) {
        // Shown here and hidden again in both callbacks of this call.
        mProgressBar.setVisibility(View.VISIBLE);
        Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        UserApi api = retrofit.create(UserApi.class);

        Call<User> call = api.setUserCodigo(userId, codigo);
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response) {
                mProgressBar.setVisibility(View.GONE);
                // Only HTTP 200 is handled; any other code gives no message.
                if (response.code() == 200) {
                    assert response.body() != null;
                    // Case-insensitive; any other status is reported as a code already in use.
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        User user = response.body();
                        DatabaseHelper db = new DatabaseHelper(UserCodigoActivity.this);
                        // The stored user id parsed as an int; an id that is not numeric throws
                        // NumberFormatException here.
                        long newTime = Integer.parseInt(db.getUserData().getUserId());
                        // The stored row count picks the action: more than one row deletes them
                        // all, none inserts the reply, and exactly one updates that row with the
                        // reply and the parsed id.
                        if (db.getUserDataCount() > 1) {
                            db.deleteUserData();
                        } else if (db.getUserDataCount() == 0) {
                            db.insertUserData(user);
                        } else {
                            db.updateUserData(user, newTime);
                        }
                        // The id is read again after the write, so it reflects the record just
                        // stored.
                        updateSubscriptionStatus(db.getUserData().getUserId());
                    } else {
                        Toast.makeText(getApplicationContext(), "Codigo em Uso!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<User> call, @NonNull Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Erro No Servidor", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only a 200 reply whose status is "success" changes anything; any other reply is ignored with
     * no message.
     */
    public void updateSubscriptionStatus(String userId) {
        Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        UserApi subscriptionApi = retrofit.create(UserApi.class);

        Call<ActiveStatus> call = subscriptionApi.getActiveStatus(userId);
        call.enqueue(new Callback<ActiveStatus>() {
            @Override
            public void onResponse(@NonNull Call<ActiveStatus> call, @NonNull Response<ActiveStatus> response) {

                if (response.code() == 200) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        ActiveStatus activeStatus = response.body();
                        DatabaseHelper db = new DatabaseHelper(UserCodigoActivity.this);
                        // Deleting before inserting leaves the fetched status as the only stored
                        // row.
                        db.deleteAllActiveStatusData();
                        db.insertActiveStatusData(activeStatus);

                        // Reiniciando a MainActivity
                        Intent intent = new Intent(UserCodigoActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();

                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ActiveStatus> call, @NonNull Throwable t) {
                // A transport failure is only logged, and the screen stays open.
                t.printStackTrace();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, so both exits, by back and after redemption, use the app's
        // slide animations.
        overridePendingTransition(R.anim.direita, R.anim.esquerda);
    }
}
