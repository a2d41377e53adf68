package c;

import android.app.Activity;

import d.f_2;

/**
 * Stand-in for a shortened name of AndroidX's activity result launcher for the photo picker:
 * a(request) starts the picker, and the activity's onActivityResult gets its answer under
 * requestCode.
 */
public final class d_2 {

	public final Activity activity;
	public final f_2 contract;
	public final int requestCode;

	public d_2(final Activity activity, final f_2 contract, final int requestCode) {
		this.activity = activity;
		this.contract = contract;
		this.requestCode = requestCode;
	}

	/** Opens the picker for request. */
	public void a(final n_2 request) {
		activity.startActivityForResult(contract.createIntent(activity, request), requestCode);
	}
}
