/*
 * Callbacks a login screen implements: toggling progress, hiding the request layout, taking
 * platform configuration and receiving the logged-in user.
 */
package www.mw801.com.login.view;

import com.melvetix.bean.UserBean;
import com.melvetix.bean.UserConfigBean;

import java.util.ArrayList;

public interface ILoginView {
    void showLoginProgress();

    void hideLoginProgress();

    void hideRequestLayout();

    void handlerPlatConfig(ArrayList<UserConfigBean> config);

    void initLoginPlat(String from);

    void loginSuccessToView(UserBean userBean);
}
