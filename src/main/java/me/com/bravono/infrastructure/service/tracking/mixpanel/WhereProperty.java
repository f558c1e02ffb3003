/*
 * Location values for tracking events; toString yields the string that is sent, such as
 * "favorites".
 */
package me.com.bravono.infrastructure.service.tracking.mixpanel;

public enum WhereProperty {

	HOME("home"),
	FAVORITES("favorites"),
	RETRY("retry");

	private String mValue;

	WhereProperty(String value) {
		mValue = value;
	}

	@Override
	public String toString() {
		return mValue;
	}
}
