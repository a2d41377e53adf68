// Stand-in for the ad service's start-up callback interface (outside library).
package com.yandex.mobile.ads.common;

/**
 * Told once the ad service has started.
 */
public interface InitializationListener {

	void onInitializationCompleted();

}
