package d;

/**
 * Stand-in for a shortened name of AndroidX's photo-picker media type; a picks images only.
 */
public final class c_2 {

	public static final c_2 a = new c_2("image/*");

	public final String mimeType;

	public c_2(final String mimeType) {
		this.mimeType = mimeType;
	}
}
