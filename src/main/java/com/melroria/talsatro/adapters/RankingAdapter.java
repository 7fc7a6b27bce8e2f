/*
 * Feeds a RecyclerView from a list of Ranking entries and picks one of four row layouts by
 * position: indices 0–2 get the podium layout, index 3 gets a separator (the league variant when
 * esLiga is set), and every later index gets the standard row. onCreateViewHolder inflates the
 * layout for the type that getItemViewType reports. onBindViewHolder fills only podium and
 * standard rows with the photo, name, getMonedas, points and a place marker, and leaves separator
 * rows as inflated. Taps on a row or on its ivEliminarAmigo icon go to the RankingListener
 * together with the bound Ranking.
 */
package com.melroria.talsatro.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.melroria.talsatro.R;
import com.google.android.gms.ads.AdView;

import firebase.modelos.Ranking;

import java.text.DecimalFormat;
import java.util.List;

import utils.Funciones;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.MyViewHolder> {

    /**
     * Holds every view that any of the four layouts may contain; findViewById returns null for an
     * ID absent from the inflated layout, so which fields are usable depends on the row's view
     * type.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPrimerosLiga;
        TextView tvNombreJugador, tvMonedasJugador, tvPuntosJugador, tvPuestoJugador, tvTxtPuntos;
        ImageView ivFotoJugador, ivLugarRanking, ivEliminarAmigo;
        TextView imgMonedas;
        ConstraintLayout container;
        AdView adView;

        MyViewHolder(View view) {
            super(view);
            ivPrimerosLiga = view.findViewById(R.id.ivPrimerosLiga);
            tvNombreJugador = view.findViewById(R.id.tvNombreJugador);
            tvMonedasJugador = view.findViewById(R.id.tvMonedasJugador);
            tvPuntosJugador = view.findViewById(R.id.tvPuntosJugador);
            tvPuestoJugador = view.findViewById(R.id.tvPuestoJugador);
            ivFotoJugador = view.findViewById(R.id.ivFotoJugador);
            ivLugarRanking = view.findViewById(R.id.ivLugarRanking);
            imgMonedas = view.findViewById(R.id.imgMonedas);
            tvTxtPuntos = view.findViewById(R.id.tvTxtPuntos);
            container = view.findViewById(R.id.container);
            ivEliminarAmigo = view.findViewById(R.id.ivEliminarAmigo);
            adView = view.findViewById(R.id.adView);
        }
    }

    /**
     * Held by reference, not copied; getItemCount and binding read it directly, so a caller that
     * changes the list must notify the adapter.
     */
    private List<Ranking> rankingList;
    private Context context;
    private RankingListener listener;
    /**
     * Groups digits in threes with the default locale's separator, for example 1234567 becomes
     * "1,234,567" where that separator is a comma.
     */
    private DecimalFormat formatter;
    /**
     * At index 3 this selects the league separator layout, and on podium rows it decides whether
     * ivPrimerosLiga is shown.
     */
    private boolean esLiga;

    public RankingAdapter(Context context, List<Ranking> rankingList, RankingListener listener, boolean esLiga) {
        this.rankingList = rankingList;
        this.context = context;
        this.listener = listener;
        this.esLiga = esLiga;
        formatter = new DecimalFormat("#,###,###");
    }

    @Override
    public RankingAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, and any value other than the three special codes
        // (that is, FILA_RESTO) falls through to the standard row layout.
        if (viewType == FILA_PRIMEROS){
            return new RankingAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ranking_primeros, parent, false));
        } else if (viewType == FILA_SEPARADOR)
            return new RankingAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ranking_division, parent, false));
        else if (viewType == FILA_SEPARADOR_LIGA)
            return new RankingAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ranking_division_liga, parent, false));

        return new RankingAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ranking_resto, parent, false));
    }

    /**
     * Type codes returned by getItemViewType; only their being distinct matters.
     */
    private static final int FILA_PRIMEROS = 1;
    private static final int FILA_RESTO = 2;
    private static final int FILA_SEPARADOR = 3;
    private static final int FILA_SEPARADOR_LIGA = 4;

    // The first three rows are the podium; row 3 is the separator.
    @Override
    public int getItemViewType(int position) {
        // The podium test runs first, so positions 0–2 never depend on esLiga; at position 3 the
        // esLiga case must be checked before the plain one, or the plain separator would always
        // win.
        if (position == 0 || position == 1 || position == 2) return FILA_PRIMEROS;
        else if (position == 3 && esLiga) return FILA_SEPARADOR_LIGA;
        else if (position == 3) return FILA_SEPARADOR;
        else return FILA_RESTO;
    }

    @Override
    public void onBindViewHolder(final RankingAdapter.MyViewHolder holder, final int position) {
        // The item is fetched for every position, including the separator at index 3, so the list
        // must have an entry there even though nothing from it is shown.
        final Ranking ranking = rankingList.get(position);

        // Separator rows match neither branch and stay exactly as inflated.
        if (holder.getItemViewType() == FILA_PRIMEROS) {
            // Visibility is set in both cases because holders are recycled between positions.
            if (esLiga) {
                holder.ivPrimerosLiga.setVisibility(View.VISIBLE);
            } else {
                holder.ivPrimerosLiga.setVisibility(View.GONE);
            }

            holder.imgMonedas.setBackgroundResource(R.drawable.ic_monedas_mini);

            // A null or empty photo gets the placeholder; setting it explicitly stops a recycled
            // view from keeping the previous entry's image.
            if (ranking.getFoto() != null && !ranking.getFoto().isEmpty()) {
                // Overriding setResource swaps Glide's plain bitmap assignment for a circular crop
                // of the loaded image.
                Glide.with(context).asBitmap().load(ranking.getFoto()).into(new BitmapImageViewTarget(holder.ivFotoJugador) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        holder.ivFotoJugador.setImageDrawable(circularBitmapDrawable);
                    }
                });
            } else {
                holder.ivFotoJugador.setImageResource(R.drawable.ic_jugador_foto);
            }

            holder.tvNombreJugador.setText(ranking.getNombre());
            holder.tvMonedasJugador.setText(Funciones.myFormat(ranking.getMonedas()));

            // Only positions 0–2 reach this point, so the else case is position 2.
            if (position == 0) {
                holder.ivLugarRanking.setImageResource(R.drawable.ic_primero_ranking);
            } else if (position == 1) {
                holder.ivLugarRanking.setImageResource(R.drawable.ic_segundo_ranking);
            } else {
                holder.ivLugarRanking.setImageResource(R.drawable.ic_tercero_ranking);
            }
            holder.tvPuntosJugador.setText(formatter.format(ranking.getPuntos()));

            // Visibility is reset in both cases so that a holder recycled from a row where
            // isAmigos is true does not keep the icon.
            if (ranking.isAmigos()) {
                holder.ivEliminarAmigo.setVisibility(View.VISIBLE);
                holder.ivEliminarAmigo.setImageResource(R.drawable.ic_eliminar_amigo);
                holder.ivEliminarAmigo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Captures the Ranking bound now; rebinding a recycled holder installs a
                        // new listener with the new entry.
                        listener.onClickEliminarAmigo(ranking);
                    }
                });
            } else {
                holder.ivEliminarAmigo.setVisibility(View.GONE);
            }

            // The whole row forwards taps to onClickJugador with this row's Ranking.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickJugador(ranking);
                }
            });
        } else if (holder.getItemViewType() == FILA_RESTO) {
            // Standard rows repeat the podium binding except for the place marker and the numeric
            // position.
            holder.imgMonedas.setBackgroundResource(R.drawable.ic_monedas_mini);

            if (ranking.getFoto() != null && !ranking.getFoto().isEmpty()) {
                Glide.with(context).asBitmap().load(ranking.getFoto()).into(new BitmapImageViewTarget(holder.ivFotoJugador) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        holder.ivFotoJugador.setImageDrawable(circularBitmapDrawable);
                    }
                });
            } else {
                holder.ivFotoJugador.setImageResource(R.drawable.ic_jugador_foto);
            }

            holder.tvNombreJugador.setText(ranking.getNombre());
            holder.tvMonedasJugador.setText(Funciones.myFormat(ranking.getMonedas()));
            // Shows the adapter position itself: because the separator takes index 3, the item at
            // index 4 displays "4" and the item at index 10 displays "10".
            holder.tvPuestoJugador.setText(Integer.toString(position));
            holder.ivLugarRanking.setImageResource(R.drawable.ic_ranking);
            holder.tvPuntosJugador.setText(formatter.format(ranking.getPuntos()));

            if (ranking.isAmigos()) {
                holder.ivEliminarAmigo.setVisibility(View.VISIBLE);
                holder.ivEliminarAmigo.setImageResource(R.drawable.ic_eliminar_amigo);
                holder.ivEliminarAmigo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClickEliminarAmigo(ranking);
                    }
                });
            } else {
                holder.ivEliminarAmigo.setVisibility(View.GONE);
            }

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickJugador(ranking);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the separator slot too, so a list of n entries gives n rows.
        return rankingList.size();
    }
}
