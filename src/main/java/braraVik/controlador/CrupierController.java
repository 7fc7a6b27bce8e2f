/*
 * Connects the game and waiting-room screens to the TalsatroController model and relays each model
 * callback to the CrupierListener. Offline, a chosen mode or card runs on the model at once.
 * Online, hacerJugada sends the move to the room, moveCompleted queues every echoed move, and
 * esperarJugada applies one queued move each time the screen reports it is ready. The waiting-room
 * path runs newGameOnline, onConnectDone, then onRoomsSearched (or crearSala) and
 * onJoinAndSubscribeRoom, then startGame. The device whose jugarTurnoPrimeraPartida runs sends the
 * first REPARTO. All online state lives in the single instance, and handleLeave resets it.
 */
package braraVik.controlador;

import android.content.Context;
import android.text.TextUtils;

import com.shephertz.app42.gaming.multiplayer.client.WarpClient;
import com.shephertz.app42.gaming.multiplayer.client.events.AllUsersEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.MatchedRoomsEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.RoomEvent;

import braraVik.modelo.TalsatroController;
import braraVik.modelo.TalsatroListener;
import braraVik.modelo.ia.Jugador;
import braraVik.modelo.objetos.Carta;
import braraVik.modelo.objetos.Equipo;
import braraVik.modelo.objetos.EstadoJuego;
import braraVik.modelo.objetos.GameSaved;
import braraVik.modelo.objetos.ModoJuego;
import braraVik.modelo.objetos.PaloCarta;
import braraVik.utils.ModoJuegoOnline;
import braraVik.utils.Settings;
import braraVik.utils.Translate;
import lorbeMex.ConnectionListener;
import lorbeMex.NotificationListener;
import lorbeMex.RoomListener;
import lorbeMex.TurnRoomListener;
import lorbeMex.ZoneListener;
import utils.Vars;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Une las pantallas con el modelo (TalsatroController) y, en el juego online, con la sala de AppWarp.
 * Online todas las decisiones (reparto, modo, carta) viajan como jugadas de la sala y cada dispositivo las
 * aplica a su modelo al recibirlas, cuando su pantalla está lista. El anfitrión (quien inicia la partida)
 * reparte y juega por los puestos que no tienen jugador; los puestos llevan el nombre del usuario de AppWarp.
 */
public class CrupierController implements TalsatroListener {
    /**
     * Prefix of a deal move. esperarJugada sends strings that start with it to cargarReparto and
     * every other move to runGame.
     */
    private static final String REPARTO = "REPARTO";
    /**
     * Maximum number of users given to createTurnRoom.
     */
    private static final int JUGADORES_SALA = 4;
    /**
     * Turn time given to createTurnRoom.
     */
    private static final int TIEMPO_TURNO = 60;

    /**
     * Created on the first getInstance call and shared by every screen and by the AppWarp listener
     * classes.
     */
    private static CrupierController instance = null;
    private CrupierListener listener;
    private SalaEsperaListener listenerSalaEspera;
    /**
     * Set by finPartida and cleared by the first viewFinRepartoPuntosPartida that follows, so a
     * repeated end-of-hand notice from the screen is ignored.
     */
    private boolean finPartidaPendiente = false;

    //Juego online
    public boolean gameStarted = false;
    private WarpClient cliente;
    /**
     * usuario is this device's AppWarp name, anfitrion is the owner reported by startGame, and
     * siguienteTurno is the user that jugar hands to setNextTurn.
     */
    private String usuario, roomId, anfitrion, siguienteTurno;
    private ModoJuegoOnline modoOnline;
    /**
     * Room users in the order setRoomPlayers received them. Seat Jn takes entry n-1 in
     * jugarTurnoPrimeraPartida.
     */
    private String[] jugadoresSala = new String[0];
    /**
     * salaCreada stops a second room from being created when a join fails. juegoCargado means the
     * first REPARTO has been loaded. esperandoJugada means the screen can take the next move.
     * jugandoAusente is true only while the host runs the model for an empty seat. nuevoReparto
     * means the hand ended with a fresh deal that must come from the host.
     */
    private boolean salaCreada, juegoCargado, esperandoJugada, jugandoAusente, nuevoReparto;
    /**
     * FIFO of moves echoed by the room and not yet applied to the model.
     */
    private final ArrayList<String> jugadasPendientes = new ArrayList<>();
    /**
     * Moves the host already applied for empty seats. The first equal echo is removed in
     * moveCompleted instead of being applied a second time.
     */
    private final ArrayList<String> jugadasAusentes = new ArrayList<>();

