package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import state.ParcelState;

/**
 * Reads and writes parcel fields. Each field is preceded by a header holding its size and its id.
 */
public final class ParcelFieldWriter extends ParcelFieldAccessor {
	public final Parcel parcel;
	/**
	 * Maps each field id to the parcel position of its size slot, so writeField can go back and
	 * fill the size in later.
	 */
	public final SparseIntArray offsets = new SparseIntArray();

	public final int startPosition;
	public final int endPosition;
	public final String prefix;

	/**
	 * -1 means no field has been started yet, so writeField has no earlier size to patch.
	 */
	public int lastFieldId = -1;
	public int readPosition;
	public int nextFieldId = -1;

	public ParcelFieldWriter(
			Parcel parcel,
			int startPosition,
			int endPosition,
			String prefix,
			ParcelState cachedLogIndex,
			ParcelState readState,
			ParcelState writeState) {
		super(cachedLogIndex, readState, writeState);
		this.parcel = parcel;
		this.startPosition = startPosition;
		this.endPosition = endPosition;
		this.readPosition = startPosition;
		this.prefix = prefix;
	}

	/**
	 * Covers the parcel from its current position to the end of its data.
	 */
	public ParcelFieldWriter(Parcel parcel) {
		this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ParcelState(), new ParcelState(), new ParcelState());
	}

	// The child starts at the current position and ends where this one's next field starts,
	// or at this one's end if nothing has been read yet.
	@Override
	public final ParcelFieldWriter createChild() {
		Parcel parcel = this.parcel;
		int startPosition = parcel.dataPosition();
		int endPosition = readPosition == this.startPosition ? this.endPosition : readPosition;
		String newPrefix = prefix + "  ";
		return new ParcelFieldWriter(parcel, startPosition, endPosition, newPrefix, cachedLogIndex, readState, writeState);
	}

	@Override
	public final boolean skipToField(int specifiedField) {
		while (readPosition < endPosition) {
			int readField = nextFieldId;
			if (readField == specifiedField) return true;
			// Field ids are compared in their string form
			if (String.valueOf(readField).compareTo(String.valueOf(specifiedField)) > 0) return false;

			// Read the next header: the field size, then the field id
			Parcel parcel = this.parcel;
			parcel.setDataPosition(readPosition);
			int fieldSize = parcel.readInt();
			int nextFieldId = parcel.readInt();
			// The size counts from the start of the header, so adding it lands on the next header;
			// a field with only its header has size 8.
			readPosition += fieldSize;
			this.nextFieldId = nextFieldId;
		}
		// Reached once the range is used up; true only if the last header read carries the wanted
		// id.
		return nextFieldId == specifiedField; // the field you're looking for
	}

	/**
	 * Starts a new field that will be written by the caller.
	 */
	@Override
	public final void writeField(int fieldId) {
		// Before writing a new field, go back and update the size of the previous field.
		int lastFieldId = this.lastFieldId;
		SparseIntArray offsets = this.offsets;
		Parcel parcel = this.parcel;
		if (lastFieldId >= 0) {
			// Example: size slot at 100 and the next header starting at 140 gives 40, which
			// includes the 8-byte header.
			int dataOffset = offsets.get(lastFieldId);
			int currentOffset = parcel.dataPosition();
			int dataSize = currentOffset - dataOffset; // current-dataSize = start
			parcel.setDataPosition(dataOffset);
			parcel.writeInt(dataSize);
			parcel.setDataPosition(currentOffset);
		}

		this.lastFieldId = fieldId;
		// Recorded before the placeholder is written, so it points at the size slot itself.
		offsets.put(fieldId, parcel.dataPosition());

		// Set this to zero for now, then use dataPosition/setDataPosition to update
		// it right before the next header is written.
		parcel.writeInt(0);

		parcel.writeInt(fieldId);
	}
}
