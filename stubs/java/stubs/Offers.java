// Stand-in for the game's server: what it sends on its own when its operator (a command line on the server's standard
// input) or a test asks: SMS top-up offers (121, 63, 48), a question (-25), whose answer (request -25) it takes, a
// server dialog (86) and a download link (122 kind 2).
package stubs;

import java.util.Hashtable;

/**
 * Messages the server pushes to a logged-in account. SMS offers use the number and keyword of the settings; the
 * text to send is "keyword account". Questions are numbered; the client answers one with request -25. The operator's
 * commands ({@link #command}) call the same methods as the tests.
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

    /**
     * Server dialog 86 (U title, U url, b kind): OK opens the url ("@username" in it becomes the account name) after
     * asking again (kind 0), then exits the program (1) or closes the dialog (2); false if it is not logged in.
     */
    public static boolean dialog(GameServer server, String account, int kind, String url, String title) {
        Client c = client(server, account);
        if (c != null) {
            c.send(new Msg(86).u(title).u(url).b(kind));
        }
        return c != null;
    }

    /** Download link 122 kind 2 (U title, U url): its "Download" opens the url and exits; false if not logged in. */
    public static boolean link(GameServer server, String account, String url, String title) {
        Client c = client(server, account);
        if (c != null) {
            c.send(new Msg(122).b(2).u(title).u(url));
        }
        return c != null;
    }

    /**
     * One operator command line: {@code sms <account> 121|63|48}, {@code ask <account> <question>},
     * {@code dialog <account> <kind 0-2> <url> <title>}, {@code link <account> <url> <title>}.
     */
    static void command(GameServer server, String line) {
        String word = line.trim().split(" ")[0];
        String[] w = line.trim().split(" +", word.equals("dialog") ? 5 : word.equals("link") ? 4 : 3);
        boolean sent;
        if (word.equals("sms") && w.length == 3 && w[2].matches("121|63|48")) {
            sent = sms(server, w[1], Integer.parseInt(w[2]));
        } else if (word.equals("ask") && w.length == 3) {
            sent = ask(server, w[1], w[2]) >= 0;
        } else if (word.equals("dialog") && w.length == 5 && w[2].matches("[012]")) {
            sent = dialog(server, w[1], Integer.parseInt(w[2]), w[3], w[4]);
        } else if (word.equals("link") && w.length == 4) {
            sent = link(server, w[1], w[2], w[3]);
        } else {
            System.out.println("[operator] commands: sms <account> 121|63|48, ask <account> <question>,"
                    + " dialog <account> <kind 0-2> <url> <title>, link <account> <url> <title>");
            return;
        }
        if (!sent) {
            System.out.println("[operator] " + w[1] + " is not logged in");
        }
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
