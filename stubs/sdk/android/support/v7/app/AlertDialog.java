// Stand-in for the support library's AlertDialog (android.support.v7.app): message, custom view and buttons in a plain layout.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertDialog extends AppCompatDialog {
    private CharSequence mMessage;
    private View mView;
    private final CharSequence[] mButtonText = new CharSequence[3];
    private final DialogInterface.OnClickListener[] mButtonListener = new DialogInterface.OnClickListener[3];
    private TextView mMessageView;

    protected AlertDialog(Context context) {
        super(context, 0);
        // There is no title row here, so setTitle shows nothing, whereas the support library's
        // AlertDialog draws the title in its own layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
        if (mMessageView != null) {
            mMessageView.setText(message);
            mMessageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
        }
    }

    public void setView(View view) {
        mView = view;
    }

    /** whichButton is DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL; a click also dismisses. */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        // BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL are -1, -2 and -3, so -whichButton -
        // 1 gives slots 0 to 2. Any other value throws ArrayIndexOutOfBoundsException here, where
        // the support library throws IllegalArgumentException.
        mButtonText[-whichButton - 1] = text;
        mButtonListener[-whichButton - 1] = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad / 2);
        mMessageView = new TextView(context);
        mMessageView.setPadding(0, pad / 2, 0, pad / 2);
        layout.addView(mMessageView);
        if (mView != null) {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            layout.addView(mView);
        }
        LinearLayout buttonBar = new LinearLayout(context);
        buttonBar.setGravity(Gravity.END);
        for (int which : new int[]{BUTTON_NEUTRAL, BUTTON_NEGATIVE, BUTTON_POSITIVE}) {
            final int index = -which - 1;
            if (mButtonText[index] != null) {
                final int button = which;
                Button view = new Button(context);
                view.setText(mButtonText[index]);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mButtonListener[index] != null) {
                            mButtonListener[index].onClick(AlertDialog.this, button);
                        }
                        dismiss();
                    }
                });
                buttonBar.addView(view);
            }
        }
        layout.addView(buttonBar);
        setContentView(layout);
        setMessage(mMessage);
    }

    public static class Builder {
        private final Context mContext;
        private View mView;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(mContext);
            dialog.setView(mView);
            return dialog;
        }
    }
}
