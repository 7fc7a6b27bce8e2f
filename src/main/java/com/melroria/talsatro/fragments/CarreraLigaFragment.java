/*
 * Displays the signed-in player's league progress: a list of five LigaCarrera rows, each with four
 * flagged card images, plus points and a card image in four slots. onCreateView binds the views,
 * configures the RecyclerView and asks a FirebaseLigaController, created with this fragment as its
 * listener, for the user's Liga. The controller answers through onGetInfoLigaJugador, which closes
 * the host activity on a null Liga. Otherwise it derives the rows from carta_liga and palo_liga,
 * gives them to a LigaCarreraAdapter, and fills the slots from the current and semana1 to semana3
 * values via setImagenCarta. The other listener callbacks are empty.
 */
package com.melroria.talsatro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melroria.talsatro.R;
import com.melroria.talsatro.adapters.LigaCarreraAdapter;
import com.melroria.talsatro.modelos.LigaCarrera;
import com.google.firebase.auth.FirebaseAuth;

import es.dmoral.toasty.Toasty;

import firebase.FirebaseLigaController;
import firebase.FirebaseLigaListener;
import firebase.modelos.Jugador;
import firebase.modelos.Liga;
import firebase.modelos.Ranking;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the screen and the listener for FirebaseLigaController: the controller is given
 * this instance and reports back through the overridden callbacks, of which only
 * onGetInfoLigaJugador does any work.
 */
public class CarreraLigaFragment extends Fragment implements FirebaseLigaListener {
    /**
     * Created in onCreateView with this fragment as its listener, so a new controller and a new
     * request are made each time the view is created.
     */
    private FirebaseLigaController controller;

    /**
     * Vertical list of the five LigaCarrera rows; its adapter is set only once the Liga has
     * arrived, so until then it shows nothing.
     */
    private RecyclerView recyclerLiga;
    /**
     * Each TextView and ImageView pair below shows the points and card for one slot, and all eight
     * are filled together in onGetInfoLigaJugador; this pair takes the semana3 values.
     */
    private TextView tvHaceTresSemanasValor;
    private ImageView ivCartaTresSemana;
    /**
     * Filled from semana2_puntos, semana2_carta and semana2_palo.
     */
    private TextView tvHaceDosSemanasValor;
    private ImageView ivCartaDosSemana;
    /**
     * Filled from the semana1 values of the Liga.
     */
    private TextView tvHaceUnaSemanasValor;
    private ImageView ivCartaUnaSemana;
    /**
     * Filled from the Liga's current puntos, carta_liga and palo_liga, the same pair that decides
     * the partial row in the list.
     */
    private TextView tvEstaSemanaValor;
    private ImageView ivCartaEstaSemana;

    /**
     * Public no-argument constructor, which the fragment framework needs to recreate the fragment;
     * all setup happens in onCreateView.
     */
    public CarreraLigaFragment() {}


    /**
     * Binds every view, sets up the list and then issues the Liga request for the current Firebase
     * user. The views are bound before the request so that the callback, which writes into these
     * fields, finds them set even if it is delivered right away.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_liga_carrera, container, false);

        recyclerLiga = view.findViewById(R.id.recyclerLiga);
        tvHaceTresSemanasValor = view.findViewById(R.id.tvHaceTresSemanasValor);
        ivCartaTresSemana = view.findViewById(R.id.ivCartaTresSemana);
        tvHaceDosSemanasValor = view.findViewById(R.id.tvHaceDosSemanasValor);
        ivCartaDosSemana = view.findViewById(R.id.ivCartaDosSemanas);
        tvHaceUnaSemanasValor = view.findViewById(R.id.tvHaceUnaSemanasValor);
        ivCartaUnaSemana = view.findViewById(R.id.ivCartaUnaSemanas);
        tvEstaSemanaValor = view.findViewById(R.id.tvEstaSemanaValor);
        ivCartaEstaSemana = view.findViewById(R.id.ivCartaEstaSemana);

        // Rows are stacked vertically in normal order, since reverseLayout is false.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerLiga.setLayoutManager(linearLayoutManager);
        // Lets the RecyclerView skip re-measuring itself when adapter contents change; the list
        // here always holds five rows.
        recyclerLiga.setHasFixedSize(true);
        // Default animations for row additions, removals and changes.
        recyclerLiga.setItemAnimator(new DefaultItemAnimator());

        // Passing this makes the fragment the receiver of the controller's results.
        controller = new FirebaseLigaController(this);
        // Asks for the Liga of the signed-in user by uid, and the answer comes back through
        // onGetInfoLigaJugador. getCurrentUser() is dereferenced directly, so this screen relies
        // on a user being signed in when its view is created.
        controller.getInfoLigaJugador(FirebaseAuth.getInstance().getCurrentUser().getUid());

        return view;
    }

    /**
     * Required by FirebaseLigaListener; player info is not used here, so the callback does
     * nothing.
     */
    @Override public void onGetInfoJugador(Jugador jugador) {}

