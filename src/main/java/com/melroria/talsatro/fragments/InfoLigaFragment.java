/*
 * Shows the signed-in player's league progress and how many days are left in the current week. On
 * view creation it asks FirebaseLigaController for the user's league, and the answer comes back
 * through onGetInfoLigaJugador. That callback fills the category, league name, XP bar, percentage,
 * card image and remaining points. It then sends a Volley GET for the server time and writes the
 * weekday message into textView6. The request queue is created on first use and stopped in
 * onDestroy. Of the listener callbacks, only onGetInfoLigaJugador does any work.
 */
package com.melroria.talsatro.fragments;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.melroria.talsatro.R;
import com.google.firebase.auth.FirebaseAuth;

import es.dmoral.toasty.Toasty;

import firebase.FirebaseLigaController;
import firebase.FirebaseLigaListener;
import firebase.modelos.Jugador;
import firebase.modelos.Liga;
import firebase.modelos.Ranking;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Funciones;

public class InfoLigaFragment extends Fragment implements FirebaseLigaListener {

    /**
     * textView6 receives the weekday message built from the server time, and textView10 the points
     * still needed on the 10000 scale.
     */
    private TextView textView6,textView10,tvLigaActual,tvCategoria,tvExperiencia,tvExperienciaPorCiento;
    private ImageView ivCartaLiga;
    private ProgressBar progressBar;
    private FirebaseLigaController controller;
    /**
     * Created lazily on the first league result, reused for later results, and stopped in
     * onDestroy.
     */
    private RequestQueue rQueue;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_liga,container,false);

        textView6 = view.findViewById(R.id.textView6);
        textView10 = view.findViewById(R.id.textView10);
        ivCartaLiga = view.findViewById(R.id.ivCartaLiga);
        tvLigaActual = view.findViewById(R.id.tvLigaActual);
        tvCategoria = view.findViewById(R.id.tvCategoria);
        tvExperiencia = view.findViewById(R.id.tvExperiencia);
        tvExperienciaPorCiento = view.findViewById(R.id.tvExperienciaPorCiento);
        progressBar = view.findViewById(R.id.progressBar2);

        controller = new FirebaseLigaController(this);
        // Requires a signed-in user. The league arrives asynchronously in onGetInfoLigaJugador, so
        // the views must already be bound above.
        controller.getInfoLigaJugador(FirebaseAuth.getInstance().getCurrentUser().getUid());

        return view;
    }

    @Override
    public void onGetInfoJugador(Jugador jugador) {

    }

    @Override
    public void onGetInfoLigaJugador(Liga liga) {
        // The callback can arrive after the fragment is detached, where getString and getContext
        // would fail.
        if(!isAdded()) return;
        // Without league data the screen has nothing to show, so it warns and closes the hosting
        // activity.
        if(liga==null){
            Toasty.warning(getContext(), getString(R.string.error_no_hay_valor_liga),Toast.LENGTH_SHORT,true).show();
            getActivity().finish();
        }else {
            tvCategoria.setText(Funciones.getCategoriaLiga(getContext(), liga));
            tvLigaActual.setText(Funciones.getNombreLigaJugador(getContext(), liga));
            // Points are measured against a fixed 10000 ceiling, which is the same figure used for
            // the percentage and the remaining-points text below.
            progressBar.setMax(10000);
            progressBar.setProgress(liga.getPuntos());
            tvExperiencia.setText(liga.getPuntos()+" XP");
            DecimalFormat f = new DecimalFormat("#0.0");
            // The float cast runs before the multiplication, so no integer division happens. For
            // example, 2537 points gives 2537*100/10000 = 25.37, which "#0.0" formats as "25.4".
            float porcentaje = (float) liga.getPuntos()*100/10000;
            tvExperienciaPorCiento.setText(f.format(porcentaje)+"%");

            Glide.with(getContext())
                    .asBitmap()
                    .load(Funciones.getImagenCarta(liga))
                    .into(ivCartaLiga);

            // For example, 2537 points leaves 10000-2537 = 7463. The figure goes negative if
            // points ever exceed 10000.
            textView10.setText(getString(R.string.texto_gana_categoria_1)+" "+(10000-liga.getPuntos())+" "+getString(R.string.texto_gana_categoria_2));

            // The response must be a JSON object with a "fecha" field holding epoch seconds.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.GET, "https://servidor.example/getTimeMadrid.php", new JSONObject(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if(!isAdded()) return;
                            try {
                                // The weekday is computed in the Europe/Madrid zone rather than
                                // the device zone, and the seconds are multiplied by 1000 to get
                                // the milliseconds Date expects.
                                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Madrid"));
                                calendar.setTime(new Date(response.getLong("fecha")*1000));   // assigns calendar to given date
                                int dia = calendar.get(Calendar.DAY_OF_WEEK);

                                // Calendar numbers days from SUNDAY = 1 through SATURDAY = 7.
                                if(dia== Calendar.SUNDAY){



                                    // The two-argument Html.fromHtml with FROM_HTML_MODE_COMPACT
                                    // exists only from API 24 (N). Older devices use the
                                    // one-argument form.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                        textView6.setText(Html.fromHtml("<p>"+getString(R.string.texto_info_ligas_1)+" <b><font color=\"#cb2d23\"> este día</font></b></p>", Html.FROM_HTML_MODE_COMPACT));

                                    } else {
                                        textView6.setText(Html.fromHtml("<p>"+getString(R.string.texto_info_ligas_1)+" <b><font color=\"#cb2d23\"> este día</font></b></p>"));

                                    }
                                }else{


                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                        // 8-dia counts the days up to the next Sunday. Monday (2)
                                        // gives 6 and Saturday (7) gives 1.
                                        textView6.setText(Html.fromHtml("<p>"+getString(R.string.texto_info_ligas_1)+" <b><font color=\"#cb2d23\">"+(8-dia)+" "+getString(R.string.texto_info_ligas_2)+"</font></b></p>", Html.FROM_HTML_MODE_COMPACT));
                                    } else {
                                        textView6.setText(Html.fromHtml("<p>"+getString(R.string.texto_info_ligas_1)+" <b><font color=\"#cb2d23\">"+(8-dia)+" "+getString(R.string.texto_info_ligas_2)+"</font></b></p>"));
                                    }
                                }
                            } catch (JSONException e) {
                                // A missing or non-numeric "fecha" is treated like missing league
                                // data: an error toast, then the activity closes.
                                Toasty.error(getContext(),getString(R.string.error_no_hay_fecha_liga),Toast.LENGTH_SHORT,true).show();
                                getActivity().finish();

                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network failure only shows a toast. The activity stays open and
                            // textView6 keeps its layout text.
                            if(isAdded()) Toasty.error(getContext(),getString(R.string.error_no_hay_fecha_liga),Toast.LENGTH_SHORT,true).show();
                        }
                    });



            if(rQueue==null) rQueue = Volley.newRequestQueue(getContext());
            rQueue.add(jsonObjectRequest);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so no request still queued is processed after the fragment
        // is gone.
        if(rQueue!=null) rQueue.stop();
    }

    /**
     * Required by FirebaseLigaListener but unused on this screen, like onGetInfoJugador and
     * onGetRankingLigaGeneral.
     */
    @Override
    public void onGetRankingLigaJugador(int puesto) {

    }

    @Override
    public void onGetRankingLigaGeneral(List<Ranking> rankingList) {

    }
}
