/*
 * Search entry screen. The button checks the text field: if it is empty, it focuses the field and
 * opens the keyboard; otherwise it starts SearchResultActivity with the text under "search". Below
 * the field, a horizontal row shared with FilmesAdapter is filled once per onCreate from the
 * getViews("views") request, and items are appended to filmeList before the adapter is notified.
 * Selecting an item in the row does nothing.
 */
package com.tv.telecine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.telecine.GetItemSelected;
import com.tv.telecine.R;
import com.tv.telecine.Util.AppUtil;
import com.tv.telecine.adapter.FilmesAdapter;
import com.tv.telecine.data.RetrofitClient;
import com.tv.telecine.data.api.TvSeriesApi;
import com.tv.telecine.model.MidiasModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SearcheActivity extends AppCompatActivity  implements GetItemSelected {
    private RecyclerView recyclerView;
    private Button mBtnPesquisar;
    private FilmesAdapter adapter;
    private ArrayList<MidiasModel> filmeList;
    private int pageCount=1;
    private EditText editText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searche);
        recyclerView = findViewById(R.id.RvSearche);
        mBtnPesquisar=findViewById(R.id.mBtnPesquisar);
        editText = findViewById(R.id.search_keybord_input);


        // Set up RecyclerView and Adapter
        filmeList = new ArrayList<>();
        adapter = new FilmesAdapter(this, filmeList,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

       mBtnPesquisar.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Only an exactly empty string counts as empty, so text of spaces alone is sent as
               // a query.
               if(editText.getText().toString().equals("")){
                   editText.requestFocus();
                   AppUtil.showKeyboard(SearcheActivity.this,editText);
               }else{
                   Intent intent = new Intent(SearcheActivity.this,SearchResultActivity.class);
                   Bundle bundle = new Bundle();
                   // The key must match the one SearchResultActivity reads.
                   bundle.putString("search",editText.getText().toString());
                   intent.putExtras(bundle);
                   startActivity(intent);
               }

           }
       });


        // The argument is passed unchanged to api.getViews.
        getViews("views");
    }


    private void getViews(String views) {
        Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        TvSeriesApi api = retrofit.create(TvSeriesApi.class);

        Call<List<MidiasModel>> call = api.getViews(views);
        call.enqueue(new Callback<List<MidiasModel>>() {
            @Override
            public void onResponse(Call<List<MidiasModel>> call, Response<List<MidiasModel>> response) {
                // Only HTTP 200 adds items. Other codes and failures leave the row empty with no
                // message.
                if (response.code() == 200) {
                    filmeList.addAll(response.body());
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<List<MidiasModel>> call, Throwable t) {

            }
        });

    }





    @Override
    public void onItemSelected(MidiasModel filme) {


    }
}
