package unnamed;

import coreLG.GameCanvas;
import java.util.Vector;

final class MainMenuBuilder implements Callback {
    final MenuOpenAction owner;


    MainMenuBuilder(MenuOpenAction menu) {
        this.owner = menu;
    }

    /**
     * Builds four commands in fixed order, each holding this builder so handlers reach owner and
     * its room; opens at entry 0.
     */
    public final void run() {
        Vector commands;


        (commands = new Vector()).addElement(new Command(Strings.betMenuText(), new SubmenuAction(this)));
        commands.addElement(new Command(Strings.passwordMenuText(), new SecondSubmenuAction(this)));
        commands.addElement(new Command(Strings.playerCountMenuText(), new MatchSizeMenuAction(this)));
        commands.addElement(new Command(Strings.roomNameMenuText(), new ShowServerListAction(this)));


        GameCanvas.menu.open(commands, 0);
    }
}
