package braraVik.modelo;

import braraVik.modelo.ia.Cpu;
import braraVik.modelo.ia.IA;
import braraVik.modelo.ia.Jugador;
import braraVik.modelo.ia.Persona;
import braraVik.modelo.objetos.BarajaTalsatro;
import braraVik.modelo.objetos.Carta;
import braraVik.modelo.objetos.Equipo;
import braraVik.modelo.objetos.EstadoJuego;
import braraVik.modelo.objetos.GameSaved;
import braraVik.modelo.objetos.ModoJuego;
import braraVik.modelo.objetos.PaloCarta;
import braraVik.modelo.objetos.Tapete;
import braraVik.utils.Settings;
import braraVik.utils.Translate;

import java.util.ArrayList;

/**
 * La clase TalsatroController es el controlador principal del juego de Talsatro,
 * implementando el patrón de diseño singleton. Gestiona el flujo del juego,
 * desde la inicialización hasta la finalización, incluyendo cambios de estado,
 * gestión de jugadores, equipos y toma de decisiones mediante la IA.
 */
public class TalsatroController {

    /**
     * Cleared by endTalsatro, so the next getInstance builds a new controller.
     */
    private static TalsatroController instance; // Instancia singleton del controlador

    private Carta cartaBaza; // Carta de referencia para el turno
    private EstadoJuego estadoJuego; // Estado actual del juego
    private int puntosDePartida = 3; // Puntos objetivo para terminar la partida
    private ArrayList<Equipo> equipos; // Lista de equipos participantes
    private ArrayList<Jugador> jugadores; // Lista de jugadores en la partida
    /**
     * Seat order for the current trick. It is rotated after every trick so that the winner leads.
     */
    private ArrayList<Jugador> listaJugadores; // Orden actual de jugadores
    private Jugador jugadorActual; // Jugador al que corresponde el turno
    private BarajaTalsatro baraja; // Baraja utilizada en el juego
    private ModoJuego modoJuego; // Modo de juego seleccionado (Talsatro, Quintola, etc.)
    private PaloCarta paloJuego; // Palo dominante de la partida actual
    private Tapete tapete; // Estado del tapete en el juego
    /**
     * Seat order at the start of the partida. It is rotated once per partida.
     */
    private ArrayList<Jugador> listaJugadores_ordenPartidas; // Orden de juego para cada partida
    private TalsatroListener talsatroListener; // Listener para comunicar eventos al controlador del modelo
    private boolean gameOn = true; // Indica si el juego está en curso
    /**
     * Kept after each hand so that finalizarPartida can reach the last trick's winner.
     */
    private Jugador ganador; // Jugador que gana la baza actual
    private Equipo ultimoEquipoGanador; // Equipo ganador del juego finalizado
    private ArrayList<Equipo> equiposResumen; // Resumen de equipos al finalizar el juego

    /**
     * Constructor por defecto de la clase TalsatroController.
     */
    public TalsatroController() {}

    /**
     * Constructor alternativo para inicializar el controlador con equipos y tapete.
     *
     * @param equipo1 Primer equipo.
     * @param equipo2 Segundo equipo.
     * @param tapete Objeto del tapete.
     * @param listaJugadores2 Lista de jugadores en el orden de juego.
     */
    public TalsatroController(Equipo equipo1, Equipo equipo2, Tapete tapete, ArrayList<Jugador> listaJugadores2) {
        // Assumes each team has exactly two players. jugadores holds team 1's pair followed by
        // team 2's pair.
        this.tapete= tapete;
        equipos = new ArrayList<>();
        jugadores = new ArrayList<>();
        equipos.add(equipo1);
        equipos.add(equipo2);
        jugadores.add(equipo1.getJugador(0));
        jugadores.add(equipo1.getJugador(1));
        jugadores.add(equipo2.getJugador(0));
        jugadores.add(equipo2.getJugador(1));
        this.listaJugadores_ordenPartidas = listaJugadores2;
        // Replaces any existing singleton with this controller.
        instance = this;
    }

    /**
     * Retorna la instancia singleton del controlador.
     *
     * @return Instancia de TalsatroController.
     */
    public static TalsatroController getInstance() {
        // Lazily creates an empty controller with no listener. The setup methods must run before
        // runGame.
        if (instance == null) {
            instance = new TalsatroController();
        }
        return instance;
    }

    /**
     * Prepara un juego individual contra la CPU.
     *
     * @param userUsername Nombre del jugador humano.
     * @param puntosPartida Puntos necesarios para ganar la partida.
     */
    public void prepararJuegoIndividual(String userUsername, int puntosPartida) {
        gameOn = true;
        // A negative target means there is no limit. The huge target keeps FINALIZADAPARTIDA
        // always moving on to NUEVAPARTIDA.
        if (puntosPartida < 0){
            this.puntosDePartida = 999999999; // Porque son todas las partidas
        }else {
            this.puntosDePartida = puntosPartida;
        }

        estadoJuego = EstadoJuego.PREPARADOPARAEMPEZAR;
        jugadores = new ArrayList<>();
        for (int i = 0; i <3; i++) {
            Cpu jugador = new Cpu("J"+(i+1));
            jugadores.add(jugador);
        }
        Persona jugadorHumano = new Persona(userUsername);
        // The human's id is fixed to J4, which is the id saved in and matched against
        // ordenDeTirada.
        jugadorHumano.setUserId("J4");
        jugadores.add(jugadorHumano);
        // The teams need all four players created first. The deck must exist before the order is
        // set, because the order depends on its last card.
        iniciarEquipos();
        iniciarBaraja();
        iniciarOrdenDeJuego();
        repartirCartas();
        equipos.get(0).log();
        equipos.get(1).log();
        tapete = new Tapete();
        // setListener must have been called before this point.
        talsatroListener.jugadoresInicializados(listaJugadores, cartaBaza);
    }

    /**
     * Guarda el estado actual de la partida para continuarla más tarde.
     *
     * @return Objeto GameSaved con los datos necesarios para restaurar la partida.
     */
    public GameSaved saveGame(){
        ArrayList<String> ordenDeTirada = new ArrayList<>();
        // Stores the userIds in the order at the start of the partida, not the current trick
        // order. Both lists always hold four players.
        for (int i = 0; i < listaJugadores.size(); i++){
            ordenDeTirada.add(listaJugadores_ordenPartidas.get(i).getUserId());
        }
        // If both members of equipos[0] are CPU, the local score is taken from team 0. Otherwise
        // it is taken from team 1.
        int puntosEquipoLocal, puntosEquipoRival;

        // Tengo que comprobar si en el colo de la crecion del controller soy yo esquipo 0 (juego vs CPU) o Eq1 juego online).
        if(equipos.get(0).getJugador(0).soyCPU() && equipos.get(0).getJugador(1).soyCPU()){
            puntosEquipoLocal = equipos.get(0).getPuntosPartida();
            puntosEquipoRival = equipos.get(1).getPuntosPartida();
        }else {
            puntosEquipoLocal = equipos.get(1).getPuntosPartida();
            puntosEquipoRival = equipos.get(0).getPuntosPartida();

        }

        // Hands are taken from jugadores in creation order J1..J4, which is the order
        // loadSavedGame reads them back.
        return new GameSaved(puntosEquipoLocal, puntosEquipoRival,
                puntosDePartida, jugadores.get(0).getBarajadeBaza(),
                jugadores.get(1).getBarajadeBaza(), jugadores.get(2).getBarajadeBaza(),
                jugadores.get(3).getBarajadeBaza(), ordenDeTirada, cartaBaza);
    }

