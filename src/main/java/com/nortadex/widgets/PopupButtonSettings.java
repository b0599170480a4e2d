/*
 * ImageButton that opens a menu above itself with an HD switch and a settings item for the content
 * whose id is passed in. initPopup stores the id and the HD state, then inflates and binds the
 * menu, builds the PopupWindow and shows it. Toggling the switch reports the new state through
 * OnClickPopupMenu.clickHd, and the settings item opens SettingsAnimeActivity with that id. Both
 * paths close the popup, and show and onClick rely on initPopup having built it.
 */
package com.nortadex.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.SwitchCompat;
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
import com.nortadex.screen.video.settings.SettingsAnimeActivity;
import com.nortadex.utils.Logger;

public class PopupButtonSettings extends ImageButton implements View.OnClickListener{
	private PopupWindow popup ;
	private int heightMenu;
	private int widthMenu;
	private int xOffset =0;
	private boolean isCheck = false;
	private long id;
	public PopupButtonSettings(Context context) {
		super(context);
	}

	public PopupButtonSettings(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PopupButtonSettings(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	static class ViewHolderUser {
		@BindView(R.id.btn_hd)
		SwitchCompat btnHD;
		@BindView(R.id.btn_settingsAnime)
		TextView btnSettingsAnime;
		LinearLayout layout;
		public ViewHolderUser(LinearLayout ll) {
			layout=ll;
			ButterKnife.bind(this,layout);
		}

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
		layout.measure(0, 0);
		widthMenu = layout.getMeasuredWidth();
		// The height is kept as well, because show lifts the menu above the button by this amount.
		heightMenu=layout.getMeasuredHeight();
	}
	public void initPopup(long id,boolean isCheck,OnClickPopupMenu menu){
		this.id=id;
		LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.custom_popup_menu_video, null);
		this.isCheck=isCheck;
		ViewHolderUser holderUser = new ViewHolderUser(layout);
		// The checked state is set before the listener is attached, so this initial value does not
		// trigger clickHd.
		holderUser.btnHD.setChecked(this.isCheck);
		holderUser.btnHD.setOnCheckedChangeListener((buttonView, isChecked) -> {this.isCheck = buttonView.isChecked();menu.clickHd(this.isCheck); popup.dismiss();});
		holderUser.btnSettingsAnime.setOnClickListener(this);
		preparePopup(layout);
		show();
	}
	public void show() {

		xOffset = -(widthMenu  - (getWidth() + getPaddingLeft())/2);
		Logger.log("xOffset: "+xOffset+" widthMenu: "+widthMenu+" getWidth: "+getWidth());
		Logger.log("getHeight: "+getHeight()+" widthMenu: "+widthMenu+" getWidth: "+getWidth());
		// A negative y moves the drop-down upward: with a 100-pixel button and a 200-pixel menu, y
		// is -320, which puts the menu's bottom 20 pixels above the button's top.
		popup.showAsDropDown(this, xOffset, -(getHeight()+heightMenu+20));
	}
	@Override
	public void onClick(View v) {
		// Only the settings item is wired to this listener; any other id just falls through to the
		// dismiss.
		if(v.getId()==R.id.btn_settingsAnime){
			getContext().startActivity(new Intent(getContext(), SettingsAnimeActivity.class).putExtra("id",id));
		}
		popup.dismiss();
	}

	public interface OnClickPopupMenu{
		void clickHd(boolean isCheck);
	}

}
