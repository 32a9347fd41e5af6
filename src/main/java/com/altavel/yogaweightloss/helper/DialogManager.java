/*
 * Builds and shows one custom Dialog at a time, chosen by an integer type: 1 is a yes/no exit
 * dialog, 2 a rate/exit dialog and 4 a rest-time picker. showDialog or showRestTimePicker first
 * store the listeners and type in fields, then call setupDialog, which inflates the matching
 * layout and wires its buttons to two shared click listeners. Those listeners forward to whichever
 * DialogListener is stored at click time, and dismiss closes the dialog last built.
 */
package com.altavel.yogaweightloss.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.altavel.yogaweightloss.R;
import com.altavel.yogaweightloss.view.DurationSelectedListener;
import com.altavel.yogaweightloss.view.LoopView;

import java.util.ArrayList;

public class DialogManager {
    private Dialog dialog;
    private DialogListener listener;
    private DurationSelectedListener loopListener;
    /**
     * Static, so every DialogManager shares it; it is the picker's start position, with 0 starting
     * on 10 sec and 5 on 60 sec.
     */
    public static int selectedIndex = 0;
    /**
     * setupDialog handles only 1, 2 and 4; any other value builds and shows nothing and leaves
     * dialog pointing at the previous one.
     */
    private int type;
    private Context context;

    public interface DialogListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Both listeners read the listener field when clicked, not when attached, so a dialog still on
     * screen reports to the DialogListener passed most recently.
     */
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
    };
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onCancel();
            }
        }
    };

    public DialogManager(Context context) {
        this.context = context;
    }


    private void setupDialog(String text) {
        switch (type) {
            case 1: // exit dialog
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Any exception from getWindow or the background call is printed, and the dialog
                // is still built, just without the transparent background.
                try {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.setContentView(R.layout.exit_dialog);
                // The description goes into tvDescription; bt_yes leads to onConfirm and bt_no to
                // onCancel.
                TextView textView = (TextView) dialog.findViewById(R.id.tvDescription);
                textView.setText(text);
                TextView textYes = (TextView) dialog.findViewById(R.id.bt_yes);
                TextView textNo = (TextView) dialog.findViewById(R.id.bt_no);
                textYes.setOnClickListener(confirmClickListener);
                textNo.setOnClickListener(cancelClickListener);
                dialog.show();
                break;
            case 2: // rating dialog
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                try {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.setContentView(R.layout.rating_dialog);
                TextView textViewR = (TextView) dialog.findViewById(R.id.tvDescription);
                textViewR.setText(text);
                TextView textRate = (TextView) dialog.findViewById(R.id.bt_rate);
                TextView textExit = (TextView) dialog.findViewById(R.id.bt_exit);
                // Here bt_rate leads to onConfirm and bt_exit to onCancel.
                textRate.setOnClickListener(confirmClickListener);
                textExit.setOnClickListener(cancelClickListener);
                dialog.show();
                break;
            case 4: // rest time picker
                dialog = new Dialog(context, R.style.DialogTheme);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                try {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.setContentView(R.layout.enter_resttime_setting);
                TextView btClose = (TextView) dialog.findViewById(R.id.btClose);

                final ArrayList<String> items = new ArrayList<String>();
                // Six entries, each (i * 10) + 10 seconds: i = 0 gives 10 sec and i = 5 gives 60
                // sec, for example i = 2 gives 2 * 10 + 10 = "30 sec".
                for (int i = 0; i < 6; i++) {
                    items.add(String.valueOf((i * 10) + 10) + " sec");
                }
                LoopView loopView = (LoopView) dialog.findViewById(R.id.loop_view);
                loopView.setInitPosition(selectedIndex);
                loopView.setCanLoop(false);
                loopView.setLoopListener(loopListener);

                // The picker has no confirm button; btClose leads to onCancel, and the selected
                // duration goes only to the loopListener handed to the LoopView.
                btClose.setOnClickListener(cancelClickListener);
                loopView.setTextSize(25);
                loopView.setDataList(items);

                dialog.show();
                break;
        }
    }

    public void dismiss() {
        if (dialog != null) {
            // Does nothing before the first dialog is built; otherwise it acts on the last dialog
            // built, even if another manager call replaced the listeners.
            dialog.cancel();
            dialog.dismiss();
        }
    }

    public void showDialog(int dialogType, DialogListener dialogListener,
                           String description) {
        this.listener = dialogListener;
        this.type = dialogType;
        setupDialog(description);
    }

    /**
     * No description is needed, so setupDialog gets null, which the type 4 branch never reads.
     */
    public void showRestTimePicker(int dialogType, DurationSelectedListener durationSelectedListener,
                                   DialogListener dialogListener) {
        this.loopListener = durationSelectedListener;
        this.listener = dialogListener;
        this.type = dialogType;
        setupDialog(null);
    }

}
