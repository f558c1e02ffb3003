/*
 * Broadcast receiver that passes each intent to a lazily created Handler. The Handler drops the
 * intent unless the SDK core module is valid; otherwise it dispatches the intent to the job
 * scheduler on a ThreadPool worker. The Handler is also passed along as the uncaught-exception
 * handler for that work, and it reports such failures as critical SDK errors.
 */
package com.nornera.android.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornera.android.core.annotations.VisibleForTesting;
import com.nornera.android.core.log.CriticalErrorManager;
import com.nornera.android.core.log.Logger;
import com.nornera.android.core.schedulers.job_scheduler.JobScheduler;
import com.nornera.android.core.util.Factories;
import com.nornera.android.core.util.FactoryManager;
import com.nornera.android.core.util.ThreadPool;

public class CoreReceiver extends BroadcastReceiver
{

	private Handler handler;

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// Created on the first broadcast and reused by this receiver instance afterward.
		if (handler == null)
		{
			handler = Handler.create();
		}
		handler.onReceive(context, intent);
	}

	public static class Handler implements Thread.UncaughtExceptionHandler
	{

		private final String tag = Logger.makeTag(Handler.class);

		static Handler create()
		{
			// If a factory is registered for Handler.class, its instance is used, which lets a
			// subclass replace the dispatch; otherwise a plain Handler is built.
			Factories.EmptyConstructor factory = (Factories.EmptyConstructor) FactoryManager.getFactory(Handler.class);

			if (factory == null)
			{
				return new Handler();
			}
			return (Handler) factory.newInstance();
		}

		@VisibleForTesting
		protected void onReceive(final Context context, final Intent intent)
		{
			// Nothing is handled unless the SDK module is valid
			if (!Environment.CoreModulesManager.SDK.isValid())
			{
				return;
			}

			// The validity check runs on the broadcast's calling thread, and only the action
			// dispatch moves to the pool, with this handler passed alongside the task.
			ThreadPool.execute(
					new Runnable()
					{
						@Override
						public void run()
						{
							String action = intent.getAction();
							if (action != null)
							{
								// Only two action strings are handled. One forwards the whole
								// intent to JobScheduler.onReceive, and the other calls
								// onReceiveRecovery with just the context; a null or any other
								// action does nothing.
								switch (action)
								{
									case "com.nornera.android.9YYWSTGWKXE6QF8UUAYJ":
										{
											JobScheduler.onReceive(context, intent);
											break;
										}
									case "com.nornera.android.O4B3O4NJHA6745W3VSFO":
										{
											JobScheduler.onReceiveRecovery(context);
											break;
										}
								}
							}
						}
					},
					this
			);
		}

		@Override
		public void uncaughtException(Thread t, Throwable e)
		{
			CriticalErrorManager.notifyError(tag, e, Environment.CoreModulesManager.SDK, true);
		}
	}

}
