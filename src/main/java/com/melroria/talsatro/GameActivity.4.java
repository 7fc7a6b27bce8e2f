package com.melroria.talsatro;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.jinatonic.confetti.ConfettoGenerator;

import braraVik.controlador.CrupierController;
import braraVik.controlador.CrupierListener;
import braraVik.modelo.objetos.Carta;
import braraVik.modelo.objetos.EstadoJuego;
import braraVik.modelo.objetos.ModoJuego;
import braraVik.modelo.objetos.PaloCarta;

import es.dmoral.toasty.Toasty;
import firebase.FirebaseListener;

import java.util.ArrayList;
import java.util.List;
import utils.Funciones;
import utils.Sonidos;
import utils.VelocidadJuego;

public class GameActivity extends AppCompatActivity implements CrupierListener, FirebaseListener, ConfettoGenerator {


    // REFERENCIAS
    private TextView tvJugadorArriba, tvJugadorDerecha, tvJugadorIzquierda, tvModoSolo, tvModoTalsatro, tvModoQuintola, tvModoNada;
    private Sonidos sonidos;
    private List<Carta> misCartas = new ArrayList<>(); //MIS CARTAS, referencia para el objeto carta en la vista
    private boolean miTurno = false;
    private List<ImageView> mesaCartas = new ArrayList<>();
    private ImageView ivCarta1, ivCarta2, ivCarta3, ivCarta4, ivCarta5, ivCartaJugada1, ivCartaJugada2, ivCartaJugada3, ivCartaJugada4, ivJugadorArriba, ivJugadorIzquierda, ivJugadorDerecha;
    private TextView tvJugadorArribaSeJuega, tvJugadorIzquierdaSeJuega, tvJugadorDerechaSeJuega;
    private ImageView ivJugadorArribaSeJuegaFlecha;
    private ImageView ivJugadorIzquierdaSeJuegaFlecha;
    private ImageView ivJugadorDerechaSeJuegaFlecha;
    private ConstraintLayout containerMenuGame;
    private ConstraintLayout layoutCartas;
    private RelativeLayout container;
    private ImageView shuttleView;
    private ImageView ultimaCartaJugada;
    private Toast toast;
    private RequestOptions requestOptionArriba, requestOptionDerecha, requestOptionIzquierda;

