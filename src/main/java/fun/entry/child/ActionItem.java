/*
 * A plain holder with no checks, and every field is null until set. MyPopWindow.createActionList
 * puts the title and icon into a row and makes the listener that row's click handler.
 */
package fun.entry.child;

import android.graphics.drawable.Drawable;
import android.view.View.OnClickListener;

/**
 * One entry of a MyPopWindow: a title, an icon and what a tap on it does.
 */
public class ActionItem {
	private String title;
	private Drawable icon;
	private OnClickListener listener;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setOnClickListener(OnClickListener listener) {
		this.listener = listener;
	}

	public OnClickListener getListener() {
		return listener;
	}
}
