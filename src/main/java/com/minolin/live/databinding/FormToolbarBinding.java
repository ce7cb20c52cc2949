/*
 * Declares typed view references for a data-binding layout that holds a toolbar, two text inputs
 * with TextInputLayout wrappers, two radio buttons, an icon, titles and two frames. The class is
 * abstract and only stores the views a concrete subclass passes to its constructor. Mapping the
 * layout and running the bindings are left to that subclass.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.juxiao.library_ui.widget.AppToolBar;

public abstract class FormToolbarBinding extends ViewDataBinding {

    public final ImageView iconView;
    public final FrameLayout containerFrame;
    public final EditText nameInput;
    public final EditText descInput;
    public final TextView titleText;
    public final RadioButton radioOne;
    public final RadioButton radioTwo;
    public final FrameLayout frameLayout2;
    public final TextInputLayout inputLayout;
    public final TextInputLayout inputLayout2;

    public final AppToolBar toolBar;
    public final TextView footerText;
    /**
     * Protected so a subclass can read it when binding. Nothing in this class assigns it, so it
     * stays null until it is set from outside.
     */
    protected View.OnClickListener clickListener;

    /**
     * i2 goes straight to ViewDataBinding as its count of locally observed fields. Every view
     * argument is stored unchanged in the final field of the same name.
     */
    protected FormToolbarBinding(Object obj, View view, int i2, ImageView iconView, FrameLayout containerFrame, EditText nameInput, EditText descInput,
                                 TextView titleText, RadioButton radioOne,
                                 RadioButton radioTwo, FrameLayout frameLayout2, TextInputLayout inputLayout, TextInputLayout inputLayout2, AppToolBar toolBar, TextView footerText) {
        super(obj, view, i2);
        this.iconView = iconView;
        this.containerFrame = containerFrame;
        this.nameInput = nameInput;
        this.descInput = descInput;
        this.titleText = titleText;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.frameLayout2 = frameLayout2;
        this.inputLayout = inputLayout;
        this.inputLayout2 = inputLayout2;
        this.toolBar = toolBar;
        this.footerText = footerText;
    }
}
