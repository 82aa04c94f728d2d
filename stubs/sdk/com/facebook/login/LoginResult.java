// Stand-in for the result of a Facebook sign-in; the app reads nothing from it.
package com.facebook.login;

public class LoginResult {
}
