/*
 * Connects a RankingGeneralFragment to the views of its layout through ButterKnife. The
 * constructor looks up each view by id under the given root and stores it in a field of the
 * fragment. unbind later sets those same fields to null. The binder's only state is the fragment,
 * and unbind may run once after construction.
 */
package com.melroria.talsatro.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talsatro.tute.brisca.R;

public class RankingGeneralFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as already cleared.
   */
  private RankingGeneralFragment target;

  /**
   * A missing id or a view of another class makes the lookup throw, naming the field in its
   * message, so construction stops before later fields are set.
   */
  public RankingGeneralFragment_ViewBinding(RankingGeneralFragment target, View source) {
    this.target = target;

    target.recyclerRanking = Utils.findRequiredViewAsType(source, R.id.recyclerRanking, "field 'recyclerRanking'", RecyclerView.class);
    target.tvNoHayJugadores = Utils.findRequiredViewAsType(source, R.id.tvNoHayJugadores, "field 'tvNoHayJugadores'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.ivFotoJugador = Utils.findRequiredViewAsType(source, R.id.ivFotoJugador, "field 'ivFotoJugador'", ImageView.class);
    target.ivLugarRanking = Utils.findRequiredViewAsType(source, R.id.ivLugarRanking, "field 'ivLugarRanking'", ImageView.class);
    target.tvNombreJugador = Utils.findRequiredViewAsType(source, R.id.tvNombreJugador, "field 'tvNombreJugador'", TextView.class);
    target.tvPuntosJugador = Utils.findRequiredViewAsType(source, R.id.tvPuntosJugador, "field 'tvPuntosJugador'", TextView.class);
    target.tvMonedasJugador = Utils.findRequiredViewAsType(source, R.id.tvMonedasJugador, "field 'tvMonedasJugador'", TextView.class);
    target.tvPuestoJugador = Utils.findRequiredViewAsType(source, R.id.tvPuestoJugador, "field 'tvPuestoJugador'", TextView.class);
    target.imgMonedas = Utils.findRequiredViewAsType(source, R.id.imgMonedas, "field 'imgMonedas'", TextView.class);
    target.tvTxtPuntos = Utils.findRequiredViewAsType(source, R.id.tvTxtPuntos, "field 'tvTxtPuntos'", TextView.class);
  }

  @Override
  public void unbind() {
    RankingGeneralFragment target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the view tree be collected while the fragment object stays
    // alive.
    target.recyclerRanking = null;
    target.tvNoHayJugadores = null;
    target.container = null;
    target.ivFotoJugador = null;
    target.ivLugarRanking = null;
    target.tvNombreJugador = null;
    target.tvPuntosJugador = null;
    target.tvMonedasJugador = null;
    target.tvPuestoJugador = null;
    target.imgMonedas = null;
    target.tvTxtPuntos = null;
  }
}
