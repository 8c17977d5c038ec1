package app.search;

import android.widget.EditText;

import com.renlelor.fonts.CustomTextInputLayout;

/**
 * Plain holder for a guarantor's name and amount inputs, their layouts and the picked member's id.
 */
public class FormFields {

    public EditText nameInput, amountInput;
    public int memberId;
    public CustomTextInputLayout nameLayout, amountLayout;

    public EditText getAmountInput() {
        return amountInput;
    }

    public EditText getNameInput() {
        return nameInput;
    }
}
