/*
 * Drives the screen of a four-seat card game. It registers itself as the listener of the
 * CrupierController singleton and turns each controller callback (dealing, mode choice, plays,
 * cantes, trick collection, hand end and game end) into view animations. Most animations end by
 * calling back into the controller, so the controller's next step waits on an animation's end
 * listener. The local player drags hand cards; a release at least 80 px above the hand, during
 * their turn, flies the card to the table and reports it. Opponent seats are matched by player
 * name against tags set during dealing, and online sessions add profile and stat updates through
 * Firebase.
 */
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
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.WindowManager;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import braraVik.controlador.CrupierController;
import braraVik.modelo.objetos.GameSaved;
import es.dmoral.toasty.Toasty;
import utils.Funciones;
import utils.ParametrosJugador;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import androidx.core.content.res.ResourcesCompat;
import com.github.jinatonic.confetti.confetto.BitmapConfetto;
import com.github.jinatonic.confetti.confetto.Confetto;
import java.util.Random;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;
import braraVik.modelo.objetos.EstadoJuego;
import braraVik.modelo.objetos.PaloCarta;
import android.animation.AnimatorInflater;
import com.github.jinatonic.confetti.ConfettiManager;
import com.github.jinatonic.confetti.ConfettiSource;
import com.github.jinatonic.confetti.Utils;
import braraVik.modelo.objetos.Equipo;
import firebase.FirebaseAnalyticsController;
import utils.ConeccionTipo;
import android.view.ViewPropertyAnimator;
import braraVik.utils.Translate;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.net.Uri;
import androidx.annotation.NonNull;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import firebase.modelos.Logro;
import firebase.modelos.Marcador;
import utils.Vars;

/**
 * El Crupier es el que controla todo el juego y esta clase es el controlador del juego visual por decirlo de alguna manera
 */
