/*
 * Cancels the room name input by closing the current dialog; nothing is sent.
 */
package unnamed;

import coreLG.GameCanvas;

/**
 * Closes the current dialog.
 */
final class RoomNameCancelAction implements Callback {

   RoomNameCancelAction(RoomNameMenuAction parent) {}

   public final void run() {
      GameCanvas.closeDialog();
   }
}
