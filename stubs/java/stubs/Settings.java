// Stand-in for the game's server: its settings (stubs/server.txt): event title and links of the login reply, the
// server list (88), extra main-menu entries (-100) and the SMS top-up number; sends 88 and -100 after a login.
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The settings file sits beside the accounts file; one {@code key value} a line, '#' starts a comment line. A
 * missing file leaves the defaults: no links, no server list, no extra entries, no SMS offers.
 */
final class Settings {
    String title = "Stand-in server";
    String help = "";
    String site = "";
    /** Names of the server list. */
    final Vector servers = new Vector();
    /** Extra entries by account name: {name, user, password}. */
    final Hashtable entries = new Hashtable();
    /** The SMS top-up number and keyword, or null. */
    String smsNumber, smsKeyword;

    static Settings load(String accountsFile) {
        Settings s = new Settings();
        File file = new File(new File(accountsFile).getAbsoluteFile().getParentFile(), "server.txt");
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    s.parse(line.trim());
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            System.out.println("[server] no settings file " + file);
        }
        return s;
    }

    private void parse(String line) {
        int space = line.indexOf(' ');
        if (line.startsWith("#") || space < 0) {
            return;
        }
        String key = line.substring(0, space);
        String value = line.substring(space + 1).trim();
        String[] words = value.split("\\s+");
        if (key.equals("title")) {
            title = value;
        } else if (key.equals("help")) {
            help = value;
        } else if (key.equals("site")) {
            site = value;
        } else if (key.equals("server")) {
            servers.addElement(value);
        } else if (key.equals("entry") && words.length == 4) {
            entries.put(words[0], new String[] {words[1], words[2], words[3]});
        } else if (key.equals("sms") && words.length == 2) {
            smsNumber = words[0];
            smsKeyword = words[1];
        }
    }

    /**
     * After login: the server list (88: b n, n x {U name, U second field, unread by the client: sent empty}) and the
     * account's extra entry (-100: U name, U user, U password).
     */
    void afterLogin(Client c) {
        if (servers.size() > 0) {
            Msg m = new Msg(88).b(servers.size());
            for (int i = 0; i < servers.size(); i++) {
                m.u((String) servers.elementAt(i)).u("");
            }
            c.send(m);
        }
        String[] entry = (String[]) entries.get(c.account.name);
        if (entry != null) {
            c.send(new Msg(-100).u(entry[0]).u(entry[1]).u(entry[2]));
        }
    }
}
