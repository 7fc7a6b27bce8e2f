/*
 * Lists players as item_invitar_amigos rows showing photo, name, coins and points, and passes a
 * tap on a row to ListaAmigosListener.onClickAddAmigo with that row's player. A non-empty photo
 * value is loaded through Glide and drawn as a circle; a null or empty one shows a default icon.
 * Points are shown with thousands grouping, while coins are shown as a plain number.
 */
package com.melroria.talsatro.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.melroria.talsatro.R;

import firebase.modelos.Jugador;

import java.text.DecimalFormat;
import java.util.List;

public class ListaAmigosAdapter extends RecyclerView.Adapter<ListaAmigosAdapter.MyViewHolder>
{
        private Context context;
        private List<Jugador> jugadorList;
        /**
         * The pattern "#,###,###" groups digits in threes using the locale's separator, so 1234567
         * shows as 1,234,567 in an English locale.
         */
        private DecimalFormat formatter;
        private ListaAmigosListener listener;

        public ListaAmigosAdapter(Context context, List<Jugador> jugadorList, ListaAmigosListener listener)
        {
            this.context = context;
            this.jugadorList = jugadorList;
            this.listener = listener;
            this.formatter = new DecimalFormat("#,###,###");
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_invitar_amigos, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, int position)
        {
            final Jugador jugador = jugadorList.get(position);

            // Both a null and an empty photo value fall through to the default icon.
            if(jugador.getFoto() != null && !jugador.getFoto().isEmpty()) {
                // BitmapImageViewTarget is subclassed so the loaded bitmap can be wrapped in a
                // circular drawable before it reaches the view.
                Glide.with(context).asBitmap().load(jugador.getFoto()).into(new BitmapImageViewTarget(holder.ivFotoJugador) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // setCircular on the RoundedBitmapDrawable crops the bitmap to a circle.
                        RoundedBitmapDrawable circularBitmapDrawable  = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        holder.ivFotoJugador.setImageDrawable(circularBitmapDrawable);
                    }
                });
            }
            else
            {
                // Setting the icon also replaces any photo a recycled row still shows from an
                // earlier player.
                holder.ivFotoJugador.setImageResource(R.drawable.ic_jugador_foto);
            }

            holder.tvNombreJugador.setText(jugador.getNombre());
            // Appending an empty string turns the coin count into text with no grouping, unlike
            // the points on the next line.
            holder.tvMonedasJugador.setText(jugador.getMonedas()+"");
            holder.tvPuntosJugador.setText(formatter.format(jugador.getPuntos()));

            applyClickEvents(holder,jugador);
        }

        @Override
        public int getItemCount()
        {
            return jugadorList.size();
        }

        /**
         * Called on every bind, so a reused row reports the player now bound to it and not the one
         * it showed before.
         */
        private void applyClickEvents(final MyViewHolder holder, final Jugador jugador)
        {
            holder.container.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    listener.onClickAddAmigo(jugador);
                }
            });
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, so ids follow the order of the list rather than
            // the players themselves.
            return position;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            Button bAdd;
            TextView tvNombreJugador;
            TextView tvMonedasJugador;
            TextView tvPuntosJugador;
            ImageView ivFotoJugador;
            TextView imgMonedas;
            TextView tvTxtPuntos;
            ConstraintLayout container;

            MyViewHolder(View view) {
                super(view);
                bAdd = view.findViewById(R.id.bAdd);
                tvNombreJugador = view.findViewById(R.id.tvNombreJugador);
                tvMonedasJugador = view.findViewById(R.id.tvMonedasJugador);
                tvPuntosJugador = view.findViewById(R.id.tvPuntosJugador);
                ivFotoJugador = view.findViewById(R.id.ivFotoJugador);
                imgMonedas = view.findViewById(R.id.imgMonedas);
                tvTxtPuntos = view.findViewById(R.id.tvTxtPuntos);
                container = view.findViewById(R.id.container);
            }
        }
}