    //region CONSTRUCTORES
    public static CrupierController getInstance(Context context) {
        // The context argument is not used.
        if (instance == null) {
            instance = new CrupierController();
        }

        return instance;
    }
    //endregion

    public void setListener(CrupierListener listener) {
        this.listener = listener;
    }

    public void setListenerSalaEspera(SalaEsperaListener listenerSalaEspera) {
        this.listenerSalaEspera = listenerSalaEspera;
    }

    //region EVENTOS VISTA
    public void newSingleGame(String nombreJugador, int puntosPartida) {
        Settings.logi("VIEW --> CrupierController - Nuevo juego individual.");
        finPartidaPendiente = false;
        // The listener is set before preparing, so the jugadoresInicializados callback from the
        // model reaches this controller and, with gameStarted false, shows the deal.
        TalsatroController.getInstance().setListener(this);
        TalsatroController.getInstance().prepararJuegoIndividual(nombreJugador, puntosPartida);
    }

    public void loadSavedGame(String nombreJugador, GameSaved juego) {
        Settings.logi("VIEW --> CrupierController - Cargar juego guardado.");
        finPartidaPendiente = false;
        TalsatroController.getInstance().setListener(this);
        TalsatroController.getInstance().loadSavedGame(juego, nombreJugador);
    }

    /**
     * If the REPARTO has already arrived it is loaded right here. Otherwise the flag left set by
     * esperarJugada makes moveCompleted load it on arrival.
     */
    public void viewStartGameOnline() {
        Settings.logi("VIEW --> CrupierController - Pantalla online lista, se espera el reparto.");
        esperarJugada();
    }

    public ArrayList<Jugador> getListaJugadores() {
        return TalsatroController.getInstance().getListaJugadores();
    }

    public GameSaved saveGame() {
        return TalsatroController.getInstance().saveGame();
    }

    /**
     * handleLeave runs first so any room is left and the online flags are cleared before the model
     * ends. The test setUp relies on this to start each test clean.
     */
    public void endCrupier() {
        handleLeave();
        TalsatroController.getInstance().endTalsatro();
        listener = null;
        listenerSalaEspera = null;
    }

    public void viewModoElegido(ModoJuego modo, Jugador jugador) {
        Settings.logi("VIEW --> CrupierController - ModoJuego Elegido.");
        // The move carries the seat id, e.g. "MODOJUEGO;NADA;J1" for NADA chosen at seat J1, so
        // every device applies it to the same seat.
        hacerJugada(Translate.modoToString(modo, jugador.getUserId()));
    }

    public boolean viewCantaVeinte() {
        return TalsatroController.getInstance().cantaVeinte();
    }

    public boolean viewCantaCuarenta() {
        return TalsatroController.getInstance().cantaCuarenta();
    }

    public void viewCartaElegida(Carta carta, Jugador jugador) {
        Settings.logi("VIEW --> CrupierController - Carta Elegida.");
        String jugada = Translate.cartaToString(carta, jugador.getUserId());
        // The card is checked locally first, so an illegal card never reaches the room. The screen
        // is told instead and the model does not change.
        if (TalsatroController.getInstance().puedeJugarEsaCarta(jugada)) {
            hacerJugada(jugada);
        } else {
            listener.cartaElegidaIncorrecta(jugador, carta);
        }
    }

    public void viewCartasRepartidas() {
        Settings.logi("VIEW --> CrupierController - Cartas Repartidas.");
        // After the deal animation the model advances with no move. It then asks the first player
        // to choose a mode.
        TalsatroController.getInstance().runGame(null);
    }

