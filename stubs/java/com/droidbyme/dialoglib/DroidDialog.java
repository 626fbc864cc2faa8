// Stand-in for DroidDialog (com.droidbyme.dialoglib): a message dialog built in code. The Builder
// sets an icon and title (on a header drawn in the main colour, text in the title colour), the
// content (in the content colour), a positive button (main colour, title colour) and whether the
// dialog can be cancelled; show() builds, shows and returns it.
package com.droidbyme.dialoglib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DroidDialog extends Dialog {

    public interface onPositiveListener {
        void onPositive(Dialog droidDialog);
    }

    private DroidDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private int icon;
        private String title;
        private String content;
        private boolean cancelable = true;
        private boolean cancelableTouchOutside = true;
        private String positiveText;
        private onPositiveListener positiveListener;
        private int color = Color.DKGRAY;
        private int titleColor = Color.WHITE;
        private int contentColor = Color.BLACK;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder icon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder cancelable(boolean cancelable, boolean cancelableTouchOutside) {
            this.cancelable = cancelable;
            this.cancelableTouchOutside = cancelableTouchOutside;
            return this;
        }

        public Builder positiveButton(String text, onPositiveListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder color(int color, int titleColor, int contentColor) {
            this.color = color;
            this.titleColor = titleColor;
            this.contentColor = contentColor;
            return this;
        }

        public DroidDialog show() {
            final DroidDialog dialog = new DroidDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.WHITE);

            LinearLayout header = new LinearLayout(context);
            header.setGravity(Gravity.CENTER);
            header.setOrientation(LinearLayout.VERTICAL);
            header.setBackgroundColor(color);
            header.setPadding(padding, padding, padding, padding);
            if (icon != 0) {
                ImageView imgIcon = new ImageView(context);
                imgIcon.setImageResource(icon);
                header.addView(imgIcon);
            }
            TextView txtTitle = new TextView(context);
            txtTitle.setText(title);
            txtTitle.setTextColor(titleColor);
            txtTitle.setTextSize(18);
            header.addView(txtTitle);
            layout.addView(header);

            TextView txtContent = new TextView(context);
            txtContent.setText(content);
            txtContent.setTextColor(contentColor);
            txtContent.setGravity(Gravity.CENTER);
            txtContent.setPadding(padding, padding, padding, padding);
            layout.addView(txtContent);

            if (positiveText != null) {
                Button btnPositive = new Button(context);
                btnPositive.setText(positiveText);
                btnPositive.setTextColor(titleColor);
                btnPositive.setBackgroundColor(color);
                btnPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (positiveListener != null) {
                            positiveListener.onPositive(dialog);
                        }
                    }
                });
                layout.addView(btnPositive);
            }

            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelableTouchOutside);
            dialog.show();
            return dialog;
        }
    }
}
