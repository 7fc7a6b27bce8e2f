/*
 * Lets the signed-in player find other players, either by a typed search or from their Facebook
 * friends, and add them as friends. onCreate wires the views, builds the list adapter over
 * jugadorList and calls getAmigosFacebook. When a Facebook token exists, that method asks the
 * Graph API for the friends field and passes the friend ids to the controller, which answers
 * through onGetJugadoresByFacebook. A search goes out through buscarJugador and comes back in
 * onBuscarJugador, which stores jugadorBuscado for the add button, so adding from the result panel
 * relies on a successful search first.
 */
package com.melroria.talsatro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.melroria.talsatro.adapters.ListaAmigosAdapter;
import com.melroria.talsatro.adapters.ListaAmigosListener;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.firebase.auth.FirebaseAuth;

import es.dmoral.toasty.Toasty;

import firebase.FirebaseInvitarAmigosController;
import firebase.FirebaseInvitarAmigosListener;
import firebase.modelos.Jugador;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Cargando;

public class InvitarAmigosActivity extends Activity implements ListaAmigosListener, FirebaseInvitarAmigosListener {

    private ConstraintLayout mainContainer, container;
    private RecyclerView recyclerView;
    private ImageButton ibFacebook;
    private EditText etBuscarJugador;
    private Button bBuscar,bAdd;
    private ImageView ivFotoJugador;
    private TextView tvNombreJugador, tvMonedasJugador,tvPuntosJugador,imgMonedas,tvTxtPuntos;


