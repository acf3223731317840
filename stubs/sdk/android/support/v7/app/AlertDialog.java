// Stand-in for the support library's AlertDialog (android.support.v7.app): title, message, custom view and buttons in a plain layout.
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
    private CharSequence mTitle, mMessage;
    private View mView;
    private final CharSequence[] mButtonText = new CharSequence[3];
    private final DialogInterface.OnClickListener[] mButtonListener = new DialogInterface.OnClickListener[3];
    private final Button[] mButtons = new Button[3];
    private TextView mTitleView, mMessageView;

    protected AlertDialog(Context context) {
        this(context, 0);
    }

    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mTitle = title;
        update();
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
        update();
    }

    public void setView(View view) {
        mView = view;
    }

    /** whichButton is DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL; a click also dismisses. */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        mButtonText[-whichButton - 1] = text;
        mButtonListener[-whichButton - 1] = listener;
    }

    public Button getButton(int whichButton) {
        return mButtons[-whichButton - 1];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad / 2);
        mTitleView = new TextView(context);
        mTitleView.setTextSize(18);
        layout.addView(mTitleView);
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
                mButtons[index] = new Button(context);
                mButtons[index].setText(mButtonText[index]);
                mButtons[index].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mButtonListener[index] != null) {
                            mButtonListener[index].onClick(AlertDialog.this, button);
                        }
                        dismiss();
                    }
                });
                buttonBar.addView(mButtons[index]);
            }
        }
        layout.addView(buttonBar);
        setContentView(layout);
        update();
    }

    private void update() {
        if (mTitleView != null) {
            mTitleView.setText(mTitle);
            mTitleView.setVisibility(mTitle == null ? View.GONE : View.VISIBLE);
            mMessageView.setText(mMessage);
            mMessageView.setVisibility(mMessage == null ? View.GONE : View.VISIBLE);
        }
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle, mMessage, mPositiveText, mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener, mNegativeListener;
        private View mView;
        private boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(mContext);
            if (mTitle != null) {
                dialog.setTitle(mTitle);
            }
            dialog.setMessage(mMessage);
            dialog.setView(mView);
            if (mPositiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, mPositiveText, mPositiveListener);
            }
            if (mNegativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, mNegativeText, mNegativeListener);
            }
            dialog.setCancelable(mCancelable);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
