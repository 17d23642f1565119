/*
 * Routes the pad's key events into the target EditText's Editable and out to the dialog's
 * listeners. show picks the target field, blocks the system keyboard for it and makes the pad
 * visible. Until show is called, typing and deleting do nothing because target is null. Digit
 * input passes a leading-zero check on the text that would result, and the close key hides the pad
 * before it notifies the listeners.
 */
package com.beldetor.business.aution.view.keyboard;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.beldetor.business.aution.R;

/**
 * Connects the {@link CWNumberKeyBoardView} of a bid dialog (id keyboardView in the dialog's
 * layout) to the dialog's price field: digits are typed at the cursor, "删除" removes the
 * character before it, "确定" and "收起" are passed to the dialog.
 * <p>
 * The dialogs written at different times use two names for the same two listeners:
 * {@link #confirmListener}/{@link #onConfirmListener} and
 * {@link #closeListener}/{@link #onCloseListener}; each one that is set is told. Likewise
 * {@link #show(EditText)}, {@link #attach(EditText)} and {@link #setTargetEditText(EditText)} all
 * point the pad at a field and show it.
 */
public class KeyboardController {

    /** Told when "确定" is pressed. */
    public interface KeyboardConfirmListener {
        void onConfirm();
    }

    /** Told when "收起" is pressed; the pad is already hidden then. */
    public interface KeyboardCloseListener {
        void onClose();
    }

    /** Same as {@link KeyboardConfirmListener}. */
    public interface OnKeyboardConfirmListener {
        void onConfirm();
    }

    /** Same as {@link KeyboardCloseListener}. */
    public interface OnKeyboardCloseListener {
        void onClose();
    }

    /**
     * Public fields that the dialogs set directly; any of them can be null.
     */
    public KeyboardConfirmListener confirmListener;
    public KeyboardCloseListener closeListener;
    public OnKeyboardConfirmListener onConfirmListener;
    public OnKeyboardCloseListener onCloseListener;

    /**
     * Used to reach the input method service and, when it is an activity, its focused view.
     */
    private final Context context;
    private final CWNumberKeyBoardView keyboardView;
    /**
     * The field the pad edits; null until show is called.
     */
    private EditText target;

    /**
     * @param context  the activity showing the dialog
     * @param rootView the dialog's view, holding the pad under the id keyboardView
     */
    public KeyboardController(Context context, View rootView) {
        this.context = context;
        // If the layout has no pad, findViewById gives null, and every later use checks for that.
        this.keyboardView = (CWNumberKeyBoardView) rootView.findViewById(R.id.keyboardView);
        if (keyboardView != null) {
            keyboardView.setOnKeyPressListener(new CWNumberKeyBoardView.OnKeyPressListener() {
                @Override
                public void onDigits(String digits) {
                    insert(digits);
                }

                @Override
                public void onDelete() {
                    deleteBeforeCursor();
                }

                @Override
                public void onClear() {
                    // Clearing empties the Editable in place, so the field keeps its listeners.
                    if (target != null) {
                        target.getText().clear();
                    }
                }

                @Override
                public void onConfirm() {
                    // confirmListener is told first, then onConfirmListener.
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                    if (onConfirmListener != null) {
                        onConfirmListener.onConfirm();
                    }
                }

                @Override
                public void onClose() {
                    // The pad is hidden first, so the close listeners already see isShowing() as
                    // false.
                    hide();
                    if (closeListener != null) {
                        closeListener.onClose();
                    }
                    if (onCloseListener != null) {
                        onCloseListener.onClose();
                    }
                }
            });
        }
    }

    /** Types into the given field from now on and shows the pad; the system keyboard stays hidden. */
    public void show(EditText editText) {
        target = editText;
        if (editText != null) {
            // The field keeps its cursor but never opens the system keyboard.
            editText.setShowSoftInputOnFocus(false);
            // The number input type limits what the field takes from other sources; the pad itself
            // only types digits.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Focus plus a cursor at the end make the first digit append to any existing text.
            editText.requestFocus();
            editText.setSelection(editText.getText().length());
            // This closes a system keyboard that is already open, since setShowSoftInputOnFocus
            // only stops new ones.
            hideSystemKeyboard(editText);
        }
        if (keyboardView != null) {
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    /** Same as {@link #show(EditText)}. */
    public void attach(EditText editText) {
        show(editText);
    }

    /** Same as {@link #show(EditText)}. */
    public void setTargetEditText(EditText editText) {
        show(editText);
    }

    /** Hides the pad; the field keeps its text. */
    public void hide() {
        if (keyboardView != null) {
            keyboardView.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return keyboardView != null && keyboardView.getVisibility() == View.VISIBLE;
    }

    private void hideSystemKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // This also hides the keyboard for the activity's focused view, which can sit in a
        // different window from the field, such as when the field is in a dialog.
        if (context instanceof Activity && ((Activity) context).getCurrentFocus() != null && imm != null) {
            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
        }
    }

    /** Replaces the selection, or inserts at the cursor. */
    private void insert(String digits) {
        if (target == null) {
            return;
        }
        Editable text = target.getText();
        // With no selection both getters give -1, which becomes 0 here, so input goes at the
        // start. Taking min and max also handles a selection made backwards.
        int start = Math.max(0, Math.min(target.getSelectionStart(), target.getSelectionEnd()));
        int end = Math.max(0, Math.max(target.getSelectionStart(), target.getSelectionEnd()));
        // A stale cursor is clamped to the text length so subSequence and replace stay in range.
        if (start > text.length()) {
            start = text.length();
        }
        if (end > text.length()) {
            end = text.length();
        }
        // A price never starts with a zero, so such a key press is ignored.
        String result = text.subSequence(0, start) + digits + text.subSequence(end, text.length());
        // The check uses the whole resulting text. With "12", the cursor at 0 and key "0", the
        // result would be "012", so the press is dropped. A "0" typed after "1" gives "10" and is
        // kept.
        if (result.startsWith("0")) {
            return;
        }
        // Replacing the range puts the digits in place of any selection.
        text.replace(start, end, digits);
    }

    /** Removes the selection, or the character before the cursor. */
    private void deleteBeforeCursor() {
        if (target == null) {
            return;
        }
        Editable text = target.getText();
        int start = Math.min(target.getSelectionStart(), target.getSelectionEnd());
        int end = Math.max(target.getSelectionStart(), target.getSelectionEnd());
        // With no selection both values are -1, and here the cursor is taken to be at the end of
        // the text, so a delete removes the last character.
        if (start < 0 || end < 0) {
            start = end = text.length();
        }
        // A selection is removed whole; otherwise the character before the cursor goes, and at
        // position 0 nothing happens.
        if (start != end) {
            text.delete(start, end);
        } else if (start > 0) {
            text.delete(start - 1, start);
        }
    }
}
