package unnamed;

final class NavigateSecondAltAction implements Callback {
    NavigateSecondAltAction(ClanCallbacks callbacks) {
    }

    public final void invoke() {
        coreLG.controller.navigate(Strings.secondText());
    }
}
