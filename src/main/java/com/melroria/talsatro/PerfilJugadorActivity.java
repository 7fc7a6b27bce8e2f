/*
 * Shows one player's profile: photo, name, city, coins, points, and games played and won by type.
 * onCreate binds the views, sets a default photo, and asks the ranking controller for the player
 * named by the "jugador" extra. The data arrives in onGetInfoJugador, which fills the screen. The
 * other ranking and city callbacks are required by the listener interface but do nothing here.
 */
package com.melroria.talsatro;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import firebase.FirebaseRankingController;
import firebase.FirebaseRankingListener;
import firebase.modelos.Ciudad;
import firebase.modelos.Jugador;
import firebase.modelos.Ranking;

import java.text.DecimalFormat;
import java.util.List;

import utils.Funciones;

public class PerfilJugadorActivity extends AppCompatActivity implements FirebaseRankingListener {

    private DecimalFormat formatter;
    ImageView ivFotoPerfil;
    TextView tvNombreJugador,tvCiudad, tvMonedasJugador ,tvPuntosJugador, tvPartidasGanadasValor, tvSolosGanadosValor, tvCuatrolasGanadosValor, tvQuintolasGanadosValor, tvCuatrolasJugadasValor, tvSolosJugadosValor, tvQuintolasJugadasValor, tvPartidasJugadasValor;

    static {
        // Allows vector drawables to be loaded from resources on older platform versions. It runs
        // once, when the class is loaded, before any instance exists.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfil_jugador);

        ivFotoPerfil = findViewById(R.id.ivFotoPerfil);
        tvNombreJugador = findViewById(R.id.tvNombreJugador);
        tvCiudad = findViewById(R.id.tvCiudad);
        tvMonedasJugador = findViewById(R.id.tvMonedasJugador);
        tvPuntosJugador = findViewById(R.id.tvPuntosJugador);
        tvPartidasGanadasValor = findViewById(R.id.tvPartidasGanadasValor);
        tvSolosGanadosValor = findViewById(R.id.tvSolosGanadosValor);
        tvCuatrolasGanadosValor = findViewById(R.id.tvCuatrolasGanadosValor);
        tvQuintolasGanadosValor = findViewById(R.id.tvQuintolasGanadosValor);
        tvCuatrolasJugadasValor = findViewById(R.id.tvCuatrolasJugadasValor);
        tvSolosJugadosValor = findViewById(R.id.tvSolosJugadosValor);
        tvQuintolasJugadasValor = findViewById(R.id.tvQuintolasJugadasValor);
        tvPartidasJugadasValor = findViewById(R.id.tvPartidasJugadasValor);
        // Groups digits in threes with the locale's separator; for example, 1234567 becomes
        // 1,234,567 where the separator is a comma.
        formatter = new DecimalFormat("#,###,###");

        // Shown until a profile photo loads, and kept when the player has no photo.
        ivFotoPerfil.setImageResource(R.drawable.ic_jugador_foto);

        FirebaseRankingController controller = new FirebaseRankingController(this);
        controller.getInfoJugador(getIntent().getStringExtra("jugador"));
    }

    @Override
    public void onBackPressed() {

        regresar();
        super.onBackPressed();
    }

    @Override
    public void onGetInfoJugador(Jugador jugador) {

        // Ignores a missing player, and ignores a reply that arrives after the activity is
        // destroyed, when Glide refuses to start a load.
        if(jugador == null || isDestroyed())
            return;
        // Loads the photo as a bitmap and wraps it in a circular drawable before showing it.
        if(!jugador.getFoto().isEmpty())
            Glide.with(this).asBitmap().load(jugador.getFoto()).into(new BitmapImageViewTarget(ivFotoPerfil) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    ivFotoPerfil.setImageDrawable(circularBitmapDrawable);
                }
            });

        tvNombreJugador.setText(jugador.getNombre());
        tvCiudad.setText(jugador.getCiudad());
        // Coins use Funciones.myFormat, while the counts below use the digit-grouping formatter.
        tvMonedasJugador.setText(Funciones.myFormat(jugador.getMonedas()));
        tvPuntosJugador.setText(formatter.format(jugador.getPuntos()));
        tvPartidasGanadasValor.setText(formatter.format(jugador.getPartidasganadas()));
        tvSolosGanadosValor.setText(formatter.format(jugador.getNumsolosganados()));
        tvCuatrolasGanadosValor.setText(formatter.format(jugador.getNumcuatrolasganadas()));
        tvQuintolasGanadosValor.setText(formatter.format(jugador.getNumquintolasganadas()));
        tvQuintolasJugadasValor.setText(formatter.format(jugador.getNumquintolas()));
        tvCuatrolasJugadasValor.setText(formatter.format(jugador.getNumcuatrolas()));
        tvSolosJugadosValor.setText(formatter.format(jugador.getNumsolos()));
        tvPartidasJugadasValor.setText(formatter.format(jugador.getPartidasjugadas()));
    }

    /**
     * Left empty because this screen uses only the player info callback.
     */
    @Override
    public void onGetRankingGeneral(List<Ranking> ranking) {

    }

    @Override
    public void onGetRankingCiudad(List<Ranking> ranking) {

    }

    @Override
    public void onGetRankingAmigos(List<Ranking> ranking) {

    }

    @Override
    public void onGetRankingJugador(int posicion) {

    }

    private void regresar()
    {
        finish();
        // Replaces the closing animation with the new screen sliding in from the left and this one
        // sliding out to the right.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void onGetCiudades(List<Ciudad> ciudades) {

    }
}