    public void continuar() {
        Settings.logi("VIEW --> CrupierController - Continuar.");
        // Three cases. Offline, the model plays the AI seat itself. Online, when the host faces an
        // empty seat it runs the model for that seat. In every other online case the move must
        // come from the room.
        if (!gameStarted) {
            TalsatroController.getInstance().runGame(null);
        } else if (usuario.equals(anfitrion) && esAusente(TalsatroController.getInstance().getJugadorActual())) {
            // El anfitrión juega por el puesto sin jugador y envía la jugada a la sala
            jugandoAusente = true;
            // While jugandoAusente is true, the seleccionarModo and tiraCarta callbacks send the
            // computed move through enviarJugadaAusente. The flag is cleared right after, so moves
            // made later by real players are not sent twice.
            TalsatroController.getInstance().runGame(null);
            jugandoAusente = false;
        } else {
            // The current seat belongs to another device, so this device only waits for that
            // device's echoed move.
            esperarJugada();
        }
    }

    public void viewFinalizaMano() {
        Settings.logi("VIEW --> CrupierController - Mano finalizada.");
        TalsatroController.getInstance().runGame(null);
    }

    public void viewCartasRecogidas() {
        Settings.logi("VIEW --> CrupierController - Cartas recogidas.");
        TalsatroController.getInstance().runGame(null);
    }

    public void viewFinRepartoPuntosPartida() {
        // La pantalla puede avisar dos veces del mismo fin de partida: el modelo avanza una sola vez
        if (!finPartidaPendiente) {
            return;
        }
        Settings.logi("VIEW --> CrupierController - Fin reparto de puntos.");
        finPartidaPendiente = false;
        // Online, a new hand must use the host's REPARTO, so the controller waits for it in the
        // queue. Otherwise the model keeps running, and offline it deals itself.
        if (gameStarted && nuevoReparto) {
            esperarJugada();
        } else {
            TalsatroController.getInstance().runGame(null);
        }
    }
    //endregion

    //region JUGADAS ONLINE
    private void hacerJugada(String jugada) {
        if (gameStarted) {
            // Online la jugada propia se aplica al volver de la sala, como las de los demás
            esperandoJugada = true;
            cliente.sendMove(jugada);
        } else {
            TalsatroController.getInstance().runGame(jugada);
        }
    }

    /**
     * Applies at most one queued move per ready signal. The flag is cleared before each move, so
     * the loop goes on only if handling that move set it again. When the queue is empty the flag
     * stays set, and moveCompleted applies the next move immediately.
     */
    private void esperarJugada() {
        esperandoJugada = true;
        while (esperandoJugada && !jugadasPendientes.isEmpty()) {
            esperandoJugada = false;
            String jugada = jugadasPendientes.remove(0);
            if (jugada.startsWith(REPARTO)) {
                // A deal is split on ';' into the tag, the trump, the seat order and one
                // "name=codes" entry per player.
                cargarReparto(jugada.split(";"));
            } else {
                TalsatroController.getInstance().runGame(jugada);
            }
        }
    }

    private void enviarJugadaAusente(String jugada) {
        // Sends only while the host plays an empty seat. The move is also recorded so its echo is
        // skipped.
        if (jugandoAusente) {
            jugadasAusentes.add(jugada);
            cliente.sendMove(jugada);
        }
    }

