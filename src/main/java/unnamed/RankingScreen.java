package unnamed;

/**
 * Per-slot ranking screen. Only created by UserListScreen.getRankingScreen; the rankings themselves are
 * shown by ItemListScreen (modes 0 and below).
 */
public final class RankingScreen extends GameScreen {
}
