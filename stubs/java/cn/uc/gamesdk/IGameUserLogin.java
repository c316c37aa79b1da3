/* Stand-in for the UC game SDK's hook that checks a game account's own user name and password. */
package cn.uc.gamesdk;

public interface IGameUserLogin {
	GameUserLoginResult process(String userName, String passWord);
}
