package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The start and the account list: "Thêm USER" gives an empty login form that takes phone-key text. */
public class AccountsTest {

    @Test
    public void addUserOpensLoginFormAndBackShowsList() throws Exception {
        Phone phone = new Phone("");
        phone.waitFor("UserListScreen");
        phone.key(Phone.FIRE); // "Thêm USER", the only row
        phone.waitFor("LoginScreen");
        Object form = phone.get("coreLG.GameCanvas", "loginScreen");
        Object name = phone.get(form, "nameField");
        assertEquals("", phone.call(name, "getText"));

        phone.type("44");     // multi-tap: g, then h on the second press
        Thread.sleep(1100);   // the letter is kept
        phone.type("2");
        assertEquals("ha", phone.call(name, "getText"));
        phone.key(Phone.DOWN);
        phone.type("7");
        assertEquals("p", phone.call(phone.get(form, "passwordField"), "getText"));

        phone.key(Phone.RIGHT_SOFT); // deletes the letter
        assertEquals("", phone.call(phone.get(form, "passwordField"), "getText"));
        phone.key(Phone.RIGHT_SOFT); // on an empty field: back to the account list
        phone.waitFor("UserListScreen");
    }
}
