// Stand-in for the maker's repackaged sweet-alert-dialog library (SweetAlertDialog): a plain Dialog
// that shows a type mark, a title, a text and a confirm and (when a cancel text is set) a cancel button.
package elledor.zsw.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import elledor.zsw.supermarket.R;

public class SweetAlertDialog extends Dialog implements View.OnClickListener {
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog dialog);
    }

    private final int alertType;
    private String titleText;
    private String contentText;
    private String confirmText;
    private String cancelText;
    private OnSweetClickListener confirmListener;
    private OnSweetClickListener cancelListener;
    private boolean created;

    public SweetAlertDialog(Context context, int alertType) {
        super(context, R.style.alert_dialog);
        this.alertType = alertType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sweetalert_dialog);
        created = true;
        findViewById(R.id.error_frame).setVisibility(alertType == ERROR_TYPE ? View.VISIBLE : View.GONE);
        findViewById(R.id.success_frame).setVisibility(alertType == SUCCESS_TYPE ? View.VISIBLE : View.GONE);
        findViewById(R.id.warning_frame).setVisibility(alertType == WARNING_TYPE ? View.VISIBLE : View.GONE);
        findViewById(R.id.confirm_button).setOnClickListener(this);
        findViewById(R.id.cancel_button).setOnClickListener(this);
        refresh();
    }

    private void refresh() {
        if (!created) {
            return;
        }
        show(R.id.title_text, titleText);
        show(R.id.content_text, contentText);
        show(R.id.cancel_button, cancelText);
        ((TextView) findViewById(R.id.confirm_button)).setText(
                confirmText != null ? confirmText : getContext().getString(R.string.dialog_ok));
    }

    private void show(int id, String text) {
        TextView view = (TextView) findViewById(id);
        view.setText(text);
        view.setVisibility(text != null ? View.VISIBLE : View.GONE);
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText = text;
        refresh();
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentText = text;
        refresh();
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmText = text;
        refresh();
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelText = text;
        refresh();
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelListener = listener;
        return this;
    }

    /**
     * Closes at once, whereas the library's dismissWithAnimation plays its exit animation before
     * dismissing.
     */
    public void dismissWithAnimation() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        OnSweetClickListener listener = v.getId() == R.id.confirm_button ? confirmListener : cancelListener;
        if (listener != null) {
            listener.onClick(this);
        } else {
            // With no listener the dialog closes straight away, where the library would close it
            // with its animation.
            dismiss();
        }
    }
}
