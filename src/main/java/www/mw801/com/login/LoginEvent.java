/*
 * Login event carrying an info string and a LOGIN_STATE. The string-only and no-argument
 * constructors both default the state to LOGIN_SUCCESS, so any other outcome needs the
 * two-argument constructor or setState.
 */
package www.mw801.com.login;

public class LoginEvent extends BaseEvent {

	private LOGIN_STATE state;

	public LoginEvent(String info) {
		super(info);
		state = LOGIN_STATE.LOGIN_SUCCESS;
	}

	public LoginEvent() {
		super();
		state = LOGIN_STATE.LOGIN_SUCCESS;
	}
	public LoginEvent(String info, LOGIN_STATE state) {
		super(info);
		this.state = state;
	}

	public enum LOGIN_STATE {
		LOGIN_SUCCESS, LOGIN_FLAIL, LOGIN_CANCEL, BIND_SUCCESS
	}

	public LOGIN_STATE getState() {
		return state;
	}

	public void setState(LOGIN_STATE state) {
		this.state = state;
	}
}
