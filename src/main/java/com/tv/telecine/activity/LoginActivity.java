/*
 * Collects name, e-mail and password and sends either a sign-in or a registration request through
 * UserApi; both paths go through enviar, which shows the spinner and handles the reply. An
 * accepted reply replaces any stored user row, then PreferenceUtils fetches the plan, and
 * MainActivity starts only after that plan is written. A rejected or failed reply hides the
 * spinner and shows a toast.
 */
package com.tv.telecine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.tv.telecine.MainActivity;
import com.tv.telecine.R;
import com.tv.telecine.data.RetrofitClient;
import com.tv.telecine.data.api.UserApi;
import com.tv.telecine.database.DatabaseHelper;
import com.tv.telecine.database.PreferenceUtils;
import com.tv.telecine.model.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in and registration. On success the user and then the plan are stored, and MainActivity
 * opens.
 */
public class LoginActivity extends AppCompatActivity {
    private EditText mNome, mEmail, mSenha;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mNome = findViewById(R.id.mLoginNome);
        mEmail = findViewById(R.id.mLoginEmail);
        mSenha = findViewById(R.id.mLoginSenha);
        mProgressBar = findViewById(R.id.mProgressBar);
        Button mEntrar = findViewById(R.id.mBtnEntrar);
        Button mCadastrar = findViewById(R.id.mBtnCadastrar);

        mEntrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-in needs only e-mail and password; the name field is read only for
                // registration.
                if (isEmpty(mEmail) || isEmpty(mSenha)) {
                    Toast.makeText(getApplicationContext(), "Preencha e-mail e senha", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Values are trimmed before sending, so surrounding spaces never reach the server.
                enviar(api().getUsuario("1", text(mEmail), text(mSenha)), "E-mail ou senha inválidos");
            }
        });
        mCadastrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEmpty(mNome) || isEmpty(mEmail) || isEmpty(mSenha)) {
                    Toast.makeText(getApplicationContext(), "Preencha nome, e-mail e senha", Toast.LENGTH_SHORT).show();
                    return;
                }
                enviar(api().setCadastrar("1", text(mNome), text(mEmail), text(mSenha)), "Cadastro recusado");
            }
        });
    }

    /**
     * recusado is the toast text used when the server answers but does not accept; network
     * failures use a fixed message instead.
     */
    private void enviar(Call<User> call, final String recusado) {
        mProgressBar.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response) {
                User user = response.body();
                // Retrofit gives a null body for non-2xx replies, so those land here too, as do a
                // status other than success (case ignored) and a missing user id.
                if (user == null || !"success".equalsIgnoreCase(user.getStatus()) || user.getUserId() == null) {
                    mProgressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), recusado, Toast.LENGTH_SHORT).show();
                    return;
                }
                DatabaseHelper db = new DatabaseHelper(LoginActivity.this);
                // Deleting first keeps one user row; getUserData reads the lowest id, so an older
                // row left behind would win over the new one.
                db.deleteUserData();
                db.insertUserData(user);
                // MainActivity's launch check also requires a stored plan, which is why it opens
                // only from this callback, after the plan row is written.
                PreferenceUtils.updateSubscriptionStatus(LoginActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<User> call, @NonNull Throwable t) {
                // Reached when the request could not complete, such as no connection or an
                // unreadable reply.
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Erro No Servidor", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a new UserApi proxy per request from the shared Retrofit, which RetrofitClient
     * rebuilds when the base URL changes.
     */
    private static UserApi api() {
        return RetrofitClient.getRetrofitInstance().create(UserApi.class);
    }

    private static boolean isEmpty(EditText field) {
        return text(field).isEmpty();
    }

    /**
     * Trimmed text, so a field holding only spaces counts as empty in isEmpty.
     */
    private static String text(EditText field) {
        return field.getText().toString().trim();
    }
}
