/*
 * Wires the settings screen's views and clicks into the activity. The constructor looks up each
 * required view by id in the source hierarchy, casts it and stores it in the matching activity
 * field. Eleven of these views also get a debouncing click listener that forwards to the
 * activity's single onClick. The views that carry listeners are also kept in this object's own
 * fields, so unbind can detach those listeners later. unbind may run once after construction: it
 * nulls the activity fields, removes the listeners and throws if called again.
 */
package com.melroria.talsatro;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talsatro.tute.brisca.R;

public class OpcionesAjustesActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this object fills. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private OpcionesAjustesActivity target;

  /**
   * Views that receive click listeners are held here as plain View references, separate from the
   * activity's typed fields. This lets unbind still remove the listeners after it has nulled those
   * fields.
   */
  private View bCambiarNombreJugador;

  private View bCambiarCiudadJugador;

  private View bCambiarFacebookJugador;

  private View bCambiarSonidoJugador;

  private View bCambiarNotificacionesJugador;

  private View bCambiarVibracionJugador;

  private View bVerAcercaNosotros;

  private View bHacerSugerencia;

  private View bVerAvisoLegal;

  private View bCambiarValoracion;

  private View bCambiarVelocidadJuego;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set. Otherwise every required lookup finds nothing and throws.
   */
  public OpcionesAjustesActivity_ViewBinding(OpcionesAjustesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it.
   */
  public OpcionesAjustesActivity_ViewBinding(final OpcionesAjustesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view is not of the given class. The quoted string only names the field in that error
    // message.
    target.layoutNombreJugador = Utils.findRequiredViewAsType(source, R.id.layoutNombreJugador, "field 'layoutNombreJugador'", ConstraintLayout.class);
    target.layoutCiudad = Utils.findRequiredViewAsType(source, R.id.layoutCiudad, "field 'layoutCiudad'", ConstraintLayout.class);
    // Lookup and cast are done as separate steps. The raw View is kept for later listener removal,
    // while the activity field receives the view typed as Button.
    view = Utils.findRequiredView(source, R.id.bCambiarNombreJugador, "field 'bCambiarNombreJugador' and method 'onClick'");
    target.bCambiarNombreJugador = Utils.castView(view, R.id.bCambiarNombreJugador, "field 'bCambiarNombreJugador'", Button.class);
    bCambiarNombreJugador = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-arms on a later
    // main-thread pass, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every button forwards to the same target.onClick with the clicked view. That method
        // therefore has to tell the buttons apart from the view it receives.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bCambiarCiudadJugador, "field 'bCambiarCiudadJugador' and method 'onClick'");
    target.bCambiarCiudadJugador = Utils.castView(view, R.id.bCambiarCiudadJugador, "field 'bCambiarCiudadJugador'", Button.class);
    bCambiarCiudadJugador = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bCambiarFacebookJugador, "field 'bCambiarFacebookJugador' and method 'onClick'");
    target.bCambiarFacebookJugador = Utils.castView(view, R.id.bCambiarFacebookJugador, "field 'bCambiarFacebookJugador'", Button.class);
    bCambiarFacebookJugador = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bCambiarSonidoJugador, "field 'bCambiarSonidoJugador' and method 'onClick'");
    target.bCambiarSonidoJugador = Utils.castView(view, R.id.bCambiarSonidoJugador, "field 'bCambiarSonidoJugador'", Button.class);
    bCambiarSonidoJugador = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bCambiarNotificacionesJugador, "field 'bCambiarNotificacionesJugador' and method 'onClick'");
    target.bCambiarNotificacionesJugador = Utils.castView(view, R.id.bCambiarNotificacionesJugador, "field 'bCambiarNotificacionesJugador'", Button.class);
    bCambiarNotificacionesJugador = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bCambiarVibracionJugador, "field 'bCambiarVibracionJugador' and method 'onClick'");
    target.bCambiarVibracionJugador = Utils.castView(view, R.id.bCambiarVibracionJugador, "field 'bCambiarVibracionJugador'", Button.class);
    bCambiarVibracionJugador = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bVerAcercaNosotros, "field 'bVerAcercaNosotros' and method 'onClick'");
    target.bVerAcercaNosotros = Utils.castView(view, R.id.bVerAcercaNosotros, "field 'bVerAcercaNosotros'", Button.class);
    bVerAcercaNosotros = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bHacerSugerencia, "field 'bHacerSugerencia' and method 'onClick'");
    target.bHacerSugerencia = Utils.castView(view, R.id.bHacerSugerencia, "field 'bHacerSugerencia'", Button.class);
    bHacerSugerencia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bVerAvisoLegal, "field 'bVerAvisoLegal' and method 'onClick'");
    target.bVerAvisoLegal = Utils.castView(view, R.id.bVerAvisoLegal, "field 'bVerAvisoLegal'", Button.class);
    bVerAvisoLegal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bCambiarValoracion, "field 'bCambiarValoracion' and method 'onClick'");
    target.bCambiarValoracion = Utils.castView(view, R.id.bCambiarValoracion, "field 'bCambiarValoracion'", Button.class);
    bCambiarValoracion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These display views get no listener, so nothing about them is kept in this object. Only the
    // activity field is set here and later cleared.
    target.tvNombreJugadorValor = Utils.findRequiredViewAsType(source, R.id.tvNombreJugadorValor, "field 'tvNombreJugadorValor'", TextView.class);
    target.tvCiudadJugadorValor = Utils.findRequiredViewAsType(source, R.id.tvCiudadJugadorValor, "field 'tvCiudadJugadorValor'", TextView.class);
    target.tvSonidoJugadorValor = Utils.findRequiredViewAsType(source, R.id.tvSonidoJugadorValor, "field 'tvSonidoJugadorValor'", TextView.class);
    target.tvVibracionJugadorValor = Utils.findRequiredViewAsType(source, R.id.tvVibracionJugadorValor, "field 'tvVibracionJugadorValor'", TextView.class);
    target.tvNotificacionesJugadorValor = Utils.findRequiredViewAsType(source, R.id.tvNotificacionesJugadorValor, "field 'tvNotificacionesJugadorValor'", TextView.class);
    target.tvFacebookJugadorValor = Utils.findRequiredViewAsType(source, R.id.tvFacebookJugadorValor, "field 'tvFacebookJugadorValor'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tvVelocidadJuegoValor = Utils.findRequiredViewAsType(source, R.id.tvVelocidadJuegoValor, "field 'tvVelocidadJuegoValor'", TextView.class);
    // This is the only listener-bearing view bound after the display fields. It follows the same
    // find, cast, cache and listen steps as the buttons above.
    view = Utils.findRequiredView(source, R.id.bCambiarVelocidadJuego, "field 'bCambiarVelocidadJuego' and method 'onClick'");
    // Cast to TextView rather than Button, so any TextView in the layout satisfies it. The
    // activity field must be declared with a type compatible with TextView.
    target.bCambiarVelocidadJuego = Utils.castView(view, R.id.bCambiarVelocidadJuego, "field 'bCambiarVelocidadJuego'", TextView.class);
    bCambiarVelocidadJuego = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target into a local and nulling the field before any clearing makes a repeated call
    // throw rather than clear twice.
    OpcionesAjustesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are all null. Any activity code that reads them once
    // unbound sees null.
    target.layoutNombreJugador = null;
    target.layoutCiudad = null;
    target.bCambiarNombreJugador = null;
    target.bCambiarCiudadJugador = null;
    target.bCambiarFacebookJugador = null;
    target.bCambiarSonidoJugador = null;
    target.bCambiarNotificacionesJugador = null;
    target.bCambiarVibracionJugador = null;
    target.bVerAcercaNosotros = null;
    target.bHacerSugerencia = null;
    target.bVerAvisoLegal = null;
    target.bCambiarValoracion = null;
    target.tvNombreJugadorValor = null;
    target.tvCiudadJugadorValor = null;
    target.tvSonidoJugadorValor = null;
    target.tvVibracionJugadorValor = null;
    target.tvNotificacionesJugadorValor = null;
    target.tvFacebookJugadorValor = null;
    target.ratingBar = null;
    target.tvVelocidadJuegoValor = null;
    target.bCambiarVelocidadJuego = null;

    // Removing each listener releases the anonymous listener and the target it captured, so the
    // views no longer keep the activity reachable through it. The cached View reference is then
    // dropped as well.
    bCambiarNombreJugador.setOnClickListener(null);
    bCambiarNombreJugador = null;
    bCambiarCiudadJugador.setOnClickListener(null);
    bCambiarCiudadJugador = null;
    bCambiarFacebookJugador.setOnClickListener(null);
    bCambiarFacebookJugador = null;
    bCambiarSonidoJugador.setOnClickListener(null);
    bCambiarSonidoJugador = null;
    bCambiarNotificacionesJugador.setOnClickListener(null);
    bCambiarNotificacionesJugador = null;
    bCambiarVibracionJugador.setOnClickListener(null);
    bCambiarVibracionJugador = null;
    bVerAcercaNosotros.setOnClickListener(null);
    bVerAcercaNosotros = null;
    bHacerSugerencia.setOnClickListener(null);
    bHacerSugerencia = null;
    bVerAvisoLegal.setOnClickListener(null);
    bVerAvisoLegal = null;
    bCambiarValoracion.setOnClickListener(null);
    bCambiarValoracion = null;
    bCambiarVelocidadJuego.setOnClickListener(null);
    bCambiarVelocidadJuego = null;
  }
}
