/*
 * Holds a single shared registry that passes TagEvents to every registered listener and creates
 * Module instances by reflection. The instance is reached only through getInstance.
 */
package com.meldelio;

import java.util.HashSet;
import java.util.Set;

class ListenerRegistry {

	public interface Listener {
		void onEvent(TagEvent aEvent);
	}

	public static ListenerRegistry getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * The JVM initializes this holder class, and so creates the instance, only on the first
	 * getInstance call.
	 */
	private static class InstanceHolder {
		public static final ListenerRegistry instance = new ListenerRegistry();
	}

	private Set<Listener> listeners = new HashSet<Listener>();

	private Class<? extends Module> moduleClass = Module.class;

	private ListenerRegistry() {
	}

	/**
	 * The loop runs while holding the set's lock, so listener callbacks run under that lock.
	 */
	public void dispatch(TagEvent aEvent) {
		synchronized (listeners) {
			for (Listener listener : listeners) {
				listener.onEvent(aEvent);
			}
		}
	}

	/**
	 * Returns null when reflection fails, after logging if exception logging is enabled, so
	 * callers must handle null.
	 */
	public Module createModule() {
		try {
			return moduleClass.newInstance();
		} catch (IllegalAccessException err) {
			if (MeldelioLog.isExceptionLoggingEnabled())
				MeldelioLog.logException(err);
		} catch (InstantiationException err) {
			if (MeldelioLog.isExceptionLoggingEnabled())
				MeldelioLog.logException(err);
		}
		return null;
	}
}