    /** REPARTO;triunfo;J2,J3,J4,J1;nombre=c1,c2,c3,c4,c5;... en el orden de tirada (cartas con Translate.cartaToInt). */
    private void enviarReparto() {
        TalsatroController talsatro = TalsatroController.getInstance();
        ArrayList<String> orden = new ArrayList<>();
        StringBuilder manos = new StringBuilder();
        // Players are taken in getListaJugadores order, and cargarReparto rebuilds the game in
        // that same order.
        for (Jugador jugador : talsatro.getListaJugadores()) {
            orden.add(jugador.getUserId());
            ArrayList<String> cartas = new ArrayList<>();
            for (Carta carta : jugador.getBarajadeBaza()) {
                cartas.add(Translate.cartaToInt(carta));
            }
            manos.append(";").append(jugador.getNombre()).append("=").append(TextUtils.join(",", cartas));
        }
        // The first listed player leads, so the first turn goes to that player's user, or to the
        // host when the seat is empty.
        siguienteTurno = usuarioDe(talsatro.getListaJugadores().get(0));
        // Example from the tests:
        // "REPARTO;15;J1,J2,J3,J4;ana=16,17,18,19,20;beto=13,14,1,2,3;J3=6,7,8,9,10;J4=5,11,12,4,15",
        // where 15 is the trump code.
        cliente.sendMove(REPARTO + ";" + Translate.cartaToInt(talsatro.getCartaBaza()) + ";" + TextUtils.join(",", orden) + manos);
    }

    private void cargarReparto(String[] reparto) {
        TalsatroController talsatro = TalsatroController.getInstance();
        // Index 3 onward holds one entry per player, in the same order as reparto[2].
        String[] manos = Arrays.copyOfRange(reparto, 3, reparto.length);
        // Later deals: the model already has its players and names, so only the new hands and the
        // trump are replaced, and the game continues.
        if (juegoCargado) {
            talsatro.repartirNuevasCartasMultijugador(manos, reparto[1]);
            talsatro.runGame(null);
            return;
        }
        String[] orden = reparto[2].split(",");
        // One list per seat must exist before filling, because hands arrive in turn order, not
        // seat order.
        ArrayList<ArrayList<Carta>> cartas = new ArrayList<>(); // por puesto, J1..J4
        for (int i = 0; i < orden.length; i++) {
            cartas.add(new ArrayList<Carta>());
        }
        for (int i = 0; i < orden.length; i++) {
            for (String carta : manos[i].split("=")[1].split(",")) {
                // The seat number comes from the id. With order "J3,J4,J1,J2", manos[0] belongs to
                // "J3", and its cards go to list 2.
                cartas.get(Integer.parseInt(orden[i].substring(1)) - 1).add(Translate.intToCarta(Integer.parseInt(carta)));
            }
        }
        talsatro.setListener(this);
        // Hands are passed as J1..J4, which needs four seats in the deal, together with the turn
        // order and the trump.
        talsatro.loadMultiplayerGame(new ArrayList<>(Arrays.asList(orden)), cartas.get(0), cartas.get(1), cartas.get(2), cartas.get(3),
                Translate.intToCarta(Integer.parseInt(reparto[1])));
        for (int i = 0; i < orden.length; i++) {
            // Names are set after loading, so each seat carries the room user that plays it, or
            // its id when empty.
            talsatro.getJugadorByUserId(orden[i]).setNombre(manos[i].split("=")[0]);
        }
        // The flag is set before the deal is shown, so later jugadoresInicializados callbacks and
        // deals take the other branches.
        juegoCargado = true;
        listener.repartirCartas(talsatro.getListaJugadores(), talsatro.getCartaBaza());
    }

    /** Un puesto sin jugador en la sala conserva su id ("J3") como nombre. */
    private boolean esAusente(Jugador jugador) {
        // jugarTurnoPrimeraPartida renames only the seats that have a room user, so a seat whose
        // name still equals its id is treated as empty.
        return jugador.getNombre().equals(jugador.getUserId());
    }

    private String usuarioDe(Jugador jugador) {
        // Maps a seat to the room user who plays it. Empty seats are played by the host.
        return esAusente(jugador) ? anfitrion : jugador.getNombre();
    }

    private Jugador ganadorBaza() {
        // The winning card's owner is found with esSuCarta. If no player matches, the result is
        // null.
        Carta carta = TalsatroController.getInstance().calcularCartaGanadoraDeBaza();
        for (Jugador jugador : TalsatroController.getInstance().getListaJugadores()) {
            if (jugador.esSuCarta(carta)) {
                return jugador;
            }
        }
        return null;
    }

