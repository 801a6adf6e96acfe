/*
 * Single-method callback interface that is handed a Fragment.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public interface FragmentCallback {
	public void onFragmentReady(Fragment fragment);
}
