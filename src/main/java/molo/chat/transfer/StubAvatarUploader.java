/*
 * Declares an HttpTaskBase subclass that adds no members of its own.
 */
package molo.chat.transfer;

public final class StubAvatarUploader extends HttpTaskBase {

}
