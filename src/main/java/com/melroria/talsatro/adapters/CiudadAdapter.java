/*
 * Shows a list of cities in a RecyclerView, one item_ciudad_ranking row per Ciudad, with the
 * marker view visible only for cities flagged as marked. A tap on a row is passed, with that row's
 * city, to the ListaCiudadesRankingListener given to the constructor.
 */
package com.melroria.talsatro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melroria.talsatro.R;

import firebase.modelos.Ciudad;

import java.util.List;

public class CiudadAdapter extends RecyclerView.Adapter<CiudadAdapter.MyViewHolder> {

    private List<Ciudad> ciudadList;
    private ListaCiudadesRankingListener listener;

    /**
     * The list is stored, not copied, so changes the owner makes to it appear only after the
     * adapter is notified.
     */
    public CiudadAdapter(ListaCiudadesRankingListener listener, List<Ciudad> ciudadList) {
        this.listener = listener;
        this.ciudadList = ciudadList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ciudad_ranking, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final Ciudad ciudad = ciudadList.get(position);
        holder.tvNombreCiudad.setText(ciudad.getNombre());
        if(ciudad.isMarcada()) {
            holder.ivMarcado.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space in the layout, so the city names
            // line up whether or not a city is marked.
            holder.ivMarcado.setVisibility(View.INVISIBLE);
        }
        // A new click listener is set on every bind because rows are recycled for other positions;
        // the captured final city makes a tap report the city the row currently shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickCiudad(ciudad);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ciudadList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout container;
        private TextView tvNombreCiudad;
        private View ivMarcado;
        MyViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
            tvNombreCiudad = view.findViewById(R.id.tvNombreCiudad);
            ivMarcado = view.findViewById(R.id.ivMarcado);
        }
    }
}
