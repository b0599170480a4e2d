/*
 * ImageButton that forwards clicks from menu items to a listener set through
 * setOnClickListenerMenu and then closes its popup window. ViewHolderUser holds the two menu item
 * views that the binding class fills in.
 */
package com.nortadex.widgets;

import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.nortadex.R;

public class PopupButton extends ImageButton implements View.OnClickListener{
	private PopupWindow popup ;
    private OnClickListener onClickListener;


    protected PopupButton() {
        super(null);
    }

    static public class HolderType {

    }
    static class ViewHolderUser extends HolderType{
        @BindView(R.id.btn_add_list_watching_later)
        TextView btnAddListLike;
        @BindView(R.id.btn_add_bookmarks)
        TextView btnAddBookmarks;
         ViewHolderUser(){
        }

    }

	public void onClick(View v){
		if(onClickListener!=null)onClickListener.onClick(v);
		// The popup is dismissed only when one exists, so a click with no popup is just forwarded.
		if (popup != null) popup.dismiss();
	}
	public void setOnClickListenerMenu(OnClickListener l){
		this.onClickListener=l;
	}
}
