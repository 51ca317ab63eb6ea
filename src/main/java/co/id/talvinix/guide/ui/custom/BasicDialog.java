/*
 * Reusable dialog with an optional image, title, content text and up to two buttons, looked up by
 * fixed ids in either the default layout or one the caller passes. Each setter makes its view
 * visible as it fills it, so parts that are never set keep the visibility the layout gives them.
 * The window is stretched to full width and wraps its height.
 */
package co.id.talvinix.guide.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import co.id.talvinix.guide.R;

public class BasicDialog extends Dialog {

    private ImageView iv_dialog;
    private TextView tv_title, tv_content;
    private Button b_no, b_ok;

    public BasicDialog(@NonNull Context context) {
        super(context);

        // Must come before setContentView; the layout-id constructor does not make this call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_basic_1);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        iv_dialog = findViewById(R.id.iv_dialog);
        tv_title = findViewById(R.id.tv_title_dialog);
        tv_content = findViewById(R.id.tv_content_dialog);
        b_ok = findViewById(R.id.b_ok);
        b_no = findViewById(R.id.b_no);
    }

    public BasicDialog(@NonNull Context context,int layout_resID) {
        super(context);

        setContentView(layout_resID);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);

        // A custom layout must use these same ids; any id it lacks leaves that field null, and the
        // matching setter then throws NullPointerException.
        iv_dialog = findViewById(R.id.iv_dialog);
        tv_title = findViewById(R.id.tv_title_dialog);
        tv_content = findViewById(R.id.tv_content_dialog);
        b_ok = findViewById(R.id.b_ok);
        b_no = findViewById(R.id.b_no);

    }

    /**
     * The listener replaces any earlier one and does not dismiss the dialog by itself, so it must
     * call dismiss if the dialog should close.
     */
    public void setOK(String str, View.OnClickListener listener){
        b_ok.setText(str);
        b_ok.setVisibility(View.VISIBLE);
        b_ok.setOnClickListener(listener);
    }

    public void setNo(String str,View.OnClickListener listener){
        b_no.setText(str);
        b_no.setVisibility(View.VISIBLE);
        b_no.setOnClickListener(listener);
    }

    /**
     * A String argument picks this overload over Dialog.setTitle(CharSequence), so the text goes
     * to tv_title rather than the window title.
     */
    public void setTitle(String title){
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(title);
    }
    public void setContent(String content){
        tv_content.setVisibility(View.VISIBLE);
        tv_content.setText(content);
    }
    public void setImageResource(int resource){
        iv_dialog.setVisibility(View.VISIBLE);
        iv_dialog.setImageResource(resource);
    }

}
