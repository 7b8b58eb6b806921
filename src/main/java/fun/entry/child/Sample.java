/*
 * One Sample is built per list row. Only the IsLoving flag ever changes, either through setLoving
 * or through the public field, and both routes write the same field.
 */
package fun.entry.child;

/**
 * One sound of a soundboard: its button image, its name (the list title, file name and media
 * title), its enjoy resource and its raw sound. IsLoving marks a sample the user enjoys.
 */
public class Sample {

	/** true when the user marked this sample "Enjoy" */
	public boolean IsLoving;

	private int imageId;
	private String text;
	private int enjoyId;
	private int resId;

	/**
	 * The argument order is image, text, enjoy, then sound. The three ints share a type, so
	 * swapped ids still compile.
	 */
	public Sample(int imageId, String text, int enjoyId, int resId) {
		this.imageId = imageId;
		this.text = text;
		this.enjoyId = enjoyId;
		this.resId = resId;
	}

	public boolean isIsLoving() {
		return IsLoving;
	}

	public void setLoving(boolean isLoving) {
		IsLoving = isLoving;
	}

	public int getImageId() {
		return imageId;
	}

	public String getText() {
		return text;
	}

	/**
	 * @return the sample's name, the same as its text
	 */
	public String getName() {
		return text;
	}

	public int getResId() {
		return resId;
	}

	public int getEnjoyId() {
		return enjoyId;
	}
}
