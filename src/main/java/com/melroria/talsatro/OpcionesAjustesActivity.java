/*
 * Shows the player's settings screen and lets the player change them. Name and city go to the
 * server through the Firebase controller. Sound, vibration, notifications, rating and game speed
 * are stored locally through Funciones. onCreate binds the views and routes every button to
 * onClick. In online mode it also creates the controller and requests the signed-in player's data,
 * which comes back through the listener callbacks. The local toggles follow a save-then-reread
 * cycle: onClick saves the negation of the cached flag, then aplicarConfiguracionJugador reads the
 * stored values back into the fields and labels. Name and city changes run asynchronously, and
 * their results arrive in onCambiarNombreJugador and onCambiarCiudadJugador.
 */
package com.melroria.talsatro;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.auth.FirebaseAuth;

import es.dmoral.toasty.Toasty;

import firebase.FirebaseOpcionesJugadorController;
import firebase.FirebaseOpcionesJugadorListener;
import firebase.modelos.Ciudad;
import firebase.modelos.Jugador;

import java.util.ArrayList;
import java.util.List;

import utils.Funciones;
import utils.Vars;
import utils.VelocidadJuego;

/**
 * Implements the controller's listener, so the controller reports player data, the city list and
 * the results of name and city changes back into this activity through its callbacks.
 */
public class OpcionesAjustesActivity extends AppCompatActivity implements FirebaseOpcionesJugadorListener {

    /**
     * Rows holding the player's name and city; onCreate hides them in offline mode.
     */
    ConstraintLayout layoutNombreJugador, layoutCiudad;
    /**
     * Last player record received from the controller. It stays null until onGetInfoJugador
     * delivers one, and it supplies the current city id when a new city is submitted.
     */
    private Jugador jugador;
    TextView tvNombreJugadorValor,tvCiudadJugadorValor,tvSonidoJugadorValor, tvFacebookJugadorValor, tvNotificacionesJugadorValor, tvVibracionJugadorValor, tvVelocidadJuegoValor, bCambiarVelocidadJuego;
    Button bCambiarNombreJugador, bCambiarCiudadJugador, bCambiarFacebookJugador, bCambiarSonidoJugador, bCambiarNotificacionesJugador, bCambiarVibracionJugador, bVerAcercaNosotros, bHacerSugerencia, bVerAvisoLegal, bCambiarValoracion ;
    RatingBar ratingBar;

    /**
     * Created only in online mode, so the name and city actions that call it depend on the screen
     * being opened online.
     */
    private FirebaseOpcionesJugadorController controller;
    /**
     * Cached copies of the stored settings. The toggle buttons save the negation of these values,
     * so aplicarConfiguracionJugador must refresh them after each save. online starts as false
     * here but is overwritten in onCreate.
     */
    private boolean sonido=true,vibracion=true,notificaciones=true,online;

