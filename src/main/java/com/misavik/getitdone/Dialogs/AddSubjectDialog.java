/*
 * A dialog for creating a subject that collects a title and a colour, then hands both to the
 * target fragment through OnAddSubjectListener when submitted. onAttach picks up the listener
 * first, and onCreateDialog then sets mContext and isPro, wires the twelve colour buttons and
 * builds the window. Each colour tap updates the shared mColor and moves the check mark among the
 * fabs. The custom-colour button opens a colour picker only when SPUtils reports pro status;
 * otherwise it shows a toast.
 */
package com.misavik.getitdone.Dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.flag.BubbleFlag;
import com.skydoves.colorpickerview.flag.FlagMode;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.misavik.getitdone.R;
import com.misavik.getitdone.Utils.SPUtils;

import java.util.Objects;

public class AddSubjectDialog extends DialogFragment {
    /*todo check if color already exists in another subject - get all colors and display them in a list
    * give a warning to user if color already belongs to another subject in DB,
    * change the desired color if necessary*/
    private static final String TAG = "AddSubjectDialog";

    //widgets
    FloatingActionButton[] fabs = new FloatingActionButton[12];
        // 0-blue 1-green 2-red 3-cyan 4-purple 5-orange 6-grey 7-brick brown 8-azure 9-tangerine 10-amaranth 11-custom color
    public int mColor = 0x00000000;

    /**
     * Read from SPUtils in onCreateDialog; it decides both whether the custom button opens the
     * picker and whether that button gets the check mark.
     */
    private boolean isPro = false;

    //vars
    private Context mContext;
    /**
     * Set in onAttach from the target fragment and called by onSubmitClick with the title and
     * mColor.
     */
    public OnAddSubjectListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try{
            // A target fragment that does not implement the interface throws ClassCastException
            // here, which is only logged, so listener keeps its previous value.
            listener = (OnAddSubjectListener) getTargetFragment();
        }catch(ClassCastException e){
            Log.d(getTag(), "onAttach: " + e.getMessage());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        final View view = inflater.inflate(R.layout.dialog_add_subject,null);

        // Must be set before any click, because getColor and showColorPicker both read mContext.
        mContext = getContext();
        isPro = SPUtils.isPro(mContext);

        Button btn_positive_button = view.findViewById(R.id.positive_button);
        Button btn_negative_button = view.findViewById(R.id.negative_button);
        final EditText et_subject_title = view.findViewById(R.id.Subject_Title_edittext);


        // The order matters: setToSelected treats the last slot, index 11, as the custom-colour
        // button and the rest as presets.
        fabs[0] = view.findViewById(R.id.blue);
        fabs[1] = view.findViewById(R.id.green);
        fabs[2] = view.findViewById(R.id.red);
        fabs[3] = view.findViewById(R.id.cyan);
        fabs[4] = view.findViewById(R.id.purple);
        fabs[5] = view.findViewById(R.id.orange);
        fabs[6] = view.findViewById(R.id.grey);
        fabs[7] = view.findViewById(R.id.brick);
        fabs[8] = view.findViewById(R.id.blue2);
        fabs[9] = view.findViewById(R.id.orange2);
        fabs[10] = view.findViewById(R.id.red2);
        fabs[11] = view.findViewById(R.id.custom_color_fab);

        builder.setView(view);
        btn_positive_button.setOnClickListener(v -> onSubmitClick(et_subject_title, v));

        btn_negative_button.setOnClickListener(v -> AddSubjectDialog.this.dismiss());

        // One listener serves all twelve buttons; onColorClick tells them apart by view id.
        View.OnClickListener listener = this::onColorClick;

        for (FloatingActionButton fab : fabs) {
            fab.setOnClickListener(listener);
        }

        final AlertDialog dialog = builder.create();
        // The transparent window background lets the layout's own background show; requireNonNull
        // throws if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnim;

        return dialog;
    }


    //1- check if field is filled
    //2- send data if everything is ok
    //3- dismiss dialog
    public void onSubmitClick(EditText et_subject_title, View view){
        // Trimming means a title of only spaces is rejected too; the error is shown on the field
        // and the dialog stays open.
        if(et_subject_title.getText().toString().trim().isEmpty()){
            et_subject_title.setError("Field must be filled!");
        }else {
            // The text is passed untrimmed; if no colour was ever picked, mColor is still 0 (fully
            // transparent).
            listener.OnAddSubject(et_subject_title.getText(), mColor);
            dismiss();
        }
    }

