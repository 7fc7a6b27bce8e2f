/*
 * Inflates the tournament info layout and decorates its texts and button with coin and podium
 * icons, with no data loading or click handling.
 */
package com.melroria.talsatro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melroria.talsatro.R;

/**
 * Fragment que muestra al usuario información sobre los torneos
 */
public class InfoTorneoFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_torneo,container,false);

        /*
        Obtenemos los objetos del layout
         */
        TextView tvComoParticipar2 = view.findViewById(R.id.tvComoParticipar2);
        TextView tvPuntosGanados = view.findViewById(R.id.tvPuntosGanados);
        TextView tvPuntosGanados2 = view.findViewById(R.id.tvPuntosGanados2);
        Button bInscribirme = view.findViewById(R.id.bInscribirme);
        TextView tvPrimerPremio = view.findViewById(R.id.tvPrimerPremio);
        TextView tvSegundoPremio = view.findViewById(R.id.tvSegundoPremio);
        TextView tvTercerPremio = view.findViewById(R.id.tvTercerPremio);

        // Gives this label the rounded primary-colour background.
        tvPuntosGanados2.setBackgroundResource(R.drawable.bg_rounded_primary);
        // setCompoundDrawablesWithIntrinsicBounds takes left, top, right and bottom resource ids,
        // where 0 means no drawable. This places the coin icon to the right of the text.
        tvComoParticipar2.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_monedas,0);
        bInscribirme.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_monedas,0);
        // Each prize row gets its rank icon on the left and the coin icon on the right, so first,
        // second and third places differ only in the left drawable.
        tvPrimerPremio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_primero_ranking,0, R.drawable.ic_monedas,0);
        tvSegundoPremio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_segundo_ranking,0, R.drawable.ic_monedas,0);
        tvTercerPremio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tercero_ranking,0, R.drawable.ic_monedas,0);


        return view;
    }
}
