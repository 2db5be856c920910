/*
 * Repeating timeout for the chat search's wait dialog. It reposts itself every timeoutMillis until
 * the fragment's searching flag goes false.
 */
package molo.main.chat;

import android.widget.Toast;

import molo.molo.R;

final class ChatTimeoutTask implements Runnable
{
   final ChatFragment owner;
   
   ChatTimeoutTask(ChatFragment owner)
   {
      this.owner = owner;
   }
   
   @Override
   public final void run()
   {
      if (owner.searching)
      {
         // Runs come at 1 s through 4 s (count 0→4). The run at 5 s sees 4, stops waiting and
         // shows the disconnect toast. Its repost then ends on the next run.
         if (owner.timeoutCount == 4)
         {
            owner.stopWaiting();
            Toast.makeText(owner.activity, owner.getString(R.string.hint_Disconnect), Toast.LENGTH_SHORT).show();
         }
         
         ++owner.timeoutCount;
         owner.handler.postDelayed(owner.timeoutTask, owner.timeoutMillis);
      }
   }
}