    public void onColorClick(View view){
        // Each preset id maps to a colour resource that getColor turns into an ARGB int stored in
        // mColor.
        switch(view.getId()) {
            case R.id.blue:
                mColor = getColor(R.color.blue_sky);
                break;
            case R.id.red:
                mColor = getColor(R.color.red_sunset);
                break;
            case R.id.green:
                mColor = getColor(R.color.green_apple);
                break;
            case R.id.orange:
                mColor = getColor(R.color.yellow_lemon);
                break;
            case R.id.cyan:
                mColor = getColor(R.color.blue_day);
                break;
            case R.id.brick:
                mColor = getColor(R.color.brick_brick);
                break;
            case R.id.grey:
                mColor = getColor(R.color.grey_night);
                break;
            case R.id.purple:
                mColor = getColor(R.color.purple_berry);
                break;
            case R.id.blue2:
                mColor = getColor(R.color.azure);
                break;
            case R.id.red2:
                mColor = getColor(R.color.amaranth);
                break;
            case R.id.orange2:
                mColor = getColor(R.color.tangerine);
                break;
            // mColor is not set here; the picker's positive button sets it later, after the user
            // confirms.
            case R.id.custom_color_fab:
                showColorPicker();
                break;
        }

        // Presets are always marked selected, while the custom button is marked only for pro
        // users; a non-pro tap leaves mColor and the check mark unchanged.
        if(view.getId() != R.id.custom_color_fab || isPro)
            setToSelected((FloatingActionButton) view);
    }

    //clear the image of all the regular FABs, restore the custom FAB's palette image, then set the clicked FAB's image to R.drawable/ic_check_mark
    private void setToSelected(FloatingActionButton fab){
        ColorDrawable transparentColor = new ColorDrawable(Color.TRANSPARENT);

        // Stops before the last slot so the custom button keeps its palette image instead of being
        // blanked.
        for (int i = 0; i < fabs.length - 1; i++) {
            fabs[i].setImageDrawable(transparentColor);
        }
        // Restores the palette image when a preset is chosen, since an earlier custom selection
        // replaced it with the check mark.
        if(fab.getId() != R.id.custom_color_fab)
            fabs[fabs.length-1].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.pallete_gradient));
        fab.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_mark));
    }

    /**
     * Resolves a colour resource id through mContext, so it depends on onCreateDialog having run.
     */
    int getColor(int colorId){
        return ContextCompat.getColor(mContext, colorId);
    }

    private void showColorPicker() {
        if(isPro){
            // On confirm, the picked colour becomes mColor and tints the custom button so the
            // choice stays visible after the picker closes.
            final ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(mContext)
                    .setPreferenceName("MyColorPickerDialog")
                    .setTitle("Color picker")
                    .setPositiveButton(getString(R.string.pick), (ColorEnvelopeListener) (envelope, fromUser) -> {
                        mColor = envelope.getColor();
                        fabs[fabs.length-1].setBackgroundTintList(ColorStateList.valueOf(mColor));
                    })
                    .setNegativeButton(getString(R.string.cancel), (dialogInterface, which) -> dialogInterface.dismiss())
                    .attachAlphaSlideBar(true)
                    .attachBrightnessSlideBar(true)
                    .setBottomSpace(12); // set a bottom tab bar height
            // Adds a bubble flag that fades in and out over the picker's selector.
            ColorPickerView colorPickerView = builder.getColorPickerView();
            BubbleFlag bubbleFlag = new BubbleFlag(mContext);
            bubbleFlag.setFlagMode(FlagMode.FADE);
            colorPickerView.setFlagView(bubbleFlag);

            builder.show();
        }else{
            // Non-pro users get only this toast; no picker opens.
            Toast.makeText(getContext(), "This is a premium feature", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The second argument receives mColor, a resolved colour value, not a resource id.
     */
    public interface OnAddSubjectListener{
        void OnAddSubject(CharSequence input, int colorID);
    }
}
