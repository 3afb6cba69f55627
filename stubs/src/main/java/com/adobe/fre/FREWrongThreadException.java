// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves.
package com.adobe.fre;

/**
 * Thrown when an FREObject is used off the thread that the runtime called the function on.
 */
public class FREWrongThreadException extends Exception {
}
