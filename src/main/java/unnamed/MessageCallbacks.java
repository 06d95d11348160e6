/*
 * Callbacks through which the server's replies reach the user interface: connection events, text
 * notices, lists delivered as Vectors, and changes keyed by an int user id. Each method stands for
 * one kind of reply, and the implementing class decides how to show it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Replies of the server that ServerMessageHandler passes on to the screens of its slot
 * (implemented by ServerReplyCallbacks).
 */
public interface MessageCallbacks {
    void onConnected();

    void onConnectFailed();

    void onClosed();

    void onResourcesLoaded();

    void showLoginError(String text);

    void showNotice(String text);

    void showServerInfo(String text);

    void showServerAlert(String text);

    void onChatMessage(MessageInfo message);

    void onBoardChat(String text, int userId);

    void onKicked(int userId, String text);

    void onReadyChanged(int userId, boolean ready);

    void onFriendChangeResult(byte result);

    void showRanking(byte mode, byte page, Vector players, String title);

    void showPlayerList(Vector players);

    void showBoardFriends(Vector players);

    void showPlayerSearchResult(Vector players);

    void showNews(Vector entries);

    void sendServerSms(String text, String number);

    void openNewsLink(String title, String link);

    void onPlayerUpdate(int userId, byte seat);

    void showServerDialog(String question, String url, byte kind);

    /**
     * The clan id is a short, the same type that Network.requestClanIcon writes when asking for
     * the icon.
     */
    void onClanIcon(short clanId, Image image);

    void showClanMembers(byte page, Vector players);

    void showSmsOffer(String text, boolean allowed, String number);
}
