package com.telnotix.util.event;

/**
 * An event or list row: a title (the event's message), a flag and a checked state.
 */
public abstract class BaseItem {
	protected boolean checked;
	protected int flag;
	protected String title;

	public BaseItem(boolean checked, int flag) {
		this.checked = checked;
		this.flag = flag;
	}

	public BaseItem(String title, int flag) {
		this.title = title;
		this.flag = flag;
	}

	public BaseItem(String title) {
		this.title = title;
	}

	public BaseItem(int flag) {
		this.flag = flag;
	}

	public BaseItem(boolean checked) {
		this.checked = checked;
	}

	/** The title given when the item was made. */
	public String getMessage() {
		return title;
	}

	abstract void reset();
}
