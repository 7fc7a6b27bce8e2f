/*
 * Shows a three-tab pager for the signed-in player once that player's data has arrived. onCreate
 * loads a background image into the root layout through Glide and asks FirebaseRankingController
 * for the current user's Jugador. The adapter, fragments and tabs are built only in the
 * onGetInfoJugador callback, so until then the ViewPager has no adapter and no tabs.
 * setupViewPager gives all three fragments one shared Bundle carrying the player's city. Pressing
 * back finishes the activity with a slide animation.
 */
package com.melroria.talsatro;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melroria.talsatro.fragments.InfoTorneoFragment;
import com.melroria.talsatro.fragments.MarcadorSemanaActualFragment;
import com.melroria.talsatro.fragments.MarcadorSemanaPasadaFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;

import firebase.FirebaseRankingController;
import firebase.FirebaseRankingListener;
import firebase.modelos.Ciudad;
import firebase.modelos.Jugador;
import firebase.modelos.Ranking;

import java.util.ArrayList;
import java.util.List;

public class MarcadorSemanalActivity extends AppCompatActivity implements FirebaseRankingListener{

    /**
     * Root layout whose background is replaced by the image Glide delivers.
     */
    private ConstraintLayout containerRanking;

    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Set only in onGetInfoJugador; setupViewPager reads it to fill the fragments' arguments.
     */
    private Jugador jugador;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marcador_semanal);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.container);
        containerRanking = findViewById(R.id.containerRanking);

        // Glide loads the drawable asynchronously, and the background is set only when
        // onResourceReady fires, so the layout is first drawn without it.
        Glide.with(this).asDrawable()
                .load(R.drawable.fondo_talsatro)
                .into(new SimpleTarget<Drawable>() {
                          @Override
                          public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                              containerRanking.setBackground(resource);
                          }
                      }
                );
        FirebaseRankingController controller = new FirebaseRankingController(this);
        // getCurrentUser() is dereferenced without a check, so this screen needs a signed-in user;
        // the result comes back through onGetInfoJugador.
        controller.getInfoJugador(FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    /**
     * Order matters here: the adapter must be filled by setupViewPager before setAdapter, because
     * getCount reads the list size when the pager attaches, and setupWithViewPager builds tabs
     * from getPageTitle.
     */
    @Override
    public void onGetInfoJugador(Jugador j) {
        jugador = j;

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        setupViewPager();
        viewPager.setAdapter(mSectionsPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The remaining ranking callbacks do nothing; this screen only uses the player info.
     */
    @Override
    public void onGetRankingJugador(int lugar) {

    }

    @Override
    public void onGetRankingGeneral(List<Ranking> rankings) {

    }

    @Override
    public void onGetCiudades(List<Ciudad> ciudades) {

    }

    @Override
    public void onGetRankingCiudad(List<Ranking> rankings) {

    }

    @Override
    public void onGetRankingAmigos(List<Ranking> rankings) {

    }

    @Override
    public void onBackPressed() {
        // regresar runs first so its slide transition is set before the default back handling.
        regresar();
        super.onBackPressed();
    }

    /**
     * Keeps fragments and titles in two parallel lists; addFrag appends to both together, so index
     * i in one always matches index i in the other and the page order is the order of addFrag
     * calls.
     */
    private class SectionsPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        private SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        /**
         * title is a string resource id, resolved to text through the enclosing activity's
         * getString.
         */
        private void addFrag(Fragment fragment, int title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(getString(title));
        }
    }

    private void setupViewPager() {
        // A single Bundle is shared by all three fragments; when jugador is null it stays empty,
        // and the fragments get no "ciudad" key.
        Bundle bundle = new Bundle();
        if(jugador != null){
            bundle.putString("ciudad",jugador.getCiudad());
        }

        InfoTorneoFragment infoTorneoFragment = new InfoTorneoFragment();
        infoTorneoFragment.setArguments(bundle);

        MarcadorSemanaActualFragment marcadorSemanalActualFragment = new MarcadorSemanaActualFragment();
        marcadorSemanalActualFragment.setArguments(bundle);

        MarcadorSemanaPasadaFragment marcadorSemanalPasadaFragment = new MarcadorSemanaPasadaFragment();
        marcadorSemanalPasadaFragment.setArguments(bundle);

        // These calls fix the tab order: 0 is the info page, 1 the current week, 2 the past week.
        mSectionsPagerAdapter.addFrag(infoTorneoFragment, R.string.titulo_info);
        mSectionsPagerAdapter.addFrag(marcadorSemanalActualFragment,R.string.titulo_marcador_semana_actual);
        mSectionsPagerAdapter.addFrag(marcadorSemanalPasadaFragment,R.string.titulo_marcador_semana_pasada);
    }

    private void regresar(){
        finish();
        // Replaces the default exit animation with the platform's slide-in-left and
        // slide-out-right pair.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

}
