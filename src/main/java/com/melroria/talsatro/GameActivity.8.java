package com.melroria.talsatro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.github.jinatonic.confetti.ConfettoGenerator;

import braraVik.controlador.CrupierController;
import braraVik.controlador.CrupierListener;
import braraVik.modelo.objetos.Carta;
import braraVik.modelo.objetos.Equipo;
import braraVik.modelo.objetos.ModoJuego;
import firebase.FirebaseListener;

import java.util.ArrayList;
import java.util.List;
import utils.Funciones;
import utils.Sonidos;
import utils.VelocidadJuego;

/**
 * El Crupier es el que controla todo el juego y esta clase es el controlador del juego visual por decirlo de alguna manera
 */

public class GameActivity extends AppCompatActivity implements CrupierListener, FirebaseListener, ConfettoGenerator {


    private boolean terminoRojo = false;
    private boolean terminoAzul = false;
    private boolean ganoMiEquipo;
    private TextView tvPuntosRojosPartida;
    private TextView tvPuntosAzulesPartida;
    private TextView tvResultadoRojo, tvResultadoAzul;
    private TextView tvSumarResultadoRojo, tvSumarResultadoAzul;
    private TextView tvSumarPuntoRojo, tvSumarPuntoAzul;
    private TextView tvPuntosRojos, tvPuntosAzules;
    private ConstraintLayout containerFinPartida;
    private int puntosRojos = 0;
    private int puntosAzul = 0;
    private int puntosGanados = 0;
    private List<Carta> cartasGanadasOtroEquipo = new ArrayList<>();
    private int contadorCartasGanadasOtro = 0;
    private VelocidadJuego velocidad;
    private Sonidos sonidos;
    private ImageView ivCartaPartida5;
    private ImageView ivCartaPartida6;
    private ImageView ivCartaPartida7;
    private ImageView ivCartaPartida8;

    /**
     * Esta animacion se desarrolamos la animacion de coger todas las cartas y sumar los valores y
     * luego quitarla tal y como se la imaginan todos los jugadores
     */
    private void animacionSumarOtroEquipoValor(final ModoJuego modoJuego, final int baza, final Carta carta,
                                               final Equipo otroEquipo, final Equipo miEquipo) {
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
                                        if (Integer.valueOf(String.valueOf(animacion.getAnimatedValue())) < 1) {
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
        if (terminoRojo && terminoAzul) {
            //Sumo los 10 puntos del monte al equipo que lo tiene
            if (miEquipo.isMonte()) {
                animacionDeSumarValor(tvSumarResultadoRojo, "+" + 10 + " " + getString(R.string.texto_monte));
                animacionDeValores(tvResultadoRojo, puntosRojos, puntosRojos += 10);
            } else {
                animacionDeSumarValor(tvSumarResultadoAzul, "+" + 10 + " " + getString(R.string.texto_monte));
                animacionDeValores(tvResultadoAzul, puntosAzul, puntosAzul += 10);
            }

            //Compruebo si ya ha ganado alguien cogiendo los puntos que se habian reclamado
            if (puntosGanados > 0) {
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


}
