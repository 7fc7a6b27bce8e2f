/*
 * Shows city rankings: a horizontal strip of cities above the ranking of the selected city, with a
 * pinned block for the signed-in player. onCreateView shows a loading overlay and requests the
 * city list and the player's info. onGetCiudades sorts the cities, moves the city passed in the
 * "ciudad" argument to the front, then requests that city's ranking and the player's place in it.
 * onGetRankingCiudad hides the overlay and rebuilds the list. Selecting a city repeats the ranking
 * request. The ciudadJugador flag records whether the selected city is the player's own; together
 * with the player's position it decides when the pinned block is shown and where tapping it
 * scrolls.
 */
package com.melroria.talsatro.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.melroria.talsatro.PerfilJugadorActivity;
import com.melroria.talsatro.R;
import com.melroria.talsatro.adapters.CiudadAdapter;
import com.melroria.talsatro.adapters.ListaCiudadesRankingListener;
import com.melroria.talsatro.adapters.RankingAdapter;
import com.melroria.talsatro.adapters.RankingListener;
import com.google.firebase.auth.FirebaseAuth;

import firebase.FirebaseRankingController;
import firebase.FirebaseRankingListener;
import firebase.modelos.Ciudad;
import firebase.modelos.Jugador;
import firebase.modelos.Ranking;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import utils.Cargando;

public class RankingCiudadFragment extends Fragment implements FirebaseRankingListener, ListaCiudadesRankingListener,RankingListener{

    private RecyclerView recyclerRanking, recyclerCiudad;
    private TextView tvMonedasJugador, tvPuntosJugador, tvPuestoJugador, imgMonedas,tvTxtPuntos,tvNoHayJugadores,tvNombreJugador;
    private ImageView ivFotoJugador, ivLugarRanking;
    private ConstraintLayout container;
    private DecimalFormat formatter;
    /**
     * True while the selected city is the one named in the "ciudad" argument. The pinned block is
     * only shown again while this is true.
     */
    private boolean ciudadJugador;
    /**
     * Last place received in onGetRankingJugador, used as the scroll target when the pinned block
     * is tapped.
     */
    private int puesto;

    //construccion del recylerview
    private CiudadAdapter mCiudadAdapter;
    private LinearLayoutManager mLayoutManager;


    private List<Ciudad> ciudadList = new ArrayList<>();
    private List<Ranking> rankingList = new ArrayList<>();
    private FirebaseRankingController controller;

