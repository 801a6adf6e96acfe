/*
 * Network error for an unexpected content type, carrying code 2003.
 */
package unnamed;

public final class InvalidContentTypeException extends NetworkError {
	public InvalidContentTypeException(String contentType) {
		super(StringFormatter.concat("Invalid content type: ", contentType), 2003);
		
	}
}
