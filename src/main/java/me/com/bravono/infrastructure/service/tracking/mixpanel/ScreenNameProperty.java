/*
 * Screen names sent with tracking events; toString yields the lowercase string value.
 */
package me.com.bravono.infrastructure.service.tracking.mixpanel;

public enum ScreenNameProperty {
	HOME("home");

    private String mValue;

    ScreenNameProperty(String value) {
    	mValue = value;
    }

    @Override
    public String toString() {
    	return mValue;
    }
}