public class GameActivity extends AppCompatActivity implements CrupierListener,
        FirebaseListener, ConfettoGenerator {

    static {
        // Runs once when the class loads, before any layout of this activity is inflated, so
        // vector drawables set through resource ids on compat views can be drawn on older platform
        // versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Root of the screen. getViewToViewScalingAnimator subtracts its global rectangle to place the
     * shuttle view, and its size bounds the win confetti. Its background image is set
     * asynchronously once Glide has decoded it.
     */
    private RelativeLayout container;
    /**
     * Layer holding the five hand cards. It is brought to the front when the local player's turn
     * starts, so dragged cards draw above the table.
     */
    private ConstraintLayout layoutCartas;

    /**
     * Shown by finJuego at the end of an online game. While it is up, partidaFinalizada makes the
     * back key close the screen without asking.
     */
    private ConstraintLayout containerFinJuego;
    /**
     * Per-hand summary panel. finPartida makes it visible, and the last step of the score tally
     * hides it after a 3000 ms wait, then notifies the controller.
     */
    private ConstraintLayout containerFinPartida;
    private ConstraintLayout containerLiga;
    /**
     * Mode selection menu. It is shown when the local player must choose a mode and hidden when
     * bAceptar confirms a non-null choice.
     */
    private ConstraintLayout containerMenuGame;

    private ImageView ivChat;

    // Sonidos
    private Sonidos sonidos;

    //Datos iniciales
    private boolean esMultijugador;
    /**
     * Read from the launch extra, with true as the default. When false, coins are hidden, no
     * FirebaseController is created, and finJuego closes the screen instead of showing results.
     */
    private boolean online; //Si el juego es en red
    /**
     * Mode chosen in the menu. It stays null until a mode is tapped or the local selection turn
     * presets NADA, and bAceptar refuses to confirm while it is null.
     */
    private ModoJuego modoJuego;

    // Datos jugadores
    private braraVik.modelo.ia.Jugador jugadorLocal;
    private TextView tvMonedas, tvPuntosAzules, tvPuntosAzulesFinJuego, tvPuntosAzulesPartida;
    private TextView tvPuntosRojos, tvPuntosRojosFinJuego, tvPuntosRojosPartida;
    private TextView tvLiga;
    /**
     * The plain right, top and left name views also carry that seat's player name as their tag,
     * and repartirCartas sets both. Every seat lookup compares a player name against
     * getTag().toString(), so these lookups need a deal to have happened first.
     */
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

    /**
     * Arrow icons shown beside an opponent's bubble while a chosen mode or a cante is announced.
     * mostrarQueSeJuega and mostrarCante hide all three when their timer ends.
     */
    private ImageView ivJugadorArribaSeJuegaFlecha, ivJugadorDerechaSeJuegaFlecha, ivJugadorIzquierdaSeJuegaFlecha;
    /**
     * Profile loaded from Firebase for the signed-in user. It is requested only when online and
     * stays null until onGetInfoJugador delivers it.
     */
    private Jugador infoJugador;
    /**
     * Glide options per opponent seat. The plain ones use the normal avatar as placeholder and are
     * applied whenever all avatars are reset. The marked ones use the highlighted drawable and are
     * applied by destacarJugador.
     */
    private RequestOptions requestOptionArribaMarcado, requestOptionArriba;
    private RequestOptions requestOptionIzquierdaMarcado, requestOptionIzquierda;
    private RequestOptions requestOptionDerechaMarcado, requestOptionDerecha;
    /**
     * Created only when online, so every call on it sits behind an online check.
     */
    private FirebaseController firebaseController;


    /**
     * Table slots, one per seat, as jugadorTiraCarta assigns them: 1 left, 2 top, 3 right and 4
     * for the local player. Touching one lifts it above the others so overlapped cards can be
     * inspected.
     */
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
    /**
     * Image resource of the card being dealt or played. During dealing, each step writes it, and
     * that step's end listener copies it into idCarta1 to idCarta5; each of those fields thus
     * remembers which image sits in which hand slot. At play time the slot's value is copied back
     * here to find the Carta in misCartas.
     */
    private int idCarta;
    private int idCarta1;
    private int idCarta2;
    private int idCarta3;
    private int idCarta4;
    private int idCarta5;
    /**
     * Offset from the finger's raw screen point to the card's position, taken on touch down, so
     * the card keeps its grip point instead of jumping under the finger.
     */
    private float xCoOrdinate, yCoOrdinate;
    /**
     * Card position at touch down. A card that is not kept where it was dropped animates back
     * here, and a played card is reset here with an empty image.
     */
    private float initX = 0, initY = 0;
    /**
     * Resting positions of ivCarta1 to ivCarta5, in that order, captured once on the first touch.
     * Each deal puts a card back at its index, so a card dropped elsewhere in the previous hand
     * returns to its place.
     */
    private List<Float> posicionCartasX = new ArrayList<>(5);
    private List<Float> posicionCartasY = new ArrayList<>(5);
    /**
     * Every Carta dealt to the local player, appended in deal order. Funciones.getCartaJugada
     * resolves a played card from this list using the card's image id.
     */
    private List<Carta> misCartas = new ArrayList<>();

    //Datps mesa
    private boolean miTurno = false;
    /**
     * Table slots in the order cards reached them this trick. Collection walks it from index 0 and
     * clears it once every slot has been gathered.
     */
    private List<ImageView> mesaCartas = new ArrayList<>();
    /**
     * Hand views already played in the current deal. Re-enabling skips them so an empty slot
     * cannot be dragged again; the list is cleared at each deal.
     */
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
    /**
     * Cards each team won in the hand, taken from the team objects in finPartida, each with the
     * index of the next card the tally will show.
     */
    private List<Carta> cartasGanadasMiEquipo = new ArrayList<>();
    private int contadorCartasGanadasMias = 0;
    private List<Carta> cartasGanadasOtroEquipo = new ArrayList<>();
    private int contadorCartasGanadasOtro = 0;
    /**
     * Each team's tally chain sets its flag when it runs out of cards. monteSumado keeps the monte
     * bonus and the panel close from running a second time when two cante animations both end.
     */
    private boolean terminoRojo = false;
    private boolean terminoAzul = false;
    private boolean monteSumado = false;
    private TextView tvResultadoAzul;
    private TextView tvResultadoRojo;
    private ImageView ivCantaCuarenta, ivCantaVeinte, ivCantaCuarentaPartida, ivCantaCuarentaFinJuego;
    private TextView tvSumarResultadoAzul;
    private TextView tvSumarResultadoRojo;
    /**
     * Running totals shown in the hand tally for the local team (rojo) and the rival (azul), plus
     * the hand's winning amount copied from finPartida.
     */
    private int puntosRojos = 0, puntosAzul = 0, puntosGanados = 0;

    /**
     * Result labels on the game-end panel: the XP amount, the text XP and the coin amount.
     */
    private TextView tvSumarPuntosRojosFinPartida1;
    private TextView tvSumarPuntosRojosFinPartida2;
    private TextView tvSumarPuntosRojosFinPartida;
    /**
     * Becomes true on the first touch of any card view, after the hand positions have been
     * captured. Until then, dealing does not reposition cards.
     */
    private boolean tomarPosiciones = false;
    /**
     * Speed setting read from configuration. Every animation duration is derived from it through
     * VelocidadJuego.
     */
    private VelocidadJuego velocidad;
    private TextView tvModoNada;
    private TextView tvModoSolo;
    private TextView tvModoTalsatro;
    private TextView tvModoQuintola;

    // Datos cartas jugadas
    private ImageView ivCartaPartida1, ivCartaPartida2, ivCartaPartida3, ivCartaPartida4, ivCartaPartida5, ivCartaPartida6, ivCartaPartida7, ivCartaPartida8;

    // Toast
    private Toast toast;
    /**
     * Vertical position of the first hand card once laid out. A drag counts as a throw when it is
     * released at least 80 px above this line.
     */
    private float ejeY;
    /**
     * Stake values for this game. They are read from launch extras with 5 as the default and
     * replaced by the saved values when a game is resumed.
     */
    private int puntosJuego;
    private int monedasJuego;
    private int puntosXP;

    // Monedas
    private ImageView monedasPremio;
    // Ultima carta jugada anuncio
    private ImageView ultimaCartaJugada;

    /**
     * Set when the local player confirms SOLO, TALSATRO or QUINTOLA online with a known user id.
     * finPartida uses it to credit a win in that mode and then clears it.
     */
    private boolean modoSeleccionadoJugador = false;

    /**
     * True when this session resumed a saved game. The back dialog then refuses to save again, and
     * finJuego deletes the saved copy.
     */
    private boolean partidaCargada = false;
    private Button bAceptar, bSalir;

    // Ganador
    private boolean ganoMiEquipo;

    /**
     * Screen size plus 50 px. A card released with its right or bottom edge past these limits is
     * sent back to its place.
     */
    private float maximoX, maximoY;
    /**
     * Drag lock, set when a hand card is released. While it is set, moves and releases are
     * ignored, so only one card can be handled until it returns, is accepted or is rejected.
     */
    private boolean moviendoCarta = false;

    // Anuncios
    private InterstitialAd mInterstitialAd;

    /**
     * Request shared by the two banner views, which are loaded only at the end of a hand or a
     * game.
     */
    public AdRequest adRequest;
    public AdView mAdView;
    public AdView mAdviewFinPartida;
    /**
     * Set when the online end-of-game panel appears; the back key then closes the screen directly.
     */
    public boolean partidaFinalizada = false;
    /**
     * Single floating image used for every flying card. Each flight hides the source, moves and
     * resizes this view, then hands the image to the destination.
     */
    private ImageView shuttleView;
    /**
     * Set when a won game paid more than 200 coins; it is one of the conditions for offering the
     * rating dialog.
     */
    boolean muestroDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every findViewById below depends on these ids being in this layout.
        setContentView(R.layout.activity_game);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Views are looked up once here and cached in fields, and animations and controller
        // callbacks use the cached references.
        layoutCartas = findViewById(R.id.layoutCartas);
        containerLiga= findViewById(R.id.containerLiga);
        containerMenuGame = findViewById(R.id.containerMenuGame);
        containerFinPartida = findViewById(R.id.containerFinPartida);
        containerFinJuego = findViewById(R.id.containerFinJuego);

        ivChat = findViewById(R.id.ivChat);
        ivCantaCuarenta = findViewById(R.id.ivCantaCuarenta);
        ivCantaVeinte = findViewById(R.id.ivCantaVeinte);

        ivCartaEsquina = findViewById(R.id.ivCartaEsquina);
        ivCarta1 = findViewById(R.id.ivCarta1);
        ivCarta2 = findViewById(R.id.ivCarta2);
        ivCarta3 = findViewById(R.id.ivCarta3);
        ivCarta4 = findViewById(R.id.ivCarta4);
        ivCarta5 = findViewById(R.id.ivCarta5);

        ivCartaJugada1 = findViewById(R.id.ivCartaJugada1);
        ivCartaJugada2 = findViewById(R.id.ivCartaJugada2);
        ivCartaJugada3 = findViewById(R.id.ivCartaJugada3);
        ivCartaJugada4 = findViewById(R.id.ivCartaJugada4);

        ivJugadorIzquierda = findViewById(R.id.ivJugadorIzquierda);
        ivJugadorDerecha = findViewById(R.id.ivJugadorDerecha);
        ivJugadorArriba = findViewById(R.id.ivJugadorArriba);

        ivJugadorIzquierdaSeJuegaFlecha = findViewById(R.id.ivJugadorIzquierdaSeJuegaFlecha);
        ivJugadorDerechaSeJuegaFlecha = findViewById(R.id.ivJugadorDerechaSeJuegaFlecha);
        ivJugadorArribaSeJuegaFlecha = findViewById(R.id.ivJugadorArribaSeJuegaFlecha);

        shuttleView = findViewById(R.id.shuttle);

        ivCantaVeinteIzquierdaPalo = findViewById(R.id.ivCantaVeinteIzquierdaPalo);
        ivCantaVeinteDerechaPalo = findViewById(R.id.ivCantaVeinteDerechaPalo);
        ivCantaVeinteArribaPalo = findViewById(R.id.ivCantaVeinteArribaPalo);
        ivCantaCuarentaPartida = findViewById(R.id.ivCantaCuarentaPartida);
        ivJugadorArribaPartida = findViewById(R.id.ivJugadorArribaPartida);
        ivJugadorAbajoPartida = findViewById(R.id.ivJugadorAbajoPartida);
        ivJugadorDerechaPartida = findViewById(R.id.ivJugadorDerechaPartida);
        ivJugadorIzquierdaPartida = findViewById(R.id.ivJugadorIzquierdaPartida);

        ivCartaPartida1=findViewById(R.id.ivCartaPartida1);
        ivCartaPartida2=findViewById(R.id.ivCartaPartida2);
        ivCartaPartida3=findViewById(R.id.ivCartaPartida3);
        ivCartaPartida4=findViewById(R.id.ivCartaPartida4);
        ivCartaPartida5=findViewById(R.id.ivCartaPartida5);
        ivCartaPartida6=findViewById(R.id.ivCartaPartida6);
        ivCartaPartida7=findViewById(R.id.ivCartaPartida7);
        ivCartaPartida8=findViewById(R.id.ivCartaPartida8);

        ivCantaCuarentaFinJuego = findViewById(R.id.ivCantaCuarentaFinJuego);
        ivJugadorAbajoFinJuego = findViewById(R.id.ivJugadorAbajoFinJuego);
        monedasPremio = findViewById(R.id.monedasPremio);

        tvLiga = findViewById(R.id.tvLiga);
        tvCantaCuarentaDerecha = findViewById(R.id.tvCantaCuarentaDerecha);
        tvCantaCuarentaIzquierda = findViewById(R.id.tvCantaCuarentaIzquierda);
        tvCantaCuarentaArriba = findViewById(R.id.tvCantaCuarentaArriba);

        tvCantaVeinteDerecha = findViewById(R.id.tvCantaVeinteDerecha);
        tvCantaVeinteIzquierda = findViewById(R.id.tvCantaVeinteIzquierda);
        tvCantaVeinteArriba = findViewById(R.id.tvCantaVeinteArriba);

        tvMonedas = findViewById(R.id.tvMonedas);
        tvJugadorEsquina = findViewById(R.id.tvJugadorEsquina);
        tvJugadorIzquierda = findViewById(R.id.tvJugadorIzquierda);
        tvJugadorDerecha = findViewById(R.id.tvJugadorDerecha);
        tvJugadorArriba = findViewById(R.id.tvJugadorArriba);

        tvJugadorIzquierdaSeJuega = findViewById(R.id.tvJugadorIzquierdaSeJuega);
        tvJugadorDerechaSeJuega = findViewById(R.id.tvJugadorDerechaSeJuega);
        tvJugadorArribaSeJuega = findViewById(R.id.tvJugadorArribaSeJuega);

        tvPuntosRojos= findViewById(R.id.tvPuntosRojos);
        tvPuntosAzules= findViewById(R.id.tvPuntosAzules);

        tvModoSolo = findViewById(R.id.tvModoSolo);
        tvModoTalsatro = findViewById(R.id.tvModoTalsatro);
        tvModoQuintola = findViewById(R.id.tvModoQuintola);
        tvModoNada = findViewById(R.id.tvModoNada);

        tvPuntosRojosPartida = findViewById(R.id.tvPuntosRojosPartida);
        tvSumarPuntoRojo = findViewById(R.id.tvSumarPuntoRojo);
        tvPuntosAzulesPartida = findViewById(R.id.tvPuntosAzulesPartida);
        tvSumarPuntoAzul = findViewById(R.id.tvSumarPuntoAzul);
        tvJugadorArribaPartida = findViewById(R.id.tvJugadorArribaPartida);
        tvJugadorAbajoPartida= findViewById(R.id.tvJugadorAbajoPartida);
        tvJugadorDerechaPartida = findViewById(R.id.tvJugadorDerechaPartida);
        tvJugadorIzquierdaPartida = findViewById(R.id.tvJugadorIzquierdaPartida);
        tvResultadoRojo = findViewById(R.id.tvResultadoRojo);
        tvResultadoAzul = findViewById(R.id.tvResultadoAzul);
        tvSumarResultadoRojo = findViewById(R.id.tvSumarResultadoRojo);
        tvSumarResultadoAzul = findViewById(R.id.tvSumarResultadoAzul);

        tvPuntosRojosFinJuego = findViewById(R.id.tvPuntosRojosFinJuego);
        tvPuntosAzulesFinJuego= findViewById(R.id.tvPuntosAzulesFinJuego);
        tvJugadorAbajoFinJuego = findViewById(R.id.tvJugadorAbajoFinJuego);
        tvSumarPuntosRojosFinPartida  = findViewById(R.id.tvSumarPuntosRojosFinPartida);
        tvSumarPuntosRojosFinPartida1  = findViewById(R.id.tvSumarPuntosRojosFinPartida1);
        tvSumarPuntosRojosFinPartida2  = findViewById(R.id.tvSumarPuntosRojosFinPartida2);

        bAceptar=findViewById(R.id.bAceptar);
        bSalir=findViewById(R.id.bSalir);
        container=findViewById(R.id.container);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);

        // Loads the table background off the main thread and applies it with setBackground. The
        // container is a layout, not an image view, so a custom target is used instead of an
        // ImageView target.
        Glide.with(this)
                .asDrawable()
                .load(R.drawable.fondo_talsatro)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        container.setBackground(resource);
                    }
                });
        // Starts the interstitial load early, giving it the whole game to finish before onDestroy
        // tries to show it.
        loadInterstitialAd();

        // Banners are only bound here; loadAd is called in finPartida and finJuego with the shared
        // request.
        mAdView =findViewById(R.id.adView);
        mAdviewFinPartida =findViewById(R.id.adViewFinPartida);
        adRequest = new AdRequest.Builder().build();

        sonidos  = new Sonidos(this);

        ivChat.setImageResource(R.drawable.fondo_chat);
        ivCantaCuarenta.setImageResource(R.drawable.fondo_canta_40);
        ivCantaVeinte.setImageResource(R.drawable.fondo_canta_20);

        ivJugadorIzquierdaSeJuegaFlecha.setImageResource(R.drawable.ic_jugador_se_juega);
        ivJugadorArribaSeJuegaFlecha.setImageResource(R.drawable.ic_jugador_se_juega);
        ivJugadorDerechaSeJuegaFlecha.setImageResource(R.drawable.ic_jugador_se_juega);

        // Default avatars for the hand summary. The local player's avatar may be replaced below by
        // their photo.
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(R.drawable.avatar_izquierda)
                .into( ivJugadorIzquierdaPartida);

        Glide.with(getApplicationContext())
                .asBitmap()
                .load(R.drawable.avatar_arriba)
                .into( ivJugadorArribaPartida);

        Glide.with(getApplicationContext())
                .asBitmap()
                .load(R.drawable.avatar_derecha)
                .into( ivJugadorDerechaPartida);

        Glide.with(getApplicationContext())
                .asBitmap()
                .load(R.drawable.ic_jugador_foto)
                .into(ivJugadorAbajoPartida);

        Glide.with(getApplicationContext())
                .asBitmap()
                .load(R.drawable.ic_jugador_foto)
                .into( ivJugadorAbajoFinJuego);

        // Computes the drop limits used by moverCarta before any card can be touched.
        calcularMaximoPantalla();

        // When offline, the coin counter and the prize icon are hidden.
        online = getIntent().getBooleanExtra("online", true);

        if(!online){//Sin conexión
            tvMonedas.setVisibility(View.INVISIBLE);
            monedasPremio.setVisibility(View.INVISIBLE);
        }
        // These defaults apply to new games; the resume branch below overwrites all three from the
        // save.
        puntosJuego = getIntent().getIntExtra("PUNTOS", 5);
        puntosXP = getIntent().getIntExtra("PUNTOS_XP", 5);
        monedasJuego = getIntent().getIntExtra("MONEDAS", 5);

        // When a photo URL is passed, it is loaded twice, once per target view. Each bitmap is
        // wrapped in a circular RoundedBitmapDrawable instead of being set directly.
        if(getIntent().getStringExtra("FOTO_JUGADOR") != null){

            Glide.with(this).asBitmap().load(getIntent().getStringExtra("FOTO_JUGADOR")).into(new BitmapImageViewTarget(ivJugadorAbajoPartida) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    ivJugadorAbajoPartida.setImageDrawable(circularBitmapDrawable);
                }
            });

            Glide.with(this).asBitmap().load(getIntent().getStringExtra("FOTO_JUGADOR")).into(new BitmapImageViewTarget(ivJugadorAbajoFinJuego) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    ivJugadorAbajoFinJuego.setImageDrawable(circularBitmapDrawable);
                }
            });
        }
        else {
            ivJugadorAbajoPartida.setImageResource(R.drawable.ic_jugador_foto);
            ivJugadorAbajoFinJuego.setImageResource(R.drawable.ic_jugador_foto);
        }

        // VelocidadJuego.valueOf needs the stored configuration string to match a constant name
        // exactly; otherwise it throws IllegalArgumentException.
        velocidad = VelocidadJuego.valueOf(Funciones.getConfiguracionVelocidad(getApplicationContext()));

        // The controller is a shared instance. Registering this activity as its listener before
        // any game starts below lets every callback caused by starting or loading a game reach
        // this screen.
        CrupierController crupierController = CrupierController.getInstance(this);
        crupierController.setListener(this);

        // Mode codes: 1 is single player (new or resumed), and 2 starts an online or league game
        // through the controller. 3 and 5 only mark the session as multiplayer. Any other value
        // leaves esMultijugador false and starts nothing here.
        int modoDeJuego = getIntent().getIntExtra("MODO_JUEGO",0);

        switch (modoDeJuego) {
            case 1://Jugar Individual

                esMultijugador = false;

                // Resuming needs a non-empty saved JSON. Otherwise a new single game starts
                // exactly as when CONTINUAR is false.
                if(getIntent().getBooleanExtra("CONTINUAR",false)){
                    String juegoGuardado = Funciones.getJuegoGuardado(GameActivity.this);

                    if(juegoGuardado!=null && !juegoGuardado.equals("")){
                        GameSaved juego = new Gson().fromJson(juegoGuardado, GameSaved.class);
                        // Displayed coins are the stake plus the stake divided by the remote
                        // divisor, truncated to an int. Example: 100 coins with a divisor of 4
                        // shows 100 + 25 = 125.
                        tvMonedas.setText(String.valueOf(juego.getMonedasDeJuego()+
                                ((int) (juego.getMonedasDeJuego()/ParametrosJugador.getInstance(GameActivity.this).getDouble("divisor_de_monedas")))));
                        // Values from the save replace the launch extras so the stakes match the
                        // interrupted game. The local team's score goes to the red counters and
                        // the rival's to the blue ones.
                        puntosJuego = juego.getPuntosDePartida();
                        monedasJuego = juego.getMonedasDeJuego();
                        puntosXP = juego.getPuntosXP();
                        tvPuntosRojos.setText(String.valueOf(juego.getPuntosEquipoLocal()));
                        tvPuntosAzules.setText(String.valueOf(juego.getPuntosEquipoRival()));
                        tvPuntosRojosPartida.setText(String.valueOf(juego.getPuntosEquipoLocal()));
                        tvPuntosAzulesPartida.setText(String.valueOf(juego.getPuntosEquipoRival()));
                        partidaCargada = true;
                        // The save is deleted whether loading succeeds or throws
                        // IndexOutOfBoundsException, so a saved game can be resumed only once. On
                        // failure, the screen closes with an error toast.
                        try{
                            crupierController.loadSavedGame(getIntent().getStringExtra("NOMBRE_JUGADOR"), juego);
                            Funciones.eliminarJuegoGuardado(getApplicationContext());
                        }
                        catch (IndexOutOfBoundsException e){
                            Funciones.eliminarJuegoGuardado(getApplicationContext());
                            Toasty.error(this, "Error inesperado al cargar la partida.", Toast.LENGTH_SHORT, true).show();
                            finish();
                        }

                    }
                    else{
                        tvMonedas.setText(String.valueOf(monedasJuego+
                                ((int) (monedasJuego/ParametrosJugador.getInstance(GameActivity.this).getDouble("divisor_de_monedas")))));
                        // The player name passed here must match one in the player list later
                        // dealt, because repartirCartas finds the local seat by comparing names.
                        crupierController.newSingleGame(getIntent().getStringExtra("NOMBRE_JUGADOR"), getIntent().getIntExtra("OPCIONES_JUEGO_INDIVIDUAL",5));
                    }
                }
                else{
                    tvMonedas.setText(String.valueOf(monedasJuego+
                            ((int) (monedasJuego/ParametrosJugador.getInstance(GameActivity.this).getDouble("divisor_de_monedas")))));
                    crupierController.newSingleGame(getIntent().getStringExtra("NOMBRE_JUGADOR"), getIntent().getIntExtra("OPCIONES_JUEGO_INDIVIDUAL",5));
                }
                break;
            case 3:
                esMultijugador = true;
                break;
            case 2://Jugar online/ligas
                esMultijugador = true;
                // The controller starts online play; the seats are filled in later by
                // repartirCartas.
                crupierController.viewStartGameOnline();
                break;
            case 5:
                esMultijugador = true;
                break;
        }

        // Needs a signed-in Firebase user when online. The profile arrives asynchronously in
        // onGetInfoJugador.
        if(online){
            firebaseController = new FirebaseController(this);
            firebaseController.getInfoJugador(FirebaseAuth.getInstance().getCurrentUser().getUid());
        }

        // Plain options for normal avatars and marked options for the highlighted turn avatar.
        // Each uses the matching drawable as placeholder, so the avatar keeps a picture while
        // Glide loads.
        requestOptionIzquierda = new RequestOptions().fitCenter().placeholder(R.drawable.avatar_izquierda);
        requestOptionDerecha = new RequestOptions().fitCenter().placeholder(R.drawable.avatar_derecha);
        requestOptionArriba = new RequestOptions().fitCenter().placeholder(R.drawable.avatar_arriba);

        requestOptionIzquierdaMarcado = new RequestOptions().fitCenter().placeholder(R.drawable.izquierda_sel);
        requestOptionDerechaMarcado = new RequestOptions().fitCenter().placeholder(R.drawable.derecha_sel);
        requestOptionArribaMarcado = new RequestOptions().fitCenter().placeholder(R.drawable.arriba_sel);
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(R.drawable.avatar_izquierda)
                .apply(requestOptionIzquierda)
                .into(ivJugadorIzquierda);

        Glide.with(getApplicationContext())
                .asBitmap()
                .load(R.drawable.avatar_arriba)
                .apply(requestOptionArriba)
                .into(ivJugadorArriba);

        Glide.with(getApplicationContext())
                .asBitmap()
                .load(R.drawable.avatar_derecha)
                .apply(requestOptionDerecha)
                .into(ivJugadorDerecha);


        // All clicks go to onClick and all card touches go to onTouch, and both dispatch by view
        // id.
        findViewById(R.id.ivCartaEsquina).setOnClickListener(this::onClick);
        findViewById(R.id.tvModoSolo).setOnClickListener(this::onClick);
        findViewById(R.id.tvModoTalsatro).setOnClickListener(this::onClick);
        findViewById(R.id.tvModoQuintola).setOnClickListener(this::onClick);
        findViewById(R.id.tvModoNada).setOnClickListener(this::onClick);
        findViewById(R.id.bAceptar).setOnClickListener(this::onClick);
        findViewById(R.id.bSalir).setOnClickListener(this::onClick);
        findViewById(R.id.ivJugadorArriba).setOnClickListener(this::onClick);
        findViewById(R.id.ivJugadorDerecha).setOnClickListener(this::onClick);
        findViewById(R.id.ivJugadorIzquierda).setOnClickListener(this::onClick);
        findViewById(R.id.ivCantaVeinte).setOnClickListener(this::onClick);
        findViewById(R.id.ivCantaCuarenta).setOnClickListener(this::onClick);

        findViewById(R.id.ivCarta1).setOnTouchListener(this::onTouch);
        findViewById(R.id.ivCarta2).setOnTouchListener(this::onTouch);
        findViewById(R.id.ivCarta3).setOnTouchListener(this::onTouch);
        findViewById(R.id.ivCarta4).setOnTouchListener(this::onTouch);
        findViewById(R.id.ivCarta5).setOnTouchListener(this::onTouch);
        findViewById(R.id.ivCartaJugada1).setOnTouchListener(this::onTouch);
        findViewById(R.id.ivCartaJugada2).setOnTouchListener(this::onTouch);
        findViewById(R.id.ivCartaJugada3).setOnTouchListener(this::onTouch);
        findViewById(R.id.ivCartaJugada4).setOnTouchListener(this::onTouch);

    }

    @Override
    public void onBackPressed() {
        // Builds one of three exit dialogs. An online single game that was not resumed gets a save
        // offer, a resumed one gets an exit warning, and offline single play or multiplayer gets a
        // plain confirmation. The dialog is built every time but shown only while the game has not
        // ended.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (!esMultijugador) {
            if (online) {
                if (!partidaCargada) {
                    builder.setMessage("Continua esta partida luego y no pierdas tus puntos y monedas apostados.\n\n" +
                                    "\u00bfDesea Guardar la partida?")
                            .setTitle("Guarda la Partida").setCancelable(true)
                            .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Saving needs the controller's player list. When it is null,
                                    // Yes neither saves nor closes the screen.
                                    if (CrupierController.getInstance(GameActivity.this).getListaJugadores() != null) {
                                        // The activity's stake coins and XP are written into the
                                        // controller snapshot before Gson serializes it. onCreate
                                        // reads it back when CONTINUAR is set.
                                        GameSaved juego = CrupierController.getInstance(GameActivity.this).saveGame();
                                        juego.setMonedasDeJuego(monedasJuego);
                                        juego.setPuntosXP(puntosXP);
                                        Gson gson = new Gson();
                                        String json = gson.toJson(juego);
                                        Funciones.guardarJuego(GameActivity.this, json); //guardo el objeto como Json
                                        dialogInterface.dismiss();
                                        sonidos.playButton();
                                        finish();
                                    }
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    sonidos.playButton();
                                    finish();
                                }
                            })
                            .setNeutralButton("Cancelar", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    sonidos.playButton();
                                }
                            });
                } else {
                    builder.setMessage("Esta partida ya fue guardada y no es posible volver a guardarla. \n\n" +
                                    "\u00bfSeguro que quiere salir?")
                            .setTitle("Salir del juego").setCancelable(true)
                            .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    sonidos.playButton();
                                    finish();
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    sonidos.playButton();
                                }
                            });
                }
            } else {
                builder.setMessage("\u00bfSeguro que quiere salir?")
                        .setTitle("Salir del juego").setCancelable(true)
                        .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                sonidos.playButton();
                                finish();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                sonidos.playButton();
                            }
                        });
            }
        } else {
            builder.setMessage("\u00bfSeguro que quiere salir?")
                    .setTitle("Salir del juego").setCancelable(true)
                    .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            sonidos.playButton();
                            finish();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            sonidos.playButton();
                        }
                    });
        }
        // Once the online game-end panel is up, back leaves at once instead of asking.
        if(partidaFinalizada) finish();
        else builder.create().show();
    }

    @Override
    public void onDestroy() {
        // Shows the interstitial, if one has loaded, while the activity closes. It then pauses
        // Glide requests on the application context, ends the controller's game and resumes those
        // requests, so loading is not left paused for other screens.
        showAdInterstitial();
        super.onDestroy();
        Glide.with(getApplicationContext()).pauseRequests();
        CrupierController.getInstance(this).endCrupier();
        Glide.with(getApplicationContext()).onStart();
    }

    /**
     * Every focus change registers a one-shot layout listener that records ivCarta1's Y as the
     * throw baseline and then removes itself, so the baseline follows the latest layout.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Guarda la posición vertical de la primera carta una vez colocada
        ivCarta1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Now the elements position is known
            @Override
            public void onGlobalLayout() {
                ejeY = ivCarta1.getY();
                ivCarta1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Called by the confetti manager for each piece. It decodes the coin drawable again and scales
     * it, without filtering, to a square of big_confetti_size pixels.
     */
    @Override
    public Confetto generateConfetto(Random random) {
        final Bitmap bitmap = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_moneda_confeti),
                getResources().getDimensionPixelSize(R.dimen.big_confetti_size),
                getResources().getDimensionPixelSize(R.dimen.big_confetti_size),
                false);
        return new BitmapConfetto(bitmap);
    }

    /**
     * Dispatches clicks by view id. Mode labels only record and highlight a choice, and nothing
     * reaches the controller until bAceptar. The cante buttons ask the controller whether the
     * local player may announce.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivCartaEsquina) {
            // Shows the corner card enlarged by copying its current drawable into a dialog. The
            // dialog's image view is found in the dialog layout under the same id.
            sonidos.playButton();

            // custom dialog
            final Dialog dialog = new Dialog(this, R.style.MyDialog);
            if (dialog.getWindow() == null) return;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_ver_carta);
            ImageView ivCartaDialog = dialog.findViewById(R.id.ivCartaEsquina);
            ivCartaDialog.setImageDrawable(ivCartaEsquina.getDrawable());
            dialog.show();
        } else if (id == R.id.tvModoSolo) {
            // The chosen label turns blue and the other three turn grey; the same pattern repeats
            // for each mode.
            modoJuego = ModoJuego.SOLO;
            tvModoSolo.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_azul, null));
            tvModoTalsatro.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_gris_transparente, null));
            tvModoQuintola.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_gris_transparente, null));
            tvModoNada.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_gris_transparente, null));
        } else if (id == R.id.tvModoTalsatro) {
            modoJuego = ModoJuego.TALSATRO;
            tvModoSolo.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_gris_transparente, null));
            tvModoTalsatro.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_azul, null));
            tvModoQuintola.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_gris_transparente, null));
            tvModoNada.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_gris_transparente, null));
        } else if (id == R.id.tvModoQuintola) {
            modoJuego = ModoJuego.QUINTOLA;
            tvModoSolo.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_gris_transparente, null));
            tvModoTalsatro.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_gris_transparente, null));
            tvModoQuintola.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_azul, null));
            tvModoNada.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_gris_transparente, null));
        } else if (id == R.id.tvModoNada) {
            modoJuego = ModoJuego.NADA;
            tvModoSolo.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_gris_transparente, null));
            tvModoTalsatro.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_gris_transparente, null));
            tvModoQuintola.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_gris_transparente, null));
            tvModoNada.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_azul, null));
        } else if (id == R.id.bAceptar) {
            sonidos.playButton();
            // A null mode means nothing was picked yet, so the menu stays open.
            if (modoJuego == null) {
                toast = Toasty.success(this, getString(R.string.texto_selecciona_modo_juego),
                        1000, true);
                toast.setGravity(Gravity.BOTTOM, 0, 350);
                toast.show();
            } else {
                // Online with a loaded profile, picking SOLO, TALSATRO or QUINTOLA adds one to
                // that mode's counter and flags the choice so finPartida can credit a win; NADA is
                // not counted. In every case the choice then goes to the controller and the menu
                // closes.
                if (modoJuego.equals(ModoJuego.TALSATRO) && online && infoJugador != null && infoJugador.getUserId() != null) {
                    modoSeleccionadoJugador = true;
                    //sumo 1 a las cuatrolas cuando se presione el botón Aceptar
                    firebaseController.actualizarNumeroCuatrolasJugador(infoJugador.getUserId(), 1);
                } else if (modoJuego.equals(ModoJuego.SOLO) && online && infoJugador != null && infoJugador.getUserId() != null) {
                    modoSeleccionadoJugador = true;
                    //sumo 1 al SOLO cuando se presione el botón Aceptar
                    firebaseController.actualizarNumeroSolosJugador(infoJugador.getUserId(), 1);
                } else if (modoJuego.equals(ModoJuego.QUINTOLA) && online && infoJugador != null && infoJugador.getUserId() != null) {
                    modoSeleccionadoJugador = true;
                    //sumo 1 a las quintolas cuando se presione el botón Aceptar
                    firebaseController.actualizarNumeroQuintolasJugador(infoJugador.getUserId(), 1);
                }
                CrupierController crupier = CrupierController.getInstance(this);
                crupier.viewModoElegido(modoJuego, jugadorLocal);
                containerMenuGame.setVisibility(View.GONE);
            }
        } else if (id == R.id.bSalir) {
            sonidos.playButton();
            finish();
        } else if (id == R.id.ivCantaVeinte) {
            sonidos.playButton();
            // viewCantaVeinte returns whether the announcement was accepted, and the button then
            // keeps its marked image until finPartida resets it. The forty button follows the same
            // pattern.
            boolean cantoVeinte = CrupierController.getInstance(this).viewCantaVeinte();
            if (cantoVeinte) {
                ivCantaVeinte.setImageResource(R.drawable.fondo_canta_20_marcado);
                toast = Toasty.info(this, getString(R.string.texto_te_has_cantado_20),
                        1000, true);
                toast.setGravity(Gravity.BOTTOM, 0, 200);
                toast.show();
            } else {
                toast = Toasty.warning(this, getString(R.string.no_puedes_cantar_veinte),
                        1000, true);
                toast.setGravity(Gravity.BOTTOM, 0, 200);
                toast.show();
            }
        } else if (id == R.id.ivCantaCuarenta) {
            sonidos.playButton();
            boolean cantoCuarenta = CrupierController.getInstance(this).viewCantaCuarenta();
            if (cantoCuarenta) {
                ivCantaCuarenta.setImageResource(R.drawable.fondo_canta_40_marcado);
                toast = Toasty.info(this, getString(R.string.texto_te_has_cantado_40),
                        1000, true);
                toast.setGravity(Gravity.BOTTOM, 0, 200);
                toast.show();
            } else {
                toast = Toasty.warning(this, getString(R.string.no_puedes_cantar_cuarenta),
                        1000, true);
                toast.setGravity(Gravity.BOTTOM, 0, 200);
                toast.show();
            }
        }
    }

    /**
     * Returning true consumes every touch, which keeps the MOVE and UP events coming to this view.
     * On the first touch of any card view, the five hand positions are recorded. Hand cards are
     * raised and dragged through moverCarta; table slots are raised on press and restacked by
     * ocultarCartas on release.
     */
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent event) {
        if (!tomarPosiciones) {
            tomarPosiciones = true;
            posicionCartasX.add(ivCarta1.getX());
            posicionCartasY.add(ivCarta1.getY());
            posicionCartasX.add(ivCarta2.getX());
            posicionCartasY.add(ivCarta2.getY());
            posicionCartasX.add(ivCarta3.getX());
            posicionCartasY.add(ivCarta3.getY());
            posicionCartasX.add(ivCarta4.getX());
            posicionCartasY.add(ivCarta4.getY());
            posicionCartasX.add(ivCarta5.getX());
            posicionCartasY.add(ivCarta5.getY());
        }
        int id = view.getId();
        if (id == R.id.ivCarta1) {
            view.bringToFront();
            moverCarta(view, event, ivCarta1);
        } else if (id == R.id.ivCarta2) {
            view.bringToFront();
            moverCarta(view, event, ivCarta2);
        } else if (id == R.id.ivCarta3) {
            view.bringToFront();
            moverCarta(view, event, ivCarta3);
        } else if (id == R.id.ivCarta4) {
            view.bringToFront();
            moverCarta(view, event, ivCarta4);
        } else if (id == R.id.ivCarta5) {
            view.bringToFront();
            moverCarta(view, event, ivCarta5);
        } else if (id == R.id.ivCartaJugada1) {
            // Table slots cannot be dragged. Pressing one lifts it to show a card it overlaps, and
            // releasing restores the fixed stacking.
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    view.bringToFront();
                    break;
                case MotionEvent.ACTION_UP:
                    ocultarCartas();
                    break;
            }
        } else if (id == R.id.ivCartaJugada2) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    view.bringToFront();
                    break;
                case MotionEvent.ACTION_UP:
                    ocultarCartas();
                    break;
            }
        } else if (id == R.id.ivCartaJugada3) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    view.bringToFront();
                    break;
                case MotionEvent.ACTION_UP:
                    ocultarCartas();
                    break;
            }
        } else if (id == R.id.ivCartaJugada4) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    view.bringToFront();
                    break;
                case MotionEvent.ACTION_UP:
                    ocultarCartas();
                    break;
            }
        }
        return true;
    }


    /**
     * Example: a 1080 x 2340 screen gives maximoX 1130 and maximoY 2390.
     */
    private void calcularMaximoPantalla() {
        // Resolución de la pantalla, con un margen de 50 píxeles
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        maximoY = dm.heightPixels + 50;

        maximoX = dm.widthPixels + 50;
    }

    /**
     * Restores the table stacking after an inspection. Slot 1 goes on top, and slots 2, 3 and 4
     * are each moved in turn to index 0 of their parent. Slot 4, moved last, is drawn first and
     * sits lowest.
     */
    private void ocultarCartas() {
        ivCartaJugada1.bringToFront();
        sendViewToBack(ivCartaJugada2);
        sendViewToBack(ivCartaJugada3);
        sendViewToBack(ivCartaJugada4);
    }

    /**
     * Re-adds the child at index 0, which is drawn first, so it sits behind its siblings. A view
     * without a parent is left as it is. Re-adding makes the parent lay out again.
     */
    public static void sendViewToBack(final View child) {
        final ViewGroup parent = (ViewGroup) child.getParent();
        if (null != parent) {
            parent.removeView(child);
            parent.addView(child, 0);
        }
    }

    /**
     * Handles one hand card's drag. Down records the grip offset and the start position, and move
     * follows the finger while disabling the other cards. Up throws the card to the table, leaves
     * it where it was dropped, or animates it back. x and y are the card's measured width and
     * height, used to test its far edges against the screen limits.
     */
    private void moverCarta(View v, MotionEvent event, final ImageView carta) {
        float x = v.getMeasuredWidth();
        float y = v.getMeasuredHeight();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //Desplazamiento entre el punto donde se toca y la carta
                xCoOrdinate = v.getX() - event.getRawX();
                yCoOrdinate = v.getY() - event.getRawY();

                //Obtenemos la localizacion inicial de la carta
                int[] containerLocation = new int[2];
                v.getLocationOnScreen(containerLocation);
                // Start position to which a card that is not kept returns.
                initX = v.getX();
                initY = v.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored while a released card is still being handled. Duration 0 makes
                // each move an immediate jump, and the other four cards are disabled so they
                // cannot be grabbed mid-drag.
                if (!moviendoCarta) {
                    habilitarDeshabilitarCartas(false, v.getId());
                    v.animate().y(event.getRawY() + yCoOrdinate).setDuration(0).start();
                    v.animate().x(event.getRawX() + xCoOrdinate).setDuration(0).start();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The lock is taken first, so further releases are ignored until this card's
                // outcome settles.
                if (!moviendoCarta) {

                    moviendoCarta = true;

                    //Tirar a la mesa
                    if ((ejeY - event.getRawY() >= 80) && miTurno) {

                        // A throw needs the release point at least 80 px above the hand baseline
                        // during the local turn. Example: with ejeY at 1700, a release at raw Y
                        // 1600 gives 100, which is at least 80, so the card is thrown; a release
                        // at 1650 gives 50, so it is not.
                        sonidos.playTiraJugador("JUGADOR");

                        Rect startBounds = new Rect();
                        Rect endBounds = new Rect();

                        // Hardware layers are set on the card and on the local table slot while
                        // their bounds are read and the flight starts; both are reset to none once
                        // the flight begins.
                        carta.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        ivCartaJugada4.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                        // The flight starts on the card's on-screen rectangle and ends on the
                        // local table slot's rectangle.
                        carta.getGlobalVisibleRect(startBounds);
                        ivCartaJugada4.getGlobalVisibleRect(endBounds);

                        AnimatorSet animatorSet = getViewToViewScalingAnimator(container, shuttleView,
                                startBounds, endBounds, VelocidadJuego.getVelocidadMoverCartaATapete(velocidad), 0);

                        animatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                                // The shuttle takes the card's image and the real card hides, so
                                // only the shuttle appears to move.
                                shuttleView.setImageDrawable(carta.getDrawable());
                                shuttleView.setVisibility(View.VISIBLE);
                                carta.setVisibility(View.INVISIBLE);
                                carta.setLayerType(View.LAYER_TYPE_NONE, null);
                                ivCartaJugada4.setLayerType(View.LAYER_TYPE_NONE, null);

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                                // When the card lands, the turn ends, the card view is disabled
                                // and kept for the controller's answer, and the table slot shows
                                // the image.
                                miTurno = false;
                                carta.setEnabled(false);

                                ultimaCartaJugada = carta;

                                shuttleView.setVisibility(View.GONE);

                                ivCartaJugada4.setImageDrawable(carta.getDrawable());
                                ivCartaJugada4.bringToFront();

                                // The hand view returns to its start position with a transparent
                                // image, leaving an empty slot that is still present.
                                carta.setX(initX);
                                carta.setY(initY);
                                carta.setImageResource(android.R.color.transparent);
                                carta.setVisibility(View.VISIBLE);

                                // Maps the dragged view to the image id recorded when that slot
                                // was dealt, resolves the Carta from misCartas and hands it to the
                                // controller. The answer arrives as jugadorTiraCarta if accepted
                                // or cartaElegidaIncorrecta if rejected, and the drag lock stays
                                // set until then.
                                switch (v.getId()) {
                                    case R.id.ivCarta1:
                                        idCarta = idCarta1;
                                        break;
                                    case R.id.ivCarta2:
                                        idCarta = idCarta2;
                                        break;
                                    case R.id.ivCarta3:
                                        idCarta = idCarta3;
                                        break;
                                    case R.id.ivCarta4:
                                        idCarta = idCarta4;
                                        break;
                                    case R.id.ivCarta5:
                                        idCarta = idCarta5;
                                        break;
                                }

                                CrupierController.getInstance(GameActivity.this).viewCartaElegida(Funciones.getCartaJugada(misCartas, idCarta), jugadorLocal);

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        });

                        animatorSet.start();

                    } else {

                        //Posicion de la carta en pantalla
                        int[] location = new int[2];
                        // Not a throw: the card was released too low, or it is not the local turn.
                        v.getLocationOnScreen(location);
                        int containerLocationOnScreenX = location[0];
                        int containerLocationOnScreenY = location[1];

                        //Condiciones de que la carta ha sido tirado o que se pide colocar en su sitio
                        boolean condicionCartaNoTirada = !((ejeY - event.getRawY()) >= 80);
                        // The card stays where it was dropped only if it was not lifted 80 px, its
                        // right and bottom edges stay within the limits, and its left edge is not
                        // past -50. Example with maximoX 1130: a 200 px wide card at screen x 1000
                        // reaches 1200 and is sent back, while at x 900 it reaches 1100 and stays.
                        boolean condicionXFueraDeRango = (containerLocationOnScreenX + x) > maximoX;
                        boolean condicionYFueraDeRango = (containerLocationOnScreenY + y) > maximoY;
                        boolean condicionColocarCartaEnSuSitio = containerLocationOnScreenX < -50;
                        if (condicionCartaNoTirada && !condicionXFueraDeRango && !condicionYFueraDeRango && !condicionColocarCartaEnSuSitio) {
                            //No se mueve la carta a ningun lado porque se ha colocado bien
                            //puesto que no se ha soltado en el eje Y, superior al punto de partida o superior a 0
                            habilitarDeshabilitarCartas(true, carta.getId());
                            moviendoCarta = false;
                        } else {
                            // Returns the card over the off-screen speed's duration. Other cards
                            // are re-enabled and the lock released only when it arrives, so
                            // nothing can be grabbed mid-return. A card lifted high outside the
                            // player's turn also ends up here.
                            v.animate().x(initX).y(initY).setDuration(VelocidadJuego.getVelocidadCartaFueraPantalla(velocidad)).setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {

                                    habilitarDeshabilitarCartas(true, carta.getId());
                                    moviendoCarta = false;

                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            }).start();
                        }
                    }

                }

            default:
                break;
        }
    }

    /**
     * Builds, without starting, an animation that moves viewToAnimate from one on-screen rectangle
     * to another while resizing it. The rectangles are global, so the container's global left and
     * top are subtracted to get positions inside it. Example: with the container top at 63, a
     * start top of 1500 and an end top of 600, Y goes from 1437 to 537. Width and height are set
     * through RelativeLayout.LayoutParams on every frame, so the view must be a direct child of a
     * RelativeLayout.
     */
    private static AnimatorSet getViewToViewScalingAnimator(RelativeLayout container, View viewToAnimate, Rect startBounds, Rect endBounds, long duration, long startDelay) {

        Rect globalContainer = new Rect();
        Rect globalViewToAnimate = new Rect();

        container.getGlobalVisibleRect(globalContainer);
        viewToAnimate.getGlobalVisibleRect(globalViewToAnimate);

        // Clears any leftover scale, so only the layout size changes the view's size.
        viewToAnimate.setScaleX(1);
        viewToAnimate.setScaleY(1);

        // Animate the four positioning/sizing properties, focused on specific directions
        ValueAnimator widthAnimator = ValueAnimator.ofInt(startBounds.width(), endBounds.width());
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) widthAnimator.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        viewToAnimate.getLayoutParams();
                layoutParams.width = value;
                viewToAnimate.setLayoutParams(layoutParams);
            }
        });

        ValueAnimator heightAnimator = ValueAnimator.ofInt(startBounds.height(), endBounds.height());
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) heightAnimator.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        viewToAnimate.getLayoutParams();
                layoutParams.height = value;
                viewToAnimate.setLayoutParams(layoutParams);
            }
        });

        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(viewToAnimate, View.X,
                startBounds.left - globalContainer.left, endBounds.left - globalContainer.left);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(viewToAnimate, View.Y,
                startBounds.top - globalContainer.top, endBounds.top - globalContainer.top);

        // All four animators run together with one duration, delay and decelerating interpolator,
        // so position and size arrive at the same moment.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new DecelerateInterpolator(1.0f));
        animatorSet.setDuration(duration);
        animatorSet.setStartDelay(startDelay);
        animatorSet.playTogether(widthAnimator, heightAnimator, xAnimator, yAnimator);

        return animatorSet;
    }

    /**
     * Resets all three opponent avatars, then acts on who plays next. Null ends the trick through
     * viewFinalizaMano. The local player gets the mode menu (SELECCIONMODO) or the turn cue
     * (NUEVAMANO or INICIADO), with no call back to the controller, which waits for the player's
     * action. An opponent gets destacarJugador, whose end calls continuar.
     */
    private void destacarSiguienteJugador(braraVik.modelo.ia.Jugador jugador, EstadoJuego estado) {

        //Se restauran los avatares antes de destacar al siguiente jugador
        Glide.with(getApplicationContext()).asBitmap().load(R.drawable.avatar_izquierda).apply(requestOptionIzquierda).into(ivJugadorIzquierda);
        Glide.with(getApplicationContext()).asBitmap().load(R.drawable.avatar_arriba).apply(requestOptionArriba).into(ivJugadorArriba);
        Glide.with(getApplicationContext()).asBitmap().load(R.drawable.avatar_derecha).apply(requestOptionDerecha).into(ivJugadorDerecha);

        if (jugador == null) {
            CrupierController.getInstance(this).viewFinalizaMano();
        } else if (jugador.getNombre().equals(jugadorLocal.getNombre())) {
            if (estado.equals(EstadoJuego.SELECCIONMODO)) {

                //Menu de seleccion de modo, con NADA marcado por defecto
                modoJuego = ModoJuego.NADA;
                tvModoSolo.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_gris_transparente, null));
                tvModoTalsatro.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_gris_transparente, null));
                tvModoQuintola.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_gris_transparente, null));
                tvModoNada.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_azul, null));
                // Mode icons are set again each time the menu opens.
                tvModoSolo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_modo_solo, 0, 0, 0);
                tvModoTalsatro.setCompoundDrawablesWithIntrinsicBounds(R.drawable.card4, 0, 0, 0);
                tvModoQuintola.setCompoundDrawablesWithIntrinsicBounds(R.drawable.card5, 0, 0, 0);
                tvModoNada.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_modo_nada, 0, 0, 0);
                containerMenuGame.setVisibility(View.VISIBLE);

            } else if (estado.equals(EstadoJuego.NUEVAMANO) || estado.equals(EstadoJuego.INICIADO)) {

                // Lifting the hand layer keeps dragged cards above the table, and miTurno allows
                // throws.
                layoutCartas.bringToFront();
                miTurno = true;
                toast = Toasty.success(GameActivity.this, getString(R.string.texto_es_mi_turno), 500, true);
                toast.setGravity(Gravity.BOTTOM, 0, 350);
                toast.show();
                sonidos.tuTurno();

                // Vibrates for 500 ms only when the user setting allows it and the vibrator
                // service exists.
                if (Funciones.getConfiguracionVibracion(this)) {
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator != null) {
                        vibrator.vibrate(500);
                    }
                }
            }
        } else if (jugador.getNombre().equals(tvJugadorDerecha.getTag().toString())) {
            // Opponents are matched by name against each seat's tag. A name that matches no seat
            // is not highlighted, and continuar is not called for it.
            destacarJugador(ivJugadorDerecha);
        } else if (jugador.getNombre().equals(tvJugadorArriba.getTag().toString())) {
            destacarJugador(ivJugadorArriba);
        } else if (jugador.getNombre().equals(tvJugadorIzquierda.getTag().toString())) {
            destacarJugador(ivJugadorIzquierda);
        }
    }

    /**
     * A null jug means no choice is being announced, so only the next player is highlighted. The
     * local player's own choice shows no bubble. An opponent's choice appears in that seat's
     * bubble, and the next player is highlighted only when the bubble's timer ends.
     */
    @Override
    public void seleccionarModoDeJuego(braraVik.modelo.ia.Jugador jug, ModoJuego modo, braraVik.modelo.ia.Jugador siguienteJugador, EstadoJuego estado) {

        if (jug == null) {
            Log.d("SEL_MODO:", siguienteJugador.getNombre() + " - " + estado.toString());
            destacarSiguienteJugador(siguienteJugador, estado);
        } else {
            Log.d("SEL_MODO:", jug.getNombre() + " - " + modo.toString() + " - " + siguienteJugador.getNombre() + " - " + estado.toString());

            if (jug.equals(jugadorLocal)) {
                destacarSiguienteJugador(siguienteJugador, estado);
            } else if (jug.getNombre().equals(tvJugadorDerecha.getTag().toString())) {
                mostrarQueSeJuega(tvJugadorDerechaSeJuega, ivJugadorDerechaSeJuegaFlecha, modo, siguienteJugador, estado);
            } else if (jug.getNombre().equals(tvJugadorArriba.getTag().toString())) {
                mostrarQueSeJuega(tvJugadorArribaSeJuega, ivJugadorArribaSeJuegaFlecha, modo, siguienteJugador, estado);
            } else if (jug.getNombre().equals(tvJugadorIzquierda.getTag().toString())) {
                mostrarQueSeJuega(tvJugadorIzquierdaSeJuega, ivJugadorIzquierdaSeJuegaFlecha, modo, siguienteJugador, estado);
            }
        }
    }

    @Override
    public void jugadorTiraCarta(braraVik.modelo.ia.Jugador jug, Carta carta, braraVik.modelo.ia.Jugador siguienteJugador) {

        // For an opponent, the seat's table slot is appended to mesaCartas before the flight, so
        // collection later follows play order. The next player is highlighted when the card lands,
        // and the seat name passed to playTiraJugador selects the throw sound.
        if (jug.getNombre().equals(tvJugadorDerecha.getTag().toString())) {
            sonidos.playTiraJugador("DERECHA");
            mesaCartas.add(ivCartaJugada3);
            animacionDeCartaJugada(ivJugadorDerecha, ivCartaJugada3, Funciones.getImagenCarta(carta), siguienteJugador);
        } else if (jug.getNombre().equals(tvJugadorArriba.getTag().toString())) {
            sonidos.playTiraJugador("ARRIBA");
            mesaCartas.add(ivCartaJugada2);
            animacionDeCartaJugada(ivJugadorArriba, ivCartaJugada2, Funciones.getImagenCarta(carta), siguienteJugador);
        } else if (jug.getNombre().equals(tvJugadorIzquierda.getTag().toString())) {
            sonidos.playTiraJugador("IZQUIERDA");
            mesaCartas.add(ivCartaJugada1);
            animacionDeCartaJugada(ivJugadorIzquierda, ivCartaJugada1, Funciones.getImagenCarta(carta), siguienteJugador);
        } else {
            //Carta del jugador local aceptada
            if (ultimaCartaJugada != null) {
                // Any name matching no opponent seat is taken as acceptance of the local player's
                // thrown view. That view joins cartasJugadas so re-enabling skips it, the other
                // cards become draggable again and the drag lock is released. The next player is
                // highlighted at once, since the card already lies on the table.
                ultimaCartaJugada.setEnabled(false);
                cartasJugadas.add(ultimaCartaJugada);
                habilitarDeshabilitarCartas(true, ultimaCartaJugada.getId());
                moviendoCarta = false;
            }
            mesaCartas.add(ivCartaJugada4);
            destacarSiguienteJugador(siguienteJugador, EstadoJuego.INICIADO);
        }
    }

    /**
     * The rejected card flies from the local table slot back to the hand view last thrown; that
     * animation restores the turn, re-enables cards and releases the drag lock. It relies on
     * ultimaCartaJugada having been set by the throw.
     */
    @Override
    public void cartaElegidaIncorrecta(braraVik.modelo.ia.Jugador jugador, Carta carta) {
        ultimaCartaJugada.setEnabled(true);
        sonidos.playCartaError();
        animacionDeCartaJugadaIncorrecta(ivCartaJugada4, ultimaCartaJugada, Funciones.getImagenCarta(carta));
    }

    /**
     * For the local player, a toast confirms the cante. For an opponent, the text with the suit in
     * lower case goes into that seat's bubble, and the lasting 20 or 40 marker appears when the
     * bubble ends. A value other than 20 or 40 leaves the text empty.
     */
    @Override
    public void jugadorCanta(braraVik.modelo.ia.Jugador jug, int cante, PaloCarta palo) {

        String texto = "";

        if (jug.getNombre().equals(jugadorLocal.getNombre())) {
            switch (cante) {
                case 20:
                    texto = getString(R.string.texto_te_has_cantado_20);
                    break;
                case 40:
                    texto = getString(R.string.texto_te_has_cantado_40);
                    break;
            }
            toast = Toasty.success(GameActivity.this, texto, 1000, true);
            toast.setGravity(Gravity.BOTTOM, 0, 350);
            toast.show();
        } else {

            //IZQUIERDA DERECHA ARRIBA
            switch (cante) {
                case 20:
                    texto = getString(R.string.texto_canto_20_a) + " " + palo.toString().toLowerCase();
                    break;
                case 40:
                    texto = getString(R.string.texto_canto_40_a) + " " + palo.toString().toLowerCase();
                    break;
            }

            // mostrarCante takes its seat flags in the order right, left, top, which is why the
            // top seat passes true last.
            if (jug.getNombre().equals(tvJugadorDerecha.getTag().toString())) {
                mostrarCante(tvJugadorDerechaSeJuega, ivJugadorDerechaSeJuegaFlecha, texto, palo, cante, true, false, false);
            } else if (jug.getNombre().equals(tvJugadorArriba.getTag().toString())) {
                mostrarCante(tvJugadorArribaSeJuega, ivJugadorArribaSeJuegaFlecha, texto, palo, cante, false, false, true);
            } else if (jug.getNombre().equals(tvJugadorIzquierda.getTag().toString())) {
                mostrarCante(tvJugadorIzquierdaSeJuega, ivJugadorIzquierdaSeJuegaFlecha, texto, palo, cante, false, true, false);
            }
        }
    }


    /**
     * Starts the hand summary. It clears the hand and cante markers, resets the cante buttons and
     * shows the panel, then finds the local player's team and runs both teams' card tallies side
     * by side. The tally chains, not this method, close the panel and notify the controller.
     */
    @Override
    public void finPartida(ArrayList<Equipo> equipos, Equipo equipoGanador, int puntosGanados, ModoJuego modoJuego) {
        // Mostramos la publicidad
        if (mAdviewFinPartida != null) {
            mAdviewFinPartida.loadAd(adRequest);
        }

        // Animacion de fin de mano
        sonidos.finMano();
        ivCarta1.setImageResource(android.R.color.transparent);
        ivCarta2.setImageResource(android.R.color.transparent);
        ivCarta3.setImageResource(android.R.color.transparent);
        ivCarta4.setImageResource(android.R.color.transparent);
        ivCarta5.setImageResource(android.R.color.transparent);
        tvCantaCuarentaArriba.setVisibility(View.GONE);
        tvCantaCuarentaDerecha.setVisibility(View.GONE);
        tvCantaCuarentaIzquierda.setVisibility(View.GONE);
        tvCantaVeinteArriba.setVisibility(View.GONE);
        tvCantaVeinteDerecha.setVisibility(View.GONE);
        tvCantaVeinteIzquierda.setVisibility(View.GONE);
        ivCantaVeinteArribaPalo.setVisibility(View.GONE);
        ivCantaVeinteDerechaPalo.setVisibility(View.GONE);
        ivCantaVeinteIzquierdaPalo.setVisibility(View.GONE);
        ivCantaCuarenta.setImageResource(R.drawable.fondo_canta_40);
        ivCantaVeinte.setImageResource(R.drawable.fondo_canta_20);
        containerFinPartida.setVisibility(View.VISIBLE);
        Glide.with(getApplicationContext()).asBitmap().load(R.drawable.ic_puntuaciones).into(ivCantaCuarentaPartida);

        // Definimos la cuantia ganada
        this.puntosGanados = puntosGanados;

        // Obtenemos quien son mis rivales
        Equipo miEquipo = null;
        // Team 0 becomes the local team as soon as one of its players matches the local name,
        // ignoring case. Each non-matching player before that sets team 1 as the local team, so
        // when nobody in team 0 matches, team 1 is used. An empty team 0 leaves both null.
        Equipo otroEquipo = null;
        //Iteramos cada uno de los equipos
        for (braraVik.modelo.ia.Jugador jugador : equipos.get(0).getJugadores()) {
            if (jugador.getNombre().equalsIgnoreCase(jugadorLocal.getNombre())) {
                miEquipo = equipos.get(0);
                otroEquipo = equipos.get(1);
                break;
            } else {
                miEquipo = equipos.get(1);
                otroEquipo = equipos.get(0);
            }
        }

        // Animaciones fin de equipo
        ganoMiEquipo = false;
        // The local team counts as the winner only when the hand awarded points and equipoGanador
        // has a player with the local name.
        if (puntosGanados > 0) {
            //Iteramos cada uno de los equipos
            for (braraVik.modelo.ia.Jugador jugador : equipoGanador.getJugadores()) {
                if (jugador.getNombre().equalsIgnoreCase(jugadorLocal.getNombre())) {
                    ganoMiEquipo = true;
                    break;
                }
            }
        }


        tvJugadorArribaPartida.setText(tvJugadorArriba.getText());
        tvJugadorAbajoPartida.setText(jugadorLocal.getNombre());
        tvJugadorDerechaPartida.setText(tvJugadorDerecha.getText());
        tvJugadorIzquierdaPartida.setText(tvJugadorIzquierda.getText());
        // Rotates the local team's four pile views into a fan, with no animation time.
        ivCartaPartida1.animate().rotation(10f).setDuration(0L).start();
        ivCartaPartida2.animate().rotation(0f).setDuration(0L).start();
        ivCartaPartida3.animate().rotation(20f).setDuration(0L).start();
        ivCartaPartida4.animate().rotation(-10f).setDuration(0L).start();

        // Iniciamos variables
        tvResultadoRojo.setText("0");
        contadorCartasGanadasMias = 0;
        puntosRojos = 0;
        terminoRojo = false;
        monteSumado = false;

        //Mostramos las cartas que ha ganado mi equipo y luego las del otro equipo
        if (miEquipo != null) {
            cartasGanadasMiEquipo = miEquipo.getMazosGanados();
        }
        // A team with no won cards is finished at once and its total shows 0, so the other chain
        // can close the summary on its own.
        if (cartasGanadasMiEquipo.size() == 0) {
            terminoRojo = true;
            animacionDeValores(tvResultadoRojo, 0, 0);
        } else {
            tvResultadoRojo.setText("0");
            animacionSumarMiEquipoValor(modoJuego, 0, cartasGanadasMiEquipo.get(contadorCartasGanadasMias), miEquipo, otroEquipo);
        }

        tvResultadoAzul.setText("0");
        contadorCartasGanadasOtro = 0;
        puntosAzul = 0;
        terminoAzul = false;
        if (otroEquipo != null) {
            cartasGanadasOtroEquipo = otroEquipo.getMazosGanados();
        }
        if (cartasGanadasOtroEquipo.size() == 0) {
            terminoAzul = true;
            animacionDeValores(tvResultadoAzul, 0, 0);
        } else {
            tvResultadoRojo.setText("0");
            animacionSumarOtroEquipoValor(modoJuego, 0, cartasGanadasOtroEquipo.get(contadorCartasGanadasOtro), otroEquipo, miEquipo);
        }


        // Add one won game of the mode selected by the player
        if (ganoMiEquipo && modoSeleccionadoJugador && modoJuego.equals(ModoJuego.SOLO) && online && (infoJugador.getUserId() != null)) {
            firebaseController.actualizarNumeroSolosGanadosJugador(infoJugador.getUserId(), 1);

        } else if (ganoMiEquipo && modoSeleccionadoJugador && modoJuego.equals(ModoJuego.TALSATRO) && online && (infoJugador.getUserId() != null)) {
            firebaseController.actualizarNumeroCuatrolasGanadasJugador(infoJugador.getUserId(), 1);

        } else if (ganoMiEquipo && modoSeleccionadoJugador && modoJuego.equals(ModoJuego.QUINTOLA) && online && (infoJugador.getUserId() != null)) {
            firebaseController.actualizarNumeroQuintolasGanadasJugador(infoJugador.getUserId(), 1);
        }
        // A later hand is credited only if the player picks a mode again.
        modoSeleccionadoJugador = false; //Reset de la variable.

    }


    /**
     * Prepares a new deal: it clears played cards, enables the hand, assigns seats, animates the
     * corner card and starts the chained five-card deal. It reads jugadores.get(3), so four
     * players in seat order are expected.
     */
    @Override
    public void repartirCartas(ArrayList<braraVik.modelo.ia.Jugador> jugadores, Carta carta) {

        // Borramos las cartas jugadas
        cartasJugadas.clear();

        habilitarDeshabilitarCartas(true, 0);

        //Fijamos el nombre del jugador de la esquina
        tvJugadorEsquina.setText(jugadores.get(3).getNombre());

        // Seats rotate around the local index i: right is i+1, top is i+2 and left is i+3, modulo
        // 4. Example: local index 1 gives right 2, top 3 and left 0. The corner label gets the
        // partner background for local index 1 or 3 and the rivals background for 0 or 2. The
        // local name is matched against NOMBRE_JUGADOR ignoring case; without a match,
        // jugadorLocal keeps its previous value.
        for (int i = 0; i < jugadores.size(); i++) {
            //Iteramos cada uno de los jugadores se asigna el nombre asignado por el servidor
            //si (por ahora) el nombre coincide con el indicado en el juego.
            if (getIntent().getStringExtra("NOMBRE_JUGADOR").equalsIgnoreCase(jugadores.get(i).getNombre())) {
                //Guardamos una copia del objeto jugador local.
                jugadorLocal = jugadores.get(i);

                switch (i) {
                    case 1:
                        tvJugadorDerecha.setText(jugadores.get(2).getNombre());
                        tvJugadorDerecha.setTag(jugadores.get(2).getNombre());
                        tvJugadorArriba.setText(jugadores.get(3).getNombre());
                        tvJugadorArriba.setTag(jugadores.get(3).getNombre());
                        tvJugadorIzquierda.setText(jugadores.get(0).getNombre());
                        tvJugadorIzquierda.setTag(jugadores.get(0).getNombre());
                        tvJugadorEsquina.setBackgroundResource(R.drawable.fondo_nombre_jugador_mi_pareja);

                        break;
                    case 0:
                        tvJugadorDerecha.setText(jugadores.get(1).getNombre());
                        tvJugadorDerecha.setTag(jugadores.get(1).getNombre());
                        tvJugadorArriba.setText(jugadores.get(2).getNombre());
                        tvJugadorArriba.setTag(jugadores.get(2).getNombre());
                        tvJugadorIzquierda.setText(jugadores.get(3).getNombre());
                        tvJugadorIzquierda.setTag(jugadores.get(3).getNombre());
                        tvJugadorEsquina.setBackgroundResource(R.drawable.fondo_nombres_jugadores_contrarios);

                        break;
                    case 2:
                        tvJugadorDerecha.setText(jugadores.get(3).getNombre());
                        tvJugadorDerecha.setTag(jugadores.get(3).getNombre());
                        tvJugadorArriba.setText(jugadores.get(0).getNombre());
                        tvJugadorArriba.setTag(jugadores.get(0).getNombre());
                        tvJugadorIzquierda.setText(jugadores.get(1).getNombre());
                        tvJugadorIzquierda.setTag(jugadores.get(1).getNombre());
                        tvJugadorEsquina.setBackgroundResource(R.drawable.fondo_nombres_jugadores_contrarios);

                        break;
                    case 3:
                        tvJugadorDerecha.setText(jugadores.get(0).getNombre());
                        tvJugadorDerecha.setTag(jugadores.get(0).getNombre());
                        tvJugadorArriba.setText(jugadores.get(1).getNombre());
                        tvJugadorArriba.setTag(jugadores.get(1).getNombre());
                        tvJugadorIzquierda.setText(jugadores.get(2).getNombre());
                        tvJugadorIzquierda.setTag(jugadores.get(2).getNombre());
                        tvJugadorEsquina.setBackgroundResource(R.drawable.fondo_nombre_jugador_mi_pareja);

                        break;
                }
                break;
            }
        }

        // Animación de cartas
        int idImagen = Funciones.getImagenCarta(carta);
        // Funciones.getImagenCarta returns -1 when there is no image, and then the corner card is
        // neither updated nor animated.
        if (idImagen != -1) {
            Glide.with(getApplicationContext()).asBitmap().load(idImagen).into(ivCartaEsquina);
            AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(GameActivity.this, R.animator.carta_esquina);
            animatorSet.setTarget(ivCartaEsquina);
            animatorSet.setDuration(1000L);
            animatorSet.start();
        }

        //MUESTRO LA PRIMERA CARTA DISPONIBLE PARA EL JUGADOR.
        repartirCartasJugador(1);
    }


    @Override
    public void turnoDelJugador(braraVik.modelo.ia.Jugador jugadorSiguiente) {
        jugadorSiguiente.equals(jugadorLocal);
    }

    @Override
    public void comienzaMano(braraVik.modelo.ia.Jugador jugadorMano) {
        // The leading player is highlighted as if play had already started.
        destacarSiguienteJugador(jugadorMano, EstadoJuego.INICIADO);
    }

    /**
     * Starts collecting the table toward the trick winner's name label, or toward the middle hand
     * card when the winner is the local player. animacionDeRecogerMesa then chains through the
     * remaining slots and finally calls viewCartasRecogidas.
     */
    @Override
    public void finalizadaMano(braraVik.modelo.ia.Jugador jugadorGanador) {
        //Recojemos las cartas de la mesa.
        contadorCartasRecogidas = 0;
        View jugadorTarget = ivCarta3;
        if (jugadorGanador.getNombre().equals(tvJugadorDerecha.getTag().toString())) {
            jugadorTarget = tvJugadorDerecha;
        } else if (jugadorGanador.getNombre().equals(tvJugadorArriba.getTag().toString())) {
            jugadorTarget = tvJugadorArriba;
        } else if (jugadorGanador.getNombre().equals(tvJugadorIzquierda.getTag().toString())) {
            jugadorTarget = tvJugadorIzquierda;
        }
        animacionDeRecogerMesa(mesaCartas.get(contadorCartasRecogidas++), jugadorTarget);
    }

    /**
     * Online, shows the result panel, counts a game played, compares both teams' game points, and
     * updates coins, XP, stats and analytics for a tie, a win or a loss. Offline, closes the
     * screen at once.
     */
    @Override
    public void finJuego(ArrayList<Equipo> equipos) {

        // Mostramos la publicidad
        if (mAdView != null) {
            mAdView.loadAd(adRequest);
        }

        // partidaFinalizada is set first, so back exits while the results are shown.
        if (online) {
            partidaFinalizada = true;
            containerFinJuego.setVisibility(View.VISIBLE);
            //UPDATE: numero partidas online jugadas
            if ((infoJugador != null) && (infoJugador.getUserId() != null)) {
                // Counted only when the profile and its user id are loaded.
                firebaseController.actualizarNumeroPartidasJugadasJugador(infoJugador.getUserId(), 1);
            }


            Equipo miEquipo = null;
            Equipo otroEquipo = null;
            //Iteramos cada uno de los equipos
            for (braraVik.modelo.ia.Jugador jugador : equipos.get(0).getJugadores()) {
                if (jugador.getNombre().equalsIgnoreCase(jugadorLocal.getNombre())) {
                    miEquipo = equipos.get(0);
                    otroEquipo = equipos.get(1);
                    break;
                } else {
                    miEquipo = equipos.get(1);
                    otroEquipo = equipos.get(0);
                }
            }

            // Only a strictly higher score shows the win picture, so a tie shows the losing one.
            if (miEquipo.getPuntosPartida() > otroEquipo.getPuntosPartida()) {
                Glide.with(getApplicationContext()).asBitmap().load(R.drawable.hasganado).into(ivCantaCuarentaFinJuego);
            } else {
                Glide.with(getApplicationContext()).asBitmap().load(R.drawable.hasperdido).into(ivCantaCuarentaFinJuego);
            }

            if (miEquipo != null)
                tvPuntosRojosFinJuego.setText(miEquipo.getPuntosPartida() + "");
            if (otroEquipo != null)
                tvPuntosAzulesFinJuego.setText(otroEquipo.getPuntosPartida() + "");
            tvJugadorAbajoFinJuego.setText(jugadorLocal.getNombre());

            // Borramos la antigua partida (si la hay)
            if (partidaCargada) {
                Funciones.eliminarJuegoGuardado(this);
            }

            //   // \|°_°|/  // Actualizaciones PUNTOS //   // \|°_°|/  //
            // Actualizamos puntos online del jugador
            // Miramos cuanto se sumaa los puntos y actualizamos los correspondientes jugadores online

            if ((miEquipo != null) && (otroEquipo != null)) {
                // A tie returns the stake in coins and grants the base XP. A win pays the stake
                // plus the stake divided by the divisor and multiplied by the multiplier,
                // truncated. Example: stake 100, divisor 4 and multiplier 3 give 100 + 75 = 175
                // coins.
                if (miEquipo.getPuntosPartida() == otroEquipo.getPuntosPartida()) {
                    int ganarMonedas = monedasJuego;
                    //Actualizamos los parametros del jugador
                    firebaseController.actualizarMonedasJugador(infoJugador.getUserId(), ganarMonedas);
                    firebaseController.actualizarPuntosJugador(infoJugador.getUserId(), infoJugador.getIdCiudad(), puntosXP);
                } else if (miEquipo.getPuntosPartida() > otroEquipo.getPuntosPartida()) {
                    //Ganamos
                    int ganarMonedas = monedasJuego + (int) (monedasJuego / ParametrosJugador.getInstance(this).getDouble("divisor_de_monedas") * ParametrosJugador.getInstance(this).getDouble("multiplicador_de_monedas"));
                    // Animamos los materiales
                    animacionDeSumarValorFinPartida(tvSumarPuntosRojosFinPartida, "+" + puntosXP, false);
                    animacionDeSumarValorFinPartida(tvSumarPuntosRojosFinPartida1, "XP", false);
                    animacionDeSumarValorFinPartida(tvSumarPuntosRojosFinPartida2, "+" + ganarMonedas, true);

                    // Twenty pieces burst at once from the horizontal centre, at a height of two
                    // fifths of the container width computed with integer division. Example: a
                    // width of 1080 gives the source (540, 432). Pieces live 1500 ms and ignore
                    // touch.
                    new ConfettiManager(this, this,
                            new ConfettiSource(container.getWidth() / 2, container.getWidth() / 5 * 2),
                            container)
                            .setRotationalVelocity(180, 90)
                            .setTTL(1500)
                            .setBound(new Rect(0, 0, container.getWidth(), container.getHeight()))
                            .setVelocityX(0, getResources().getDimensionPixelOffset(R.dimen.default_velocity_normal))
                            .setVelocityY(0, getResources().getDimensionPixelOffset(R.dimen.default_velocity_normal))
                            .enableFadeOut(Utils.getDefaultAlphaInterpolator())
                            .setInitialRotation(180, 180)
                            .setRotationalAcceleration(360, 180)
                            .setTargetRotationalVelocity(360)
                            .setTouchEnabled(false)
                            .setNumInitialCount(20)
                            .setEmissionDuration(0)
                            .animate();

                    sonidos.ganaMonedas();

                    //   // \|°_°|/  // Si estamos conectados pedimos valoración
                    if (ganarMonedas > 200) {
                        muestroDialog = true;
                    }
                    // The rating dialog needs a fast connection, a loaded profile, more than 20
                    // games, more than 1000 coins, a payout above 200 this game, no stored rating,
                    // and Funciones.getEjecucionUltimaVersion above 10.
                    if (ConeccionTipo.isConnectedFast(this)) {
                        if (infoJugador != null) {
                            if ((infoJugador.getPartidasjugadas() > 20) && (infoJugador.getMonedas() > 1000) && (muestroDialog) && !Funciones.existeValoracion(this) && Funciones.getEjecucionUltimaVersion(this) > 10) {
                                showDialogValoracion();
                            }
                        }
                    }
                    //Actualizamos los parametros del jugador
                    firebaseController.actualizarMonedasJugador(infoJugador.getUserId(), ganarMonedas);
                    // XP is doubled for a win. The game is counted as won, and the payout is
                    // passed to actualizarMayorBoteGanadoJugador.
                    firebaseController.actualizarPuntosJugador(infoJugador.getUserId(), infoJugador.getIdCiudad(), puntosXP * 2);


                    // Update (but) the match has been played and won
                    firebaseController.actualizarNumeroPartidasGanadasJugador(infoJugador.getUserId(), 1);
                    firebaseController.actualizarMayorBoteGanadoJugador(infoJugador.getUserId(), ganarMonedas);

                    //ANALYTICS: Avisamos del fin del juego ganado
                    FirebaseAnalyticsController.getInstance(getApplicationContext()).finishGame(true, puntosXP, String.valueOf(puntosJuego));

                } else {
                    //Perdimos
                    // Animamos los materiales
                    animacionDeSumarValorFinPartida(tvSumarPuntosRojosFinPartida, "-" + puntosXP, false);
                    animacionDeSumarValorFinPartida(tvSumarPuntosRojosFinPartida1, "XP", false);
                    animacionDeSumarValorFinPartida(tvSumarPuntosRojosFinPartida2, "-" + monedasJuego, true);

                    //Analytics
                    FirebaseAnalyticsController.getInstance(getApplicationContext()).finishGame(false, puntosXP, String.valueOf(puntosJuego));
                    // The bankruptcy event fires when the profile's coins minus the stake fall
                    // below 100. Example: 150 coins and a stake of 60 leave 90, so it fires. In
                    // this branch the coin loss is only displayed; no Firebase update is made
                    // here.
                    if (infoJugador.getMonedas() - monedasJuego < 100) {
                        FirebaseAnalyticsController.getInstance(getApplicationContext()).newActivity("BANCARROTA","BANCARROTA");
                    }
                }
            }


        } else {
            finish();
        }
    }

    /**
     * Deals the local hand as a chain. Step 1 fills ivCarta1 and its end listener calls step 2,
     * and so on up to the fifth card in the final else, whose end calls step 0, which tells the
     * controller the deal is done. Each step loads the card image, appends the Carta to misCartas,
     * puts the view back at its recorded position, enables it and plays the deal animator at the
     * configured speed.
     */
    private void repartirCartasJugador(int opcion) {

        if (opcion == 0) {
            CrupierController.getInstance(this).viewCartasRepartidas();
        } else if (opcion == 1) {

            sonidos.playRepartir();

            // idCarta is shared scratch. It must still hold this card's image when the end
            // listener copies it into idCarta1.
            idCarta = Funciones.getImagenCarta(jugadorLocal.getCarta(0));
            misCartas.add(jugadorLocal.getCarta(0));
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(idCarta)
                    .into(ivCarta1);

            // Recorded positions exist only after the first touch; before that, the layout's own
            // placement is kept.
            if (tomarPosiciones) {
                ivCarta1.setX(posicionCartasX.get(0));
                ivCarta1.setY(posicionCartasY.get(0));
            }

            ivCarta1.setEnabled(true);

            AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.cartas_jugador_anim);
            set.setTarget(ivCarta1);
            set.setDuration(VelocidadJuego.getVelocidadRepartoCartas(velocidad));
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The recorded image id lets a later throw from this slot find its card. The
                    // chain then moves on to the next slot.
                    idCarta1 = idCarta;
                    repartirCartasJugador(2);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            set.start();

        } else if (opcion == 2) {

            sonidos.playRepartir();

            idCarta = Funciones.getImagenCarta(jugadorLocal.getCarta(1));
            misCartas.add(jugadorLocal.getCarta(1));
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(idCarta)
                    .into(ivCarta2);

            if (tomarPosiciones) {
                ivCarta2.setX(posicionCartasX.get(1));
                ivCarta2.setY(posicionCartasY.get(1));
            }

            ivCarta2.setEnabled(true);

            AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.cartas_jugador_anim);
            set.setTarget(ivCarta2);
            set.setDuration(VelocidadJuego.getVelocidadRepartoCartas(velocidad));
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Same step for the second slot; the pattern repeats through the fifth.
                    idCarta2 = idCarta;
                    repartirCartasJugador(3);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            set.start();

        } else if (opcion == 3) {

            sonidos.playRepartir();

            idCarta = Funciones.getImagenCarta(jugadorLocal.getCarta(2));
            misCartas.add(jugadorLocal.getCarta(2));
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(idCarta)
                    .into(ivCarta3);

            if (tomarPosiciones) {
                ivCarta3.setX(posicionCartasX.get(2));
                ivCarta3.setY(posicionCartasY.get(2));
            }
            ivCarta3.setEnabled(true);

            AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.cartas_jugador_anim);
            set.setTarget(ivCarta3);
            set.setDuration(VelocidadJuego.getVelocidadRepartoCartas(velocidad));
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    idCarta3 = idCarta;
                    repartirCartasJugador(4);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            set.start();

        } else if (opcion == 4) {

            sonidos.playRepartir();

            idCarta = Funciones.getImagenCarta(jugadorLocal.getCarta(3));
            misCartas.add(jugadorLocal.getCarta(3));
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(idCarta)
                    .into(ivCarta4);

            if (tomarPosiciones) {
                ivCarta4.setX(posicionCartasX.get(3));
                ivCarta4.setY(posicionCartasY.get(3));
            }
            ivCarta4.setEnabled(true);

            AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.cartas_jugador_anim);
            set.setTarget(ivCarta4);
            set.setDuration(VelocidadJuego.getVelocidadRepartoCartas(velocidad));
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    idCarta4 = idCarta;
                    repartirCartasJugador(5);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            set.start();

        } else {

            sonidos.playRepartir();

            idCarta = Funciones.getImagenCarta(jugadorLocal.getCarta(4));
            misCartas.add(jugadorLocal.getCarta(4));
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(idCarta)
                    .into(ivCarta5);

            if (tomarPosiciones) {
                ivCarta5.setX(posicionCartasX.get(4));
                ivCarta5.setY(posicionCartasY.get(4));
            }
            ivCarta5.setEnabled(true);

            AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.cartas_jugador_anim);
            set.setTarget(ivCarta5);
            set.setDuration(VelocidadJuego.getVelocidadRepartoCartas(velocidad));
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // After the fifth card, step 0 reports the finished deal to the controller.
                    idCarta5 = idCarta;
                    repartirCartasJugador(0);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            set.start();
        }
    }

    /**
     * Flies an opponent's card from their avatar to their table slot through the shuttle. It then
     * shows the image in the slot, raises it and highlights the next player, which leads to
     * continuar for an opponent and ends the trick for null.
     */
    private void animacionDeCartaJugada(final View viewStart, final ImageView viewEnd, final int imagenCarta, final braraVik.modelo.ia.Jugador jugadorSiguienteTurno) {
        final Rect startViewBounds = new Rect();
        final Rect finalViewBounds = new Rect();

        // Hardware layers are kept on both end views during the flight and reset to none when it
        // ends.
        viewStart.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        viewEnd.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        viewStart.getGlobalVisibleRect(startViewBounds);
        viewEnd.getGlobalVisibleRect(finalViewBounds);

        AnimatorSet set = getViewToViewScalingAnimator(
                container,
                shuttleView,
                startViewBounds,
                finalViewBounds,
                VelocidadJuego.getVelocidadCartaJugada(velocidad),
                0
        );

        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // The card face comes from its resource id, because the opponent's card has no
                // view of its own.
                shuttleView.setImageResource(imagenCarta);
                shuttleView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                shuttleView.setVisibility(View.GONE);
                viewEnd.setImageResource(imagenCarta);
                viewEnd.bringToFront();

                viewStart.setLayerType(View.LAYER_TYPE_NONE, null);
                viewEnd.setLayerType(View.LAYER_TYPE_NONE, null);

                destacarSiguienteJugador(jugadorSiguienteTurno, EstadoJuego.INICIADO);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.start();
    }

    /**
     * Collects one table slot into the winner's view and recurses until every slot is gathered.
     * The counter was already advanced when this slot was taken, so equality with the list size
     * means none remain. Example with four cards: slots 0 to 3 fly one after another; after the
     * fourth, the counter is 4, the list clears and viewCartasRecogidas is sent.
     */
    private void animacionDeRecogerMesa(final ImageView viewStart, final View viewEnd) {
        final Rect startViewBounds = new Rect();
        final Rect finalViewBounds = new Rect();

        viewStart.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        viewEnd.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Bounds are read before the slot hides, so the flight starts where the card is drawn.
        viewStart.getGlobalVisibleRect(startViewBounds);
        viewEnd.getGlobalVisibleRect(finalViewBounds);

        AnimatorSet set = getViewToViewScalingAnimator(
                container,
                shuttleView,
                startViewBounds,
                finalViewBounds,
                VelocidadJuego.getVelocidadRecogerCarta(velocidad),
                0
        );

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The slot hides and the shuttle shows its drawable, so the card seems to leave
                // the table.
                viewStart.setVisibility(View.INVISIBLE);
                shuttleView.setImageDrawable(viewStart.getDrawable());
                shuttleView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                shuttleView.setVisibility(View.GONE);
                // The slot is emptied but made visible again, ready for the next trick.
                viewStart.setImageResource(android.R.color.transparent);
                viewStart.setVisibility(View.VISIBLE);

                viewStart.setLayerType(View.LAYER_TYPE_NONE, null);
                viewEnd.setLayerType(View.LAYER_TYPE_NONE, null);

                if (contadorCartasRecogidas == mesaCartas.size()) {
                    mesaCartas.clear();
                    CrupierController.getInstance(GameActivity.this).viewCartasRecogidas();
                } else {

                    // Before each further card, the previous sound stops and a collection sound
                    // for the winner's seat plays. A target without a tag is treated as the local
                    // player.
                    sonidos.stopSonido();

                    if (viewEnd.getTag() == null) {
                        sonidos.playRecogerJugador("JUGADOR");
                    } else {

                        if (viewEnd.getTag().toString().equals(tvJugadorDerecha.getTag().toString())) {
                            sonidos.playRecogerJugador("DERECHA");
                        } else if (viewEnd.getTag().toString().equals(tvJugadorArriba.getTag().toString())) {
                            sonidos.playRecogerJugador("ARRIBA");
                        } else if (viewEnd.getTag().toString().equals(tvJugadorIzquierda.getTag().toString())) {
                            sonidos.playRecogerJugador("IZQUIERDA");
                        }
                    }

                    // If the list shrank meanwhile, running off its end finishes the collection
                    // the same way as the normal end.
                    try {
                        animacionDeRecogerMesa(mesaCartas.get(contadorCartasRecogidas++), viewEnd);
                    } catch (IndexOutOfBoundsException e) {
                        mesaCartas.clear();
                        CrupierController.getInstance(GameActivity.this).viewCartasRecogidas();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.start();
    }

    /**
     * Uses a property animation that changes no property as a 1000 ms timer. On start, the seat's
     * bubble and arrow appear with the mode text from Translate. On end, all three bubbles and
     * arrows hide and the next player is highlighted, which continues the mode round.
     */
    private void mostrarQueSeJuega(final TextView tvSeJuega, final ImageView ivSeJuegaFlecha, final ModoJuego modoJuegoSeleccionado, final braraVik.modelo.ia.Jugador siguienteJugadorEnTirar, final EstadoJuego estadoJuego) {
        ViewPropertyAnimator viewPropertyAnimatorFadeIn = tvSeJuega.animate()
                .setDuration(1000)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        tvSeJuega.setVisibility(View.VISIBLE);
                        ivSeJuegaFlecha.setVisibility(View.VISIBLE);
                        tvSeJuega.setText(Translate.modoToStringChat(GameActivity.this, modoJuegoSeleccionado));
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        tvJugadorDerechaSeJuega.setVisibility(View.GONE);
                        tvJugadorArribaSeJuega.setVisibility(View.GONE);
                        tvJugadorIzquierdaSeJuega.setVisibility(View.GONE);

                        ivJugadorIzquierdaSeJuegaFlecha.setVisibility(View.GONE);
                        ivJugadorArribaSeJuegaFlecha.setVisibility(View.GONE);
                        ivJugadorDerechaSeJuegaFlecha.setVisibility(View.GONE);
                        destacarSiguienteJugador(siguienteJugadorEnTirar, estadoJuego);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

        viewPropertyAnimatorFadeIn.start();
    }

    /**
     * Shows a cante in the seat's bubble for the bet-sign duration, then hides every bubble and
     * leaves a lasting marker on the singer's seat. A value of 20 shows the twenty label plus a
     * suit icon (bastos, copas, espadas, otherwise oros); any other value shows the forty label.
     * It does not advance the turn, and finPartida hides the markers.
     */
    private void mostrarCante(final TextView tvSeJuega, final ImageView ivSeJuegaFlecha, final String cante, final PaloCarta paloCarta, final int valorCante, final boolean derecha, final boolean izquierda, final boolean arriba) {
        ViewPropertyAnimator viewPropertyAnimatorFadeIn = tvSeJuega.animate()
                .setDuration(VelocidadJuego.getVelocidadCartelDeApuesta(velocidad))
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        tvSeJuega.setVisibility(View.VISIBLE);
                        ivSeJuegaFlecha.setVisibility(View.VISIBLE);
                        tvSeJuega.setText(cante);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        tvJugadorDerechaSeJuega.setVisibility(View.GONE);
                        tvJugadorArribaSeJuega.setVisibility(View.GONE);
                        tvJugadorIzquierdaSeJuega.setVisibility(View.GONE);

                        ivJugadorIzquierdaSeJuegaFlecha.setVisibility(View.GONE);
                        ivJugadorArribaSeJuegaFlecha.setVisibility(View.GONE);
                        ivJugadorDerechaSeJuegaFlecha.setVisibility(View.GONE);

                        if (derecha) {
                            if (valorCante == 20) {
                                tvCantaVeinteDerecha.setVisibility(View.VISIBLE);
                                if (paloCarta == PaloCarta.BASTOS) {
                                    Glide.with(getApplicationContext())
                                            .asBitmap()
                                            .load(R.drawable.basto)
                                            .into(ivCantaVeinteDerechaPalo);
                                } else if (paloCarta == PaloCarta.COPAS) {
                                    Glide.with(getApplicationContext())
                                            .asBitmap()
                                            .load(R.drawable.copa)
                                            .into(ivCantaVeinteDerechaPalo);
                                } else if (paloCarta == PaloCarta.ESPADAS) {
                                    Glide.with(getApplicationContext())
                                            .asBitmap()
                                            .load(R.drawable.espada)
                                            .into(ivCantaVeinteDerechaPalo);
                                } else {
                                    Glide.with(getApplicationContext())
                                            .asBitmap()
                                            .load(R.drawable.oro)
                                            .into(ivCantaVeinteDerechaPalo);
                                }
                                ivCantaVeinteDerechaPalo.setVisibility(View.VISIBLE);
                            } else {
                                tvCantaCuarentaDerecha.setVisibility(View.VISIBLE);
                            }
                        } else if (arriba) {
                            if (valorCante == 20) {
                                tvCantaVeinteArriba.setVisibility(View.VISIBLE);
                                if (paloCarta == PaloCarta.BASTOS) {
                                    Glide.with(getApplicationContext())
                                            .asBitmap()
                                            .load(R.drawable.basto)
                                            .into(ivCantaVeinteArribaPalo);
                                } else if (paloCarta == PaloCarta.COPAS) {
                                    Glide.with(getApplicationContext())
                                            .asBitmap()
                                            .load(R.drawable.copa)
                                            .into(ivCantaVeinteArribaPalo);
                                } else if (paloCarta == PaloCarta.ESPADAS) {
                                    Glide.with(getApplicationContext())
                                            .asBitmap()
                                            .load(R.drawable.espada)
                                            .into(ivCantaVeinteArribaPalo);
                                } else {
                                    Glide.with(getApplicationContext())
                                            .asBitmap()
                                            .load(R.drawable.oro)
                                            .into(ivCantaVeinteArribaPalo);
                                }
                                ivCantaVeinteArribaPalo.setVisibility(View.VISIBLE);
                            } else {
                                tvCantaCuarentaArriba.setVisibility(View.VISIBLE);
                            }
                        } else if (izquierda) {
                            if (valorCante == 20) {
                                tvCantaVeinteIzquierda.setVisibility(View.VISIBLE);
                                if (paloCarta == PaloCarta.BASTOS) {
                                    Glide.with(getApplicationContext())
                                            .asBitmap()
                                            .load(R.drawable.basto)
                                            .into(ivCantaVeinteIzquierdaPalo);
                                } else if (paloCarta == PaloCarta.COPAS) {
                                    Glide.with(getApplicationContext())
                                            .asBitmap()
                                            .load(R.drawable.copa)
                                            .into(ivCantaVeinteIzquierdaPalo);
                                } else if (paloCarta == PaloCarta.ESPADAS) {
                                    Glide.with(getApplicationContext())
                                            .asBitmap()
                                            .load(R.drawable.espada)
                                            .into(ivCantaVeinteIzquierdaPalo);
                                } else {
                                    Glide.with(getApplicationContext())
                                            .asBitmap()
                                            .load(R.drawable.oro)
                                            .into(ivCantaVeinteIzquierdaPalo);
                                }
                                ivCantaVeinteIzquierdaPalo.setVisibility(View.VISIBLE);
                            } else {
                                tvCantaCuarentaIzquierda.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

        viewPropertyAnimatorFadeIn.start();
    }


    /**
     * Marks an opponent's turn. On start, the avatar swaps to its highlighted image; after the
     * turn-speed duration, continuar lets the controller run that player's move. The animation
     * changes no property and serves only as a timer.
     */
    private void destacarJugador(final ImageView ivJugador) {
        //Animación destacar turno del jugador.
        ivJugador.animate().setDuration(VelocidadJuego.getVelocidadJugadorTurno(velocidad))
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The highlighted drawable is picked by avatar id; any other view id gets
                        // no image change.
                        switch (ivJugador.getId()) {
                            case R.id.ivJugadorArriba:
                                Glide.with(getApplicationContext()).asDrawable().load(R.drawable.arriba_sel).apply(requestOptionArribaMarcado).into(ivJugador);
                                break;
                            case R.id.ivJugadorDerecha:
                                Glide.with(getApplicationContext()).asDrawable().load(R.drawable.derecha_sel).apply(requestOptionDerechaMarcado).into(ivJugador);
                                break;
                            case R.id.ivJugadorIzquierda:
                                Glide.with(getApplicationContext()).asDrawable().load(R.drawable.izquierda_sel).apply(requestOptionIzquierdaMarcado).into(ivJugador);
                                break;
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        CrupierController.getInstance(GameActivity.this).continuar();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
    }

    /**
     * Flies a rejected card from startView, the local table slot, back to destView, the hand view
     * it came from. On end, the hand view shows the card again and the table slot is cleared. The
     * turn returns with a warning toast, cards are re-enabled and the drag lock is released.
     */
    private void animacionDeCartaJugadaIncorrecta(final ImageView startView, final ImageView destView, final int imagenCarta) {
        Rect startRect = new Rect();
        Rect endRect = new Rect();

        startView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        destView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        startView.getGlobalVisibleRect(startRect);
        destView.getGlobalVisibleRect(endRect);

        // Devolver la carta de su posición a la mano
        AnimatorSet scalingAnimator =
                getViewToViewScalingAnimator(
                        container,
                        shuttleView,
                        startRect,
                        endRect,
                        VelocidadJuego.getVelocidadCartaIncorrecta(velocidad),
                        0L);

        scalingAnimator.addListener(
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // The table slot hides during the flight, so the card does not appear
                        // twice.
                        ivCartaJugada4.setVisibility(View.INVISIBLE);
                        shuttleView.setImageResource(imagenCarta);
                        shuttleView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        shuttleView.setVisibility(View.GONE);
                        //Mostrar la carta incorrecta.
                        ivCartaJugada4.setVisibility(View.VISIBLE);
                        destView.setVisibility(View.VISIBLE);
                        destView.setImageResource(imagenCarta);
                        destView.bringToFront();
                        startView.setImageResource(android.R.color.transparent);
                        miTurno = true;
                        toast = Toasty.warning(GameActivity.this, getString(R.string.error_carta_incorrecta), 1000, true);
                        toast.setGravity(Gravity.BOTTOM, 0, 350);
                        toast.show();
                        startView.setLayerType(View.LAYER_TYPE_NONE, null);
                        destView.setLayerType(View.LAYER_TYPE_NONE, null);
                        habilitarDeshabilitarCartas(true, destView.getId());
                        moviendoCarta = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
        scalingAnimator.start();
    }

    /**
     * Tallies one of the local team's won cards per call and calls itself for the next one, with
     * contadorCartasGanadasMias as the shared index. In trick modes (anything but NADA or SOLO) it
     * counts bazas; in NADA and SOLO it adds card points, then cantes and the monte. When the
     * chain ends it sets terminoRojo, and whichever team's chain finishes last closes the summary.
     */
    private void animacionSumarMiEquipoValor(final ModoJuego modoJuego, final int baza, final Carta carta,
                                             final Equipo miEquipo, final Equipo otroEquipo) {
        // CartaPartida
        switch (contadorCartasGanadasMias) {
            // Pile views 1 to 4 hold the local team's cards and are picked by the index modulo 4:
            // 0, 4 up to 20 use pile 1, 1 up to 17 use pile 2, 2 up to 18 use pile 3, and all
            // other indexes use pile 4. The newest card is raised over the others.
            case 0:
            case 4:
            case 8:
            case 12:
            case 16:
            case 20:
                Glide.with(getApplicationContext()).asBitmap().load(Funciones.getImagenCarta(cartasGanadasMiEquipo.get(contadorCartasGanadasMias))).into(ivCartaPartida1);
                ivCartaPartida1.bringToFront();
                ivCartaPartida1.animate().rotation(10).setDuration(0).start();
                break;
            case 1:
            case 5:
            case 9:
            case 13:
            case 17:
                Glide.with(getApplicationContext()).asBitmap().load(Funciones.getImagenCarta(cartasGanadasMiEquipo.get(contadorCartasGanadasMias))).into(ivCartaPartida2);
                ivCartaPartida2.bringToFront();
                ivCartaPartida2.animate().rotation(0).setDuration(0).start();
                break;
            case 2:
            case 6:
            case 10:
            case 14:
            case 18:
                Glide.with(getApplicationContext()).asBitmap().load(Funciones.getImagenCarta(cartasGanadasMiEquipo.get(contadorCartasGanadasMias))).into(ivCartaPartida3);
                ivCartaPartida3.bringToFront();
                ivCartaPartida3.animate().rotation(20).setDuration(0).start();
                break;
            default:
                Glide.with(getApplicationContext()).asBitmap().load(Funciones.getImagenCarta(cartasGanadasMiEquipo.get(contadorCartasGanadasMias))).into(ivCartaPartida4);
                ivCartaPartida4.bringToFront();
                ivCartaPartida4.animate().rotation(-10).setDuration(0).start();
        }

        // Baza counting: the cards at index 0, 3, 6 and so on each announce one more baza, while
        // the others only pause. Example with 2 bazas and 6 cards: index 0 shows +1 and moves to
        // baza 1, indexes 1 and 2 pause, index 3 shows +2 and moves to baza 2, then 4 and 5 pause
        // and the chain ends.
        if (modoJuego != ModoJuego.NADA && modoJuego != ModoJuego.SOLO) {
            //Mostrar baza
            if (contadorCartasGanadasMias == 0 || contadorCartasGanadasMias % 3 == 0) {
                //Alfa en 1
                tvSumarResultadoRojo.animate().alpha(1).setDuration(0).start();
                if (baza + 1 <= 1)
                    tvSumarResultadoRojo.setText("+" + (baza + 1) + " Baza");
                else
                    tvSumarResultadoRojo.setText("+" + (baza + 1) + " Bazas");

                // Grows the pop-up text from 24 to 48 sp. The count and the next step start only
                // when this animation ends.
                ValueAnimator anim = ValueAnimator.ofFloat(24.0f, 48.0f);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float animatedValue = (float) animation.getAnimatedValue();
                        tvSumarResultadoRojo.setTextSize(animatedValue);
                    }
                });
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //Alfa en 0
                        tvSumarResultadoRojo.animate().alpha(0).setDuration(VelocidadJuego.getVelocidadAnimacionPuntos(velocidad)).start();
                        //Animar bazas
                        ValueAnimator anim = new ValueAnimator();
                        // Counts the shown total from baza to baza + 1, using the singular for
                        // values up to 1 and the plural above that.
                        anim.setObjectValues(baza, baza + 1);
                        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            public void onAnimationUpdate(ValueAnimator animation) {
                                try {
                                    if (Integer.valueOf(String.valueOf(animation.getAnimatedValue())) <= 1)
                                        tvResultadoRojo.setText(animation.getAnimatedValue() + " Baza");
                                    else
                                        tvResultadoRojo.setText(animation.getAnimatedValue() + " Bazas");
                                } catch (Exception ex) {
                                    tvResultadoRojo.setText(animation.getAnimatedValue() + " Baza");
                                }
                            }
                        });
                        anim.setDuration(VelocidadJuego.getVelocidadAnimacionPuntos(velocidad));
                        anim.start();

                        // The chain ends once all cards have been shown. If the rival has already
                        // finished, this side announces the hand winner and starts the 3000 ms
                        // close.
                        if (++contadorCartasGanadasMias >= cartasGanadasMiEquipo.size()) {
                            terminoRojo = true;
                            if (terminoAzul) {
                                //Panel
                                if (puntosGanados > 0) {
                                    //Avisar ganador
                                    if (ganoMiEquipo) {
                                        animacionDeSumarValor(tvSumarPuntoRojo, "+" + puntosGanados);
                                        animacionDeValores(tvPuntosRojosPartida, 0, miEquipo.getPuntosPartida());
                                    } else {
                                        animacionDeSumarValor(tvSumarPuntoAzul, "+" + puntosGanados);
                                        animacionDeValores(tvPuntosAzulesPartida, 0, otroEquipo.getPuntosPartida());
                                    }
                                }
                                // The panel closes after 3000 ms: the header scores take the
                                // teams' game points, the panel hides and the controller is told
                                // the point display is done.
                                containerFinPartida.animate().setDuration(3000).setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        tvPuntosRojos.setText(miEquipo.getPuntosPartida() + "");
                                        tvPuntosAzules.setText(otroEquipo.getPuntosPartida() + "");
                                        containerFinPartida.setVisibility(View.GONE);
                                        CrupierController.getInstance(GameActivity.this).viewFinRepartoPuntosPartida();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                }).start();
                            }
                        } else if (miEquipo.getBazas() > 0 && baza < miEquipo.getBazas()) {
                            // The baza advances only while the team has bazas left. Once baza
                            // reaches miEquipo.getBazas(), the chain stops early, as if all cards
                            // had been shown.
                            animacionSumarMiEquipoValor(modoJuego, baza + 1, cartasGanadasMiEquipo.get(contadorCartasGanadasMias), miEquipo, otroEquipo);
                        } else {
                            terminoRojo = true;
                            if (terminoAzul) {
                                //Panel
                                if (puntosGanados > 0) {
                                    //Avisar ganador
                                    if (ganoMiEquipo) {
                                        animacionDeSumarValor(tvSumarPuntoRojo, "+" + puntosGanados);
                                        animacionDeValores(tvPuntosRojosPartida, 0, miEquipo.getPuntosPartida());
                                    } else {
                                        animacionDeSumarValor(tvSumarPuntoAzul, "+" + puntosGanados);
                                        animacionDeValores(tvPuntosAzulesPartida, 0, otroEquipo.getPuntosPartida());
                                    }
                                }
                                containerFinPartida.animate().setDuration(3000).setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        tvPuntosRojos.setText(miEquipo.getPuntosPartida() + "");
                                        tvPuntosAzules.setText(otroEquipo.getPuntosPartida() + "");
                                        containerFinPartida.setVisibility(View.GONE);
                                        CrupierController.getInstance(GameActivity.this).viewFinRepartoPuntosPartida();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                }).start();
                            }
                        }
                    }
                });

                anim.setDuration(VelocidadJuego.getVelocidadAnimacionFinPartidaPuntos(velocidad));
                anim.start();

            } else {
                //Pausa antes de pasar a la siguiente carta
                ValueAnimator anim = ValueAnimator.ofFloat(24.0f, 48.0f);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                    }
                });
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (++contadorCartasGanadasMias >= cartasGanadasMiEquipo.size()) {
                            terminoRojo = true;
                            if (terminoAzul) {
                                //Panel
                                if (puntosGanados > 0) {
                                    //Avisar ganador
                                    if (ganoMiEquipo) {
                                        animacionDeSumarValor(tvSumarPuntoRojo, "+" + puntosGanados);
                                        animacionDeValores(tvPuntosRojosPartida, 0, miEquipo.getPuntosPartida());
                                    } else {
                                        animacionDeSumarValor(tvSumarPuntoAzul, "+" + puntosGanados);
                                        animacionDeValores(tvPuntosAzulesPartida, 0, otroEquipo.getPuntosPartida());
                                    }
                                }
                                containerFinPartida.animate().setDuration(3000).setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        tvPuntosRojos.setText(miEquipo.getPuntosPartida() + "");
                                        tvPuntosAzules.setText(otroEquipo.getPuntosPartida() + "");
                                        containerFinPartida.setVisibility(View.GONE);
                                        CrupierController.getInstance(GameActivity.this).viewFinRepartoPuntosPartida();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                }).start();
                            }
                        } else {
                            // Cards that make no announcement keep the same baza value.
                            animacionSumarMiEquipoValor(modoJuego, baza, cartasGanadasMiEquipo.get(contadorCartasGanadasMias), miEquipo, otroEquipo);
                        }
                    }
                });
                anim.setDuration(VelocidadJuego.getVelocidadAnimacionFinPartidaPuntos(velocidad));
                anim.start();
            }
        } else {
            //Alfa en 1
            tvSumarResultadoRojo.animate().alpha(1).setDuration(0).start();
            // Point modes: each card shows its own points and adds them to puntosRojos.
            tvSumarResultadoRojo.setText("+" + carta.getPuntuacion());

            ValueAnimator anim = ValueAnimator.ofFloat(24.0f, 48.0f);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animatedValue = (float) animation.getAnimatedValue();
                    tvSumarResultadoRojo.setTextSize(animatedValue);
                }
            });
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    //Alfa en 0
                    tvSumarResultadoRojo.animate().alpha(0).setDuration(VelocidadJuego.getVelocidadAnimacionPuntos(velocidad)).start();
                    //Puntos normales
                    animacionDeValores(tvResultadoRojo, puntosRojos, (puntosRojos += carta.getPuntuacion()));

                    // After the last card, a forty and then a twenty are added if they were sung,
                    // each counted from the running total. Example: 70 with both gives 70→110 and
                    // 110→130. Both cante animations start together, and each then tries
                    // animacionMonte; without cantes, the monte step runs directly.
                    if (++contadorCartasGanadasMias >= cartasGanadasMiEquipo.size()) {
                        terminoRojo = true;
                        if (miEquipo.cantoCuarenta() || miEquipo.cantoVeinte()) {
                            if (miEquipo.cantoCuarenta()) {
                                animacionCante(miEquipo, otroEquipo, tvSumarResultadoRojo, tvResultadoRojo, "+40 " + getString(R.string.texto_cuarenta), puntosRojos, puntosRojos += 40);
                            }
                            if (miEquipo.cantoVeinte()) {
                                animacionCante(miEquipo, otroEquipo, tvSumarResultadoRojo, tvResultadoRojo, "+20 " + getString(R.string.texto_veinte), puntosRojos, puntosRojos += 20);
                            }
                        } else {
                            //Si es monte.
                            animacionMonte(miEquipo, otroEquipo);
                        }

                    } else {
                        animacionSumarMiEquipoValor(modoJuego, baza, cartasGanadasMiEquipo.get(contadorCartasGanadasMias), miEquipo, otroEquipo);
                    }
                }
            });
            anim.setDuration(VelocidadJuego.getVelocidadAnimacionFinPartidaPuntos(velocidad));
            anim.start();
        }
    }


    /**
     * Esta animacion se desarrolamos la animacion de coger todas las cartas y sumar los valores y
     * luego quitarla tal y como se la imaginan todos los jugadores
     */
    private void animacionSumarOtroEquipoValor(final ModoJuego modoJuego, final int baza, final Carta carta,
                                               final Equipo otroEquipo, final Equipo miEquipo) {
        // Mirror of the local team's tally for the rival. It uses pile views 5 to 8 and
        // contadorCartasGanadasOtro, with the same index-to-pile mapping and mirrored rotations;
        // here the point-mode branch is tested first.
        switch (contadorCartasGanadasOtro) {
            case 0:
            case 4:
            case 8:
            case 12:
            case 16:
            case 20:
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(Funciones.getImagenCarta(cartasGanadasOtroEquipo.get(contadorCartasGanadasOtro)))
                        .into(ivCartaPartida5);
                ivCartaPartida5.bringToFront();
                ivCartaPartida5.animate().rotation(-10).setDuration(0).start();
                break;
            case 1:
            case 5:
            case 9:
            case 13:
            case 17:
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(Funciones.getImagenCarta(cartasGanadasOtroEquipo.get(contadorCartasGanadasOtro)))
                        .into(ivCartaPartida6);
                ivCartaPartida6.bringToFront();
                ivCartaPartida6.animate().rotation(0).setDuration(0).start();
                break;
            case 2:
            case 6:
            case 10:
            case 14:
            case 18:
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(Funciones.getImagenCarta(cartasGanadasOtroEquipo.get(contadorCartasGanadasOtro)))
                        .into(ivCartaPartida7);
                ivCartaPartida7.bringToFront();
                ivCartaPartida7.animate().rotation(-20).setDuration(0).start();
                break;
            default:
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(Funciones.getImagenCarta(cartasGanadasOtroEquipo.get(contadorCartasGanadasOtro)))
                        .into(ivCartaPartida8);
                ivCartaPartida8.bringToFront();
                ivCartaPartida8.animate().rotation(10).setDuration(0).start();
                break;
        }
        //Dependiendo del modo de juego animo de una forma u otra
        //Si es normal sumo los puntos usuales
        if (modoJuego == ModoJuego.NADA || modoJuego == ModoJuego.SOLO) {
                // Point modes: each rival card shows its points and adds them to puntosAzul.
                tvSumarResultadoAzul.animate().alpha(1f).setDuration(0).start();
                tvSumarResultadoAzul.setText("+" + carta.getPuntuacion());
                ValueAnimator animadorPrincipal = ValueAnimator.ofFloat(24f, 48f);
                animadorPrincipal.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animacion) {
                        float animatedValue = (float) animacion.getAnimatedValue();
                        tvSumarResultadoAzul.setTextSize(animatedValue);
                    }
                });
                animadorPrincipal.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animacion) {
                        //Escondo el texto con animacion
                        tvSumarResultadoAzul.animate().alpha(0f).setDuration(VelocidadJuego.getVelocidadAnimacionPuntos(velocidad)).start();

                        //Sumo el valor de las cartas puntuadas
                        animacionDeValores(tvResultadoAzul, puntosAzul, puntosAzul += carta.getPuntuacion());

                        //Compruebo si ya ha terminado de sumar
                        contadorCartasGanadasOtro++;
                        if (contadorCartasGanadasOtro >= cartasGanadasOtroEquipo.size()) {
                            terminoAzul = true;

                            // The non-short-circuit | evaluates both getters; the result is the
                            // same as with ||.
                            if (otroEquipo.cantoCuarenta() | otroEquipo.cantoVeinte()) {
                                if (otroEquipo.cantoCuarenta()) {
                                    animacionCante(miEquipo, otroEquipo, tvSumarResultadoAzul
                                            , tvResultadoAzul
                                            , "+" + 40 + " " + getString(R.string.texto_cuarenta)
                                            , puntosAzul, puntosAzul += 40);
                                }

                                if (otroEquipo.cantoVeinte()) {
                                    animacionCante(miEquipo, otroEquipo, tvSumarResultadoAzul
                                            , tvResultadoAzul
                                            , "+" + 20 + " " + getString(R.string.texto_veinte)
                                            , puntosAzul, puntosAzul += 20);
                                }
                            } else {
                                animacionMonte(miEquipo, otroEquipo);
                            }

                        } else {
                            animacionSumarOtroEquipoValor(modoJuego, baza, cartasGanadasOtroEquipo.get(contadorCartasGanadasOtro), otroEquipo, miEquipo);
                        }
                    }
                });
                animadorPrincipal.setDuration(VelocidadJuego.getVelocidadAnimacionFinPartidaPuntos(velocidad));
                animadorPrincipal.start();
        } else {
            //Si es la de bazas hare algo distinto (interactuare por cada baza)
                //Si es la carta primera de una baza o de un tanda
                if (contadorCartasGanadasOtro == 0 || contadorCartasGanadasOtro % 3 == 0) {
                    //Animo el contador
                    tvSumarResultadoAzul.animate().alpha(1f).setDuration(0).start();
                    // Same announcement rule as the local tally: the cards at index 0, 3, 6 and so
                    // on show the next baza number.
                    int bazasFinal = baza + 1;
                    if (bazasFinal <= 1) {
                        tvSumarResultadoAzul.setText("+" + bazasFinal + " Baza");
                    } else {
                        tvSumarResultadoAzul.setText("+" + bazasFinal + " Bazas");
                    }

                    //Animo la cantidad de bazas que se muestra
                    ValueAnimator animadorPrincipal = ValueAnimator.ofFloat(24f, 48f);
                    animadorPrincipal.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animacion) {
                            float animatedValue = (float) animacion.getAnimatedValue();
                            tvSumarResultadoAzul.setTextSize(animatedValue);
                        }
                    });
                    animadorPrincipal.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animacion) {
                            //Escondo el texto con animacion
                            tvSumarResultadoAzul.animate().alpha(0f).setDuration(VelocidadJuego.getVelocidadAnimacionPuntos(velocidad)).start();

                            ValueAnimator animadorTexto = new ValueAnimator();
                            animadorTexto.setObjectValues(baza, baza + 1);
                            animadorTexto.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animacion) {
                                    try {
                                        if (Integer.valueOf(String.valueOf(animacion.getAnimatedValue())) <= 1) {
                                            tvResultadoAzul.setText(animacion.getAnimatedValue() + " Baza");
                                        } else {
                                            tvResultadoAzul.setText(animacion.getAnimatedValue() + " Bazas");
                                        }
                                    } catch (Exception e) {
                                        tvResultadoAzul.setText(animacion.getAnimatedValue() + " Baza");
                                    }

                                }
                            });
                            animadorTexto.setDuration(VelocidadJuego.getVelocidadAnimacionPuntos(velocidad));
                            animadorTexto.start();

                            //Compruebo si ya ha terminado de sumar
                            contadorCartasGanadasOtro++;
                            if (contadorCartasGanadasOtro >= cartasGanadasOtroEquipo.size()) {
                                terminoAzul = true;
                                // terminoAzul was just set, so this only tests whether the local
                                // chain is done. If it is not, that chain closes the summary when
                                // it ends.
                                if (terminoAzul && terminoRojo) {
                                    //Si hay puntos ganados, los sumo al equipo ganador
                                    if (puntosGanados > 0) {
                                        if (ganoMiEquipo) {
                                            animacionDeSumarValor(tvSumarPuntoRojo, "+" + puntosGanados);
                                            animacionDeValores(tvPuntosRojosPartida, 0, miEquipo.getPuntosPartida());
                                        } else {
                                            animacionDeSumarValor(tvSumarPuntoAzul, "+" + puntosGanados);
                                            animacionDeValores(tvPuntosAzulesPartida, 0, otroEquipo.getPuntosPartida());
                                        }
                                    }

                                    //Retraso la actualizacion un poco para que se vea
                                    containerFinPartida.animate().setDuration(3000).setListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animacion) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animacion) {
                                            //Actualizo los puntos y oculto el resumen
                                            tvPuntosRojos.setText(miEquipo.getPuntosPartida() + "");
                                            tvPuntosAzules.setText(otroEquipo.getPuntosPartida() + "");
                                            containerFinPartida.setVisibility(View.GONE);
                                            //Aviso al crupier del fin del reparto de puntos
                                            CrupierController.getInstance(GameActivity.this).viewFinRepartoPuntosPartida();
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animacion) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animacion) {

                                        }
                                    }).start();
                                }
                            } else {
                                // Moves to the next baza only while the rival has bazas left;
                                // otherwise the chain stops early.
                                if (otroEquipo.getBazas() > 0 && baza < otroEquipo.getBazas()) {
                                    animacionSumarOtroEquipoValor(modoJuego, baza + 1, cartasGanadasOtroEquipo.get(contadorCartasGanadasOtro), otroEquipo, miEquipo);
                                } else {
                                    terminoAzul = true;
                                    if (terminoAzul && terminoRojo) {
                                        //Si hay puntos ganados, los sumo al equipo ganador
                                        if (puntosGanados > 0) {
                                            if (ganoMiEquipo) {
                                                animacionDeSumarValor(tvSumarPuntoRojo, "+" + puntosGanados);
                                                animacionDeValores(tvPuntosRojosPartida, 0, miEquipo.getPuntosPartida());
                                            } else {
                                                animacionDeSumarValor(tvSumarPuntoAzul, "+" + puntosGanados);
                                                animacionDeValores(tvPuntosAzulesPartida, 0, otroEquipo.getPuntosPartida());
                                            }
                                        }

                                        //Retraso la actualizacion un poco para que se vea
                                        containerFinPartida.animate().setDuration(3000).setListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animacion) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animacion) {
                                                //Actualizo los puntos y oculto el resumen
                                                tvPuntosRojos.setText(miEquipo.getPuntosPartida() + "");
                                                tvPuntosAzules.setText(otroEquipo.getPuntosPartida() + "");
                                                containerFinPartida.setVisibility(View.GONE);
                                                //Aviso al crupier del fin del reparto de puntos
                                                CrupierController.getInstance(GameActivity.this).viewFinRepartoPuntosPartida();
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animacion) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animacion) {

                                            }
                                        }).start();
                                    }
                                }
                            }

                        }
                    });
                    animadorPrincipal.setDuration(VelocidadJuego.getVelocidadAnimacionFinPartidaPuntos(velocidad));
                    animadorPrincipal.start();

                } else {
                    //Resto de cartas de la baza: espero la animacion y paso a la siguiente carta
                    ValueAnimator animadorPrincipal = ValueAnimator.ofFloat(24f, 48f);
                    animadorPrincipal.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animacion) {

                        }
                    });
                    animadorPrincipal.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animacion) {
                            //Compruebo si ya ha terminado de sumar
                            contadorCartasGanadasOtro++;
                            if (contadorCartasGanadasOtro >= cartasGanadasOtroEquipo.size()) {
                                terminoAzul = true;

                                if (terminoAzul && terminoRojo) {
                                    //Si hay puntos ganados, los sumo al equipo ganador
                                    if (puntosGanados > 0) {
                                        if (ganoMiEquipo) {
                                            animacionDeSumarValor(tvSumarPuntoRojo, "+" + puntosGanados);
                                            animacionDeValores(tvPuntosRojosPartida, 0, miEquipo.getPuntosPartida());
                                        } else {
                                            animacionDeSumarValor(tvSumarPuntoAzul, "+" + puntosGanados);
                                            animacionDeValores(tvPuntosAzulesPartida, 0, otroEquipo.getPuntosPartida());
                                        }
                                    }


                                    //Retraso la actualizacion un poco para que se vea
                                    containerFinPartida.animate().setDuration(3000).setListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animacion) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animacion) {
                                            //Actualizo los puntos y oculto el resumen
                                            tvPuntosRojos.setText(miEquipo.getPuntosPartida() + "");
                                            tvPuntosAzules.setText(otroEquipo.getPuntosPartida() + "");
                                            containerFinPartida.setVisibility(View.GONE);
                                            //Aviso al crupier del fin del reparto de puntos
                                            CrupierController.getInstance(GameActivity.this).viewFinRepartoPuntosPartida();
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animacion) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animacion) {

                                        }
                                    }).start();
                                }
                            } else {
                                // Pause cards keep the current baza.
                                animacionSumarOtroEquipoValor(modoJuego, baza, cartasGanadasOtroEquipo.get(contadorCartasGanadasOtro), otroEquipo, miEquipo);
                            }

                        }
                    });
                    animadorPrincipal.setDuration(VelocidadJuego.getVelocidadAnimacionFinPartidaPuntos(velocidad));
                    animadorPrincipal.start();

                }
        }
    }


    /**
     * Esta animacion se utiliza para los cantes para que se muestren,
     * la idea es que cada vez que hubiese algun cante en una mano o partida se muestre tanto
     * el cante como los puntos y de esta forma crear animacion jugable
     */
    private void animacionCante(final Equipo miEquipo, final Equipo otroEquipo, final TextView tvSumarResultado, final TextView tvResultado, final String s, final int puntosInicial, final int puntos) {
        //Muestro el texto del cante
        tvSumarResultado.animate().alpha(1f).setDuration(0).start();
        // Plays the turn sound as an alert and grows the text from 24 to 48 sp. It then fades the
        // text while the team total counts from puntosInicial to puntos. When the count ends it
        // tries the monte step, which runs only once both tallies are done.
        tvSumarResultado.setText(s);

        //Inicio el sonido
        sonidos.tuTurno();

        //Animo el tamaño del texto del cante
        ValueAnimator animadorPrincipal = ValueAnimator.ofFloat(24f, 48f);

        animadorPrincipal.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animacion) {
                final float animatedValue = (float) animacion.getAnimatedValue();
                tvSumarResultado.setTextSize(animatedValue);
            }
        });

        animadorPrincipal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animacion) {
                //Escondo el texto con animacion
                tvSumarResultado.animate().alpha(0f).setDuration(VelocidadJuego.getVelocidadAnimacionPuntos(velocidad)).start();
                //Sumo los puntos del cante
                ValueAnimator animadorTexto = new ValueAnimator();
                animadorTexto.setObjectValues(puntosInicial, puntos);
                animadorTexto.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animacion) {

                        tvResultado.setText(String.valueOf(animacion.getAnimatedValue()));
                    }
                });
                animadorTexto.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animacion) {
                        //Acabada mi animacion, miro si tiene que sumar el monte
                        animacionMonte(miEquipo, otroEquipo);
                    }
                });
                animadorTexto.setDuration(VelocidadJuego.getVelocidadAnimacionPuntos(velocidad));
                animadorTexto.start();
            }
        });
        animadorPrincipal.setDuration(VelocidadJuego.getVelocidadAnimacionFinPartidaPuntos(velocidad));
        animadorPrincipal.start();
    }

    /**
     * Suma los puntos del monte cuando ambos equipos han terminado y cierra el resumen de la partida
     */
    private void animacionMonte(final Equipo miEquipo, final Equipo otroEquipo) {
        // Runs at most once per hand and only after both chains have finished. The last cante or
        // card animation to end triggers it, and earlier calls do nothing.
        if (terminoRojo && terminoAzul && !monteSumado) {
            monteSumado = true;
            //Sumo los 10 puntos del monte al equipo que lo tiene
            if (miEquipo.isMonte()) {
                // Whenever miEquipo.isMonte() is false, the 10 points go to the rival side.
                animacionDeSumarValor(tvSumarResultadoRojo, "+" + 10 + " " + getString(R.string.texto_monte));
                animacionDeValores(tvResultadoRojo, puntosRojos, puntosRojos += 10);
            } else {
                animacionDeSumarValor(tvSumarResultadoAzul, "+" + 10 + " " + getString(R.string.texto_monte));
                animacionDeValores(tvResultadoAzul, puntosAzul, puntosAzul += 10);
            }

            //Compruebo si ya ha ganado alguien cogiendo los puntos que se habian reclamado
            if (puntosGanados > 0) {
                // The win sound plays, and the winner's game points count up from 0 beside the
                // +points pop-up.
                sonidos.playWin(1);

                //Sumo los puntos ganados al equipo ganador
                if (ganoMiEquipo) {
                    animacionDeSumarValor(tvSumarPuntoRojo, "+" + puntosGanados);
                    animacionDeValores(tvPuntosRojosPartida, 0, miEquipo.getPuntosPartida());
                } else {
                    animacionDeSumarValor(tvSumarPuntoAzul, "+" + puntosGanados);
                    animacionDeValores(tvPuntosAzulesPartida, 0, otroEquipo.getPuntosPartida());
                }
            }

            //Acabo e intento animar y esconder la sala
            //Retraso la actualizacion un poco para que se vea
            containerFinPartida.animate().setDuration(3000).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animacion) {

                }

                @Override
                public void onAnimationEnd(Animator animacion) {
                    //Actualizo los puntos y oculto el resumen
                    tvPuntosRojos.setText(miEquipo.getPuntosPartida() + "");
                    tvPuntosAzules.setText(otroEquipo.getPuntosPartida() + "");
                    containerFinPartida.setVisibility(View.GONE);
                    //Aviso al crupier del fin del reparto de puntos
                    CrupierController.getInstance(GameActivity.this).viewFinRepartoPuntosPartida();
                }

                @Override
                public void onAnimationCancel(Animator animacion) {

                }

                @Override
                public void onAnimationRepeat(Animator animacion) {

                }
            }).start();
        }

    }



    // end region variables

    // region actualizar datos animaciones


    private void animacionDeValores(final TextView tvDato, int numeroInicial, int numeroFinal)
    {
        // Counts a label from one integer to another over the points duration. The values are
        // Integers, so each frame shows a whole number. Equal start and end values just show that
        // value, as used for an empty tally.
        ValueAnimator animator = new ValueAnimator();
        animator.setObjectValues(numeroInicial, numeroFinal);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animatorAux) {
                tvDato.setText(String.valueOf(animatorAux.getAnimatedValue()));
            }
        });

        animator.setDuration(VelocidadJuego.getVelocidadAnimacionPuntos(this.velocidad));
        animator.start();
    }

    /**
     * Pop-up label: it appears at full opacity, its text grows from 24 to 48 sp, and it then fades
     * out over the points duration.
     */
    private void animacionDeSumarValor(final TextView tvDato, String sumaMonedas)
    {
        tvDato.animate().alpha(1).setDuration(0).start();
        tvDato.setText(sumaMonedas);
        ValueAnimator animator = ValueAnimator.ofFloat(24, 48);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animatorAux) {
                float value = (float) animatorAux.getAnimatedValue();
                tvDato.setTextSize(value);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                tvDato.animate().alpha(0).setDuration(VelocidadJuego.getVelocidadAnimacionPuntos(velocidad)).start();

            }
        });
        animator.setDuration(VelocidadJuego.getVelocidadAnimacionFinPartidaPuntos(this.velocidad));
        animator.start();
    }

    /**
     * Game-end label animation. The exit button is raised so the labels cannot cover it. The text
     * grows from 24 to 48 sp and shrinks back, ending at full opacity, and with iconos a coin icon
     * is set on its right.
     */
    private void animacionDeSumarValorFinPartida(final TextView tvDato, String sumaMonedas, final boolean iconos)
    {
        bSalir.bringToFront();
        tvDato.animate().alpha(1).setDuration(0).start();
        tvDato.setText(sumaMonedas);
        ValueAnimator animator = ValueAnimator.ofFloat(24, 48);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animatorAux) {
                float value = (float) animatorAux.getAnimatedValue();
                tvDato.setTextSize(value);

                if(iconos) {
                    tvDato.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_monedas, 0);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                tvDato.animate().alpha(0).setDuration(VelocidadJuego.getVelocidadAnimacionPuntos(velocidad)).start();
                tvDato.animate().alpha(1).setDuration(0).start();

                ValueAnimator animator2 = ValueAnimator.ofFloat(48, 24);
                animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animatorAux) {
                        float value = (float) animatorAux.getAnimatedValue();
                        tvDato.setTextSize(value);

                        if(iconos) {
                            tvDato.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_monedas, 0);
                        }
                    }
                });
                animator2.setDuration(VelocidadJuego.getVelocidadAnimacionFinPartidaPuntos(velocidad));
                animator2.start();
            }
        });
        animator.setDuration(VelocidadJuego.getVelocidadAnimacionFinPartidaPuntos(this.velocidad));
        animator.start();
    }

    // end region actualizar datos animaciones

    @Override
    public void onGetInfoJugador(Jugador jugador) {
        // Stores the profile with the current user id and copies its coins, games, wins, points
        // and name into analytics user properties. A null profile shows a dialog that cannot be
        // cancelled and whose only button closes the game.
        if (jugador != null) {
            this.infoJugador = jugador;
            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                this.infoJugador.setUserId(FirebaseAuth.getInstance().getCurrentUser().getUid());
                FirebaseAnalyticsController.getInstance(this.getApplicationContext()).setUserProperty("numero_monedas", String.valueOf(jugador.getMonedas()));
                FirebaseAnalyticsController.getInstance(this.getApplicationContext()).setUserProperty("partidas_jugadas", String.valueOf(jugador.getPartidasjugadas()));
                FirebaseAnalyticsController.getInstance(this.getApplicationContext()).setUserProperty("partidas_ganadas", String.valueOf(jugador.getPartidasganadas()));
                FirebaseAnalyticsController.getInstance(this.getApplicationContext()).setUserProperty("numero_puntos", String.valueOf(jugador.getPuntos()));
                FirebaseAnalyticsController.getInstance(this.getApplicationContext()).setUserProperty("nombre", String.valueOf(jugador.getNombre()));
                FirebaseAnalyticsController.getInstance(this.getApplicationContext()).setUserId(FirebaseAuth.getInstance().getCurrentUser().getUid());
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Ha ocurrido un error al traer su información desde el servidor. Por favor vuelva abrir el juego")
                    .setCancelable(false)
                    .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            GameActivity.this.finish();
                        }
                    });
            final AlertDialog alert = builder.create();

            alert.setTitle(R.string.app_name);
            alert.show();
        }
    }

    // region Habilitar DeshabilitarCartas

    // El boolean para decir si quieres habilitar o deshabilitar y el id de la carta, que es 0 si quieres habilitar todas.
    // Al deshabilitar se deshabilitan todas menos la carta indicada.

    private void habilitarDeshabilitarCartas(boolean habilitar, int idCarta) {
        // Enabling with a non-zero id ignores which card it names and enables every hand view not
        // yet played this deal. Example: after cards 2 and 4 were played, enabling re-enables 1, 3
        // and 5.
        if (habilitar) {
            if(idCarta == 0) {
                this.ivCarta1.setEnabled(true);
                this.ivCarta2.setEnabled(true);
                this.ivCarta3.setEnabled(true);
                this.ivCarta4.setEnabled(true);
                this.ivCarta5.setEnabled(true);
            }else{
                if(!cartasJugadas.contains(this.ivCarta1)) {
                    this.ivCarta1.setEnabled(true);
                }
                if(!cartasJugadas.contains(this.ivCarta2)) {
                    this.ivCarta2.setEnabled(true);
                }
                if(!cartasJugadas.contains(this.ivCarta3)) {
                    this.ivCarta3.setEnabled(true);
                }
                if(!cartasJugadas.contains(this.ivCarta4)) {
                    this.ivCarta4.setEnabled(true);
                }
                if(!cartasJugadas.contains(this.ivCarta5)) {
                    this.ivCarta5.setEnabled(true);
                }
            }
        } else {
            // Disabling leaves the named card untouched, and an id that is not one of the five
            // hand views changes nothing.
            if (idCarta == R.id.ivCarta1) {
                this.ivCarta2.setEnabled(false);
                this.ivCarta3.setEnabled(false);
                this.ivCarta4.setEnabled(false);
                this.ivCarta5.setEnabled(false);
            } else if (idCarta == R.id.ivCarta2) {
                this.ivCarta1.setEnabled(false);
                this.ivCarta3.setEnabled(false);
                this.ivCarta4.setEnabled(false);
                this.ivCarta5.setEnabled(false);
            } else if (idCarta == R.id.ivCarta3) {
                this.ivCarta1.setEnabled(false);
                this.ivCarta2.setEnabled(false);
                this.ivCarta4.setEnabled(false);
                this.ivCarta5.setEnabled(false);
            } else if (idCarta == R.id.ivCarta4) {
                this.ivCarta1.setEnabled(false);
                this.ivCarta2.setEnabled(false);
                this.ivCarta3.setEnabled(false);
                this.ivCarta5.setEnabled(false);
            } else if (idCarta == R.id.ivCarta5) {
                this.ivCarta1.setEnabled(false);
                this.ivCarta2.setEnabled(false);
                this.ivCarta3.setEnabled(false);
                this.ivCarta4.setEnabled(false);
            }
        }

    }

    // end region Habilitar DeshabilitarCartas

    // region Ads

    public void showAdInterstitial() {

        // Shows the loaded interstitial over this activity; when none is loaded, it only logs.
        if (mInterstitialAd != null) {

            mInterstitialAd.show(GameActivity.this);
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * Builds the rating dialog with two custom buttons. The positive one opens the store listing
     * and the negative one only closes the dialog.
     */
    public void showDialogValoracion() {
        final Dialog dialog = new Dialog(this, R.style.MyDialogSelectorMenuPrincipal);
        if (dialog.getWindow() != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);

            dialog.setContentView(R.layout.dialog_valoracion);

            TextView btnPositivoPersonalizado = dialog.findViewById(R.id.boton_positivo);
            TextView btnNegativoPersonalizado = dialog.findViewById(R.id.boton_negativo);

            // The rating value 5.0 is stored as soon as the dialog is built, before and regardless
            // of the user's answer.
            Funciones.guardarValoracion(this, 5.0f);

            btnPositivoPersonalizado.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the game's store page through a market URI, which needs an installed
                    // app that handles that scheme.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=talsatro.tute.brisca"));
                    startActivity(intent);
                    dialog.dismiss();
                }
            });

            btnNegativoPersonalizado.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        dialog.show();
    }

    /**
     * Picks one of two ad unit ids from Vars, depending on whether Funciones.DameAleatorio(2)
     * returns 0, then loads it asynchronously. Success stores the ad for showAdInterstitial, and
     * failure leaves the field null.
     */
    private void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, Funciones.DameAleatorio(2) == 0 ? Vars.AD_INTERSTITIAL_JUEGO_V1 : Vars.AD_INTERSTITIAL_JUEGO_V2, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.i("TAG", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("TAG", loadAdError.getMessage());
                mInterstitialAd = null;
            }
        });
    }

    // end region Ads

    @Override
    public void jugadorHabla(String texto) {

    }

    /**
     * These listener callbacks, like jugadorHabla above, have empty bodies, so the events they
     * report change nothing on this screen.
     */
    @Override
    public void jugadorSeleccionaModo(braraVik.modelo.ia.Jugador jugador, ModoJuego modoJuego) {

    }

    @Override
    public void elegirCarta(braraVik.modelo.ia.Jugador jugador) {

    }

    @Override
    public void equipoGanador(String ganador) {

    }

    @Override
    public void onActualizarPuntosJugador(boolean realizado) {

    }

    @Override
    public void onActualizarMonedasJugador(boolean realizado) {

    }

    @Override
    public void onGetNprimerosJugadoresMarcador(List<Jugador> jugadoresMarcador) {

    }

    @Override
    public void onGetLugarMarcadorJugador(int lugarMarcador) {

    }

    @Override
    public void onGetMarcadoresJugador(List<Marcador> marcadores) {

    }

    @Override
    public void onGetLogrosJugador(List<Logro> logros) {

    }

    @Override
    public void onAddAmigoToJugador(boolean exito, Jugador infoAmigo) {

    }

    @Override
    public void onGetAmigosJugador(List<Jugador> amigos) {

    }

    @Override
    public void onActualizarMarcadoresJugador(boolean act) {

    }

    @Override
    public void onAddMarcadorToJugador(boolean exito) {

    }

    @Override
    public void onGetLogros(List<Logro> listaLogros) {

    }

    @Override
    public void onAddLogroToJugador(boolean realizado) {

    }
}
