package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

/**
 * The player's own things, from the main menu: the consumables shop of the waiting room (and its currency
 * check), buying and choosing a character, the equipment (shop, equip, bag, forge list), ability points.
 */
public class ShopTest extends Phone.OnServer {

    /** Logs in, waits for the main menu to settle and returns the session. */
    private Object login(String name, String password) throws Exception {
        phone.login(name, password);
        Thread.sleep(1500);
        return slot0("ownPlayers");
    }

    /** Moves down some rows of the shown menu or list and fires. */
    private void pick(int down, int key) throws Exception {
        Thread.sleep(600);
        for (int i = 0; i < down; i++) phone.key(Phone.DOWN);
        phone.key(key);
        Thread.sleep(600);
    }

    /** Main menu: opens Battle when the top level shows, then runs that row of its list. */
    private void battleRow(int row) throws Exception {
        Thread.sleep(600);
        if (field(null, "menuLevel") == 0) {
            pick(0, Phone.FIRE); // Battle (the first row)
        }
        pick(row - field(slot0("teamSelectMenus"), "selectedIndex"), Phone.FIRE);
    }

    private void keys(int... codes) throws Exception {
        for (int i = 0; i < codes.length; i++) phone.key(codes[i]);
    }

    private Object slot0(String screens) throws Exception {
        return ((Object[]) phone.get("unnamed.UserListScreen", screens))[0];
    }

    private int field(Object target, String name) throws Exception {
        return ((Number) (target == null ? phone.get("unnamed.TeamSelectMenu", name) : phone.get(target, name))).intValue();
    }

    /** Main menu, Battle, Quick play, then the room menu's shop row; item 2 is chosen and 3 are asked for. */
    private Object openShopAndAskForThree() throws Exception {
        battleRow(1); // Quick play
        phone.waitFor("RoomScreen");
        phone.key(Phone.LEFT_SOFT); // Menu
        pick(5, Phone.FIRE); // the shop row, above "back"
        phone.waitFor("ShopScreen");
        Object shop = slot0("shopScreens");
        keys(Phone.RIGHT, Phone.RIGHT, Phone.LEFT_SOFT, Phone.RIGHT, Phone.RIGHT); // item 2, Buy, quantity 1 + 2
        assertEquals(3, field(shop, "quantity"));
        phone.key(Phone.LEFT_SOFT); // Buy: xu or luong
        return shop;
    }

    @Test
    public void buyThreeConsumablesWithXu() throws Exception {
        Object me = login("player1", "111111");
        Object shop = openShopAndAskForThree();
        pick(0, Phone.FIRE); // xu
        Thread.sleep(800);
        assertEquals(3, field(((Vector) phone.get(shop, "items")).elementAt(2), "ownedCount"));
        assertEquals(50000 - 3 * 1000, field(me, "xu"));
        assertEquals("ShopScreen", phone.shown());
    }

    @Test
    public void tooLittleLuongIsRefusedBeforeSending() throws Exception {
        Object me = login("thuytien", "141414"); // 5000 xu, 10 luong; 3 of item 2 cost 3000 xu or 12 luong
        Object shop = openShopAndAskForThree();
        pick(1, Phone.FIRE); // luong
        phone.waitFor("MessageDialog");
        assertEquals(Strings.notEnoughMoney(), phone.get(phone.get("coreLG.GameCanvas", "messageDialog"), "text"));
        Thread.sleep(800);
        assertEquals(0, field(((Vector) phone.get(shop, "items")).elementAt(2), "ownedCount"));
        assertEquals(10, field(me, "luong"));
        Object account = ((Hashtable) phone.get(server, "accounts")).get("thuytien");
        assertEquals(10, field(account, "luong")); // nothing was bought on the server
        assertEquals(0, ((int[]) phone.get(account, "items"))[2]);
    }

    @Test
    public void buyCharacterAndChooseIt() throws Exception {
        Object me = login("ducminh", "131313"); // level 8, 60000 xu, plays character 9
        battleRow(2); // Team
        phone.waitFor("CharacterSelectScreen");
        keys(Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.LEFT_SOFT); // 9 -> 3 (30000 xu, level 5): buy
        phone.waitFor("MessageDialog");
        phone.key(Phone.LEFT_SOFT); // yes
        Thread.sleep(1000);
        assertEquals(1, ((byte[]) phone.get("unnamed.CharacterSelectScreen", "slotTypes"))[3]);
        assertEquals(60000 - 30000, field(me, "xu"));
        phone.key(Phone.LEFT_SOFT); // choose it
        Thread.sleep(1000);
        assertEquals(3, field(me, "kind"));
        assertEquals("CharacterSelectScreen", phone.shown());
    }

    @Test
    public void buyEquipItOpenBagAndForge() throws Exception {
        Object me = login("player1", "111111");
        battleRow(4); // Setup: own parts (101)
        phone.waitFor("CharacterScreen");
        phone.key(Phone.FIRE); // menu
        pick(0, Phone.FIRE); // equipment shop (103)
        phone.waitFor("EquipShopScreen");
        phone.key(Phone.LEFT_SOFT); // buy "Iron part 1": xu or luong
        pick(0, Phone.FIRE); // xu
        Thread.sleep(800);
        assertEquals(50000 - 3000, field(me, "xu"));
        phone.key(Phone.RIGHT_SOFT); // back to the main menu
        phone.waitFor("TeamSelectMenu");
        battleRow(4); // Setup again
        phone.waitFor("CharacterScreen");
        pick(5, Phone.LEFT_SOFT); // the sixth row, the iron part: put it on
        Object[] parts = (Object[]) phone.get(slot0("characterScreens"), "parts");
        assertEquals("Iron part 1", phone.get(parts[0], "name"));
        phone.key(Phone.RIGHT_SOFT); // send the set (102)
        phone.waitFor("TeamSelectMenu");
        assertEquals(1, ((short[][]) phone.get(me, "partIds"))[0][0]); // the character wears part 1
        battleRow(4); // Setup
        phone.waitFor("CharacterScreen");
        phone.key(Phone.FIRE); // menu
        pick(1, Phone.FIRE); // bag (-3)
        phone.waitFor("BagScreen");
        assertEquals(2, ((Vector) phone.get(slot0("bags"), "items")).size()); // iron ore, copper ore
        phone.key(Phone.LEFT_SOFT); // forge formulas (-18)
        phone.waitFor("ListScreen");
        assertEquals(5, ((Vector) phone.get(slot0("listScreens"), "items")).size()); // one a part type
    }

    @Test
    public void spendAbilityPointsAndSeeProfile() throws Exception {
        Object me = login("player1", "111111"); // level 1: 3 points
        battleRow(3); // Special: own stats (99)
        phone.waitFor("ProfileScreen");
        assertEquals(3, field(me, "abilityPoints"));
        phone.key(Phone.LEFT_SOFT); // ability points
        phone.waitFor("AbilityPointsScreen");
        keys(Phone.RIGHT, Phone.RIGHT, Phone.LEFT_SOFT); // two points on ability 1, confirm
        phone.waitFor("MessageDialog");
        phone.key(Phone.LEFT_SOFT); // yes: 98, answered by 99
        Thread.sleep(800);
        phone.key(Phone.RIGHT_SOFT); // back to the profile
        phone.waitFor("ProfileScreen");
        assertEquals(1, field(me, "abilityPoints"));
        assertEquals(12, ((short[]) phone.get(me, "skills"))[0]);
    }
}
