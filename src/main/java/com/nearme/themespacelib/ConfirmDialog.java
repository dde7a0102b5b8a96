/*
 * A two-button confirmation dialog: each constructor inflates a day or night layout and wires the
 * cancel button to dismiss. Callers attach a confirm action afterwards, and every show() stretches
 * the window to the full display width.
 */
package com.nearme.themespacelib;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class ConfirmDialog extends Dialog {
    
    private TextView mCancelBtn;
    private TextView mConfirmBtn;
    
    public ConfirmDialog(Context context){
        super(context, R.style.base_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_dialog_layout);
       
        initViews();
    }
    
    public ConfirmDialog(Context context, Boolean isNightMode) {
        super(context, R.style.base_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The flag is unboxed here, so callers must pass a non-null value; true selects the dark
        // layout, which must hold the same confirm_btn and cancel_btn ids that initViews looks up.
        if (isNightMode) {
            setContentView(R.layout.confirm_dialog_layout_black);
        } else {
            setContentView(R.layout.confirm_dialog_layout);
        }

        initViews();
    }

    /**
     * Runs after super.show() on every display: it reads the display width in pixels (for example
     * 1080), applies it to the window pinned at offset 0,0, and lets a touch outside the dialog
     * cancel it.
     */
    private void initDialog() {
        Window window = ConfirmDialog.this.getWindow();
        DisplayMetrics metric = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.x = 0;
        params.y = 0;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void show() {
        super.show();
        initDialog();
    }
    
    private void initViews() {
        mConfirmBtn = (TextView) findViewById(R.id.confirm_btn);
        mCancelBtn = (TextView) findViewById(R.id.cancel_btn);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                ConfirmDialog.this.dismiss();
            }
        });
    }
    
   

    /**
     * Replaces any confirm action set before. The given listener, which may be null, runs first
     * and the dialog is dismissed after it, so a confirm tap always closes the dialog.
     */
    public void setOnConfirmListener(final View.OnClickListener onClickListener) {
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                ConfirmDialog.this.dismiss();
            }
        });
    }
    
}
