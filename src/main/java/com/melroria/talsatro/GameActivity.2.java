package com.melroria.talsatro;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.jinatonic.confetti.ConfettoGenerator;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import braraVik.controlador.CrupierController;
import braraVik.controlador.CrupierListener;
import braraVik.modelo.objetos.GameSaved;

import es.dmoral.toasty.Toasty;
import firebase.FirebaseController;
import firebase.FirebaseListener;
import utils.Funciones;
import utils.ParametrosJugador;
import utils.Sonidos;
import utils.VelocidadJuego;

public class GameActivity extends AppCompatActivity implements CrupierListener, FirebaseListener, ConfettoGenerator {

    private VelocidadJuego velocidad;
    private ConstraintLayout layoutCartas;
    private ConstraintLayout containerLiga;
    private ConstraintLayout containerMenuGame;
    private ConstraintLayout containerFinPartida;
    private ConstraintLayout containerFinJuego;

    private TextView tvPuntosRojos;
    private TextView tvPuntosAzules;
    private TextView tvPuntosRojosPartida;
    private TextView tvSumarPuntoRojo;
    private TextView tvPuntosAzulesPartida;
    private TextView tvSumarPuntoAzul;
    private TextView tvLiga;
    private TextView tvJugadorArribaPartida;
    private TextView tvJugadorAbajoPartida;
    private TextView tvJugadorDerechaPartida;
    private TextView tvJugadorIzquierdaPartida;
    private TextView tvResultadoRojo;
    private TextView tvResultadoAzul;
    private TextView tvSumarResultadoRojo;
    private TextView tvSumarResultadoAzul;


    private TextView tvSumarPuntosRojosFinPartida;


    private ImageView ivCantaCuarenta;
    private ImageView ivCantaVeinte;
    private ImageView ivCartaEsquina;
    private ImageView ivCarta1;
    private ImageView ivCarta2;
    private ImageView ivCarta3;
    private ImageView ivCarta4;
    private ImageView ivCarta5;

    private TextView tvMonedas;
    private TextView tvJugadorEsquina;

    private TextView tvJugadorIzquierda;
    private TextView tvJugadorDerecha;
    private TextView tvJugadorArriba;

    private ImageView ivJugadorIzquierda;
    private ImageView ivJugadorDerecha;
    private ImageView ivJugadorArriba;
    private ImageView ivJugadorAbajoPartida;
    private ImageView ivJugadorAbajoFinJuego;
    private ImageView monedasPremio;

    private ImageView ivCantaCuarentaPartida;
    private ImageView ivCantaCuarentaFinJuego;

    private ImageView ivJugadorIzquierdaPartida;
    private ImageView ivJugadorDerechaPartida;
    private ImageView ivJugadorArribaPartida;

    private ImageView ivCartaPartida1;
    private ImageView ivCartaPartida2;
    private ImageView ivCartaPartida3;
    private ImageView ivCartaPartida4;
    private ImageView ivCartaPartida5;
    private ImageView ivCartaPartida6;
    private ImageView ivCartaPartida7;
    private ImageView ivCartaPartida8;

    private ImageView ivChat;

    private ImageView ivCartaJugada1;
    private ImageView ivCartaJugada2;
    private ImageView ivCartaJugada3;
    private ImageView ivCartaJugada4;

    private ImageView ivJugadorIzquierdaSeJuegaFlecha;
    private ImageView ivJugadorDerechaSeJuegaFlecha;
    private ImageView ivJugadorArribaSeJuegaFlecha;
    private TextView tvJugadorIzquierdaSeJuega;
    private TextView tvJugadorDerechaSeJuega;
    private TextView tvJugadorArribaSeJuega;

    private TextView tvCantaVeinteArriba;
    private TextView tvCantaVeinteDerecha;
    private TextView tvCantaVeinteIzquierda;
    private TextView tvCantaCuarentaArriba;
    private TextView tvCantaCuarentaDerecha;
    private TextView tvCantaCuarentaIzquierda;

