/*
 * Singleton between the view and the MiroroController engine. View events become runGame calls,
 * and engine callbacks arrive through MiroroListener and pass unchanged to the registered
 * CrupierListener. The view must call setListener before a game starts, because juegoInicializado
 * fires during newSingleGame and every callback dereferences the listener.
 */
package es.miroro.sieteymediacontroller.controlador;

import es.miroro.sieteymediacontroller.modelo.MiroroController;
import es.miroro.sieteymediacontroller.modelo.MiroroListener;
import es.miroro.sieteymediacontroller.modelo.objetos.Carta;
import es.miroro.sieteymediacontroller.modelo.objetos.Mesa;
import es.miroro.sieteymediacontroller.modelo.objetos.Tapete;
import braraVik.utils.Settings;

public class CrupierController implements MiroroListener {
    private static CrupierController instance = null;
    private CrupierListener listener;

    //region CONSTRUCTORES
    public static CrupierController getInstance() {
        if (instance == null) {
            instance = new CrupierController();
        }

        return instance;
    }
    //endregion

    //region EVENTOS VISTA
    public void newGameOnline(){

    }

    public void newSingleGame(){
        // Registering as listener comes first, because prepararJuegoIndividual calls
        // juegoInicializado before returning.
        MiroroController.getInstance().setListener(this);
        MiroroController.getInstance().prepararJuegoIndividual("JAIMITO");
    }


    public void viewPideCarta(){
        Settings.logi("VIEW --> CrupierController - Cartas Repartidas.");
        MiroroController.getInstance().runGame(null);
    }

    public void viewSePlanta(){
        Settings.logi("VIEW --> CrupierController - ModoJuego Mostrado/Elegido.");
        // SEPLANTA hands the turn to the bank before the next card is dealt, so the bank draws
        // from here on.
        MiroroController.getInstance().runGame("SEPLANTA");
    }

    public void viewNuevaPartida(){
        Settings.logi("VIEW --> CrupierController - Iniciamos nueva partida.");
        // runGame compares its argument only with SEPLANTA, so this string advances the state
        // machine the same way a null argument does.
        MiroroController.getInstance().runGame("NUEVAPARTIDA");
    }

    public void viewNuevoJuego(){
        Settings.logi("VIEW --> CrupierController - Nuevo Juego.");
        MiroroController.getInstance().runGame(null);
    }

    public void continuar(){
        Settings.logi("VIEW --> CrupierController - Continuar.");
        MiroroController.getInstance().runGame(null);
    }
    //endregion

    public void setListener(CrupierListener listener) {
        this.listener = listener;
    }

    //region RECEPCIÓN DE CONTROLES DE MIRORO
    @Override
    public void juegoInicializado() {
        this.listener.nuevaPartida();
    }

    @Override
    public void nuevaCarta(Carta newCarta, boolean yo, Tapete tapete) {
        this.listener.nuevaCarta(newCarta, yo, tapete);
    }

    @Override
    public void finDePartida(Mesa mesa) {
        this.listener.finPartida(mesa);
    }

    @Override
    public void finDeJuego(Mesa mesa) {
        this.listener.finJuego(mesa);
    }
    //endregion
}
