/*
 * Abstract data binding base for a login form. It holds the two buttons, the code row, four text
 * fields, the phone and password input layouts and the toolbar as final fields, each set once by
 * the constructor. It also holds a click handler, which PhoneLoginFormBinding applies to both
 * buttons.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.juxiao.library_ui.widget.AppToolBar;

public abstract class LoginFormBaseBinding extends ViewDataBinding {
   @NonNull
   public final Button firstButton;

   @NonNull
   public final Button secondButton;

   @NonNull
   public final LinearLayout codeLayout;

   @NonNull
   public final EditText confirmPasswordField;

   @NonNull
   public final EditText codeField;

   @NonNull
   public final EditText passwordField;

   @NonNull
   public final EditText phoneField;

   @NonNull
   public final TextInputLayout phoneLayout;

   @NonNull
   public final TextInputLayout passwordLayout;

   @NonNull
   public final AppToolBar toolbar;

   /**
    * Not final and not set in this class. Whatever it holds when a subclass runs executeBindings
    * is the listener the buttons receive, so null leaves them with no listener.
    */
   protected View.OnClickListener clickHandler;

   protected LoginFormBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Button firstButton, Button secondButton, LinearLayout codeLayout, EditText confirmPasswordField, EditText codeField, EditText passwordField, EditText phoneField, TextInputLayout phoneLayout, TextInputLayout passwordLayout, AppToolBar toolbar) {
      super(_bindingComponent, _root, _localFieldCount);
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.codeLayout = codeLayout;
      this.confirmPasswordField = confirmPasswordField;
      this.codeField = codeField;
      this.passwordField = passwordField;
      this.phoneField = phoneField;
      this.phoneLayout = phoneLayout;
      this.passwordLayout = passwordLayout;
      this.toolbar = toolbar;
   }
}
