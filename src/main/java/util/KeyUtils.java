package util;

/**
 * Preference keys kept per home-screen widget.
 */
public final class KeyUtils {

	/** The key of one widget: key followed by the widget id, as the provider writes its size keys. */
	public static String withId(final String key, final int id) {
		return key + id;
	}
}
