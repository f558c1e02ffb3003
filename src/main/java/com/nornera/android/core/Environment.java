/*
 * Holds the SDK's build constants, a developer-debug switch, a swappable production-check
 * instance, and four core modules whose valid and active flags gate SDK work. Each module's
 * isValid also depends on the SDK module's own flag, so invalidating SDK makes every module report
 * invalid. CoreModulesManager.reset restores all four to valid and inactive.
 */
package com.nornera.android.core;

import com.nornera.android.core.annotations.VisibleForTesting;
import com.nornera.android.core.util.Validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class Environment
{
	public static final boolean DEBUG = false;
	public static final boolean DEBUG_CRITICAL_ERROR = true;
	public static final boolean JSON_REFLECTION_DEBUG = false;
	public static final String VERSION_NAME = "3.0.7";
	public static final int VERSION_CODE = 30007;

	private static boolean developerDebug = true;
	/**
	 * isProductionEnvironment always asks this instance, so tests can install a subclass with
	 * setInstance and restore the default with reset.
	 */
	private static Environment instance = new Environment();

	private Environment()
	{
	}

	public static boolean debugDeveloper()
	{
		return developerDebug;
	}

	public static boolean isProductionEnvironment()
	{
		return instance.isProductionEnvironmentInstance();
	}

	@VisibleForTesting
	public static void reset()
	{
		instance = new Environment();
	}

	public static void setDeveloperDebugEnabled(boolean debugFlag)
	{
		developerDebug = debugFlag;
	}

	@VisibleForTesting
	public static void setInstance(Environment other)
	{
		instance = other;
	}

	public static boolean isCommunicationDebug()
	{
		return false;
	}

	public boolean isProductionEnvironmentInstance()
	{
		return true;
	}

	public static class CoreModule implements Module
	{
		private boolean valid = true;
		private AtomicBoolean active = new AtomicBoolean(false);

		@Override
		public boolean isActive()
		{
			return active.get();
		}

		@Override
		public boolean isValid()
		{
			// True only when this module and the SDK module are both flagged valid and the running
			// Android version passes Validator. For SDK itself, the first two checks read the same
			// flag.
			return valid && CoreModulesManager.SDK.valid && Validator.isValidSDKVersion();
		}

		@Override
		public boolean isValidAndInvalidate()
		{
			// Test-and-clear: a call that finds both flags set clears this module's flag and
			// returns true, so later calls return false until setValid. Unlike isValid, it does
			// not check the Android version.
			if (valid && CoreModulesManager.SDK.valid)
			{
				valid = false;
				return true;
			}
			else
			{
				return false;
			}
		}

		@Override
		public boolean requiresInitialization()
		{
			// CoreModule does not override equals, so this is an identity check: PERMISSIONS is
			// the only module that reports needing no initialization.
			return !equals(CoreModulesManager.PERMISSIONS);
		}

		@Override
		public void setActive()
		{
			active.set(true);
		}

		@Override
		public void setInactive()
		{
			active.set(false);
		}

		@Override
		public void setInvalid()
		{
			valid = false;
		}

		@Override
		public void setValid()
		{
			valid = true;
		}
	}

	public static final class CoreModulesManager
	{
		public static final CoreModule SDK = new CoreModule()
		{
			@Override
			public String toString()
			{
				return "Sdk";
			}
		};
		public static final CoreModule ERROR_UPLOAD = new CoreModule()
		{
			@Override
			public String toString()
			{
				return "Error Upload";
			}
		};
		public static final CoreModule PERMISSIONS = new CoreModule()
		{
			@Override
			public String toString()
			{
				return "Permissions";
			}
		};
		public static final CoreModule STORAGE = new CoreModule()
		{
			@Override
			public String toString()
			{
				return "Storage";
			}
		};

		public static final List<CoreModule> MODULES = new ArrayList<>(
				Arrays.asList(
						SDK,
						ERROR_UPLOAD,
						PERMISSIONS,
						STORAGE
				)
		);

		/**
		 * Walks all four modules in MODULES, re-enabling and deactivating each.
		 */
		public static void reset()
		{
			for (CoreModule m : MODULES)
			{
				m.setValid();
				m.setInactive();
			}
		}
	}
}
