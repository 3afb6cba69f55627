/*
 * Prints a fixed version string to standard output and exits.
 */
package air.com.addictinggames.SamuraiRebellion;

public class GetVersionCode 
{

	public static void main( String[] args )
	{
		System.out.println( "0.1.9" );
	}

}
