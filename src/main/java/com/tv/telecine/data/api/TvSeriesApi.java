/*
 * Retrofit service for catalogue requests: categories, paged films, highlights, search, seasons
 * and episodes, related titles, horizontal banners and the home rows. Several methods share one
 * script (api.php, get_search.php, get_series.php) and differ only in which query parameters they
 * send. Each method returns a Call that the caller must execute or enqueue itself, and a Call runs
 * once.
 */
package com.tv.telecine.data.api;

import com.tv.telecine.model.CategorysModel;
import com.tv.telecine.model.Episodios;
import com.tv.telecine.model.HorizontalModel;
import com.tv.telecine.model.MidiasModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TvSeriesApi {
    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path. The
     * categoryes flag is sent with no value.
     */
    @GET("api.php?categoryes")
    Call<List<CategorysModel>> getCategorys();

    /**
     * Retrofit appends the parameters after the fixed filmes flag, for example page 2 with catid
     * "5" gives api.php?filmes&page_namber=2&catid=5&category=…; a null String parameter is left
     * out.
     */
    @GET("api.php?filmes")
    Call<List<MidiasModel>> getFilmes(@Query("page_namber") int page_namber, @Query("catid") String catid, @Query("category") String category);

    /**
     * The destaques flag is fixed and type narrows the result, so the same path serves each media
     * type.
     */
    @GET("api.php?destaques")
    Call<List<MidiasModel>> getDestaques(@Query("type") String type);


    //RELATIVOS A PESQUISA
    @GET("get_search.php")
    Call<List<MidiasModel>> getSearch(@Query("search") String search);

    //RELATIVOS A PESQUISA VIEWS
    @GET("get_search.php")
    Call<List<MidiasModel>>  getViews(@Query("views") String views);

    //GET TEMPORADAS
    @GET("get_series.php")
    Call<List<Episodios>> getTemporada(@Query("idserie") int idserie);
    //GET EPISODIOS
    @GET("get_series.php")
    Call<List<Episodios>> getEpisodios(@Query("idserie") int idserie,@Query("temporada") String temporada);

    //GET DESTAQUE
    @GET("api.php")
    Call<List<MidiasModel>>  getDestaque(@Query("destaque") String destaque);

    //GET EXPLORER POR TIPO DE POST
    @GET("api.php")
    Call<List<MidiasModel>>  getExplorer(@Query("post_type") String post_type);

    //CARREGAR OS BANNERS HORIZONTAIS POR TIPO E POSIÇÃO
    @GET("api.php")
    Call<List<HorizontalModel>>  getBanner(@Query("tipo") String tipo, @Query("position") String position);

    //CARREGAR OS RELACIONADOS POR CATEGORIA E TIPO
    @GET("api.php")
    Call<List<MidiasModel>>  getRelacionados(@Query("categoryid") String categoryid, @Query("type") String type);

    //CARREGAR OS FILMES RELACIONADOS
    @GET("api.php?relacionados")
    Call<List<MidiasModel>>  filmeRelacionado (@Query("id") int id, @Query("category") String category, @Query("type") String type);

    //CARREGAR POR CATEGORIA E TIPO
    @GET("api.php")
    Call<List<MidiasModel>>  getCategory (@Query("category") String category, @Query("type") String type);




//GETS DAS MIDIAS (get_midias.php)
    @GET("get_midias.php?filmes")
    Call<List<MidiasModel>> getFilmesHome();

    /**
     * Each get_midias.php method sends only its own flag and takes no arguments, so each one
     * returns one fixed home row.
     */
    @GET("get_midias.php?lancamentos")
    Call<List<MidiasModel>> getLancamentos();

    @GET("get_midias.php?series")
    Call<List<MidiasModel>> getSeriesHome();

    @GET("get_midias.php?infantil")
    Call<List<MidiasModel>> getInfantilHome();

    /**
     * Recommendations come from the server with nothing from the client to tailor them.
     */
    @GET("get_midias.php?recomendacoes")
    Call<List<MidiasModel>> getRecomendacoes();

    @GET("get_midias.php?recentes")
    Call<List<MidiasModel>> getRecentes();

}