    /**
     * The same properties are used to create a room and to search for one, so only waiting rooms
     * of the same mode match. After startTurnGameProperty sets "gameStarted" to "true", the room
     * no longer matches.
     */
    private HashMap<String, Object> propiedadesSala() {
        HashMap<String, Object> propiedades = new HashMap<>();
        propiedades.put("gameStarted", "false");
        propiedades.put("modo", modoOnline.toString());
        return propiedades;
    }

    private void crearSala() {
        // Set before the request, so a failed join of this device's own room does not create yet
        // another room.
        salaCreada = true;
        cliente.createTurnRoom("Talsatro", usuario, JUGADORES_SALA, propiedadesSala(), TIEMPO_TURNO);
    }
    //endregion

    //region SALA DE ESPERA
    public void newGameOnline(Context context, String userId, ModoJuegoOnline modo) {
        usuario = userId;
        modoOnline = modo;
        WarpClient.initialize(Vars.APIKEY, Vars.SECRETKEY);
        // Listeners are added only when the client instance changes, so a second online game on
        // the same client gets no duplicate callbacks.
        if (cliente != WarpClient.getInstance()) {
            cliente = WarpClient.getInstance();
            cliente.addConnectionRequestListener(new ConnectionListener(this));
            cliente.addNotificationListener(new NotificationListener(this));
            cliente.addRoomRequestListener(new RoomListener(this));
            cliente.addTurnBasedRoomListener(new TurnRoomListener(this));
            cliente.addZoneRequestListener(new ZoneListener(this));
        }
        listenerSalaEspera.onMessageInfo("Conectando...");
        // The result arrives in onConnectDone.
        cliente.connectWithUserName(userId);
    }

    public void handleLeave() {
        // A null usuario means no online session is open, so an offline game ends without touching
        // the client.
        if (usuario == null) {
            return;
        }
        if (roomId != null) {
            // The room is left before disconnecting, so the other players get onUserLeftRoom.
            cliente.leaveAndUnsubscribeRoom(roomId);
        }
        cliente.disconnect();
        usuario = null;
        roomId = null;
        anfitrion = null;
        siguienteTurno = null;
        jugadoresSala = new String[0];
        gameStarted = salaCreada = juegoCargado = esperandoJugada = nuevoReparto = false;
        jugadasPendientes.clear();
        jugadasAusentes.clear();
    }

    public void stopApp() {
        // Sin jugadores suficientes: se cierra la sala (al salir el último, la sala termina)
        handleLeave();
    }

    public void startTurnGameProperty() {
        if (roomId != null) {
            HashMap<String, Object> propiedades = new HashMap<>();
            propiedades.put("gameStarted", "true");
            cliente.updateRoomProperties(roomId, propiedades, null);
        }
    }

    public void onConnectDone(boolean conectado) {
        if (conectado) {
            listenerSalaEspera.onMessageInfo("Buscando sala...");
            // Both answers come back asynchronously, in onGetOnlineUsers and onRoomsSearched.
            cliente.getOnlineUsers();
            cliente.getRoomWithProperties(propiedadesSala());
        } else {
            listenerSalaEspera.onMessageInfo("No se ha podido conectar.");
        }
    }

    public void onError(String codigo, String mensaje) {
        if (listenerSalaEspera != null) {
            listenerSalaEspera.onError(codigo, mensaje);
        }
    }

    public void onUDPEnabled() {
        Settings.log("UDP habilitado.");
    }

    public void onGetOnlineUsers(AllUsersEvent evento) {
        if (evento != null) {
            listenerSalaEspera.onGetOnlineUsers(evento.getUserNames());
        }
    }

    public void onRoomsSearched(MatchedRoomsEvent evento) {
        // Joins the first matching room. When there is no match or no event, it creates one.
        if (evento != null && evento.getRoomsData().length > 0) {
            cliente.joinAndSubscribeRoom(evento.getRoomsData()[0].getId());
        } else {
            crearSala();
        }
    }

    public void onRoomCreated(String idSala) {
        // A null id means the creation failed, and nothing more happens.
        if (idSala != null) {
            cliente.joinAndSubscribeRoom(idSala);
        }
    }

