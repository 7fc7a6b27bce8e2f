/*
 * Shows a four-page swipeable tutorial: a ViewPager fed by an inner adapter that inflates one
 * layout per page, a row of dots, and two buttons. Next moves one page forward and finishes the
 * activity after the last page, while skip finishes at once. The page-change listener, not the
 * button, updates the dots and the button label, so swipes and button taps stay in step.
 */
package com.melroria.talsatro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

// Tutorial de bienvenida: se abre la primera vez que se arranca el juego, encima del login
public class WelcomeActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private Button btnSkip, btnNext;
    /**
     * The order here is the page order, and its length sets the page count, the dot count and the
     * last-page test.
     */
    private int[] layouts = {R.layout.welcome1, R.layout.welcome2, R.layout.welcome3, R.layout.welcome4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        btnSkip = findViewById(R.id.btn_skip);
        btnNext = findViewById(R.id.btn_next);

        viewPager.setAdapter(new WelcomePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                addBottomDots(position);
                // En la ultima pantalla el boton siguiente pasa a ser empezar y se oculta saltar
                if (position == layouts.length - 1) {
                    btnNext.setText(getString(R.string.start));
                    btnSkip.setVisibility(View.GONE);
                } else {
                    btnNext.setText(getString(R.string.next));
                    btnSkip.setVisibility(View.VISIBLE);
                }
            }
        });
        // The listener only fires on a change of page, so the dots for the first page are drawn
        // here.
        addBottomDots(0);

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: on the last page (index 3) siguiente is 4, which equals layouts.length,
                // so the activity finishes instead of paging.
                int siguiente = viewPager.getCurrentItem() + 1;
                if (siguiente < layouts.length) {
                    viewPager.setCurrentItem(siguiente);
                } else {
                    finish();
                }
            }
        });
    }

    // Pinta los puntos de abajo, marcando el de la pantalla actual
    private void addBottomDots(int currentPage) {
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        // The row is cleared first so each call rebuilds it instead of appending four more dots.
        dotsLayout.removeAllViews();
        for (int i = 0; i < layouts.length; i++) {
            TextView dot = new TextView(this);
            dot.setText("\u2022");
            dot.setTextSize(35);
            // Both colours are indexed by the current page, so each array needs an entry per page,
            // and all dots change colour together when the page changes.
            dot.setTextColor(i == currentPage ? colorsActive[currentPage] : colorsInactive[currentPage]);
            dotsLayout.addView(dot);
        }
    }

    private class WelcomePagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is inflated without attaching and then added by hand, so the same view can
            // be returned as the page key that isViewFromObject compares.
            View view = LayoutInflater.from(WelcomeActivity.this).inflate(layouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
