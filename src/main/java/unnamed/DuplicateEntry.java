package unnamed;

/*
 * Holds a key with two conflicting values and builds the duplicate-key error for them.
 */
public final class DuplicateEntry {
	public DuplicateEntry(Object key, Object firstValue, Object secondValue) {
		
		this.key = key;
		this.firstValue = firstValue;
		this.secondValue = secondValue;
		
	}
	/**
	 * Returns the error for the caller to throw. Example: key a with values 1 and 2 gives "a=1 and
	 * a=2".
	 */
	public IllegalArgumentException duplicateKeyError() {
		return (new IllegalArgumentException(("Multiple entries with same key: " + this.key + "=" + this.firstValue + " and " + this.key + "=" + this.secondValue)));
	}
	public final Object key;
	public final Object firstValue;
	public final Object secondValue;
}
