package unnamed;

import coreLG.GameCanvas;

/**
 * Closes the current dialog.
 */
final class CloseMenuAction implements Callback {

   /**
    * The parent is unused; cancelling only closes the dialog.
    */
   CloseMenuAction(ShowServerListAction parent) {}

   public final void run() {
      GameCanvas.closeDialog();
   }
}