    /**
     * Carga una partida previamente guardada.
     *
     * @param gameSaved Estado guardado de la partida.
     * @param userUsername Nombre del jugador humano.
     */
    public void loadSavedGame(GameSaved gameSaved, String userUsername){
        puntosDePartida = gameSaved.getPuntosDePartida();
        gameOn = true;
        estadoJuego = EstadoJuego.PREPARADOPARAEMPEZAR;
        jugadores = new ArrayList<>();
        for (int i = 0; i <3; i++) {
            Cpu jugador = new Cpu("J"+(i+1));
            jugadores.add(jugador);
        }
        Persona jugadorHumano = new Persona(userUsername);
        jugadorHumano.setUserId("J4");
        jugadores.add(jugadorHumano);
        iniciarEquipos();
        iniciarBaraja();
        // The hands come from the save, not from this deck.
        baraja.resetBaraja();
        // Both lists start empty and are filled by the order loop below. Each saved hand must hold
        // at least five cards.
        listaJugadores_ordenPartidas = new ArrayList<>();
        listaJugadores = new ArrayList<>();

        // Repartimos cartas J1
        jugadores.get(0).setCartaEnBaraja(gameSaved.getCartasJ1().get(0));
        jugadores.get(0).setCartaEnBaraja(gameSaved.getCartasJ1().get(1));
        jugadores.get(0).setCartaEnBaraja(gameSaved.getCartasJ1().get(2));
        jugadores.get(0).setCartaEnBaraja(gameSaved.getCartasJ1().get(3));
        jugadores.get(0).setCartaEnBaraja(gameSaved.getCartasJ1().get(4));
        //Repartimos cartas COMPI
        jugadores.get(1).setCartaEnBaraja(gameSaved.getCartasCompi().get(0));
        jugadores.get(1).setCartaEnBaraja(gameSaved.getCartasCompi().get(1));
        jugadores.get(1).setCartaEnBaraja(gameSaved.getCartasCompi().get(2));
        jugadores.get(1).setCartaEnBaraja(gameSaved.getCartasCompi().get(3));
        jugadores.get(1).setCartaEnBaraja(gameSaved.getCartasCompi().get(4));
        //Repartimos cartas J2
        jugadores.get(2).setCartaEnBaraja(gameSaved.getCartasJ2().get(0));
        jugadores.get(2).setCartaEnBaraja(gameSaved.getCartasJ2().get(1));
        jugadores.get(2).setCartaEnBaraja(gameSaved.getCartasJ2().get(2));
        jugadores.get(2).setCartaEnBaraja(gameSaved.getCartasJ2().get(3));
        jugadores.get(2).setCartaEnBaraja(gameSaved.getCartasJ2().get(4));
        //Repartimos cartas MIAS
        jugadores.get(3).setCartaEnBaraja(gameSaved.getCartasMias().get(0));
        jugadores.get(3).setCartaEnBaraja(gameSaved.getCartasMias().get(1));
        jugadores.get(3).setCartaEnBaraja(gameSaved.getCartasMias().get(2));
        jugadores.get(3).setCartaEnBaraja(gameSaved.getCartasMias().get(3));
        jugadores.get(3).setCartaEnBaraja(gameSaved.getCartasMias().get(4));

        // Rebuilds the seat order by matching each saved id against the players. The order must
        // hold exactly four ids, and an id with no match leaves that seat out.
        for (int pos = 0; pos < 4; pos ++){
            for(int j =0 ; j < gameSaved.getOrdenDeTirada().size(); j++){
                if(jugadores.get(j).getUserId().equals(gameSaved.getOrdenDeTirada().get(pos))){
                    listaJugadores_ordenPartidas.add(jugadores.get(j));
                    listaJugadores.add(jugadores.get(j));
                    break;
                }
            }
        }
        // The trump is taken from the saved reference card, not from the deck.
        cartaBaza = gameSaved.getCartaBaza();
        paloJuego = cartaBaza.getPalo();
        // The turn restarts at the first seat of the saved order.
        jugadorActual = listaJugadores.get(0);
        // Tengo que comprobar si en el colo de la crecion del controller soy yo esquipo 0 (juego vs CPU) o Eq1 juego online).
        if(equipos.get(0).getJugador(0).soyCPU() && equipos.get(0).getJugador(1).soyCPU()){
            // Which team receives each stored score depends on the same all-CPU check on team 0
            // used in saveGame.
            equipos.get(0).setPuntosPartida(gameSaved.getPuntosEquipoRival());
            equipos.get(1).setPuntosPartida(gameSaved.getPuntosEquipoLocal());
        }else{
            equipos.get(1).setPuntosPartida(gameSaved.getPuntosEquipoRival());
            equipos.get(0).setPuntosPartida(gameSaved.getPuntosEquipoLocal());
        }

        tapete = new Tapete();
        // The listener must already be set, or this call throws.
        talsatroListener.jugadoresInicializados(listaJugadores, cartaBaza );

    }

