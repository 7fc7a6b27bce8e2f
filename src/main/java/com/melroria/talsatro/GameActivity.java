package com.melroria.talsatro;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.bumptech.glide.request.RequestOptions;
import com.github.jinatonic.confetti.ConfettoGenerator;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import braraVik.controlador.CrupierListener;
import braraVik.modelo.objetos.Carta;
import braraVik.modelo.objetos.ModoJuego;
import firebase.FirebaseController;
import firebase.FirebaseListener;
import firebase.modelos.Jugador;

import java.util.ArrayList;
import java.util.List;
import utils.Sonidos;
import utils.VelocidadJuego;

// Game screen: field declarations for the views, players, cards, scores and
// state flags, plus the static setup that enables vector drawables from resources.
public class GameActivity extends AppCompatActivity implements CrupierListener,
        FirebaseListener, ConfettoGenerator {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private RelativeLayout container;
    private ConstraintLayout layoutCartas;

    private ConstraintLayout containerFinJuego;
    private ConstraintLayout containerFinPartida;
    private ConstraintLayout containerLiga;
    private ConstraintLayout containerMenuGame;

    private ImageView ivChat;

    // Sonidos
    private Sonidos sonidos;

    //Datos iniciales
    private boolean esMultijugador;
    private boolean online; //Si el juego es en red
    private ModoJuego modoJuego;

    // Datos jugadores
    private braraVik.modelo.ia.Jugador jugadorLocal;
    private TextView tvMonedas, tvPuntosAzules, tvPuntosAzulesFinJuego, tvPuntosAzulesPartida;
    private TextView tvPuntosRojos, tvPuntosRojosFinJuego, tvPuntosRojosPartida;
    private TextView tvLiga;
    private TextView tvJugadorArriba, tvJugadorArribaSeJuega, tvJugadorArribaPartida;
    private TextView tvJugadorDerecha, tvJugadorDerechaSeJuega, tvJugadorDerechaPartida;
    private TextView tvJugadorAbajoFinJuego, tvJugadorAbajoPartida;
    private TextView tvJugadorIzquierda, tvJugadorIzquierdaSeJuega, tvJugadorIzquierdaPartida;
    private TextView tvJugadorEsquina;
    private TextView tvSumarPuntoAzul;
    private TextView tvSumarPuntoRojo;
    private View view1;
    private View view2;
    private ImageView ivJugadorArriba, ivJugadorIzquierda, ivJugadorDerecha, ivJugadorAbajoFinJuego, ivJugadorAbajoPartida;
    private ImageView ivJugadorArribaPartida, ivJugadorIzquierdaPartida, ivJugadorDerechaPartida;

    private ImageView ivJugadorArribaSeJuegaFlecha, ivJugadorDerechaSeJuegaFlecha, ivJugadorIzquierdaSeJuegaFlecha;
    private Jugador infoJugador;
    private RequestOptions requestOptionArribaMarcado, requestOptionArriba;
    private RequestOptions requestOptionIzquierdaMarcado, requestOptionIzquierda;
    private RequestOptions requestOptionDerechaMarcado, requestOptionDerecha;
    private FirebaseController firebaseController;


    private ImageView ivCartaJugada1;
    private ImageView ivCartaJugada2;
    private ImageView ivCartaJugada3;
    private ImageView ivCartaJugada4;

    //Datos para las cartas
    private ImageView ivCarta1;
    private ImageView ivCarta2;
    private ImageView ivCarta3;
    private ImageView ivCarta4;
    private ImageView ivCarta5;
    private ImageView ivCartaEsquina;
    private int idCarta;
    private int idCarta1;
    private int idCarta2;
    private int idCarta3;
    private int idCarta4;
    private int idCarta5;
    private float xCoOrdinate, yCoOrdinate;
    private float initX = 0, initY = 0;
    private List<Float> posicionCartasX = new ArrayList<>(5);
    private List<Float> posicionCartasY = new ArrayList<>(5);
    private List<Carta> misCartas = new ArrayList<>();

    //Datps mesa
    private boolean miTurno = false;
    private List<ImageView> mesaCartas = new ArrayList<>();
    private List<ImageView> cartasJugadas = new ArrayList<>();


    // Botones de accion
    private TextView tvCantaVeinteArriba;
    private TextView tvCantaVeinteIzquierda;
    private TextView tvCantaVeinteDerecha;
    private TextView tvCantaCuarentaArriba;
    private TextView tvCantaCuarentaIzquierda;
    private TextView tvCantaCuarentaDerecha;
    private ImageView ivCantaVeinteArribaPalo;
    private ImageView ivCantaVeinteDerechaPalo;
    private ImageView ivCantaVeinteIzquierdaPalo;

    //Datos partida
    private int contadorCartasRecogidas = 0;
    private List<Carta> cartasGanadasMiEquipo = new ArrayList<>();
    private int contadorCartasGanadasMias = 0;
    private List<Carta> cartasGanadasOtroEquipo = new ArrayList<>();
    private int contadorCartasGanadasOtro = 0;
    private boolean terminoRojo = false;
    private boolean terminoAzul = false;
    private TextView tvResultadoAzul;
    private TextView tvResultadoRojo;
    private ImageView ivCantaCuarenta, ivCantaVeinte, ivCantaCuarentaPartida, ivCantaCuarentaFinJuego;
    private TextView tvSumarResultadoAzul;
    private TextView tvSumarResultadoRojo;
    private int puntosRojos = 0, puntosAzul = 0, puntosGanados = 0;

    private TextView tvSumarPuntosRojosFinPartida1;
    private TextView tvSumarPuntosRojosFinPartida2;
    private TextView tvSumarPuntosRojosFinPartida;
    private boolean tomarPosiciones = false;
    private VelocidadJuego velocidad;
    private TextView tvModoNada;
    private TextView tvModoSolo;
    private TextView tvModoTalsatro;
    private TextView tvModoQuintola;

    // Datos cartas jugadas
    private ImageView ivCartaPartida1, ivCartaPartida2, ivCartaPartida3, ivCartaPartida4, ivCartaPartida5, ivCartaPartida6, ivCartaPartida7, ivCartaPartida8;

    // Toast
    private Toast toast;
    private float ejeY;
    private int puntosJuego;
    private int monedasJuego;
    private int puntosXP;

    // Monedas
    private ImageView monedasPremio;
    // Ultima carta jugada anuncio
    private ImageView ultimaCartaJugada;

    private boolean modoSeleccionadoJugador = false;

    private boolean partidaCargada = false;
    private Button bAceptar, bSalir;

    // Ganador
    private boolean ganoMiEquipo;

    private float maximoX, maximoY;
    private boolean moviendoCarta = false;

    // Anuncios
    private InterstitialAd mInterstitialAd;

    public AdRequest adRequest;
    public AdView mAdView;
    public AdView mAdviewFinPartida;
    public boolean partidaFinalizada = false;
    private ImageView shuttleView;
    boolean muestroDialog = false;
}
