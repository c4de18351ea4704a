package app.parcel;

import state.ParcelState;

/**
 * Base of the parcel field readers and writers: the state maps that child accessors share, and the
 * field steps.
 */
public abstract class ParcelFieldAccessor {
	public final ParcelState cachedLogIndex;
	public final ParcelState readState;
	public final ParcelState writeState;

	public ParcelFieldAccessor(ParcelState cachedLogIndex, ParcelState readState, ParcelState writeState) {
		this.cachedLogIndex = cachedLogIndex;
		this.readState = readState;
		this.writeState = writeState;
	}

	/**
	 * An accessor over the part of the parcel that starts at its current position.
	 */
	public abstract ParcelFieldAccessor createChild();

	/**
	 * Moves the read position to the given field; false if the parcel does not hold it.
	 */
	public abstract boolean skipToField(int fieldId);

	/**
	 * Starts writing the given field.
	 */
	public abstract void writeField(int fieldId);
}
