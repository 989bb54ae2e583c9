/*
 * Bridges the skydoves ColorPickerView color callback to AddSubjectDialog, passing the
 * ColorEnvelope and the boolean flag from the library unchanged to
 * _lambda$showColorPicker$3$AddSubjectDialog.
 */
package com.misavik.getitdone.Dialogs;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

/**
 * Holds only the dialog, so each color event reaches the same AddSubjectDialog instance.
 */
public final class AddSubjectDialogColorEnvelopeListener implements ColorEnvelopeListener {
    private final AddSubjectDialog dialog;

    public AddSubjectDialogColorEnvelopeListener(AddSubjectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onColorSelected(ColorEnvelope colorEnvelope, boolean b) {
        this.dialog._lambda$showColorPicker$3$AddSubjectDialog(colorEnvelope,b);
    }
}