    /**
     * Prepara una partida multijugador.
     */
    public void prepararJuegoMultijugador() {
        gameOn = true;
        jugadores = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Persona jugador = new Persona("J"+(i+1));
            jugadores.add(jugador);
        }
        // All four players take part until a mode is picked.
        jugadores.get(0).siJuega();
        jugadores.get(1).siJuega();
        jugadores.get(2).siJuega();
        jugadores.get(3).siJuega();
        iniciarEquipos();
        iniciarBaraja();
        estadoJuego = EstadoJuego.PREPARADOPARAEMPEZAR;
        // The order must be set before dealing, since the deal goes by seat.
        iniciarOrdenDeJuego();
        repartirCartas();
        equipos.get(0).log();
        equipos.get(1).log();
        tapete = new Tapete();
        talsatroListener.jugadoresInicializados(listaJugadores, cartaBaza );
    }

    /**
     * Carga una partida multijugador con las cartas y orden de tirada proporcionados.
     *
     * @param ordenDeTirada Orden de los jugadores en la partida.
     * @param cartasJ1 Cartas del jugador 1.
     * @param cartasCompi Cartas del jugador aliado.
     * @param cartasJ2 Cartas del jugador oponente 1.
     * @param cartasMi Cartas del jugador local.
     * @param cartaBaza Carta de referencia inicial.
     */
    public void loadMultiplayerGame(ArrayList<String> ordenDeTirada, ArrayList<Carta> cartasJ1, ArrayList<Carta> cartasCompi, ArrayList<Carta> cartasJ2, ArrayList<Carta> cartasMi, Carta cartaBaza) {
        gameOn = true;
        jugadores = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Persona jugador = new Persona("J"+(i+1));
            jugadores.add(jugador);
        }
        iniciarEquipos();
        iniciarBaraja();
        baraja.resetBaraja();
        listaJugadores_ordenPartidas = new ArrayList<>();
        listaJugadores = new ArrayList<>();

        // Repartimos cartas J1
        jugadores.get(0).setCartaEnBaraja(cartasJ1.get(0));
        jugadores.get(0).setCartaEnBaraja(cartasJ1.get(1));
        jugadores.get(0).setCartaEnBaraja(cartasJ1.get(2));
        jugadores.get(0).setCartaEnBaraja(cartasJ1.get(3));
        jugadores.get(0).setCartaEnBaraja(cartasJ1.get(4));
        //Repartimos cartas COMPI
        jugadores.get(1).setCartaEnBaraja(cartasCompi.get(0));
        jugadores.get(1).setCartaEnBaraja(cartasCompi.get(1));
        jugadores.get(1).setCartaEnBaraja(cartasCompi.get(2));
        jugadores.get(1).setCartaEnBaraja(cartasCompi.get(3));
        jugadores.get(1).setCartaEnBaraja(cartasCompi.get(4));
        //Repartimos cartas J2
        jugadores.get(2).setCartaEnBaraja(cartasJ2.get(0));
        jugadores.get(2).setCartaEnBaraja(cartasJ2.get(1));
        jugadores.get(2).setCartaEnBaraja(cartasJ2.get(2));
        jugadores.get(2).setCartaEnBaraja(cartasJ2.get(3));
        jugadores.get(2).setCartaEnBaraja(cartasJ2.get(4));
        //Repartimos cartas MIAS
        jugadores.get(3).setCartaEnBaraja(cartasMi.get(0));
        jugadores.get(3).setCartaEnBaraja(cartasMi.get(1));
        jugadores.get(3).setCartaEnBaraja(cartasMi.get(2));
        jugadores.get(3).setCartaEnBaraja(cartasMi.get(3));
        jugadores.get(3).setCartaEnBaraja(cartasMi.get(4));

        for (int pos = 0; pos < 4; pos ++){
            for(int j =0 ; j < ordenDeTirada.size(); j++){
                if(jugadores.get(j).getUserId().equals(ordenDeTirada.get(pos))){
                    listaJugadores_ordenPartidas.add(jugadores.get(j));
                    listaJugadores.add(jugadores.get(j));
                    break;
                }
            }
        }
        estadoJuego = EstadoJuego.PREPARADOPARAEMPEZAR;
        this.cartaBaza = cartaBaza;
        paloJuego = this.cartaBaza.getPalo();
        jugadorActual = listaJugadores.get(0);
        // A loaded multiplayer partida starts both teams at 0 points. Unlike the other setup
        // methods, this one does not notify the listener.
        equipos.get(0).setPuntosPartida(0);
        equipos.get(1).setPuntosPartida(0);
        tapete = new Tapete();

    }

    /**
     * Reparte nuevas cartas en una partida multijugador.
     *
     * @param jugadas Arreglo de jugadas para cada jugador.
     * @param cartaBaza Identificador de la carta de referencia.
     */
    public void repartirNuevasCartasMultijugador(String[] jugadas, String cartaBaza) {

        // The reference card arrives as an integer id and also resets the trump suit.
        this.cartaBaza = Translate.intToCarta(Integer.valueOf(cartaBaza));
        paloJuego = this.cartaBaza.getPalo();
        for (int i = 0; i < jugadas.length; i++) {
            for (int j = 0; j < jugadores.size(); j++) {

                // Each entry has the form name=card,card,... with cards as integer ids, and is
                // matched by getNombre. A non-numeric id throws NumberFormatException.
                String[] array = jugadas[i].split("=");
                if(jugadores.get(j).getNombre().equals(array[0])){
                    // The matched player's hand is emptied before the new cards are added. Players
                    // with no entry keep their hand.
                    jugadores.get(j).resetBaza();
                    String[] cartasBaza = array[1].split(",");
                    for(int k = 0; k < cartasBaza.length; k++){
                        jugadores.get(j).setCartaEnBaraja(Translate.intToCarta(Integer.valueOf(cartasBaza[k])));
                    }
                }
            }
        }
    }


    // Privados

    /**
     * Inicializa los equipos para la partida.
     */
    private void iniciarEquipos() {
        Equipo equipo1 = new Equipo();
        Equipo equipo2 = new Equipo();
        equipos = new ArrayList<>();
        equipos.add(equipo1);
        equipos.add(equipo2);
        // Seats 0 and 2 go to equipos[1] and seats 1 and 3 go to equipos[0], so partners sit
        // opposite each other. In individual games the human (seat 3) is therefore in equipos[0].
        equipo2.setJugador(jugadores.get(0));
        jugadores.get(0).setEquipo(equipo2);
        equipo1.setJugador(jugadores.get(1));
        jugadores.get(1).setEquipo(equipo1);
        equipo2.setJugador(jugadores.get(2));
        jugadores.get(2).setEquipo(equipo2);
        equipo1.setJugador(jugadores.get(3));
        jugadores.get(3).setEquipo(equipo1);
    }

    /**
     * Inicializa la baraja utilizada en el juego.
     */
    private void iniciarBaraja() {
        baraja = new BarajaTalsatro();
        // This is provisional. repartirCartas later sets the trump from the reference card.
        paloJuego = baraja.getCarta(baraja.getNumeroCartas()-1).getPalo();
    }

    /**
     * Define el orden de juego según el palo de la última carta de la baraja.
     */
    private void iniciarOrdenDeJuego() {
        // Ordeno listajUGADORES_ORDENPARTIDAS
        listaJugadores_ordenPartidas = new ArrayList<>();
        listaJugadores = new ArrayList<>();
        // The start seat depends on the suit of the deck's last card. OROS keeps J1 first, COPAS
        // starts at J2, ESPADAS at J3 and BASTOS at J4. For example, ESPADAS gives J3, J4, J1, J2.
        switch (baraja.getCarta(baraja.getNumeroCartas()-1).getPalo()) {
            case OROS:
                // Si la última carta es de oros, el orden se queda igual
                listaJugadores.add(jugadores.get(0));
                listaJugadores.add(jugadores.get(1));
                listaJugadores.add(jugadores.get(2));
                listaJugadores.add(jugadores.get(3));
                break;
            case COPAS:
                listaJugadores.add(jugadores.get(1));
                listaJugadores.add(jugadores.get(2));
                listaJugadores.add(jugadores.get(3));
                listaJugadores.add(jugadores.get(0));
                break;
            case ESPADAS:
                listaJugadores.add(jugadores.get(2));
                listaJugadores.add(jugadores.get(3));
                listaJugadores.add(jugadores.get(0));
                listaJugadores.add(jugadores.get(1));
                break;
            case BASTOS:
                listaJugadores.add(jugadores.get(3));
                listaJugadores.add(jugadores.get(0));
                listaJugadores.add(jugadores.get(1));
                listaJugadores.add(jugadores.get(2));
                break;

        }
        jugadorActual= listaJugadores.get(0);

        // The order is copied into a separate list so that rotating listaJugadores after each
        // trick leaves the partida's starting order intact.
        for (int i = 0; i < 4; i++) {
            listaJugadores_ordenPartidas.add(listaJugadores.get(i));
        }
    }

    /**
     * Ordena la lista de jugadores al iniciar una nueva partida.
     */
    private void siguienteJugadorEnNuevaPartida() {
        // Rotates the starting order one seat to the left, so each new partida starts one seat
        // later. For example, [A,B,C,D] becomes [B,C,D,A]. Both lists end up holding the new
        // order.
        listaJugadores.clear();
        listaJugadores.add(listaJugadores_ordenPartidas.get(1));
        listaJugadores.add(listaJugadores_ordenPartidas.get(2));
        listaJugadores.add(listaJugadores_ordenPartidas.get(3));
        listaJugadores.add(listaJugadores_ordenPartidas.get(0));
        listaJugadores_ordenPartidas.clear();
        for (int i = 0; i < 4; i++) {
            listaJugadores_ordenPartidas.add(listaJugadores.get(i));
        }
        jugadorActual= listaJugadores.get(0);
    }

    /**
     * Reparte las cartas entre los jugadores al inicio del juego.
     */
    public void repartirCartas() {

        // Mirar las cartas de la baraja ordenadas
        for (int i = 0; i < baraja.getNumeroCartas(); i++) {
            baraja.getCarta(i).imprimirCarta();
        }
        // Deals five rounds, each from the last seat back to seat 0, always taking the top card.
        // That is 20 cards in all, five per seat.
        for (int i = 0; i < 5; i++){
            for(int j = 3;j>=0;j--){
                listaJugadores.get(j).setCartaEnBaraja(baraja.getCartadeBaraja(0));
            }
        }
        // The fifth card held by the last seat becomes the reference card, and its suit becomes
        // the trump for the partida.
        cartaBaza = listaJugadores.get(3).getBaraja().getCarta(4);
        paloJuego = cartaBaza.getPalo();
    }

    /**
     * Devuelve el siguiente jugador en el orden de turnos.
     *
     * @return Jugador siguiente.
     */
    public Jugador siguienteJugador(){
        // Finds the current player by userId and returns the next seat that plays, wrapping
        // around. Skipping a single seat is enough because only the chooser's partner is ever set
        // aside.
        for(int i = 0; i<listaJugadores.size();i++){
            if(listaJugadores.get(i).getUserId().equals(jugadorActual.getUserId())){
                if(i+1 == listaJugadores.size()){
                    if (listaJugadores.get(0).juega()){
                        return listaJugadores.get(0);
                    }else {
                        return listaJugadores.get(1);
                    }
                }else if(listaJugadores.get(i+1).juega()){
                    return listaJugadores.get(i+1);
                }else{
                    if(i+2 == listaJugadores.size()){
                        return listaJugadores.get(0);
                    }else{
                        return listaJugadores.get(i+2);
                    }
                }
            }
        }
        // If the current player is not in the list, the turn falls back to seat 0.
        return listaJugadores.get(0);
    }

    /**
     * Verifica si una carta seleccionada es válida para jugar según las reglas.
     *
     * @param cartaString Carta seleccionada.
     * @return `true` si es válida, `false` de lo contrario.
     */
    public boolean puedeJugarEsaCarta(String cartaString){
        // cartaString carries both the card and the player. Both must parse, and the player must
        // be the one whose turn it is.
        if(cartaString == null || Translate.cartaStringToCarta(cartaString) == null){
            return false;
        }
        if(!jugadorActual.getUserId().equals(Translate.cartaStringToPlayer(cartaString))){
            return false;
        }
        Carta carta = Translate.cartaStringToCarta(cartaString);
        // JUGADOR ES EL PRIMERO DE LA RONDA O SOLO LE QUEDA UNA CARTA
        if(tapete.getCartasTapete().size() == 0 || jugadorActual.getBaraja().getNumeroCartas() < 2){
            // The leader of a trick, or a player with a single card left, may play anything.
            return true;
        }

        // A player who still holds the suit led must follow it. Only the branch above and the
        // off-suit branches can accept other cards.
        if(tapete.getCartaTapete(0).getPalo().equals(carta.getPalo())){
            // MI CARTA ES DEL PALO DE SALIDA
            if(carta.getPuntuacion() > tapete.getPaloAlto(tapete.getCartaTapete(0).getPalo()).getPuntuacion()){
                // SUPERA A LA MAS ALTA DEL PALO SOBRE EL TAPETE
                return true;
            }
            // Playing under the table's highest card of the suit led, while holding a higher one,
            // is allowed only when a trump is already on the table and the suit led is not trump.
            if(jugadorActual.getPaloAlto(tapete.getCartaTapete(0).getPalo())!= null &&
                    (jugadorActual.getPaloAlto(tapete.getCartaTapete(0).getPalo()).getPuntuacion() >
                            tapete.getPaloAlto(tapete.getCartaTapete(0).getPalo()).getPuntuacion())
                    && (carta.getPuntuacion() < tapete.getPaloAlto(tapete.getCartaTapete(0).getPalo()).getPuntuacion()) ){
                // TENGO UNA CARTA DEL PALO QUE SUPERA A LA MESA PERO TIRO UNA MENOR:
                // SOLO VALE SI HAY TRIUNFO SOBRE LA MESA Y EL PALO DE SALIDA NO ES TRIUNFO
                return tapete.getPaloAlto(cartaBaza.getPalo()) != null && !tapete.getCartaTapete(0).getPalo().equals(cartaBaza.getPalo());
            }
            tapete.tieneCartasPalo(cartaBaza.getPalo());
            return true;
        }else if(!jugadorActual.tienePalos(tapete.getCartaTapete(0).getPalo())){
            // NO TENGO DEL PALO DE SALIDA

            if((carta.getPalo().equals(cartaBaza.getPalo())) && (tapete.getPaloAlto(cartaBaza.getPalo()) != null) && (carta.getPuntuacion() > tapete.getPaloAlto(cartaBaza.getPalo()).getPuntuacion())){
                // TIRO TRIUNFO Y SUPERA AL TRIUNFO DEL TAPETE
                return true;
            }else if((carta.getPalo().equals(cartaBaza.getPalo())) && (tapete.getPaloAlto(cartaBaza.getPalo()) == null) ){
                // TIRO TRIUNFO Y NO HAY NINGUNO SOBRE EL TAPETE
                return true;
            }else if((carta.getPalo().equals(cartaBaza.getPalo())) && (tapete.getPaloAlto(cartaBaza.getPalo()) != null) &&
                    (carta.getPuntuacion() < tapete.getPaloAlto(cartaBaza.getPalo()).getPuntuacion()) &&
                    (jugadorActual.getPaloAlto(cartaBaza.getPalo()).getPuntuacion() > tapete.getPaloAlto(cartaBaza.getPalo()).getPuntuacion())){

                // No puede tirar ese triunfo porque tiene uno mejor
                return false;
            }else if(jugadorActual.tienePalos(cartaBaza.getPalo())){
                // Tiene del palo de triunfo
                if(tapete.tieneCartasPalo(cartaBaza.getPalo())){
                    // HAY TRIUNFOS SOBRE LA MESA
                    // COMPARO EL TRIUNFO MAS ALTO DE LA MESA CON EL MAS ALTO QUE TENGO YO
                    return jugadorActual.getPaloAlto(cartaBaza.getPalo()).getPuntuacion() <= tapete.getPaloAlto(cartaBaza.getPalo()).getPuntuacion();
                }else{
                    // NO HAY TRIUNFOS SOBRE LA MESA
                    return false;
                }
            }else{
                // NO TIENE NI DEL PALO DE SALIDA NI TRIUNFOS
                return true;
            }
        }else{
            // TIENE DEL PALO DE SALIDA
            return false;
        }
    }

    /**
     * Obtiene el índice de un jugador en la lista actual de jugadores.
     *
     * @param jugadorActual Jugador a buscar.
     * @return Índice del jugador en la lista.
     */
    public int getJugadorDeLista(Jugador jugadorActual) {
        for(int i = 0; i < listaJugadores.size(); i++){
            if(listaJugadores.get(i).getUserId().equals(jugadorActual.getUserId())){
                return i;
            }
        }
        // A player that is not found also yields 0, the same as the first seat.
        return 0;
    }

    /**
     * Busca al propio equipo en base al jugador dado.
     *
     * @param jugadorActual Jugador actual.
     * @return Indice Equipo al que pertenece el jugador actual.
     */
    public int getIndexMiEquipoByJugador(Jugador jugadorActual) {
        // Any player not in team 0, including unknown ones, counts as team 1.
        if (!equipos.get(0).getJugador(0).getUserId().equals(jugadorActual.getUserId()) && !equipos.get(0).getJugador(1).getUserId().equals(jugadorActual.getUserId())) {
            return 1;
        }
        return 0;
    }

    /**
     * Busca al equipo contrario  en base al jugador dado.
     *
     * @param jugadorActual Jugador actual.
     * @return Indice del equipo al que no pertenece el jugador dado.
     */
    public int getIndexEquipoContrarioByJugador(Jugador jugadorActual) {
        // The inverse of getIndexMiEquipoByJugador. Unknown players get 0.
        if (!equipos.get(0).getJugador(0).getUserId().equals(jugadorActual.getUserId()) && !equipos.get(0).getJugador(1).getUserId().equals(jugadorActual.getUserId())) {
            return 0;
        }
        return 1;
    }

    /**
     * Método principal que controla el flujo del juego.
     *
     * @param juega Especificación sobre qué acción realizar bien sea jugar carta o seleccionar modo.
     */
    public void runGame(String juega) {
        // After hacerGanadorAEquipoYPararJuego or endTalsatro, gameOn is false and calls do
        // nothing.
        if(gameOn){
            switch (estadoJuego) {

                // INICIO DE JUEGO
                case PREPARADOPARAEMPEZAR:
                    EstadoJuego siguienteEstado = seleccionarSiguienteEstado();
                    estadoJuego= siguienteEstado;
                    talsatroListener.seleccionarModo(null,modoJuego,jugadorActual, siguienteEstado);
                    break;
                case SELECCIONMODO:
                    Jugador jugadorAnterior = jugadorActual;
                    // The CPU decision uses its seat, both teams' scores, the target and the
                    // player in the last seat.
                    if(jugadorActual.soyCPU()){
                        // MIRAR Y PONER MODO DE JUEGO SEGÚN IA
                        modoJuego = jugadorActual.seJuegaAlgo(cartaBaza, getJugadorDeLista(jugadorActual),
                                equipos.get(getIndexMiEquipoByJugador(jugadorActual)).getPuntosPartida(),
                                equipos.get(getIndexEquipoContrarioByJugador(jugadorActual)).getPuntosPartida(),
                                puntosDePartida, listaJugadores.get(3));
                    }else{
                        // As with cards, a mode string is used only if it parses and names the
                        // current player. Otherwise the IA picks the mode.
                        if(juega != null && Translate.modoStringToModo(juega) != null && jugadorActual.getUserId().equals(Translate.modoStringToPlayer(juega))){
                            modoJuego = Translate.modoStringToModo(juega);
                        }else{
                            modoJuego = IA.seJuegaAlgo(jugadorActual.getBaraja(), paloJuego);
                        }
                    }
                    // Once a mode is picked, the chooser's partner is marked as not playing for
                    // the rest of the partida. Only one seat is ever set aside this way.
                    if(!modoJuego.equals(ModoJuego.NADA)){
                        if(getEquipoByJugador(jugadorActual).getJugador(0).getUserId().equals(jugadorActual.getUserId())){
                            getEquipoByJugador(jugadorActual).getJugador(1).noJuega();
                        }else{
                            getEquipoByJugador(jugadorActual).getJugador(0).noJuega();
                        }
                    }

                    // This is computed before jugadorActual moves on, because SELECCIONMODO checks
                    // whether the current player is the last seat.
                    siguienteEstado = seleccionarSiguienteEstado();
                    estadoJuego= siguienteEstado;

                    // SI EMPIEZA EL JUEGO, EL TURNO PASA AL PRIMER JUGADOR QUE JUEGA
                    if(siguienteEstado.equals(EstadoJuego.INICIADO)){
                        // The first seat still playing leads. This can be the player after the
                        // chooser when the chooser's partner is out.
                        jugadorActual = getPrimerJugadorQueJuega();
                        talsatroListener.seleccionarModo(jugadorAnterior,modoJuego,jugadorActual,estadoJuego);
                    }else {
                        jugadorActual = siguienteJugador();
                        System.out.println("MODOSELECCIONADO: Jugador "+jugadorAnterior.getNombre()+" selecciona modo " + modoJuego);
                        talsatroListener.seleccionarModo(jugadorAnterior,modoJuego, jugadorActual, estadoJuego);
                    }
                    break;


                case INICIADO:
                    // LÓGICA USUARIO - Resto de jugadores
                    Carta cartaIntroducida;
                    if (jugadorActual.soyCPU()) {
                        cartaIntroducida = jugadorActual.calcularTirada(tapete.getCartasTapete(), paloJuego, tapete.getCartasSalidas(), modoJuego);
                    } else {
                        // A human move is taken only if it parses and belongs to the current
                        // player. Otherwise the IA plays on that player's behalf.
                        if (juega != null && Translate.cartaStringToCarta(juega) != null && jugadorActual.getUserId().equals(Translate.cartaStringToPlayer(juega))) {
                            cartaIntroducida = Translate.cartaStringToCarta(juega);
                        } else {
                            cartaIntroducida = IA.calcularTirada(getEquipoByJugador(jugadorActual), jugadorActual.getBaraja(), tapete.getCartasTapete(), paloJuego, tapete.getCartasSalidas(), modoJuego);
                        }
                    }
                    // The card is recorded for the team, put on the table, removed from the hand
                    // and returned to the deck, in that order, before the turn advances.
                    jugadorActual.ponerCartaEnEquipo(cartaIntroducida);
                    tapete.setCarta(cartaIntroducida);
                    jugadorActual.removeCarta(cartaIntroducida);
                    baraja.setCarta(cartaIntroducida);
                    Jugador jugadorTira = jugadorActual;
                    // The turn advances before the next state is computed.
                    // seleccionarSiguienteEstado for INICIADO depends only on the table.
                    jugadorActual = siguienteJugador();
                    siguienteEstado = seleccionarSiguienteEstado();
                    estadoJuego= siguienteEstado;
                    // When the trick is complete, the next player is sent as null, because the
                    // real next player is the trick winner chosen in FINALIZADAMANO.
                    if(siguienteEstado.equals(EstadoJuego.FINALIZADAMANO)){
                        talsatroListener.tiraCarta(jugadorTira, cartaIntroducida, null);
                    }else{
                        talsatroListener.tiraCarta(jugadorTira, cartaIntroducida, jugadorActual);
                    }
                    break;
                case FINALIZADAMANO:
                    finalizarMano();
                    siguienteEstado = seleccionarSiguienteEstado();
                    estadoJuego= siguienteEstado;
                    talsatroListener.finalizadaMano(ganador);
                    break;
                case NUEVAMANO:
                    siguienteEstado = seleccionarSiguienteEstado();
                    estadoJuego= siguienteEstado;
                    talsatroListener.iniciarMano(jugadorActual);
                    break;
                case FINALIZADAPARTIDA:
                    finalizarPartida();
                    siguienteEstado = seleccionarSiguienteEstado();
                    estadoJuego = siguienteEstado;
                    // Players are re-enabled and cards are dealt only if the game continues. The
                    // new deal uses the seat order already rotated by finalizarPartida.
                    if(!siguienteEstado.equals(EstadoJuego.FINALIZADOJUEGO)){
                        equipos.get(0).getJugador(0).siJuega();
                        equipos.get(0).getJugador(1).siJuega();
                        equipos.get(1).getJugador(0).siJuega();
                        equipos.get(1).getJugador(1).siJuega();
                        repartirCartas();
                    }
                    System.out.println("Puntos EQ 1:"+equipos.get(0).getPuntosPartida()+" - Puntos EQ 2:"+equipos.get(1).getPuntosPartida());
                    // The mode points are reported only when there is a winner. A drawn partida
                    // reports 0.
                    talsatroListener.finPartida(equiposResumen, ultimoEquipoGanador, (ultimoEquipoGanador != null) ? ModoJuego.getPuntosDeModoJuego(modoJuego) : 0, modoJuego);
                    break;
                case NUEVAPARTIDA:
                    siguienteEstado = seleccionarSiguienteEstado();
                    estadoJuego= siguienteEstado;
                    talsatroListener.jugadoresInicializados(listaJugadores, cartaBaza );
                    break;
                case FINALIZADOJUEGO:
                    // This state is never left, so every further call notifies finJuego again.
                    talsatroListener.finJuego(equiposResumen);
                    Settings.log("Fin juego.");
                    break;
            }
        }
    }

    /**
     * Obtiene el primer jugador habilitado para jugar.
     *
     * @return Primer jugador habilitado para jugar.
     */
    public Jugador getPrimerJugadorQueJuega(){
        // Returns null only if every seat sits out.
        for (Jugador jugador : listaJugadores){
            if(jugador.juega()){
                return jugador;
            }
        }
        return null;
    }

    /**
     * Selecciona el siguiente estado del juego con respecto al estado actual.
     *
     * @return El siguiente estado.
     */
    public EstadoJuego seleccionarSiguienteEstado() {
        switch (estadoJuego) {
            case PREPARADOPARAEMPEZAR:

                return EstadoJuego.SELECCIONMODO;
            case SELECCIONMODO:

                if(!modoJuego.equals(ModoJuego.NADA))
                    return EstadoJuego.INICIADO;
                else{
                    // If nobody has picked a mode and the last seat has just passed, play starts
                    // anyway in NADA.
                    if(jugadorActual.getUserId().equals(listaJugadores.get(listaJugadores.size()-1).getUserId())){
                        // NADIE HA ELEGIDO MODO Y YA HA ELEGIDO EL ULTIMO: SE EMPIEZA A JUGAR
                        return EstadoJuego.INICIADO;
                    }else{
                        return EstadoJuego.SELECCIONMODO;
                    }
                }

            case INICIADO:

                // With NADA all four play, so a trick closes at 4 cards. In any other mode the
                // chooser's partner sits out, so it closes at 3.
                if ((modoJuego.equals(ModoJuego.NADA) && tapete.getCuantasCartasTapete() == 4) || (!modoJuego.equals(ModoJuego.NADA) && tapete.getCuantasCartasTapete() == 3)) {
                    return EstadoJuego.FINALIZADAMANO;
                }
                return EstadoJuego.INICIADO;
            case FINALIZADAMANO:
                // The partida ends as soon as any one seat has no cards left. Otherwise another
                // hand is played.
                if(!this.listaJugadores.get(0).sinCartas() && !this.listaJugadores.get(1).sinCartas() && !this.listaJugadores.get(2).sinCartas() && !this.listaJugadores.get(3).sinCartas()){
                    return EstadoJuego.NUEVAMANO;
                }else{
                    return EstadoJuego.FINALIZADAPARTIDA;
                }
            case NUEVAMANO:

                return EstadoJuego.INICIADO;
            case FINALIZADAPARTIDA:

                // The game continues only while both teams are strictly below puntosDePartida. For
                // example, with a target of 3, a team reaching 3 ends it.
                if(equipos.get(0).getPuntosPartida() < puntosDePartida && equipos.get(1).getPuntosPartida() < puntosDePartida){
                    return EstadoJuego.NUEVAPARTIDA;
                }else {
                    return EstadoJuego.FINALIZADOJUEGO;
                }
            case NUEVAPARTIDA:

                return EstadoJuego.PREPARADOPARAEMPEZAR;
            default:

                return null;
        }
    }

    public Equipo getEquipoByJugador(Jugador jugador){
        if(equipos.get(0).getJugador(0).getUserId().equals(jugador.getUserId())){
            return equipos.get(0);
        }else if (equipos.get(0).getJugador(1).getUserId().equals(jugador.getUserId())){
            return equipos.get(0);
        }else{
            // Unknown players fall back to team 1.
            return equipos.get(1);
        }
    }

    /**
     * Finaliza la mano actual, determinando el ganador de la baza, asignando puntos y preparando la nueva ronda.
     */
    public void finalizarMano() {

            Carta carta = calcularCartaGanadoraDeBaza();
            ganador = null;
            boolean encontrado = false;
            int i = 0;
            // If no seat owns the winning card, i ends at listaJugadores.size(), ganador stays
            // null and no team gets the trick. ordenarGanador(4) then rotates nothing.
            while (!encontrado && i < listaJugadores.size()) {
                if (listaJugadores.get(i).esSuCarta(carta)) {
                    encontrado = true;
                    ganador = listaJugadores.get(i);
                    listaJugadores.get(i).getEquipo().setBaza(tapete.getCartasTapete());
                    listaJugadores.get(i).getEquipo().nuevaBaza();
                } else {
                    i++;
                }
            }
            // Cantes do not exist in TALSATRO or QUINTOLA.
            if(!modoJuego.equals(ModoJuego.TALSATRO)&& !modoJuego.equals(ModoJuego.QUINTOLA)){
                // For a CPU winner, 40 is checked first for the winner, then for a playing CPU
                // partner. After that, 20 is checked in the same order.
                if(ganador != null && ganador.soyCPU()){
                    if(ganador.comprobarCuarenta(paloJuego)){
                        talsatroListener.jugadorCanta(ganador, 40, paloJuego);
                    }else{
                        if(ganador.getCompi().juega() && ganador.getCompi().soyCPU()){
                            if(ganador.getCompi().comprobarCuarenta(paloJuego)){
                                talsatroListener.jugadorCanta(ganador.getCompi(), 40, paloJuego);
                            }else{
                                // SI NADIE CANTA CUARENTA, SE MIRA SI CANTAN VEINTE
                                PaloCarta palo = ganador.comprobarVeinte(paloJuego);
                                if(palo != null){
                                    talsatroListener.jugadorCanta(ganador, 20, palo);
                                }else{
                                    palo = ganador.getCompi().comprobarVeinte(paloJuego);
                                    if (palo != null){
                                        talsatroListener.jugadorCanta(ganador.getCompi(), 20, palo);
                                    }
                                }
                            }
                        }else{
                            PaloCarta palo = ganador.comprobarVeinte(paloJuego);
                            if(palo != null){
                                talsatroListener.jugadorCanta(ganador, 20, palo);
                            }
                        }
                    }
                }else{
                    // For a winner that is not a CPU, only a playing CPU partner is checked here.
                    if(ganador != null && ganador.getCompi().juega() && ganador.getCompi().soyCPU()){
                        if(ganador.getCompi().comprobarCuarenta(paloJuego)){
                            talsatroListener.jugadorCanta(ganador.getCompi(), 40, paloJuego);
                        }else{
                            PaloCarta palo = ganador.getCompi().comprobarVeinte(paloJuego);
                            if (palo != null){
                                talsatroListener.jugadorCanta(ganador.getCompi(), 20, palo);
                            }
                        }
                    }
                }
            }
            // The seats are rotated only after the cantes are checked, and the table is cleared
            // only after the winner's team has taken the cards with setBaza.
            ordenarGanador(i);
            tapete.setCartasTapeteEnMazosSalidos();
    }

    /**
     * Finaliza la partida, asigna puntuaciones, devuelve cartas al monto y prepara el siguiente juego.
     */
    public void finalizarPartida() {
        // ganador is still the winner of the last trick, set by finalizarMano. That winner's team
        // receives Monte.
        ganador.getEquipo().Monte();
        Equipo equipoGanadorDeJuego = calcularGanadorDeJuego();
        ultimoEquipoGanador = equipoGanadorDeJuego;
        equiposResumen = new ArrayList<>();
        // The team copies are taken before resetPartida so that the listener sees the final scores
        // of this partida.
        equiposResumen.add(new Equipo(equipos.get(0)));
        equiposResumen.add(new Equipo(equipos.get(1)));

        // A fresh deck is needed before repartirCartas deals the next partida.
        baraja = new BarajaTalsatro();
        tapete.resetTapete();
        equipos.get(0).resetPartida();
        equipos.get(1).resetPartida();

        siguienteJugadorEnNuevaPartida();
        ganador = null;
    }

    /**
     * Reorganiza la lista de jugadores para que empiece el ganador de la baza.
     *
     * @param i Posición del ganador en la lista; si es 0 no hay que rotar los jugadores.
     */
    public void ordenarGanador(int i) {

        Jugador jugador;
        if (i!=0){
            // Moving the last seat to the front 4 - i times rotates the list left by i, so the
            // winner lands in seat 0. For example, with i = 2, [A,B,C,D] becomes [D,A,B,C] and
            // then [C,D,A,B].
            for(int j = 3; j>=i; j--){
                jugador = listaJugadores.get(3);
                listaJugadores.remove(3);
                listaJugadores.add(0, jugador);
            }
        }
        jugadorActual = listaJugadores.get(0);
    }

    /**
     * Verifica si un equipo ha ganado la partida por número de bazas.
     *
     * @param equipo Equipo a evaluar.
     * @param npuntos Bazas necesarias para una victoria.
     * @return `true` si el equipo cumple con las bazas necesarias, `false` de lo contrario.
     */
    public boolean esGanadorDeJuegoPorBazas(Equipo equipo, int npuntos) {
        return equipo.getBazas() >= npuntos;
    }

    /**
     * Calcula el ganador del juego en base al modo de juego, los puntos y las bazas acumuladas.
     *
     * @return Equipo ganador del juego.
     */
    public Equipo calcularGanadorDeJuego() {
        if(!modoJuego.equals(ModoJuego.NADA) && !modoJuego.equals(ModoJuego.SOLO)){
            // If both players of team 0 play, then team 1 picked the mode and wins only by
            // reaching the tricks the mode requires. Otherwise the same test is applied to team 0.
            if(equipos.get(0).getJugador(0).juega() && equipos.get(0).getJugador(1).juega()){
                if(esGanadorDeJuegoPorBazas(equipos.get(1), ModoJuego.getBazasDeModoJuego(modoJuego))){
                    equipos.get(1).ganadorPartida(modoJuego);
                    return equipos.get(1);
                }else{
                    equipos.get(0).ganadorPartida(modoJuego);
                    return equipos.get(0);
                }
            }else{
                if(esGanadorDeJuegoPorBazas(equipos.get(0), ModoJuego.getBazasDeModoJuego(modoJuego))){
                    equipos.get(0).ganadorPartida(modoJuego);
                    return equipos.get(0);
                }else{
                    equipos.get(1).ganadorPartida(modoJuego);
                    return equipos.get(1);
                }
            }
        }else{
            // Equal damePuntos is a draw: null is returned, nobody gets ganadorPartida, and
            // finPartida reports 0 points.
            if (equipos.get(0).damePuntos() == equipos.get(1).damePuntos()){
                return null;
            }else if(equipos.get(0).damePuntuacionPartida() < equipos.get(1).damePuntuacionPartida()){
                equipos.get(1).ganadorPartida(modoJuego);
                return equipos.get(1);
            }else{
                equipos.get(0).ganadorPartida(modoJuego);
                return equipos.get(0);
            }
        }
    }

    /**
     * Calcula la carta que gana la baza.
     *
     * @return La carta más alta del palo de juego o, si no hay ninguna, la más alta del palo de salida.
     */
    public Carta calcularCartaGanadoraDeBaza() {
        ArrayList<Carta> cartasTapete = tapete.getCartasTapete();
        Carta carta= null;
        // The highest trump on the table wins. A strictly higher score is needed to replace a
        // card, so on equal scores the earlier card is kept.
        for (int i = 0; i < tapete.getCuantasCartasTapete(); i++) {
            if(cartasTapete.get(i).getPalo().equals(paloJuego)){
                if( carta!= null && carta.getPuntuacion() < cartasTapete.get(i).getPuntuacion()){
                    carta = cartasTapete.get(i);
                }else if(carta==null){
                    carta = cartasTapete.get(i);
                }
            }
        }
        // With no trump on the table, the highest card of the suit led wins, and cards of other
        // suits can never win. This needs at least one card on the table.
        if(carta == null){
            carta = cartasTapete.get(0);
            for (int i = 1; i < tapete.getCuantasCartasTapete(); i++) {
                if(cartasTapete.get(i).getPalo().equals(carta.getPalo()) && cartasTapete.get(i).getPuntuacion()>carta.getPuntuacion()){
                    carta = cartasTapete.get(i);
                }
            }
        }
        return carta;
    }

    /**
     * Procesa la apuesta de veinte
     *
     * @return `true` si el ganador canta 20, `false` de lo contrario.
     */
    public boolean cantaVeinte() {
        // Applies only to teams with at least one non-CPU member. The IA checks the hand of
        // jugador 1 when jugador 0 is a CPU, and of jugador 0 otherwise.
        if(ganador != null && (!ganador.getEquipo().getJugador(0).soyCPU() || !ganador.getEquipo().getJugador(1).soyCPU())){
            Jugador otroJugador = null;
            if(ganador.getEquipo().getJugador(0).soyCPU()){
                otroJugador = ganador.getEquipo().getJugador(1);
            }else{
                otroJugador = ganador.getEquipo().getJugador(0);
            }
            // There is no cante when that player is sitting out the partida, or in TALSATRO or
            // QUINTOLA.
            if(otroJugador.juega() && !modoJuego.equals(ModoJuego.TALSATRO) && !modoJuego.equals(ModoJuego.QUINTOLA) ){
                PaloCarta palo = IA.comprobarVeinte(paloJuego,otroJugador.getBaraja(),otroJugador.getEquipo());
                if(palo != null){
                    talsatroListener.jugadorCanta(otroJugador,20, palo);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Procesa la apuesta de cuarenta
     *
     * @return `true` si el ganador canta 40, `false` de lo contrario.
     */
    public boolean cantaCuarenta() {
        // Same selection as in cantaVeinte. The 40 is always announced in the trump suit.
        if(ganador != null && ganador.getEquipo() != null && (!ganador.getEquipo().getJugador(0).soyCPU() || !ganador.getEquipo().getJugador(1).soyCPU())){
            Jugador otroJugador = null;
            if(ganador.getEquipo().getJugador(0).soyCPU()){
                otroJugador = ganador.getEquipo().getJugador(1);
            }else{
                otroJugador = ganador.getEquipo().getJugador(0);
            }
            if(otroJugador.juega() && !modoJuego.equals(ModoJuego.TALSATRO) && !modoJuego.equals(ModoJuego.QUINTOLA) ){
                boolean tieneCuarenta = IA.comprobarCuarenta(paloJuego,otroJugador.getBaraja(),otroJugador.getEquipo());
                if(tieneCuarenta){
                    talsatroListener.jugadorCanta(otroJugador,40, paloJuego);
                    return true;
                }
            }
        }
        return false;
    }

    public Jugador getJugadorByUserId(String userId){
        for (Jugador j : jugadores){
            if (j.getUserId().equals(userId)){
                return j;
            }
        }
        return null;
    }

    public Jugador getJugadorByNombre(String nombre){
        for (Jugador j : jugadores){
            if (j.getNombre().equals(nombre)){
                return j;
            }
        }
        return null;
    }

    public void hacerGanadorAEquipoYPararJuego(Equipo equipoGanador){
        // Stopping gameOn makes runGame ignore further moves.
        gameOn = false;
        estadoJuego = EstadoJuego.FINALIZADOJUEGO;
        // Giving the winner the full target makes any later points check treat the game as
        // decided.
        equipoGanador.setPuntosPartida(puntosDePartida);
        // The rival is found through the winner's first player.
        equipos.get(getIndexEquipoContrarioByJugador(equipoGanador.getJugador(0))).setPuntosJuego(0);
    }

    /**
     * Libera recursos, resetea todos los campos necesarios para una partida más limpia.
     */
    public void endTalsatro() {
        gameOn = false;
        paloJuego = null;
        modoJuego = null;
        tapete = null;
        equipos = null;
        jugadores = null;
        listaJugadores = null;
        jugadorActual = null;
        baraja = null;
        listaJugadores_ordenPartidas = null;
        cartaBaza = null;
        estadoJuego = null;
        puntosDePartida = 1;
        ganador = null;
        ultimoEquipoGanador = null;
        equiposResumen = null;
        // setListener must be called again on the new instance before any method that notifies.
        instance = null;
        talsatroListener = null;

    }

    //getters
    public Carta getCartaBaza() {
        return cartaBaza;
    }

    public ArrayList<Equipo> getEquipos(){
        return this.equipos;
    }

    public Jugador getJugadorActual() {
        return jugadorActual;
    }

    public ArrayList<Jugador> getJugadores() {
        // Returns the seat-order list itself, not jugadores. Changes made by callers affect the
        // turn order.
        return listaJugadores;
    }

    public ArrayList<Jugador> getListaJugadores() {
        return listaJugadores;
    }

    public void setListener(TalsatroListener talsatroListener) {
        this.talsatroListener = talsatroListener;
    }

}
