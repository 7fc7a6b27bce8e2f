package com.melroria.talsatro;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.github.jinatonic.confetti.ConfettoGenerator;

import braraVik.controlador.CrupierController;
import braraVik.controlador.CrupierListener;
import braraVik.modelo.objetos.Carta;
import braraVik.modelo.objetos.EstadoJuego;
import braraVik.modelo.objetos.ModoJuego;
import braraVik.modelo.objetos.PaloCarta;
import braraVik.utils.Translate;
import firebase.FirebaseListener;

import java.util.ArrayList;
import java.util.List;
import utils.Funciones;
import utils.Sonidos;
import utils.VelocidadJuego;

public class GameActivity extends AppCompatActivity implements CrupierListener, FirebaseListener, ConfettoGenerator {

    private RelativeLayout container;
    private ImageView shuttleView;
    private int idCarta, idCarta1, idCarta2, idCarta3, idCarta4, idCarta5;
    private ImageView ivCarta1, ivCarta2, ivCarta3, ivCarta4, ivCarta5;
    private TextView tvCantaVeinteIzquierda, tvCantaVeinteDerecha, tvCantaVeinteArriba, tvCantaCuarentaIzquierda, tvCantaCuarentaDerecha,
            tvCantaCuarentaArriba;
    private ImageView ivCantaVeinteIzquierdaPalo, ivCantaVeinteDerechaPalo, ivCantaVeinteArribaPalo;
    private TextView tvJugadorIzquierda, tvJugadorDerecha, tvJugadorArriba;
    private TextView tvJugadorArribaSeJuega, tvJugadorIzquierdaSeJuega, tvJugadorDerechaSeJuega;
    private ImageView ivJugadorArribaSeJuegaFlecha, ivJugadorIzquierdaSeJuegaFlecha, ivJugadorDerechaSeJuegaFlecha;
    private Sonidos sonidos;
    private VelocidadJuego velocidad;

    private List<Float> posicionCartasX = new ArrayList<>(5);
    private List<Float> posicionCartasY = new ArrayList<>(5);
    private boolean tomarPosiciones = false;
    private List<Carta> misCartas = new ArrayList<>();
    private List<ImageView> mesaCartas = new ArrayList<>();
    private int contadorCartasRecogidas = 0;

    private braraVik.modelo.ia.Jugador jugadorLocal;

    private void repartirCartasJugador(int opcion) {

        if (opcion == 0) {
            CrupierController.getInstance(this).viewCartasRepartidas();
        } else if (opcion == 1) {

            sonidos.playRepartir();

            idCarta = Funciones.getImagenCarta(jugadorLocal.getCarta(0));
            misCartas.add(jugadorLocal.getCarta(0));
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(idCarta)
                    .into(ivCarta1);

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

    private void animacionDeCartaJugada(final View viewStart, final ImageView viewEnd, final int imagenCarta, final braraVik.modelo.ia.Jugador jugadorSiguienteTurno) {
        final Rect startViewBounds = new Rect();
        final Rect finalViewBounds = new Rect();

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

    private void animacionDeRecogerMesa(final ImageView viewStart, final View viewEnd) {
        final Rect startViewBounds = new Rect();
        final Rect finalViewBounds = new Rect();

        viewStart.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        viewEnd.setLayerType(View.LAYER_TYPE_HARDWARE, null);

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
                viewStart.setVisibility(View.INVISIBLE);
                shuttleView.setImageDrawable(viewStart.getDrawable());
                shuttleView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                shuttleView.setVisibility(View.GONE);
                viewStart.setImageResource(android.R.color.transparent);
                viewStart.setVisibility(View.VISIBLE);

                viewStart.setLayerType(View.LAYER_TYPE_NONE, null);
                viewEnd.setLayerType(View.LAYER_TYPE_NONE, null);

                if (contadorCartasRecogidas == mesaCartas.size()) {
                    mesaCartas.clear();
                    CrupierController.getInstance(GameActivity.this).viewCartasRecogidas();
                } else {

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

    private void mostrarQueSeJuega(final TextView tvSeJuega, final ImageView ivSeJuegaFlecha, final ModoJuego modoJuegoSeleccionado, final braraVik.modelo.ia.Jugador siguienteJugadorEntirar, final EstadoJuego estadoJuego) {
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
                        destacarSiguienteJugador(siguienteJugadorEntirar, estadoJuego);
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

}
