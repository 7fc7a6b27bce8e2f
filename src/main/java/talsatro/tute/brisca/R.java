package talsatro.tute.brisca;

public final class R {
    private R() {
    }
}
