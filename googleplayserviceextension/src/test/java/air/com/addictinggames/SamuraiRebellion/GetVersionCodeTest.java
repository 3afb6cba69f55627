/*
 * Captures System.out around GetVersionCode.main and checks that it printed only the version and
 * one line separator.
 */
package air.com.addictinggames.SamuraiRebellion;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class GetVersionCodeTest {

	@Test
	public void printsAppVersion() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut( new PrintStream( printed, true ) );
		try {
			GetVersionCode.main( new String[0] );
		} finally {
			// Restored even when main throws, so later tests print to the console again.
			System.setOut( out );
		}
		assertEquals( "0.1.9" + System.lineSeparator(), printed.toString() );
	}
}
