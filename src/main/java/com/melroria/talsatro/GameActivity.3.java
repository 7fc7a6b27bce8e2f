package com.melroria.talsatro;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.github.jinatonic.confetti.ConfettoGenerator;
import com.github.jinatonic.confetti.confetto.BitmapConfetto;
import com.github.jinatonic.confetti.confetto.Confetto;
import com.google.gson.Gson;

import braraVik.controlador.CrupierController;
import braraVik.controlador.CrupierListener;
import braraVik.modelo.objetos.GameSaved;
import braraVik.modelo.objetos.ModoJuego;

import es.dmoral.toasty.Toasty;
import firebase.FirebaseController;
import firebase.FirebaseListener;
import firebase.modelos.Jugador;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import utils.Funciones;
import utils.Sonidos;

public class GameActivity extends AppCompatActivity implements CrupierListener, FirebaseListener, ConfettoGenerator {
    private float maximoY;
    private float maximoX;
    private ConstraintLayout containerMenuGame;
    private float ejeY;
    private ImageView ivCarta1;
    private ImageView ivCarta2;
    private ImageView ivCarta3;
    private ImageView ivCarta4;
    private ImageView ivCarta5;
    private ImageView ivCartaJugada1;
    private ImageView ivCartaJugada2;
    private ImageView ivCartaJugada3;
    private ImageView ivCartaJugada4;
    private ImageView ivCartaEsquina;
    private ImageView ivCantaVeinte;
    private ImageView ivCantaCuarenta;
    private TextView tvModoSolo;
    private TextView tvModoTalsatro;
    private TextView tvModoQuintola;
    private TextView tvModoNada;
    private ModoJuego modoJuego;
    private List<Float> posicionCartasX = new ArrayList<Float>(5);
    private List<Float> posicionCartasY = new ArrayList<Float>(5);
    private boolean tomarPosiciones = false;
    private boolean esMultijugador;
    private boolean modoSeleccionadoJugador = false;
    private FirebaseController firebaseController;
    private Jugador infoJugador;
    private boolean online;
    private int monedasJuego;
    private int puntosXP;
    private boolean partidaCargada = false;
    private braraVik.modelo.ia.Jugador jugadorLocal;
    private Toast toast;
    public boolean partidaFinalizada = false;
    private Sonidos sonidos;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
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
                                    if (CrupierController.getInstance(GameActivity.this).getListaJugadores() != null) {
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
        if(partidaFinalizada) finish();
        else builder.create().show();
    }

    @Override
    public void onDestroy() {
        showAdInterstitial();
        super.onDestroy();
        Glide.with(getApplicationContext()).pauseRequests();
        CrupierController.getInstance(this).endCrupier();
        Glide.with(getApplicationContext()).onStart();
    }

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

    @Override
    public Confetto generateConfetto(Random random) {
        final Bitmap bitmap = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_moneda_confeti),
                getResources().getDimensionPixelSize(R.dimen.big_confetti_size),
                getResources().getDimensionPixelSize(R.dimen.big_confetti_size),
                false);
        return new BitmapConfetto(bitmap);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivCartaEsquina) {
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
            if (modoJuego == null) {
                toast = Toasty.success(this, getString(R.string.texto_selecciona_modo_juego),
                        1000, true);
                toast.setGravity(Gravity.BOTTOM, 0, 350);
                toast.show();
            } else {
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


    private void calcularMaximoPantalla() {
        // Resolución de la pantalla, con un margen de 50 píxeles
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        maximoY = dm.heightPixels + 50;

        maximoX = dm.widthPixels + 50;
    }

    private void ocultarCartas() {
        ivCartaJugada1.bringToFront();
        sendViewToBack(ivCartaJugada2);
        sendViewToBack(ivCartaJugada3);
        sendViewToBack(ivCartaJugada4);
    }

    public static void sendViewToBack(final View child) {
        final ViewGroup parent = (ViewGroup) child.getParent();
        if (null != parent) {
            parent.removeView(child);
            parent.addView(child, 0);
        }
    }
}
