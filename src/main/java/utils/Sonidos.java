/*
 * Plays short sound effects from raw resources through one MediaPlayer at a time, which is
 * released when it completes or when the next effect starts. Nothing plays while the sound flag is
 * off; the flag is read from the saved setting and can be changed with setSoundOnOff. The public
 * methods map game events, and for throws and pick-ups a position string, to a resource.
 */
package utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.melroria.talsatro.R;

/**
 * Efectos de sonido del juego; solo suenan con el sonido activado.
 */
public class Sonidos {

    private Context context;
    private boolean sonido;
    private MediaPlayer mediaPlayer;

    public Sonidos(Context context) {
        // The application context is kept so this object does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.sonido = Funciones.getConfiguracionSonido(context);
    }

    public void setSoundOnOff(boolean sonido) {
        this.sonido = sonido;
    }

    private void play(int raw) {
        if (!sonido)
            return;
        // Releasing the current player first makes a new effect cut off the previous one instead
        // of overlapping it.
        stopSonido();
        mediaPlayer = MediaPlayer.create(context, raw);
        // MediaPlayer.create returns null when the resource cannot be prepared, and then nothing
        // plays.
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    // The field is cleared only if no newer player has replaced it, so a late
                    // completion cannot drop the current player.
                    if (mediaPlayer == mp)
                        mediaPlayer = null;
                }
            });
            mediaPlayer.start();
        }
    }

    public void stopSonido() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void playButton() {
        play(R.raw.click_button);
    }

    public void playRepartir() {
        play(R.raw.repartir);
    }

    public void playTiraJugador(String posicion) {
        switch (posicion) {
            case "DERECHA":
                play(R.raw.tira_derecha);
                break;
            case "ARRIBA":
                play(R.raw.tira_arriba);
                break;
            case "IZQUIERDA":
                play(R.raw.tira_izquierda);
                break;
            // Any unmatched position uses the generic sound, while a null posicion throws
            // NullPointerException in the string switch.
            default:
                play(R.raw.tirar_jugador);
        }
    }

    public void playRecogerJugador(String posicion) {
        switch (posicion) {
            case "DERECHA":
                play(R.raw.recoger_derecha);
                break;
            case "IZQUIERDA":
                play(R.raw.recoger_izquierda);
                break;
            default:
                play(R.raw.recoger);
        }
    }

    public void tuTurno() {
        play(R.raw.tu_turno);
    }

    public void playCartaError() {
        play(R.raw.carta_erronea);
    }

    public void finMano() {
        play(R.raw.fin_mano);
    }

    public void ganaMonedas() {
        play(R.raw.win_points);
    }

    public void playWin(int numero) {
        play(numero == 1 ? R.raw.win1 : R.raw.win2);
    }
}
