/*
 * Callback contract for a waiting room and online match: waiting and game start, updates, the
 * final result with points and a win flag, errors with a reason, online users, private room codes,
 * info messages, turn changes and player count.
 */
package braraVik.controlador;

public interface SalaEsperaListener {
    public void onWaitingStarted(String nombre);
    public void onGameStarted(String idGame, String opponent);
    public void onGameUpdateReceived(String why);
    public void onGameFinished(int points, boolean win);
    public void onStartTimer();
    public void onError(String message, String why);
    public void onGetOnlineUsers(String[] message);
    public void onRoomPrivateCreated(String codeRoomPrivate);
    public void onLoggerInfo(String message);
    public void onMessageInfo(String message);
    public void onSubMessageInfo(String message);
    public void onTurnPlay(boolean turn);
    public void onNumberPlayers(int number);
}
