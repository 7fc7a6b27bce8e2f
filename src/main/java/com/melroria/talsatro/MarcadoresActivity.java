/*
 * Lists the top players of the "general" scoreboard and lets the user add one of them as a friend.
 * onCreate sets up a vertical RecyclerView and requests 8 players from FirebaseController while a
 * Cargando loader is shown. The list adapter is created only when onGetNprimerosJugadoresMarcador
 * delivers those players. Adding a friend runs from the adapter's onAddJugadorToAmigo through
 * FirebaseController back to onAddAmigoToJugador, which hides the loader and, on success, drops
 * that player from the shown list.
 */
package com.melroria.talsatro;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melroria.talsatro.adapters.ListaJugadoresMarcadoresAdapter;
import com.melroria.talsatro.adapters.ListaJugadoresMarcadoresListener;
import com.google.firebase.auth.FirebaseAuth;

import firebase.FirebaseController;
import firebase.FirebaseListener;
import firebase.modelos.Jugador;
import firebase.modelos.Logro;
import firebase.modelos.Marcador;

import java.util.ArrayList;
import java.util.List;

import utils.Cargando;

public class MarcadoresActivity extends Activity implements ListaJugadoresMarcadoresListener, FirebaseListener{

    private FirebaseController firebaseController;
    /**
     * Replaced by the fetched list, and the same instance is handed to the adapter, so changes to
     * it show up after a notify call.
     */
    private List<Jugador> jugadorList = new ArrayList<>();
    private RecyclerView recyclerView;
    private ListaJugadoresMarcadoresAdapter mAdapter;
    private Cargando cargando;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marcadores);
        recyclerView = findViewById(R.id.recycler_view);

        firebaseController = new FirebaseController(this);
        cargando = new Cargando(this);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // Declares that item changes never resize the RecyclerView itself, so it can skip a
        // relayout on each update.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        getMarcadorGeneral();
    }

    @Override
    public void onAddJugadorToAmigo(Jugador jugador) {
        cargando.mostrarCargando("Añadiendo Amigo ...");
        // Passes the chosen player, the signed-in user's uid and true; the answer arrives in
        // onAddAmigoToJugador, which hides the loader shown here.
        firebaseController.addAmigoToJugador(jugador,FirebaseAuth.getInstance().getCurrentUser().getUid(),true);
    }

    @Override
    public void onAddAmigoToJugador(boolean isExito, Jugador jugador) {
        cargando.ocultarCargando();
        if(isExito){
            Toast.makeText(this,"Se ha añadido el jugador " + jugador.getNombre() + " a la lista de amigos",Toast.LENGTH_SHORT).show();
            // Removal uses Jugador's equals; because the adapter holds this same list,
            // notifyDataSetChanged then redraws it without the added friend.
            jugadorList.remove(jugador);
            mAdapter.notifyDataSetChanged();
        }else{
            Toast.makeText(this,"El jugador " + jugador.getNombre() + " no pudo ser añadido",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Callbacks this screen does not use are left empty.
     */
    @Override
    public void onGetMarcadoresJugador(List<Marcador> marcadorList) {

    }

    @Override
    public void onGetNprimerosJugadoresMarcador(List<Jugador> jugadores) {
        cargando.ocultarCargando();
        // Replaces the list wholesale and builds a new adapter on it, so a repeated delivery shows
        // only the latest players.
        jugadorList = jugadores;
        mAdapter = new ListaJugadoresMarcadoresAdapter(jugadorList,this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onActualizarMarcadoresJugador(boolean isExito) {

    }

    @Override
    public void onActualizarPuntosJugador(boolean isExito) {

    }

    @Override
    public void onActualizarMonedasJugador(boolean isExito) {

    }

    @Override
    public void onGetLugarMarcadorJugador(int lugar) {

    }

    @Override
    public void onGetAmigosJugador(List<Jugador> amigos) {

    }

    @Override
    public void onGetLogrosJugador(List<Logro> logros) {

    }

    @Override
    public void onGetLogros(List<Logro> logros) {

    }

    @Override
    public void onAddLogroToJugador(boolean isExito) {

    }

    private void getMarcadorGeneral(){
        cargando.mostrarCargando("Cargando Marcador ...");
        // Requests the first 8 players of the board named "general"; the loader stays visible
        // until the result callback hides it.
        firebaseController.getNprimerosJugadoresMarcador(8,"general");
    }

    @Override
    public void onAddMarcadorToJugador(boolean isExito) {

    }

    @Override
    public void onGetInfoJugador(Jugador jugador) {

    }
}
