/*
 * Part of the stand-in for the maker's sign-in/billing backend, for tests and the example: what
 * answers one path.
 */
package standin.backend;

public interface Handler {
    Reply handle(RecordedRequest request) throws Exception;
}
