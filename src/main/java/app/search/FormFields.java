package app.search;

import android.widget.EditText;

import com.renlelor.fonts.CustomTextInputLayout;

/**
 * Plain holder for the name and email inputs and their layouts.
 */
public class FormFields {

    public EditText nameInput, emailInput;
    public int inputType;
    public CustomTextInputLayout nameLayout, emailLayout;

    public EditText getEmailInput() {
        return emailInput;
    }

    public EditText getNameInput() {
        return nameInput;
    }
}
