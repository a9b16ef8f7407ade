/*
 * Exception type that hands its message string straight to the RuntimeFailureException
 * constructor.
 */
package unnamed;

public class DecodingException
    extends RuntimeFailureException
{
    public DecodingException(String message)
    {
        super(message);
    }
}
