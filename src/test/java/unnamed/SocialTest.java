package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/**
 * The social side from the main menu, player1 (A) on slot 0 and, for messages, player2 (B) on slot 1. Main menu
 * rows: 1 community {1 friends, 2 lucky gifts, 3 clans}, 3 news, 4 own clan, 5 account {0 rankings, 1 missions,
 * 3 lucky number}.
 */
public class SocialTest extends Phone.OnServer {

    @Before
    public void logIn() throws Exception {
        phone.login("player1", "111111");
    }

    private void typeInDialog(String text) throws Exception {
        phone.fill(phone.get(phone.get("coreLG.GameCanvas", "inputDialog"), "textField"), text);
        phone.key(Phone.LEFT_SOFT); // OK
    }

    /** Shows the account of a row of the account list once the menu stands still (its last row "Thêm USER" adds one). */
    private void switchTo(int row) throws Exception {
        phone.menuStill();
        phone.showAccount(row);
    }

    /** Runs main-menu row, then row sub of its list (sub < 0: the row alone). */
    private void menu(int row, int sub) throws Exception {
        phone.menuStill();
        for (int i = 0; i < row; i++) {
            phone.key(Phone.DOWN);
        }
        phone.key(Phone.FIRE);
        for (int i = 0; i < sub; i++) {
            phone.menuStill();
            phone.key(Phone.DOWN);
        }
        if (sub >= 0) {
            phone.menuStill();
            phone.key(Phone.FIRE);
        }
    }

    private int num(Object target, String field) throws Exception {
        return ((Integer) phone.get(target, field)).intValue();
    }

    private Object screen(String array, int slot) throws Exception {
        return ((Object[]) phone.get("unnamed.UserListScreen", array))[slot];
    }

