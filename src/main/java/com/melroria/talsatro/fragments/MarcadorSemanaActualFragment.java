/*
 * Shows the weekly ranking in a list, plus a pinned row with the signed-in player's photo, name,
 * coins, points and position. onCreateView shows a loading dialog, then fires three independent
 * FirebaseRankingController requests whose results can arrive in any order. onGetRankingGeneral
 * refills the list, onGetInfoJugador fills the pinned row, and onGetRankingJugador sets the
 * position. A scroll listener hides the pinned row while the player's own row is fully visible in
 * the list. Tapping a row opens that player's profile.
 */
package com.melroria.talsatro.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class MarcadorSemanaActualFragment extends Fragment implements FirebaseRankingListener, RankingListener {

    private RecyclerView recyclerRanking;
    /**
     * The same list object is handed to the adapter and read by the scroll listener.
     * onGetRankingGeneral refills it in place with clear and addAll rather than replacing it.
     */
    private List<Ranking> rankingList = new ArrayList<>();
    private RankingAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private DecimalFormat formatter;
    private TextView tvNoHayJugadores,tvNombreJugador,tvPuntosJugador,tvMonedasJugador,tvPuestoJugador;
    /**
     * The pinned row for the current player. It shares its name with the onCreateView parameter,
     * which is why that method assigns it through this.container.
     */
    private ConstraintLayout container;
    private ImageView ivLugarRanking,ivFotoJugador;
    private Cargando cargando;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_marcador_semanal,container,false);

        recyclerRanking = view.findViewById(R.id.recyclerRanking);
        tvNoHayJugadores = view.findViewById(R.id.tvNoHayJugadores);
        this.container = view.findViewById(R.id.container);
        ivFotoJugador = view.findViewById(R.id.ivFotoJugador);
        ivLugarRanking = view.findViewById(R.id.ivLugarRanking);
        tvNombreJugador = view.findViewById(R.id.tvNombreJugador);
        tvPuntosJugador = view.findViewById(R.id.tvPuntosJugador);
        tvMonedasJugador= view.findViewById(R.id.tvMonedasJugador);
        tvPuestoJugador = view.findViewById(R.id.tvPuestoJugador);

        // Groups thousands using the default locale's separator. For example, 1234567 becomes
        // "1,234,567" in an English locale.
        formatter = new DecimalFormat("#,###,###");

        cargando = new Cargando(getContext());

        FirebaseRankingController firebaseRankingController = new FirebaseRankingController(MarcadorSemanaActualFragment.this);

        // The adapter reports row taps back through onClickJugador and onClickEliminarAmigo on
        // this fragment.
        mAdapter = new RankingAdapter(getContext(),rankingList,this,false);

        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerRanking.setLayoutManager(mLayoutManager);
        recyclerRanking.setHasFixedSize(true);
        recyclerRanking.setItemAnimator(new DefaultItemAnimator());
        recyclerRanking.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerRanking.setAdapter(mAdapter);
        recyclerRanking.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
            {


                // Oculta la fila fija del jugador cuando su propia fila ya se ve en la lista
                for (int i=mLayoutManager.findFirstCompletelyVisibleItemPosition();i<=mLayoutManager.findLastCompletelyVisibleItemPosition();i++) {

                    // Ids are compared case-insensitively against the current user's uid, so a
                    // signed-in user is required while scrolling.
                    if (i>=0 && rankingList.get(i).getIdJugador().equalsIgnoreCase(FirebaseAuth.getInstance().getCurrentUser().getUid())) {
                        MarcadorSemanaActualFragment.this.container.setVisibility(View.GONE);
                        break;
                    } else {
                        MarcadorSemanaActualFragment.this.container.setVisibility(View.VISIBLE);
                    }

                }


            }
        });

        // Only onGetRankingGeneral hides this dialog. If that callback never fires, the dialog
        // stays up.
        cargando.mostrarCargando(getString(R.string.texto_cargando_ranking));
        firebaseRankingController.getMarcadorSemanal("semanal");
        firebaseRankingController.getInfoJugador(FirebaseAuth.getInstance().getCurrentUser().getUid());
        firebaseRankingController.getLugarRankingJugador(FirebaseAuth.getInstance().getCurrentUser().getUid());


        return view;
    }

    @Override
    public void onGetInfoJugador(Jugador jugador) {
        if(!isAdded()) return;
        // A null or empty photo URL falls back to the placeholder instead of asking Glide to load
        // it.
        if(jugador.getFoto()==null || jugador.getFoto().isEmpty()){
            ivFotoJugador.setImageResource(R.drawable.ic_jugador_foto);
        }else {
            // A custom BitmapImageViewTarget intercepts the loaded bitmap so it can be drawn as a
            // circle instead of a square.
            Glide.with(this)
                    .asBitmap()
                    .load(jugador.getFoto())
                    .into(new BitmapImageViewTarget(ivFotoJugador) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                            drawable.setCircular(true);
                            ivFotoJugador.setImageDrawable(drawable);
                        }
                    });
        }

        tvNombreJugador.setText(jugador.getNombre());

        tvMonedasJugador.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_monedas,0,0,0);
        // Coins are shown unformatted, unlike the points below, which use the grouping formatter.
        tvMonedasJugador.setText(""+jugador.getMonedas());

        ivLugarRanking.setImageResource(R.drawable.ic_ranking);
        tvPuntosJugador.setText(formatter.format(jugador.getPuntos()));

    }

    @Override
    public void onGetRankingJugador(int lugar) {
        // The position is shown as plain digits without the grouping formatter.
        tvPuestoJugador.setText(Integer.toString(lugar));
    }

    @Override
    public void onClickJugador(Ranking ranking) {
        Intent intent=new Intent(getContext(), PerfilJugadorActivity.class);
        // The "jugador" extra carries the tapped player's id to PerfilJugadorActivity.
        intent.putExtra("jugador",ranking.getIdJugador());
        startActivity(intent);
        // The slide animations must be set right after startActivity to apply to this transition.
        getActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void onGetRankingGeneral(List<Ranking> rankingList) {
        cargando.ocultarCargando();
        // New results hide the pinned row. The scroll listener shows it again only when the
        // player's row is not fully visible.
        container.setVisibility(View.GONE);
        this.rankingList.clear();
        this.rankingList.addAll(rankingList);

        // An empty ranking shows the "no players" text with its icon, and any other result hides
        // it again.
        if(this.rankingList.isEmpty()){
            tvNoHayJugadores.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_no_jugadores,0,0,0);
            tvNoHayJugadores.setVisibility(View.VISIBLE);
        }else{
            tvNoHayJugadores.setVisibility(View.GONE);
        }

        // The whole list was replaced, so the adapter is told to rebind every row.
        mAdapter.notifyDataSetChanged();

    }

    /**
     * These callbacks are required by the two listener interfaces but are unused by the weekly
     * ranking screen.
     */
    @Override
    public void onClickEliminarAmigo(Ranking ranking) {

    }

    @Override
    public void onGetCiudades(List<Ciudad> ciudades) {

    }

    @Override
    public void onGetRankingAmigos(List<Ranking> rankingList) {

    }

    @Override
    public void onGetRankingCiudad(List<Ranking> rankingList) {

    }



}
