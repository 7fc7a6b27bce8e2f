/*
 * Shows a scoreboard of players as list_view_item_marcadores rows with rank, city, points and
 * photo, and passes a tap on a row's add icon to
 * ListaJugadoresMarcadoresListener.onAddJugadorToAmigo with that row's player. The rank comes from
 * the list position, so the list must already be in ranking order.
 */
package com.melroria.talsatro.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melroria.talsatro.R;

import firebase.modelos.Jugador;

import java.util.List;

public class ListaJugadoresMarcadoresAdapter extends RecyclerView.Adapter<ListaJugadoresMarcadoresAdapter.MyViewHolder> {

    private List<Jugador> jugadorList;
    public ListaJugadoresMarcadoresListener listener;

    public ListaJugadoresMarcadoresAdapter(List<Jugador> jugadorList, ListaJugadoresMarcadoresListener listener) {
        this.jugadorList = jugadorList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_view_item_marcadores, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Jugador jugador = jugadorList.get(position);

        // Positions are zero-based, so the player at position 0 shows as rank 1.
        holder.posicion_ranking.setText(Integer.toString(position + 1));
        holder.ciudad.setText(jugador.getCiudad());
        holder.puntos.setText(Integer.toString(jugador.getPuntos()));

        // The photo is stored as a Base64-encoded image
        if(!jugador.getFoto().isEmpty()) {
            byte[] decodedString = Base64.decode(jugador.getFoto().getBytes(), Base64.DEFAULT);
            // decodeByteArray returns null when the bytes do not form a decodable image, which
            // leaves the ImageView empty.
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            holder.ivFoto.setImageBitmap(bitmap);
        } else {
            // Clearing the image stops a recycled row from keeping the photo of a previously bound
            // player.
            holder.ivFoto.setImageDrawable(null);
        }

        applyClickEvents(holder,jugador);
    }

    public int getItemCount()
    {
        return jugadorList.size();
    }

    /**
     * The listener is attached only to ivAdd, so a tap elsewhere in the row does not reach the
     * listener.
     */
    private void applyClickEvents(final MyViewHolder holder, final Jugador jugador)
    {
        holder.ivAdd.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                listener.onAddJugadorToAmigo(jugador);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids follow the order of the list rather than the
        // players.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView posicion_ranking;
        TextView ciudad;
        TextView puntos;
        ImageView ivFoto;
        ImageView ivAdd;

        MyViewHolder(View view) {
            super(view);
            posicion_ranking = view.findViewById(R.id.posicion_ranking);
            ciudad = view.findViewById(R.id.ciudad);
            puntos = view.findViewById(R.id.puntos);
            ivFoto = view.findViewById(R.id.ivFoto);
            ivAdd = view.findViewById(R.id.ivAdd);
        }
    }

}
