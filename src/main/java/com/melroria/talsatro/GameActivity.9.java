package com.melroria.talsatro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import com.github.jinatonic.confetti.ConfettoGenerator;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.auth.FirebaseAuth;
import braraVik.controlador.CrupierListener;
import braraVik.modelo.objetos.ModoJuego;

import firebase.FirebaseAnalyticsController;
import firebase.FirebaseListener;
import firebase.modelos.Jugador;
import firebase.modelos.Logro;
import firebase.modelos.Marcador;

import java.util.ArrayList;
import java.util.List;
import utils.Funciones;
import utils.Vars;
import utils.VelocidadJuego;

public class GameActivity extends AppCompatActivity implements CrupierListener, FirebaseListener, ConfettoGenerator {

    // region variables globales

    // regiondatosjugadores
    private Jugador infoJugador;
    // end regiondatosjugadores

    // region cartas
    // region ivcartas
    private ImageView ivCarta1;
    private ImageView ivCarta2;
    private ImageView ivCarta3;
    private ImageView ivCarta4;
    private ImageView ivCarta5;
    // end region ivcartas
    // end region cartas

    // region cartasjugadas
    private List<ImageView> cartasJugadas = new ArrayList<>();
    // end region cartasjugadas

    // region BotonesSalir
    private Button bSalir;
    // end region BotonesSalir

    private VelocidadJuego velocidad;
    // region ADINTERSTICIAL
    private InterstitialAd mInterstitialAd;
    // end region ADINTERSTICIAL

    private View view1;

    // end region variables

    // region actualizar datos animaciones


    private void animacionDeValores(final TextView tvDato, int numeroInicial, int numeroFinal)
    {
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

    // region Habilitar DesahabilitarCartas

    // El boolean para decir si quieres habilitar o deshabilitar y el id de la carta, que es 0 si quieres habilitar todas.
    // Al deshabilitar se deshabilitan todas menos la carta indicada.

    private void habilitarDesahabilitarCartas(boolean habilitar, int idCarta) {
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

    // end region Habilitar DesahabilitarCartas

    // region Ads

    public void showAdInterstitial() {

        if (mInterstitialAd != null) {

            mInterstitialAd.show(GameActivity.this);
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    public void showDialogValoracion() {
        final Dialog dialog = new Dialog(this, R.style.MyDialogSelectorMenuPrincipal);
        if (dialog.getWindow() != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);

            dialog.setContentView(R.layout.dialog_valoracion);

            TextView btnPositivoPersonalizado = dialog.findViewById(R.id.boton_positivo);
            TextView btnNegativoPersonalizado = dialog.findViewById(R.id.boton_negativo);

            Funciones.guardarValoracion(this, 5.0f);

            btnPositivoPersonalizado.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
    public void onGetMercadoresJugador(List<Marcador> marcadores) {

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