    private ImageView ivCantaVeinteIzquierdaPalo;
    private ImageView ivCantaVeinteDerechaPalo;
    private ImageView ivCantaVeinteArribaPalo;

    private ImageView shuttleView;

    private Button bSalir;
    private Button bAceptar;

    private int puntosJuego,puntosXP, monedasJuego;

    private TextView tvModoSolo;
    private TextView tvModoTalsatro;
    private TextView tvModoQuintola;
    private TextView tvModoNada;

    private TextView tvPuntosRojosFinJuego, tvPuntosAzulesFinJuego;
    private TextView tvSumarPuntosRojosFinPartida1;
    private TextView tvSumarPuntosRojosFinPartida2;
    private TextView tvJugadorAbajoFinJuego;

    //Glide
    private RequestOptions requestOptionIzquierda;
    private RequestOptions requestOptionDerecha;
    private RequestOptions requestOptionArriba;

    //Glide Marcados
    private RequestOptions requestOptionIzquierdaMarcado;
    private RequestOptions requestOptionDerechaMarcado;
    private RequestOptions requestOptionArribaMarcado;

    //Admob
    public AdRequest adRequest;
    public AdView mAdView, mAdviewFinPartida;
    private boolean partidaCargada = false;

    private boolean online;
    private boolean esMultijugador;
    private RelativeLayout container;
    private Sonidos sonidos;
    private View view1, view2;

    //FireBase
    private FirebaseController firebaseController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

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

        Glide.with(this)
                .asDrawable()
                .load(R.drawable.fondo_talsatro)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        container.setBackground(resource);
                    }
                });
        loadInterstitialAd();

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

        calcularMaximoPantalla();

        online = getIntent().getBooleanExtra("online", true);

        if(!online){//Sin conexión
            tvMonedas.setVisibility(View.INVISIBLE);
            monedasPremio.setVisibility(View.INVISIBLE);
        }
        puntosJuego = getIntent().getIntExtra("PUNTOS", 5);
        puntosXP = getIntent().getIntExtra("PUNTOS_XP", 5);
        monedasJuego = getIntent().getIntExtra("MONEDAS", 5);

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

        velocidad = VelocidadJuego.valueOf(Funciones.getConfiguracionVelocidad(getApplicationContext()));

        CrupierController crupierController = CrupierController.getInstance(this);
        crupierController.setListener(this);

        int modoDeJuego = getIntent().getIntExtra("MODO_JUEGO",0);

        switch (modoDeJuego) {
            case 1://Jugar Individual

                esMultijugador = false;

                if(getIntent().getBooleanExtra("CONTINUAR",false)){
                    String juegoGuardado = Funciones.getJuegoGuardado(GameActivity.this);

                    if(juegoGuardado!=null && !juegoGuardado.equals("")){
                        GameSaved juego = new Gson().fromJson(juegoGuardado, GameSaved.class);
                        tvMonedas.setText(String.valueOf(juego.getMonedasDeJuego()+
                                ((int) (juego.getMonedasDeJuego()/ParametrosJugador.getInstance(GameActivity.this).getDouble("divisor_de_monedas")))));
                        puntosJuego = juego.getPuntosDePartida();
                        monedasJuego = juego.getMonedasDeJuego();
                        puntosXP = juego.getPuntosXP();
                        tvPuntosRojos.setText(String.valueOf(juego.getPuntosEquipoLocal()));
                        tvPuntosAzules.setText(String.valueOf(juego.getPuntosEquipoRival()));
                        tvPuntosRojosPartida.setText(String.valueOf(juego.getPuntosEquipoLocal()));
                        tvPuntosAzulesPartida.setText(String.valueOf(juego.getPuntosEquipoRival()));
                        partidaCargada = true;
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
                crupierController.viewStartGameOnline();
                break;
            case 5:
                esMultijugador = true;
                break;
        }

        if(online){
            firebaseController = new FirebaseController(this);
            firebaseController.getInfoJugador(FirebaseAuth.getInstance().getCurrentUser().getUid());
        }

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
}
