/*
 * A method hands itself to another thread by calling getMethod with its own arguments and then
 * postInvoke with a Handler. Invocation later calls it by reflection on that Handler's thread.
 * getMethod must be called directly from the method that is re-posted, because it reads the stack
 * frame just above its own.
 */
package gs.molo.moloapp.os;

import android.os.Handler;

import gs.molo.moloapp.error.ErrorReporter;

import java.lang.reflect.Method;

/**
 * Re-posts a call onto another thread: getMethod finds the method that called it, postInvoke runs
 * that method again with the same arguments on the Handler's thread.
 */
public class MethodHelper {

	/**
	 * The method of target that is calling this, matched by name and by the arguments it was given.
	 */
	public Method getMethod(Object target, Object... args) {
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		int here = 0;
		// This skips the frames above getMethod, such as getStackTrace, to reach getMethod's own
		// frame; the next frame is its caller.
		while (!stack[here].getClassName().equals(MethodHelper.class.getName())) {
			here++;
		}
		String name = stack[here + 1].getMethodName();
		// It walks up the superclasses, so inherited and private methods are found; the first
		// match by name and arguments is used.
		for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
			for (Method method : type.getDeclaredMethods()) {
				if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
					method.setAccessible(true);
					return method;
				}
			}
		}
		throw new IllegalStateException("no method " + name + " on " + target.getClass());
	}

	private static boolean accepts(Class<?>[] types, Object[] args) {
		if (types.length != args.length) {
			return false;
		}
		for (int i = 0; i < types.length; i++) {
			// A null argument matches any parameter type. Primitives are compared by their boxed
			// type, so an Integer 5 matches an int parameter.
			if (args[i] != null && !box(types[i]).isInstance(args[i])) {
				return false;
			}
		}
		return true;
	}

	private static Class<?> box(Class<?> type) {
		if (!type.isPrimitive()) {
			return type;
		}
		if (type == long.class) {
			return Long.class;
		}
		if (type == int.class) {
			return Integer.class;
		}
		if (type == boolean.class) {
			return Boolean.class;
		}
		if (type == byte.class) {
			return Byte.class;
		}
		if (type == short.class) {
			return Short.class;
		}
		if (type == char.class) {
			return Character.class;
		}
		// Any primitive left at this point is float or double.
		return type == float.class ? Float.class : Double.class;
	}

	public void postInvoke(Handler handler, Object target, Method method, Object... args) {
		handler.post(new Invocation(target, method, args));
	}

	private static final class Invocation implements Runnable {
		private final Object target;
		private final Method method;
		private final Object[] args;

		Invocation(Object target, Method method, Object[] args) {
			this.target = target;
			this.method = method;
			this.args = args;
		}

		public void run() {
			try {
				// An exception thrown by the called method arrives wrapped in
				// InvocationTargetException. It is reported, not rethrown, so the Handler's thread
				// keeps running.
				method.invoke(target, args);
			} catch (Exception e) {
				ErrorReporter.report(e);
			}
		}
	}
}
