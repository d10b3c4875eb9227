package com.ralsavik.cmlibrary;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A method looked up by name, bound to the object it is called on; the library's selectors.
 */
public class Callback {

	private final Object target;
	private final Method method;

	public Callback(Object target, Method method) {
		this.target = target;
		this.method = method;
	}

	/**
	 * Finds a public method by name and parameter types; null, with a log entry, when there is
	 * none.
	 */
	public static Method getMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
		try {
			return cls.getMethod(name, parameterTypes);
		} catch (NoSuchMethodException e) {
			Log.e("Callback", "No method " + name + " on " + cls.getName());
			return null;
		}
	}

	public Object execute(Object... args) {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
