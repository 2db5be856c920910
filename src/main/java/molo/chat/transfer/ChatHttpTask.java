/*
 * Declares nothing of its own; all behaviour comes from HttpTaskBase.
 */
package molo.chat.transfer;

public final class ChatHttpTask extends HttpTaskBase 
{
	
	
}
