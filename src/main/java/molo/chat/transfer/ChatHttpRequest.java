/*
 * Adds no members of its own; it only inherits HttpTaskBase's client setup and initSsl.
 */
package molo.chat.transfer;

public final class ChatHttpRequest extends HttpTaskBase
{
}
