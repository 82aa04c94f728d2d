/*
 * Declares a JCommonService subclass that adds no members of its own.
 */
package www.mw801.com.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
