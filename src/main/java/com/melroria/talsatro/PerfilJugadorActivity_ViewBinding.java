/*
 * Fills the player-profile activity's image and text fields from its view hierarchy and clears
 * them again on unbind. The constructor looks up thirteen required views by id, each cast to
 * ImageView or TextView, and throws if any is missing or has another type. No listeners are
 * attached, so unbind only has to null the fields. unbind may run once: it nulls target before
 * clearing and throws IllegalStateException on a repeat call.
 */
package com.melroria.talsatro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talsatro.tute.brisca.R;

public class PerfilJugadorActivity_ViewBinding implements Unbinder {
  private PerfilJugadorActivity target;

  public PerfilJugadorActivity_ViewBinding(PerfilJugadorActivity target) {
    // The decor view is the lookup root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public PerfilJugadorActivity_ViewBinding(PerfilJugadorActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class throws here. The layout
    // must therefore define all thirteen ids with matching view types.
    target.ivFotoPerfil = Utils.findRequiredViewAsType(source, R.id.ivFotoPerfil, "field 'ivFotoPerfil'", ImageView.class);
    target.tvNombreJugador = Utils.findRequiredViewAsType(source, R.id.tvNombreJugador, "field 'tvNombreJugador'", TextView.class);
    target.tvCiudad = Utils.findRequiredViewAsType(source, R.id.tvCiudad, "field 'tvCiudad'", TextView.class);
    target.tvMonedasJugador = Utils.findRequiredViewAsType(source, R.id.tvMonedasJugador, "field 'tvMonedasJugador'", TextView.class);
    target.tvPuntosJugador = Utils.findRequiredViewAsType(source, R.id.tvPuntosJugador, "field 'tvPuntosJugador'", TextView.class);
    target.tvPartidasGanadasValor = Utils.findRequiredViewAsType(source, R.id.tvPartidasGanadasValor, "field 'tvPartidasGanadasValor'", TextView.class);
    target.tvSolosGanadosValor = Utils.findRequiredViewAsType(source, R.id.tvSolosGanadosValor, "field 'tvSolosGanadosValor'", TextView.class);
    target.tvCuatrolasGanadosValor = Utils.findRequiredViewAsType(source, R.id.tvCuatrolasGanadosValor, "field 'tvCuatrolasGanadosValor'", TextView.class);
    target.tvQuintolasGanadosValor = Utils.findRequiredViewAsType(source, R.id.tvQuintolasGanadosValor, "field 'tvQuintolasGanadosValor'", TextView.class);
    target.tvCuatrolasJugadasValor = Utils.findRequiredViewAsType(source, R.id.tvCuatrolasJugadasValor, "field 'tvCuatrolasJugadasValor'", TextView.class);
    target.tvSolosJugadosValor = Utils.findRequiredViewAsType(source, R.id.tvSolosJugadosValor, "field 'tvSolosJugadosValor'", TextView.class);
    target.tvQuintolasJugadasValor = Utils.findRequiredViewAsType(source, R.id.tvQuintolasJugadasValor, "field 'tvQuintolasJugadasValor'", TextView.class);
    target.tvPartidasJugadasValor = Utils.findRequiredViewAsType(source, R.id.tvPartidasJugadasValor, "field 'tvPartidasJugadasValor'", TextView.class);
  }

  @Override
  public void unbind() {
    // Taking target into a local and nulling the field first lets a second call be detected by the
    // null check.
    PerfilJugadorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this runs, the activity's view fields are null, and activity code must not read them
    // while unbound.
    target.ivFotoPerfil = null;
    target.tvNombreJugador = null;
    target.tvCiudad = null;
    target.tvMonedasJugador = null;
    target.tvPuntosJugador = null;
    target.tvPartidasGanadasValor = null;
    target.tvSolosGanadosValor = null;
    target.tvCuatrolasGanadosValor = null;
    target.tvQuintolasGanadosValor = null;
    target.tvCuatrolasJugadasValor = null;
    target.tvSolosJugadosValor = null;
    target.tvQuintolasJugadasValor = null;
    target.tvPartidasJugadasValor = null;
  }
}
