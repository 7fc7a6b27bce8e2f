/*
 * Screen for a single game that shows the activity_siete_ymedia layout, registers itself as
 * listener of the shared CrupierController and then asks it to start a new single game. The
 * controller reports back through the four CrupierListener callbacks, and none of them takes any
 * action here.
 */
package com.melroria.talsatro;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import es.miroro.sieteymediacontroller.controlador.CrupierController;
import es.miroro.sieteymediacontroller.controlador.CrupierListener;
import es.miroro.sieteymediacontroller.modelo.ia.Jugador;
import es.miroro.sieteymediacontroller.modelo.objetos.Carta;
import es.miroro.sieteymediacontroller.modelo.objetos.Mesa;
import es.miroro.sieteymediacontroller.modelo.objetos.Tapete;

import java.util.ArrayList;

public class MiroRoActivity extends AppCompatActivity implements CrupierListener {

    private CrupierController crupierController;

    private ArrayList<Jugador> listaJugadores;

    private Carta cartaBaza;

    private Jugador turnoActual;
    private Jugador jugadorLocal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_siete_ymedia);

        // The controller comes from getInstance rather than a constructor, and the listener is set
        // before newSingleGame so that this activity is already registered when the game starts.
        crupierController = CrupierController.getInstance();
        crupierController.setListener(this);

        crupierController.newSingleGame();
    }


    @Override
    public void nuevaPartida() {

    }

    @Override
    public void nuevaCarta(Carta carta, boolean pide, Tapete tapete) {

    }

    @Override
    public void finJuego(Mesa mesa) {

    }

    @Override
    public void finPartida(Mesa mesa) {

    }
}
