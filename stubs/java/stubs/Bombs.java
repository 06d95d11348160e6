// Stand-in for the game's server: the bombs of a board's battle (bullet 57, the client's item 31), for reply 109.
package stubs;

import java.util.Vector;

/**
 * A bomb lies where its shell landed (109 kind 0: b 0, b id, i x, i y; the client's BombMarker) until its planter's
 * next turn comes; then it goes off (109 kind 1: b 1, b id; the client cuts a hole of bullet 57's size there)
 * and damages the units near it like a shot. Like the BombMarker, it falls once holes have been cut after it was
 * planted, while none of the 14 pixels under it is solid.
 */
final class Bombs {
    private final Board board;
    /** Per bomb: {id, x, y, planter's seat, the field's holes when planted}. */
    private final Vector planted = new Vector();
    private int nextId;

    Bombs(Board board) {
        this.board = board;
    }

    void plant(int seat, int x, int y) {
        int id = nextId++ % 100;
        planted.addElement(new int[] {id, x, y, seat, board.field.holes});
        board.sendAll(new Msg(109).b(0).b(id).i(x).i(y), null);
    }

    /** The bombs of the seat whose turn comes go off. */
    void goOff(int seat) {
        Field field = board.field;
        for (int k = planted.size() - 1; k >= 0; k--) {
            int[] b = (int[]) planted.elementAt(k);
            if (b[3] != seat) {
                continue;
            }
            planted.removeElementAt(k);
            while (b[4] != field.holes && b[2] <= field.height + 200 && !rests(field, b[1], b[2])) {
                b[2]++;
            }
            board.sendAll(new Msg(109).b(1).b(b[0]), null);
            board.explode(seat, b[1], b[2], 57, true);
        }
    }

    /** BombMarker.advance: some of the 14 pixels x-7..x+6 at y is solid. */
    private static boolean rests(Field field, int x, int y) {
        for (int i = 0; i < 14; i++) {
            if (field.solid(x - 7 + i, y)) {
                return true;
            }
        }
        return false;
    }
}