    /**
     * Set from the stored speed name by aplicarConfiguracionJugador, and again after each save in
     * the speed dialog.
     */
    private VelocidadJuego velocidadJuego;  //Velocidad Actual


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opciones_ajustes);

        layoutNombreJugador = findViewById(R.id.layoutNombreJugador);
        layoutCiudad = findViewById(R.id.layoutCiudad);

        bCambiarNombreJugador = findViewById(R.id.bCambiarNombreJugador);
        bCambiarCiudadJugador = findViewById(R.id.bCambiarCiudadJugador);
        bCambiarFacebookJugador = findViewById(R.id.bCambiarFacebookJugador);
        bCambiarSonidoJugador = findViewById(R.id.bCambiarSonidoJugador);
        bCambiarNotificacionesJugador = findViewById(R.id.bCambiarNotificacionesJugador);
        bCambiarVibracionJugador = findViewById(R.id.bCambiarVibracionJugador);
        bVerAcercaNosotros = findViewById(R.id.bVerAcercaNosotros);
        bHacerSugerencia = findViewById(R.id.bHacerSugerencia);
        bVerAvisoLegal = findViewById(R.id.bVerAvisoLegal);
        bCambiarValoracion = findViewById(R.id.bCambiarValoracion);

        tvNombreJugadorValor = findViewById(R.id.tvNombreJugadorValor);
        tvCiudadJugadorValor = findViewById(R.id.tvCiudadJugadorValor);

        tvSonidoJugadorValor = findViewById(R.id.tvSonidoJugadorValor);
        tvVibracionJugadorValor = findViewById(R.id.tvVibracionJugadorValor);
        tvNotificacionesJugadorValor = findViewById(R.id.tvNotificacionesJugadorValor);
        tvFacebookJugadorValor = findViewById(R.id.tvFacebookJugadorValor);

        ratingBar = findViewById(R.id.ratingBar);
        tvVelocidadJuegoValor = findViewById(R.id.tvVelocidadJuegoValor);
        bCambiarVelocidadJuego = findViewById(R.id.bCambiarVelocidadJuego);

        // All eleven buttons share onClick, which dispatches on the clicked view's id.
        findViewById(R.id.bCambiarNombreJugador).setOnClickListener(this::onClick);
        findViewById(R.id.bCambiarCiudadJugador).setOnClickListener(this :: onClick);
        findViewById(R.id.bCambiarFacebookJugador).setOnClickListener(this :: onClick);
        findViewById(R.id.bCambiarSonidoJugador).setOnClickListener(this :: onClick);
        findViewById(R.id.bCambiarNotificacionesJugador).setOnClickListener(this :: onClick);
        findViewById(R.id.bCambiarVibracionJugador).setOnClickListener(this :: onClick);
        findViewById(R.id.bVerAcercaNosotros).setOnClickListener(this :: onClick);
        findViewById(R.id.bHacerSugerencia).setOnClickListener(this :: onClick);
        findViewById(R.id.bVerAvisoLegal).setOnClickListener(this :: onClick);
        findViewById(R.id.bCambiarValoracion).setOnClickListener(this :: onClick);
        findViewById(R.id.bCambiarVelocidadJuego).setOnClickListener(this :: onClick);

        //Comprueba si ha hecho login
        online = getIntent().getBooleanExtra("online", true);
        // A missing "online" extra counts as online. Online mode needs a signed-in user, because
        // getCurrentUser() is dereferenced directly. The name and city labels are filled in later
        // by onGetInfoJugador.
        if(online)
        {
            controller = new FirebaseOpcionesJugadorController(this);
            controller.getInfoJugador(FirebaseAuth.getInstance().getCurrentUser().getUid());

            tvFacebookJugadorValor.setText(R.string.texto_modo_con_conexion);
            bCambiarFacebookJugador.setText(R.string.texto_boton_desconectar);
        }
        else
        {
            // Offline there is no controller and no account to edit, so the name and city rows are
            // hidden.
            layoutNombreJugador.setVisibility(View.GONE);
            layoutCiudad.setVisibility(View.GONE);

            tvFacebookJugadorValor.setText(R.string.texto_modo_sin_conexion);
            bCambiarFacebookJugador.setText(R.string.texto_boton_conectar);
        }

        // Runs in both modes, because sound, vibration, notifications, rating and speed are read
        // from local storage rather than from the server.
        aplicarConfiguracionJugador();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(OpcionesAjustesActivity.this, MenuPrincipal.class);
        intent.putExtra("online", online);
        finish();

        super.onBackPressed();
    }

    /**
     * Dispatches by view id. The name and city branches use the controller and the signed-in user,
     * so they work only in online mode.
     */
    public void onClick(View v)
    {
        if(v.getId() == R.id.bCambiarNombreJugador)
        {
            mostrarDialogoActualizarNombreJugador();
        }
        else if(v.getId() == R.id.bCambiarCiudadJugador)
        {
            // Asks the controller for the city list. The picker opens later from onGetCiudades,
            // once the list has arrived.
            controller.getCiudadesNombre(this);
        }
        else if(v.getId() == R.id.bCambiarFacebookJugador)
        {
            // Clears the stored user and online flag before leaving, so later reads no longer find
            // the saved session. apply() writes the change asynchronously.
            SharedPreferences preferencias_jugador = getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferencias_jugador.edit();
            editor.remove(Vars.PREF_USER);
            editor.remove(Vars.ONLINE);
            editor.apply();

            if(online)  //Cierra la sesión
                FirebaseAuth.getInstance().signOut();

            // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of the
            // target in the task. finish() then removes this screen as well.
            Intent intent = new Intent(this, CuatrolaandroideActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        else if(v.getId() == R.id.bCambiarSonidoJugador)
        {
            // Example: with sonido true this saves false. The reread then shows the deactivated
            // label with an activate button. Notifications and vibration below use the same
            // save-then-reread pattern.
            Funciones.guardarConfiguracionSonido(this,!sonido);
            aplicarConfiguracionJugador();
        }
        else if(v.getId() == R.id.bCambiarNotificacionesJugador)
        {
            Funciones.guardarConfiguracionNotificacion(this,!notificaciones);
            aplicarConfiguracionJugador();
        }
        else if(v.getId() == R.id.bCambiarVibracionJugador)
        {
            Funciones.guardarConfiguracionVibracion(this,!vibracion);
            aplicarConfiguracionJugador();
        }
        else if(v.getId() == R.id.bVerAcercaNosotros)
        {
            // Opens the page in whichever app handles ACTION_VIEW for the link.
            Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse("https://juego.example/quienes-somos/"));
            startActivity( browse );
        }
        else if(v.getId() == R.id.bHacerSugerencia)
        {
            Button bHacerSugerencia = findViewById(R.id.bHacerSugerencia);
            Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse("https://juego.example/buzon-sugerencias/"));
            startActivity( browse );
        }
        else if(v.getId() == R.id.bVerAvisoLegal)
        {
            Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse("https://juego.example/aviso-legal/"));
            startActivity( browse );
        }
        else if(v.getId() == R.id.bCambiarValoracion)
        {
            // Stores the rating locally first, so aplicarConfiguracionJugador restores it on the
            // next visit, then opens the store listing.
            Funciones.guardarValoracion(this, ratingBar.getRating());
            Intent manda_evaluacion = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=YOUR_APP_ID"));
            startActivity(manda_evaluacion);
        }
        else if(v.getId() == R.id.bCambiarVelocidadJuego)
        {
            mostrarDialogoCambiaVelocidadJuego();
        }

    }

    @Override
    public void onGetInfoJugador(Jugador jugador) {
        // A null result is ignored, leaving the labels and the cached jugador unchanged.
        if (jugador != null)
        {
            // Kept so that a later city change can pass the player's current city id.
            this.jugador = jugador;
            tvNombreJugadorValor.setText(jugador.getNombre());
            tvCiudadJugadorValor.setText(jugador.getCiudad());
        }
    }

    @Override
    public void onCambiarNombreJugador(String nombre, boolean ok) {
        // The label changes only on success, and then shows the name that was submitted.
        if(ok)
        {
            tvNombreJugadorValor.setText(nombre);
            Toasty.success(this, getString(R.string.texto_nombre_cambiado), Toast.LENGTH_SHORT, true).show();
        }
        else
            Toasty.error(this, getString(R.string.texto_nombre_no_cambiado), Toast.LENGTH_SHORT, true).show();
    }

    @Override
    public void onGetCiudades(List<Ciudad> ciudades) {

        // The city picker is shown only after the asynchronous list arrives.
        mostrarDialogoActualizaCiudadJugador(ciudades);
    }


    @Override
    public void onCambiarCiudadJugador(Ciudad ciudad, boolean ok) {

        if(ok)
        {
            // Updating the cached id keeps the previous-city value sent with the next change in
            // step with the server. The label shows the city's display name.
            if (jugador != null)
                jugador.setIdCiudad(ciudad.getIdCiudad());
            tvCiudadJugadorValor.setText(ciudad.getNombre());
            Toasty.success(this, getString(R.string.texto_ciudad_cambiada), Toast.LENGTH_SHORT, true).show();
        }
        else
            Toasty.error(this, getString(R.string.texto_ciudad_no_cambiada), Toast.LENGTH_SHORT, true).show();
    }

    private void mostrarDialogoActualizarNombreJugador()
    {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        // The dialog is built and shown only when it has a window; otherwise the click has no
        // visible effect.
        if(dialog.getWindow() != null)
        {
            dialog.setTitle(R.string.titulo_dialog_datos_jugador);
            dialog.setContentView(R.layout.dialog_actualizar_nombre_jugador);

            final EditText etNombre = dialog.findViewById(R.id.etNombre);
            // Prefilled with the name currently shown on screen.
            etNombre.setText(tvNombreJugadorValor.getText());

            Button bSiguiente = dialog.findViewById(R.id.bSiguiente);
            bSiguiente.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {

                    // A name that is empty after trimming is refused and the dialog stays open.
                    // Otherwise the trimmed name is sent and the dialog closes without waiting,
                    // and the result comes through onCambiarNombreJugador.
                    if (etNombre.getText().toString().trim().isEmpty())
                        Toasty.error(OpcionesAjustesActivity.this, getString(R.string.error_ingresa_nombre), Toast.LENGTH_SHORT,true).show();
                    else
                    {
                        controller.cambiarNombreJugador(FirebaseAuth.getInstance().getCurrentUser().getUid(), etNombre.getText().toString().trim());
                        dialog.dismiss();
                    }
                }
            });

            dialog.show();
        }

    }

    private void mostrarDialogoActualizaCiudadJugador(final List<Ciudad> ciudades)
    {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        if(dialog.getWindow() != null)
        {
            dialog.setTitle(R.string.titulo_dialog_datos_jugador);
            dialog.setContentView(R.layout.dialog_actualizar_ciudad_jugador);

            final Spinner spinnerCiudad = dialog.findViewById(R.id.spinnerCiudad);
            // With the default ArrayAdapter, each Ciudad is shown through its toString().
            final ArrayAdapter<Ciudad> dataAdapter = new ArrayAdapter<Ciudad>(this, R.layout.spinner_item, ciudades);
            spinnerCiudad.setAdapter(dataAdapter);

            // Preselects the city whose name matches the shown label, ignoring case. For example,
            // label "b" in [A, B, C] gives position 1. With no match, position 0 stays selected.
            int posicion = 0;
            for(int i = 0; i < ciudades.size(); i++)
            {
                if(ciudades.get(i).getNombre().equalsIgnoreCase(tvCiudadJugadorValor.getText().toString()))
                {
                    posicion = i;
                    break;
                }
            }
            spinnerCiudad.setSelection(posicion, true);

            Button bSiguiente = dialog.findViewById(R.id.bSiguiente);
            bSiguiente.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Position 0 is refused with an error, so a valid choice has index 1 or
                    // higher. The controller receives the chosen city, the user id and the cached
                    // previous city id, which is null when no player was loaded.
                    if (spinnerCiudad.getSelectedItemPosition() == 0)
                        Toasty.error(OpcionesAjustesActivity.this, getString(R.string.error_seleccione_ciudad), Toast.LENGTH_SHORT ,true).show();
                    else
                    {
                        controller.cambiarCiudadJugador(ciudades.get(spinnerCiudad.getSelectedItemPosition()), FirebaseAuth.getInstance().getCurrentUser().getUid(), jugador != null ? jugador.getIdCiudad() : null);
                        dialog.dismiss();
                    }
                }
            });

            dialog.show();
        }

    }

    private void mostrarDialogoCambiaVelocidadJuego()
    {
        final Dialog dialog = new Dialog(OpcionesAjustesActivity.this, R.style.MyDialog);
        if(dialog.getWindow() != null)
        {
            dialog.setTitle(R.string.titulo_dialog_cambia_velocidad);
            dialog.setContentView(R.layout.dialog_actualizar_velocidad_juego);

            final Spinner spinnerVelocidades = dialog.findViewById(R.id.spinnerVelocidades);

            // Labels are built in values() order, so each spinner position maps straight back to
            // the constant at the same index in values().
            List<String> velocidades = new ArrayList<String>();
            for (int i = 0; i < VelocidadJuego.values().length; i++) {
                velocidades.add(VelocidadJuego.values()[i].toString());
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String> (this, R.layout.spinner_item, velocidades);
            spinnerVelocidades.setAdapter(dataAdapter);

            // Preselects the constant whose toString() matches the shown label, ignoring case.
            // With no match, for example while the label holds the prompt text, the first speed is
            // selected.
            int posicion = 0;
            for(int x = 0; x < VelocidadJuego.values().length; x++)
            {
                if(VelocidadJuego.values()[x].toString().equalsIgnoreCase(tvVelocidadJuegoValor.getText().toString()))
                {
                    posicion = x;
                    break;
                }
            }
            spinnerVelocidades.setSelection(posicion, true);

            Button bSiguiente = dialog.findViewById(R.id.bSiguiente);
            bSiguiente.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Saves the chosen constant, then rereads the stored name and displays it, so
                    // the label shows what was actually stored.
                    Funciones.guardarConfiguracionVelocidad(OpcionesAjustesActivity.this,VelocidadJuego.values()[spinnerVelocidades.getSelectedItemPosition()]);
                    velocidadJuego = VelocidadJuego.valueOf(Funciones.getConfiguracionVelocidad(OpcionesAjustesActivity.this));
                    tvVelocidadJuegoValor.setText(velocidadJuego.toString());

                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    private void aplicarConfiguracionJugador()
    {

        /**********************************   SONIDO   **********************************/
        sonido = Funciones.getConfiguracionSonido(this);
        // Each block below reads one stored flag into its field. It then sets the label text, a
        // leading icon, and a button text naming the opposite action.
        if(sonido)
        {
            tvSonidoJugadorValor.setText(R.string.texto_activado);
            tvSonidoJugadorValor.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_activo, 0, 0, 0);
            bCambiarSonidoJugador.setText(R.string.texto_boton_desactivar);
        }
        else
        {
            tvSonidoJugadorValor.setText(R.string.texto_desactivado);
            tvSonidoJugadorValor.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_desactivo, 0, 0, 0);
            bCambiarSonidoJugador.setText(R.string.texto_boton_activar);
        }

        /**********************************   VIBRACION   **********************************/
        vibracion = Funciones.getConfiguracionVibracion(this);
        if(vibracion)
        {
            tvVibracionJugadorValor.setText(R.string.texto_activado);
            tvVibracionJugadorValor.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_activo, 0, 0, 0);
            bCambiarVibracionJugador.setText(R.string.texto_boton_desactivar);
        }
        else
        {
            tvVibracionJugadorValor.setText(R.string.texto_desactivado);
            tvVibracionJugadorValor.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_desactivo, 0, 0, 0);
            bCambiarVibracionJugador.setText(R.string.texto_boton_activar);
        }

        /**********************************   NOTIFICACIONES   **********************************/
        notificaciones = Funciones.getConfiguracionNotificacion(this);
        if(notificaciones)
        {
            tvNotificacionesJugadorValor.setText(R.string.texto_activado);
            tvNotificacionesJugadorValor.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_activo, 0, 0, 0);
            bCambiarNotificacionesJugador.setText(R.string.texto_boton_desactivar);
        }
        else
        {
            tvNotificacionesJugadorValor.setText(R.string.texto_desactivado);
            tvNotificacionesJugadorValor.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_desactivo, 0, 0, 0);
            bCambiarNotificacionesJugador.setText(R.string.texto_boton_activar);
        }

        /**********************************   VALORACION   **********************************/
        ratingBar.setRating(Funciones.getValoracion(this));

        /**********************************   VELOCIDAD DE JUEGO  **********************************/
        velocidadJuego = VelocidadJuego.valueOf(Funciones.getConfiguracionVelocidad(this));
        // valueOf throws IllegalArgumentException when the stored string names no constant, and
        // NullPointerException on null. The stored speed must therefore be exactly a constant's
        // name.
        if (velocidadJuego != null) {
            tvVelocidadJuegoValor.setText(velocidadJuego.toString());
            bCambiarVelocidadJuego.setText(R.string.texto_boton_cambiar);
        } else {
            tvVelocidadJuegoValor.setText("Define tu velocidad de juego");
            bCambiarVelocidadJuego.setText(R.string.texto_boton_cambiar);
        }

    }

}
