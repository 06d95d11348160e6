package unnamed;

import coreLG.TerrainMidlet;

final class SendSmsAction implements Callback {
	private final String message;
	private final String address;

	SendSmsAction(ServerMessageHandler handler, String message, String address) {
		this.message = message;
		this.address = address;
	}

	public final void run() {
		TerrainMidlet.sendSms(this.message, "sms://" + this.address, new SmsSentAction(this), new SmsFailedAction(this));
	}
}
