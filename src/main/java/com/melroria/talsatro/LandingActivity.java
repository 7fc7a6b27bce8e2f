/*
 * Shows a static landing screen with a coin-pack image and a buy button with a store icon; no
 * click handling is set up here.
 */
package com.melroria.talsatro;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.bumptech.glide.Glide;

public class LandingActivity extends AppCompatActivity {

    private ImageView ivMonedas;
    private TextView tvMonedasValor;
    private Button bComprar;

    static {
        // Runs once when the class loads, before any instance, so vector resources can be used in
        // places such as compound drawables.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);

        ivMonedas = findViewById(R.id.ivMonedas);
        tvMonedasValor = findViewById(R.id.tvMonedasValor);
        bComprar = findViewById(R.id.bComprar);

        Glide.with(getApplicationContext())
                .asBitmap()
                .load(R.drawable.monedas_pack3)
                .into(ivMonedas);

        bComprar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_online_store, 0);
    }
}