    /**
     * Turns the Liga into the five list rows and fills the four slots. carta_liga picks which of
     * rows 1 to 5 is partial: rows with a smaller number get all four flags false, and rows with a
     * larger number get all four flags true. The matching row gets its first palo_liga flags true
     * for palo 1, 2 or 3, or all four for any other palo. Example: carta_liga 3 with palo_liga 2
     * gives rows 1 and 2 all false, row 3 {true, true, false, false}, and rows 4 and 5 all true.
     */
    @Override public void onGetInfoLigaJugador(Liga liga) {
        // The result may arrive after the fragment has been detached; getString and getContext
        // need an attached fragment, so the callback stops here instead.
        if (!isAdded()) return;
        // A null Liga leaves nothing to show, so the user gets a warning toast and the host
        // activity is closed.
        if (liga == null) {
            Toasty.warning(getContext(), getString(R.string.error_no_hay_valor_liga), Toast.LENGTH_SHORT, true).show();
            // finish() ends the whole hosting activity, not only this fragment.
            getActivity().finish();
        } else {
            // Leagues below the current card are fully marked; the current one depends on the suit
            List<LigaCarrera> ligaCarreras = new ArrayList<>(5);
            // Every branch adds exactly five rows, numbered 1 to 5 in order, which matches the
            // initial capacity of five. Each row pairs its four drawables with its four flags by
            // index: copa, espada, basto, oro. Any carta_liga outside 1 to 4 takes the default
            // branch and is treated like 5.
            switch (liga.getCarta_liga()) {
                case 1:
                    // This inner switch on palo_liga sets the flags of row 1. Any palo_liga other
                    // than 1, 2 or 3, including 0 or a negative value, falls to default and marks
                    // all four.
                    switch (liga.getPalo_liga()) {
                        case 1:
                            // palo_liga 1: only the first flag, matching the copa image, is true.
                            ligaCarreras.add(new LigaCarrera(
                                    1,
                                    getString(R.string.texto_liga_ases),
                                    new int[] {R.drawable.ic_as_copa_liga,
                                    R.drawable.ic_as_espada_liga,
                                    R.drawable.ic_as_basto_liga,
                                    R.drawable.ic_as_oro_liga},
                                    new boolean[] {true, false, false, false}));
                            break;
                        // palo_liga 2: the copa and espada flags are true.
                        case 2:
                            ligaCarreras.add(new LigaCarrera(
                                    1,
                                    getString(R.string.texto_liga_ases),
                                    new int[] {R.drawable.ic_as_copa_liga,
                                    R.drawable.ic_as_espada_liga,
                                    R.drawable.ic_as_basto_liga,
                                    R.drawable.ic_as_oro_liga},
                                    new boolean[] {true, true, false, false}));
                            break;
                        // palo_liga 3: the first three flags are true and oro stays false.
                        case 3:
                            ligaCarreras.add(new LigaCarrera(
                                    1,
                                    getString(R.string.texto_liga_ases),
                                    new int[] {R.drawable.ic_as_copa_liga,
                                    R.drawable.ic_as_espada_liga,
                                    R.drawable.ic_as_basto_liga,
                                    R.drawable.ic_as_oro_liga},
                                    new boolean[] {true, true, true, false}));
                            break;
                        // Needs no break because it is the last label of the inner switch.
                        default:
                            ligaCarreras.add(new LigaCarrera(
                                    1,
                                    getString(R.string.texto_liga_ases),
                                    new int[] {R.drawable.ic_as_copa_liga,
                                    R.drawable.ic_as_espada_liga,
                                    R.drawable.ic_as_basto_liga,
                                    R.drawable.ic_as_oro_liga},
                                    new boolean[] {true, true, true, true}));
                    }

                    // Rows 2 to 5 come after the current row 1, so each gets all four flags true.
                    ligaCarreras.add(new LigaCarrera(
                            2,
                            getString(R.string.texto_liga_treses),
                            new int[] {R.drawable.ic_tres_copa_liga,
                                    R.drawable.ic_tres_espada_liga,
                                    R.drawable.ic_tres_basto_liga,
                                    R.drawable.ic_tres_oro_liga},
                            new boolean[] {true, true, true, true}));

                    ligaCarreras.add(new LigaCarrera(
                            3,
                            getString(R.string.texto_liga_reyes),
                            new int[] {R.drawable.ic_rey_copa_liga,
                                    R.drawable.ic_rey_espada_liga,
                                    R.drawable.ic_rey_basto_liga,
                                    R.drawable.ic_rey_oro_liga},
                            new boolean[] {true, true, true, true}));

                    ligaCarreras.add(new LigaCarrera(
                        4,
                        getString(R.string.texto_liga_caballos),
                        new int[] {R.drawable.ic_caballo_copa_liga,
                        R.drawable.ic_caballo_espada_liga,
                        R.drawable.ic_caballo_basto_liga,
                        R.drawable.ic_caballo_oro_liga},
                        new boolean[] {true, true, true, true}));

                    ligaCarreras.add(new LigaCarrera(
                        5,
                        getString(R.string.texto_liga_sotas),
                        new int[] {R.drawable.ic_sota_copa_liga,
                        R.drawable.ic_sota_espada_liga,
                        R.drawable.ic_sota_basto_liga,
                        R.drawable.ic_sota_oro_liga},
                        new boolean[] {true, true, true, true}));
                    // Leaves the carta_liga switch; without it, control would fall into case 2 and
                    // add five more rows.
                    break;
                case 2:
                    // Row 1 comes before the current row 2, so all its flags are false.
                    ligaCarreras.add(new LigaCarrera(
                            1,
                            getString(R.string.texto_liga_ases),
                            new int[] {R.drawable.ic_as_copa_liga,
                            R.drawable.ic_as_espada_liga,
                            R.drawable.ic_as_basto_liga,
                            R.drawable.ic_as_oro_liga},
                            new boolean[] {false, false, false, false}));
                    // Applies the same palo_liga rule used for carta_liga 1, now to row 2.
                    switch (liga.getPalo_liga()) {
                        case 1:
                            ligaCarreras.add(new LigaCarrera(
                                2,
                                getString(R.string.texto_liga_treses),
                                new int[] {R.drawable.ic_tres_copa_liga,
                                R.drawable.ic_tres_espada_liga,
                                R.drawable.ic_tres_basto_liga,
                                R.drawable.ic_tres_oro_liga},
                                new boolean[] {true, false, false, false}));
                            break;
                        case 2:
                            ligaCarreras.add(new LigaCarrera(
                                2,
                                getString(R.string.texto_liga_treses),
                                new int[] {R.drawable.ic_tres_copa_liga,
                                R.drawable.ic_tres_espada_liga,
                                R.drawable.ic_tres_basto_liga,
                                R.drawable.ic_tres_oro_liga},
                                new boolean[] {true, true, false, false}));
                            break;
                        case 3:
                            ligaCarreras.add(new LigaCarrera(
                                2,
                                getString(R.string.texto_liga_treses),
                                new int[] {R.drawable.ic_tres_copa_liga,
                                R.drawable.ic_tres_espada_liga,
                                R.drawable.ic_tres_basto_liga,
                                R.drawable.ic_tres_oro_liga},
                                new boolean[] {true, true, true, false}));
                            break;
                        default:
                            ligaCarreras.add(new LigaCarrera(
                                2,
                                getString(R.string.texto_liga_treses),
                                new int[] {R.drawable.ic_tres_copa_liga,
                                R.drawable.ic_tres_espada_liga,
                                R.drawable.ic_tres_basto_liga,
                                R.drawable.ic_tres_oro_liga},
                                new boolean[] {true, true, true, true}));
                    }

                    // Rows 3 to 5 follow the current row and are fully true.
                    ligaCarreras.add(new LigaCarrera(
                            3,
                            getString(R.string.texto_liga_reyes),
                            new int[] {R.drawable.ic_rey_copa_liga,
                                    R.drawable.ic_rey_espada_liga,
                                    R.drawable.ic_rey_basto_liga,
                                    R.drawable.ic_rey_oro_liga},
                            new boolean[] {true, true, true, true}));

                    ligaCarreras.add(new LigaCarrera(
                            4,
                            getString(R.string.texto_liga_caballos),
                            new int[] {R.drawable.ic_caballo_copa_liga,
                                    R.drawable.ic_caballo_espada_liga,
                                    R.drawable.ic_caballo_basto_liga,
                                    R.drawable.ic_caballo_oro_liga},
                            new boolean[] {true, true, true, true}));

                    ligaCarreras.add(new LigaCarrera(
                        5,
                        getString(R.string.texto_liga_sotas),
                        new int[] {R.drawable.ic_sota_copa_liga,
                        R.drawable.ic_sota_espada_liga,
                        R.drawable.ic_sota_basto_liga,
                        R.drawable.ic_sota_oro_liga},
                        new boolean[] {true, true, true, true}));
                    break;
                // carta_liga 3: rows 1 and 2 are all false, row 3 is partial, and rows 4 and 5 are
                // all true.
                case 3:
                    // Rows before the current row get all four flags false.
                    ligaCarreras.add(new LigaCarrera(
                            1,
                            getString(R.string.texto_liga_ases),
                            new int[] {R.drawable.ic_as_copa_liga,
                                    R.drawable.ic_as_espada_liga,
                                    R.drawable.ic_as_basto_liga,
                                    R.drawable.ic_as_oro_liga},
                            new boolean[] {false, false, false, false}));

                    ligaCarreras.add(new LigaCarrera(
                            2,
                            getString(R.string.texto_liga_treses),
                            new int[] {R.drawable.ic_tres_copa_liga,
                                    R.drawable.ic_tres_espada_liga,
                                    R.drawable.ic_tres_basto_liga,
                                    R.drawable.ic_tres_oro_liga},
                            new boolean[] {false, false, false, false}));

                    // Row 3 follows the palo_liga rule; for example, palo_liga 3 gives {true,
                    // true, true, false}.
                    switch (liga.getPalo_liga()) {
                        case 1:
                            ligaCarreras.add(new LigaCarrera(
                                3,
                                getString(R.string.texto_liga_reyes),
                                new int[] {R.drawable.ic_rey_copa_liga,
                                R.drawable.ic_rey_espada_liga,
                                R.drawable.ic_rey_basto_liga,
                                R.drawable.ic_rey_oro_liga},
                                new boolean[] {true, false, false, false}));
                            break;
                        case 2:
                            ligaCarreras.add(new LigaCarrera(
                                3,
                                getString(R.string.texto_liga_reyes),
                                new int[] {R.drawable.ic_rey_copa_liga,
                                R.drawable.ic_rey_espada_liga,
                                R.drawable.ic_rey_basto_liga,
                                R.drawable.ic_rey_oro_liga},
                                new boolean[] {true, true, false, false}));
                            break;
                        case 3:
                            ligaCarreras.add(new LigaCarrera(
                                3,
                                getString(R.string.texto_liga_reyes),
                                new int[] {R.drawable.ic_rey_copa_liga,
                                R.drawable.ic_rey_espada_liga,
                                R.drawable.ic_rey_basto_liga,
                                R.drawable.ic_rey_oro_liga},
                                new boolean[] {true, true, true, false}));
                            break;
                        default:
                            ligaCarreras.add(new LigaCarrera(
                                3,
                                getString(R.string.texto_liga_reyes),
                                new int[] {R.drawable.ic_rey_copa_liga,
                                R.drawable.ic_rey_espada_liga,
                                R.drawable.ic_rey_basto_liga,
                                R.drawable.ic_rey_oro_liga},
                                new boolean[] {true, true, true, true}));
                    }

                    ligaCarreras.add(new LigaCarrera(
                            4,
                            getString(R.string.texto_liga_caballos),
                            new int[] {R.drawable.ic_caballo_copa_liga,
                                    R.drawable.ic_caballo_espada_liga,
                                    R.drawable.ic_caballo_basto_liga,
                                    R.drawable.ic_caballo_oro_liga},
                            new boolean[] {true, true, true, true}));

                    ligaCarreras.add(new LigaCarrera(
                            5,
                            getString(R.string.texto_liga_sotas),
                            new int[] {R.drawable.ic_sota_copa_liga,
                                    R.drawable.ic_sota_espada_liga,
                                    R.drawable.ic_sota_basto_liga,
                                    R.drawable.ic_sota_oro_liga},
                            new boolean[] {true, true, true, true}));
                    break;
                // carta_liga 4: rows 1 to 3 are all false, row 4 is partial, and row 5 is all
                // true.
                case 4:
                    ligaCarreras.add(new LigaCarrera(
                        1,
                        getString(R.string.texto_liga_ases),
                        new int[] {R.drawable.ic_as_copa_liga,
                        R.drawable.ic_as_espada_liga,
                        R.drawable.ic_as_basto_liga,
                        R.drawable.ic_as_oro_liga},
                        new boolean[] {false, false, false, false}));

                    ligaCarreras.add(new LigaCarrera(
                            2,
                            getString(R.string.texto_liga_treses),
                            new int[] {R.drawable.ic_tres_copa_liga,
                                    R.drawable.ic_tres_espada_liga,
                                    R.drawable.ic_tres_basto_liga,
                                    R.drawable.ic_tres_oro_liga},
                            new boolean[] {false, false, false, false}));

                    ligaCarreras.add(new LigaCarrera(
                            3,
                            getString(R.string.texto_liga_reyes),
                            new int[] {R.drawable.ic_rey_copa_liga,
                                    R.drawable.ic_rey_espada_liga,
                                    R.drawable.ic_rey_basto_liga,
                                    R.drawable.ic_rey_oro_liga},
                            new boolean[] {false, false, false, false}));

                    // Row 4 follows the palo_liga rule.
                    switch (liga.getPalo_liga()) {
                        case 1:
                            ligaCarreras.add(new LigaCarrera(
                                    4,
                                    getString(R.string.texto_liga_caballos),
                                    new int[] {R.drawable.ic_caballo_copa_liga,
                                            R.drawable.ic_caballo_espada_liga,
                                            R.drawable.ic_caballo_basto_liga,
                                            R.drawable.ic_caballo_oro_liga},
                                    new boolean[] {true, false, false, false}));
                            break;
                        case 2:
                            ligaCarreras.add(new LigaCarrera(
                                    4,
                                    getString(R.string.texto_liga_caballos),
                                    new int[] {R.drawable.ic_caballo_copa_liga,
                                            R.drawable.ic_caballo_espada_liga,
                                            R.drawable.ic_caballo_basto_liga,
                                            R.drawable.ic_caballo_oro_liga},
                                    new boolean[] {true, true, false, false}));
                            break;
                        case 3:
                            ligaCarreras.add(new LigaCarrera(
                                    4,
                                    getString(R.string.texto_liga_caballos),
                                    new int[] {R.drawable.ic_caballo_copa_liga,
                                            R.drawable.ic_caballo_espada_liga,
                                            R.drawable.ic_caballo_basto_liga,
                                            R.drawable.ic_caballo_oro_liga},
                                    new boolean[] {true, true, true, false}));
                            break;
                        default:
                            ligaCarreras.add(new LigaCarrera(
                                    4,
                                    getString(R.string.texto_liga_caballos),
                                    new int[] {R.drawable.ic_caballo_copa_liga,
                                            R.drawable.ic_caballo_espada_liga,
                                            R.drawable.ic_caballo_basto_liga,
                                            R.drawable.ic_caballo_oro_liga},
                                    new boolean[] {true, true, true, true}));
                    }

                    ligaCarreras.add(new LigaCarrera(
                            5,
                            getString(R.string.texto_liga_sotas),
                            new int[] {R.drawable.ic_sota_copa_liga,
                                    R.drawable.ic_sota_espada_liga,
                                    R.drawable.ic_sota_basto_liga,
                                    R.drawable.ic_sota_oro_liga},
                            new boolean[] {true, true, true, true}));
                    break;
                // Reached for carta_liga 5 and for any other value outside 1 to 4, such as 0. Rows
                // 1 to 4 are all false and row 5 is partial, so no row is fully true unless
                // palo_liga falls outside 1 to 3.
                default:
                    // This is the same all-false row 1 built in cases 2 to 4.
                    ligaCarreras.add(new LigaCarrera(
                            1,
                            getString(R.string.texto_liga_ases),
                            new int[] {R.drawable.ic_as_copa_liga,
                                    R.drawable.ic_as_espada_liga,
                                    R.drawable.ic_as_basto_liga,
                                    R.drawable.ic_as_oro_liga},
                            new boolean[] {false, false, false, false}));

                    ligaCarreras.add(new LigaCarrera(
                            2,
                            getString(R.string.texto_liga_treses),
                            new int[] {R.drawable.ic_tres_copa_liga,
                                    R.drawable.ic_tres_espada_liga,
                                    R.drawable.ic_tres_basto_liga,
                                    R.drawable.ic_tres_oro_liga},
                            new boolean[] {false, false, false, false}));

                    ligaCarreras.add(new LigaCarrera(
                            3,
                            getString(R.string.texto_liga_reyes),
                            new int[] {R.drawable.ic_rey_copa_liga,
                                    R.drawable.ic_rey_espada_liga,
                                    R.drawable.ic_rey_basto_liga,
                                    R.drawable.ic_rey_oro_liga},
                            new boolean[] {false, false, false, false}));

                    ligaCarreras.add(new LigaCarrera(
                            4,
                            getString(R.string.texto_liga_caballos),
                            new int[] {R.drawable.ic_caballo_copa_liga,
                                    R.drawable.ic_caballo_espada_liga,
                                    R.drawable.ic_caballo_basto_liga,
                                    R.drawable.ic_caballo_oro_liga},
                            new boolean[] {false, false, false, false}));

                    // Row 5 follows the palo_liga rule; with palo_liga 4 or any unlisted value,
                    // all its flags are true.
                    switch (liga.getPalo_liga()) {
                        case 1:
                            ligaCarreras.add(new LigaCarrera(
                                    5,
                                    getString(R.string.texto_liga_sotas),
                                    new int[] {R.drawable.ic_sota_copa_liga,
                                            R.drawable.ic_sota_espada_liga,
                                            R.drawable.ic_sota_basto_liga,
                                            R.drawable.ic_sota_oro_liga},
                                    new boolean[] {true, false, false, false}));
                            break;
                        case 2:
                            ligaCarreras.add(new LigaCarrera(
                                    5,
                                    getString(R.string.texto_liga_sotas),
                                    new int[] {R.drawable.ic_sota_copa_liga,
                                            R.drawable.ic_sota_espada_liga,
                                            R.drawable.ic_sota_basto_liga,
                                            R.drawable.ic_sota_oro_liga},
                                    new boolean[] {true, true, false, false}));
                            break;
                        case 3:
                            ligaCarreras.add(new LigaCarrera(
                                    5,
                                    getString(R.string.texto_liga_sotas),
                                    new int[] {R.drawable.ic_sota_copa_liga,
                                            R.drawable.ic_sota_espada_liga,
                                            R.drawable.ic_sota_basto_liga,
                                            R.drawable.ic_sota_oro_liga},
                                    new boolean[] {true, true, true, false}));
                            break;
                        default:
                            ligaCarreras.add(new LigaCarrera(
                                    5,
                                    getString(R.string.texto_liga_sotas),
                                    new int[] {R.drawable.ic_sota_copa_liga,
                                            R.drawable.ic_sota_espada_liga,
                                            R.drawable.ic_sota_basto_liga,
                                            R.drawable.ic_sota_oro_liga},
                                    new boolean[] {true, true, true, true}));
                    }
            }

            // A new adapter is set on each call, so a repeated callback replaces the list rather
            // than appending to it.
            recyclerLiga.setAdapter(new LigaCarreraAdapter(getContext(), ligaCarreras));

            // Concatenating with an empty string turns the int points into text; an int passed
            // straight to setText would be looked up by TextView as a string resource id.
            tvEstaSemanaValor.setText(liga.getPuntos() + "");
            // The current slot uses the same carta_liga and palo_liga that chose the partial row
            // above.
            setImagenCarta(liga.getCarta_liga(), liga.getPalo_liga(), ivCartaEstaSemana);

            // Each other slot takes its points, card and palo from the matching semana fields of
            // the same Liga.
            tvHaceTresSemanasValor.setText(liga.getSemana3_puntos() + "");
            setImagenCarta(liga.getSemana3_carta(), liga.getSemana3_palo(), ivCartaTresSemana);

            tvHaceDosSemanasValor.setText(liga.getSemana2_puntos() + "");
            setImagenCarta(liga.getSemana2_carta(), liga.getSemana2_palo(), ivCartaDosSemana);

            // The semana1 values go to the tvHaceUnaSemanasValor and ivCartaUnaSemana views.
            tvHaceUnaSemanasValor.setText(liga.getSemana1_puntos() + "");
            setImagenCarta(liga.getSemana1_carta(), liga.getSemana1_palo(), ivCartaUnaSemana);
        }
    }

