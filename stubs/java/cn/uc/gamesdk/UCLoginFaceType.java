/* Stand-in for the UC game SDK's login screen kinds. */
package cn.uc.gamesdk;

public enum UCLoginFaceType {
	USE_WIDGET
}
