/* Stand-in for the UC game SDK's exception for a null listener handed to a call. */
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
	public UCCallbackListenerNullException(String message) {
		super(message);
	}
}
