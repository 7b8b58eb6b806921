/*
 * Callers add ActionItems, may choose an animation, and then call show. show rebuilds one row per
 * item into the tracks container and drops the window below the anchor. The action list is the
 * only state kept between calls. Rows are rebuilt from it on every show, so items added or
 * replaced while the popup is closed appear the next time it opens.
 */
package fun.entry.child;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup of ActionItems shown beside its anchor view, one row each (R.layout.action_item) in
 * R.layout.popup. A touch outside closes it.
 */
public class MyPopWindow {
	/** setAnimStyle value that selects R.style.Animations_PopUpMenu_Reflect */
	public static final int ANIM_REFLECT = 4;

	private final View anchor;
	private final PopupWindow window;
	private final ViewGroup tracks;
	private final LayoutInflater inflater;
	private final List<ActionItem> actionList = new ArrayList<ActionItem>();
	private int animStyle;

	public MyPopWindow(View anchor) {
		this.anchor = anchor;
		inflater = LayoutInflater.from(anchor.getContext());
		View root = inflater.inflate(R.layout.popup, null);
		tracks = root.findViewById(R.id.tracks);
		window = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Older PopupWindow versions close on an outside touch only when a background is set. A
		// transparent one leaves R.layout.popup looking as it is drawn.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setOutsideTouchable(true);
	}

	public void addActionItem(ActionItem item) {
		actionList.add(item);
	}

	public void updateActionItem(int index, ActionItem item) {
		actionList.set(index, item);
	}

	/**
	 * This returns the list itself, not a copy, so changes made through it appear on the next
	 * show.
	 */
	public List<ActionItem> getActionList() {
		return actionList;
	}

	public void setAnimStyle(int animStyle) {
		this.animStyle = animStyle;
	}

	/**
	 * Rebuilds the popup's rows from the action list.
	 */
	public void createActionList() {
		// Clears the rows of any earlier show, so that repeated calls do not stack duplicate rows.
		tracks.removeAllViews();
		for (ActionItem item : actionList) {
			View row = inflater.inflate(R.layout.action_item, tracks, false);
			((ImageView) row.findViewById(R.id.icon)).setImageDrawable(item.getIcon());
			((TextView) row.findViewById(R.id.title)).setText(item.getTitle());
			row.setOnClickListener(item.getListener());
			tracks.addView(row);
		}
	}

	public void show() {
		createActionList();
		// Any value other than ANIM_REFLECT, including the default 0, passes -1, which is the
		// PopupWindow's default animation.
		window.setAnimationStyle(animStyle == ANIM_REFLECT ? R.style.Animations_PopUpMenu_Reflect : -1);
		window.showAsDropDown(anchor);
	}

	public void dismiss() {
		window.dismiss();
	}
}
