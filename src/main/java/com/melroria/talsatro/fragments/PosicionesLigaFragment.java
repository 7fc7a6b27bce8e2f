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

import firebase.FirebaseLigaController;
import firebase.FirebaseLigaListener;
import firebase.modelos.Jugador;
import firebase.modelos.Liga;
import firebase.modelos.Ranking;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import utils.Cargando;

public class PosicionesLigaFragment extends Fragment implements FirebaseLigaListener, RankingListener {

    private RecyclerView recyclerRanking;
    private ConstraintLayout container;
    private ImageView ivFotoJugador, ivLugarRanking;
    private TextView tvPuntosJugador, tvPuestoJugador, tvMonedasJugador, tvNombreJugador, tvNoHayJugadores, imgMonedas, tvTxtPuntos;

    /**
     * The adapter holds this same list, so it is updated in place and never reassigned.
     */
    private List<Ranking> rankingList = new ArrayList<>();
    private RankingAdapter mAdapter;
    private DecimalFormat formatter;
    private Cargando cargando;
    private LinearLayoutManager mLayoutManager;
    /**
     * Used as the adapter position to scroll to. It stays 0 until the player's place arrives, so
     * an earlier tap scrolls to the first row.
     */
    private int puesto;
    /**
     * Cached so that player info can show league points instead of total points. It is null until
     * the league info arrives.
     */
    private Liga liga;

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

        formatter = new DecimalFormat("#,###,###");

        cargando = new Cargando(getContext());


        // Inicializo el objeto FirebaseLigaController, y le paso como parametro la clase scuchadora de los listener
        FirebaseLigaController firebaseLigaController = new FirebaseLigaController(this);

        // Instancio un objeto de la clase RankingAdapter adaptador para la lista de Ranking
        mAdapter = new RankingAdapter(getContext(), rankingList, this, true);

        // Instancio un objeto LinearLayoutManager para manejar la lista de RecyclerView
        mLayoutManager = new LinearLayoutManager(getContext());

        // Asigno el manejador creado anteriormente
        recyclerRanking.setLayoutManager( mLayoutManager );

        // Allowed because the list's own size does not depend on how many rows the adapter holds.
        recyclerRanking.setHasFixedSize( true );

        // Asignp el item animator a la lista
        recyclerRanking.setItemAnimator( new DefaultItemAnimator() );


