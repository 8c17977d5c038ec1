/*
 * Declares a dialog fragment that adds nothing to DialogFragment's defaults.
 */
package com.renlelor.dialogs;

import androidx.fragment.app.DialogFragment;

public class LoanAmortizationDialog extends DialogFragment {
}
