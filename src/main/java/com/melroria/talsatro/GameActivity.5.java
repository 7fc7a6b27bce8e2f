package com.melroria.talsatro;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.github.jinatonic.confetti.ConfettiManager;
import com.github.jinatonic.confetti.ConfettiSource;
import com.github.jinatonic.confetti.ConfettoGenerator;
import com.github.jinatonic.confetti.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import braraVik.controlador.CrupierListener;
import braraVik.modelo.objetos.Carta;
import braraVik.modelo.objetos.Equipo;
import braraVik.modelo.objetos.EstadoJuego;
import braraVik.modelo.objetos.ModoJuego;

import firebase.FirebaseAnalyticsController;
import firebase.FirebaseController;
import firebase.FirebaseListener;
import firebase.modelos.Jugador;

import java.util.ArrayList;
import java.util.List;

import utils.ConeccionTipo;
import utils.Funciones;
import utils.ParametrosJugador;
import utils.Sonidos;

public class GameActivity extends AppCompatActivity implements CrupierListener, FirebaseListener, ConfettoGenerator {

    ////////
    // Elementos de la UI
    ///////

    //Animacion de las cartas del servidor
    private ImageView ivCartaEsquina;
    private ImageView ivCarta1;
    private ImageView ivCarta2;
    private ImageView ivCarta3;
    private ImageView ivCarta4;
    private ImageView ivCarta5;
    private ImageView ivCartaPartida1;
    private ImageView ivCartaPartida2;
    private ImageView ivCartaPartida3;
    private ImageView ivCartaPartida4;
    private ImageView ivCantaCuarenta;
    private ImageView ivCantaVeinte;
    private ImageView ivCantaCuarentaPartida;
    private ImageView ivCantaCuarentaFinJuego;
    private ImageView ivCantaVeinteArribaPalo;
    private ImageView ivCantaVeinteDerechaPalo;
    private ImageView ivCantaVeinteIzquierdaPalo;

    private TextView tvJugadorEsquina;
    private TextView tvJugadorArriba;
    private TextView tvJugadorDerecha;
    private TextView tvJugadorIzquierda;
    private TextView tvCantaCuarentaArriba;
    private TextView tvCantaCuarentaDerecha;
    private TextView tvCantaCuarentaIzquierda;
    private TextView tvCantaVeinteArriba;
    private TextView tvCantaVeinteDerecha;
    private TextView tvCantaVeinteIzquierda;

    //Para cuando acaba la partida
    private TextView tvSumarPuntosRojosFinPartida;
    private TextView tvSumarPuntosRojosFinPartida1;
    private TextView tvSumarPuntosRojosFinPartida2;
    private TextView tvResultadoRojo;
    private TextView tvResultadoAzul;

    //Para cuando acaba el juego
    private TextView tvPuntosRojosFinJuego;
    private TextView tvPuntosAzulesFinJuego;
    private TextView tvJugadorAbajoFinJuego;

    //Definicion de las zonas que contendran las cartas en la mesa y al recoger la mesa.
    private List<ImageView> mesaCartas = new ArrayList<>();
    private List<ImageView> cartasJugadas = new ArrayList<>();
    private int contadorCartasRecogidas = 0;

    //Parametros servicios
    private Sonidos sonidos;

    //Nombres de los Jugadores
    private TextView tvJugadorAbajoPartida;
    private TextView tvJugadorArribaPartida;
    private TextView tvJugadorDerechaPartida;
    private TextView tvJugadorIzquierdaPartida;
    private ConstraintLayout containerFinPartida;
    private ConstraintLayout containerFinJuego;

    //Definicion de datos importantes
    private List<Carta> cartasGanadasMiEquipo = new ArrayList<>();
    private int contadorCartasGanadasMias = 0;

    private List<Carta> cartasGanadasOtroEquipo = new ArrayList<>();
    private int contadorCartasGanadasOtro = 0;

    private boolean terminoRojo = false;
    private boolean terminoAzul = false;
    private int puntosRojos = 0;
    private int puntosAzul = 0;
    private int puntosGanados = 0;
    private boolean ganoMiEquipo;
    private RelativeLayout container;
    private boolean modoSeleccionadoJugador = false;
    private boolean online;
    private FirebaseController firebaseController;
    private Jugador infoJugador;
    private int puntosXP;
    private int puntosJuego;
    private int monedasJuego;
    private boolean partidaCargada = false;
    public AdRequest adRequest;
    private braraVik.modelo.ia.Jugador jugadorLocal; //Es el jugador actual del dispositivo
    public AdView mAdView;
    public com.google.android.gms.ads.AdView mAdviewFinPartida;
    public boolean partidaFinalizada = false;
    boolean muestroDialog = false;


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
        ivCartaPartida1.animate().rotation(10f).setDuration(0L).start();
        ivCartaPartida2.animate().rotation(0f).setDuration(0L).start();
        ivCartaPartida3.animate().rotation(20f).setDuration(0L).start();
        ivCartaPartida4.animate().rotation(-10f).setDuration(0L).start();

        // Iniciamos variables
        tvResultadoRojo.setText("0");
        contadorCartasGanadasMias = 0;
        puntosRojos = 0;
        terminoRojo = false;

        //Mostramos las cartas que ha ganado mi equipo y luego las del otro equipo
        if (miEquipo != null) {
            cartasGanadasMiEquipo = miEquipo.getMazosGanados();
        }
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
        modoSeleccionadoJugador = false; //Reset de la variable.

    }


    @Override
    public void repartirCartas(ArrayList<braraVik.modelo.ia.Jugador> jugadores, Carta carta) {

        // Borramos las cartas jugadas
        cartasJugadas.clear();

        habilitarDesahabilitarCartas(true, 0);

        //Fijamos el nombre del jugador de la esquina
        tvJugadorEsquina.setText(jugadores.get(3).getNombre());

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
        destacarSiguienteJugador(jugadorMano, EstadoJuego.INICIADO);
    }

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

    @Override
    public void finJuego(ArrayList<Equipo> equipos) {

        // Mostramos la publicidad
        if (mAdView != null) {
            mAdView.loadAd(adRequest);
        }

        if (online) {
            partidaFinalizada = true;
            containerFinJuego.setVisibility(View.VISIBLE);
            //UPDATE: numero partidas online jugadas
            if ((infoJugador != null) && (infoJugador.getUserId() != null)) {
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
                    if (ConeccionTipo.isConnectedFast(this)) {
                        if (infoJugador != null) {
                            if ((infoJugador.getPartidasjugadas() > 20) && (infoJugador.getMonedas() > 1000) && (muestroDialog) && !Funciones.existeValoracion(this) && Funciones.getEjecucionUltimaVersion(this) > 10) {
                                showDialogValoracion();
                            }
                        }
                    }
                    //Actualizamos los parametros del jugador
                    firebaseController.actualizarMonedasJugador(infoJugador.getUserId(), ganarMonedas);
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
                    if (infoJugador.getMonedas() - monedasJuego < 100) {
                        FirebaseAnalyticsController.getInstance(getApplicationContext()).newActivity("BANCARROTA","BANCARROTA");
                    }
                }
            }


        } else {
            finish();
        }
    }
}
