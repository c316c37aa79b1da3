/*
 * Stand-in for the UC game SDK's order of a finished payment. The stand-in SDK answers unpaid and
 * hands none out.
 */
package cn.uc.gamesdk.info;

public class OrderInfo {
	private String orderId;
	private float orderAmount;
	private int payWay;
	private String payWayName;

	public String getOrderId() {
		return orderId;
	}

	public float getOrderAmount() {
		return orderAmount;
	}

	public int getPayWay() {
		return payWay;
	}

	public String getPayWayName() {
		return payWayName;
	}
}
