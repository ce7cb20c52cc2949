/*
 * Gives typed access to a ConstraintLayout layout with a background view, reset and save text
 * views, twelve seek bars (seekBar1 to seekBar10, seekBarFormant, seekBarPitch), text views tvDb1
 * to tvDb10, formant, pitch and frequency texts, a tvName EditText and a title. bind runs 32
 * lookups in lexical order of their ids, one nesting level per success. It builds the binding only
 * when all succeed. At the first null it leaves the labelled block and throws a
 * NullPointerException naming that id. The root view fills two fields, rootView and contentLayout,
 * so 33 public fields come from 32 lookups.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;

public final class VoiceEffectBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Declared as a plain View, so the bg child may be any widget class.
     */
    public final View background;
    /**
     * Declared as TextView, so any TextView subclass with the btn_reset or btn_save id passes the
     * assignment in bind.
     */
    public final TextView btnReset;
    public final TextView btnSave;
    /**
     * Not found by id. bind stores the root view here, so contentLayout and getRoot() return the
     * same object.
     */
    public final ConstraintLayout contentLayout;
    /**
     * Fields follow lexical id order, so seekBar10 sits between seekBar1 and seekBar2. The
     * constructor and bind follow the same order.
     */
    public final SeekBar seekBar1;
    public final SeekBar seekBar10;
    public final SeekBar seekBar2;
    public final SeekBar seekBar3;
    public final SeekBar seekBar4;
    public final SeekBar seekBar5;
    public final SeekBar seekBar6;
    public final SeekBar seekBar7;
    public final SeekBar seekBar8;
    public final SeekBar seekBar9;
    /**
     * seekBarFormant and seekBarPitch are looked up after all ten numbered seek bars, since their
     * ids sort after seekbar_9.
     */
    public final SeekBar seekBarFormant;
    public final SeekBar seekBarPitch;
    /**
     * tvDb1 to tvDb10 also follow lexical order, with tvDb10 right after tvDb1, matching the
     * lookups in bind.
     */
    public final TextView tvDb1;
    public final TextView tvDb10;
    public final TextView tvDb2;
    public final TextView tvDb3;
    public final TextView tvDb4;
    public final TextView tvDb5;
    public final TextView tvDb6;
    public final TextView tvDb7;
    public final TextView tvDb8;
    public final TextView tvDb9;
    public final TextView tvFormant;
    public final TextView tvFormantValue;
    public final TextView tvFrequency;
    /**
     * Typed EditText, unlike the other tv fields. A layout whose tv_name is a plain TextView fails
     * with ClassCastException at the lookup, not with the missing-view error.
     */
    public final EditText tvName;
    public final TextView tvPitch;
    public final TextView tvPitchValue;
    public final TextView tvTitle;

    /**
     * The parameter order must match the argument order in bind. Twelve parameters are SeekBar and
     * eighteen are TextView, so swapping two of the same type would still compile but store the
     * wrong view in a field.
     */
    private VoiceEffectBinding(ConstraintLayout rootView, View background, TextView btnReset, TextView btnSave, ConstraintLayout contentLayout, SeekBar seekBar1, SeekBar seekBar10, SeekBar seekBar2, SeekBar seekBar3, SeekBar seekBar4, SeekBar seekBar5, SeekBar seekBar6, SeekBar seekBar7, SeekBar seekBar8, SeekBar seekBar9, SeekBar seekBarFormant, SeekBar seekBarPitch, TextView tvDb1, TextView tvDb10, TextView tvDb2, TextView tvDb3, TextView tvDb4, TextView tvDb5, TextView tvDb6, TextView tvDb7, TextView tvDb8, TextView tvDb9, TextView tvFormant, TextView tvFormantValue, TextView tvFrequency, EditText tvName, TextView tvPitch, TextView tvPitchValue, TextView tvTitle) {
        this.rootView = rootView;
        this.background = background;
        this.btnReset = btnReset;
        this.btnSave = btnSave;
        this.contentLayout = contentLayout;
        this.seekBar1 = seekBar1;
        this.seekBar10 = seekBar10;
        this.seekBar2 = seekBar2;
        this.seekBar3 = seekBar3;
        this.seekBar4 = seekBar4;
        this.seekBar5 = seekBar5;
        this.seekBar6 = seekBar6;
        this.seekBar7 = seekBar7;
        this.seekBar8 = seekBar8;
        this.seekBar9 = seekBar9;
        this.seekBarFormant = seekBarFormant;
        this.seekBarPitch = seekBarPitch;
        this.tvDb1 = tvDb1;
        this.tvDb10 = tvDb10;
        this.tvDb2 = tvDb2;
        this.tvDb3 = tvDb3;
        this.tvDb4 = tvDb4;
        this.tvDb5 = tvDb5;
        this.tvDb6 = tvDb6;
        this.tvDb7 = tvDb7;
        this.tvDb8 = tvDb8;
        this.tvDb9 = tvDb9;
        this.tvFormant = tvFormant;
        this.tvFormantValue = tvFormantValue;
        this.tvFrequency = tvFrequency;
        this.tvName = tvName;
        this.tvPitch = tvPitch;
        this.tvPitchValue = tvPitchValue;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the same object as contentLayout, because bind passes the root for both.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Expects the root view of the matching inflated layout. Every child id below must exist under
     * it with a compatible class, or bind throws.
     */
    public static VoiceEffectBinding bind(View view) {
        // Declared outside the labelled block so the code after the block can read the last id
        // tried.
        int id;
        // on any missing child, id holds the resource id that was not found
        missingId:
        {
            // bg is checked first, so when it is missing no other lookup runs and the message
            // names bg.
            id = R.id.bg;
            View background = ViewBindings.findChildViewById(view, id);
            if (background != null) {
                id = R.id.btn_reset;
                TextView btnReset = ViewBindings.findChildViewById(view, id);
                if (btnReset != null) {
                    id = R.id.btn_save;
                    TextView btnSave = ViewBindings.findChildViewById(view, id);
                    if (btnSave != null) {
                        // This cast runs before the seek bar lookups. A root that is not a
                        // ConstraintLayout throws ClassCastException here, even if later children
                        // are also missing.
                        ConstraintLayout contentLayout = (ConstraintLayout) view;
                        // Start of the twelve seek bar lookups. Each success opens the next
                        // nesting level, and any null falls through to the break.
                        id = R.id.seekbar_1;
                        SeekBar seekBar1 = ViewBindings.findChildViewById(view, id);
                        if (seekBar1 != null) {
                            // seekbar_10 is checked right after seekbar_1 because ids go in
                            // lexical order. If seekbar_2 and seekbar_10 are both missing,
                            // seekbar_10 is the one reported.
                            id = R.id.seekbar_10;
                            SeekBar seekBar10 = ViewBindings.findChildViewById(view, id);
                            if (seekBar10 != null) {
                                id = R.id.seekbar_2;
                                SeekBar seekBar2 = ViewBindings.findChildViewById(view, id);
                                if (seekBar2 != null) {
                                    id = R.id.seekbar_3;
                                    SeekBar seekBar3 = ViewBindings.findChildViewById(view, id);
                                    if (seekBar3 != null) {
                                        id = R.id.seekbar_4;
                                        SeekBar seekBar4 = ViewBindings.findChildViewById(view, id);
                                        if (seekBar4 != null) {
                                            id = R.id.seekbar_5;
                                            SeekBar seekBar5 = ViewBindings.findChildViewById(view, id);
                                            if (seekBar5 != null) {
                                                id = R.id.seekbar_6;
                                                SeekBar seekBar6 = ViewBindings.findChildViewById(view, id);
                                                if (seekBar6 != null) {
                                                    id = R.id.seekbar_7;
                                                    SeekBar seekBar7 = ViewBindings.findChildViewById(view, id);
                                                    if (seekBar7 != null) {
                                                        id = R.id.seekbar_8;
                                                        SeekBar seekBar8 = ViewBindings.findChildViewById(view, id);
                                                        if (seekBar8 != null) {
                                                            id = R.id.seekbar_9;
                                                            SeekBar seekBar9 = ViewBindings.findChildViewById(view, id);
                                                            if (seekBar9 != null) {
                                                                // The formant and pitch seek bars come after
                                                                // seekbar_9. A missing seekbar_formant is reported
                                                                // only if all ten numbered seek bars exist.
                                                                id = R.id.seekbar_formant;
                                                                SeekBar seekBarFormant = ViewBindings.findChildViewById(view, id);
                                                                if (seekBarFormant != null) {
                                                                    id = R.id.seekbar_pitch;
                                                                    SeekBar seekBarPitch = ViewBindings.findChildViewById(view, id);
                                                                    if (seekBarPitch != null) {
                                                                        // Start of the ten tv_db lookups, again in lexical
                                                                        // order: tv_db_1, tv_db_10, then tv_db_2 to tv_db_9.
                                                                        id = R.id.tv_db_1;
                                                                        TextView tvDb1 = ViewBindings.findChildViewById(view, id);
                                                                        if (tvDb1 != null) {
                                                                            id = R.id.tv_db_10;
                                                                            TextView tvDb10 = ViewBindings.findChildViewById(view, id);
                                                                            if (tvDb10 != null) {
                                                                                id = R.id.tv_db_2;
                                                                                TextView tvDb2 = ViewBindings.findChildViewById(view, id);
                                                                                if (tvDb2 != null) {
                                                                                    id = R.id.tv_db_3;
                                                                                    TextView tvDb3 = ViewBindings.findChildViewById(view, id);
                                                                                    if (tvDb3 != null) {
                                                                                        id = R.id.tv_db_4;
                                                                                        TextView tvDb4 = ViewBindings.findChildViewById(view, id);
                                                                                        if (tvDb4 != null) {
                                                                                            id = R.id.tv_db_5;
                                                                                            TextView tvDb5 = ViewBindings.findChildViewById(view, id);
                                                                                            if (tvDb5 != null) {
                                                                                                id = R.id.tv_db_6;
                                                                                                TextView tvDb6 = ViewBindings.findChildViewById(view, id);
                                                                                                if (tvDb6 != null) {
                                                                                                    id = R.id.tv_db_7;
                                                                                                    TextView tvDb7 = ViewBindings.findChildViewById(view, id);
                                                                                                    if (tvDb7 != null) {
                                                                                                        id = R.id.tv_db_8;
                                                                                                        TextView tvDb8 = ViewBindings.findChildViewById(view, id);
                                                                                                        if (tvDb8 != null) {
                                                                                                            id = R.id.tv_db_9;
                                                                                                            TextView tvDb9 = ViewBindings.findChildViewById(view, id);
                                                                                                            if (tvDb9 != null) {
                                                                                                                // The tv_formant, tv_formant_value and tv_frequency
                                                                                                                // lookups run after all tv_db ids, since the ids
                                                                                                                // sort in that order.
                                                                                                                id = R.id.tv_formant;
                                                                                                                TextView tvFormant = ViewBindings.findChildViewById(view, id);
                                                                                                                if (tvFormant != null) {
                                                                                                                    id = R.id.tv_formant_value;
                                                                                                                    TextView tvFormantValue = ViewBindings.findChildViewById(view, id);
                                                                                                                    if (tvFormantValue != null) {
                                                                                                                        id = R.id.tv_frequency;
                                                                                                                        TextView tvFrequency = ViewBindings.findChildViewById(view, id);
                                                                                                                        if (tvFrequency != null) {
                                                                                                                            // findChildViewById is generic and takes its type
                                                                                                                            // from this variable. A view found under tv_name
                                                                                                                            // that is not an EditText throws ClassCastException
                                                                                                                            // at this assignment.
                                                                                                                            id = R.id.tv_name;
                                                                                                                            EditText tvName = ViewBindings.findChildViewById(view, id);
                                                                                                                            if (tvName != null) {
                                                                                                                                // tv_pitch comes before tv_pitch_value, because a
                                                                                                                                // shorter prefix sorts first.
                                                                                                                                id = R.id.tv_pitch;
                                                                                                                                TextView tvPitch = ViewBindings.findChildViewById(view, id);
                                                                                                                                if (tvPitch != null) {
                                                                                                                                    id = R.id.tv_pitch_value;
                                                                                                                                    TextView tvPitchValue = ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (tvPitchValue != null) {
                                                                                                                                        // tv_title is the last of the 32 lookups. A missing
                                                                                                                                        // tv_title is reported only when every other child
                                                                                                                                        // was found.
                                                                                                                                        id = R.id.tv_title;
                                                                                                                                        TextView tvTitle = ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (tvTitle != null) {
                                                                                                                                            // Reached only when all 32 lookups succeeded. The
                                                                                                                                            // root cast here repeats the one for contentLayout,
                                                                                                                                            // which already passed, so this line adds no new
                                                                                                                                            // failure.
                                                                                                                                            return new VoiceEffectBinding((ConstraintLayout) view, background, btnReset, btnSave, contentLayout, seekBar1, seekBar10, seekBar2, seekBar3, seekBar4, seekBar5, seekBar6, seekBar7, seekBar8, seekBar9, seekBarFormant, seekBarPitch, tvDb1, tvDb10, tvDb2, tvDb3, tvDb4, tvDb5, tvDb6, tvDb7, tvDb8, tvDb9, tvFormant, tvFormantValue, tvFrequency, tvName, tvPitch, tvPitchValue, tvTitle);
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Any failed check at any depth ends up here, with id left at the lookup that returned
            // null.
            break missingId;
        }
        // Example: if only tv_pitch_value is missing, id is R.id.tv_pitch_value, and the name has
        // the form package:id/tv_pitch_value.
        String missingId = view.getResources().getResourceName(id);
        // The missing-view error surfaces when bind is called, so later code using the fields
        // never has to check for null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