    private Cargando cargando;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ranking_ciudad,container,false );
        recyclerRanking = v.findViewById(R.id.recyclerRanking);
        recyclerCiudad = v.findViewById(R.id.recyclerCiudad);
        tvNoHayJugadores = v.findViewById(R.id.tvNoHayJugadores);
        this.container = v.findViewById(R.id.container);
        ivFotoJugador = v.findViewById(R.id.ivFotoJugador);
        ivLugarRanking = v.findViewById(R.id.ivLugarRanking);
        tvNombreJugador = v.findViewById(R.id.tvNombreJugador);
        tvPuntosJugador = v.findViewById(R.id.tvPuntosJugador);
        tvMonedasJugador = v.findViewById(R.id.tvMonedasJugador);
        tvPuestoJugador = v.findViewById(R.id.tvPuestoJugador);
        imgMonedas = v.findViewById(R.id.imgMonedas);
        tvTxtPuntos = v.findViewById(R.id.tvTxtPuntos);

        // Groups digits by thousands using the default locale, so 1234567 becomes "1,234,567"
        // where the separator is a comma.
        formatter = new DecimalFormat("#,###,###");

        cargando = new Cargando(getContext());
        controller = new FirebaseRankingController(this);

        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerRanking.setLayoutManager(mLayoutManager);
        recyclerRanking.setHasFixedSize(true);
        recyclerRanking.setItemAnimator(new DefaultItemAnimator());
        recyclerRanking.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        recyclerRanking.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                for(int i=mLayoutManager.findFirstCompletelyVisibleItemPosition();i<=mLayoutManager.findLastCompletelyVisibleItemPosition();i++){
                    if(i >= 0 && rankingList.get(i).getIdJugador().equalsIgnoreCase(FirebaseAuth.getInstance().getCurrentUser().getUid())){
                        RankingCiudadFragment.this.container.setVisibility(View.GONE);
                        break;
                    }else if(ciudadJugador){
                        RankingCiudadFragment.this.container.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        LinearLayoutManager mCiudadLayoutManager = new LinearLayoutManager(getContext(),  RecyclerView.HORIZONTAL, false);
        recyclerCiudad.setLayoutManager(mCiudadLayoutManager);
        recyclerCiudad.setHasFixedSize(true);
        recyclerCiudad.setItemAnimator(new DefaultItemAnimator());

        // The overlay stays up until onGetRankingCiudad calls ocultarCargando.
        cargando.mostrarCargando(getString(R.string.texto_cargando_ranking));
        controller.getCiudadesNombre();
        controller.getInfoJugador(FirebaseAuth.getInstance().getCurrentUser().getUid());
        return v;
    }

    @Override
    public void onGetCiudades(List<Ciudad> ciudades) {
        //Recibimos la información de todas las ciudades para añadirla al listado
        this.ciudadList = ciudades;

        //las ordenamos
        ordenarCiudades();

        //obtenemos la ciudad de los argumentos, la buscamos y la ponemos al principio de la lista
        for(int i=0;i< ciudadList.size();i++){
            // The comparison ignores case, and the break stops at the first match. If there is no
            // match the list stays alphabetical, nothing is marked and ciudadJugador keeps its
            // earlier value.
            if(ciudadList.get(i).getNombre().equalsIgnoreCase(getArguments().getString("ciudad"))){
                // remove(i) returns the city and add(0, …) reinserts it first. For example, sorted
                // [Alfa, Beta, Gama] with argument "beta" becomes [Beta, Alfa, Gama].
                ciudadList.add(0, ciudadList.remove(i));
                ciudadList.get(0).setMarcada(true);
                ciudadJugador = true;
                break;
            }
        }

        //informamos el recyclerview
        mCiudadAdapter = new CiudadAdapter(this, ciudadList);
        recyclerCiudad.setAdapter(mCiudadAdapter);

        // Loads the ranking of whichever city now leads the list: the player's city when it was
        // found, otherwise the alphabetically first one.
        controller.getRankingCiudad(ciudades.get(0).getIdCiudad());
        controller.getLugarRankingJugadorCiudad(FirebaseAuth.getInstance().getCurrentUser().getUid(), ciudades.get(0).getIdCiudad());
    }

    @Override
    public void onClickCiudad(Ciudad ciudad) {
        // Clears every mark and then marks the city whose id matches, so at most one id is
        // highlighted.
        for(Ciudad ciudadDeLista : ciudadList){
            ciudadDeLista.setMarcada(false);
            if(ciudadDeLista.getIdCiudad().equalsIgnoreCase(ciudad.getIdCiudad())){
                ciudadDeLista.setMarcada(true);
            }
        }

        mCiudadAdapter.notifyDataSetChanged();
        cargando.mostrarCargando(getString(R.string.texto_cargando_ranking));
        controller.getRankingCiudad(ciudad.getIdCiudad());

        if(ciudad.getNombre().equalsIgnoreCase(getArguments().getString("ciudad"))) {
            ciudadJugador = true;
            container.setVisibility(View.VISIBLE);
            // Asks for the place in ciudadList.get(0), which is the player's city when
            // onGetCiudades found and moved it to the front.
            controller.getLugarRankingJugadorCiudad(FirebaseAuth.getInstance().getCurrentUser().getUid(), ciudadList.get(0).getIdCiudad());
        }else{
            ciudadJugador = false;
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetInfoJugador(Jugador jugador) {
        // Glide.with(this) and getResources() need an attached fragment, and this callback can
        // arrive after the fragment has been detached.
        if(!isAdded()) return;
        // A null or empty photo URL falls back to the default player icon.
        if(jugador.getFoto() != null && !jugador.getFoto().isEmpty()){
            Glide.with(this)
                    .asBitmap()
                    .load(jugador.getFoto())
                    .into(new BitmapImageViewTarget(ivFotoJugador) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Wraps the loaded bitmap in a circular drawable so the photo shows as
                            // a round avatar.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            ivFotoJugador.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }else{
            ivFotoJugador.setImageResource(R.drawable.ic_jugador_foto);
        }

        tvNombreJugador.setText(jugador.getNombre());
        tvMonedasJugador.setText(jugador.getMonedas()+"");
        ivLugarRanking.setImageResource(R.drawable.ic_ranking);
        tvPuntosJugador.setText(formatter.format(jugador.getPuntos()));

        imgMonedas.setBackgroundResource(R.drawable.ic_monedas_mini);
        tvTxtPuntos.setBackgroundResource(R.drawable.bg_rounded_primary);
        container.setVisibility(View.VISIBLE);

        container.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The 200 ms delay runs on the thread that made this Handler, here the UI thread.
                // It then scrolls to the stored place and hides the block.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerRanking.scrollToPosition(puesto);
                        container.setVisibility(View.GONE);
                    }
                }, 200);
            }
        });
    }

    @Override
    public void onGetRankingJugador(int puesto) {
        this.puesto = puesto;
        // A place of 0 is shown as "+100"; any other value is printed as a number.
        tvPuestoJugador.setText(puesto==0?"+100":Integer.toString(puesto));
    }

    @Override
    public void onGetRankingGeneral(List<Ranking> users) {

    }

    @Override
    public void onGetRankingCiudad(List<Ranking> users) {
        cargando.ocultarCargando();
        rankingList.clear();

        // Same rule as the scroll listener: if the player is in the results the block is hidden;
        // otherwise it is shown only when viewing the player's city.
        for(Ranking jugador: users){
            if(jugador.getIdJugador().equalsIgnoreCase(FirebaseAuth.getInstance().getCurrentUser().getUid())){
                RankingCiudadFragment.this.container.setVisibility(View.GONE);
                break;
            }else if(ciudadJugador){
                RankingCiudadFragment.this.container.setVisibility(View.VISIBLE);
            }
        }

        // Filled only after the visibility loop, which reads users directly.
        rankingList.addAll(users);

        if(rankingList.isEmpty()){
            tvNoHayJugadores.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_no_jugadores,0,0,0);
            tvNoHayJugadores.setVisibility(View.VISIBLE);
        }else{
            tvNoHayJugadores.setVisibility(View.GONE);
        }

        // Built on each result, so switching cities replaces the adapter rather than updating the
        // old one.
        RecyclerView.Adapter mAdapter = new RankingAdapter(getContext(), rankingList, this, false);
        recyclerRanking.setAdapter(mAdapter);
    }

    @Override
    public void onGetRankingAmigos(List<Ranking> users) {}

    @Override
    public void onClickJugador(Ranking jugador) {
        Intent i = new Intent(getContext(), PerfilJugadorActivity.class);
        i.putExtra("jugador", jugador.getIdJugador());
        startActivity(i);
        getActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void onClickEliminarAmigo(Ranking jugador) {

    }

    private void ordenarCiudades(){
        //aqui con una clase anonima comparamos los nombres y las ordenamos;
        Collections.sort(ciudadList, new Comparator<Ciudad>() {
            @Override
            public int compare(Ciudad o1, Ciudad o2) {
                // String.compareTo is case-sensitive and compares UTF-16 code units, so "beta"
                // sorts after "Gama" because lowercase letters come after uppercase ones.
                return o1.getNombre().compareTo(o2.getNombre());
            }
        });
    }
}
