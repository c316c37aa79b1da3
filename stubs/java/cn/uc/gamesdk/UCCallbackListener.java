/* Stand-in for the UC game SDK's result listener: the SDK answers each call through it. */
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int statusCode, T data);
}
