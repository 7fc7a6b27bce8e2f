/*
 * Builds the main menu as a RecyclerView of Menu entries, each showing an image loaded through
 * Glide and a name. A tap on an entry's image reports that entry's getModoJuego value to
 * OpcionesMenuPrincipalListener.onOpcionSeleccionada. The listener therefore receives a game mode
 * value, not the list position.
 */
package com.melroria.talsatro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melroria.talsatro.R;
import com.melroria.talsatro.modelos.Menu;

import java.util.List;

public class MenuPrincipalAdapter extends RecyclerView.Adapter<MenuPrincipalAdapter.MyViewHolder> {

    private Context context;

    private List<Menu> menu;
    public OpcionesMenuPrincipalListener listener;

    public MenuPrincipalAdapter(Context context, List<Menu> menu, OpcionesMenuPrincipalListener listener) {
        this.context = context;
        this.menu = menu;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_view_item_menu_principal, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Menu menu = this.menu.get(position);

        // Glide uses the context passed to the constructor, not the parent view's context, so the
        // load is tied to that context's lifecycle.
        Glide.with(context).asBitmap().load(menu.getImage()).into(holder.ivMenuOpcion);
        holder.tvMenuOpcion.setText(menu.getNombre());

        applyClickEvents(holder,menu.getModoJuego());
    }

    private void applyClickEvents(final MyViewHolder holder, final int opcion)
    {
        // Only the image has a listener, so a tap on the name text does not select the option.
        holder.ivMenuOpcion.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                listener.onOpcionSeleccionada(opcion);
            }
        });
    }

    public int getItemCount()
    {
        return menu.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids follow the order of the menu list.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {

        ImageView ivMenuOpcion;
        TextView tvMenuOpcion;

        MyViewHolder(View view) {
            super(view);
            ivMenuOpcion = view.findViewById(R.id.ivMenuOpcion);
            tvMenuOpcion = view.findViewById(R.id.tvMenuOpcion);
        }
    }

}
