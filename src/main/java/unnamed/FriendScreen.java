package unnamed;

/**
 * Per-slot friend screen. Only created by UserListScreen.getFriendScreen; the friend lists themselves are
 * shown by ItemListScreen (modes 2 and 3).
 */
public final class FriendScreen extends GameScreen {
}
