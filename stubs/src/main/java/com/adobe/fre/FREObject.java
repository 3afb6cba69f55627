// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves.
package com.adobe.fre;

/**
 * One ActionScript value: a String, a boolean or an int. Reading it as another type throws.
 */
public class FREObject {
	private final Object value;

	private FREObject( Object value ) {
		this.value = value;
	}

	public static FREObject newObject( String value ) throws FREWrongThreadException {
		return new FREObject( value );
	}

	public static FREObject newObject( boolean value ) throws FREWrongThreadException {
		return new FREObject( value );
	}

	public static FREObject newObject( int value ) throws FREWrongThreadException {
		return new FREObject( value );
	}

	public String getAsString() {
		// A wrong type throws ClassCastException here; AIR throws FRETypeMismatchException.
		return (String) value;
	}

	public boolean getAsBool() {
		return (Boolean) value;
	}

	public int getAsInt() {
		return (Integer) value;
	}

	@Override
	public String toString() {
		return String.valueOf( value );
	}
}