    /**
     * Required by the listener; rankings are not shown on this screen.
     */
    @Override public void onGetRankingLigaJugador(int ranking) {}

    /**
     * Required by the listener and left empty, like the other ranking callback.
     */
    @Override public void onGetRankingLigaGeneral(List<Ranking> rankings) {}

    /**
     * Loads into imageView the drawable for a carta and palo pair, using the same mapping as the
     * row arrays. carta 1 to 4 select the ic_as, ic_tres, ic_rey and ic_caballo sets, and any
     * other carta selects the ic_sota set. palo 1, 2 and 3 select copa, espada and basto, and any
     * other palo selects oro. Example: carta 2 with palo 3 loads ic_tres_basto_liga, and carta 7
     * with palo 0 loads ic_sota_oro_liga.
     */
    private void setImagenCarta(int carta, int palo, ImageView imageView) {
        // Glide.with(this) ties each load to the fragment's lifecycle, so pending loads are
        // cleared when the fragment is destroyed; asBitmap decodes the drawable as a static
        // bitmap.
        switch (carta) {
            case 1:
                // The inner switch picks the palo; its default also covers 0 and negative values.
                switch (palo) {
                    case 1:
                        Glide.with(this).asBitmap().load(R.drawable.ic_as_copa_liga).into(imageView);
                        break;
                    case 2:
                        Glide.with(this).asBitmap().load(R.drawable.ic_as_espada_liga).into(imageView);
                        break;
                    case 3:
                        Glide.with(this).asBitmap().load(R.drawable.ic_as_basto_liga).into(imageView);
                        break;
                    // Any palo other than 1, 2 or 3 shows the oro image.
                    default:
                        Glide.with(this).asBitmap().load(R.drawable.ic_as_oro_liga).into(imageView);
                }
                // Breaks out of the carta switch once the inner switch has picked a drawable.
                break;
            case 2:
                switch (palo) {
                    case 1:
                        Glide.with(this).asBitmap().load(R.drawable.ic_tres_copa_liga).into(imageView);
                        break;
                    case 2:
                        Glide.with(this).asBitmap().load(R.drawable.ic_tres_espada_liga).into(imageView);
                        break;
                    case 3:
                        Glide.with(this).asBitmap().load(R.drawable.ic_tres_basto_liga).into(imageView);
                        break;
                    default:
                        Glide.with(this).asBitmap().load(R.drawable.ic_tres_oro_liga).into(imageView);
                }
                break;
            case 3:
                switch (palo) {
                    case 1:
                        Glide.with(this).asBitmap().load(R.drawable.ic_rey_copa_liga).into(imageView);
                        break;
                    case 2:
                        Glide.with(this).asBitmap().load(R.drawable.ic_rey_espada_liga).into(imageView);
                        break;
                    case 3:
                        Glide.with(this).asBitmap().load(R.drawable.ic_rey_basto_liga).into(imageView);
                        break;
                    default:
                        Glide.with(this).asBitmap().load(R.drawable.ic_rey_oro_liga).into(imageView);
                }
                break;
            case 4:
                switch (palo) {
                    case 1:
                        Glide.with(this).asBitmap().load(R.drawable.ic_caballo_copa_liga).into(imageView);
                        break;
                    case 2:
                        Glide.with(this).asBitmap().load(R.drawable.ic_caballo_espada_liga).into(imageView);
                        break;
                    case 3:
                        Glide.with(this).asBitmap().load(R.drawable.ic_caballo_basto_liga).into(imageView);
                        break;
                    default:
                        Glide.with(this).asBitmap().load(R.drawable.ic_caballo_oro_liga).into(imageView);
                }
                break;
            // Any carta other than 1 to 4, including 5 or 0, shows an ic_sota drawable.
            default:
                switch (palo) {
                    case 1:
                        Glide.with(this).asBitmap().load(R.drawable.ic_sota_copa_liga).into(imageView);
                        break;
                    case 2:
                        Glide.with(this).asBitmap().load(R.drawable.ic_sota_espada_liga).into(imageView);
                        break;
                    case 3:
                        Glide.with(this).asBitmap().load(R.drawable.ic_sota_basto_liga).into(imageView);
                        break;
                    default:
                        Glide.with(this).asBitmap().load(R.drawable.ic_sota_oro_liga).into(imageView);
                }
        }
    }
}
