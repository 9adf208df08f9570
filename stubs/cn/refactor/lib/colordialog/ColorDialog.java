/*
 * Stand-in for the ColorDialog library, which no registry reachable here serves: a plain dialog with
 * a title, a content text and two buttons, each of which calls its listener.
 */
package cn.refactor.lib.colordialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ColorDialog extends Dialog {

    public interface OnPositiveListener {
        void onClick(ColorDialog dialog);
    }

    public interface OnNegativeListener {
        void onClick(ColorDialog dialog);
    }

    private final TextView title;
    private final TextView content;
    private final Button positive;
    private final Button negative;

    public ColorDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        title = new TextView(context);
        title.setTextSize(20);
        content = new TextView(context);
        positive = new Button(context);
        negative = new Button(context);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(positive);
        buttons.addView(negative);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        layout.addView(title);
        layout.addView(content);
        layout.addView(buttons);
        setContentView(layout);
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public ColorDialog setContentText(CharSequence text) {
        content.setText(text);
        return this;
    }

    public ColorDialog setPositiveListener(CharSequence label, final OnPositiveListener listener) {
        positive.setText(label);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(ColorDialog.this);
            }
        });
        return this;
    }

    public ColorDialog setNegativeListener(CharSequence label, final OnNegativeListener listener) {
        negative.setText(label);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(ColorDialog.this);
            }
        });
        return this;
    }
}
