package c;

/**
 * Stand-in for a shortened name of AndroidX's photo-picker request: a is the media type to pick,
 * b the tab the picker opens on.
 */
public final class n_2 {

	public d.c_2 a;
	public d.d_2 b;
}