    public void onJoinRoomDone(RoomEvent evento) {
        roomId = evento.getData().getId();
    }

    public void onRoomSubscribed(String idSala) {
        if (idSala != null) {
            roomId = idSala;
        }
    }

    public void onJoinAndSubscribeRoom(boolean unido, String idSala) {
        // On success the waiting screen starts and live room info is requested for the player
        // count. A failed join before any room was created leads to creating one. After a room was
        // created, a failure stops here.
        if (unido) {
            roomId = idSala;
            listenerSalaEspera.onWaitingStarted(idSala);
            listenerSalaEspera.onStartTimer();
            cliente.getLiveRoomInfo(idSala);
        } else if (!salaCreada) {
            // La sala encontrada está llena: se crea una
            crearSala();
        }
    }

    public void onUserJoinedRoom(String userName) {
        // The player count is refreshed only while waiting, and ignored after the game starts.
        if (roomId != null && !gameStarted) {
            cliente.getLiveRoomInfo(roomId);
        }
    }

    public void setRoomPlayers(String[] usuarios, HashMap<String, Object> propiedades) {
        // Names are kept in room order for seat assignment in jugarTurnoPrimeraPartida.
        jugadoresSala = usuarios;
        listenerSalaEspera.onNumberPlayers(usuarios.length);
    }

    public void onGetLiveRoomInfo(String[] usuarios, HashMap<String, Object> propiedades) {
        if (usuarios != null && !gameStarted) {
            listenerSalaEspera.onSubMessageInfo(usuarios.length + " jugadores en la sala.");
        }
    }

    public void onUserLeftRoom(String idSala, String userName) {
        // Before the start, a departure only refreshes the waiting count.
        if (!gameStarted) {
            if (roomId != null) {
                cliente.getLiveRoomInfo(roomId);
            }
            return;
        }
        // Un jugador abandona la partida: gana el equipo contrario y se acaba el juego
        TalsatroController talsatro = TalsatroController.getInstance();
        // Seats carry user names only after the first deal is loaded. Before that there is no seat
        // to look up, so nothing is ended.
        Jugador jugador = juegoCargado ? talsatro.getJugadorByNombre(userName) : null;
        if (jugador != null) {
            talsatro.hacerGanadorAEquipoYPararJuego(talsatro.getEquipos().get(talsatro.getIndexEquipoContrarioByJugador(jugador)));
            listener.finJuego(talsatro.getEquipos());
        }
    }

    public void startTurnGame() {
        // Lógica de turnos propia: empieza quien inicia la partida, que reparte
        cliente.startGame(false, usuario);
    }

    public void jugarTurnoPrimeraPartida() {
        // This device becomes the host and deals. Its jugadoresInicializados callback is not
        // shown, because gameStarted is true and juegoCargado is false.
        anfitrion = usuario;
        gameStarted = true;
        TalsatroController talsatro = TalsatroController.getInstance();
        talsatro.setListener(this);
        talsatro.prepararJuegoMultijugador();
        for (Jugador jugador : talsatro.getListaJugadores()) {
            int puesto = Integer.parseInt(jugador.getUserId().substring(1)) - 1;
            // Example: with room [ana, beto], J1 becomes ana and J2 becomes beto. J3 and J4 keep
            // their ids, so the host plays them.
            if (puesto < jugadoresSala.length) {
                jugador.setNombre(jugadoresSala[puesto]);
            }
        }
        // The host loads its own REPARTO from the echo, like every other device, when its screen
        // calls viewStartGameOnline.
        enviarReparto();
    }

    public void startGame(String owner) {
        // Every device learns the owner here, and that owner is used as the host for dealing and
        // for empty seats.
        gameStarted = true;
        anfitrion = owner;
        listenerSalaEspera.onGameStarted(roomId, owner);
    }

