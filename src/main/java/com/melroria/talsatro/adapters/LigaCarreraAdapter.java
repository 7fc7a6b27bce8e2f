/*
 * Lists LigaCarrera entries, each row showing the league name and four card images loaded through
 * Glide. Every card also has an overlay view whose background is fondo_liga_inhabilitada when the
 * matching getHabilitadas flag is false and is cleared when it is true. Images and flags are read
 * at indexes 0 to 3, so each LigaCarrera must supply at least four of each, or the bind throws.
 */
package com.melroria.talsatro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melroria.talsatro.R;
import com.melroria.talsatro.modelos.LigaCarrera;

import java.util.List;

public class LigaCarreraAdapter extends RecyclerView.Adapter<LigaCarreraAdapter.MyViewHolder> {

    /**
     * Used for the Glide requests, which ties image loading to this context's lifecycle.
     */
    private Context context;

    private List<LigaCarrera> ligaCarreras;

    public LigaCarreraAdapter(Context context, List<LigaCarrera> ligaCarreras) {
        this.context = context;
        this.ligaCarreras = ligaCarreras;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_liga_carrera, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final LigaCarrera ligaCarrera = ligaCarreras.get(position);
        holder.tvNombreLiga.setText(ligaCarrera.getNombre());
        // getImagenes indexes 0 to 3 map to the first through fourth card; the order of these four
        // loads does not change which view gets which image.
        Glide.with(context).asBitmap().load(ligaCarrera.getImagenes()[3]).into(holder.ivCuartaCarta);
        Glide.with(context).asBitmap().load(ligaCarrera.getImagenes()[2]).into(holder.ivTerceraCarta);
        Glide.with(context).asBitmap().load(ligaCarrera.getImagenes()[1]).into(holder.ivSegundaCarta);
        Glide.with(context).asBitmap().load(ligaCarrera.getImagenes()[0]).into(holder.ivPrimeraCarta);
        // Both branches set a background because rows are recycled: without the reset, the
        // disabled look from a previously bound league would stay on a card that is enabled.
        if(!ligaCarrera.getHabilitadas()[0]) {
            holder.ivPrimeraCarta2.setBackgroundResource(R.drawable.fondo_liga_inhabilitada);
        } else {
            // Resource id 0 removes the background instead of setting one.
            holder.ivPrimeraCarta2.setBackgroundResource(0);
        }
        if(!ligaCarrera.getHabilitadas()[1]) {
            holder.ivSegundaCarta2.setBackgroundResource(R.drawable.fondo_liga_inhabilitada);
        } else {
            holder.ivSegundaCarta2.setBackgroundResource(0);
        }
        if(!ligaCarrera.getHabilitadas()[2]) {
            holder.ivTerceraCarta2.setBackgroundResource(R.drawable.fondo_liga_inhabilitada);
        } else {
            holder.ivTerceraCarta2.setBackgroundResource(0);
        }
        if(!ligaCarrera.getHabilitadas()[3]) {
            holder.ivCuartaCarta2.setBackgroundResource(R.drawable.fondo_liga_inhabilitada);
        } else {
            holder.ivCuartaCarta2.setBackgroundResource(0);
        }
    }

    @Override
    public int getItemCount() {
        return ligaCarreras.size();
    }

    /**
     * Each card is a pair of views: the plain one receives the image, and the one ending in 2
     * receives the disabled overlay.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNombreLiga;
        private ImageView ivCuartaCarta;
        private ImageView ivCuartaCarta2;
        private ImageView ivTerceraCarta;
        private ImageView ivTerceraCarta2;
        private ImageView ivSegundaCarta;
        private ImageView ivSegundaCarta2;
        private ImageView ivPrimeraCarta;
        private ImageView ivPrimeraCarta2;

        MyViewHolder(View view) {
            super(view);
            tvNombreLiga = view.findViewById(R.id.tvNombreLiga);
            ivCuartaCarta = view.findViewById(R.id.ivCuartaCarta);
            ivCuartaCarta2 = view.findViewById(R.id.ivCuartaCarta2);
            ivTerceraCarta = view.findViewById(R.id.ivTerceraCarta);
            ivTerceraCarta2 = view.findViewById(R.id.ivTerceraCarta2);
            ivSegundaCarta = view.findViewById(R.id.ivSegundaCarta);
            ivSegundaCarta2 = view.findViewById(R.id.ivSegundaCarta2);
            ivPrimeraCarta = view.findViewById(R.id.ivPrimeraCarta);
            ivPrimeraCarta2 = view.findViewById(R.id.ivPrimeraCarta2);
        }
    }
}
