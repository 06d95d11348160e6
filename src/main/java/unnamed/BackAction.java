package unnamed;

final class BackAction implements Callback {
	BackAction(UserListScreen screen) {
	}

	public final void invoke() {
		coreLG.controller.goBack();
	}
}
