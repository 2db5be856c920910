/*
 * Each instance creates its own fixed pool of two worker threads.
 */
package molo.chat.transfer;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TaskExecutor
{
	Executor executor = Executors.newFixedThreadPool(2);
	
	/**
	 * 執行緒池啟動
	 */
	public TaskExecutor()
	{
		
	}
	
	
}
