/* Stand-in for the UC game SDK's answer of a game account login hook. */
package cn.uc.gamesdk;

public class GameUserLoginResult {
	private int loginResult;
	private String sid;

	public void setLoginResult(int loginResult) {
		this.loginResult = loginResult;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}
}
