/*
 * Opens a menu of four match sizes, 4 vs 4 first; each command's action sets the room to 8, 6, 4
 * or 2 players.
 */
package unnamed;

import coreLG.GameCanvas;
import java.util.Vector;

/**
 * Shows the menu for choosing the match size.
 */
final class MatchSizeMenuAction implements Callback {

   /**
    * The select actions follow owner.owner.owner to reach the session slot.
    */
   final RoomSettingsMenuAction owner;

   MatchSizeMenuAction(RoomSettingsMenuAction owner) {
      this.owner = owner;
   }

   public final void run() {
      Vector commands = new Vector();
      commands.addElement(new Command("4 vs 4", new Select4v4Action(this)));
      commands.addElement(new Command("3 vs 3", new Select3v3Action(this)));
      commands.addElement(new Command("2 vs 2", new Select2v2Action(this)));
      commands.addElement(new Command("1 vs 1", new Select1v1Action(this)));
      GameCanvas.menu.open(commands, 0);
   }
}
