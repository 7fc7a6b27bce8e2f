package com.melroria.talsatro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.jinatonic.confetti.ConfettoGenerator;

import braraVik.controlador.CrupierController;
import braraVik.controlador.CrupierListener;
import braraVik.modelo.objetos.Carta;
import braraVik.modelo.objetos.Equipo;
import braraVik.modelo.objetos.ModoJuego;

import es.dmoral.toasty.Toasty;
import firebase.FirebaseListener;

import java.util.ArrayList;
import java.util.List;
import utils.Funciones;
import utils.VelocidadJuego;

public class GameActivity extends AppCompatActivity implements CrupierListener, FirebaseListener, ConfettoGenerator {
    // Players.
    private ImageView ivJugadorArriba, ivJugadorDerecha, ivJugadorIzquierda;


    // Request to glide..
    private RequestOptions requestOptionArribaMarcado, requestOptionDerechaMarcado, requestOptionIzquierdaMarcado;

    //Imagenes cartas partida
    private ImageView ivCartaPartida1, ivCartaPartida2, ivCartaPartida3, ivCartaPartida4;

    //Carta jugada y vista de transición
    private ImageView ivCartaJugada4;
    private ImageView shuttleView;

    private Toast toast;

    //Marcadores
    private TextView tvPuntosRojos, tvPuntosAzules, tvPuntosRojosPartida, tvPuntosAzulesPartida;
    private TextView tvResultadoRojo, tvSumarResultadoRojo, tvSumarPuntoRojo, tvSumarPuntoAzul;

    //Layout
    private RelativeLayout container;
    private ConstraintLayout containerFinPartida;

    //Turno
    private boolean miTurno = false;

    //VelocidadJuego Juego
    private VelocidadJuego velocidad;

    //Manejo de cartas ganadas por mi equipo.
    private List<Carta> cartasGanadasMiEquipo = new ArrayList<>();
    private int contadorCartasGanadasMias = 0;

    //Variables Reset partida
    private boolean terminoRojo = false, terminoAzul = false, ganoMiEquipo;

    private int puntosRojos = 0, puntosGanados = 0;

    private boolean moviendoCarta = false;

    private void destacarJugador(final ImageView ivJugador) {
        //Animación destacar turno del jugador.
        ivJugador.animate().setDuration(VelocidadJuego.getVelocidadJugadorTurno(velocidad))
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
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
                        habilitarDesahabilitarCartas(true, destView.getId());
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

    private void animacionSumarMiEquipoValor(final ModoJuego modoJuego, final int baza, final Carta carta,
                                             final Equipo miEquipo, final Equipo otroEquipo) {
        // CartaPartida
        switch (contadorCartasGanadasMias) {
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

        if (modoJuego != ModoJuego.NADA && modoJuego != ModoJuego.SOLO) {
            //Mostrar baza
            if (contadorCartasGanadasMias == 0 || contadorCartasGanadasMias % 3 == 0) {
                //Alfa en 1
                tvSumarResultadoRojo.animate().alpha(1).setDuration(0).start();
                if (baza + 1 <= 1)
                    tvSumarResultadoRojo.setText("+" + (baza + 1) + " Baza");
                else
                    tvSumarResultadoRojo.setText("+" + (baza + 1) + " Bazas");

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
                        anim.setObjectValues(baza, baza + 1);
                        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            public void onAnimationUpdate(ValueAnimator animation) {
                                try {
                                    if (Integer.valueOf(String.valueOf(animation.getAnimatedValue())) < 1)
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
                        } else if (miEquipo.getBazas() > 0 && baza < miEquipo.getBazas()) {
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

}
