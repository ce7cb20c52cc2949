/*
 * Abstract base for a data-bound form dialog that exposes ten views, including a header, submit
 * button, two input fields with their input layouts, a title bar and a footer. Subclasses pass in
 * the already-resolved views and the local field count. The count goes straight to
 * ViewDataBinding. The constructor only stores references and does no lookups or binding.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.minolin.live.base.view.TitleBar;

public abstract class FormDialogBinding extends androidx.databinding.ViewDataBinding {

    public final TextView headerText;

    public final Button submitButton;

    public final TextView hintText;

    public final EditText inputField;

    public final EditText secondInputField;

    public final LinearLayout formContainer;

    public final TextInputLayout firstInputLayout;

    public final TitleBar titleBar;

    public final TextInputLayout secondInputLayout;

    public final TextView footerText;

    /**
     * Protected and unset here, so it stays null until a subclass assigns it.
     */
    protected View.OnClickListener clickListener;

    /**
     * The argument order must match the field order expected by subclasses, because several
     * parameters share a type and a swap would not be caught.
     */
    protected FormDialogBinding(Object bindingComponent, View root, int localFieldCount, TextView headerText, Button submitButton, TextView hintText, EditText inputField, EditText secondInputField, LinearLayout formContainer, TextInputLayout firstInputLayout, TitleBar titleBar, TextInputLayout secondInputLayout, TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.headerText = headerText;
        this.submitButton = submitButton;
        this.hintText = hintText;
        this.inputField = inputField;
        this.secondInputField = secondInputField;
        this.formContainer = formContainer;
        this.firstInputLayout = firstInputLayout;
        this.titleBar = titleBar;
        this.secondInputLayout = secondInputLayout;
        this.footerText = footerText;
    }

}
