/*
 * Main menu of the card game: it fills a vertical carousel of game options, loads the signed-in
 * player's profile from Firebase, and handles taps on the carousel, the floating buttons and the
 * notification icons. onCreate wires the views and requests ranking and profile data. onResume
 * creates the FirebaseController that the coin, points and purchase code uses later, and
 * onGetInfoJugador stores the Jugador that most actions need before they go on. Individual games
 * start GameActivity with bet extras chosen in a slider dialog. Online games open a waiting-room
 * dialog driven by CrupierController callbacks and a one-second Timer, and coins come from in-app
 * purchases or a rewarded interstitial ad.
 */
package com.melroria.talsatro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.vending.billing.InAppBillingService;
import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melroria.talsatro.adapters.MenuPrincipalAdapter;
import com.melroria.talsatro.adapters.MyBounceInterpolator;
import com.melroria.talsatro.adapters.OpcionesMenuPrincipalListener;
import com.melroria.talsatro.modelos.Menu;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import braraVik.controlador.CrupierController;
import braraVik.controlador.SalaEsperaListener;
import braraVik.utils.ModoJuegoOnline;

import es.dmoral.toasty.Toasty;

import firebase.FirebaseAnalyticsController;
import firebase.FirebaseController;
import firebase.FirebaseListener;
import firebase.FirebaseRankingController;
import firebase.FirebaseRankingListener;
import firebase.modelos.Ciudad;
import firebase.modelos.Jugador;
import firebase.modelos.Logro;
import firebase.modelos.Marcador;
import firebase.modelos.Ranking;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ConeccionTipo;
import utils.Funciones;
import utils.MensajeNotificacion;
import utils.ParametrosJugador;
import utils.Sonidos;
import utils.TipoMensaje;
import utils.Vars;

/**
 * Implements the carousel adapter's listener, the Firebase and ranking listeners and the online
 * waiting-room listener, so each of those components calls back into this one screen; all of them
 * update the shared fields below.
 */
