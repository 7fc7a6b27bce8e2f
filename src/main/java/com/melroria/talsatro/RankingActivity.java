/*
 * Ranking screen with two tabs, general and by city. onCreate loads a background image with Glide
 * and asks FirebaseRankingController for the signed-in user's player record. The tabs are built
 * only once that record arrives in onGetInfoJugador, which creates the pager adapter, fills it
 * through setupViewPager and binds it to the ViewPager and the TabLayout. The player's city
 * reaches both fragments as the "ciudad" argument. The other ranking callbacks take no action
 * here.
 */
package com.melroria.talsatro;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melroria.talsatro.fragments.RankingCiudadFragment;
import com.melroria.talsatro.fragments.RankingGeneralFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;

import firebase.FirebaseRankingController;
import firebase.FirebaseRankingListener;
import firebase.modelos.Ciudad;
import firebase.modelos.Jugador;
import firebase.modelos.Ranking;

import java.util.ArrayList;
import java.util.List;

public class RankingActivity extends AppCompatActivity implements FirebaseRankingListener  {

    /**
     * Created in onGetInfoJugador and null until then, so setupViewPager, which adds fragments to
     * it, must not run before the player record arrives.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Player record from the latest onGetInfoJugador call; setupViewPager reads its city from
     * here.
     */
    private Jugador jugador;

    ConstraintLayout containerRanking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);

        viewPager = findViewById(R.id.container);
        containerRanking = findViewById(R.id.containerRanking);
        tabLayout = findViewById(R.id.tabs);

        // The background is applied asynchronously when Glide delivers the drawable, so until then
        // the container keeps whatever background the layout gives it.
        Glide.with(this).asDrawable().load(R.drawable.fondo_talsatro).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                containerRanking.setBackground(resource);
            }
        });

        // The controller gets this activity as its listener, so the requested player comes back
        // through onGetInfoJugador rather than as a return value.
        FirebaseRankingController firebaseRankingController = new FirebaseRankingController(this);
        firebaseRankingController.getInfoJugador(FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    @Override
    public void onBackPressed() {
        // regresar finishes the activity and sets a slide-to-the-right exit animation before the
        // default back handling runs.
        regresar();
        super.onBackPressed();
    }

    private void setupViewPager() {

        // Both fragments share this one Bundle; with no player it stays empty and neither fragment
        // receives a "ciudad" value.
        Bundle bundle = new Bundle();
        if(jugador != null) {
            bundle.putString("ciudad", jugador.getCiudad());
        }

        RankingGeneralFragment fragmentGeneral = new RankingGeneralFragment();
        fragmentGeneral.setArguments(bundle);
        RankingCiudadFragment fragmentCiudad = new RankingCiudadFragment();
        fragmentCiudad.setArguments(bundle);

        // The order of the addFrag calls fixes the tab order: the general ranking at position 0
        // and the city ranking at position 1.
        mSectionsPagerAdapter.addFrag (fragmentGeneral, R.string.titulo_ranking_general);
        mSectionsPagerAdapter.addFrag(fragmentCiudad, R.string.titulo_ranking_ciudad);
    }

    private void regresar() {
        finish();
        // overridePendingTransition applies to the finish just requested and replaces the default
        // exit animation.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void onGetCiudades(List<Ciudad> ciudades) {

    }

    @Override
    public void onGetRankingJugador(int posicion) {

    }

    @Override
    public void onGetRankingAmigos(List<Ranking> rankingList) {

    }

    @Override
    public void onGetRankingGeneral(List<Ranking> rankingList) {

    }

    @Override
    public void onGetRankingCiudad(List<Ranking> rankingList) {

    }

    @Override
    public void onGetInfoJugador(Jugador jugador) {
        // Stored before setupViewPager runs, because that method reads the city from this field.
        this.jugador = jugador;
        // A new adapter is made on each callback, so a repeated callback sets a fresh adapter with
        // two tabs instead of adding more tabs to the old one.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        setupViewPager();
        viewPager.setAdapter(mSectionsPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Backs the pager with two parallel lists, fragments and titles, in which index i of one list
     * matches index i of the other.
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
         * The string resource is resolved to text when the fragment is added, and both entries are
         * appended together, which keeps the two lists the same length.
         */
        private void addFrag(Fragment fragment, int title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(getString(title));
        }
    }
}