    // VARIABLES
    private float maximoX, maximoY;
    private float ejeY;
    private float xCoOrdinate, yCoOrdinate;
    private int idCarta, idCarta1, idCarta2, idCarta3, idCarta4, idCarta5;
    private float initX = 0, initY = 0;
    private List<ImageView> cartasJugadas = new ArrayList<>();
    private boolean moviendoCarta = false;
    private braraVik.modelo.ia.Jugador jugadorLocal;
    private ModoJuego modoJuego;
    private VelocidadJuego velocidad;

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
                initX = v.getX();
                initY = v.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                if (!moviendoCarta) {
                    habilitarDesahabilitarCartas(false, v.getId());
                    v.animate().y(event.getRawY() + yCoOrdinate).setDuration(0).start();
                    v.animate().x(event.getRawX() + xCoOrdinate).setDuration(0).start();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moviendoCarta) {

                    moviendoCarta = true;

                    //Tirar a la mesa
                    if ((ejeY - event.getRawY() >= 80) && miTurno) {

                        sonidos.playTiraJugador("JUGADOR");

                        Rect startBounds = new Rect();
                        Rect endBounds = new Rect();

                        carta.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        ivCartaJugada4.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                        carta.getGlobalVisibleRect(startBounds);
                        ivCartaJugada4.getGlobalVisibleRect(endBounds);

                        AnimatorSet animatorSet = getViewToViewScalingAnimator(container, shuttleView,
                                startBounds, endBounds, VelocidadJuego.getVelocidadMoverCartaATapete(velocidad), 0);

                        animatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                                shuttleView.setImageDrawable(carta.getDrawable());
                                shuttleView.setVisibility(View.VISIBLE);
                                carta.setVisibility(View.INVISIBLE);
                                carta.setLayerType(View.LAYER_TYPE_NONE, null);
                                ivCartaJugada4.setLayerType(View.LAYER_TYPE_NONE, null);

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                                miTurno = false;
                                carta.setEnabled(false);

                                ultimaCartaJugada = carta;

                                shuttleView.setVisibility(View.GONE);

                                ivCartaJugada4.setImageDrawable(carta.getDrawable());
                                ivCartaJugada4.bringToFront();

                                carta.setX(initX);
                                carta.setY(initY);
                                carta.setImageResource(android.R.color.transparent);
                                carta.setVisibility(View.VISIBLE);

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
                        v.getLocationOnScreen(location);
                        int containerLocationOnScreenX = location[0];
                        int containerLocationOnScreenY = location[1];

                        //Condiciones de que la carta ha sido tirado o que se pide colocar en su sitio
                        boolean condicionCartaTirada = !((ejeY - event.getRawY()) >= 80);
                        boolean condicionXFueraDeRango = (containerLocationOnScreenX + x) > maximoX;
                        boolean condicionYFueraDeRango = (containerLocationOnScreenY + y) > maximoY;
                        boolean condicionColocarCartaEnSuSitio = containerLocationOnScreenX < -50;
                        if (condicionCartaTirada && !condicionXFueraDeRango && !condicionYFueraDeRango && !condicionColocarCartaEnSuSitio) {
                            //No se mueve la carta a ningun lado porque se ha colocado bien
                            //puesto que no se ha soltado en el eje Y, superior al punto de partida o superior a 0
                            habilitarDesahabilitarCartas(true, carta.getId());
                            moviendoCarta = false;
                        } else {
                            v.animate().x(initX).y(initY).setDuration(VelocidadJuego.getVelocidadCartaFueraPantalla(velocidad)).setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {

                                    habilitarDesahabilitarCartas(true, carta.getId());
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

    private static AnimatorSet getViewToViewScalingAnimator(RelativeLayout container, View viewToAnimate, Rect startBounds, Rect endBounds, long duration, long startDelay) {

        Rect globalContainer = new Rect();
        Rect globalViewToAnimate = new Rect();

        container.getGlobalVisibleRect(globalContainer);
        viewToAnimate.getGlobalVisibleRect(globalViewToAnimate);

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

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new DecelerateInterpolator(1.0f));
        animatorSet.setDuration(duration);
        animatorSet.setStartDelay(startDelay);
        animatorSet.playTogether(widthAnimator, heightAnimator, xAnimator, yAnimator);

        return animatorSet;
    }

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
                tvModoSolo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_modo_solo, 0, 0, 0);
                tvModoTalsatro.setCompoundDrawablesWithIntrinsicBounds(R.drawable.card4, 0, 0, 0);
                tvModoQuintola.setCompoundDrawablesWithIntrinsicBounds(R.drawable.card5, 0, 0, 0);
                tvModoNada.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_modo_nada, 0, 0, 0);
                containerMenuGame.setVisibility(View.VISIBLE);

            } else if (estado.equals(EstadoJuego.NUEVAMANO) || estado.equals(EstadoJuego.INICIADO)) {

                layoutCartas.bringToFront();
                miTurno = true;
                toast = Toasty.success(GameActivity.this, getString(R.string.texto_es_mi_turno), 500, true);
                toast.setGravity(Gravity.BOTTOM, 0, 350);
                toast.show();
                sonidos.tuTurno();

                if (Funciones.getConfiguracionVibracion(this)) {
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator != null) {
                        vibrator.vibrate(500);
                    }
                }
            }
        } else if (jugador.getNombre().equals(tvJugadorDerecha.getTag().toString())) {
            destacarJugador(ivJugadorDerecha);
        } else if (jugador.getNombre().equals(tvJugadorArriba.getTag().toString())) {
            destacarJugador(ivJugadorArriba);
        } else if (jugador.getNombre().equals(tvJugadorIzquierda.getTag().toString())) {
            destacarJugador(ivJugadorIzquierda);
        }
    }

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
                ultimaCartaJugada.setEnabled(false);
                cartasJugadas.add(ultimaCartaJugada);
                habilitarDesahabilitarCartas(true, ultimaCartaJugada.getId());
                moviendoCarta = false;
            }
            mesaCartas.add(ivCartaJugada4);
            destacarSiguienteJugador(siguienteJugador, EstadoJuego.INICIADO);
        }
    }

    @Override
    public void cartaElegidaIncorrecta(braraVik.modelo.ia.Jugador jugador, Carta carta) {
        ultimaCartaJugada.setEnabled(true);
        sonidos.playCartaError();
        animacionDeCartaJugadaIncorrecta(ivCartaJugada4, ultimaCartaJugada, Funciones.getImagenCarta(carta));
    }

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

            if (jug.getNombre().equals(tvJugadorDerecha.getTag().toString())) {
                mostrarCante(tvJugadorDerechaSeJuega, ivJugadorDerechaSeJuegaFlecha, texto, palo, cante, true, false, false);
            } else if (jug.getNombre().equals(tvJugadorArriba.getTag().toString())) {
                mostrarCante(tvJugadorArribaSeJuega, ivJugadorArribaSeJuegaFlecha, texto, palo, cante, false, false, true);
            } else if (jug.getNombre().equals(tvJugadorIzquierda.getTag().toString())) {
                mostrarCante(tvJugadorIzquierdaSeJuega, ivJugadorIzquierdaSeJuegaFlecha, texto, palo, cante, false, true, false);
            }
        }
    }
}
