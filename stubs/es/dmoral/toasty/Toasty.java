// Stand-in for Toasty (es.dmoral.toasty, not on Maven Central): each factory returns a plain android.widget.Toast
// with the text (not shown: callers call show()); Config keeps the colours.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

public class Toasty {

    /**
     * withIcon is ignored and no colour or icon is drawn, unlike Toasty, which tints the toast and
     * adds an icon.
     */
    public static Toast error(@NonNull Context context, @NonNull CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast success(@NonNull Context context, @NonNull CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast info(@NonNull Context context, @NonNull CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast info(@NonNull Context context, @NonNull CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast warning(@NonNull Context context, @NonNull CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static class Config {

        private static Config instance;

        int errorColor, infoColor, successColor, warningColor, textColor;
        boolean tintIcon;

        public static synchronized Config getInstance() {
            if (instance == null)
                instance = new Config();
            return instance;
        }

        public Config setErrorColor(int color) {
            errorColor = color;
            return this;
        }

        public Config setInfoColor(int color) {
            infoColor = color;
            return this;
        }

        public Config setSuccessColor(int color) {
            successColor = color;
            return this;
        }

        public Config setWarningColor(int color) {
            warningColor = color;
            return this;
        }

        public Config setTextColor(int color) {
            textColor = color;
            return this;
        }

        public Config tintIcon(boolean tint) {
            tintIcon = tint;
            return this;
        }

        /**
         * Empty: the stored colours reach no toast, while Toasty's apply() makes them the settings
         * for later toasts.
         */
        public void apply() {
        }
    }
}
