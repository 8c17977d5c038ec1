/*
 * Fragment with no members of its own; it only inherits Fragment behaviour.
 */
package com.renlelor.dashboard;

import androidx.fragment.app.Fragment;

public class SavingsFragment extends Fragment {
}
