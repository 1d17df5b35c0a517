/*
 * Shows a cancelable, title-less dialog with a transparent window background and the dialogLoading
 * style, whose one text view displays the string passed to the constructor.
 */
package com.quatavio.hyehome.driver.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.quatavio.hyehome.driver.R;

public class AgreementDialog extends Dialog {
    private TextView contentView;

    private  String content;


    public AgreementDialog(Context context, String content) {
        super(context,R.style.dialogLoading);
        this.content = content;
        initView();
    }


    /**
     * Runs from the constructor after content is stored, so the text is filled in at once;
     * requestWindowFeature has to come before setContentView.
     */
    private void initView(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_agreement_order);
        contentView = (TextView) this.findViewById(R.id.tv_content);
        contentView.setText(content);
        setCancelable(true);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


}
