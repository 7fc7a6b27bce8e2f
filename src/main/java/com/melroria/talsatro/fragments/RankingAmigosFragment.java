/*
 * Shows the signed-in user's friends ranking in a vertical list. onCreateView wires the views and
 * asks FirebaseRankingController for the ranking, which arrives through onGetRankingAmigos; that
 * callback refills the shared rankingList and sets a new RankingAdapter. The scroll listener reads
 * the same list to hide the pinned container whenever the user's own row is fully on screen.
 * Tapping a row opens the player's profile, and removing a friend sends the removal and then asks
 * for the ranking again. The remaining listener callbacks have empty bodies.
 */
package com.melroria.talsatro.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melroria.talsatro.InvitarAmigosActivity;
import com.melroria.talsatro.PerfilJugadorActivity;
import com.melroria.talsatro.R;
import com.melroria.talsatro.adapters.RankingAdapter;
import com.melroria.talsatro.adapters.RankingListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;

import firebase.FirebaseInvitarAmigosController;
import firebase.FirebaseInvitarAmigosListener;
import firebase.FirebaseRankingController;
import firebase.FirebaseRankingListener;
import firebase.modelos.Ciudad;
import firebase.modelos.Jugador;
import firebase.modelos.Ranking;

import java.util.ArrayList;
import java.util.List;

public class RankingAmigosFragment extends Fragment implements FirebaseRankingListener,RankingListener,FirebaseInvitarAmigosListener {

    private RecyclerView recyclerRanking;
    private TextView tvNoHayJugadores, tvNombreJugador;
    /**
     * Pinned block for the signed-in player, shown or hidden by the scroll listener depending on
     * whether the player's own row is fully visible.
     */
    private ConstraintLayout container;

    //construccion del recylerview
    private RecyclerView.Adapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    //lista del ranking de amigos
    private List<Ranking> rankingList = new ArrayList<>();
    private FirebaseRankingController controller;

    private ImageView ivFotoJugador, ivLugarRanking;

    private TextView tvMonedasJugador, tvPuntosJugador, tvPuestoJugador, imgMonedas, tvTxtPuntos;

    private FloatingActionButton fabBuscar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ranking_amigos,container,false );
        recyclerRanking = v.findViewById(R.id.recyclerRanking);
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

        fabBuscar = v.findViewById(R.id.fabBuscar);
        fabBuscar.setOnClickListener(view ->{
            startActivity(new Intent(getActivity(), InvitarAmigosActivity.class));
            getActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            // Finishing the host activity takes it off the back stack, so Back from the invite
            // screen does not return here.
            getActivity().finish();
        });

        // The controller reports back through this fragment's FirebaseRankingListener methods.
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
                // Walks only the fully visible positions; both ends are -1 when no row is fully
                // shown, so the loop then runs once with i = -1.
                for(int i=mLayoutManager.findFirstCompletelyVisibleItemPosition();i<=mLayoutManager.findLastCompletelyVisibleItemPosition();i++){
                    // With i = -1 the guard fails and the else branch shows the container.
                    // Otherwise, with rows 3 to 7 visible and the player at 5, rows 3 and 4 set
                    // VISIBLE, then row 5 sets GONE and the break keeps it hidden.
                    if(i >= 0 && rankingList.get(i).getIdJugador().equalsIgnoreCase(FirebaseAuth.getInstance().getCurrentUser().getUid())){
                        RankingAmigosFragment.this.container.setVisibility(View.GONE);
                        break;
                    }else{
                        RankingAmigosFragment.this.container.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Starts the async load; the list stays empty until onGetRankingAmigos runs.
        controller.getRankingAmigos(FirebaseAuth.getInstance().getCurrentUser().getUid());

        return v;
    }

    @Override
    public void onGetRankingAmigos(List<Ranking> users) {
        // Clear plus addAll keeps the same list object that the scroll listener reads, instead of
        // swapping in the caller's list.
        rankingList.clear();
        rankingList.addAll(users);

        if(rankingList.isEmpty()){
            tvNoHayJugadores.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_no_jugadores,0,0,0);
            tvNoHayJugadores.setVisibility(View.VISIBLE);
        }else{
            tvNoHayJugadores.setVisibility(View.GONE);
        }

        // A fresh adapter is built on every result, including the reload that follows removing a
        // friend.
        mAdapter = new RankingAdapter(getContext(), rankingList, this, false);
        recyclerRanking.setAdapter(mAdapter);
    }

    @Override
    public void onClickJugador(Ranking jugador) {
        Intent i = new Intent(getContext(), PerfilJugadorActivity.class);
        // The profile screen receives only the player id under the "jugador" key.
        i.putExtra("jugador", jugador.getIdJugador());
        startActivity(i);
        getActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void onGetRankingGeneral(List<Ranking> users) {}

    @Override
    public void onGetRankingCiudad(List<Ranking> users) {}

    @Override
    public void onGetJugadoresByFacebook(List<Jugador> jugadores) {}

    @Override
    public void onGetRankingJugador(int lugarJugador) {
    }

    @Override
    public void onGetInfoJugador(Jugador jugador) {

    }

    @Override
    public void onClickEliminarAmigo(Ranking jugador) {
        FirebaseInvitarAmigosController firebaseInvitarAmigosController = new FirebaseInvitarAmigosController(this);
        // Sends the removal with false as the last argument, then asks for the ranking again so
        // that onGetRankingAmigos rebuilds the list.
        firebaseInvitarAmigosController.addEliminarAmigo(FirebaseAuth.getInstance().getCurrentUser().getUid(), jugador.getIdJugador(), false);
        controller.getRankingAmigos(FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    @Override
    public void onBuscarJugador(Jugador jugador) {

    }

    @Override
    public void onGetCiudades(List<Ciudad> ciudades) {

    }
}
