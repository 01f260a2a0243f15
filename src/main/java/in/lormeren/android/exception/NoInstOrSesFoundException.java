/*
 * Checked exception that the request builders throw when the installation id or session id is
 * empty.
 */
package in.lormeren.android.exception;

public class NoInstOrSesFoundException extends Exception {

	private static final long serialVersionUID = -3609701392189115002L;

	public NoInstOrSesFoundException(String error) {
		super(error);
	}

}
