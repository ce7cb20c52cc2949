package event;

/**
 * Asks the open chat screen of the given session to capture itself; type 1 is the screenshot
 * action of the chat panel.
 */
public class ScreenshotNotifyBuilder {
    private final int type;
    private String sessionId;

    public ScreenshotNotifyBuilder(int type) {
        this.type = type;
    }

    /** The chat account (session id) whose screen takes the shot. */
    public ScreenshotNotifyBuilder withAccount(String account) {
        this.sessionId = account;
        return this;
    }

    public int getType() {
        return type;
    }

    public String getSessionId() {
        return sessionId;
    }
}