    private ListaAmigosAdapter mAdapter;
    /**
     * The adapter is given this same list instance, so appending to it and calling
     * notifyDataSetChanged updates the rows; assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<Jugador> jugadorList = new ArrayList<>();

    /**
     * Set only when onBuscarJugador gets a non-null player, and read by the bAdd branch of click;
     * it stays null until the first successful search.
     */
    private Jugador jugadorBuscado;
    private FirebaseInvitarAmigosController firebaseInvitarAmigosController;
    private Cargando cargando;
    private DecimalFormat formatter;


    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitar_amigos);


        mainContainer = findViewById(R.id.mainContainer);
        container = findViewById(R.id.container);
        recyclerView = findViewById(R.id.recycler_view);
        etBuscarJugador = findViewById(R.id.etBuscarJugador);
        bBuscar = findViewById(R.id.bBuscar);
        ibFacebook = findViewById(R.id.ibFacebook);

        ivFotoJugador = findViewById(R.id.ivFotoJugador);
        tvNombreJugador = findViewById(R.id.tvNombreJugador);
        tvMonedasJugador = findViewById(R.id.tvMonedasJugador);
        tvPuntosJugador = findViewById(R.id.tvPuntosJugador);
        imgMonedas = findViewById(R.id.imgMonedas);
        tvTxtPuntos = findViewById(R.id.tvTxtPuntos);
        bAdd = findViewById(R.id.bAdd);


        Glide.with(InvitarAmigosActivity.this)
                .asBitmap()
                .load(R.drawable.conectarfacebook)
                .into(ibFacebook);

        // Groups digits by thousands using the default locale's separator, e.g. 1234567 becomes
        // "1,234,567" in an English locale.
        formatter = new DecimalFormat("#,###,###");


        cargando = new Cargando(this);
        // The controller gets this activity as its listener, so search and Facebook lookups return
        // through onBuscarJugador and onGetJugadoresByFacebook.
        firebaseInvitarAmigosController = new FirebaseInvitarAmigosController(this);




        mAdapter = new ListaAmigosAdapter(this,jugadorList,this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);


        bBuscar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_buscar_blanco, 0, 0, 0);
        // Both buttons forward to click(), which tells them apart by view id.
        bBuscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(v);
            }
        });

        bAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(v);
            }
        });

        getAmigosFacebook();



    }

    @Override
    public void onBackPressed() {
        // Back explicitly starts RankingActivity with a slide animation and finishes this screen,
        // rather than returning to whatever came before.
        Intent intent = new Intent(this,RankingActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        finish();
        super.onBackPressed();
    }



    @Override
    public void onClickAddAmigo(Jugador jugador) {
        // Adds the player from the tapped list row for the current Firebase user, so a signed-in
        // user is required (getCurrentUser must be non-null).
        firebaseInvitarAmigosController.addEliminarAmigo(FirebaseAuth.getInstance().getCurrentUser().getUid(),jugador.getUserId(),true);
        Toasty.success(this, getString(R.string.texto_jugador_add), Toast.LENGTH_SHORT, true).show();
    }

    @Override
    public void onBuscarJugador(Jugador jugador) {
        // A null player means no match: the result panel is hidden and a warning is shown.
        if(jugador == null){
            container.setVisibility(View.GONE);
            Toasty.warning(this, getString(R.string.texto_no_se_encontro_jugador), Toast.LENGTH_SHORT, true).show();
        }
        else{
            jugadorBuscado = jugador;
            container.setVisibility(View.VISIBLE);

            // A null or empty photo URL falls back to the placeholder drawable.
            if(jugador.getFoto() != null && !jugador.getFoto().isEmpty()){
                Glide.with(this)
                        .asBitmap()
                        .load(jugador.getFoto())
                        .into(new BitmapImageViewTarget(ivFotoJugador) {
                            // Overriding setResource lets the loaded bitmap be wrapped as a
                            // circular drawable before it is shown.
                            @Override
                            protected void setResource(Bitmap resource) {

                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                ivFotoJugador.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }
            else{
                ivFotoJugador.setImageResource(R.drawable.ic_jugador_foto);
            }

            tvNombreJugador.setText(jugador.getNombre());
            // Coins are shown as a raw number by string concatenation, while points go through the
            // thousands formatter.
            tvMonedasJugador.setText(jugador.getMonedas() + "");
            tvPuntosJugador.setText(formatter.format(jugador.getPuntos()));
        }
    }

    @Override
    public void onGetJugadoresByFacebook(List<Jugador> jugadorList) {
        // Each callback appends to the existing rows; nothing here clears the list or filters
        // duplicates.
        this.jugadorList.addAll(jugadorList);
        mAdapter.notifyDataSetChanged();
    }


    public void click(View view) {

        int id = view.getId();
        if (id == R.id.bBuscar) {
            // The search text is trimmed, and an empty string is still sent to the controller.
            firebaseInvitarAmigosController.buscarJugador(etBuscarJugador.getText().toString().trim());
        }else if(id == R.id.bAdd){
            // Adds the last searched player, then clears the search field and hides the result
            // panel.
            firebaseInvitarAmigosController.addEliminarAmigo(FirebaseAuth.getInstance().getCurrentUser().getUid(),jugadorBuscado.getUserId(),true);
            Toasty.success(this, getString(R.string.texto_jugador_add), Toast.LENGTH_SHORT, true).show();
            etBuscarJugador.setText("");
            container.setVisibility(View.GONE);
        }
    }

    public void getAmigosFacebook() {

        // With no Facebook token, only the connect button is shown and no friend lookup happens.
        if (AccessToken.getCurrentAccessToken() == null) {
            ibFacebook.setVisibility(View.VISIBLE);
        }else{
            ibFacebook.setVisibility(View.GONE);
            GraphRequest graphRequest = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(final JSONObject jsonObject, GraphResponse graphResponse) {

                    try {
                        List<String> idsFacebook = new ArrayList<>();

                        // Expects the response shape friends.data[], taking each element's "id"; a
                        // missing key throws JSONException, which is printed, and the controller
                        // is then not called.
                        for(int i = 0; i < jsonObject.getJSONObject("friends").getJSONArray("data").length(); i++) {
                            idsFacebook.add(jsonObject.getJSONObject("friends").getJSONArray("data").getJSONObject(i).getString("id"));
                        }

                        firebaseInvitarAmigosController.getJugadoresByFacebook(idsFacebook);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });

            Bundle paramBundle = new Bundle();
            // Asks the Graph "me" request for just the friends field, which the callback above
            // parses.
            paramBundle.putString("fields","friends");
            graphRequest.setParameters(paramBundle);
            // Runs in the background; the callback fires later, after onCreate has returned.
            graphRequest.executeAsync();
        }
    }

}
