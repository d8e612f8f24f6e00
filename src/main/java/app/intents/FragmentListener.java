/*
 * Single-method callback that receives a FragmentActivity; menu items run it when they are tapped.
 */
package app.intents;

import androidx.fragment.app.FragmentActivity;

public interface FragmentListener {

    void onFragmentReady(FragmentActivity activity);
}
