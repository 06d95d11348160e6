// Stand-in for the game's server: what it sends on its own when its operator (or a test) asks: SMS top-up offers
// (121, 63, 48) and a question (-25), whose answer (request -25) it takes.
package stubs;

import java.util.Hashtable;

/**
 * Messages the server pushes to a logged-in account. SMS offers use the number and keyword of the settings; the
 * text to send is "keyword account". Questions are numbered; the client answers one with request -25.
 */
public final class Offers {
    private static int lastQuestion;
    /** Open questions by id: {Client, text}. */
    private static final Hashtable questions = new Hashtable();

    private Offers() {
    }

    private static Client client(GameServer server, String account) {
        Object[] all = server.clients.toArray();
        for (int i = 0; i < all.length; i++) {
            Client c = (Client) all[i];
            if (c.account != null && c.account.name.equals(account)) {
                return c;
            }
        }
        return null;
    }

    /** Sends the SMS top-up offer of reply 121, 63 or 48 to the account; false if it is not logged in. */
    public static boolean sms(GameServer server, String account, int reply) {
        Client c = client(server, account);
        if (c == null) {
            return false;
        }
        Settings s = server.settings;
        boolean allowed = s.smsNumber != null;
        String number = allowed ? s.smsNumber : "";
        String text = allowed ? s.smsKeyword + " " + account : "";
        if (reply == 121) {
            c.send(new Msg(121).z(allowed).u(text).u(number));
        } else if (reply == 63) {
            c.send(new Msg(63).u("Top up: send the SMS \"" + text + "\" to " + number + "?").u(text).u(number));
        } else if (reply == 48) {
            c.send(new Msg(48).u(text).u(number));
        }
        return true;
    }

    /** Asks the account a question (-25: i id, U text); returns its id, or -1 if the account is not logged in. */
    public static int ask(GameServer server, String account, String question) {
        Client c = client(server, account);
        if (c == null) {
            return -1;
        }
        int id;
        synchronized (questions) {
            id = ++lastQuestion;
            questions.put(new Integer(id), new Object[] {c, question});
        }
        c.send(new Msg(-25).i(id).u(question));
        return id;
    }

    /** Request -25 (b answer, i id): takes the answer to an open question of this client and confirms it. */
    static void answer(Client c, int answer, int id) {
        Object[] q = (Object[]) questions.get(new Integer(id));
        if (q == null || q[0] != c) {
            c.notice("There is no such question.");
            return;
        }
        questions.remove(new Integer(id));
        c.log("answer " + answer + " to question " + id);
        c.notice("Answer " + answer + " taken: " + q[1]);
    }
}
