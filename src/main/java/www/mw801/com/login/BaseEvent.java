package www.mw801.com.login;

/**
 * Event carrying an optional text.
 */
public class BaseEvent {
    protected String info;

    public BaseEvent() {
    }

    public BaseEvent(String info) {
        this.info = info;
    }
}
