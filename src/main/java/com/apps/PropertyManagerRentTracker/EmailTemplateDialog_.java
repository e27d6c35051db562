/*
 * Edits one of three e-mail templates kept in SessionManager, chosen by the type code given at
 * construction: "L" reads and writes through the late getters and saveLateTenants, "E" through the
 * lease ones, and "P" through the payment ones. onCreate fills the four fields from the stored
 * template. The share button runs validate, which saves the trimmed text and closes the dialog,
 * while cancel or back closes it without saving. Any other code leaves the fields empty and saves
 * nothing.
 */
package com.apps.PropertyManagerRentTracker;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

public class EmailTemplateDialog_ extends Dialog implements
        View.OnClickListener {

    public Activity c;
    public Dialog d;
    EditText et_title, et_body, et_prefix, et_postfix;
    ProgressDialog dialog;
    /**
     * Template code, compared with equals, so it must not be null; a value other than "L", "E" or
     * "P" matches no branch.
     */
    String type = "";
    TextView tv_share, tv_cancel;
    SessionManager sessionManager;
    public EmailTemplateDialog_(Activity activity, String type) {
        super(activity);
        this.c = activity;
        this.type = type;
        sessionManager=new SessionManager(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_email_template);
        // The layout params are changed after the content is set, so the dialog fills the screen
        // height; the width is left untouched.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        et_title = findViewById(R.id.et_title);
        et_body = findViewById(R.id.et_body);
        et_prefix = findViewById(R.id.et_prefix);
        et_postfix = findViewById(R.id.et_postfix);
        Global.printLog("Dialog","===type=="+type+"====");
        // Each branch copies the stored title, body, prefix and postfix of one template into the
        // four fields.
        if(type.equals("L")) {
            et_title.setText(sessionManager.getLateTitle());
            et_body.setText(sessionManager.getLateBody());
            et_prefix.setText(sessionManager.getLatePrefix());
            et_postfix.setText(sessionManager.getLatePostfix());
        }else if(type.equals("E")) {
            Global.printLog("Dialog","===getLeaseTitle=="+sessionManager.getLeaseTitle()+"===="+sessionManager.getLeaseBody());
            et_title.setText(sessionManager.getLeaseTitle());
            et_body.setText(sessionManager.getLeaseBody());
            et_prefix.setText(sessionManager.getLeasePrefix());
            et_postfix.setText(sessionManager.getLeasePostfix());
        }else if(type.equals("P")) {
            Global.printLog("Dialog","===getLeaseTitle=="+sessionManager.getLeaseTitle()+"===="+sessionManager.getLeaseBody());
            et_title.setText(sessionManager.getPaymentTitle());
            et_body.setText(sessionManager.getPaymentBody());
            et_prefix.setText(sessionManager.getPaymentPrefix());
            et_postfix.setText(sessionManager.getPaymentPostfix());
        }
        tv_share = findViewById(R.id.tv_share);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_share.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:
                validate();
                break;
            case R.id.tv_cancel:
                dismiss();
        }
    }

    /**
     * Checks title, prefix, body, then postfix, and marks only the first empty one on each tap.
     * The test is on untrimmed text, so a field holding only spaces passes and is then stored as
     * an empty string after trim.
     */
    private void validate() {
        if(et_title.getText().toString().equalsIgnoreCase("")){
            et_title.setError("please enter title");
        }else if (et_prefix.getText().toString().equalsIgnoreCase("")) {
            et_prefix.setError("please enter Details");
        }else if (et_body.getText().toString().equalsIgnoreCase("")) {
            et_body.setError("please enter Details");
        }else if (et_postfix.getText().toString().equalsIgnoreCase("")) {
            et_postfix.setError("please enter Details");
        } else {
            if(type.equals("L")){
                sessionManager.saveLateTenants(et_title.getText().toString().trim(),et_body.getText().toString().trim(),et_prefix.getText().toString().trim(),et_postfix.getText().toString().trim());
            }else if(type.equals("E")){
                sessionManager.saveLeaseTenants(et_title.getText().toString().trim(),et_body.getText().toString().trim(),et_prefix.getText().toString().trim(),et_postfix.getText().toString().trim());
            }else if(type.equals("P")){
                sessionManager.savePaymentTemplates(et_title.getText().toString().trim(),et_body.getText().toString().trim(),et_prefix.getText().toString().trim(),et_postfix.getText().toString().trim());
            }
            // Reached only after all four fields are non-empty; the dialog closes even when the
            // type matches no save method.
            dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }
}
