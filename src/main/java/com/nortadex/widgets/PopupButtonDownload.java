/*
 * ImageButton that shows a drop-down menu with pause and cancel items beneath itself. initPopup
 * inflates the menu, binds it through ViewHolderUser, builds the PopupWindow, shows it and returns
 * the holder. Every item click goes to the listener from setOnClickListenerMenu and then closes
 * the popup. show and onClick both use the popup, so initPopup must run first.
 */
package com.nortadex.widgets;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortadex.R;

public class PopupButtonDownload extends ImageButton implements View.OnClickListener{
	private PopupWindow popup ;
	private OnClickListener onClickListener;
	private int xOffset =0;
	private int widthMenu;
	static public class HolderType {
	}
	static class ViewHolderUser extends HolderType{
		@BindView(R.id.btn_pause)
		TextView btnPause;
		@BindView(R.id.btn_cancel)
		TextView btnCancel;
		LinearLayout layout;
         ViewHolderUser(LinearLayout linearLayout){
       	layout=linearLayout;
       	ButterKnife.bind(this,layout);
        }

    }

	public void onClick(View v){
		if(onClickListener!=null)onClickListener.onClick(v);
		popup.dismiss();
	}
	public void setOnClickListenerMenu(OnClickListener l){
		// The same listener also handles taps on the button itself, not only taps on menu items.
		setOnClickListener(l);
		this.onClickListener=l;
	}
	public PopupButtonDownload(Context context) {
		super(context);
	}

	public PopupButtonDownload(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PopupButtonDownload(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private void preparePopup(LinearLayout layout){
		popup = new PopupWindow(getContext());
		popup.setContentView(layout);
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		int[] location = new int[2];
		getLocationOnScreen(location);
		popup.setBackgroundDrawable(new BitmapDrawable());
		// measure(0, 0) passes unspecified specs, so the layout reports its natural size before it
		// is on screen; show uses that width to place the menu.
		layout.measure(0, 0);
		widthMenu = layout.getMeasuredWidth();
	}
	public HolderType initPopup(){
		LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.custom_popup_menu_download, null);
		ViewHolderUser holderUser = new ViewHolderUser(layout);
		holderUser.btnCancel.setOnClickListener(this);
		holderUser.btnPause.setOnClickListener(this);
		preparePopup(layout);
		show();
		return holderUser;
	}
	public void show() {
		// Shifts the menu left so its right edge lands (width + left padding) / 2 from the
		// button's left edge: a menu 300 wide and a button 100 wide with 20 left padding give 60,
		// so xOffset = -240.
		xOffset = -(widthMenu  - (getWidth() + getPaddingLeft())/2);
		popup.showAsDropDown(this, xOffset, 5);
	}
}
