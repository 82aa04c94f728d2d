/*
 * Parses login server responses into beans using org.json. parseJsonBykey is the base lookup and
 * turns any missing or unreadable key into an empty string, which the other methods test to decide
 * whether a section is present.
 */
package www.mw801.com.login.util;

import android.text.TextUtils;

import com.melvetix.bean.UserConfigBean;
import com.melvetix.utils.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.mw801.com.login.bean.GraphCodeBean;

/**
 * 解析数据
 * 
 * 
 */
public class LoginJsonUtil {

	/**
	 * Returns the empty string when the object is null, lacks the key, or the value cannot be read
	 * as a string, so callers never get null from it.
	 */
	public static String parseJsonBykey(JSONObject jsonObj, String key) {
		if (jsonObj != null && jsonObj.has(key)) {
			try {
				return jsonObj.getString(key);
			} catch (JSONException e) {
				return "";
			}
		}
		return "";
	}

	/**
	 * 获取所有的配置信息
	 * 
	 * @param data
	 * @return
	 * @throws Exception
	 */
	public static ArrayList<UserConfigBean> getSettingConfigList(String data) throws Exception {
		ArrayList<UserConfigBean> configList = new ArrayList<UserConfigBean>();
		// Empty input gives an empty list, while input without a non-empty config value gives
		// null, so callers must handle both.
		if (TextUtils.isEmpty(data)) {
			return configList;
		}
		JSONObject jsonObj = null;
		jsonObj = new JSONObject(data);
		if (!TextUtils.isEmpty(parseJsonBykey(jsonObj, "config"))) {
			JSONObject configObj = new JSONObject(parseJsonBykey(jsonObj, "config"));
			// The register and login sections are parsed in separate try blocks, so a bad section
			// does not drop the other. For example, a config holding only loginConfig with url,
			// close and title yields a one-element list of type login.
			try {
				if (!Util.isEmpty(parseJsonBykey(configObj, "regConfig"))) {
					UserConfigBean regBean = new UserConfigBean();
					JSONObject regJsonObj = configObj.getJSONObject("regConfig");
					if (regJsonObj != null) {
						regBean.setType("register");
						regBean.setUrl(parseJsonBykey(regJsonObj, "url"));
						regBean.setOpened(parseJsonBykey(regJsonObj, "close"));
						regBean.setText(parseJsonBykey(regJsonObj, "title"));
						configList.add(regBean);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (!Util.isEmpty(parseJsonBykey(configObj, "loginConfig"))) {
					UserConfigBean loginBean = new UserConfigBean();
					JSONObject loginJsonObj = configObj.getJSONObject("loginConfig");
					if (loginJsonObj != null) {
						loginBean.setType("login");
						loginBean.setUrl(parseJsonBykey(loginJsonObj, "url"));
						loginBean.setOpened(parseJsonBykey(loginJsonObj, "close"));
						loginBean.setText(parseJsonBykey(loginJsonObj, "title"));
						loginBean.setPassword_hint(parseJsonBykey(loginJsonObj, "password_hint"));
						loginBean.setMember_name_hint(parseJsonBykey(loginJsonObj, "member_name_hint"));
						configList.add(loginBean);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return configList;
		} else {
			return null;
		}
	}

	/**
	 * 获取注册的图片验证码
	 */
	public static GraphCodeBean getGraphCode(String data) {
		// The bean is created before parsing, so a JSONException leaves a partly filled bean
		// rather than null.
		GraphCodeBean bean = null;
		try {
			bean = new GraphCodeBean();
			JSONArray array = new JSONArray(data);
			JSONObject object = array.getJSONObject(0);
			String is_dipartite = parseJsonBykey(object, "is_dipartite");
			bean.setIs_dipartite(is_dipartite);
			String session_id = parseJsonBykey(object, "session_id");
			bean.setSession_id(session_id);
			JSONObject object2 = object.getJSONObject("img");
			if (object2 != null) {
				String host = parseJsonBykey(object2, "host");
				String dir = parseJsonBykey(object2, "dir");
				String filepath = parseJsonBykey(object2, "filepath");
				String filename = parseJsonBykey(object2, "filename");
				// The image path is the four parts joined with no separator. For example, host h/,
				// dir d/, filepath p/ and filename f.png give h/d/p/f.png, and a missing part adds
				// nothing.
				String img_path = host + dir + filepath + filename;
				bean.setImg(img_path);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
}
