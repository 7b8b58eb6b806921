package fun.entry.child;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the configuration for a Soundboard - that is a set of information
 * that contains the title and list of samples. 
 */
public abstract class Soundboard {
	
	/** List of samples */
	private List<Sample> samples = new ArrayList<Sample>();
	
	/** Title of the soundboard */
	private String name;
	
	/**
	 * Initializes the soundboard object with the given name
	 */
	public Soundboard(String name) {
		this.name = name;
	}

	/**
	 * Adds a given sound sample to this soundboard
	 * @param imageId	the image id of the button
	 * @param text		the name of the sample
	 * @param resId		the raw resource id for the sample
	 * @param enjoyId	the enjoy resource id for the sample
	 */
	protected Sample addSample(int imageId, String text, int resId, int enjoyId) {
		Sample sample = new Sample(imageId, text, resId, enjoyId);
		// Samples keep the order in which they are added, and duplicates are not rejected.
		this.samples.add(sample);
		return sample;
	}
	
	/**
	 * @return the name of the soundboard
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the list of soundboard samples
	 */
	public List<Sample> getSamples() {
		// Returns the live list rather than a copy, so changes made by callers alter this
		// soundboard's samples directly.
		return samples;
	}
}
