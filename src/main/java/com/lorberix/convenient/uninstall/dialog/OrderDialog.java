/*
 * Shows a centred, untitled dialog with four radio buttons for ordering the app list by time or by
 * name, each ascending or descending. On creation it checks the button that matches the stored
 * order and gives the checked button a right-hand check icon. Picking another button saves the
 * choice, refreshes the icons, asks the main fragment to re-sort and closes the dialog.
 * MainFragment.sortDatas reads the stored value, so the write has to happen before that call.
 */
package com.lorberix.convenient.uninstall.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorberix.convenient.uninstall.Constants;
import com.lorberix.convenient.uninstall.R;
import com.lorberix.convenient.uninstall.activity.MainActivity;
import com.lorberix.convenient.uninstall.utils.SPUtil;

public class OrderDialog extends DialogFragment {

    RadioGroup radioGroup;
    RadioButton rbTimeDown,rbTimeUp,rbNameDown,rbNameUp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.layout_dialog_order,container,false);
        init(view);

        return view;
    }

    private void init(View view) {
        radioGroup=view.findViewById(R.id.radiogroup);
        rbTimeDown=view.findViewById(R.id.rb_time_down);
        rbTimeUp=view.findViewById(R.id.rb_time_up);
        rbNameDown=view.findViewById(R.id.rb_name_down);
        rbNameUp=view.findViewById(R.id.rb_name_up);

        // Any stored value other than the three named ones, including whatever is returned when
        // nothing has been saved, selects time descending.
        String order=SPUtil.getString(getActivity(),Constants.ORDER);
        if (order.equals(Constants.NAME_DOWN)){
            rbNameDown.setChecked(true);
        }else if (order.equals(Constants.NAME_UP)){
            rbNameUp.setChecked(true);
        }else if (order.equals(Constants.TIME_UP)){
            rbTimeUp.setChecked(true);
        }else {
            rbTimeDown.setChecked(true);
        }
        // Gives the preselected button its checked icon and the others the unchecked one.
        setRadioButton();

        // The listener is attached only after the initial setChecked, so opening the dialog
        // neither writes the preference nor triggers a re-sort.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // An id not listed here writes nothing, but the icons are still refreshed, the
                // list re-sorted and the dialog closed.
                switch (i){
                    case R.id.rb_name_down:
                        SPUtil.putString(getActivity(),Constants.ORDER,Constants.NAME_DOWN);
                        break;
                    case R.id.rb_name_up:
                        SPUtil.putString(getActivity(),Constants.ORDER,Constants.NAME_UP);
                        break;
                    case R.id.rb_time_down:
                        SPUtil.putString(getActivity(),Constants.ORDER,Constants.TIME_DOWN);
                        break;
                    case R.id.rb_time_up:
                        SPUtil.putString(getActivity(),Constants.ORDER,Constants.TIME_UP);
                        break;
                }
                setRadioButton();
                ((MainActivity)getActivity()).mainFragment.sortDatas();
                dismiss();
            }
        });
    }

    private void setRadioButton(){
        // setCompoundDrawables draws each drawable at its own bounds, so both are first sized to
        // their minimum width and height.
        Drawable drawableCheck=getResources().getDrawable(R.mipmap.icon_opt_for);
        drawableCheck.setBounds(0,0,drawableCheck.getMinimumWidth(),drawableCheck.getMinimumHeight());
        Drawable drawableUnCheck=getResources().getDrawable(R.mipmap.icon_unchecked);
        drawableUnCheck.setBounds(0,0,drawableUnCheck.getMinimumWidth(),drawableUnCheck.getMinimumHeight());

        // Each button is tested on its own; the checked one gets the check icon on its right side
        // and the rest get the unchecked icon.
        if (rbTimeDown.isChecked()){
            rbTimeDown.setCompoundDrawables(null,null,drawableCheck,null);
        }else {
            rbTimeDown.setCompoundDrawables(null,null,drawableUnCheck,null);
        }
        if (rbTimeUp.isChecked()){
            rbTimeUp.setCompoundDrawables(null,null,drawableCheck,null);
        }else {
            rbTimeUp.setCompoundDrawables(null,null,drawableUnCheck,null);
        }
        if (rbNameUp.isChecked()){
            rbNameUp.setCompoundDrawables(null,null,drawableCheck,null);
        }else {
            rbNameUp.setCompoundDrawables(null,null,drawableUnCheck,null);
        }
        if (rbNameDown.isChecked()){
            rbNameDown.setCompoundDrawables(null,null,drawableCheck,null);
        }else {
            rbNameDown.setCompoundDrawables(null,null,drawableUnCheck,null);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog=super.onCreateDialog(savedInstanceState);
        // The title feature is requested here, while the dialog is being created and before its
        // content is attached.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // By onStart the dialog's window exists, so its white background, centring and
        // wrap-content size are applied here each time the dialog starts.
        Window win=getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams params=win.getAttributes();
        params.gravity= Gravity.CENTER;
        params.width=WindowManager.LayoutParams.WRAP_CONTENT;
        params.height=WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);

    }
}
