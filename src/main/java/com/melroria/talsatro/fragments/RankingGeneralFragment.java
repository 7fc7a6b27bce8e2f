/*
 * Shows the general ranking and a card with the signed-in user's photo, name, coins, points and
 * position. onCreateView binds the views, wires the adapter to rankingList and starts three
 * controller requests. Their results arrive through onGetRankingGeneral, onGetInfoJugador and
 * onGetRankingJugador. The card hides when the list arrives and while the user's own row is fully
 * visible on scroll, and it reappears once the user's info loads. Tapping the card scrolls to the
 * stored position.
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
import java.util.List;

import utils.Cargando;

/**
 * Also acts as the adapter's click listener, opening a player's profile.
 */
public class RankingGeneralFragment extends Fragment implements FirebaseRankingListener, RankingListener {

    RecyclerView recyclerRanking;
    TextView tvNoHayJugadores;
    ConstraintLayout container;
    ImageView ivFotoJugador;
    ImageView ivLugarRanking;
    TextView tvNombreJugador;
    TextView tvPuntosJugador;
    TextView tvMonedasJugador;
    TextView tvPuestoJugador;
    TextView imgMonedas;
    TextView tvTxtPuntos;

    /**
     * The adapter is built on this same list, so addAll followed by notifyDataSetChanged refreshes
     * the rows.
     */
    private List<Ranking> rankingList = new ArrayList<>();
    private RankingAdapter mAdapter;
    private DecimalFormat formatter;
    private Cargando cargando;
    private LinearLayoutManager mLayoutManager;
    /**
     * Position from onGetRankingJugador, used as the scroll target. It stays 0 until that result
     * arrives.
     */
    private int puesto;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ranking_general, container, false);

        recyclerRanking = rootView.findViewById(R.id.recyclerRanking);
        tvNoHayJugadores = rootView.findViewById(R.id.tvNoHayJugadores);
        this.container = rootView.findViewById(R.id.container);
        ivFotoJugador = rootView.findViewById(R.id.ivFotoJugador);
        ivLugarRanking = rootView.findViewById(R.id.ivLugarRanking);
        tvNombreJugador = rootView.findViewById(R.id.tvNombreJugador);
        tvPuntosJugador = rootView.findViewById(R.id.tvPuntosJugador);
        tvMonedasJugador = rootView.findViewById(R.id.tvMonedasJugador);
        tvPuestoJugador = rootView.findViewById(R.id.tvPuestoJugador);
        imgMonedas = rootView.findViewById(R.id.imgMonedas);
        tvTxtPuntos = rootView.findViewById(R.id.tvTxtPuntos);

        // Groups thousands with the default locale's separator, e.g. 1234567 becomes "1,234,567"
        // with a comma separator.
        formatter = new DecimalFormat("#,###,###");

        cargando = new Cargando(getContext());
        FirebaseRankingController controller = new FirebaseRankingController(this);

        mAdapter = new RankingAdapter(getContext(), rankingList, this, false);
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerRanking.setLayoutManager(mLayoutManager);
        recyclerRanking.setHasFixedSize(true);
        recyclerRanking.setItemAnimator(new DefaultItemAnimator());
        recyclerRanking.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerRanking.setAdapter(mAdapter);

        recyclerRanking.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Checks every fully visible row. The card ends hidden if one of them is the
                // user's row and visible otherwise. With no fully visible row both positions are
                // -1, so one pass runs the else branch and shows the card.
                for(int i = mLayoutManager.findFirstCompletelyVisibleItemPosition(); i <= mLayoutManager.findLastCompletelyVisibleItemPosition(); i++){
                    if(i >= 0 && rankingList.get(i).getIdJugador().equalsIgnoreCase(FirebaseAuth.getInstance().getCurrentUser().getUid())){
                        RankingGeneralFragment.this.container.setVisibility(View.GONE);
                        break;
                    }else{
                        RankingGeneralFragment.this.container.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // The indicator is hidden only when the general ranking arrives.
        cargando.mostrarCargando(getString(R.string.texto_cargando_ranking));
        controller.getRankingGeneral();
        controller.getInfoJugador(FirebaseAuth.getInstance().getCurrentUser().getUid());
        controller.getLugarRankingJugador(FirebaseAuth.getInstance().getCurrentUser().getUid());
        return rootView;
    }

    @Override
    public void onGetRankingGeneral(List<Ranking> ranking) {
        cargando.ocultarCargando();
        container.setVisibility(View.GONE);
        rankingList.addAll(ranking);

        if(rankingList.isEmpty()){
            tvNoHayJugadores.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_no_jugadores, 0, 0, 0);
            tvNoHayJugadores.setVisibility(View.VISIBLE);
        }else{
            tvNoHayJugadores.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetInfoJugador(Jugador jugador) {
        // Glide.with(this) and getResources need the fragment to be attached, so a late answer is
        // ignored.
        if(!isAdded()) return;
        if(jugador.getFoto() != null && !jugador.getFoto().isEmpty()){
            // The loaded bitmap is drawn as a circle instead of the plain bitmap.
            Glide.with(this).asBitmap().load(jugador.getFoto()).into(new BitmapImageViewTarget(ivFotoJugador) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    ivFotoJugador.setImageDrawable(circularBitmapDrawable);
                }
            });
        }else{
            ivFotoJugador.setImageResource(R.drawable.ic_jugador_foto);
        }

        tvNombreJugador.setText(jugador.getNombre());
        tvMonedasJugador.setText(jugador.getMonedas() + "");
        ivLugarRanking.setImageResource(R.drawable.ic_ranking);
        tvPuntosJugador.setText(formatter.format(jugador.getPuntos()));

        imgMonedas.setBackgroundResource(R.drawable.ic_monedas_mini);
        tvTxtPuntos.setBackgroundResource(R.drawable.bg_rounded_primary);
        container.setVisibility(View.VISIBLE);

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After a 200 ms delay the list jumps to the stored position and the card hides.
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
        // Stored for the card's click handler, which may run after this callback.
        this.puesto = puesto;
        tvPuestoJugador.setText(Integer.toString(puesto));
    }

    @Override
    public void onClickJugador(Ranking ranking) {
        Intent i = new Intent(getContext(), PerfilJugadorActivity.class);
        i.putExtra("jugador", ranking.getIdJugador());
        startActivity(i);
        // The slide transition replaces the default animation of the new activity.
        getActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * These callbacks serve other ranking screens and do nothing here.
     */
    @Override
    public void onGetRankingCiudad(List<Ranking> rankingList) {}

    @Override
    public void onGetRankingAmigos(List<Ranking> rankingList) {}

    @Override
    public void onGetCiudades(List<Ciudad> ciudadList) {}

    @Override
    public void onClickEliminarAmigo(Ranking ranking) {

    }
}
