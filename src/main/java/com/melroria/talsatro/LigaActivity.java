/*
 * League screen with three tabs whose fragments all receive the current player's city. onCreate
 * only asks FirebaseRankingController for the signed-in player's info. The tabs are built in
 * onGetInfoJugador, which stores the player, creates the pager adapter, fills it through
 * setupViewPager and attaches it to the ViewPager and TabLayout. Until that callback arrives the
 * pager has no adapter, and the other ranking callbacks do nothing on this screen.
 */
package com.melroria.talsatro;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melroria.talsatro.fragments.CarreraLigaFragment;
import com.melroria.talsatro.fragments.InfoLigaFragment;
import com.melroria.talsatro.fragments.PosicionesLigaFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;

import firebase.FirebaseRankingController;
import firebase.FirebaseRankingListener;
import firebase.modelos.Ciudad;
import firebase.modelos.Jugador;
import firebase.modelos.Ranking;

import java.util.ArrayList;
import java.util.List;

public class LigaActivity extends AppCompatActivity implements FirebaseRankingListener {

    private TextView tvLiga;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ConstraintLayout containerLiga;
    private Jugador jugador;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liga);

        tvLiga = findViewById(R.id.tvLiga);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.container);
        containerLiga = findViewById(R.id.containerLiga);


        tvLiga.setCompoundDrawablesWithIntrinsicBounds(R.drawable.punto_azul, 0,R.drawable.punto_azul, 0);

        FirebaseRankingController firebaseRankingController = new FirebaseRankingController(this);
        // Needs a signed-in Firebase user; the result arrives in onGetInfoJugador.
        firebaseRankingController.getInfoJugador(FirebaseAuth.getInstance().getCurrentUser().getUid());

    }


    @Override
    public void onBackPressed() {
        // regresar finishes the activity and sets the slide-out transition before the default back
        // handling runs.
        regresar();
        super.onBackPressed();
    }

    /**
     * Keeps fragments and titles in two parallel lists; index i in one matches index i in the
     * other, which getItem and getPageTitle rely on.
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
         * The title is passed as a string resource id and resolved at once, so the title list
         * holds plain text.
         */
        private void addFrag(Fragment fragment, int titulo) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(getString(titulo));
        }
    }

    private void setupViewPager() {
        // One Bundle is shared by all three fragments; if the player is null it has no "ciudad"
        // entry.
        Bundle bundle = new Bundle();
        if(jugador != null) bundle.putString("ciudad",jugador.getCiudad());

        InfoLigaFragment infoLigaFragment = new InfoLigaFragment();
        infoLigaFragment.setArguments(bundle);

        PosicionesLigaFragment posicionesLigaFragment = new PosicionesLigaFragment();
        posicionesLigaFragment.setArguments(bundle);

        CarreraLigaFragment carreraLigaFragment = new CarreraLigaFragment();
        carreraLigaFragment.setArguments(bundle);

        // Tab order follows the call order: position 0 is the info fragment, 1 the positions
        // fragment, 2 the career fragment.
        mSectionsPagerAdapter.addFrag(infoLigaFragment,R.string.titulo_info);
        mSectionsPagerAdapter.addFrag(posicionesLigaFragment,R.string.titulo_marcador_semana_actual);
        mSectionsPagerAdapter.addFrag(carreraLigaFragment,R.string.texto_carrera);

    }


    /**
     * These ranking callbacks are part of the listener contract but have no use on this screen.
     */
    @Override
    public void onGetCiudades(List<Ciudad> ciudadList) {

    }

    @Override
    public void onGetInfoJugador(Jugador jugador) {
        this.jugador = jugador;
        // The adapter has to exist before setupViewPager, which adds the fragments to it.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        setupViewPager();

        viewPager.setAdapter(mSectionsPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onGetRankingAmigos(List<Ranking> rankingList) {

    }

    @Override
    public void onGetRankingCiudad(List<Ranking> rankingList) {

    }

    @Override
    public void onGetRankingGeneral(List<Ranking> rankingList) {

    }

    @Override
    public void onGetRankingJugador(int posicion) {

    }

    private void regresar(){
        finish();
        // Called after finish so the slide animations apply to leaving this screen.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }


}