public class MenuPrincipal extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener,
        OpcionesMenuPrincipalListener,  FirebaseListener, SalaEsperaListener,FirebaseRankingListener{


    /**
     * Number of seconds the waiting room counts before it decides. It is compared with
     * segundosEspera, which rises by one on each Timer tick, so the decision falls on the tick
     * about 15 seconds after the first.
     */
    private static final int TIEMPO_ESPERA_JUGADORES = 15;//Tiempo para cerrar el juego de espera
    RelativeLayout container; //Container Layout
    TextView tvRanking; // TextView Ranking
    TextView tvMonedas; // TextView Monedas
    TextView tvMensajes; // TextView Mensajes
    RecyclerView rvMenuPrincipal;
    ImageView ibOpciones; // Boton opciones
    FloatingActionButton fabConfiguracion; // Boton configuracion
    FloatingActionButton fabSonido; // Boton sonido
    FloatingActionButton fabPerfil; // Boton perfil

    /**
     * Hidden until a rewarded ad loads in online mode; animationBounce reveals it and a granted
     * reward hides it again.
     */
    LinearLayout llIconRewardedVideo; // Icono de rewarded video
    TextView tvMonedasGratisVideo; // TextView El numero de monedas que se dica en rewarded video
    /**
     * Rating icon; tapping it hides it for the rest of this screen's life.
     */
    LinearLayout iconStar; // Icono de valoracion
    /**
     * Shown together with tvTxtPuntos only when the player has more than 50 points.
     */
    TextView tvPuntosJugador; // TextView Numero de puntos de jugador
    TextView tvTxtPuntos; // TextView puntos

    /**
     * Filled once by llenarMenu and handed to MenuPrincipalAdapter; the numeric ids of its items
     * are the cases handled in onOpcionSeleccionada.
     */
    private List<Menu> menu = new ArrayList<>(); //Lista con las opcines del menu
    /**
     * True while the floating buttons are shown. It starts true, so the call to
     * mostrarOcultarBotones in onCreate hides them, and each later call flips it.
     */
    private boolean opcionesStatus = true; //Estado de las opciones

    /**
     * Waiting-room dialog for online play. onGameStarted dismisses it, so case 2 of
     * onOpcionSeleccionada must build it before the crupier reports a game start.
     */
    private Dialog dialogSalaEspera;//Dialog sala de espera
    /**
     * Ticks counted by the waiting-room task; reset to 0 each time the timer starts.
     */
    private int segundosEspera; //Segundos de espera
    /**
     * Last player count reported through onNumberPlayers. It is read when the wait ends to choose
     * between closing the room (fewer than 2) and starting the game.
     */
    private int cantPlayers;// Cantidad de jugadores en espera
    /**
     * Guards startTimerEspera so that repeated onStartTimer calls don't schedule a second timer;
     * stoptimertaskEspera clears it.
     */
    private boolean timerIniciado;//Timer iniciado

    /**
     * Created while the activity is constructed on the main thread, so Runnables posted to it from
     * the Timer thread run on the main thread and may touch views.
     */
    private final Handler handlerEspera = new Handler();//Handler espera
    private Timer timerEspera;//Timer espera
    private TimerTask timerTaskEspera;//TimerTask espera

    /**
     * Current sound setting. onCreate loads it from preferences and every toggle of fabSonido
     * saves it.
     */
    private boolean sonido = true; // Sonido Activado
    /**
     * Read from the launch intent, with true as the default. Offline mode hides the ranking, coins
     * and profile and skips the Firebase requests in onCreate and onResume.
     */
    private boolean online; // Online

    private BillingClient billingClient; // BillingClient para in-apps

    private TextView tvMessageLog; // TextView Mensaje de log
    private TextView tvSubMessageLog; // TextView Submensaje de Log

    /**
     * Created in onCreate; the button handlers play their click sound through it.
     */
    Sonidos sonidos; // Sonidos
    /**
     * Profile of the signed-in user, null until onGetInfoJugador delivers it; actions that need it
     * show a loading notice while it is null.
     */
    Jugador jugador; // Jugador
    /**
     * Created anew on each onResume in online mode; the coin, points and ranking updates made from
     * dialogs, purchases and ad rewards go through it.
     */
    FirebaseController controller; // FirebaseController controlador de firebase

    private RewardedAd mRewardedAd;
    private RewardedAd mRewardedVideoAdMob; // RewardedVideo de admob
    /**
     * The only ad slot that is loaded and shown. It is null when no ad is ready, which keeps the
     * free-coins row hidden in the shop and makes showRewardedVideo do nothing.
     */
    private RewardedInterstitialAd mRewardedInterstitialAd; // RewardedInterstitialAd de admob


    private LinearLayout adMenuIndividual;
    private RelativeLayout adViewMenuIndividual;

    private int adsCounter = 0; // Contador de ads presentados
    private boolean anuncioFacebookPreparado = false; // Anuncio de facebook preparado
    /**
     * Makes the free-video icon bounce into view only once per activity instance, although a new
     * ad is loaded after each one is closed.
     */
    private boolean mostradoIconoVideoAdmob = false; // Icono de video rewarded de admob mostrado
    /**
     * Set on the first profile delivery that has a fast connection, so stored notifications are
     * parsed and animated once per activity instance.
     */
    public boolean notificacionMostrada = false; // Notificacion mostrada
    /**
     * These notifications are parsed in onGetInfoJugador. Each stays null when nothing is stored,
     * and showDialogNotificacion then shows nothing for its icon.
     */
    MensajeNotificacion mn_notificacion = null; // MensajeNotificacion de tipo normal
    MensajeNotificacion mn_monedas = null; // MensajeNotificacion de tipo monedas
    MensajeNotificacion mn_amigo = null; // MensajeNotificacion de tipo amigo
    MensajeNotificacion mn_premio = null; // MensajeNotificacion de tipo premio
    MensajeNotificacion mn_oferta = null; // MensajeNotificacion de tipo oferta

    /**
     * Se ejecuta al crear la actividad
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS);
        setContentView(R.layout.menu_principal);

        container = findViewById(R.id.container);
        tvRanking = findViewById(R.id.tvRanking);
        tvMonedas = findViewById(R.id.tvMonedas);
        tvMensajes = findViewById(R.id.tvMensajes);
        rvMenuPrincipal = findViewById(R.id.recycler_view_menu_principal);
        ibOpciones = findViewById(R.id.ibOpciones);
        fabConfiguracion = findViewById(R.id.fabConfiguracion);
        fabSonido = findViewById(R.id.fabSonido);
        fabPerfil = findViewById(R.id.fabPerfil);
        llIconRewardedVideo = findViewById(R.id.iconRewardedVideo);
        iconStar = findViewById(R.id.iconStar);
        tvMonedasGratisVideo = findViewById(R.id.tvMonedasGratisVideo);
        tvPuntosJugador = findViewById(R.id.tvPuntosJugador);
        tvTxtPuntos = findViewById(R.id.tvTxtPuntos);

        // Keeps the display awake while the menu is on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Glide decodes the background off the UI thread and sets it on the container once it is
        // ready, so the layout first appears without it.
        Glide.with(this)
                .asDrawable()
                .load(R.drawable.fondo_talsatro)
                .into(
                new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        container.setBackground(drawable);
                    }
                });

        // Offline launches must pass online=false; a caller that leaves out the extra gets online
        // mode.
        online = getIntent().getBooleanExtra("online", true);

        tvRanking.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ranking_menu_principal  , 0, 0, 0);
        tvMensajes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mensajes  , 0, 0, 0);
        tvMonedas.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_monedas_menu_principal  , 0);

        ibOpciones.setImageResource(R.drawable.fondo_opciones);

        // First call: opcionesStatus is true, so this hides the three floating buttons until
        // ibOpciones is tapped.
        mostrarOcultarBotones();

        // Carousel layout manager
        CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.VERTICAL, true);
        // Scales items by their distance from the centre after each layout pass.
        layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        // "Center" the item in the RecyclerView on scroll.
        rvMenuPrincipal.setLayoutManager(layoutManager);
        rvMenuPrincipal.setHasFixedSize(true);
        // Snaps the nearest item to the centre when scrolling stops.
        rvMenuPrincipal.addOnScrollListener(new CenterScrollListener());
        // Attaches the adapter with this activity as the option listener, so a tap on an item
        // arrives in onOpcionSeleccionada.
        llenarMenu();

        sonidos = new Sonidos(this);

        aplicarConfiguracionJugador();

        // The sound flag and the speaker icon end up set from the stored preference read here,
        // which fixes the state the screen starts with.
        sonido = Funciones.getConfiguracionSonido(this);
        if(sonido){
            fabSonido.setImageResource(R.drawable.ic_sonido_si);

        }else{
            fabSonido.setImageResource(R.drawable.ic_sonido_no);

        }

        // Starts loading the first rewarded interstitial; its load callback later reveals the
        // free-coins icon.
        loadRewardedVideoAd();

        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.animacion_palabra);

        ImageView ib = findViewById(R.id.ibOpciones);
        ib.startAnimation(myAnim);

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");

        // Online mode asks the ranking controller for the general ranking, the player's info and
        // the player's ranking place. If getCurrentUser() returns null, the resulting
        // NullPointerException shows a blocking dialog whose only button closes the activity.
        if(online){
            try {
                FirebaseRankingController MarcadoresLoader = new FirebaseRankingController(this);
                MarcadoresLoader.getRankingGeneral();
                //Carga la informacion del jugador owner
                MarcadoresLoader.getInfoJugador(FirebaseAuth.getInstance().getCurrentUser().getUid());
                MarcadoresLoader.getLugarRankingJugador(FirebaseAuth.getInstance().getCurrentUser().getUid());
            }catch (NullPointerException e){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Ha ocurrido un error al traer su información desde el servidor. Por favor vuelva abrir el juego")
                        .setCancelable(false)
                        .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                AlertDialog alerta = builder.create();
                alerta.setTitle(R.string.app_name);
                alerta.show();
            }
        }

        // Every tappable view is routed to the single onClick below, which branches on the view
        // id.
        findViewById(R.id.ibOpciones).setOnClickListener(this::onClick);
        findViewById(R.id.fabPerfil).setOnClickListener(this::onClick);
        findViewById(R.id.fabSonido).setOnClickListener(this::onClick);
        findViewById(R.id.fabConfiguracion).setOnClickListener(this::onClick);
        findViewById(R.id.tvMonedas).setOnClickListener(this::onClick);

        findViewById(R.id.tvRanking).setOnClickListener(this::onClick);
        findViewById(R.id.iconRewardedVideo).setOnClickListener(this::onClick);
        findViewById(R.id.iconStar).setOnClickListener(this::onClick);
        findViewById(R.id.iconPremio).setOnClickListener(this::onClick);
        findViewById(R.id.iconMensaje).setOnClickListener(this::onClick);
        findViewById(R.id.iconOferta).setOnClickListener(this::onClick);
        findViewById(R.id.iconRegalo).setOnClickListener(this::onClick);



    }

    /***
     * Se ejecuta cuando PI se destruye
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    /***
     * Se ejecuta cuando PI se pausa (minimizado, bloqueado o abajo de otra)
     */
    @Override
    public void onPause(){
        super.onPause();
    }

    /***
     * Se ejecuta cuando PI pasa a primer plano
     */
    @Override
    public void onResume(){
        // Runs before super.onResume. In online mode it builds a fresh FirebaseController and
        // requests the player's info, whose answer arrives in onGetInfoJugador; with no signed-in
        // user the NullPointerException closes the activity.
        if(online){
            controller = new FirebaseController(this);

            try {
                // Looks up this app's own package info; a NameNotFoundException takes the same
                // path as a missing user and finishes the activity.
                getPackageManager().getPackageInfo(getPackageName(), 0);
                controller.getInfoJugador(FirebaseAuth.getInstance().getCurrentUser().getUid());
            } catch (NullPointerException | PackageManager.NameNotFoundException e) {
                finish();
            }
        }else{
            // Offline there is no profile, so the ranking and coin counters are hidden.
            tvRanking.setVisibility(View.GONE);
            tvMonedas.setVisibility(View.GONE);
        }
        super.onResume();
    }

    /***
     * Se ejecuta cuando se apreta el boton de volver atras
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaves any online room and stops the waiting timer before the activity finishes.
        CrupierController.getInstance(this).handleLeave();
        stoptimertaskEspera();
        finish();
    }

    /***
     * Se ejecuta cuando se clickea en una de las opciones del menu principal
     * @param id - Id de la opcion
     */
    @Override
    public void onOpcionSeleccionada(int id) {
        // Branches on the Menu id passed to the adapter. Ids 2, 7 and 8 are handled here, although
        // llenarMenu adds only 1, 4 and 6.
        switch (id){
            case 1: {//Juego individual
                sonidos.playButton();
                Intent i;
                // A one-element array, so the anonymous listeners below can read it; its value is
                // not changed in this method.
                final String[] tipoJuego = {"JUEGO_INDIVIDUAL_5"};//Tipo de juego individual seleccionado por el jugador
                // Offline play starts at once with a 5-point game, the name Tu, no photo and no
                // coins at stake. Because online is false in this branch, every online? check
                // takes its fallback value.
                if(!online){
                    i = new Intent(this, GameActivity.class);
                    i.putExtra("MODO_JUEGO",1);
                    i.putExtra("NOMBRE_JUGADOR",online?jugador.getNombre():"Tu");
                    i.putExtra("FOTO_JUGADOR",online?(jugador.getFoto() == null || jugador.getFoto().isEmpty()?null: jugador.getFoto()):null);
                    i.putExtra("idCiudad",online?jugador.getCiudad():"");
                    i.putExtra("online",online);
                    i.putExtra("PUNTOS",5);
                    i.putExtra("OPCIONES_JUEGO_INDIVIDUAL",5);
                    i.putExtra("MONEDAS",0);
                    i.putExtra("PUNTOS_XP",0);
                    startActivity(i);
                 }else{
                    // Online play needs the loaded profile for the bet limits, so a null jugador
                    // only shows a notice.
                    if(jugador==null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("Estamos cargando la información de tu perfil, espere unos segundos e inténtelo de nuevo.")
                                .setCancelable(false)
                                .setPositiveButton("Si", null);
                        AlertDialog alerta = builder.create();
                        alerta.setTitle(R.string.app_name);
                        alerta.show();
                    }else {
                        // Game-choice dialog with a bet slider, the 5- and 11-point games, an
                        // optional continue button and a shop prompt.
                        Dialog dialog = new Dialog(this, R.style.MyDialogSelectorMenuPrincipal);
                        if (dialog.getWindow() != null) {
                            //no header

                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(true);
                            dialog.setContentView(R.layout.dialog_modo_juego_individual);
                            // Slider limit: the configured maximum bet when the player owns at
                            // least that many coins, otherwise twice the player's balance. With
                            // apuesta_maxima at 1000, a balance of 300 gives 600 and a balance of
                            // 2000 gives 1000. Bets above the balance are handled in the slider
                            // listener below.
                            int maxMonedas = (int) (ParametrosJugador.getInstance(this).getLong("apuesta_maxima") > jugador.getMonedas() ?
                                    jugador.getMonedas() * 2 :
                                    ParametrosJugador.getInstance(this).getLong("apuesta_maxima")); // Cantidad de monedas máximas posibles a apostar

                            SeekBar barraMonedas = dialog.findViewById(R.id.barraMonedas); // Barra de selección de monedas
                            TextView monedasQueJuega = dialog.findViewById(R.id.monedasQueJuega); // Texto de la cantidad de monedas a apostar
                            monedasQueJuega.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_monedas, 0);
                            CardView txtNoTienesMonedas = dialog.findViewById(R.id.txtNoTienesMonedas); // Aviso de no tienes monedas suficientes

                            barraMonedas.setMax(maxMonedas);
                            TextView premio5Puntos = dialog.findViewById(R.id.tvPremio); // texto premio minijuego de 5 puntos del on click
                            premio5Puntos.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trophy, 0, 0, 0);
                            TextView premio11Puntos = dialog.findViewById(R.id.tvPremio2); // texto premio minijuego de 11 puntos del on click
                            premio11Puntos.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trophy, 0, 0, 0);
                            LinearLayout b5Puntos = dialog.findViewById(R.id.lljuego5puntos); // botón juego de 5 puntos
                            LinearLayout b11Puntos = dialog.findViewById(R.id.lljuego11puntos); // botón juego de 11 puntos

                            // A single Intent is shared by every button in this dialog. Each
                            // handler adds its own extras before starting it, and MONEDAS holds
                            // the premio_minimo parameter until a game button overwrites it.
                            i = new Intent(this, GameActivity.class);
                            i.putExtra("MODO_JUEGO",1);
                            i.putExtra("NOMBRE_JUGADOR",online && jugador.getNombre() != null?jugador.getNombre():"Tu");
                            i.putExtra("FOTO_JUGADOR",online?(jugador.getFoto() == null || jugador.getFoto().isEmpty()?null: jugador.getFoto()):null);
                            i.putExtra("idCiudad",online && jugador.getCiudad() != null?jugador.getCiudad():"");
                            i.putExtra("online",online);
                            i.putExtra("MONEDAS",ParametrosJugador.getInstance(this).getLong("premio_minimo"));
                            SeekBar.OnSeekBarChangeListener listenerBarra;


                            // Keeps the buttons, the bet label and the prize texts in step with
                            // the slider. A bet above the balance disables both games and, on a
                            // fast connection, reveals the shop prompt.
                            barraMonedas.setOnSeekBarChangeListener(listenerBarra = new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    monedasQueJuega.setText(String.valueOf(progress)); // Muestra el texto con el número de monedas

                                    // Until the profile exists, the slider only updates the bet
                                    // label.
                                    if (jugador != null){
                                        // With 300 coins, a bet of 301 disables both games and a
                                        // bet of 300 keeps them enabled.
                                        if (progress > jugador.getMonedas()) {// Clausula de apuesta máxima
                                            b11Puntos.setEnabled(false); // se deshabilita el botón de jugar por 11 monedas
                                            b5Puntos.setEnabled(false); // se deshabilita el botón de jugar por 5 monedas
                                            monedasQueJuega.setTextColor(Color.parseColor("#ffff8800"));
                                            if (ConeccionTipo.isConnectedFast(MenuPrincipal.this)) {
                                                txtNoTienesMonedas.setVisibility(View.VISIBLE); // se muestra el aviso si tiene conexión a internet
                                            }
                                            premio5Puntos.setText(getString(R.string.no_tienes_suficientes_monedas)); // El texto donde especificamos el premio: no hay suficientes monedas
                                            premio11Puntos.setText(getString(R.string.no_tienes_suficientes_monedas));// El texto donde especificamos el premio: no hay suficientes monedas

                                            premio5Puntos.setTextColor(Color.parseColor("#ffff8800"));
                                            premio11Puntos.setTextColor(Color.parseColor("#ffff8800"));

                                        } else {
                                            b11Puntos.setEnabled(true);// si no se pasa de las monedas en posesion por la barra (progress) ambos botones se habilitan
                                            b5Puntos.setEnabled(true);
                                            monedasQueJuega.setTextColor(Color.parseColor("#22b3c6"));
                                            // INVISIBLE keeps the prompt's space in the layout, so
                                            // the dialog doesn't jump as the slider moves.
                                            txtNoTienesMonedas.setVisibility(View.INVISIBLE);
                                            String premio5PuntosTexto;
                                            String premio11PuntosTexto;

                                            // Below the game's 5-coin minimum, the coin part of
                                            // the prize text shows the fixed minimum. At 5 or more
                                            // it shows progress divided by divisor_de_monedas,
                                            // times multiplicador_de_monedas, truncated to int;
                                            // for example 20 / 10 * 2 = 4.
                                            if (progress < 5) {
                                                premio5PuntosTexto = String.valueOf((int) (ParametrosJugador.getInstance(MenuPrincipal.this).getDouble("multiplicador_5") * barraMonedas.getProgress()) + 5 + " " + getString(R.string.puntos_conseguidos) + " 5 Monedas");
                                            } else {
                                                premio5PuntosTexto = String.valueOf((int) (ParametrosJugador.getInstance(MenuPrincipal.this).getDouble("multiplicador_5") * barraMonedas.getProgress()) + 5 + " " + getString(R.string.puntos_conseguidos) + " " + String.valueOf((int) ((progress / ParametrosJugador.getInstance(MenuPrincipal.this).getDouble("divisor_de_monedas") * ParametrosJugador.getInstance(MenuPrincipal.this).getDouble("multiplicador_de_monedas")))) + " Monedas");
                                            }

                                            // Same rule for the 11-point game, with 11 as the
                                            // threshold and multiplicador_11 for the points part.
                                            if (progress < 11) {
                                                premio11PuntosTexto = String.valueOf((int) (ParametrosJugador.getInstance(MenuPrincipal.this).getDouble("multiplicador_11") * barraMonedas.getProgress()) + 11 + " " + getString(R.string.puntos_conseguidos) + " 11 Monedas");
                                            } else {
                                                premio11PuntosTexto = String.valueOf((int) (ParametrosJugador.getInstance(MenuPrincipal.this).getDouble("multiplicador_11") * barraMonedas.getProgress()) + 11 + " " + getString(R.string.puntos_conseguidos) + " " + String.valueOf((int) ((progress / ParametrosJugador.getInstance(MenuPrincipal.this).getDouble("divisor_de_monedas") * ParametrosJugador.getInstance(MenuPrincipal.this).getDouble("multiplicador_de_monedas")))) + " Monedas");
                                            }

                                            premio5Puntos.setText(premio5PuntosTexto);
                                            premio11Puntos.setText(premio11PuntosTexto);
                                            premio5Puntos.setTextColor(Color.parseColor("#22b3c6"));
                                            premio11Puntos.setTextColor(Color.parseColor("#22b3c6"));
                                        }
                                    }
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {
                                    monedasQueJuega.setText(String.valueOf(seekBar.getProgress()));
                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {
                                    // Repeats the enable check when the finger lifts; the prize
                                    // texts keep the values set in onProgressChanged.
                                    if (seekBar.getProgress() > jugador.getMonedas()) {
                                        b11Puntos.setEnabled(false);
                                        b5Puntos.setEnabled(false);
                                    } else {
                                        b11Puntos.setEnabled(true);
                                        b5Puntos.setEnabled(true);
                                    }
                                    monedasQueJuega.setText(String.valueOf(seekBar.getProgress()));
                                }
                            });



                            adMenuIndividual = dialog.findViewById(R.id.native_ad_container);

                            CardView bContinuar = dialog.findViewById(R.id.cvjuegoContinuarPuntos);

                            // Enabled each time the dialog is built, because every game handler
                            // disables its own button on tap, which blocks a double start.
                            b5Puntos.setEnabled(true);
                            b11Puntos.setEnabled(true);
                            bContinuar.setEnabled(true);

                            View vistaSeparador = dialog.findViewById(R.id.view2);

                            // The continue button appears only when a non-empty saved-game string
                            // is stored; it reuses the shared Intent with CONTINUAR set.
                            String juegoGuardado = Funciones.getJuegoGuardado(this);
                            if(juegoGuardado != null && !juegoGuardado.equals("")){
                                // Juego guardado
                                bContinuar.setVisibility(View.VISIBLE);
                                vistaSeparador.setVisibility(View.VISIBLE);
                            }else{
                                // No hay juego guardado
                                bContinuar.setVisibility(View.GONE);
                                vistaSeparador.setVisibility(View.GONE);
                            }

                            TextView tvPremioExtra = dialog.findViewById(R.id.tvPremio);

                            b5Puntos.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Requires a profile with a user id, because that id is used
                                    // for the balance and points updates.
                                    if (jugador != null && jugador.getUserId() != null) {
                                        sonidos.playButton();
                                        b5Puntos.setEnabled(false);

                                        // Points at stake are multiplicador_5 times the bet,
                                        // truncated, plus 5. A bet of 20 with a multiplier of 1.5
                                        // gives 30 + 5 = 35, and this value is also sent as
                                        // PUNTOS_XP.
                                        int monedas = (int) (ParametrosJugador.getInstance(MenuPrincipal.this).getDouble("multiplicador_5") * barraMonedas.getProgress()) + 5;

                                        // The bet is taken off the coin balance through the
                                        // controller created in onResume; a zero bet makes no
                                        // update.
                                        if (barraMonedas.getProgress() != 0)
                                            controller.actualizarMonedasJugador(FirebaseAuth.getInstance().getCurrentUser().getUid(), -barraMonedas.getProgress());

                                        // Points are deducted only when the player holds more than
                                        // the amount at stake. With 35 at stake, a player holding
                                        // 35 points keeps them all and one holding 36 drops to 1.
                                        if (jugador.getPuntos() > (int) (ParametrosJugador.getInstance(MenuPrincipal.this).getDouble("multiplicador_5") * barraMonedas.getProgress()) + 5) {
                                            controller.actualizarPuntosJugador(jugador.getUserId(), jugador.getIdCiudad(), -monedas);
                                        }
                                        i.putExtra("PUNTOS", 5);
                                        i.putExtra("OPCIONES_JUEGO_INDIVIDUAL", 5);

                                        //Chequea si las monedas a apostar son menor a las minimas del juego, se reajustan
                                        if (barraMonedas.getProgress() < 5)
                                            i.putExtra("MONEDAS", 5);
                                        else
                                            i.putExtra("MONEDAS", barraMonedas.getProgress());

                                        i.putExtra("PUNTOS_XP", monedas);

                                        // Logs the game start with the chosen type and the number
                                        // of games played, then launches GameActivity and closes
                                        // the dialog.
                                        FirebaseAnalyticsController.getInstance(getApplicationContext()).newActivityJuegoIndividual(tipoJuego[0], jugador.getPartidasjugadas());
                                        startActivity(i);
                                        dialog.dismiss();
                                    }else{
                                        // A missing profile or id leaves the dialog open and shows
                                        // an error toast.
                                        Toasty.error(MenuPrincipal.this, "Por favor vuelva a intentar", Toast.LENGTH_SHORT, true).show();
                                    }
                                }
                            });

                            b11Puntos.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (jugador != null && jugador.getUserId() != null) {
                                        sonidos.playButton();
                                        b11Puntos.setEnabled(false);
                                        // Same flow as the 5-point button, with multiplicador_11
                                        // and a base of 11. A bet of 20 at 1.5 gives 30 + 11 = 41
                                        // at stake, and bets under 11 are sent as MONEDAS 11.
                                        int monedas = (int) (ParametrosJugador.getInstance(MenuPrincipal.this).getDouble("multiplicador_11") * barraMonedas.getProgress()) + 11;
                                        if (barraMonedas.getProgress() != 0)
                                            controller.actualizarMonedasJugador(FirebaseAuth.getInstance().getCurrentUser().getUid(), -barraMonedas.getProgress());

                                        if (jugador.getPuntos() > (int) (ParametrosJugador.getInstance(MenuPrincipal.this).getDouble("multiplicador_11") * barraMonedas.getProgress()) + 11) {
                                            controller.actualizarPuntosJugador(jugador.getUserId(), jugador.getIdCiudad(), -monedas);
                                        }
                                        i.putExtra("PUNTOS", 11);
                                        i.putExtra("OPCIONES_JUEGO_INDIVIDUAL", 11);

                                        //Chequea si las monedas a apostar son menor a las minimas del juego, se reajustan
                                        if (barraMonedas.getProgress() < 11)
                                            i.putExtra("MONEDAS", 11);
                                        else
                                            i.putExtra("MONEDAS", barraMonedas.getProgress());

                                        i.putExtra("PUNTOS_XP", monedas);
                                        FirebaseAnalyticsController.getInstance(getApplicationContext()).newActivityJuegoIndividual(tipoJuego[0], jugador.getPartidasjugadas());
                                        startActivity(i);
                                        dialog.dismiss();
                                    }else{
                                        Toasty.error(MenuPrincipal.this, "Por favor vuelva a intentar", Toast.LENGTH_SHORT, true).show();
                                    }
                                }
                            });

                            bContinuar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    sonidos.playButton();
                                    bContinuar.setEnabled(false);
                                    // Continuing is logged as its own analytics event, and the
                                    // shared Intent goes out with CONTINUAR=true next to its base
                                    // extras.
                                    FirebaseAnalyticsController.getInstance(getApplicationContext()).newActivity("CONTINUAR_GAME", "CONTINUAR_GAME");
                                    dialog.dismiss();
                                    i.putExtra("CONTINUAR", true);
                                    startActivity(i);
                                }
                            });


                            // The shop prompt closes this dialog, then opens the coin store only
                            // on a fast connection; otherwise a toast reports the weak connection.
                            txtNoTienesMonedas.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    sonidos.playButton();
                                    dialog.dismiss();
                                    if (ConeccionTipo.isConnectedFast(MenuPrincipal.this)) {
                                        FirebaseAnalyticsController.getInstance(getApplicationContext()).newActivity("JUGADOR_ACCEDER_A_TIENDA", "JUGADOR_ACCEDER_A_TIENDA");
                                        showDialogMonedas();
                                        sonidos.playButton();
                                    } else {
                                        Toasty.info(MenuPrincipal.this, "No hay conexión a internet o es demasiado debil.").show();
                                    }
                                }
                            });

                            dialog.show();
                        }
                    }

           }
            }
            break;
            // Online matchmaking. The waiting-room dialog registers this activity with
            // CrupierController and asks for a game once it is on screen, so the listener is in
            // place before newGameOnline runs.
            case 2: //Juego online
                FirebaseAnalyticsController.getInstance(getApplicationContext()).newActivity("MODO_JUEGO_ONLINE", "SELECCION");
                // Cancelable, so the back key cancels it and runs the cancel listener below.
                dialogSalaEspera = new Dialog(this, R.style.MyDialog);
                if (dialogSalaEspera.getWindow() != null) {
                    //no header
                    dialogSalaEspera.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogSalaEspera.setCancelable(true);
                    // tvMessageLog and tvSubMessageLog are looked up here; onMessageInfo,
                    // onSubMessageInfo and onGetOnlineUsers write to them later.
                    dialogSalaEspera.setContentView(R.layout.dialog_modo_juego_online);
                    tvMessageLog = dialogSalaEspera.findViewById(R.id.tvMessageLog);
                    tvSubMessageLog = dialogSalaEspera.findViewById(R.id.tvSubMessageLog);
                    dialogSalaEspera.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            CrupierController crupier = CrupierController.getInstance(MenuPrincipal.this);
                            crupier.setListenerSalaEspera(MenuPrincipal.this);
                            // Uses jugador's id, so the profile must be loaded before this option
                            // is picked.
                            crupier.newGameOnline(getApplicationContext(), jugador.getUserId(), ModoJuegoOnline.MULTIJUGADOR_ONLINE);
                        }
                    });
                    dialogSalaEspera.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling the dialog leaves the room and stops the wait timer, the
                            // same steps the back button takes.
                            CrupierController.getInstance(MenuPrincipal.this).handleLeave();
                            stoptimertaskEspera();
                        }
                    });
                    dialogSalaEspera.show();
                }
                break;
            case 4: //Ranking
                sonidos.playButton();
                FirebaseAnalyticsController.getInstance(getApplicationContext()).newActivity("RANKING", "SELECCION");
                Intent i = new Intent(MenuPrincipal.this, RankingActivity.class);
                startActivity(i);
                break;
            case 6: //Como Jugar
                sonidos.playButton();
                // Opens the how-to-play page in the device's browser.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://cartas.example/como-jugar/")));
                break;
            case 7: //Marcadores semanales
                // Weekly scoreboards and the league open their activities directly, without the
                // click sound.
                startActivity(new Intent(MenuPrincipal.this, MarcadorSemanalActivity.class));
                break;
            case 8: //Liga
                startActivity(new Intent(MenuPrincipal.this, LigaActivity.class));
                break;
        }
    }

    /**
     * OnClock de los botones del menu principal
     * @param view
     */
    public void onClick(View view){
        // Single handler for all registered views, chosen by view id.
        int id = view.getId();
        if (id == R.id.iconStar) { //valoracion
            sonidos.playButton();
            iconStar.setVisibility(View.GONE);
            // Saves a rating value of 5 and hides the star icon before opening the store page, so
            // the icon isn't offered again on this screen.
            Funciones.guardarValoracion(this,5);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=APP_PACKAGE_ID"));
            startActivity(intent);
        } else if (id == R.id.ibOpciones) { //opciones
            sonidos.playButton();
            mostrarOcultarBotones();
        } else if (id == R.id.fabPerfil) { //Perfil
            if(jugador==null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Estamos cargando la información de tu perfil, espere unos segundos e inténtelo de nuevo.")
                        .setCancelable(false)
                        .setPositiveButton("Si", null);
                AlertDialog alerta = builder.create();
                alerta.setTitle(R.string.app_name);
                alerta.show();
            }else {
                sonidos.playButton();
                // The profile screen receives the current uid rather than the Jugador object.
                Intent intent = new Intent(this, PerfilJugadorActivity.class);
                intent.putExtra("jugador", FirebaseAuth.getInstance().getCurrentUser().getUid());
                startActivity(intent);
            }
        } else if (id == R.id.fabSonido) { //Sonido
            // Turning sound on enables it before playing the click, so the click is heard. The new
            // state is saved, and the options buttons are toggled, which hides them because they
            // were showing.
            if(sonido){
                sonidos.setSoundOnOff(false);
                sonido = false;
                fabSonido.setImageResource(R.drawable.ic_sonido_no);

            }else{
                sonidos.setSoundOnOff(true);
                sonidos.playButton();
                sonido = true;
                fabSonido.setImageResource(R.drawable.ic_sonido_si);

            }
            Funciones.guardarConfiguracionSonido(this,sonido);
            mostrarOcultarBotones();
        } else if (id == R.id.fabConfiguracion) { //Configuracion
            sonidos.playButton();
            Intent i = new Intent(this, OpcionesAjustesActivity.class);
            // The settings screen receives the online flag.
            i.putExtra("online", online);
            startActivity(i);
        } else if (id == R.id.tvTxtPuntos || id == R.id.tvMonedas) { //Monedas
            // The coin counter opens the shop only when the profile is loaded and the connection
            // is fast; both analytics events are logged first.
            if(jugador==null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Estamos cargando la información de tu perfil, espere unos segundos e inténtelo de nuevo.")
                        .setCancelable(false)
                        .setPositiveButton("Si", null);
                AlertDialog alerta = builder.create();
                alerta.setTitle(R.string.app_name);
                alerta.show();
            }else {
                if (ConeccionTipo.isConnectedFast(this)) {
                    sonidos.playButton();
                    FirebaseAnalyticsController.getInstance(getApplicationContext()).newActivity("JUGADOR_PULSA_MONEDAS_ICONO", "JUGADOR_PULSA_MONEDAS_ICONO");
                    FirebaseAnalyticsController.getInstance(getApplicationContext()).newActivity("JUGADOR_ACCEDER_A_TIENDA", "JUGADOR_ACCEDER_A_TIENDA");
                    showDialogMonedas();
               } else {
                    Toasty.info(MenuPrincipal.this, "No hay conexión a internet o es demasiado debil.").show();
                }
            }
        } else if (id == R.id.tvRanking) { //Ranking
            // Tapping the ranking counter only logs an analytics event.
            FirebaseAnalyticsController.getInstance(getApplicationContext()).newActivity("JUGADOR_PULSA_RANKING_ICONO", "JUGADOR_PULSA_RANKING_ICONO");
        } else if (id == R.id.iconRewardedVideo) { //Rewarded Video
            if (ConeccionTipo.isConnectedFast(this)) {
                sonidos.playButton();
                showRewardedVideo();
            } else {
                Toasty.info(MenuPrincipal.this, "No hay conexión a internet o es demasiado debil.").show();
            }
        } else if (id == R.id.iconPremio) {
            sonidos.playButton();
            // The notification icons open the dialog for the message parsed in onGetInfoJugador;
            // offers also need a fast connection.
            showDialogNotificacion(mn_premio);
        } else if (id == R.id.iconMensaje) {
            sonidos.playButton();
            showDialogNotificacion(mn_notificacion);
        } else if (id == R.id.iconOferta) {
            sonidos.playButton();
            if (ConeccionTipo.isConnectedFast(this)) {
                showDialogNotificacion(mn_oferta);
            } else {
                Toasty.info(MenuPrincipal.this, "No hay conexión a internet o es demasiado debil.").show();
            }
        } else if (id == R.id.iconRegalo) {
            sonidos.playButton();
            showDialogNotificacion(mn_monedas);
        }
    }


    /**
     * Se ejecuta cuando recibe informacion del jugador
     * @param jugador
     */
    @Override
    public void onGetInfoJugador(Jugador jugador) {
        // Receives the answer to getInfoJugador. With a signed-in user and a profile, it stores
        // the profile with the current uid, refreshes the counters, parses stored notifications
        // once and updates analytics. Otherwise it clears the saved login preferences, signs out
        // when online and returns to CuatrolaandroideActivity.
        if(FirebaseAuth.getInstance().getCurrentUser() != null && jugador != null) {
            this.jugador = jugador;
            // The uid is taken from FirebaseAuth; the game buttons, purchase credits and ad reward
            // use it.
            this.jugador.setUserId(FirebaseAuth.getInstance().getCurrentUser().getUid());
            // The coin balance is formatted by Funciones.myFormat; the points are shown as they
            // are.
            tvMonedas.setText(Funciones.myFormat(jugador.getMonedas()));
            tvPuntosJugador.setText(this.jugador.getPuntos()+"");

            // Points appear only above 50: a total of 51 shows them and a total of 50 hides them.
            if(jugador.getPuntos() > 50) {
                tvTxtPuntos.setVisibility(View.VISIBLE);
                tvPuntosJugador.setVisibility(View.VISIBLE);
            }else{
                tvTxtPuntos.setVisibility(View.GONE);
                tvPuntosJugador.setVisibility(View.GONE);
            }
            // Runs once per activity instance and only on a fast connection; Gson parses each
            // stored notification type from JSON.
            if(!notificacionMostrada && ConeccionTipo.isConnectedFast(this)){
                notificacionMostrada = true;
                String notificacion =Funciones.getNotificacion(this, TipoMensaje.NOTIFICACION);
                String notificacionMonedas =Funciones.getNotificacion(this, TipoMensaje.MONEDAS);
                String notificacionAmigo =Funciones.getNotificacion(this, TipoMensaje.AMIGO);
                String notificacionPremio =Funciones.getNotificacion(this, TipoMensaje.PREMIO);
                String notificacionOferta =Funciones.getNotificacion(this, TipoMensaje.OFERTA);
                Gson gson = new Gson();

                if(notificacion != null && !notificacion.equals("")){
                    mn_notificacion = gson.fromJson(notificacion, MensajeNotificacion.class);
                    mn_notificacion.logNotificacion();
                    // A message with text makes its icon bounce into view; a message without text
                    // is deleted from storage.
                    if(mn_notificacion != null && mn_notificacion.getT() != null) {
                        animationBounce(findViewById(R.id.iconMensaje));
                    }else{
                        Funciones.eliminarNotificacion(this,TipoMensaje.NOTIFICACION);
                    }
                }
                if(notificacionMonedas != null && !notificacionMonedas.equals("")){
                    mn_monedas = gson.fromJson(notificacionMonedas, MensajeNotificacion.class);
                    mn_monedas.logNotificacion();
                    if(mn_monedas != null && mn_monedas.getT() != null) {
                        animationBounce(findViewById(R.id.iconRegalo));
                    }else{
                        Funciones.eliminarNotificacion(this,TipoMensaje.MONEDAS);
                    }
                }
                if(notificacionAmigo != null && !notificacionAmigo.equals("")){
                    mn_amigo = gson.fromJson(notificacionAmigo, MensajeNotificacion.class);
                    mn_amigo.logNotificacion();
                    // Friend notifications are parsed but get no icon here; they are deleted only
                    // when their text is null.
                    if(mn_amigo != null && mn_amigo.getT() != null) {
                    }else{
                        Funciones.eliminarNotificacion(this,TipoMensaje.AMIGO);
                    }
                }

                if(notificacionPremio != null && !notificacionPremio.equals("")){
                    mn_premio = gson.fromJson(notificacionPremio, MensajeNotificacion.class);
                    mn_premio.logNotificacion();
                    if(mn_premio != null && mn_premio.getT() != null) {
                        animationBounce(findViewById(R.id.iconPremio));
                    }else{
                        Funciones.eliminarNotificacion(this,TipoMensaje.PREMIO);
                    }
                }
                if(notificacionOferta != null && !notificacionOferta.equals("")){
                    mn_oferta = gson.fromJson(notificacionOferta, MensajeNotificacion.class);
                    mn_oferta.logNotificacion();
                    // Offers are shown whenever they parse, without the text check, and are not
                    // deleted here.
                    if(mn_oferta != null) {
                        animationBounce(findViewById(R.id.iconOferta));
                    }
                }

            }

            // The analytics user properties and user id are updated from the fresh profile on
            // every delivery, not only the first.
            FirebaseAnalyticsController.getInstance(getApplicationContext()).setUserProperty("numero_monedas", String.valueOf(jugador.getMonedas()));
            FirebaseAnalyticsController.getInstance(getApplicationContext()).setUserProperty("partidas_ganadas", String.valueOf(jugador.getPartidasganadas()));
            FirebaseAnalyticsController.getInstance(getApplicationContext()).setUserProperty("partidas_jugadas", String.valueOf(jugador.getPartidasjugadas()));
            FirebaseAnalyticsController.getInstance(getApplicationContext()).setUserProperty("numero_puntos", String.valueOf(jugador.getPuntos()));
            FirebaseAnalyticsController.getInstance(getApplicationContext()).setUserProperty("nombre", String.valueOf(jugador.getNombre()));
            FirebaseAnalyticsController.getInstance(getApplicationContext()).setUserId(FirebaseAuth.getInstance().getCurrentUser().getUid());
            // Requests the player's ranking place through the controller built in onResume.
            controller.getLugarRankingJugador(FirebaseAuth.getInstance().getCurrentUser().getUid());

        }else{
            SharedPreferences preferenciasJugador = getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, MODE_PRIVATE);
            SharedPreferences.Editor editor = preferenciasJugador.edit();
            editor.remove(Vars.PREF_USER);
            editor.remove(Vars.ONLINE);
            // apply() writes the removals to disk in the background; in-memory reads see them at
            // once.
            editor.apply();
            if(online) {
                FirebaseAuth.getInstance().signOut();
            }
            Intent intent = new Intent(this, CuatrolaandroideActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
            // CuatrolaandroideActivity in the task, so the user lands back on it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }


    }

    /**
     * Se ejecuta cuando se recibe el lugar de ranking del jugador
     * @param lugar
     */
    @Override
    public void onGetLugarMarcadorJugador(int lugar) {
        // A place of 0 is shown as +100; any other value is shown as its number, so 7 shows 7.
        tvRanking.setText(lugar == 0?"+100":Integer.toString(lugar));
    }

    /**
     * Agrega los items al menu principal en el carousel scroll
     */
    private void llenarMenu(){
        // Online mode adds Juego Individual, then Ranking when the remote config flag ranking is
        // true, then Como Jugar; offline mode adds only the first and the last. Items are appended
        // without clearing the list, and the only call is in onCreate.
        if(online){
            menu.add(new Menu(1, "Juego Individual",R.drawable.ic_talsatro_menu_individual));
            // Without a fetched or default value, FirebaseRemoteConfig returns false here, which
            // leaves Ranking out.
            if(FirebaseRemoteConfig.getInstance().getBoolean("ranking"))
                menu.add(new Menu(4, "Ranking",R.drawable.ic_talsatro_menu_ranking));

            menu.add(new Menu(6, "Como Jugar",R.drawable.ic_talsatro_menu_como_jugar));

        }else {
            menu.add(new Menu(1, "Juego Individual",R.drawable.ic_talsatro_menu_individual));
            menu.add(new Menu(6, "Como Jugar",R.drawable.ic_talsatro_menu_como_jugar));

        }
        // 1.- Juego Individual,
        // 2.- Online,
        // 4.- Ranking,
        // 6.- Como Jugar,
        // 7.- Marcadores Semanales,
        // 8.- Liga,
        MenuPrincipalAdapter adapter = new MenuPrincipalAdapter(this, menu,this);
        rvMenuPrincipal.setAdapter(adapter);
    }

    /**
     * Configura el diálogo de compra de monedas
     */
    private void showDialogMonedas(){
        // AL CLICKEAR SE EJECUTA ESTE METODO
        Dialog dialog = new Dialog(this, R.style.MyDialogSelectorMenuPrincipal);// Create custom dialog object
        // The dialog is built only when it has a window, as the other dialogs in this class are.
        if (dialog.getWindow() != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_mas_monedas);
            // Three product ids and their coin amounts are read from ParametrosJugador by index,
            // so product1 pairs with product1_value, and so on.
            final ArrayList<String> skuList = new ArrayList<> ();
            skuList.add(ParametrosJugador.getInstance(this).getString("product1"));
            skuList.add(ParametrosJugador.getInstance(this).getString("product2"));
            skuList.add(ParametrosJugador.getInstance(this).getString("product3"));

            ArrayList<String> valoresMonedas = new ArrayList<> ();
            valoresMonedas.add(ParametrosJugador.getInstance(this).getString("product1_value"));
            valoresMonedas.add(ParametrosJugador.getInstance(this).getString("product2_value"));
            valoresMonedas.add(ParametrosJugador.getInstance(this).getString("product3_value"));

            TextView tvMasMonedas = dialog.findViewById(R.id.tvMasMonedas);
            LinearLayout avisoPagoSeguro = dialog.findViewById(R.id.avisoPagoSeguro);
            tvMasMonedas.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_video, 0, 0, 0);

            final LinearLayout ll100monedas = dialog.findViewById(R.id.ll100monedas);
            final LinearLayout ll200monedas = dialog.findViewById(R.id.ll200monedas);
            final LinearLayout ll500monedas = dialog.findViewById(R.id.ll500monedas);

            TextView monedasPack1 = dialog.findViewById(R.id.monedas_pack_1);
            TextView monedasPack2 = dialog.findViewById(R.id.monedas_pack_2);
            TextView monedasPack3 = dialog.findViewById(R.id.monedas_pack_3);

            // The pack labels show the configured coin amounts as text.
            monedasPack1.setText(String.valueOf(valoresMonedas.get(0)));
            monedasPack2.setText(String.valueOf(valoresMonedas.get(1)));
            monedasPack3.setText(String.valueOf(valoresMonedas.get(2)));

            Button bComprar = dialog.findViewById(R.id.bComprar);

            bComprar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_online_store, 0);

            TextView tvMasMonedasGratis = dialog.findViewById(R.id.tvMasMonedas);
            LinearLayout llmasmonedasvideo = dialog.findViewById(R.id.llmasmonedasvideo);

            // The label names the coin reward read from monedas_gratis_video.
            tvMasMonedasGratis.setText("Consigue "+String.valueOf(ParametrosJugador.getInstance(this).getLong("monedas_gratis_video"))+" monedas grátis.");
            // The free-coins row replaces the secure-payment notice only when an ad is loaded and
            // the anuncio_monedas parameter allows it.
            if(mRewardedInterstitialAd != null && ParametrosJugador.getInstance(this).getBoolean("anuncio_monedas")) {
                avisoPagoSeguro.setVisibility(View.GONE);
                llmasmonedasvideo.setVisibility(View.VISIBLE);
            }

            tvMasMonedasGratis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Plays the ad and hides the row so it can't be tapped again in this dialog;
                    // showRewardedVideo credits the reward.
                    if (mRewardedInterstitialAd != null) {
                        sonidos.playButton();
                        showRewardedVideo();
                        llmasmonedasvideo.setVisibility(View.GONE);
                    }
                }
            });

            Bundle querySkus = new Bundle();
            querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
            ArrayList<String> skuListValuePrice = new ArrayList<>();

            // The selected product, the first one by default. It is a one-element array so the
            // three pack listeners can replace the choice that the buy button reads later.
            final String[] product = {skuList.get(0)};
            ll100monedas.setOnClickListener(new PackMonedas1Listener(this, product, skuList, ll100monedas, ll200monedas, ll500monedas, skuListValuePrice, bComprar));
            ll200monedas.setOnClickListener(new PackMonedas2Listener(this, product, skuList, ll100monedas, ll200monedas, ll500monedas, skuListValuePrice, bComprar));
            ll500monedas.setOnClickListener(new PackMonedas3Listener(this, product, skuList, ll100monedas, ll200monedas, ll500monedas, skuListValuePrice, bComprar));
            // Launches the purchase flow for the selected product with request code 1001, which
            // onActivityResult matches.
            bComprar.setOnClickListener(view -> startActivityForResult(InAppBillingService.getBuyIntent(product[0]), 1001));
            dialog.show();
        }
    }

    /**
     * Resultado de la compra satisfactoria
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
        // Handles request code 1001, the purchase started by the buy button.
        if (requestCode == 1001) {

            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            if(purchaseData!=null) {
                Log.d("COMPRA", purchaseData);
            }
            // On RESULT_OK, the productId in the purchase JSON is compared with six configured
            // products; a match credits the paired coin amount and records a compra_ metric. For
            // example, a productId equal to product2 credits Integer.valueOf(product2_value)
            // coins. A productId that matches none credits nothing but still shows the success
            // toast.
            if (resultCode == RESULT_OK) {
                try {
                    JSONObject jo = new JSONObject(purchaseData);
                    String sku = jo.getString("productId");
                    ArrayList<String> skuList = new ArrayList<> ();
                    skuList.add(ParametrosJugador.getInstance(this).getString("product1"));
                    skuList.add(ParametrosJugador.getInstance(this).getString("product2"));
                    skuList.add(ParametrosJugador.getInstance(this).getString("product3"));
                    skuList.add(ParametrosJugador.getInstance(this).getString("product4"));
                    skuList.add(ParametrosJugador.getInstance(this).getString("product5"));
                    skuList.add(ParametrosJugador.getInstance(this).getString("product6"));

                    ArrayList<String> valoresMonedas = new ArrayList<> ();
                    valoresMonedas.add(ParametrosJugador.getInstance(this).getString("product1_value"));
                    valoresMonedas.add(ParametrosJugador.getInstance(this).getString("product2_value"));
                    valoresMonedas.add(ParametrosJugador.getInstance(this).getString("product3_value"));
                    valoresMonedas.add(ParametrosJugador.getInstance(this).getString("product4_value"));
                    valoresMonedas.add(ParametrosJugador.getInstance(this).getString("product5_value"));
                    valoresMonedas.add(ParametrosJugador.getInstance(this).getString("product6_value"));

                    //Monedas
                    for(int i = 0; i < skuList.size(); i++){
                        // Si el producto existe en la lista de productos, se acreditan sus monedas
                        if(skuList.get(i).equals(sku)){
                            controller.actualizarMonedasJugador(jugador.getUserId(),Integer.valueOf(valoresMonedas.get(i)));
                            controller.actualizarMetricasJugador(jugador.getUserId(),"compra_"+sku);
                        }
                    }
                    Toasty.success(MenuPrincipal.this, "Compra realizada con exito! Excelente elección!", Toast.LENGTH_SHORT, true).show();
                } catch (JSONException e) {
                    Toasty.error(MenuPrincipal.this, "Error al procesar la compra.", Toast.LENGTH_SHORT, true).show();
                    e.printStackTrace();
                }
            }
        }
    }

    /***
     * Inicia el timer de espera
     */
    private void startTimerEspera(){
        // Only the first call schedules a timer; while timerIniciado is true, later calls return
        // without changes.
        if(!timerIniciado) {
            timerIniciado = true;
            //set a new Timer
            timerEspera = new Timer();
            // The counter restarts at 0 for each new wait. The task runs at once and then every
            // 1000 ms.
            segundosEspera = 0;
            //initialize the TimerTask's job
            initializeTimerTaskEspera();

            //schedule the timer, se ejecuta inmediatamente y luego cada segundo
            timerEspera.schedule(timerTaskEspera, 0, 1000);
        }
    }

    /***
     * Cierra el timer de espera
     */
    private void stoptimertaskEspera() {
        //stop the timer, if it's not already null
        if (timerEspera != null) {
            // Dropping the cancelled Timer lets startTimerEspera build a new one next time,
            // because a cancelled java.util.Timer can't be scheduled again.
            timerEspera.cancel();
            timerEspera = null;
        }
        timerIniciado = false;
    }

    /***
     * Inicializa el task de espera
     */
    private void initializeTimerTaskEspera() {

        // Each tick runs on the Timer's own thread and only posts the work to handlerEspera, so
        // the counting and the room decision happen on the main thread.
        timerTaskEspera = new TimerTask() {
            public void run() {

                //use a handler to run the countdown on the main thread
                handlerEspera.post(new Runnable() {
                    public void run() {
                      // Ticks arrive at 0 s, 1 s, 2 s and so on. The first fifteen raise the
                      // counter from 0 to 15, and the tick at about 15 s finds it equal to
                      // TIEMPO_ESPERA_JUGADORES and decides.
                      if(segundosEspera == TIEMPO_ESPERA_JUGADORES){ //Se cumplieron los segundos de espera
                          stoptimertaskEspera();
                          // With fewer than 2 players reported, for example 1, the room is closed
                          // and a toast is shown; with 2 or more, the crupier starts the
                          // turn-based game.
                          if(cantPlayers < 2){
                              //Cerrar sala
                              CrupierController.getInstance(MenuPrincipal.this).stopApp();
                              Toast.makeText(MenuPrincipal.this, "No hay jugadores para jugar",Toast.LENGTH_SHORT).show();
                          }else{
                              CrupierController.getInstance(MenuPrincipal.this).startTurnGameProperty();
                          }
                          timerIniciado = false;
                      }else {
                          segundosEspera++;
                      }
                    }
                });
            }
        };
    }

    /***
     * Se ejecuta cuando el juego empieza a esperar jugadores
     * @param idPartida id
     */
    @Override
    public void onWaitingStarted(String idPartida) {
        // runOnUiThread runs the toast at once when already on the main thread and posts it there
        // otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MenuPrincipal.this, "Esperando jugadores",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /***
     * Se ejecuta cuando se recibe un error de la lógica
     * @param method - Nombre del método
     * @param mensaje - Mensaje
     */
    @Override
    public void onError(String method, String mensaje) {
        // Errors from the game logic are only forwarded to the Firebase log.
        Funciones.enviarLogFirebase(method, mensaje);


    }

    /**
     * Se ejecuta cuando inicia el juego online
     * @param idPartida -Id de la partida
     * @param nombreJugador - Descripcion del juego online
     */
    @Override
    public void onGameStarted(String idPartida, String nombreJugador) {
        // Closes the waiting room, stops the wait timer on the main thread and opens GameActivity
        // in mode 2, with the player's uid as NOMBRE_JUGADOR.
        dialogSalaEspera.dismiss();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stoptimertaskEspera();
            }
        });

        Intent i = new Intent(this, GameActivity.class);
        i.putExtra("NOMBRE_JUGADOR", jugador.getUserId());
        i.putExtra("MODO_JUEGO", 2);
        startActivity(i);

    }


    /**
     * Empty: the menu doesn't handle game-over, turn or update events.
     */
    @Override
    public void onGameFinished(int ganador, boolean finJuego) {

    }

    /**
     * Se ejecuta cuando comienza a contar la espera de los jugadores
     */
    @Override
    public void onStartTimer() {
        // The crupier decides when the wait begins; startTimerEspera ignores repeated calls while
        // a wait is running.
        startTimerEspera();
    }

    @Override
    public void onTurnPlay(boolean b) {

    }

    @Override
    public void onGameUpdateReceived(String mensaje) {

    }

    /**
     * Muestra el log
     * @param mensaje Mensaje
     */
    @Override
    public void onLoggerInfo(String mensaje) {
        // Forwards the crupier's log lines to the app's logger.
        Funciones.log(mensaje);
    }

    /**
     * Se ejecuta cuando recibe el numero de jugadores online
     * @param list Lista de jugadores
     */
    @Override
    public void onGetOnlineUsers(String[] list) {

        // Shows how many users are connected; a list of 3 gives Hay 3 jugadores conectados. These
        // views exist only after the online dialog has been built.
        tvSubMessageLog.setText("Hay "+String.valueOf(list.length)+" jugadores conectados.");
        tvMessageLog.setText("Esperando mas jugadores.");

    }

    /**
     * Muestra u oculta los botones
     */
    private void mostrarOcultarBotones(){
        // The profile button is shown only in online mode, while the settings and sound buttons
        // always follow the toggle.
        if(opcionesStatus){
            fabConfiguracion.hide();
            fabPerfil.hide();
            fabSonido.hide();
            opcionesStatus = false;
        }else{
            fabConfiguracion.show();
            if(online)
            fabPerfil.show();
            fabSonido.show();
            opcionesStatus = true;
        }
    }

    /**
     * Aplica la configuración del jugador de las preferencias
     */
    private void aplicarConfiguracionJugador(){
        sonido = Funciones.getConfiguracionSonido(this);
        if(sonido){
            sonido = false;
            fabSonido.setImageResource(R.drawable.ic_sonido_no);
        }else{
            sonido = true;
            fabSonido.setImageResource(R.drawable.ic_sonido_si);
        }
    }

    /**
     * Empty: failed Google API connections are ignored on this screen.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onNumberPlayers(int cantPlayers) {
        // Kept for the wait-timer decision; only the last reported count matters.
        this.cantPlayers = cantPlayers;
    }

    /**
     * Handler de message info
     * @param message Mensaje
     */
    @Override
    public void onMessageInfo(String message) {
        // Writes the waiting-room message on the main thread; runOnUiThread runs it at once when
        // already there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvMessageLog.setText(message);
            }
        });
    }

    /**
     * Handler de submessage info
     * @param message mensaje
     */
    @Override
    public void onSubMessageInfo(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvSubMessageLog.setText(message);
            }
        });
    }

    /**
     * Carga el video ad
     */
    private void loadRewardedVideoAd() {
        // Loads one rewarded interstitial with the configured unit id. On failure the slot is
        // cleared, so the shop and icon code treat the ad as missing.
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedInterstitialAd.load(this, Vars.AD_REWARDED_INTERSTITIAL_AD,
                adRequest, new RewardedInterstitialAdLoadCallback() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        Log.d("TAG", loadAdError.getMessage());
                        mRewardedInterstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
                        mRewardedInterstitialAd = rewardedInterstitialAd;
                        Log.d("TAG", "El anuncio fue cargado.");

                        // The icon is revealed once per activity and only in online mode; its
                        // label uses the monedas_gratis_video parameter.
                        if(!mostradoIconoVideoAdmob && online){

                            mostradoIconoVideoAdmob = true;
                            runOnUiThread(() -> {
                                tvMonedasGratisVideo.setText("+ "+ParametrosJugador.getInstance(MenuPrincipal.this).getLong("monedas_gratis_video"));
                                animationBounce(llIconRewardedVideo);
                            });
                        }

                        mRewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Se llama cuando el anuncio se muestra
                                Log.d("TAG", "Anuncio mostrado.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Se llama cuando un anuncio no se muestra correctamente
                                Log.d("TAG", "Error al mostrar anuncio: " + adError.getMessage());
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Se llama cuando el anuncio se cierra
                                Log.d("TAG", "Anuncio cerrado.");
                                // Closing the ad starts the next load, which replaces
                                // mRewardedInterstitialAd when it finishes; a failed load leaves
                                // the slot null.
                                loadRewardedVideoAd();
                            }
                        });
                    }
                });
    }

    /**
     * Muestra el rewarded video ad
     */
    private void showRewardedVideo() {
        if (mRewardedInterstitialAd != null) {
            // The reward callback hides the icon, credits monedas_gratis_video coins through the
            // controller, shows a toast and requests the profile again so that onGetInfoJugador
            // refreshes the coin counter.
            mRewardedInterstitialAd.show(this, rewardItem -> {

                llIconRewardedVideo.setVisibility(View.GONE);
                controller.actualizarMonedasJugador(jugador.getUserId(),ParametrosJugador.getInstance(this).getLong("monedas_gratis_video"));
                Toasty.success(MenuPrincipal.this, "Has obtenido "+ParametrosJugador.getInstance(MenuPrincipal.this).getLong(("monedas_gratis_video"))+" monedas!!.", Toast.LENGTH_SHORT, true).show();
                controller.getInfoJugador(jugador.getUserId());
            });
        } else {
            // El anuncio obtenido solo puede ser mostrado una vez, hay que recargarlo para que aparezca de vuelta.
            Log.d("TAG", "El anuncio recompensado aún no está listo.");
        }
    }

    /**
     * Bounce animation
     * @param v View
     */
    public void animationBounce(View v){
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        // Use bounce interpolator with amplitude 0.1 and frequency 15
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.1, 15);
        myAnim.setInterpolator(interpolator);
        // Makes the view visible before animating it; in this class the notification and video
        // icons become visible only through this method.
        v.setVisibility(View.VISIBLE);
        v.startAnimation(myAnim);
    }


    /**
     * Muestra el dialog de valoracion de app
     */
    public void showDialogValoracion() {
        // Rating prompt. The value 5 is saved as soon as the dialog is built, before either button
        // is tapped. The positive button opens the store page and the negative one only closes the
        // dialog.
        Dialog dialog = new Dialog(this, R.style.MyDialogSelectorMenuPrincipal);
        if (dialog.getWindow() != null) {
            //no header
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_valoracion);

            TextView bPositivo = dialog.findViewById(R.id.boton_positivo); // Boton positivo del cuadro de dialogo
            TextView bNegativo = dialog.findViewById(R.id.boton_negativo); // Boton negativo del cuadro de dialogo

            Funciones.guardarValoracion(this,5);
            bPositivo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sonidos.playButton();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=APP_PACKAGE_ID"));
                    startActivity(intent);
                    dialog.dismiss();
                }
            });

            bNegativo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sonidos.playButton();
                    dialog.dismiss();
                }
            });

        }
        dialog.show();
    }

    /**
     * The listener callbacks from here down have empty bodies, so this screen drops friends,
     * achievements, scoreboards, update results, cities and ranking lists.
     */
    @Override
    public void onGetAmigosJugador(List<Jugador> amigos) {

    }

    @Override
    public void onAddAmigoToJugador(boolean exito, Jugador jugador) {

    }

    @Override
    public void onGetLogrosJugador(List<Logro> logros) {

    }

    @Override
    public void onAddLogroToJugador(boolean exito) {

    }

    @Override
    public void onGetMarcadoresJugador(List<Marcador> marcadores) {

    }

    @Override
    public void onAddMarcadorToJugador(boolean exito) {

    }

    @Override
    public void onActualizarPuntosJugador(boolean exito) {

    }

    @Override
    public void onActualizarMonedasJugador(boolean exito) {

    }

    @Override
    public void onActualizarMarcadoresJugador(boolean exito) {

    }

    @Override
    public void onGetNprimerosJugadoresMarcador(List<Jugador> jugadores) {

    }

    @Override
    public void onGetCiudades(List<Ciudad> ciudades) {

    }
    @Override
    public void onGetLogros(List<Logro> logros) {

    }

    @Override
    public void onGetRankingAmigos(List<Ranking> ranking) {

    }

    @Override
    public void onGetRankingCiudad(List<Ranking> ranking) {

    }

    @Override
    public void onGetRankingGeneral(List<Ranking> ranking) {

    }

    @Override
    public void onGetRankingJugador(int lugar) {

    }

    @Override
    public void onRoomPrivateCreated(String id) {

    }

    /**
     * Shows the message text in a dialog. A null notification, either nothing stored or not yet
     * parsed, shows nothing.
     */
    public void showDialogNotificacion(MensajeNotificacion notificacion) {
        Dialog dialog = new Dialog(this, R.style.MyDialogSelectorMenuPrincipal);
        if (dialog.getWindow() != null && notificacion != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_mensaje);
            TextView tvMensaje = dialog.findViewById(R.id.tvMensaje);
            // getT() holds the message text, the same value onGetInfoJugador checks before making
            // an icon bounce.
            tvMensaje.setText(notificacion.getT());
            dialog.show();
        }
    }
}
