/*
 * Serializable holder for an image verification code result: the image path, the is_dipartite flag
 * and the session_id, all kept as strings and filled by LoginJsonUtil.getGraphCode.
 */
package www.mw801.com.login.bean;

import java.io.Serializable;

public class GraphCodeBean implements Serializable {
	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getIs_dipartite() {
		return is_dipartite;
	}

	public void setIs_dipartite(String is_dipartite) {
		this.is_dipartite = is_dipartite;
	}

	public String getSession_id() {
		return session_id;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

	private String img;
	private String is_dipartite;
	private String session_id;

}
