package com.melroria.talsatro.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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

public class MarcadorSemanaPasadaFragment extends Fragment implements FirebaseRankingListener, RankingListener {

    private ConstraintLayout container;
    private ImageView ivFotoJugador, ivLugarRanking;
    private TextView tvPuntosJugador, tvPuestoJugador, tvMonedasJugador, tvNombreJugador, tvNoHayJugadores;
    private RecyclerView recyclerRanking;
    /**
     * The adapter is given this same list instance, so it must be changed in place with clear and
     * addAll. Assigning a new list here would leave the adapter showing the old one.
     */
    private List<Ranking> rankingList = new ArrayList<>();
    private RankingAdapter mAdapter;
    private DecimalFormat formatter;
    private Cargando cargando;
    private LinearLayoutManager mLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Results come back through the listener callbacks in any order, so each callback updates
        // only its own views, and the loading dialog closes only when the ranking list arrives.
        View view = inflater.inflate(R.layout.fragment_marcador_semanal, container, false);

        recyclerRanking = view.findViewById(R.id.recyclerRanking);
        tvNoHayJugadores = view.findViewById(R.id.tvNoHayJugadores);
        this.container = view.findViewById(R.id.container);
        ivFotoJugador = view.findViewById(R.id.ivFotoJugador);
        ivLugarRanking = view.findViewById(R.id.ivLugarRanking);
        tvNombreJugador = view.findViewById(R.id.tvNombreJugador);
        tvPuntosJugador = view.findViewById(R.id.tvPuntosJugador);
        tvMonedasJugador = view.findViewById(R.id.tvMonedasJugador);
        tvPuestoJugador = view.findViewById(R.id.tvPuestoJugador);
        // Groups digits in threes using the default locale's separator, so 1234567 becomes
        // "1,234,567" in an English locale.
        formatter = new DecimalFormat("#,###,###");
        cargando = new Cargando(getContext());

        // Inicializo el objeto FirebaseRankingController, y le paso como parametro la clase scuchadora de los listener
        FirebaseRankingController rankingController = new FirebaseRankingController(this);

        // Instancio un objeto de la clase RankingAdapter adaptador para la lista de Ranking
        // Le paso como parametros el contexto, la lista vacia, la clase escuchadora y false como cuarto parametro
        mAdapter = new RankingAdapter(getContext(), rankingList, this, false);

        // Instancio un objeto LinearLayoutManager para manejar la lista de RecyclerView
        mLayoutManager = new LinearLayoutManager( getContext() );

        // Asigno el manejador creado anteriormente
        recyclerRanking.setLayoutManager( mLayoutManager );

        // Allowed because the list's own size does not depend on its contents, so adapter changes
        // need no relayout of the RecyclerView itself.
        recyclerRanking.setHasFixedSize( true );

        // Asignp el item animator a la lista
        recyclerRanking.setItemAnimator( new DefaultItemAnimator() );

        // Creo un decorador para la lista, que funcionara como un divisor o borde inferior de cada elemento
        // Le pasos como parametros el contexto y el orientación del divisor, en vecrtical
        recyclerRanking.addItemDecoration( new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL) );

        // Asigno el Adaptador a la lista previamente creado
        recyclerRanking.setAdapter( mAdapter );

        // Si hago scroll en la lista
        recyclerRanking.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // This keeps the player's own card in sync with the list: it is hidden while the
            // player's row is fully on screen and shown otherwise. The match on player id ignores
            // case.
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
                        MarcadorSemanaPasadaFragment.this.container.setVisibility(View.GONE);
                        // Stop at the first match so a later row cannot set the card back to
                        // visible.
                        break;
                    }else{
                        // Lo muestro el contenedor del jugador y sigo recorriendo
                        MarcadorSemanaPasadaFragment.this.container.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        // Muestro el cargando y le paso como parametro un mensaje
        cargando.mostrarCargando(getString(R.string.texto_cargando_ranking));

        // Obtengo el Ranking semanal
        rankingController.getMarcadorSemanal("semana_anterior");

        // Informacion del Jugador
        rankingController.getInfoJugador( FirebaseAuth.getInstance().getCurrentUser().getUid() );

        // Obtengo su puesto
        rankingController.getLugarRankingJugador(FirebaseAuth.getInstance().getCurrentUser().getUid());

        return view;
    }

    @Override
    public void onGetInfoJugador(Jugador jugador) {
        // Callbacks can arrive after the fragment is detached, when getResources and
        // Glide.with(this) can no longer be used.
        if (!isAdded()) return;
        // Si el jugador tiene foto
        if (jugador.getFoto() != null && !jugador.getFoto().isEmpty()) {
            // Establezco la foto al ImageView con Glide
            Glide.with(this).asBitmap().load(jugador.getFoto()).into(new BitmapImageViewTarget(ivFotoJugador) {
                // The downloaded bitmap is cropped into a circle before it is shown, instead of
                // being set directly.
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

        // Le asigno el icono de monedas al TextView de monedas
        tvMonedasJugador.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_monedas, 0, 0, 0);

        // Asigno las monedas al TextView del jugador
        tvMonedasJugador.setText(jugador.getMonedas()+"");

        ivLugarRanking.setImageResource(R.drawable.ic_ranking);

        // Formatea los puntons del jugador
        String puntos = formatter.format( jugador.getPuntos() );
        // Asigno los puntos del jugador al TextView
        tvPuntosJugador.setText( puntos );

    }

    @Override
    public void onGetRankingJugador(int posicion) {
        // Asigno su puesto en el ranking al TextView
        tvPuestoJugador.setText( Integer.toString( posicion ) );
    }

    /**
     * The card is hidden when data loads and only comes back through the scroll listener.
     */
    @Override
    public void onGetRankingGeneral(List<Ranking> ranking) {
        // Oculto el cargando
        cargando.ocultarCargando();

        // Oculto el contenedor
        container.setVisibility(View.GONE);

        // Vacío mi lista e inserto todos los elementos de la lista de Ranking
        rankingList.clear();
        // An empty result clears the old rows and shows the empty-state message instead.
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


    /**
     * These callbacks are required by the listener interface, but this fragment never requests
     * cities, friends or city rankings.
     */
    @Override
    public void onGetCiudades(List<Ciudad> ciudades) {
    }

    @Override
    public void onGetRankingAmigos(List<Ranking> ranking_amigos) {
    }

    @Override
    public void onGetRankingCiudad(List<Ranking> ranking) {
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

    @Override
    public void onClickEliminarAmigo(Ranking ranking){
    }
}