    public void moveCompleted(String jugada) {
        // Moves received before the start are dropped, and so is the echo of an empty-seat move
        // the host already applied. remove deletes only the first equal string, so a later
        // identical move still gets through.
        if (!gameStarted || jugadasAusentes.remove(jugada)) {
            return; // eco de una jugada que el anfitrión ya aplicó
        }
        jugadasPendientes.add(jugada);
        // If the screen is not ready yet, the move waits in the queue for the next esperarJugada.
        if (esperandoJugada) {
            esperarJugada();
        }
    }

    public void jugarTurno() {
        Settings.log("Jugada aceptada por la sala.");
    }

    public void jugar(String lastTurn) {
        // Quien acaba de jugar indica a la sala el siguiente turno
        if (siguienteTurno != null) {
            // Passes on the user worked out by seleccionarModo or tiraCarta, or set by
            // enviarReparto for the first turn.
            cliente.setNextTurn(siguienteTurno);
        }
    }
    //endregion

    //region RECEPCIÓN DE CONTROLES DE TALSATRO
    @Override
    public void jugadoresInicializados(ArrayList<Jugador> jugadores, Carta cartaTriunfo) {
        // Online el primer reparto se muestra al recibirlo de la sala (cargarReparto)
        if (!gameStarted || juegoCargado) {
            // Shown offline, and online for every deal after the first.
            listener.repartirCartas(jugadores, cartaTriunfo);
        }
    }

    /**
     * A null jugadorModo is the first prompt, before anyone has chosen (seen in the tests as "modo
     * - null J3 SELECCIONMODO"), so nothing is sent then. The turn then passes to the user of
     * jugadorPincha.
     */
    @Override
    public void seleccionarModo(Jugador jugadorModo, ModoJuego modo, Jugador jugadorPincha, EstadoJuego estado) {
        if (gameStarted && jugadorModo != null) {
            enviarJugadaAusente(Translate.modoToString(modo, jugadorModo.getUserId()));
            siguienteTurno = usuarioDe(jugadorPincha);
        }
        listener.seleccionarModoDeJuego(jugadorModo, modo, jugadorPincha, estado);
    }

    @Override
    public void tiraCarta(Jugador jugadorTira, Carta carta, Jugador jugadorTurno) {
        if (gameStarted) {
            // Next turn: if the model names a next player, that player's user gets it. If the
            // thrower has no cards left, the hand is over and the host gets it to deal. Otherwise
            // the user of the trick winner leads.
            enviarJugadaAusente(Translate.cartaToString(carta, jugadorTira.getUserId()));
            // Al cerrar la baza sale quien la gana; al acabar las cartas, el anfitrión reparte
            siguienteTurno = jugadorTurno != null ? usuarioDe(jugadorTurno) : jugadorTira.sinCartas() ? anfitrion : usuarioDe(ganadorBaza());
        }
        listener.jugadorTiraCarta(jugadorTira, carta, jugadorTurno);
    }

    @Override
    public void iniciarMano(Jugador jugadorTurno) {
        listener.comienzaMano(jugadorTurno);
    }

    @Override
    public void finalizadaMano(Jugador jugadorTurno) {
        listener.finalizadaMano(jugadorTurno);
    }

    @Override
    public void finPartida(ArrayList<Equipo> equipos, Equipo equipoGanador, int puntosEquipo1, ModoJuego modo) {
        // Set before notifying the screen, so the screen's viewFinRepartoPuntosPartida is not
        // ignored.
        finPartidaPendiente = true;
        if (gameStarted) {
            // Cada dispositivo reparte al azar en su modelo: vale el reparto del anfitrión
            nuevoReparto = !TalsatroController.getInstance().getListaJugadores().get(0).sinCartas();
            if (nuevoReparto && usuario.equals(anfitrion)) {
                enviarReparto();
            }
        }
        listener.finPartida(equipos, equipoGanador, puntosEquipo1, modo);
    }

    @Override
    public void finJuego(ArrayList<Equipo> equipos) {
        listener.finJuego(equipos);
    }

    @Override
    public void jugadorCanta(Jugador j2, int nPuntos, PaloCarta paloCarta) {
        listener.jugadorCanta(j2, nPuntos, paloCarta);
    }
    //endregion
}