        // Creo un decorador para la lista, que funcionara como un divisor o borde inferior de cada elemento
        // Le pasos como parametros el contexto y el orientación del divisor, en vecrtical
        recyclerRanking.addItemDecoration( new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL) );

        // Asigno el Adaptador a la lista previamente creado
        recyclerRanking.setAdapter( mAdapter );

        // Se lanza cuando hago scroll
        recyclerRanking.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // The card is hidden while the player's own row is fully visible and shown otherwise.
            // When no row is fully visible, both positions are -1 and the card is shown.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Guardo la primera posicion visible de la lista
                int firstItem = mLayoutManager.findFirstCompletelyVisibleItemPosition();

                // Guardo la ultima posicion visible de la lista
                int lastItem = mLayoutManager.findLastCompletelyVisibleItemPosition();

                // Recorro desde la primera posicion hasta la ultima posicion visible
                for(int i = firstItem; i<= lastItem; i++){
                    // si la posicion de i existe y ... dentro de la lista de ranking encuentro al jugador indicado
                    if(i>=0 && rankingList.get(i).getIdJugador().equalsIgnoreCase(FirebaseAuth.getInstance().getCurrentUser().getUid()) ){
                        // Oculto el contenedor del jugador y paro de recorrer en la lista
                        PosicionesLigaFragment.this.container.setVisibility(View.GONE);
                        // Stop at the first match so later rows do not show the card again.
                        break;
                    }else{
                        // Lo muestro el contenedor del jugador y sigo recorriendo
                        PosicionesLigaFragment.this.container.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Muestro el cargando y le paso como parametro un mensaje
        cargando.mostrarCargando(getString(R.string.texto_cargando_ranking));

        // Informacion de la Liga del Jugador
        firebaseLigaController.getInfoLigaJugador(FirebaseAuth.getInstance().getCurrentUser().getUid());

        // Ranking general
        firebaseLigaController.getRankingLigaGeneral();

        // Informacion del Jugador
        firebaseLigaController.getInfoJugador(FirebaseAuth.getInstance().getCurrentUser().getUid());

        // Lugar del Jugador en el ranking
        firebaseLigaController.getLugarLigaJugador(FirebaseAuth.getInstance().getCurrentUser().getUid());

        return rootView;
    }

    /**
     * Both this and onGetInfoJugador write the points text. League points win whichever arrives
     * last, and a null league leaves the current text unchanged.
     */
    @Override
    public void onGetInfoLigaJugador(Liga liga) {
        this.liga = liga;
        if (liga != null){
            // Formato los puntos
            String puntos = formatter.format(liga.getPuntos());
            // Asigno los puntos del jugador al TextView
            tvPuntosJugador.setText(puntos);
        }
    }

    @Override
    public void onGetInfoJugador(Jugador jugador) {
        // Callbacks can arrive after the fragment is detached, when getResources and
        // Glide.with(this) are not available.
        if (!isAdded()) return;
        // Si el jugador tiene foto
        if (jugador.getFoto() != null && !jugador.getFoto().isEmpty()) {
            // Establezco la foto al ImageView con Glide
            Glide.with(this).asBitmap().load(jugador.getFoto()).into(new BitmapImageViewTarget(ivFotoJugador) {
                @Override
                protected void setResource(Bitmap resource) {
                    // Creo un RoundedBitmapDrawable
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    ivFotoJugador.setImageDrawable(circularBitmapDrawable);
                }
            });
            // Si el jugador no tiene foto
        }else{
            // Establezco la foto por defecto
            ivFotoJugador.setImageResource(R.drawable.ic_jugador_foto);
        }

        // Asigno el nombre del jugador al TextView
        tvNombreJugador.setText( jugador.getNombre() );

        // Asigno las monedas al TextView del jugador
        tvMonedasJugador.setText( ""+ jugador.getMonedas() );

        ivLugarRanking.setImageResource(R.drawable.ic_ranking);

        // Formato los puntos de la liga si ya llegaron
        String puntos = formatter.format(liga != null ? liga.getPuntos() : jugador.getPuntos());

        // Asigno los puntos del jugador al TextView
        tvPuntosJugador.setText( puntos );

        // Establezco el icono de monedad al imagen del jugador
        imgMonedas.setBackgroundResource(R.drawable.ic_monedas_mini);

        // Establezco el icono de puntos
        tvTxtPuntos.setBackgroundResource(R.drawable.bg_rounded_primary);

        // Here the card is shown, but onGetRankingLigaGeneral hides it again if the ranking
        // arrives later. Its visibility therefore depends on the order of callbacks until the
        // first scroll.
        container.setVisibility( View.VISIBLE );
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On a tap, the list is scrolled to the player's row 200 ms later on the main
                // thread. The card is then hidden, and the layout pass after the scroll reports
                // onScrolled, which decides the card's visibility again from the visible rows.
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The stored place is used directly as an adapter index.
                        recyclerRanking.scrollToPosition( puesto );
                        container.setVisibility(View.GONE);
                    }
                }, 200);
            }
        });
    }

    @Override
    public void onGetRankingLigaJugador(int posicion) {
        // Stored before display so that a tap on the card can scroll to this position.
        puesto = posicion;
        // Asigno su puesto en el ranking al TextView
        tvPuestoJugador.setText( Integer.toString( posicion ) );
    }

    @Override
    public void onGetRankingLigaGeneral(List<Ranking> ranking) {
        // Oculto el cargando
        cargando.ocultarCargando();

        // Oculto el contenedor
        container.setVisibility(View.GONE);

        // Vacío mi lista e inserto todos los elementos de la lista de Ranking
        rankingList.clear();
        rankingList.addAll(ranking);

        // Si la lista llego vacia
        if(rankingList.isEmpty()){
            tvNoHayJugadores.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_no_jugadores,0, 0, 0);
            tvNoHayJugadores.setVisibility(View.VISIBLE);
        }else{
            tvNoHayJugadores.setVisibility(View.GONE);
        }
        // A full rebind is used because the whole list was replaced.
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClickJugador(Ranking ranking) {
        // Abro la Activity
        Intent i = new Intent( getContext(), PerfilJugadorActivity.class );
        // The extra key must match the one the profile screen reads the player id from.
        i.putExtra("jugador", ranking.getIdJugador());
        startActivity(i);

        // Establezco animacion
        getActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * Required by RankingListener. There are no friend rows to remove from the league table.
     */
    @Override
    public void onClickEliminarAmigo(Ranking amigo) {

    }

}
