/*
 * Declares the view references shared by the login data binding: two buttons, the phone, code and
 * password inputs, the code row, a login text view, the phone input layout and a toolbar. The
 * constructor forwards the binding component, root and local field count to ViewDataBinding and
 * stores each view. clickListener is the one bound variable; LoginBindingImpl reads it when it
 * applies bindings.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.juxiao.library_ui.widget.AppToolBar;

public abstract class LoginBindingBase extends ViewDataBinding {
  public final Button primaryButton;
  public final Button secondaryButton;
  public final LinearLayout codeLayout;
  public final EditText codeEditText;
  public final EditText passwordEditText;
  public final EditText phoneEditText;
  public final TextView loginView;
  public final TextInputLayout phoneInputLayout;
  public final AppToolBar toolbar;
  /**
   * Protected so that LoginBindingImpl can read it in executeBindings. It starts as null.
   */
  protected View.OnClickListener clickListener;

  protected LoginBindingBase(Object _bindingComponent, View _root, int _localFieldCount, Button primaryButton, Button secondaryButton, LinearLayout codeLayout, EditText codeEditText, EditText passwordEditText, EditText phoneEditText, TextView loginView, TextInputLayout phoneInputLayout, AppToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.codeLayout = codeLayout;
    this.codeEditText = codeEditText;
    this.passwordEditText = passwordEditText;
    this.phoneEditText = phoneEditText;
    this.loginView = loginView;
    this.phoneInputLayout = phoneInputLayout;
    this.toolbar = toolbar;
  }
}