    /** The names of the rows of a screen's Vector field, after the replies have come. */
    private String names(Object screen, String field) throws Exception {
        Thread.sleep(700);
        Vector rows = (Vector) phone.get(screen, field);
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < rows.size(); i++) {
            b.append(phone.get(rows.elementAt(i), "name")).append(',');
        }
        return b.toString();
    }

    private String dialogText() throws Exception {
        Thread.sleep(300);
        return String.valueOf(phone.get(phone.get("coreLG.GameCanvas", "messageDialog"), "text"));
    }

    /** The text of the notice shown, which a key then closes. */
    private String notice() throws Exception {
        String text = dialogText();
        phone.key(Phone.FIRE);
        return text;
    }

    private Object message(int slot) throws Exception {
        return ((Vector) phone.get(screen("contentScreens", slot), "entries")).elementAt(0);
    }

    @Test
    public void friendsAndMessages() throws Exception {
        switchTo(1); // "Thêm USER": B logs in on slot 1
        phone.login("player2", "222222");
        switchTo(0);
        menu(1, 1); // A: community, friends
        phone.waitFor("ItemListScreen");
        Object list = screen("itemListScreens", 0);
        assertEquals("player3,", names(list, "items"));
        phone.key(Phone.LEFT_SOFT); // Menu: add friend (by name), delete, next
        phone.key(Phone.FIRE);
        typeInDialog("pla");
        assertEquals("Tên phải có ít nhất 4 ký tự", notice()); // not searched
        phone.key(Phone.LEFT_SOFT);
        phone.key(Phone.FIRE);
        typeInDialog("player2"); // 36 finds player2, 32 adds, 29 shows the list again
        assertEquals("player3,player2,", names(list, "items"));
        phone.key(Phone.DOWN);
        phone.key(Phone.FIRE); // "Nhắn tin" to player2
        typeInDialog("hello b");
        notice();
        assertEquals(1, num(phone.get("coreLG.GameCanvas", "messageBadge"), "count")); // B's badge

        switchTo(1); // B: '0' opens the inbox, view, reply
        phone.waitFor("TeamSelectMenu");
        phone.menuStill();
        phone.key('0');
        phone.waitFor("ContentScreen");
        assertEquals("player1", phone.get(message(1), "senderName"));
        phone.key(Phone.LEFT_SOFT); // view
        assertEquals("hello b", dialogText());
        phone.key(Phone.LEFT_SOFT); // reply
        typeInDialog("hi a");
        notice();
        phone.key(Phone.LEFT_SOFT); // a second reply at once: the cooldown refuses it
        phone.key(Phone.LEFT_SOFT);
        assertEquals("Hãy chờ một lát rồi gửi tiếp", notice());
        assertEquals("hi a", phone.get(message(0), "text")); // A got the reply

        phone.key(Phone.RIGHT_SOFT); // B back to the main menu
        switchTo(0);
        phone.waitFor("ItemListScreen"); // A is still on the friend list: delete player2
        while (num(list, "selectedIndex") != 1) {
            phone.key(Phone.DOWN);
        }
        phone.key(Phone.LEFT_SOFT);
        phone.key(Phone.DOWN);
        phone.key(Phone.FIRE); // "Xóa bạn"
        assertEquals("player3,", names(list, "items"));
    }

    @Test
    public void rankingPages() throws Exception {
        menu(5, 0); // account, rankings: the categories
        phone.menuStill();
        phone.key(Phone.FIRE); // the first category (cup)
        phone.waitFor("ItemListScreen");
        Object list = screen("itemListScreens", 0);
        assertEquals("ducminh,hoangvu,thanhlong,minhanh,lananh,player1,player2,quocbao,vanhai,baongoc,",
                names(list, "items"));
        int row = num(list, "itemHeight");
        phone.quickTap(90, 2 * GameScreen.itemHeight + 2 * row + row / 2); // the third row: selected, the page stays
        assertEquals(2, num(list, "selectedIndex"));
        assertEquals(0, num(list, "page"));
        phone.key('6'); // next page
        assertEquals("thuytien,player3,", names(list, "items"));
        assertEquals(1, num(list, "page"));
    }

    @Test
    public void clanInfoAndMembers() throws Exception {
        menu(1, 3); // community, clans
        phone.waitFor("ClanListScreen");
        phone.key(Phone.DOWN); // "Soi Xam"
        phone.key(Phone.LEFT_SOFT);
        phone.waitFor("ClanInfoScreen");
        assertEquals("Soi Xam", phone.get(phone.get(screen("clanInfoScreens", 0), "clan"), "name"));
        phone.key(Phone.LEFT_SOFT); // members (118)
        phone.waitFor("ItemListScreen");
        assertEquals("player2,minhanh,", names(screen("itemListScreens", 0), "items"));
        phone.key(Phone.RIGHT_SOFT);
        phone.waitFor("ClanInfoScreen");
        phone.key(Phone.RIGHT_SOFT);
        phone.waitFor("ClanListScreen");
        phone.key(Phone.RIGHT_SOFT);
        phone.waitFor("TeamSelectMenu");
        menu(4, -1); // own clan: its members with their roles (-12) over its info
        phone.waitFor("ClanScreen");
        assertEquals("player3,player1,hoangvu,", names(screen("clanScreens", 0), "members"));
        phone.key(Phone.RIGHT_SOFT);
        phone.waitFor("ClanInfoScreen");
    }

    @Test
    public void missionList() throws Exception {
        menu(5, 1); // account, missions
        phone.waitFor("MissionListScreen");
        Vector missions = (Vector) phone.get(screen("missionScreens", 0), "missions");
        assertEquals(5, missions.size());
        assertEquals(Boolean.TRUE, phone.get(missions.elementAt(3), "completed")); // player1 is in a clan
        assertEquals(Boolean.FALSE, phone.get(missions.elementAt(0), "completed")); // 1 friend of 3
    }

    @Test
    public void luckyGiftPicked() throws Exception {
        menu(1, 2); // community, lucky gifts
        assertTrue(notice().startsWith("Chon 1")); // on this small screen the comment comes as a notice
        phone.waitFor("GiftMenu");
        Object gifts = screen("giftMenus", 0);
        phone.key('6');
        phone.key(Phone.FIRE); // picks box 1
        Thread.sleep(1500);
        Object cell = ((Object[]) phone.get(gifts, "cells"))[1];
        assertEquals(Boolean.TRUE, phone.get(cell, "settled"));
        assertTrue(((String) phone.get(cell, "caption")).length() > 0);
        assertEquals(Boolean.TRUE, phone.get(gifts, "locked")); // one pick: all boxes shown
    }

    @Test
    public void luckyNumberWaitsUntilClosed() throws Exception {
        menu(5, 3); // account, lucky number
        phone.waitFor("LuckyScreen");
        phone.key(Phone.FIRE); // opens a box
        Object me = screen("ownPlayers", 0);
        assertEquals(50000, num(me, "xu")); // the won xu (105) wait behind 110 until the screen closes
        phone.key(Phone.RIGHT_SOFT);
        phone.waitFor("TeamSelectMenu");
        Thread.sleep(300);
        assertTrue(num(me, "xu") > 50000);
    }

    @Test
    public void newsList() throws Exception {
        menu(3, -1); // news
        phone.waitFor("NewsScreen");
        assertEquals(3, ((Vector) phone.get(screen("newsScreens", 0), "items")).size());
    }
}
